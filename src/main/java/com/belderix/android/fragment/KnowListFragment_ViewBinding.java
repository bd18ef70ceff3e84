/*
 * Binds KnowListFragment's list, its two ViewStubs and its scroll-to-top button to views by id,
 * and routes taps on the button to the fragment's onClick; unbind clears all four fields and the
 * listener.
 */
package com.belderix.android.fragment;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belderix.android.R;

import space.sye.z.library.RefreshRecyclerView;

public class KnowListFragment_ViewBinding implements Unbinder {
  private KnowListFragment target;

  private View btnToTopView;

  public KnowListFragment_ViewBinding(final KnowListFragment target, View source) {
    this.target = target;

    View view;
    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.content_recycler, "field 'mRvContent'", RefreshRecyclerView.class);
    target.mStubEmptyView = Utils.findRequiredViewAsType(source, R.id.stub_empty_view, "field 'mStubEmptyView'", ViewStub.class);
    target.mStubNoSignal = Utils.findRequiredViewAsType(source, R.id.stub_no_signal_view, "field 'mStubNoSignal'", ViewStub.class);
    // One lookup serves both the mBtnToTop field and the click listener, and the cast checks that
    // the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.btn_knowledge_top, "field 'mBtnToTop' and method 'onClick'");
    target.mBtnToTop = Utils.castView(view, R.id.btn_knowledge_top, "field 'mBtnToTop'", ImageView.class);
    btnToTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Throws if unbind runs a second time.
    KnowListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvContent = null;
    target.mStubEmptyView = null;
    target.mStubNoSignal = null;
    target.mBtnToTop = null;

    // The listener is removed on unbind so that a tap afterwards cannot reach a fragment whose
    // view fields are already null.
    btnToTopView.setOnClickListener(null);
    btnToTopView = null;
  }
}
