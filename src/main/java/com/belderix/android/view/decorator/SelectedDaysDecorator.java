/*
 * Greys out the numbers of a fixed set of calendar days with a foreground colour span, and sets no
 * background or selection drawable.
 */
package com.belderix.android.view.decorator;

import android.graphics.Color;
import android.text.style.ForegroundColorSpan;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.Collection;
import java.util.HashSet;

// Marks the given days (days without a menu) by greying their numbers out.
public class SelectedDaysDecorator implements DayViewDecorator {
    private static final int TEXT_COLOR = Color.parseColor("#C0C0C0");
    private final HashSet<CalendarDay> days;

    public SelectedDaysDecorator(Collection<CalendarDay> days) {
        // Copied so that later changes to the caller's collection have no effect; null gives an
        // empty set, which matches no day.
        this.days = days == null ? new HashSet<CalendarDay>() : new HashSet<>(days);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return days.contains(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new ForegroundColorSpan(TEXT_COLOR));
    }
}
