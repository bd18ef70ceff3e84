/*
 * Runs the circle publishing flow under Robolectric against the backend objects held in server.
 * The first test logs in, writes a post with text and one device photo, and sends it. It then
 * checks the stored post, the "my posts" list and the review page, and, after the backend passes
 * the review, the latest feed and the circle's own page. The other two tests check that the title
 * rules keep a post from being stored, and that deleting backwards below an inserted photo removes
 * it from the editor. The steps reached through CircleSteps, such as openCircleTab, textView and
 * deviceImage, carry the view searching and the device setup.
 */
package com.belderix.android.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static com.belderix.android.circle.CircleSteps.*;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belderix.android.AppTestBase;
import com.belderix.android.R;
import com.belderix.android.activity.CheckingArticalDetailActivity;
import com.belderix.android.activity.CircleDetailsActivity;
import com.belderix.android.activity.CirclePublishArticalActivity;
import com.belderix.android.activity.Main2Activity;
import com.belderix.android.activity.MineFunctionalActivity;
import com.belderix.android.camera.multi_image_selector.MultiImageSelectorActivity;
import com.belderix.android.fragment.CircleHomeLatestArticalsFragment;
import com.belderix.android.view.richEdit.ArticalEditorArea;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.Account;
import backend.Circles;

/** Publishing a post with a photo: under review in "my posts", then, once passed, in the feed and its circle. */
@RunWith(RobolectricTestRunner.class)
public class CirclePublishTest extends AppTestBase {

    @Test
    public void aPostWithAPhotoWaitsForReviewThenShowsInTheFeedAndItsCircle() throws Exception {
        Account me = loginAs("13890000003", "secret93");
        Circles.Circle early = circle("孕早期");
        // The account's login code goes into the circle's member list on the backend before any
        // screen opens, so every screen that loads afterwards sees the membership.
        early.members.add(me.loginCode);
        // deviceImage writes a real JPEG and registers it with the fake MediaStore provider, which
        // is why the selector grid is later expected to hold exactly one picture.
        File photo = deviceImage("IMG_0301.jpg");

        Main2Activity main = openCircleTab();
        click(main.findViewById(R.id.circlehome_publishbutton));
        CirclePublishArticalActivity publish = open(nextStarted(main));
        TextView circleName = publish.findViewById(R.id.circle_name);
        // The circle name is filled in after the screen opens, so it is polled with waitFor rather
        // than read once.
        assertTrue(waitFor(() -> "孕早期".equals(circleName.getText().toString())));
        ((EditText) publish.findViewById(R.id.title)).setText("九区第一次产检的经历");
        ArticalEditorArea editor = publish.findViewById(R.id.richText);
        ((EditText) editor.getChildAt(0)).setText("今天第一次产检，一切都很顺利，医生说宝宝很好。");

        // a photo from the device's pictures
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Both storage permissions are granted beforehand, and the tap is then expected to have
        // opened a dialog that offers the choose-picture option.
        tap(publish.findViewById(R.id.seletpicture_btn));
        Dialog chooser = ShadowDialog.getLatestDialog();
        click(chooser.findViewById(R.id.choosepicture));
        // The pick intent is kept because receiveResult needs the same request intent to route the
        // selector's result back to the publish screen.
        Intent pick = nextStarted(publish);
        MultiImageSelectorActivity selector = open(pick);
        GridView grid = findGrid(selector.getWindow().getDecorView());
        assertTrue(waitFor(() -> grid.getAdapter().getCount() == 1));
        // Clicking position 0 chooses the only photo listed; the done button is then found by its
        // label, which reads 1/1 with that single photo chosen.
        grid.performItemClick(null, 0, 0);
        click(textView(selector.getWindow().getDecorView(), "完成(1/1)"));
        // Robolectric does not pass results between activities by itself, so the selector's result
        // intent is handed to the publish screen by hand, the way onActivityResult would receive
        // it.
        shadowOf(publish).receiveResult(pick, Activity.RESULT_OK, shadowOf(selector).getResultIntent());
        // In the editor, child 0 is the body text, and an inserted photo arrives as a
        // ConstraintLayout at index 1.
        assertTrue(waitFor(() -> editor.getChildAt(1) instanceof ConstraintLayout));

        // The title bar's right text acts as the send button; the test waits until the activity is
        // finishing before it reads the toast.
        tap(publish.findViewById(R.id.title_right_text));
        assertTrue(waitFor(() -> publish.isFinishing()));
        assertEquals("已发表，管理员会尽快审核", ShadowToast.getTextOfLatestToast());
        // The newest post is the last entry in the backend's list, so it is taken from the end.
        Circles.Post post = server.circles.posts.get(server.circles.posts.size() - 1);
        assertEquals("九区第一次产检的经历", post.title);
        assertEquals(me.loginCode, post.authorId);
        assertEquals(Circles.REVIEWING, post.state);
        // The body keeps the photo as a URL between [pic] and [/pic] markers. The non-greedy .*?
        // stops at the first closing tag, so group 1 is a single URL even when more pictures
        // follow.
        Matcher pic = Pattern.compile("\\[pic\\](.*?)\\[/pic\\]").matcher(post.content);
        assertTrue(pic.find());
        // fetch gives -1 on any failure and the byte count otherwise, so a value above 0 proves
        // the uploaded file is served and not empty. It is polled because it may only succeed
        // after a delay.
        assertTrue(waitFor(() -> fetch(pic.group(1)) > 0)); // the photo itself went up

        // "my posts": under review, and it opens as a post being checked
        MineFunctionalActivity mine = open(new Intent(publish, MineFunctionalActivity.class)
                .putExtra(MineFunctionalActivity.TAG_FUNCTIONAL_CAT, MineFunctionalActivity.FUNCTIONAL_POST));
        View myPosts = mine.getWindow().getDecorView();
        assertTrue(waitFor(() -> textView(myPosts, "九区第一次产检的经历") != null));
        assertNotNull(textView(myPosts, "审核中"));
        // The click goes to the parent of the title TextView, which is the row view holding it,
        // rather than to the text alone.
        click((View) textView(myPosts, "九区第一次产检的经历").getParent());
        Intent checking = nextStarted(mine);
        assertEquals(CheckingArticalDetailActivity.class.getName(), checking.getComponent().getClassName());
        CheckingArticalDetailActivity page = open(checking);
        WebView web = page.findViewById(R.id.artical_webview);
        assertTrue(waitFor(() -> shadowOf(web).getLastLoadedUrl() != null));
        String pageUrl = shadowOf(web).getLastLoadedUrl();
        // The review page's HTML must show the same photo URL as an img tag that is capped to the
        // page width.
        assertTrue(read(pageUrl).contains("<img style=\"max-width:100%\" src=\"" + pic.group(1) + "\">"));

        // a moderator passes it: the latest feed and the circle show it
        server.circles.review(post.id, true);
        // A fresh main screen is opened only after the backend passes the review, so the feed is
        // loaded after the change.
        Main2Activity home = openCircleTab();
        CircleHomeLatestArticalsFragment latest = fragment(home, CircleHomeLatestArticalsFragment.class);
        // Lists only make their rows once they are laid out, so each poll lays out the fragment's
        // tree before searching it for the title.
        assertTrue(waitFor(() -> {
            layout(latest.getView());
            return textView(latest.getView(), "九区第一次产检的经历") != null;
        }));
        // The circle page takes the circle's id as a string extra named circle_item_id.
        CircleDetailsActivity circlePage = open(new Intent(home, CircleDetailsActivity.class)
                .putExtra("circle_item_id", String.valueOf(early.id)));
        assertTrue(waitFor(() -> {
            layout(circlePage.findViewById(R.id.recyclerview));
            return textView(circlePage.getWindow().getDecorView(), "九区第一次产检的经历") != null;
        }));
    }

