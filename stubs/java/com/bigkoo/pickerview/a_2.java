// Stand-in for Android-PickerView's options picker under its shrunk name a_2 (com.bigkoo.pickerview): the
// OptionsPickerView stand-in with its own listener type a.
package com.bigkoo.pickerview;

import android.content.Context;

public class a_2<T> extends OptionsPickerView<T> {
    public interface a {
        void a(int options1, int option2, int options3);
    }

    public a_2(Context context) {
        super(context);
    }

    public void a(a listener) {
        a((OptionsPickerView.a) listener::a);
    }
}
