/*
 * Assigns MyCommentFragment's recycler and two view stubs from the inflated layout, and fails with
 * a message naming the field if an id is missing or has the wrong type. unbind() clears those
 * fields and its own target, so a second call throws IllegalStateException.
 */
package com.belderix.android.fragment;

import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;

import space.sye.z.library.RefreshRecyclerView;

public class MyCommentFragment_ViewBinding implements Unbinder {
  private MyCommentFragment target;

  public MyCommentFragment_ViewBinding(MyCommentFragment target, View source) {
    this.target = target;

    target.mRvComment = Utils.findRequiredViewAsType(source, R.id.content_recycler, "field 'mRvComment'", RefreshRecyclerView.class);
    target.mStubEmpty = Utils.findRequiredViewAsType(source, R.id.stub_empty_view, "field 'mStubEmpty'", ViewStub.class);
    target.mStubNoSignal = Utils.findRequiredViewAsType(source, R.id.stub_no_signal_view, "field 'mStubNoSignal'", ViewStub.class);
  }

  @Override
  public void unbind() {
    MyCommentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvComment = null;
    target.mStubEmpty = null;
    target.mStubNoSignal = null;
  }
}
