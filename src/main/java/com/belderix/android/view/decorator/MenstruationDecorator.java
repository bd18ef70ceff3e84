/*
 * Draws each day of a fixed set as a filled oval with the day's number in a second colour. The
 * public constructor uses the pink fill and white text; the package-private one lets the
 * subclasses in this package pass their own pair, and shouldDecorate and decorate then work the
 * same for all of them.
 */
package com.belderix.android.view.decorator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.style.ForegroundColorSpan;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.Collection;
import java.util.HashSet;

// Period days: a filled pink circle with a white number.
public class MenstruationDecorator implements DayViewDecorator {
    static final int COLOR = Color.parseColor("#FF5E86");
    private final HashSet<CalendarDay> days;
    private final int fillColor;
    private final int textColor;

    public MenstruationDecorator(Collection<CalendarDay> days, Context context) {
        // The context is not used: the colours are fixed.
        this(days, COLOR, Color.WHITE);
    }

    /** Days drawn as a circle of fillColor with the number in textColor (the ovulation decorators). */
    MenstruationDecorator(Collection<CalendarDay> days, int fillColor, int textColor) {
        // Copied into a set of its own; a null collection matches no day.
        this.days = days == null ? new HashSet<CalendarDay>() : new HashSet<>(days);
        this.fillColor = fillColor;
        this.textColor = textColor;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return days.contains(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        // A new drawable is made for each decorated day, so no two day views share one drawable
        // object.
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(fillColor);
        view.setBackgroundDrawable(circle);
        view.addSpan(new ForegroundColorSpan(textColor));
    }
}
