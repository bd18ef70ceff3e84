package com.belderix.android.view.decorator;

import android.content.Context;
import android.graphics.Color;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.Collection;

// Ovulation day: a filled purple circle with a white number. Added after the fertile window, so it
// wins over it.
public class OvulationDayDecorator extends MenstruationDecorator {

    public OvulationDayDecorator(Collection<CalendarDay> days, Context context) {
        super(days, OvulationDurationDecorator.COLOR, Color.WHITE);
    }
}
