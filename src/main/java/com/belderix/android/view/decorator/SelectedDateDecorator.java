package com.belderix.android.view.decorator;

import android.graphics.drawable.Drawable;

import java.util.Date;

// Selection look of the current day while another day is selected: CurrentDayDecorator's rule.
public class SelectedDateDecorator extends CurrentDayDecorator {

    public SelectedDateDecorator(Drawable drawable, Date date) {
        super(drawable, date);
    }
}
