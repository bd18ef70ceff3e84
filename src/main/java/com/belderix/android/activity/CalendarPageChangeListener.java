/*
 * Toggles the today button on each page selection by comparing the new position with the
 * activity's todayIndex.
 */
package com.belderix.android.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Shows PregnancyCalendarActivity's back-to-today button on every page but today's. */
class CalendarPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final PregnancyCalendarActivity activity;

    CalendarPageChangeListener(PregnancyCalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Both activity fields are read on every call; e.g. todayIndex 3 hides the button on page
        // 3 and shows it on page 2 or 4.
        activity.todayButton.setVisibility(position == activity.todayIndex ? View.GONE : View.VISIBLE);
    }
}
