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

// Days of the fertile window: a light purple circle with a purple number.
public class OvulationDurationDecorator implements DayViewDecorator {
    static final int COLOR = Color.parseColor("#AB65C1");
    private static final int FILL_COLOR = Color.parseColor("#EEDDF3");
    private final HashSet<CalendarDay> days;

    public OvulationDurationDecorator(Collection<CalendarDay> days, Context context) {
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
        circle.setColor(FILL_COLOR);
        view.setBackgroundDrawable(circle);
        view.addSpan(new ForegroundColorSpan(COLOR));
    }
}
