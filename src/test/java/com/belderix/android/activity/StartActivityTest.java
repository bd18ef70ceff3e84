/*
 * Checks where StartActivity routes on launch, given what is stored locally and what the server
 * holds. No stored data leads to ChooseStateActivity, and a stored login or a local stage leads to
 * Main2Activity. A stage missing everywhere brings up a reset dialog. A wrong password falls back
 * to the logged-out route and clears the token. storeCredentials writes the login in the encoded
 * forms that SignUtils produces, so the app's automatic login can use them.
 */
package com.belderix.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.belderix.android.AppTestBase;
import com.belderix.android.R;
import com.belderix.android.pojo.LifeStageBean;
import com.belderix.android.net.SignUtils;
import com.belderix.android.util.DefaultLifeStageSharedpreferenceUtil;
import com.belderix.android.util.SharedPreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Account;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest extends AppTestBase {

    /**
     * The phone number is stored scrambled and the password signed, so they are in the encoded
     * forms the app reads back.
     */
    private static void storeCredentials(String phone, String password) {
        SharedPreferencesHelper prefs = new SharedPreferencesHelper(RuntimeEnvironment.getApplication());
        prefs.putString("token", "stored-token");
        prefs.putString("user_name", SignUtils.scramble(phone));
        prefs.putString(SharedPreferencesHelper.user_password, SignUtils.sign(password));
    }

    @Test
    public void freshInstallGoesToChooseState() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Intent next = nextStarted(start);
        assertEquals(ChooseStateActivity.class.getName(), next.getComponent().getClassName());
        // The boolean extra must be present and true, since the default false would fail this
        // check.
        assertTrue(next.getBooleanExtra("comefrom", false));
    }

    @Test
    public void storedLoginLandsInMainWithServerLifeStage() {
        Account account = server.register("13800000001", "secret1");
        Account.Stage stage = new Account.Stage();
        stage.stageId = "7";
        stage.lifeStage = "1";
        stage.dueDate = "2027-05-01";
        account.stages.add(stage);
        // The server's default stage id points at the added stage. After login, its life stage 1
        // is expected in the local preferences.
        account.defaultStageId = "7";
        storeCredentials("13800000001", "secret1");

        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Intent next = nextStarted(start);
        assertEquals(Main2Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", new DefaultLifeStageSharedpreferenceUtil(start).getFromSp().life_stage);
    }

    @Test
    public void loggedOutWithALocalStageGoesStraightToMain() {
        // With no credentials stored, the local stage alone is enough to skip the choose screen.
        new DefaultLifeStageSharedpreferenceUtil(RuntimeEnvironment.getApplication()).saveToSp(pregnant("2027-06-01"));

        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(Main2Activity.class.getName(), nextStarted(start).getComponent().getClassName());
    }

    @Test
    public void storedLoginUploadsTheLocalStageTheServerLacks() {
        Account account = server.register("13800000003", "secret3");
        new DefaultLifeStageSharedpreferenceUtil(RuntimeEnvironment.getApplication()).saveToSp(pregnant("2027-06-01"));
        storeCredentials("13800000003", "secret3");

        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(Main2Activity.class.getName(), nextStarted(start).getComponent().getClassName());
        // The newly registered account has no stage of its own. After login it is expected to hold
        // the locally saved pregnant stage and due date.
        assertEquals("1", account.defaultStage().lifeStage);
        assertEquals("2027-06-01", account.defaultStage().dueDate);
    }

    @Test
    public void storedLoginWithNoStageAnywhereAsksToSetOne() {
        server.register("13800000004", "secret4");
        storeCredentials("13800000004", "secret4");

        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The dialog is awaited because it can arrive after the first check. No screen is started
        // until it is confirmed.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("需要重新设置状态", ((TextView) dialog.findViewById(R.id.text_content)).getText().toString());
        assertNull(shadowOf(start).getNextStartedActivity());
        click(dialog.findViewById(R.id.ok_text));
        assertEquals(ChooseStateActivity.class.getName(), nextStarted(start).getComponent().getClassName());
    }

    /**
     * Builds a local pregnant stage with only the life stage and due date set; every other field
     * keeps its default.
     */
    private static LifeStageBean pregnant(String dueDate) {
        LifeStageBean stage = new LifeStageBean();
        stage.life_stage = "1";
        stage.due_date = dueDate;
        return stage;
    }

    @Test
    public void wrongStoredPasswordFallsBackToLoggedOutRoute() {
        server.register("13800000002", "secret2");
        storeCredentials("13800000002", "wrong");

        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Intent next = nextStarted(start);
        assertEquals(ChooseStateActivity.class.getName(), next.getComponent().getClassName());
        // The failed login leaves the stored token as an empty string.
        assertEquals("", new SharedPreferencesHelper(start).getString("token"));
    }
}
