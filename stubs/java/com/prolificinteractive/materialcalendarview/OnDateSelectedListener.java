// Stand-in for material-calendarview 1.x (com.prolificinteractive.materialcalendarview.OnDateSelectedListener): told
// when a day is tapped.
package com.prolificinteractive.materialcalendarview;

public interface OnDateSelectedListener {
    void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected);
}
