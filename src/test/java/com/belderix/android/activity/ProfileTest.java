/*
 * Tests the profile screen opened from the Mine tab's avatar: a new avatar through gallery pick
 * and crop, a new nickname, refusing a blank or taken nickname, and binding WeChat. Results
 * between activities are delivered by hand with receiveResult, since each screen is opened on its
 * own. The server's account records are read to confirm what was saved. openProfile is the shared
 * way in for three of the tests, and jpeg writes the small images the avatar test answers the pick
 * and crop steps with.
 */
package com.belderix.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.belderix.android.AppTestBase;
import com.belderix.android.R;
import com.belderix.android.fragment.ImageChooserDialog;
import com.belderix.android.fragment.MineFragment;
import com.belderix.android.util.SharedPreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import backend.Account;
import backend.WeChatUser;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends AppTestBase {

    /**
     * Opens the Mine tab for the given phone, clicks the avatar, and opens the activity that click
     * started.
     */
    private static PersonalCeterActivity openProfile(String phone) throws Exception {
        MineFragment mine = MineTabTest.openMineTab(phone, "mine01");
        click(mine.getView().findViewById(R.id.iv_avatar));
        return open(nextStarted(mine.getActivity()));
    }

    @Test
    public void aNewAvatarFromTheGalleryIsUploadedAndShown() throws Exception {
        // Camera and storage are granted up front so the app's permission checks pass without a
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MineFragment mine = MineTabTest.openMineTab("13900000011", "mine01");
        click(mine.getView().findViewById(R.id.iv_avatar));
        PersonalCeterActivity profile = open(nextStarted(mine.getActivity()));
        click(profile.findViewById(R.id.rl_alterPhoto));
        ImageChooserDialog chooser = fragment(profile, ImageChooserDialog.class);
        // Choosing the gallery starts a pick for a result, which the test answers with a JPEG it
        // wrote itself.
        click(chooser.getView().findViewById(R.id.tv_gallery));

        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picked = jpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg"));
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // the system's crop screen writes its output where the app asked, then answers
        Intent crop = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // jpeg creates the parent directories first, since the folder in the app's chosen output
        // path may not exist yet.
        jpeg(new File(((Uri) crop.getParcelableExtra("output")).getPath()));
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, null);

        Account me = server.account("13900000011");
        // The upload counts as done once the server account has a non-empty image URL, which must
        // then be served with HTTP 200.
        assertTrue(waitFor(() -> !me.imageUrl.isEmpty()));
        HttpURLConnection served = (HttpURLConnection) new URL(me.imageUrl).openConnection();
        assertEquals(200, served.getResponseCode());
        // Right after the upload, the stored image_url is the local temp file; it only becomes the
        // server's URL after the Mine tab refreshes.
        assertTrue(waitFor(() -> new SharedPreferencesHelper(profile).getString("image_url").endsWith("tempAvatarImg.jpg")));

        // back on the Mine tab, the avatar comes from the server
        profile.finish();
        // onResume is called directly so the Mine tab reloads the profile.
        mine.onResume();
        assertTrue(waitFor(() -> me.imageUrl.equals(new SharedPreferencesHelper(profile).getString("image_url"))));
    }

    @Test
    public void aNewNicknameIsSavedAndShown() throws Exception {
        PersonalCeterActivity profile = openProfile("13900000012");
        click(profile.findViewById(R.id.rl_alterName));
        Intent toAlter = shadowOf(profile).getNextStartedActivityForResult().intent;
        AlterNameActivity alter = open(toAlter);
        ((EditText) alter.findViewById(R.id.etwd_name)).setText("十区新名字");
        click(alter.findViewById(R.id.tv_save));
        assertTrue(waitFor(alter::isFinishing));

        assertEquals("十区新名字", server.account("13900000012").nickName);
        // The alter screen's own result code and intent are passed back to the profile, which
        // updates its name row from them.
        shadowOf(profile).receiveResult(toAlter, shadowOf(alter).getResultCode(), shadowOf(alter).getResultIntent());
        assertEquals("十区新名字", ((TextView) profile.findViewById(R.id.tv_nameContent)).getText().toString());
    }

    @Test
    public void aTakenOrEmptyNicknameIsRefused() throws Exception {
        // Another account is given the wanted nickname so the server finds it taken.
        Account other = storeLogin("13900000013", "mine01");
        other.nickName = "十区已占用";
        PersonalCeterActivity profile = openProfile("13900000014");
        // The alter-name intent is built by hand with an old name and type 0 instead of going
        // through the profile's row.
        Intent toAlter = new Intent(profile, AlterNameActivity.class).putExtra("name", "旧名字").putExtra("type", 0);

        AlterNameActivity alter = open(toAlter);
        ((EditText) alter.findViewById(R.id.etwd_name)).setText("  ");
        click(alter.findViewById(R.id.tv_save));
        // A name made only of spaces is treated as empty.
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) alter.findViewById(R.id.etwd_name)).setText("十区已占用");
        click(alter.findViewById(R.id.tv_save));
        // the name passes the word check; change_nick_name.php refuses it
        assertTrue(waitFor(() -> "小二刚才走神了，您再试试".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(!alter.isFinishing());
        // The nickname stays the one the account started with.
        assertEquals("用户0014", server.account("13900000014").nickName);
    }

    @Test
    public void bindingWeChatShowsItAndPaysTheProfileTask() throws Exception {
        WeChatUser.forget(server); // the share SDK stand-in signs in one WeChat user for the whole suite
        try {
            PersonalCeterActivity profile = openProfile("13900000015");
            click(profile.findViewById(R.id.rl_alterWeiChat));
            Account me = server.account("13900000015");
            // Binding pays the profile task, so the stored total reaching 20 shows the binding has
            // been handled.
            assertTrue(waitFor(() -> "20".equals(new SharedPreferencesHelper(profile).getString("total_score"))));
            assertEquals(20, me.totalScore);
            assertEquals("Wechat用户", me.weixinNickName);
            assertEquals("Wechat用户", ((TextView) profile.findViewById(R.id.tv_weiChatContent)).getText().toString());
        } finally {
            // Forgetting the user again in finally keeps the bound WeChat user from reaching later
            // tests, even when an assertion fails.
            WeChatUser.forget(server);
        }
    }

    /**
     * Writes a 40 by 40 red JPEG at quality 90 to the file, creating its parent directories first,
     * and returns the same file so calls can be chained.
     */
    static File jpeg(File file) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
