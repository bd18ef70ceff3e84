/*
 * Finds the three views the fragment marks with BindView by id in the inflated layout and assigns
 * them to its fields; unbind sets those fields back to null.
 */
package com.belderix.android.fragment;

import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;

import space.sye.z.library.RefreshRecyclerView;

public class CirCleHomeAttentionArticalsFragment_ViewBinding implements Unbinder {
  private CirCleHomeAttentionArticalsFragment fragment;

  public CirCleHomeAttentionArticalsFragment_ViewBinding(CirCleHomeAttentionArticalsFragment fragment, View view) {
    this.fragment = fragment;
    fragment.recyclerView = Utils.findRequiredViewAsType(view, R.id.article_list_recyclerview, "field 'recyclerView'", RefreshRecyclerView.class);
    fragment.mStubNoSignal = Utils.findRequiredViewAsType(view, R.id.stub_no_signal_view, "field 'mStubNoSignal'", ViewStub.class);
    fragment.mStubNoFollowedView = Utils.findRequiredViewAsType(view, R.id.stub_no_followed_articles, "field 'mStubNoFollowedView'", ViewStub.class);
  }

  @Override
  public void unbind() {
    CirCleHomeAttentionArticalsFragment target = this.fragment;
    // The fragment reference is cleared on the first call, so a second unbind throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;
    target.recyclerView = null;
    target.mStubNoSignal = null;
    target.mStubNoFollowedView = null;
  }
}
