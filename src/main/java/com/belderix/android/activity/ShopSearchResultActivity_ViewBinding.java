/*
 * Binds ShopSearchResultActivity's result list, empty view and keyword text, and routes clicks on
 * the keyword text and the back button to onViewClicked. unbind clears all of it and throws if
 * called twice.
 */
package com.belderix.android.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belderix.android.R;

import space.sye.z.library.RefreshRecyclerView;

/**
 * desc : 搜索结果页
 */
public class ShopSearchResultActivity_ViewBinding implements Unbinder {
  private ShopSearchResultActivity target;

  private View keywordView;
  private View backView;

  public ShopSearchResultActivity_ViewBinding(final ShopSearchResultActivity target, View source) {
    this.target = target;

    View view;
    target.mResultRv = Utils.findRequiredViewAsType(source, R.id.rv_goods_search_result, "field 'mResultRv'", RefreshRecyclerView.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mTvEmpty'", ViewGroup.class);
    // The keyword view is looked up once and used in two ways: as the mTvKeyword field, cast to
    // TextView, and as a click source. This is why its description names both the field and the
    // method.
    view = Utils.findRequiredView(source, R.id.tv_keyword, "field 'mTvKeyword' and method 'onViewClicked'");
    target.mTvKeyword = Utils.castView(view, R.id.tv_keyword, "field 'mTvKeyword'", TextView.class);
    keywordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back button is bound only as a click source; the activity holds no field for it.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ShopSearchResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mResultRv = null;
    target.mTvEmpty = null;
    target.mTvKeyword = null;

    // Click listeners are detached from both stored views before their references are dropped.
    keywordView.setOnClickListener(null);
    keywordView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
