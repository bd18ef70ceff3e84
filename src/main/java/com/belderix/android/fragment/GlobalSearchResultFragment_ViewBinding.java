/*
 * Connects a GlobalSearchResultFragment to its inflated view: the constructor finds the
 * empty-state ViewStub and the RefreshRecyclerView by id and writes them into the fragment's
 * fields, and unbind nulls those fields again.
 */
package com.belderix.android.fragment;

import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;

import space.sye.z.library.RefreshRecyclerView;

public class GlobalSearchResultFragment_ViewBinding implements Unbinder {
  private GlobalSearchResultFragment target;

  public GlobalSearchResultFragment_ViewBinding(GlobalSearchResultFragment target, View source) {
    this.target = target;

    target.mStubEmpty = Utils.findRequiredViewAsType(source, R.id.stub_empty_view, "field 'mStubEmpty'", ViewStub.class);
    target.mRvResult = Utils.findRequiredViewAsType(source, R.id.rv_global_search_result, "field 'mRvResult'", RefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    GlobalSearchResultFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStubEmpty = null;
    target.mRvResult = null;
  }
}
