/*
 * Paints one drawable as the background of every calendar day in a fixed set: the calendar asks
 * shouldDecorate about each day and calls decorate only for the days that match.
 */
package com.belderix.android.view.decorator;

import android.graphics.drawable.Drawable;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.Collection;
import java.util.HashSet;

// Draws the given background behind each of the given days.
public class DrawableDaysDecorator implements DayViewDecorator {
    private final Drawable drawable;
    private final HashSet<CalendarDay> days;

    public DrawableDaysDecorator(Drawable drawable, Collection<CalendarDay> days) {
        this.drawable = drawable;
        // The days are copied into a set of its own, so later changes to the caller's collection
        // don't change which days match; a null collection gives an empty set, which matches no
        // day.
        this.days = days == null ? new HashSet<CalendarDay>() : new HashSet<>(days);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return days.contains(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setBackgroundDrawable(drawable);
    }
}
