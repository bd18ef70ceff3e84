/*
 * Binds the views of CircleHomeLatestArticalsFragment: the constructor looks up the recycler view
 * and three ViewStubs by id in the inflated source and writes them into the fragment's
 * package-visible fields, and unbind clears them again.
 */
package com.belderix.android.fragment;

import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;

import space.sye.z.library.RefreshRecyclerView;

public class CircleHomeLatestArticalsFragment_ViewBinding implements Unbinder {
  private CircleHomeLatestArticalsFragment target;

  public CircleHomeLatestArticalsFragment_ViewBinding(CircleHomeLatestArticalsFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field when a view is missing from the
    // layout or has the wrong type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.article_list_recyclerview, "field 'recyclerView'", RefreshRecyclerView.class);
    target.mStubNoSignal = Utils.findRequiredViewAsType(source, R.id.stub_no_signal_view, "field 'mStubNoSignal'", ViewStub.class);
    target.mStubEmptyView = Utils.findRequiredViewAsType(source, R.id.stub_empty_view, "field 'mStubEmptyView'", ViewStub.class);
    target.mStubCommunityEmpty = Utils.findRequiredViewAsType(source, R.id.stub_community_empty, "field 'mStubCommunityEmpty'", ViewStub.class);
  }

  @Override
  public void unbind() {
    CircleHomeLatestArticalsFragment target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding on to views of a destroyed layout.
    target.recyclerView = null;
    target.mStubNoSignal = null;
    target.mStubEmptyView = null;
    target.mStubCommunityEmpty = null;
  }
}
