/*
 * Connects DailyBonusActivity's annotated fields to views in the inflated layout and routes clicks
 * on the lucky-draw image to onLuckClick. The constructor looks up each required view by id,
 * checks its type and stores it on the activity. unbind reverses this by clearing those fields and
 * removing the click listener. unbind works only once: it clears target, and a second call then
 * throws.
 */
package com.belderix.android.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.belderix.android.R;
import com.belderix.android.view.DailyBonusView;

public class DailyBonusActivity_ViewBinding implements Unbinder {
  private DailyBonusActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View luckyActView;

  public DailyBonusActivity_ViewBinding(final DailyBonusActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContinueDays = Utils.findRequiredViewAsType(source, R.id.tv_continue_check_days, "field 'mTvContinueDays'", TextView.class);
    target.mTvIntegralRole = Utils.findRequiredViewAsType(source, R.id.tv_integral_role, "field 'mTvIntegralRole'", TextView.class);
    target.mTvIntegrals = Utils.findRequiredViewAsType(source, R.id.tv_integral_num, "field 'mTvIntegrals'", TextView.class);
    target.mTabContent = Utils.findRequiredViewAsType(source, R.id.tab_content, "field 'mTabContent'", TabLayout.class);
    target.mContentPager = Utils.findRequiredViewAsType(source, R.id.view_pager_content, "field 'mContentPager'", ViewPager.class);
    target.mBonusView = Utils.findRequiredViewAsType(source, R.id.view_check_in_progress, "field 'mBonusView'", DailyBonusView.class);
    // One lookup serves both the field and the click handler. The description names both, so a
    // missing view reports everything that needed it.
    view = Utils.findRequiredView(source, R.id.iv_daily_luck_act, "field 'mIvluckyAct' and method 'onLuckClick'");
    target.mIvluckyAct = Utils.castView(view, R.id.iv_daily_luck_act, "field 'mIvluckyAct'", ImageView.class);
    luckyActView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap does not run onLuckClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLuckClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DailyBonusActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail the null check above.
    this.target = null;

    target.mToolbar = null;
    target.mTvTitle = null;
    target.mTvContinueDays = null;
    target.mTvIntegralRole = null;
    target.mTvIntegrals = null;
    target.mTabContent = null;
    target.mContentPager = null;
    target.mBonusView = null;
    target.mIvluckyAct = null;

    luckyActView.setOnClickListener(null);
    luckyActView = null;
  }
}
