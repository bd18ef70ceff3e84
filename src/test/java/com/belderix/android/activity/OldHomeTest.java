/*
 * Drives the older home screens under Robolectric. The first test logs in and opens MainActivity,
 * then finds the visible HomeFragmentTwo and checks its countdown text. It checks that the
 * calendar, task and message entries each start the expected activity, then switches to the
 * personal tab. The second test hosts HomePageFragment alone in a bare FragmentActivity and checks
 * its task counter and the menu list inside its FragmentToday child. shown is the lookup
 * MainActivity's checks rely on, since tab fragments can be attached while only the selected one
 * is visible.
 */
package com.belderix.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import com.belderix.android.AppTestBase;
import com.belderix.android.R;
import com.belderix.android.fragment.HomeFragmentTwo;
import com.belderix.android.fragment.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older version's main frame: its home page with the day's tasks and messages, and the personal tab. */
@RunWith(RobolectricTestRunner.class)
public class OldHomeTest extends AppTestBase {

    /**
     * Returns the first fragment of the given type that is attached to the activity's fragment
     * manager and visible, or null when there is none. Attached but hidden tabs are skipped, which
     * is what lets a tab switch be checked by one fragment appearing and the other disappearing.
     */
    static <T extends Fragment> T shown(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) return type.cast(f);
        }
        return null;
    }

    @Test
    public void theOldHomeOpensItsCalendarTasksMessagesAndThePersonalTab() throws Exception {
        loginAs("13920000021", "home021");
        MainActivity main = screen(MainActivity.class);
        assertTrue(waitFor(() -> shown(main, HomeFragmentTwo.class) != null));
        HomeFragmentTwo home = shown(main, HomeFragmentTwo.class);
        assertTrue(waitFor(() -> "150".equals(text(home.getView(), R.id.tv_days_for_birth)))); // the day's dinner list
        click(home.getView().findViewById(R.id.rl_pregnancy_calendar)); // the calendar opens at this pregnancy's week
        // nextStarted reads the intent the click recorded, and open builds that activity, so the
        // calendar checked here carries the extras the home page gave it.
        PregnancyCalendarActivity calendar = open(nextStarted(main));
        // The calendar header has to show the week taken from this account's data.
        assertTrue(waitFor(() -> "孕19周".equals(text(calendar, R.id.tv_check_des))));
        click(home.getView().findViewById(R.id.rl_task));
        assertEquals(EveryTaskActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        click(home.getView().findViewById(R.id.iv_msg_icon));
        assertEquals(MsgTipActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        ((RadioGroup) main.findViewById(R.id.tab_group)).check(R.id.rb_tab_person);
        // Both halves are checked so the test catches the personal tab being added while home is
        // still visible.
        assertTrue(waitFor(() -> shown(main, MineFragment.class) != null && shown(main, HomeFragmentTwo.class) == null));
        // both tabs' requests answer before the next test starts, so none lands in it
        long settled = System.currentTimeMillis() + 2000;
        // waitFor serves as a two-second pause here: its condition only turns true once the clock
        // passes settled, and its result is ignored.
        waitFor(() -> System.currentTimeMillis() > settled);
    }

    @Test
    public void theOlderHomePageShowsTodaysMenuAndTheDaysTasks() throws Exception {
        loginAs("13920000022", "home022");
        // A bare FragmentActivity hosts HomePageFragment directly, and commitNow attaches it
        // synchronously so getView is non-null on the next line.
        androidx.fragment.app.FragmentActivity host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        com.belderix.android.fragment.HomePageFragment page = new com.belderix.android.fragment.HomePageFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        TextView tasks = page.getView().findViewById(R.id.taskProgressText);
        assertTrue(waitFor(() -> "每日任务0/8".equals(tasks.getText().toString())));
        // The child fragments are searched again on every check because FragmentToday may only be
        // added, and given a view, after the page's data arrives; until then the lambda returns
        // false.
        assertTrue(waitFor(() -> {
            for (Fragment f : page.getChildFragmentManager().getFragments()) {
                if (f instanceof com.belderix.android.fragment.homepager.FragmentToday && f.getView() != null) {
                    RecyclerView menu = f.getView().findViewById(R.id.recipe_list);
                    return menu.getAdapter() != null && menu.getAdapter().getItemCount() == 7; // six meals and the share
                }
            }
            return false;
        }));
        host.finish();
    }
}
