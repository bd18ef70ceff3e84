/*
 * Wires the seven views of a knowledge-list row holder by id from the inflated row, and clears
 * them again on unbind.
 */
package com.belderix.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;

public class KnowledgeListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private KnowledgeListAdapter.ViewHolder target;

  public KnowledgeListAdapter$ViewHolder_ViewBinding(KnowledgeListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The container and divider stay plain View, while the other five views are cast to ImageView
    // or TextView. A missing id fails here at bind time rather than later.
    target.itemContainer = Utils.findRequiredView(source, R.id.container_knowledge_item, "field 'itemContainer'");
    target.iconKnowledge = Utils.findRequiredViewAsType(source, R.id.iv_knowledge_icon, "field 'iconKnowledge'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_knowledge_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_knowledge_desc, "field 'tvDesc'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_knowledge_time, "field 'tvDate'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_knowledge_author, "field 'tvAuthor'", TextView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    KnowledgeListAdapter.ViewHolder target = this.target;
    // Clearing target first makes a second unbind throw instead of silently repeating. The fields
    // are then set to null so the holder no longer keeps the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemContainer = null;
    target.iconKnowledge = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.tvDate = null;
    target.tvAuthor = null;
    target.divider = null;
  }
}
