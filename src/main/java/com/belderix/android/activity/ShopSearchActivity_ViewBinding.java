/*
 * Binds ShopSearchActivity's views and clicks. The constructor looks up the search view and the
 * history tag layout, then sets click listeners on the back, clear-history and submit views, all
 * routing to onViewClicked. unbind reverses this and may run only once.
 */
package com.belderix.android.activity;

import android.view.View;

import androidx.appcompat.widget.SearchView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belderix.android.R;
import com.belderix.android.view.FlowTagLayout;

/**
 * desc : 搜索页面
 */
public class ShopSearchActivity_ViewBinding implements Unbinder {
  private ShopSearchActivity target;

  private View backView;
  private View clearHistoryView;
  private View querySubmitView;

  /**
   * The findRequired lookups throw when the layout lacks an id, so the inflated layout must
   * contain all five ids. Each debouncing listener forwards its click to the activity's single
   * onViewClicked, which switches on the view id.
   */
  public ShopSearchActivity_ViewBinding(final ShopSearchActivity target, View source) {
    this.target = target;

    View view;
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'mSearchView'", SearchView.class);
    target.mHistoryTagLayout = Utils.findRequiredViewAsType(source, R.id.goods_search_history_layout,
      "field 'mHistoryTagLayout'", FlowTagLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear_history, "method 'onViewClicked'");
    clearHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.query_submit, "method 'onViewClicked'");
    querySubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ShopSearchActivity target = this.target;
    // A second call throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchView = null;
    target.mHistoryTagLayout = null;

    // Listeners are removed before the view references are dropped, so the views no longer call
    // into the activity.
    backView.setOnClickListener(null);
    backView = null;
    clearHistoryView.setOnClickListener(null);
    clearHistoryView = null;
    querySubmitView.setOnClickListener(null);
    querySubmitView = null;
  }
}
