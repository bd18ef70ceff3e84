/*
 * Binds the five text views of PrePregnantFragment from its layout and routes clicks on the
 * calendar view to OnCLick through a debouncing listener. unbind reverses this: it clears the
 * fields and removes the listener, so it can run only once per binding.
 */
package com.belderix.android.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belderix.android.R;

public class PrePregnantFragment_ViewBinding implements Unbinder {
  private PrePregnantFragment target;

  /**
   * Kept only so unbind can detach the click listener from the same view.
   */
  private View calendarView;

  public PrePregnantFragment_ViewBinding(final PrePregnantFragment target, View source) {
    this.target = target;

    target.mTvPregnantChance = Utils.findRequiredViewAsType(source, R.id.tv_pregnant_chance, "field 'mTvPregnantChance'", TextView.class);
    target.mTvPreChanceLevel = Utils.findRequiredViewAsType(source, R.id.tv_tag_pre_chance, "field 'mTvPreChanceLevel'", TextView.class);
    target.mTvDateHint = Utils.findRequiredViewAsType(source, R.id.tv_date_hint, "field 'mTvDateHint'", TextView.class);
    target.mTvNextGoodDay = Utils.findRequiredViewAsType(source, R.id.tv_next_good_day, "field 'mTvNextGoodDay'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.tv_pregnant_calendar, "field 'mTvPregnantCalendar' and method 'OnCLick'");
    // The view is looked up once and reused: it is cast for the field, then given the listener.
    target.mTvPregnantCalendar = Utils.castView(view, R.id.tv_pregnant_calendar, "field 'mTvPregnantCalendar'", TextView.class);
    calendarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnCLick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PrePregnantFragment target = this.target;
    // A second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPregnantChance = null;
    target.mTvPreChanceLevel = null;
    target.mTvDateHint = null;
    target.mTvNextGoodDay = null;
    target.mTvPregnantCalendar = null;

    calendarView.setOnClickListener(null);
    calendarView = null;
  }
}
