/*
 * Connects the fragment's annotated view fields to views in its inflated layout, and disconnects
 * them again. The constructor looks up each of eight IDs under source and casts it to the field's
 * type; a missing view makes the lookup throw, with the field named in the message. unbind sets
 * every one of those fields to null, then clears its reference to the fragment.
 */
package com.belderix.android.fragment.homepager;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;
import com.viewpagerindicator.CirclePageIndicator;

import space.sye.z.library.RefreshRecyclerView;

public class CircleMyCicleFragment_ViewBinding implements Unbinder {
  private CircleMyCicleFragment target;

  /**
   * source is the root view that onCreateView passes to ButterKnife.bind; every field must resolve
   * before the fragment uses its views.
   */
  public CircleMyCicleFragment_ViewBinding(CircleMyCicleFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.mycicle_viewpager, "field 'viewPager'", ViewPager.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RefreshRecyclerView.class);
    target.circle_nosignal = Utils.findRequiredViewAsType(source, R.id.circle_nosignal, "field 'circle_nosignal'", ImageView.class);
    target.viewpage_area_rll = Utils.findRequiredViewAsType(source, R.id.viewpage_area, "field 'viewpage_area_rll'", LinearLayout.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.pagerIndicator, "field 'indicator'", CirclePageIndicator.class);
    target.mStubNoSignalView = Utils.findRequiredViewAsType(source, R.id.stub_no_signal_view, "field 'mStubNoSignalView'", ViewStub.class);
    target.mStubEmptyView = Utils.findRequiredViewAsType(source, R.id.stub_empty_view, "field 'mStubEmptyView'", ViewStub.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    CircleMyCicleFragment target = this.target;
    // A null target marks the bindings as already cleared, so a second unbind throws instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.recyclerView = null;
    target.circle_nosignal = null;
    target.viewpage_area_rll = null;
    target.indicator = null;
    target.mStubNoSignalView = null;
    target.mStubEmptyView = null;
    target.scrollView = null;
  }
}
