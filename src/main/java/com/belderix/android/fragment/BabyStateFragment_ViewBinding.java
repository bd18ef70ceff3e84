/*
 * Binds BabyStateFragment's view fields to views found by id in the inflated root, and sends taps
 * on the baby icon and the go-today view to the fragment's onClick. Both listeners are debouncing
 * click listeners. unbind clears every bound field and detaches both listeners, and it throws if
 * it is called a second time.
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

public class BabyStateFragment_ViewBinding implements Unbinder {
    private BabyStateFragment target;

    /**
     * These two views are kept because unbind must remove their click listeners; the other views
     * only need their fields cleared.
     */
    private View babyIconView;
    private View goTodayView;

    public BabyStateFragment_ViewBinding(final BabyStateFragment target, View source) {
        this.target = target;

        target.mIvIconBorder = Utils.findRequiredViewAsType(source, R.id.iv_icon_border, "field 'mIvIconBorder'", ImageView.class);

        // The view is looked up once and then cast, because the same view serves both as a field
        // and as a click source. The error text names both uses.
        View view = Utils.findRequiredView(source, R.id.iv_baby_icon, "field 'mIvBabyIcon' and method 'onClick'");
        target.mIvBabyIcon = Utils.castView(view, R.id.iv_baby_icon, "field 'mIvBabyIcon'", ImageView.class);
        babyIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        target.mTvDateHint = Utils.findRequiredViewAsType(source, R.id.tv_date_hint, "field 'mTvDateHint'", TextView.class);
        target.mTVBabyWeight = Utils.findRequiredViewAsType(source, R.id.tv_baby_weight, "field 'mTVBabyWeight'", TextView.class);
        target.mTvBabyHeight = Utils.findRequiredViewAsType(source, R.id.tv_baby_height, "field 'mTvBabyHeight'", TextView.class);
        target.mTvTvTodayDate = Utils.findRequiredViewAsType(source, R.id.tv_today_date, "field 'mTvTvTodayDate'", TextView.class);

        view = Utils.findRequiredView(source, R.id.tv_to_today, "field 'mTvGoToday' and method 'onClick'");
        target.mTvGoToday = Utils.castView(view, R.id.tv_to_today, "field 'mTvGoToday'", TextView.class);
        goTodayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        target.mGroupStateDesc = Utils.findRequiredViewAsType(source, R.id.group_state_desc, "field 'mGroupStateDesc'", Group.class);

        target.mTvBabyStateDesc = Utils.findRequiredViewAsType(source, R.id.baby_state_desc, "field 'mTvBabyStateDesc'", TextView.class);

        target.mDatePager = Utils.findRequiredViewAsType(source, R.id.pager_date, "field 'mDatePager'", ViewPager.class);

        target.mBgPager = Utils.findRequiredView(source, R.id.bg_pager, "field 'mBgPager'");
    }

    @Override
    public void unbind() {
        BabyStateFragment target = this.target;
        // target is set to null on the first unbind, so a second call fails instead of clearing
        // fields twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mIvIconBorder = null;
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

        // Detaching the listeners stops later taps from reaching a fragment whose view fields are
        // now null.
        babyIconView.setOnClickListener(null);
        babyIconView = null;

        goTodayView.setOnClickListener(null);
        goTodayView = null;
    }
}
