// Stand-in for Android-PickerView 2.x (com.bigkoo.pickerview.TimePickerView, with the shrunk a(...)/b(...)/d() names
// beside the plain ones): a year-month-day picker shown as the platform DatePickerDialog, limited to the year range;
// 确定 reports the date (keeping the time of day last set) to the listener. a(String) takes "yyyy-MM-dd[-HH-mm-ss]" or
// epoch seconds; b(boolean): close on a touch outside.
package com.bigkoo.pickerview;

import android.app.DatePickerDialog;
import android.content.Context;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final Context context;
    private final Calendar time = Calendar.getInstance();
    private int startYear = 1900;
    private int endYear = 2100;
    private boolean cancelable;
    private a listener;

    public enum Type {
        YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    public interface a {
        void a(Date date);
    }

    public TimePickerView(Context context, Type type) {
        this.context = context;
    }

    public void setRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
    }

    public void a(int startYear, int endYear) {
        setRange(startYear, endYear);
    }

    public void setTime(Date date) {
        if (date != null) {
            time.setTime(date);
        }
    }

    public void a(Date date) {
        setTime(date);
    }

    public void a(String date) {
        if (date.matches("\\d+")) {
            time.setTimeInMillis(Long.parseLong(date) * 1000);
            return;
        }
        String[] parts = date.split("\\D+");
        for (int i = 0; i < parts.length && i < FIELDS.length; i++) {
            time.set(FIELDS[i], Integer.parseInt(parts[i]) - (FIELDS[i] == Calendar.MONTH ? 1 : 0));
        }
    }

    /**
     * Empty here, so the date dialog never wraps around, while the library's setCyclic makes its
     * wheels loop.
     */
    public void a(boolean cyclic) {
    }

    public void b(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener::onTimeSelect;
    }

    public void a(OnTimeSelectListener listener) {
        setOnTimeSelectListener(listener);
    }

    public void a(a listener) {
        this.listener = listener;
    }

    /**
     * Uses the platform date dialog, so hour, minute and second cannot be picked and keep whatever
     * was last set; the library shows its own wheel panel instead.
     */
    public void d() {
        DatePickerDialog dialog = new DatePickerDialog(context, (view, year, month, day) -> {
            time.set(year, month, day);
            if (listener != null) {
                listener.a(time.getTime());
            }
        }, time.get(Calendar.YEAR), time.get(Calendar.MONTH), time.get(Calendar.DAY_OF_MONTH));
        Calendar bound = Calendar.getInstance();
        bound.clear();
        bound.set(startYear, Calendar.JANUARY, 1);
        dialog.getDatePicker().setMinDate(bound.getTimeInMillis());
        bound.set(endYear, Calendar.DECEMBER, 31);
        dialog.getDatePicker().setMaxDate(bound.getTimeInMillis());
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
    }
}
