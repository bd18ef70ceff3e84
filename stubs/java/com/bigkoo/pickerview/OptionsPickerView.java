// Stand-in for Android-PickerView 2.x (com.bigkoo.pickerview.OptionsPickerView, with the shrunk a(...)/b(...)/d()
// names beside the plain ones): up to three linked option wheels (NumberPicker, items shown by toString) in a dialog;
// 确定 keeps the chosen indices and reports them to the listener. b(boolean): close on a touch outside; d(): show.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {
    private final Context context;
    private final int[] selected = new int[3];
    private final boolean[] cyclic = new boolean[3];
    private ArrayList<T> options1;
    private ArrayList<ArrayList<T>> options2;
    private ArrayList<ArrayList<ArrayList<T>>> options3;
    private String label;
    private boolean cancelable;
    private a listener;

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    public interface a {
        void a(int options1, int option2, int options3);
    }

    public OptionsPickerView(Context context) {
        this.context = context;
    }

    public void setPicker(ArrayList<T> options1) {
        setPicker(options1, null, null, false);
    }

    public void setPicker(ArrayList<T> options1, ArrayList<ArrayList<T>> options2, boolean linkage) {
        setPicker(options1, options2, null, linkage);
    }

    /**
     * The linkage flag is ignored here, so the later wheels always follow the earlier wheels'
     * indices; in the library, passing false leaves the wheels independent of each other.
     */
    public void setPicker(ArrayList<T> options1, ArrayList<ArrayList<T>> options2,
                          ArrayList<ArrayList<ArrayList<T>>> options3, boolean linkage) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
    }

    public void a(ArrayList<T> options) {
        setPicker(options);
    }

    public void setLabels(String label) {
        this.label = label;
    }

    public void a(String label) {
        setLabels(label);
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        selected[0] = option1;
        selected[1] = option2;
        selected[2] = option3;
    }

    public void a(int option1) {
        setSelectOptions(option1);
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        cyclic[0] = cyclic1;
        cyclic[1] = cyclic2;
        cyclic[2] = cyclic3;
    }

    public void a(boolean cyclic) {
        setCyclic(cyclic, cyclic, cyclic);
    }

    public void b(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener::onOptionsSelect;
    }

    public void a(OnOptionsSelectListener listener) {
        setOnoptionsSelectListener(listener);
    }

    public void a(a listener) {
        this.listener = listener;
    }

    /**
     * Builds a new AlertDialog with 取消 and 确定 buttons on each call, whereas the library slides its
     * own wheel panel up from the bottom of the window.
     */
    public void d() {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        NumberPicker[] wheels = new NumberPicker[options3 != null ? 3 : options2 != null ? 2 : 1];
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = new NumberPicker(context);
            row.addView(wheels[i]);
            if (i == 0 && label != null && !label.isEmpty()) {
                TextView unit = new TextView(context);
                unit.setText(label);
                row.addView(unit);
            }
            int next = i + 1;
            wheels[i].setOnValueChangedListener((picker, oldValue, newValue) -> fill(wheels, next, new int[3]));
        }
        fill(wheels, 0, selected);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(row)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, which) -> {
                    for (int i = 0; i < wheels.length; i++) {
                        selected[i] = wheels[i].getValue();
                    }
                    if (listener != null) {
                        listener.a(selected[0], selected[1], selected[2]);
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
    }

    private void fill(NumberPicker[] wheels, int from, int[] values) {
        for (int i = from; i < wheels.length; i++) {
            List<?> items = options1;
            if (i == 1) {
                items = item(options2, wheels[0].getValue());
            } else if (i == 2) {
                items = item(item(options3, wheels[0].getValue()), wheels[1].getValue());
            }
            String[] names = new String[items == null || items.isEmpty() ? 1 : items.size()];
            for (int j = 0; j < names.length; j++) {
                names[j] = items == null || items.isEmpty() ? "" : String.valueOf(items.get(j));
            }
            wheels[i].setDisplayedValues(null);
            wheels[i].setMinValue(0);
            wheels[i].setMaxValue(names.length - 1);
            wheels[i].setDisplayedValues(names);
            wheels[i].setValue(Math.max(0, Math.min(values[i], names.length - 1)));
            wheels[i].setWrapSelectorWheel(cyclic[i]);
        }
    }

    private static <E> E item(List<E> list, int index) {
        return list != null && index < list.size() ? list.get(index) : null;
    }
}
