/*
 * Connects PrepareListFragment to its layout. It assigns the list and the two stubs for the empty
 * and no-network views by id, and unbind sets those fields back to null.
 */
package com.belderix.android.fragment;

import android.view.View;
import android.view.ViewStub;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;

public class PrepareListFragment_ViewBinding implements Unbinder {
  private PrepareListFragment target;

  public PrepareListFragment_ViewBinding(PrepareListFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or has the wrong type; the quoted text names the
    // field in the error.
    target.mRvPrepareList = Utils.findRequiredViewAsType(source, R.id.rv_prepare_list, "field 'mRvPrepareList'", RecyclerView.class);
    target.mStubEmpty = Utils.findRequiredViewAsType(source, R.id.stub_empty_view, "field 'mStubEmpty'", ViewStub.class);
    target.mStubNoSignal = Utils.findRequiredViewAsType(source, R.id.stub_no_signal_view, "field 'mStubNoSignal'", ViewStub.class);
  }

  @Override
  public void unbind() {
    PrepareListFragment target = this.target;
    // Clearing target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvPrepareList = null;
    target.mStubEmpty = null;
    target.mStubNoSignal = null;
  }
}
