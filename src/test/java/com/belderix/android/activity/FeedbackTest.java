/*
 * Sends feedback from Settings and checks what the server records. FeedbackTest logs in through
 * the Mine tab, taps Settings, opens the feedback screen, then attaches a photo by answering the
 * image picker's result with a freshly written JPEG and submits the text. The server's last
 * feedback entry must carry the account, the text and a .jpg photo, and the account's score must
 * reach 10. An empty submission must show a toast and leave the feedback list unchanged.
 */
package com.belderix.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.belderix.android.AppTestBase;
import com.belderix.android.R;
import com.belderix.android.camera.multi_image_selector.MultiImageSelector;
import com.belderix.android.camera.multi_image_selector.MultiImageSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import backend.Account;
import backend.Mine;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest extends AppTestBase {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the start command's mode: the photo is decoded for real
    public void feedbackWithAPhotoIsSentAndEarnsItsPoints() throws Exception {
        // Picking a photo reads external storage, so the permission is granted before the screen
        // asks for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        SettingActivity settings = open(nextStartedFrom("13900000031"));
        click(settings.yijian_linear);
        TuCaoActivity tucao = open(nextStarted(settings));
        assertTrue(waitFor(() -> tucao.tucaotips_tv.getText().toString().startsWith("您的每一条吐槽")));

        click(tucao.selected_imageview);
        // The photo button starts MultiImageSelectorActivity for a result. The test answers that
        // request itself with the path of a written JPEG.
        Intent pick = shadowOf(tucao).getNextStartedActivityForResult().intent;
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
        File photo = ProfileTest.jpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), "tucao.jpg"));
        shadowOf(tucao).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra(MultiImageSelector.EXTRA_TUCAO_PATH, photo.getPath()));
        // A decoded drawable shows that the returned path was read. This decoding is why the test
        // runs in native graphics mode.
        assertNotNull(tucao.selected_imageview.getDrawable());

        tucao.comments_tv.setText("十区：希望增加夜间模式");
        click(tucao.tv_save);
        confirmLatestDialog(); // 吐槽成功
        assertTrue(tucao.isFinishing());

        // The submitted entry is the last one appended to the server's feedback list.
        Mine.Feedback sent = server.mine.feedback.get(server.mine.feedback.size() - 1);
        Account me = server.account("13900000031");
        assertEquals(me, sent.account);
        assertEquals("十区：希望增加夜间模式", sent.content);
        assertTrue(sent.photo.endsWith(".jpg"));
        // Points are credited asynchronously, so the score is polled rather than read once.
        assertTrue(waitFor(() -> me.totalScore == 10)); // the feedback task, 2010
    }

    @Test
    public void emptyFeedbackIsNotSent() throws Exception {
        SettingActivity settings = open(nextStartedFrom("13900000032"));
        click(settings.yijian_linear);
        TuCaoActivity tucao = open(nextStarted(settings));
        // The count taken before the tap lets the test check that the empty submission added no
        // entry.
        int before = server.mine.feedback.size();
        click(tucao.tv_save);
        assertEquals("请输入您的意见", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.mine.feedback.size());
    }

    /**
     * Logs in as the given phone with the Mine tab, taps its settings button, and returns the
     * intent for the Settings screen.
     */
    private static Intent nextStartedFrom(String phone) throws Exception {
        com.belderix.android.fragment.MineFragment mine = MineTabTest.openMineTab(phone, "mine01");
        click(mine.getView().findViewById(R.id.btn_setting));
        return nextStarted(mine.getActivity());
    }
}
