/*
 * Fills the fragment's list field and its two stub fields by looking each id up in the root view
 * with a required, type-checked lookup. The constructor must run on the inflated layout, because
 * every id is required to be present. unbind() nulls the three fields and its own target
 * reference.
 */
package com.belderix.android.fragment;

import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;

import space.sye.z.library.RefreshRecyclerView;

public class FavorKnowFragment_ViewBinding implements Unbinder {
  private FavorKnowFragment target;

  public FavorKnowFragment_ViewBinding(FavorKnowFragment target, View source) {
    this.target = target;

    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.content_recycler, "field 'mRvContent'", RefreshRecyclerView.class);
    target.mStubEmpty = Utils.findRequiredViewAsType(source, R.id.stub_empty_view, "field 'mStubEmpty'", ViewStub.class);
    target.mStubNoSignal = Utils.findRequiredViewAsType(source, R.id.stub_no_signal_view, "field 'mStubNoSignal'", ViewStub.class);
  }

  @Override
  public void unbind() {
    FavorKnowFragment target = this.target;
    // Calling unbind() twice throws, because the first call cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvContent = null;
    target.mStubEmpty = null;
    target.mStubNoSignal = null;
  }
}
