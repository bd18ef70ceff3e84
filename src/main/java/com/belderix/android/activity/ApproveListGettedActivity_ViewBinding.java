/*
 * Connects the activity's seven view fields to the inflated layout by id and forwards clicks on
 * the back button and both empty-state views to dealClick. The constructor looks up each view,
 * fails if a required view is missing, and keeps the three clickable views so unbind can later
 * detach their listeners. unbind clears every field it set and may run only once.
 */
package com.belderix.android.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belderix.android.R;

import space.sye.z.library.RefreshRecyclerView;

public class ApproveListGettedActivity_ViewBinding implements Unbinder {
  private ApproveListGettedActivity target;

  /**
   * Held only so unbind can remove the click listeners from these three views.
   */
  private View backBtnView;
  private View nosignalView;
  private View nodataView;

  public ApproveListGettedActivity_ViewBinding(ApproveListGettedActivity target, View source) {
    this.target = target;

    View backBtnView;
    // The description string names both the field and dealClick so a missing or wrongly typed view
    // is reported against both.
    target.backBtn = Utils.castView(backBtnView = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'dealClick'"),
            R.id.backBtn, "field 'backBtn'", ImageView.class);
    this.backBtnView = backBtnView;
    // ButterKnife's debouncing listener ignores a second tap that arrives before the first one's
    // handling has finished, so a burst of taps calls dealClick once.
    backBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dealClick(p0);
      }
    });

    target.title = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.approve_recyclerview, "field 'recyclerView'", RefreshRecyclerView.class);

    View nosignalView;
    // nosignal and nodata are bound as plain View, so no cast is needed.
    target.nosignal = nosignalView = Utils.findRequiredView(source, R.id.nosignal_viewstub, "field 'nosignal' and method 'dealClick'");
    this.nosignalView = nosignalView;
    nosignalView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dealClick(p0);
      }
    });

    target.tv_nosignal = Utils.findRequiredViewAsType(source, R.id.nosignal_tv_kaijiang, "field 'tv_nosignal'", TextView.class);

    View nodataView;
    target.nodata = nodataView = Utils.findRequiredView(source, R.id.nodata_viewstub, "field 'nodata' and method 'dealClick'");
    this.nodataView = nodataView;
    nodataView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dealClick(p0);
      }
    });

    target.tv_nodata = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_nodata'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ApproveListGettedActivity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.title = null;
    target.recyclerView = null;
    target.nosignal = null;
    target.tv_nosignal = null;
    target.nodata = null;
    target.tv_nodata = null;

    // Removing the listeners drops their reference to the activity before the view fields are
    // cleared.
    this.backBtnView.setOnClickListener(null);
    this.backBtnView = null;
    this.nosignalView.setOnClickListener(null);
    this.nosignalView = null;
    this.nodataView.setOnClickListener(null);
    this.nodataView = null;
  }
}
