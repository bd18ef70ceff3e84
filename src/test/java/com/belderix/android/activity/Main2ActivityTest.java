/*
 * Builds Main2Activity directly, without the start screen, after storing a pregnant life stage in
 * shared preferences before each test. It checks that the frame has four pager tabs with home
 * selected, that the bottom buttons move the pager, and that the Mine tab refuses to open until
 * GlobalVariableUtil.hasLogin is true.
 */
package com.belderix.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.belderix.android.AppTestBase;
import com.belderix.android.pojo.LifeStageBean;
import com.belderix.android.util.DefaultLifeStageSharedpreferenceUtil;
import com.belderix.android.util.GlobalVariableUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Main2ActivityTest extends AppTestBase {

    @Before
    public void storePregnantStage() {
        // @Before runs this ahead of each test, so the frame finds a saved pregnant stage,
        // life_stage 1 with a due date, when it is created.
        LifeStageBean stage = new LifeStageBean();
        stage.life_stage = "1";
        stage.stage_id = "7";
        stage.due_date = "2027-05-01";
        new DefaultLifeStageSharedpreferenceUtil(RuntimeEnvironment.getApplication()).saveToSp(stage);
    }

    @Test
    public void opensWithFourTabsAndSwitchesBetweenThem() {
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        assertEquals(View.VISIBLE, main.rl_normal.getVisibility());
        assertEquals(4, main.viewPager.getAdapter().getCount());
        assertTrue(main.rbtnHome.isSelected());

        click(main.rbtnFound);
        assertEquals(1, main.viewPager.getCurrentItem());
        assertTrue(main.rbtnFound.isSelected());

        click(main.rbtnShop);
        assertEquals(2, main.viewPager.getCurrentItem());
    }

    @Test
    public void mineTabNeedsALogin() {
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        // Without a login, tapping Mine leaves the pager on tab 0. Setting the static hasLogin
        // flag is enough for the next tap to reach tab 3.
        click(main.rbtnMe);
        assertEquals(0, main.viewPager.getCurrentItem());

        GlobalVariableUtil.hasLogin = true;
        click(main.rbtnMe);
        assertEquals(3, main.viewPager.getCurrentItem());
    }
}
