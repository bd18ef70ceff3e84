/*
 * Opens the pregnancy calendar with a GetDinnerListBean parsed from JSON and checks which page and
 * texts it shows. calendar puts the bean in the getDinnerListBean extra, opens the activity, and
 * waits for either the week header or the empty notice to exist. One test gives a known week and a
 * countdown, and the other gives a days_for_birth of -1.
 */
package com.belderix.android.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.belderix.android.AppTestBase;
import com.belderix.android.R;
import com.belderix.android.mvp.ABean.GetDinnerListBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older version's pregnancy calendar, opened with the dinner-list bean it reads. */
@RunWith(RobolectricTestRunner.class)
public class PregnancyCalendarTest extends AppTestBase {

    private static PregnancyCalendarActivity calendar(String bean) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PregnancyCalendarActivity.class);
        intent.putExtra("getDinnerListBean", new Gson().fromJson(bean, GetDinnerListBean.class));
        PregnancyCalendarActivity calendar = open(intent);
        // The wait's result is ignored, because each caller checks the view it expects.
        waitFor(() -> calendar.findViewById(R.id.tv_check_des) != null || calendar.findViewById(R.id.notice_empty_message) != null);
        return calendar;
    }

    @Test
    public void opensOnTodayWithTheWeekAndItsCheckAndGoesBackToToday() throws Exception {
        // current_timestamp is the present time in seconds, so the calendar's today matches the
        // test's clock.
        PregnancyCalendarActivity calendar = calendar("{\"current_week\":12,\"current_day\":3,\"days_for_birth\":193,"
                + "\"current_timestamp\":" + System.currentTimeMillis() / 1000 + "}");
        ViewPager pager = calendar.findViewById(R.id.viewPager);
        assertEquals(86, pager.getCurrentItem());
        assertEquals("孕13周", ((TextView) calendar.findViewById(R.id.tv_check_des)).getText().toString());
        assertEquals("距离宝宝出生还有193天", ((TextView) calendar.findViewById(R.id.tv_check_days)).getText().toString());
        assertEquals("第1次产检（孕6~13周）：建档", ((TextView) calendar.findViewById(R.id.tv_check_notice)).getText().toString());

        // Moving away from today's page makes the back-to-today button visible; clicking it
        // returns to item 86 and hides the button again.
        pager.setCurrentItem(140);
        View today = calendar.findViewById(R.id.bonus_today_btn);
        assertEquals(View.VISIBLE, today.getVisibility());
        click(today);
        assertEquals(86, pager.getCurrentItem());
        assertEquals(View.GONE, today.getVisibility());
    }

    @Test
    public void withoutADueDateItShowsNothingToCome() throws Exception {
        // A days_for_birth of -1 leads to the empty notice instead of the week view.
        PregnancyCalendarActivity calendar = calendar("{\"days_for_birth\":-1}");
        assertEquals(View.VISIBLE, calendar.findViewById(R.id.notice_empty_message).getVisibility());
    }
}
