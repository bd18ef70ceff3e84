// Stand-in for Android-PickerView's two-level options picker under its shrunk name b_2 (com.bigkoo.pickerview): the
// OptionsPickerView stand-in with its own listener type a and shrunk names for the two-level setters.
package com.bigkoo.pickerview;

import android.content.Context;

import java.util.ArrayList;

public class b_2<T> extends OptionsPickerView<T> {
    public interface a {
        void a(int options1, int option2, int options3);
    }

    public b_2(Context context) {
        super(context);
    }

    public void a(ArrayList<T> options1, ArrayList<ArrayList<T>> options2, boolean linkage) {
        setPicker(options1, options2, linkage);
    }

    public void a(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        setCyclic(cyclic1, cyclic2, cyclic3);
    }

    public void a(int option1, int option2) {
        setSelectOptions(option1, option2);
    }

    public void a(a listener) {
        a((OptionsPickerView.a) listener::a);
    }
}
