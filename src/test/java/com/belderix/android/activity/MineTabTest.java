/*
 * Opens the Mine tab the way a user reaches it, from a stored login through StartActivity to the
 * main frame, and checks its scan button and profile figures. openMineTab is shared with
 * InviteTest. When no MineFragment is found, it fails with an AssertionError that prints the login
 * flag, the current pager item and the fragments present. The second test changes the account's
 * points and the follow links in server.circles, then calls onResume so the fragment shows the new
 * figures.
 */
package com.belderix.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belderix.android.AppTestBase;
import com.belderix.android.fragment.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import zxing.activity.CaptureActivity;

import backend.Account;
import backend.Circles;

@RunWith(RobolectricTestRunner.class)
public class MineTabTest extends AppTestBase {

    /** Logs in from the app's start and opens the Mine tab of the main frame. */
    static MineFragment openMineTab(String phone, String password) throws Exception {
        storeLogin(phone, password);
        Main2Activity main = open(nextStarted(Robolectric.buildActivity(StartActivity.class).setup().get()));
        assertTrue(waitFor(() -> main.viewPager.getAdapter() != null)); // after the launch ad
        click(main.rbtnMe);
        // A null result means the Mine tab did not open, and the error message below reports the
        // state that decided it.
        MineFragment mine = fragment(main, MineFragment.class);
        if (mine != null) return mine;
        throw new AssertionError("no Mine tab " + com.belderix.android.util.GlobalVariableUtil.hasLogin + " " + main.viewPager.getCurrentItem() + main.getSupportFragmentManager().getFragments());
    }

    @Test
    public void scanOpensTheScannerWithTheLoginsHint() throws Exception {
        // The camera permission is granted up front so the scan button can start CaptureActivity
        // directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MineFragment mine = openMineTab("13900000002", "mine01");
        click(mine.getView().findViewById(com.belderix.android.R.id.btn_scan));
        Intent scan = nextStarted(mine.getActivity());
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals("对准商品条形码，即可查看营养成分", scan.getStringExtra("scan_hint"));
    }

    @Test
    public void mineTabShowsNamePointsAndCountsFromTheServer() throws Exception {
        MineFragment mine = openMineTab("13900000001", "mine01");
        Account me = server.account("13900000001");
        assertTrue(waitFor(() -> "用户0001".equals(text(mine.getView(), com.belderix.android.R.id.tv_signature))));
        assertEquals("怀孕", text(mine.getView(), com.belderix.android.R.id.tv_life_state));

        // Points and follows are changed on the server records after the first load. The fan both
        // follows this user and is followed back, so the fans and attention counts each become 1.
        me.totalScore = 35;
        Circles.User fan = new Circles.User(); // another member who follows me, and whom I follow
        fan.account = server.register("13900000003", "mine01");
        fan.id = fan.account.loginCode;
        server.circles.users.put(fan.id, fan);
        fan.following.add(me.loginCode);
        server.circles.users.get(me.loginCode).following.add(fan.id);
        // Calling onResume directly makes the fragment show the new 35 points and counts without
        // leaving the screen.
        mine.onResume();
        assertTrue(waitFor(() -> "35".equals(text(mine.getView(), com.belderix.android.R.id.tv_point_num))));
        assertTrue(waitFor(() -> "1".equals(text(mine.getView(), com.belderix.android.R.id.tv_fans_num))));
        assertEquals("1", text(mine.getView(), com.belderix.android.R.id.tv_attention_num));
    }
}
