/*
 * Binds the knowledge holder's six views by id for the holder's lifetime and releases them in
 * unbind. The holder's bind relies on all of them being set.
 */
package com.belderix.android.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;

public class GlobalSearchKnowHolder_ViewBinding implements Unbinder {
  private GlobalSearchKnowHolder target;

  public GlobalSearchKnowHolder_ViewBinding(GlobalSearchKnowHolder target, View source) {
    this.target = target;

    // The container only needs to be a View, so it uses the untyped lookup. The others are checked
    // against their widget class and throw if the id is missing or the type does not match.
    target.itemContainer = Utils.findRequiredView(source, R.id.container_knowledge_item, "field 'itemContainer'");
    target.iconKnowledge = Utils.findRequiredViewAsType(source, R.id.iv_knowledge_icon, "field 'iconKnowledge'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_knowledge_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_knowledge_desc, "field 'tvDesc'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_knowledge_time, "field 'tvDate'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_knowledge_author, "field 'tvAuthor'", TextView.class);
  }

  @Override
  public void unbind() {
    GlobalSearchKnowHolder target = this.target;
    // Throws when unbind runs a second time, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemContainer = null;
    target.iconKnowledge = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.tvDate = null;
    target.tvAuthor = null;
  }
}
