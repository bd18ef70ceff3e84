/*
 * Paints a background behind every listed day except the selected one, checked on each call to
 * shouldDecorate.
 */
package com.belderix.android.view.decorator;

import android.graphics.drawable.Drawable;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.Collection;
import java.util.Date;
import java.util.HashSet;

// Draws the given background behind each of the given days except the selected day, which keeps
// its selection look.
public class DrawableDayDecorator implements DayViewDecorator {
    private final Drawable drawable;
    private final HashSet<CalendarDay> days;
    private final CalendarDay selectedDay;

    public DrawableDayDecorator(Drawable drawable, Collection<CalendarDay> days, Date selectedDate) {
        this.drawable = drawable;
        // The days are copied into a set for constant-time lookup, and a null collection means no
        // days.
        this.days = days == null ? new HashSet<CalendarDay>() : new HashSet<>(days);
        this.selectedDay = selectedDate == null ? null : CalendarDay.from(selectedDate);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // With no selected date, equals against null is false, so every listed day is decorated.
        return days.contains(day) && !day.equals(selectedDay);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setBackgroundDrawable(drawable);
    }
}
