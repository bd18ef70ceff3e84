/*
 * Connects PregnantStateFragment to its layout. The constructor looks up each annotated view by
 * id, casts it and assigns it to the fragment's field, and wires the go-to-today click to the
 * fragment's onClick. unbind clears those fields and the listener; it can run only once.
 */
package com.belderix.android.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belderix.android.R;

public class PregnantStateFragment_ViewBinding implements Unbinder {
  private PregnantStateFragment target;

  private View toTodayView;

  public PregnantStateFragment_ViewBinding(final PregnantStateFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view has the wrong type. The quoted
    // text names the field in that error.
    target.mIvStateIconBorder = Utils.findRequiredViewAsType(source, R.id.iv_icon_border, "field 'mIvStateIconBorder'", ImageView.class);
    target.mIvBabyIcon = Utils.findRequiredViewAsType(source, R.id.iv_baby_icon, "field 'mIvBabyIcon'", ImageView.class);
    target.mTvDateHint = Utils.findRequiredViewAsType(source, R.id.tv_date_hint, "field 'mTvDateHint'", TextView.class);
    target.mTVBabyWeight = Utils.findRequiredViewAsType(source, R.id.tv_baby_weight, "field 'mTVBabyWeight'", TextView.class);
    target.mTvBabyHeight = Utils.findRequiredViewAsType(source, R.id.tv_baby_height, "field 'mTvBabyHeight'", TextView.class);
    target.mTvTvTodayDate = Utils.findRequiredViewAsType(source, R.id.tv_today_date, "field 'mTvTvTodayDate'", TextView.class);
    // This view is both a field and a click target, so it is looked up once, cast separately and
    // kept in toTodayView for unbind.
    view = Utils.findRequiredView(source, R.id.tv_to_today, "field 'mTvGoToday' and method 'onClick'");
    target.mTvGoToday = Utils.castView(view, R.id.tv_to_today, "field 'mTvGoToday'", TextView.class);
    toTodayView = view;
    // DebouncingOnClickListener drops repeat clicks that come in quick succession before passing
    // one on to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mGroupStateDesc = Utils.findRequiredViewAsType(source, R.id.group_state_desc, "field 'mGroupStateDesc'", Group.class);
    target.mTvBabyStateDesc = Utils.findRequiredViewAsType(source, R.id.baby_state_desc, "field 'mTvBabyStateDesc'", TextView.class);
    target.mDatePager = Utils.findRequiredViewAsType(source, R.id.pager_date, "field 'mDatePager'", ViewPager.class);
    target.mBgPager = Utils.findRequiredView(source, R.id.bg_pager, "field 'mBgPager'");
  }

  @Override
  public void unbind() {
    PregnantStateFragment target = this.target;
    // Clearing target first means a second unbind fails at once rather than nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvStateIconBorder = null;
    target.mIvBabyIcon = null;
    target.mTvDateHint = null;
    target.mTVBabyWeight = null;
    target.mTvBabyHeight = null;
    target.mTvTvTodayDate = null;
    target.mTvGoToday = null;
    target.mGroupStateDesc = null;
    target.mTvBabyStateDesc = null;
    target.mDatePager = null;
    target.mBgPager = null;

    // The listener holds the fragment through target, so removing it drops that reference from the
    // view.
    toTodayView.setOnClickListener(null);
    toTodayView = null;
  }
}
