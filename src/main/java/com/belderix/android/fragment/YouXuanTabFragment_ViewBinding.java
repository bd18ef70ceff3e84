/*
 * Connects YouXuanTabFragment's four view fields to views in the inflated layout and clears them
 * later. The constructor looks up each id in source and requires the matching type. unbind nulls
 * the target reference and every field, so it can run only once per binding.
 */
package com.belderix.android.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;

import space.sye.z.library.RefreshRecyclerView;

public class YouXuanTabFragment_ViewBinding implements Unbinder {
  private YouXuanTabFragment target;

  public YouXuanTabFragment_ViewBinding(YouXuanTabFragment target, View source) {
    this.target = target;

    target.tab_recyclerView = Utils.findRequiredViewAsType(source, R.id.tab_recyclerView, "field 'tab_recyclerView'", RefreshRecyclerView.class);
    target.tab_loaderror = Utils.findRequiredViewAsType(source, R.id.tab_loaderror, "field 'tab_loaderror'", RelativeLayout.class);
    target.tab_nodata = Utils.findRequiredViewAsType(source, R.id.tab_nodata, "field 'tab_nodata'", RelativeLayout.class);
    target.youxuan_nestedscroll = Utils.findRequiredViewAsType(source, R.id.youxuan_nestedscroll, "field 'youxuan_nestedscroll'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    YouXuanTabFragment target = this.target;
    // A second unbind throws IllegalStateException instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab_recyclerView = null;
    target.tab_loaderror = null;
    target.tab_nodata = null;
    target.youxuan_nestedscroll = null;
  }
}
