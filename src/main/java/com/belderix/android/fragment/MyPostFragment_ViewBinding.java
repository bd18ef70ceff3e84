/*
 * Attaches the views of an inflated layout to a MyPostFragment's fields and clears them again. The
 * constructor looks up the recycler and two view stubs by id and assigns them. unbind nulls the
 * same fields so the fragment stops holding those views.
 */
package com.belderix.android.fragment;

import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;

import space.sye.z.library.RefreshRecyclerView;

public class MyPostFragment_ViewBinding implements Unbinder {
  private MyPostFragment target;

  public MyPostFragment_ViewBinding(MyPostFragment target, View source) {
    this.target = target;

    target.mRvPosts = Utils.findRequiredViewAsType(source, R.id.content_recycler, "field 'mRvPosts'", RefreshRecyclerView.class);
    target.mStubEmpty = Utils.findRequiredViewAsType(source, R.id.stub_empty_view, "field 'mStubEmpty'", ViewStub.class);
    target.mStubNoSignal = Utils.findRequiredViewAsType(source, R.id.stub_no_signal_view, "field 'mStubNoSignal'", ViewStub.class);
  }

  @Override
  public void unbind() {
    MyPostFragment target = this.target;
    // A second unbind throws here, since the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvPosts = null;
    target.mStubEmpty = null;
    target.mStubNoSignal = null;
  }
}
