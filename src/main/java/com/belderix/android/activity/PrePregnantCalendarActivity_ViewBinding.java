/*
 * Connects the calendar activity to its layout. The constructor looks up six views by id into the
 * activity's fields. It also attaches a click handler to the change-state view, and that handler
 * forwards to the activity's onCLick. unbind nulls those fields and removes the handler, and it
 * may run only once because a second call throws.
 */
package com.belderix.android.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belderix.android.R;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public class PrePregnantCalendarActivity_ViewBinding implements Unbinder {
  private PrePregnantCalendarActivity target;

  /**
   * Kept only so unbind can detach the click listener, since the activity has no field for this
   * view.
   */
  private View changeStatePregnantView;

  public PrePregnantCalendarActivity_ViewBinding(final PrePregnantCalendarActivity target,
      View source) {
    this.target = target;

    View view;
    target.mMCVPrePregnant = Utils.findRequiredViewAsType(source, R.id.mcv_pre_pregnant, "field 'mMCVPrePregnant'", MaterialCalendarView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvPregnantPro = Utils.findRequiredViewAsType(source, R.id.tv_pregnancy_probability, "field 'mTvPregnantPro'", TextView.class);
    target.mTvNextOvuDay = Utils.findRequiredViewAsType(source, R.id.tv_next_ovulation_day, "field 'mTvNextOvuDay'", TextView.class);
    target.mTvLabelNextOvuDay = Utils.findRequiredViewAsType(source, R.id.tv_label_next_ovulation_day, "field 'mTvLabelNextOvuDay'", TextView.class);
    // A missing tv_change_state_pregnant id throws here, with the handler method named in the
    // message.
    view = Utils.findRequiredView(source, R.id.tv_change_state_pregnant, "method 'onCLick'");
    changeStatePregnantView = view;
    // ButterKnife's DebouncingOnClickListener filters out rapid repeated taps before forwarding to
    // onCLick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCLick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PrePregnantCalendarActivity target = this.target;
    // The member target is nulled right after this check, so a repeated unbind fails here instead
    // of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMCVPrePregnant = null;
    target.mToolbar = null;
    target.mTvTitle = null;
    target.mTvPregnantPro = null;
    target.mTvNextOvuDay = null;
    target.mTvLabelNextOvuDay = null;

    // The listener captures the activity, so it is removed before the view reference is dropped;
    // otherwise the view would keep the activity reachable.
    changeStatePregnantView.setOnClickListener(null);
    changeStatePregnantView = null;
  }
}
