// Stand-in for material-calendarview 1.x (com.prolificinteractive.materialcalendarview.DayViewDecorator): decorates
// the days it accepts through a DayViewFacade.
package com.prolificinteractive.materialcalendarview;

public interface DayViewDecorator {
    boolean shouldDecorate(CalendarDay day);

    void decorate(DayViewFacade view);
}
