/*
 * Binds LikedListGettedActivity's views by id from the source view. It wires the back button and
 * the two placeholder views to dealClick, so one handler serves all three taps. unbind reverses
 * this by clearing the activity fields and removing the three listeners, and it may run only once.
 */
package com.belderix.android.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belderix.android.R;

import space.sye.z.library.RefreshRecyclerView;

public class LikedListGettedActivity_ViewBinding implements Unbinder {
  private LikedListGettedActivity target;

  private View backBtnView;

  private View nodataView;

  private View nosignalView;

  public LikedListGettedActivity_ViewBinding(final LikedListGettedActivity target, View source) {
    this.target = target;

    View view;
    // The back button and the no-signal and no-data views are each stored on the activity and
    // given a listener, so each is looked up once as a plain View and then cast or assigned. The
    // quoted text names the field and method in the error thrown if an id is missing or a cast
    // fails.
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'dealClick'");
    target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", ImageView.class);
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dealClick(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.approve_recyclerview, "field 'recyclerView'", RefreshRecyclerView.class);
    // The no-signal and no-data views are assigned as plain Views, so any view type under those
    // ids is accepted.
    view = Utils.findRequiredView(source, R.id.nosignal_viewstub, "field 'nosignal' and method 'dealClick'");
    target.nosignal = view;
    nosignalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dealClick(p0);
      }
    });
    target.tv_nosignal = Utils.findRequiredViewAsType(source, R.id.nosignal_tv_kaijiang, "field 'tv_nosignal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.nodata_viewstub, "field 'nodata' and method 'dealClick'");
    target.nodata = view;
    nodataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dealClick(p0);
      }
    });
    target.tv_nodata = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_nodata'", TextView.class);
  }

  @Override
  public void unbind() {
    LikedListGettedActivity target = this.target;
    // Calling unbind a second time throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.title = null;
    target.recyclerView = null;
    target.nosignal = null;
    target.tv_nosignal = null;
    target.nodata = null;
    target.tv_nodata = null;

    // Detaching the listeners means the views no longer reach the activity through the anonymous
    // listeners after unbind.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    nosignalView.setOnClickListener(null);
    nosignalView = null;
    nodataView.setOnClickListener(null);
    nodataView = null;
  }
}
