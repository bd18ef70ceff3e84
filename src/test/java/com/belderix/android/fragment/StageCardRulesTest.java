/*
 * Checks the day counts and hints that the home stage card shows for a pregnancy, a pre-pregnancy
 * stage and a baby. Each test builds a LifeStageBean with dates relative to today and saves it
 * through the app's shared-preference helper. Only then does it start Main2Activity, so the stored
 * stage is already on the device when the card is filled.
 */
package com.belderix.android.fragment;

import static org.junit.Assert.assertEquals;

import com.belderix.android.AppTestBase;
import com.belderix.android.R;
import com.belderix.android.activity.Main2Activity;
import com.belderix.android.pojo.LifeStageBean;
import com.belderix.android.util.DefaultLifeStageSharedpreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

/** The day counts the home stage cards show, from the stage stored on the device. */
@RunWith(RobolectricTestRunner.class)
public class StageCardRulesTest extends AppTestBase {

    private static Main2Activity home(LifeStageBean stage) {
        new DefaultLifeStageSharedpreferenceUtil(RuntimeEnvironment.getApplication()).saveToSp(stage);
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        // This only waits for the date hint view to exist; the result is not asserted here, and
        // the tests check the texts afterwards.
        waitFor(() -> main.findViewById(R.id.tv_date_hint) != null);
        return main;
    }

    /**
     * Life stage "0", with the last period starting daysSinceStart days ago, lasting duration
     * days, in a cycle of circle days.
     */
    private static LifeStageBean prePregnant(int daysSinceStart, int duration, int circle) {
        LifeStageBean stage = new LifeStageBean();
        stage.life_stage = "0";
        stage.stage_id = "-1";
        stage.menstruation_start_date = LocalDate.now().minusDays(daysSinceStart).toString();
        stage.menstruation_duration_days = duration;
        stage.menstruation_circle_days = circle;
        return stage;
    }

    @Test
    public void pastTheDueDateTheCardCountsTheDaysOver() {
        LifeStageBean stage = new LifeStageBean();
        stage.life_stage = "1";
        stage.stage_id = "-1";
        // The due date is three days before today, so the hint counts 3 days over.
        stage.due_date = LocalDate.now().minusDays(3).toString();
        Main2Activity main = home(stage);
        assertEquals("已超过预产期3天", text(main, R.id.tv_date_hint));
        assertEquals("如果超过42周，请咨询一下医生", text(main, R.id.tv_baby_weight));
    }

    @Test
    public void inTheFertileWindowTheCardCountsItsDayAndTheChance() {
        // A 28-day cycle that started 13 days ago leaves 28 - 13 = 15 days to the next period,
        // which is the count in the hint.
        Main2Activity main = home(prePregnant(13, 5, 28)); // ovulation tomorrow
        assertEquals("距离下次月经还有15天", text(main, R.id.tv_date_hint));
        assertEquals("易孕期第5天", text(main, R.id.tv_next_good_day));
        assertEquals("34%", text(main, R.id.tv_pregnant_chance));
        assertEquals("极高", text(main, R.id.tv_tag_pre_chance));
    }

    @Test
    public void aCycleTooShortForAFertileWindowIsSaidSo() {
        // A 20-day cycle with a 7-day period that started 10 days ago gives no predicted fertile
        // window, and the chance is shown as under 1%.
        Main2Activity main = home(prePregnant(10, 7, 20));
        assertEquals("无法推测下次最佳受孕期", text(main, R.id.tv_next_good_day));
        assertEquals("<1%", text(main, R.id.tv_pregnant_chance));
    }

    @Test
    public void pastItsFirstYearABabyHasNoReferenceWeight() {
        LifeStageBean stage = new LifeStageBean();
        stage.life_stage = "2";
        stage.stage_id = "-1";
        stage.baby_nick_name = "六区阿福";
        // A birthday 400 days ago puts the baby past 365 days, so no reference weight is shown.
        stage.baby_birthday = LocalDate.now().minusDays(400).toString();
        stage.baby_gender = 0;
        Main2Activity main = home(stage);
        assertEquals("六区阿福", text(main, R.id.tv_date_hint));
        assertEquals("宝宝体重：暂无", text(main, R.id.tv_baby_weight));
    }
}
