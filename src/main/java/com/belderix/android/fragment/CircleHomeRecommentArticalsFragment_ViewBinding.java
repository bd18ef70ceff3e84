/*
 * Binds the views of CircleHomeRecommentArticalsFragment: the constructor finds the recycler view
 * and the two ViewStubs by id in the inflated source and writes them into the fragment's
 * package-visible fields, and unbind nulls them again.
 */
package com.belderix.android.fragment;

import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;

import space.sye.z.library.RefreshRecyclerView;

public class CircleHomeRecommentArticalsFragment_ViewBinding implements Unbinder {
  private CircleHomeRecommentArticalsFragment target;

  public CircleHomeRecommentArticalsFragment_ViewBinding(
      CircleHomeRecommentArticalsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType reports the named field when the id is missing from the layout or the
    // view has the wrong type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.article_list_recyclerview, "field 'recyclerView'", RefreshRecyclerView.class);
    target.mStubNoSignal = Utils.findRequiredViewAsType(source, R.id.stub_no_signal_view, "field 'mStubNoSignal'", ViewStub.class);
    target.mStubCommunityEmpty = Utils.findRequiredViewAsType(source, R.id.stub_community_empty, "field 'mStubCommunityEmpty'", ViewStub.class);
  }

  @Override
  public void unbind() {
    CircleHomeRecommentArticalsFragment target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The view fields are nulled so the fragment no longer refers to views of the layout it was
    // bound to.
    target.recyclerView = null;
    target.mStubNoSignal = null;
    target.mStubCommunityEmpty = null;
  }
}
