/*
 * Binds the one text view of a hot-search row holder and later releases it, following
 * ButterKnife's Unbinder contract. The constructor finds the view by id in the source view and
 * fails if it is missing; unbind clears the field and throws if called a second time.
 */
package com.belderix.android.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;

public class KnowledgeHotSearchAdapter$ViewHolder_ViewBinding implements Unbinder {
  private KnowledgeHotSearchAdapter.ViewHolder target;

  public KnowledgeHotSearchAdapter$ViewHolder_ViewBinding(KnowledgeHotSearchAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvHotSearch = Utils.findRequiredViewAsType(source, R.id.tv_hot_search, "field 'tvHotSearch'", TextView.class);
  }

  @Override
  public void unbind() {
    KnowledgeHotSearchAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHotSearch = null;
  }
}