    @Test
    public void aTitleUnderSixCharactersIsRefused() throws Exception {
        Account me = loginAs("13890000004", "secret94");
        Circles.Circle late = circle("孕晚期");
        late.members.add(me.loginCode);
        // The post count is recorded first, so the end of the test can prove that neither refused
        // send stored anything.
        int before = server.circles.posts.size();
        // screen opens the publish page directly with the circle's id and name as extras, skipping
        // the circle tab.
        CirclePublishArticalActivity publish = screen(CirclePublishArticalActivity.class,
                "circleid", String.valueOf(late.id), "circlename", late.name);
        ArticalEditorArea editor = publish.findViewById(R.id.richText);
        ((EditText) editor.getChildAt(0)).setText("三十二周了，腰越来越酸，晚上睡不好。");

        // The first send has no title at all and gets the forgotten-title toast. The second uses a
        // four-character title, which is under the 6 to 40 range named in the next toast.
        tap(publish.findViewById(R.id.title_right_text));
        assertEquals("亲，你把标题忘了呢！", ShadowToast.getTextOfLatestToast());
        ((EditText) publish.findViewById(R.id.title)).setText("腰好酸啊");
        tap(publish.findViewById(R.id.title_right_text));
        assertEquals("标题字数要求6-40个", ShadowToast.getTextOfLatestToast());
        // After both refusals the screen is still open and the backend holds the same number of
        // posts.
        assertEquals(false, publish.isFinishing());
        assertEquals(before, server.circles.posts.size());
    }

    @Test
    public void backspaceUnderAPhotoTakesThePhotoOut() throws Exception {
        loginAs("13890000032", "secret932");
        Circles.Circle early = circle("孕早期");
        CirclePublishArticalActivity publish = screen(CirclePublishArticalActivity.class,
                "circleid", String.valueOf(early.id), "circlename", early.name);
        ArticalEditorArea editor = publish.findViewById(R.id.richText);
        // addPicture inserts the photo block directly, without the selector. Idling the main
        // looper for a second lets any posted work run before child 1 is checked.
        editor.addPicture("IMG_0302.jpg", "/sdcard/DCIM/IMG_0302.jpg", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(editor.getChildAt(1) instanceof ConstraintLayout);

        // Child 2 is the text field that sits after the photo. A delete key-down there leaves two
        // children, and the second is a text field again.
        editor.getChildAt(2).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertEquals(2, editor.getChildCount());
        assertTrue(editor.getChildAt(1) instanceof EditText);
    }

    /**
     * Returns the body's length in bytes, 0 for an empty body, or -1 if opening or reading fails
     * for any reason, so callers can poll until it turns positive.
     */
    static int fetch(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes().length;
        } catch (Exception e) {
            return -1;
        }
    }
}
