package com.belderix.android.circle;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.belderix.android.AppTestBase;
import com.belderix.android.R;
import com.belderix.android.activity.Main2Activity;

import org.robolectric.Robolectric;

import backend.Circles;

/** Steps the circle tests share: opening the circle tab, finding rows by their text, a user's unhurried tap. */
final class CircleSteps extends AppTestBase {

    static Main2Activity openCircleTab() {
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        click(main.findViewById(R.id.rbtn_found));
        assertTrue(waitFor(() -> main.circleMainFragment != null && main.circleMainFragment.getView() != null
                && main.circleMainFragment.getChildFragmentManager().findFragmentByTag("mycircle") != null));
        return main;
    }

    static Circles.Circle circle(String name) {
        for (Circles.Circle c : server.circles.circles) {
            if (c.name.equals(name)) return c;
        }
        throw new AssertionError(name);
    }

    /** Measures and lays out a view tree so lists make their rows. */
    static void layout(View v) {
        View root = v.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 5000);
    }

    /** The shown TextView under the view whose text is the given one, or null. */
    static TextView textView(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = textView(g.getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** A tap after the app's double-tap guard (UiUtils.isFast1000Click, 1.5 s) has passed. */
    static void tap(View view) {
        try {
            Thread.sleep(1600);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        click(view);
    }
}
