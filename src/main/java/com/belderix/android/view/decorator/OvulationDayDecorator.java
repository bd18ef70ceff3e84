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

// Ovulation day: a filled purple circle with a white number. Added after the fertile window, so it
// wins over it.
public class OvulationDayDecorator implements DayViewDecorator {
    private final HashSet<CalendarDay> days;

    public OvulationDayDecorator(Collection<CalendarDay> days, Context context) {
        this.days = days == null ? new HashSet<CalendarDay>() : new HashSet<>(days);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return days.contains(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(OvulationDurationDecorator.COLOR);
        view.setBackgroundDrawable(circle);
        view.addSpan(new ForegroundColorSpan(Color.WHITE));
    }
}
