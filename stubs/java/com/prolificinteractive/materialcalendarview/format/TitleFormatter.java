// Stand-in for material-calendarview 1.x (com.prolificinteractive.materialcalendarview.format.TitleFormatter): the
// month title, given the month's first day.
package com.prolificinteractive.materialcalendarview.format;

import com.prolificinteractive.materialcalendarview.CalendarDay;

public interface TitleFormatter {
    CharSequence format(CalendarDay day);
}
