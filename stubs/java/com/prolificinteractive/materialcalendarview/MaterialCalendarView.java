// Stand-in for material-calendarview 1.x (com.prolificinteractive.materialcalendarview.MaterialCalendarView, with the
// shrunk names a(decorators...) = add decorators and i().a().a(min).b(max).a() = set the date range): a month grid
// (a top bar with arrows and title, week-day labels, 6 x 7 checkable day cells; the selected day is checked and shows
// the decorators' selection drawable over their background). Days outside the range cannot be tapped; a tap selects
// the day and tells the listener unless the selection mode is SELECTION_MODE_NONE. No XML attributes are read.
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prolificinteractive.materialcalendarview.format.DayFormatter;
import com.prolificinteractive.materialcalendarview.format.TitleFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MaterialCalendarView extends LinearLayout {
    public static final int SELECTION_MODE_NONE = 0;

    private final LinearLayout topbar;
    private final TextView previous;
    private final TextView title;
    private final TextView next;
    private final TextView[] weekDays = new TextView[7];
    private final CheckedTextView[] days = new CheckedTextView[42];
    private final List<DayViewDecorator> decorators = new ArrayList<>();
    private CalendarDay month = firstOfMonth(CalendarDay.from(new Date()));
    private CalendarDay selected;
    private CalendarDay minimum;
    private CalendarDay maximum;
    private int selectionMode = 1;
    private boolean showOtherDates;
    private OnDateSelectedListener listener;
    private DayFormatter dayFormatter;
    private TitleFormatter titleFormatter;

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        topbar = row();
        previous = cell(topbar, "<");
        title = cell(topbar, "");
        next = cell(topbar, ">");
        previous.setOnClickListener(v -> showMonth(-1));
        next.setOnClickListener(v -> showMonth(1));
        LinearLayout labels = row();
        for (int i = 0; i < 7; i++) {
            weekDays[i] = cell(labels, "日一二三四五六".substring(i, i + 1));
        }
        for (int i = 0; i < days.length; i++) {
            days[i] = cell(i % 7 == 0 ? row() : (LinearLayout) days[i - 1].getParent(), "");
            days[i].setOnClickListener(v -> select((CalendarDay) v.getTag()));
        }
        render();
    }

    public void setArrowColor(int color) {
        previous.setTextColor(color);
        next.setTextColor(color);
    }

    /**
     * Any non-zero value turns every display flag on at once here, and the flags only affect days
     * of other months. The library reads each bit on its own, separately covering other months,
     * out-of-range days and disabled days.
     */
    public void setShowOtherDates(int flags) {
        showOtherDates = flags != 0;
        render();
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    public void setWeekDayLabels(CharSequence[] labels) {
        for (int i = 0; i < 7; i++) {
            weekDays[i].setText(labels[i]);
        }
    }

    public void setTitleFormatter(TitleFormatter formatter) {
        titleFormatter = formatter;
        render();
    }

    public void setDayFormatter(DayFormatter formatter) {
        dayFormatter = formatter;
        render();
    }

    public void setTopbarVisible(boolean visible) {
        topbar.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Every non-zero mode acts as single selection here; the library's other modes, such as
     * multiple selection, are not kept apart.
     */
    public void setSelectionMode(int mode) {
        selectionMode = mode;
    }

    public void setCurrentDate(CalendarDay day) {
        month = firstOfMonth(day);
        render();
    }

    public void setCurrentDate(Date date) {
        setCurrentDate(CalendarDay.from(date));
    }

    /**
     * A null date throws here, through CalendarDay.from, whereas the library clears the selection
     * when given null.
     */
    public void setSelectedDate(Date date) {
        selected = CalendarDay.from(date);
        render();
    }

    public void a(DayViewDecorator... added) {
        decorators.addAll(Arrays.asList(added));
        render();
    }

    public State i() {
        return new State();
    }

    public class State {
        private CalendarDay min = minimum;
        private CalendarDay max = maximum;

        public State a(Calendar calendar) {
            min = CalendarDay.from(calendar);
            return this;
        }

        public State a(Date date) {
            min = CalendarDay.from(date);
            return this;
        }

        public State b(Calendar calendar) {
            max = CalendarDay.from(calendar);
            return this;
        }

        public State b(Date date) {
            max = CalendarDay.from(date);
            return this;
        }

        public State a() {
            minimum = min;
            maximum = max;
            render();
            return this;
        }
    }

    private LinearLayout row() {
        LinearLayout row = new LinearLayout(getContext());
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (40 * getResources().getDisplayMetrics().density)));
        return row;
    }

    private CheckedTextView cell(LinearLayout row, String text) {
        CheckedTextView cell = new CheckedTextView(getContext());
        cell.setGravity(Gravity.CENTER);
        cell.setText(text);
        row.addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return cell;
    }

    private static CalendarDay firstOfMonth(CalendarDay day) {
        return CalendarDay.from(day.getYear(), day.getMonth(), 1);
    }

    private boolean inRange(CalendarDay day) {
        return (minimum == null || day.key() >= minimum.key()) && (maximum == null || day.key() <= maximum.key());
    }

    private void showMonth(int offset) {
        Calendar calendar = month.calendar();
        calendar.add(Calendar.MONTH, offset);
        CalendarDay first = CalendarDay.from(calendar);
        calendar.add(Calendar.MONTH, 1);
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        if ((minimum == null || CalendarDay.from(calendar).key() >= minimum.key())
                && (maximum == null || first.key() <= maximum.key())) {
            month = first;
            render();
        }
    }

    private void select(CalendarDay day) {
        if (selectionMode == SELECTION_MODE_NONE) {
            return;
        }
        selected = day;
        month = firstOfMonth(day);
        render();
        if (listener != null) {
            listener.onDateSelected(this, day, true);
        }
    }

    private Drawable copy(Drawable drawable) {
        return drawable == null || drawable.getConstantState() == null
                ? drawable : drawable.getConstantState().newDrawable(getResources());
    }

    private void render() {
        title.setText(titleFormatter != null ? titleFormatter.format(month)
                : month.getYear() + "-" + (month.getMonth() + 1));
        Calendar calendar = month.calendar();
        // The grid always starts on Sunday here, to match the built-in labels 日 to 六, and there is
        // no setting for the first day of the week, unlike the library.
        calendar.add(Calendar.DAY_OF_MONTH, 1 - calendar.get(Calendar.DAY_OF_WEEK));
        for (CheckedTextView cell : days) {
            CalendarDay day = CalendarDay.from(calendar);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            DayViewFacade facade = new DayViewFacade();
            for (DayViewDecorator decorator : decorators) {
                if (decorator.shouldDecorate(day)) {
                    decorator.decorate(facade);
                }
            }
            SpannableString text = new SpannableString(
                    dayFormatter != null ? dayFormatter.format(day) : String.valueOf(day.getDay()));
            for (Object span : facade.spans) {
                text.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            boolean inMonth = day.getMonth() == month.getMonth();
            boolean enabled = inRange(day) && !facade.disabled;
            cell.setTag(day);
            cell.setText(text);
            cell.setVisibility(inMonth || showOtherDates ? VISIBLE : INVISIBLE);
            cell.setEnabled(enabled);
            cell.setTextColor(inMonth && enabled ? Color.DKGRAY : Color.LTGRAY);
            Drawable background = copy(facade.background);
            Drawable selection = copy(facade.selection);
            if (background == null && selection == null && day.equals(selected)) {
                background = new ColorDrawable(0x33ff3063);
            }
            cell.setChecked(day.equals(selected));
            cell.setBackground(background != null && selection != null
                    ? new LayerDrawable(new Drawable[]{background, selection}) : selection != null ? selection : background);
        }
    }
}
