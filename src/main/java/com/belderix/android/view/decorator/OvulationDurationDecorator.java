package com.belderix.android.view.decorator;

import android.content.Context;
import android.graphics.Color;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.Collection;

// Days of the fertile window: a light purple circle with a purple number.
public class OvulationDurationDecorator extends MenstruationDecorator {
    static final int COLOR = Color.parseColor("#AB65C1");
    private static final int FILL_COLOR = Color.parseColor("#EEDDF3");

    public OvulationDurationDecorator(Collection<CalendarDay> days, Context context) {
        super(days, FILL_COLOR, COLOR);
    }
}
