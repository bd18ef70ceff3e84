package com.belderix.android.view.decorator;

import android.graphics.drawable.Drawable;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.Date;

// Selection look of the current day while another day is selected.
public class SelectedDateDecorator implements DayViewDecorator {
    private final Drawable drawable;
    private final CalendarDay date;

    public SelectedDateDecorator(Drawable drawable, Date date) {
        this.drawable = drawable;
        this.date = CalendarDay.from(date);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return day != null && day.equals(date);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setSelectionDrawable(drawable);
    }
}
