package com.belderix.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.belderix.android.AppTestBase;
import com.belderix.android.R;
import com.belderix.android.fragment.HomeFragmentTwo;
import com.belderix.android.fragment.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The older version's main frame: its home page with the day's tasks and messages, and the personal tab. */
@RunWith(RobolectricTestRunner.class)
public class OldHomeTest extends AppTestBase {

    static <T extends Fragment> T shown(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) return type.cast(f);
        }
        return null;
    }

    @Test
    public void theOldHomeOpensTasksAndMessagesAndThePersonalTab() throws Exception {
        loginAs("13920000021", "home021");
        MainActivity main = OldMallTest.screen(MainActivity.class);
        assertTrue(waitFor(() -> shown(main, HomeFragmentTwo.class) != null));
        HomeFragmentTwo home = shown(main, HomeFragmentTwo.class);
        click(home.getView().findViewById(R.id.rl_task));
        assertEquals(EveryTaskActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        click(home.getView().findViewById(R.id.iv_msg_icon));
        assertEquals(MsgTipActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        ((RadioGroup) main.findViewById(R.id.tab_group)).check(R.id.rb_tab_person);
        assertTrue(waitFor(() -> shown(main, MineFragment.class) != null && shown(main, HomeFragmentTwo.class) == null));
        // both tabs' requests answer before the next test starts, so none lands in it
        long settled = System.currentTimeMillis() + 2000;
        waitFor(() -> System.currentTimeMillis() > settled);
    }
}
