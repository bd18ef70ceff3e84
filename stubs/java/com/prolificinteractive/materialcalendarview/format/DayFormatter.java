// Stand-in for material-calendarview 1.x (com.prolificinteractive.materialcalendarview.format.DayFormatter): the text
// of a day cell.
package com.prolificinteractive.materialcalendarview.format;

import com.prolificinteractive.materialcalendarview.CalendarDay;

public interface DayFormatter {
    String format(CalendarDay day);
}
