/*
 * Walks the stage chooser into each stage form (pregnant, preparing, with baby), fills it through
 * pickers, and checks the home card in Main2Activity that it leads to. For the preparing stage it
 * also checks the next ovulation day and the coloured calendar cells. choose(int) opens a stage
 * from ChooseStateActivity, mainFrom asserts that the next screen is Main2Activity and waits for
 * its card, and fill reads a calendar cell's decorator colour. The last test checks that a due
 * date outside today to 279 days ahead, and a blank baby nickname, leave the form's button
 * disabled.
 */
package com.belderix.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.EditText;

import com.belderix.android.AppTestBase;
import com.belderix.android.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

/**
 * Every date is taken relative to LocalDate.now(), so the asserted counts hold on whatever day the
 * test runs.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseStageTest extends AppTestBase {

    /** The fill colour the calendar's decorators give this day's cell, 0 if none. */
    static int fill(android.app.Activity calendar, LocalDate date) {
        // CalendarDay.from here takes a zero-based month, so LocalDate's 1-based month is shifted
        // down by one.
        CalendarDay day = CalendarDay.from(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        java.util.ArrayList<View> cells = new java.util.ArrayList<>();
        // Several cells can show the same day number, for example from adjacent months, so the
        // cell is chosen by its CalendarDay tag.
        calendar.findViewById(R.id.mcv_pre_pregnant).findViewsWithText(cells, String.valueOf(date.getDayOfMonth()),
                View.FIND_VIEWS_WITH_TEXT);
        for (View cell : cells) {
            if (day.equals(cell.getTag())) {
                android.graphics.drawable.Drawable background = cell.getBackground();
                // Only a GradientDrawable background counts as a decorator fill. Any other
                // background is reported as 0.
                return background instanceof GradientDrawable
                        ? ((GradientDrawable) background).getColor().getDefaultColor() : 0;
            }
        }
        throw new AssertionError("no cell for " + date);
    }

    /**
     * This shadows AppTestBase.choose(int), so the picker step is called with its class name
     * below. It taps the stage button and opens whatever screen that starts.
     */
    static <T extends android.app.Activity> T choose(int button) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseStateActivity.class);
        intent.putExtra(ChooseStateActivity.COME_FROM, true);
        ChooseStateActivity choose = open(intent);
        click(choose.findViewById(button));
        return open(nextStarted(choose));
    }

    static Main2Activity mainFrom(android.app.Activity screen) throws Exception {
        Intent next = nextStarted(screen);
        assertEquals(Main2Activity.class.getName(), next.getComponent().getClassName());
        Main2Activity main = open(next);
        // The result of waitFor is not checked. If tv_date_hint never appears, the text assertions
        // that follow fail instead.
        waitFor(() -> main.findViewById(R.id.tv_date_hint) != null);
        return main;
    }

    @Test
    public void pregnantWithADueDateLandsOnTheHomeCard() throws Exception {
        PregnancyForLoginActivity pregnancy = choose(R.id.pregnancy);
        click(pregnancy.findViewById(R.id.birthtime));
        LocalDate due = LocalDate.now().plusDays(100);
        pick(due);
        assertEquals(due.toString(), text(pregnancy, R.id.birthdate));
        click(pregnancy.findViewById(R.id.button));
        Main2Activity main = mainFrom(pregnancy);
        // 25 weeks and 5 days is 180 days, and with the 100 days left that makes the 280-day span
        // the due-date range allows.
        assertEquals("距离预产期还有100天", text(main, R.id.tv_date_hint));
        assertEquals("25周+5天", text(main, R.id.tv_state_date));
    }

    @Test
    public void prePregnantWithPeriodDatesShowsCycleDayAndCalendar() throws Exception {
        PreparePregnancyForLoginActivity pre = choose(R.id.prepare_pregnancy);
        click(pre.findViewById(R.id.menstruation_start));
        pick(LocalDate.now().minusDays(2));
        click(pre.findViewById(R.id.menstruation_duration));
        AppTestBase.choose(3); // 5 days (AppTestBase's picker step: this class's choose(int) opens a stage)
        click(pre.findViewById(R.id.menstruation_circle));
        AppTestBase.choose(10); // 28 days
        assertEquals("28天", text(pre, R.id.circle));
        click(pre.findViewById(R.id.button));
        Main2Activity main = mainFrom(pre);
        // The period began two days ago, so today is its third day. With a 5-day period and a
        // 28-day cycle, the next period starts at day +26 and ovulation falls 14 days before it,
        // at +12.
        assertEquals("月经期第3天", text(main, R.id.tv_date_hint));
        click(main.findViewById(R.id.tv_pregnant_calendar));
        PrePregnantCalendarActivity calendar = open(nextStarted(main));
        assertEquals(LocalDate.now().plusDays(12).toString(), text(calendar, R.id.tv_next_ovulation_day));
        // Day +1 is still inside the period (days -2 to +2). Day +7 is five days before ovulation,
        // where the fertile window opens, and day +5 falls in neither.
        assertEquals(0xFFFF5E86, fill(calendar, LocalDate.now().plusDays(1))); // a period day
        assertEquals(0xFFEEDDF3, fill(calendar, LocalDate.now().plusDays(7))); // the first fertile day
        assertEquals(0, fill(calendar, LocalDate.now().plusDays(5)));
    }

    @Test
    public void babyWithNicknameBirthdayAndGenderShowsTheBabyDay() throws Exception {
        BabyStateForLogin baby = choose(R.id.babystate);
        ((EditText) baby.findViewById(R.id.name)).setText("六区豆豆");
        click(baby.findViewById(R.id.baby_birthdate));
        pick(LocalDate.now().minusDays(40));
        click(baby.findViewById(R.id.baby_gender));
        AppTestBase.choose(1);
        assertEquals("男宝", text(baby, R.id.gender));
        click(baby.findViewById(R.id.button));
        Main2Activity main = mainFrom(baby);
        assertEquals("六区豆豆", text(main, R.id.tv_date_hint));
        // The birthday is 40 days back, which the card is expected to show as 1 month and 10 days.
        assertEquals("1月10天", text(main, R.id.tv_state_date));
        assertEquals("宝宝体重：4.8kg", text(main, R.id.tv_baby_weight));
    }

    @Test
    public void aDueDateOutOfRangeAndAnEmptyNicknameAreRefused() throws Exception {
        PregnancyForLoginActivity pregnancy = choose(R.id.pregnancy);
        click(pregnancy.findViewById(R.id.birthtime));
        LocalDate today = LocalDate.now();
        // Yesterday is used unless today is the first day of the year. In that case today plus 280
        // is used instead, one day past the allowed range, so the picker never has to cross into
        // the previous year.
        pick(today.getDayOfYear() > 1 ? today.minusDays(1) : today.plusDays(280)); // within the picker's years
        assertEquals("可选范围是：今天至之后279天，请重新选择！", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(pregnancy, R.id.birthdate));
        // A refused date leaves the field empty and the button disabled.
        assertFalse(pregnancy.findViewById(R.id.button).isEnabled());

        BabyStateForLogin baby = choose(R.id.babystate);
        ((EditText) baby.findViewById(R.id.name)).setText("  ");
        click(baby.findViewById(R.id.baby_birthdate));
        assertEquals("请先填写宝宝昵称", ShadowToast.getTextOfLatestToast());
        // A blank nickname must stop the date picker from opening at all.
        assertFalse(ShadowDialog.getLatestDialog() instanceof DatePickerDialog && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(baby.findViewById(R.id.button).isEnabled());
    }
}
