/*
 * Fills PrepareListActivity's tab layout, pager, toolbar and title fields by view id and clears
 * them on unbind. Missing views make the required lookups throw, naming the field. Call unbind
 * only once.
 */
package com.belderix.android.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.belderix.android.R;

public class PrepareListActivity_ViewBinding implements Unbinder {
  /**
   * Nulled on unbind to mark the binding as released.
   */
  private PrepareListActivity target;

  public PrepareListActivity_ViewBinding(PrepareListActivity target, View source) {
    this.target = target;

    target.mTabPrepare = Utils.findRequiredViewAsType(source, R.id.tab_prepare_status, "field 'mTabPrepare'", TabLayout.class);
    target.mVpPrepareList = Utils.findRequiredViewAsType(source, R.id.vp_prepare_list, "field 'mVpPrepareList'", ViewPager.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    PrepareListActivity target = this.target;
    // A second unbind finds target null here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabPrepare = null;
    target.mVpPrepareList = null;
    target.mToolbar = null;
    target.mTvTitle = null;
  }
}
