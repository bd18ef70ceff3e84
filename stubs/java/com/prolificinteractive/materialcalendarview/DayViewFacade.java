// Stand-in for material-calendarview 1.x (com.prolificinteractive.materialcalendarview.DayViewFacade): what decorators
// set on a day cell: a background, a background for the selected day, text spans, and whether the day can be tapped.
package com.prolificinteractive.materialcalendarview;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public class DayViewFacade {
    Drawable background;
    Drawable selection;
    final List<Object> spans = new ArrayList<>();
    boolean disabled;

    public void setBackgroundDrawable(Drawable drawable) {
        background = drawable;
    }

    public void setSelectionDrawable(Drawable drawable) {
        selection = drawable;
    }

    public void addSpan(Object span) {
        spans.add(span);
    }

    public void setDaysDisabled(boolean disabled) {
        this.disabled = disabled;
    }
}
