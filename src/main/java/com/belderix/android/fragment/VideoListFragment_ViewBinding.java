/*
 * Binds the fragment's list and two placeholder views from the inflated layout and routes clicks
 * on the placeholders to performClick. Clicks go through debouncing listeners. unbind clears the
 * fragment fields and both listeners and may be called only once.
 */
package com.belderix.android.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belderix.android.R;

import space.sye.z.library.RefreshRecyclerView;

public class VideoListFragment_ViewBinding implements Unbinder {
  private VideoListFragment target;

  private View nosignalView;

  private View nodataView;

  /**
   * The view lookups throw if a required id is missing from the layout, so a layout without these
   * views fails at bind time.
   */
  public VideoListFragment_ViewBinding(final VideoListFragment target, View source) {
    this.target = target;

    View view;
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.video_list_recyclerview, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.video_nosignal, "field 'nosignal' and method 'performClick'");
    target.nosignal = view;
    nosignalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.performClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_nodata, "field 'nodata' and method 'performClick'");
    target.nodata = view;
    nodataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.performClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    VideoListFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
    target.nosignal = null;
    target.nodata = null;

    nosignalView.setOnClickListener(null);
    nosignalView = null;
    nodataView.setOnClickListener(null);
    nodataView = null;
  }
}
