/*
 * Assigns UserInfoTopicsFragment's four @BindView fields from the root view given to
 * ButterKnife.bind in its onCreateView, and sets them back to null on unbind.
 */
package com.belderix.android.fragment;

import android.view.View;
import android.view.ViewStub;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;

import space.sye.z.library.RefreshRecyclerView;

public class UserInfoTopicsFragment_ViewBinding implements Unbinder {
  private UserInfoTopicsFragment target;

  public UserInfoTopicsFragment_ViewBinding(UserInfoTopicsFragment target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw, and the quoted field name
    // appears in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.refreshRecyclerView, "field 'recyclerView'", RefreshRecyclerView.class);
    target.nodata = Utils.findRequiredViewAsType(source, R.id.nodata, "field 'nodata'", ViewStub.class);
    target.nosignal = Utils.findRequiredViewAsType(source, R.id.nosignal, "field 'nosignal'", ViewStub.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    UserInfoTopicsFragment target = this.target;
    // Calling unbind twice throws, since target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.nodata = null;
    target.nosignal = null;
    target.scrollView = null;
  }
}
