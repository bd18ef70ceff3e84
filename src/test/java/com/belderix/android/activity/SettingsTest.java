/*
 * Tests the settings screen reached from the mine tab: the cache size and clearing it, the version
 * check against the server's published version code, and the about screen. openSettings logs in
 * through MineTabTest, taps the settings button and opens the started activity. dialogText reads a
 * text view from the dialog that is currently showing.
 */
package com.belderix.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belderix.android.AppTestBase;
import com.belderix.android.R;
import com.belderix.android.fragment.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTestBase {

    private static SettingActivity openSettings(String phone) throws Exception {
        MineFragment mine = MineTabTest.openMineTab(phone, "mine01");
        click(mine.getView().findViewById(R.id.btn_setting));
        return open(nextStarted(mine.getActivity()));
    }

    /**
     * Returns an empty string instead of null when no dialog is showing or the view is absent.
     * This lets polling conditions call contains or startsWith before the dialog appears.
     */
    private static String dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView view = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    @Test
    public void clearsTheImageCache() throws Exception {
        SettingActivity settings0 = openSettings("13900000021");
        // A 2048-byte file is written under the picasso cache folder after the first settings
        // screen has opened. A second settings instance is then opened so the size is measured
        // with the file present: 2048 / 1024 gives 2.00KB.
        File cached = new File(settings0.getCacheDir(), "picasso-cache/a.png");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        SettingActivity settings = open(new Intent(settings0, SettingActivity.class));
        assertEquals("2.00KB", settings.tv_cache.getText().toString());

        click(settings.all_clear);
        // Clearing may finish after the click returns, so 0KB is polled before checking that the
        // file is gone.
        assertTrue(waitFor(() -> "0KB".equals(settings.tv_cache.getText().toString())));
        assertFalse(cached.exists());
    }

    @Test
    public void checksForANewVersion() throws Exception {
        SettingActivity settings = openSettings("13900000022");
        int published = server.home.versionCode;
        // The server's version code is shared by every test. Restoring it in finally keeps the
        // published value in place even when an assertion fails.
        try {
            server.home.versionCode = 1; // the installed one
            click(settings.genxin_linear);
            assertTrue(waitFor(() -> dialogText(R.id.text_content).contains("您已经是最新版本了")));
            click(ShadowDialog.getLatestDialog().findViewById(R.id.ok_text));

            // Code 2 is above the installed code 1, so the update dialog's title should now start
            // with the new-version prefix.
            server.home.versionCode = 2;
            click(settings.genxin_linear);
            assertTrue(waitFor(() -> dialogText(R.id.tv_update_title).startsWith("发现新版本V")));
        } finally {
            server.home.versionCode = published;
        }
    }

    @Test
    public void aboutShowsTheVersionAndTheServersRows() throws Exception {
        SettingActivity settings = openSettings("13900000024");
        click(settings.guanyu_linear);
        AboutActivity about = open(nextStarted(settings));
        assertEquals("“孕小二”V1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        assertTrue(waitFor(() -> ((TextView) about.findViewById(R.id.tv_weibo)).getText().toString().contains("@孕小二")));
    }
}
