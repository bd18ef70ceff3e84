/*
 * Decorates one calendar day with an outlined circle and a bold number whose fill and text colours
 * depend on the status passed in; shouldDecorate matches only that day, and decorate builds a new
 * circle on each call.
 */
package com.belderix.android.view.decorator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

// Marks the given day (today) with a ring and a bold number. The fill follows the day's status:
// 1 ordinary day, 2 period, 3 fertile window, 4 ovulation day.
public class CalendarDayTagDecorator implements DayViewDecorator {
    public static final int STATUS_NORMAL = 1;
    public static final int STATUS_MENSTRUATION = 2;
    public static final int STATUS_OVULATION_DURATION = 3;
    public static final int STATUS_OVULATION_DAY = 4;

    private static final int RING_COLOR = Color.parseColor("#333333");
    private final Context context;
    private final CalendarDay day;
    private final int status;

    public CalendarDayTagDecorator(Context context, CalendarDay day, int status) {
        this.context = context;
        this.day = day;
        this.status = status;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // Null days never match; otherwise equality with the stored day decides.
        return day != null && day.equals(this.day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        int fillColor;
        int textColor;
        // Period and ovulation day get a solid fill with white text, the fertile window a pale
        // fill with the ovulation colour as text; status 1 and any unknown value fall to the
        // default of no fill and dark text.
        switch (status) {
            case STATUS_MENSTRUATION:
                fillColor = MenstruationDecorator.COLOR;
                textColor = Color.WHITE;
                break;
            case STATUS_OVULATION_DURATION:
                fillColor = Color.parseColor("#EEDDF3");
                textColor = OvulationDurationDecorator.COLOR;
                break;
            case STATUS_OVULATION_DAY:
                fillColor = OvulationDurationDecorator.COLOR;
                textColor = Color.WHITE;
                break;
            default:
                fillColor = Color.TRANSPARENT;
                textColor = RING_COLOR;
                break;
        }
        // Ring width is 1.5 dp rounded, never under 1 px; at density 3 that is 4.5, rounded to 5.
        int stroke = Math.max(1, Math.round(1.5f * context.getResources().getDisplayMetrics().density));
        // A fresh drawable per call, so day views do not share one drawable.
        GradientDrawable ring = new GradientDrawable();
        ring.setShape(GradientDrawable.OVAL);
        ring.setColor(fillColor);
        ring.setStroke(stroke, RING_COLOR);
        view.setBackgroundDrawable(ring);
        view.addSpan(new ForegroundColorSpan(textColor));
        view.addSpan(new StyleSpan(Typeface.BOLD));
    }
}
