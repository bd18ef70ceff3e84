/*
 * Covers the older version's standalone screens, with each test logging in under its own phone
 * number so records and point totals belong to that test alone. Each test acts through the
 * screen's views, then checks what the screen did: finishing, showing a toast or starting the next
 * intent. It also checks what the server recorded, either through server.oldVersion's maps or by
 * fetching pages with OldMallTest.get. firstMessageRead is the condition the message test waits on
 * to see the read flag reach the server.
 */
package com.belderix.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belderix.android.AppTestBase;
import com.belderix.android.R;
import com.belderix.android.util.SharedPreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import backend.Account;

/** The older version's screens beside the mall: advice, blacklist, daily tasks, messages, pages, photo post. */
@RunWith(RobolectricTestRunner.class)
public class OldScreensTest extends AppTestBase {

    @Test
    public void adviceIsSentAndAnEmptyOneRefused() throws Exception {
        Account me = loginAs("13920000011", "old011");
        AdviceActivity advice = screen(AdviceActivity.class);
        // Sending with nothing typed must be refused with a toast and leave the screen open.
        click(advice.tv_put);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertFalse(advice.isFinishing());

        advice.et_advice.setText("希望增加更多辅食食谱");
        // After the ten characters typed, 130 remain, so the limit the counter keeps is 140.
        assertEquals("您还可以输入130字", advice.tv_adviceLong.getText().toString());
        click(advice.tv_put);
        assertTrue(waitFor(advice::isFinishing));
        assertEquals("希望增加更多辅食食谱", server.oldVersion.advice.get(me.id).get(0));
        // The new account starts at zero, so ten points after one piece of advice is the task's
        // pay.
        assertEquals(10, me.totalScore); // the advice task pays once a day
    }

    @Test
    public void aBlockedUserIsListedAndRemoved() throws Exception {
        loginAs("13920000012", "old012");
        BlackListActivity black = screen(BlackListActivity.class);
        ListView list = black.findViewById(R.id.lv_black_list);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3)); // head + 2
        // Position 1 is the first blocked user, below the header.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("广告小号", ((TextView) row.findViewById(R.id.tv_black_name)).getText().toString());
        click(row.findViewById(R.id.tv_black_remove));
        // Removing one user leaves the header plus the remaining user, who moves up to position 1.
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 2));
        assertEquals("刷屏用户", ((TextView) list.getAdapter().getView(1, null, list)
                .findViewById(R.id.tv_black_name)).getText().toString());

        // A second instance of the screen loads from the server again, showing the removal was
        // stored and not only dropped from the local list.
        BlackListActivity again = screen(BlackListActivity.class);
        ListView reloaded = again.findViewById(R.id.lv_black_list);
        assertTrue(waitFor(() -> reloaded.getAdapter() != null && reloaded.getAdapter().getCount() == 2));
    }

    @Test
    public void theDailyCheckInPaysAndShowsTheStreak() throws Exception {
        Account me = loginAs("13920000013", "old013");
        EveryTaskActivity tasks = screen(EveryTaskActivity.class);
        RecyclerView list = tasks.findViewById(R.id.recycler_view);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 9)); // header + 8
        RecyclerView.Adapter adapter = list.getAdapter();
        // The holder is created with view type 1 and bound by hand so the row can be read without
        // the RecyclerView laying it out.
        RecyclerView.ViewHolder checkIn = adapter.createViewHolder(list, 1);
        adapter.bindViewHolder(checkIn, 4); // task 3, under the header
        assertEquals("每日签到", ((TextView) checkIn.itemView.findViewById(R.id.tv_task_name)).getText().toString());
        click(checkIn.itemView);
        Intent dialog = nextStarted(tasks);
        assertEquals(SignInDialogActivity.class.getName(), dialog.getComponent().getClassName());
        // A first check-in starts a streak of one day and pays five points, which shows in the
        // account total.
        assertEquals(1, dialog.getIntExtra("continuous_days", 0));
        assertEquals(5, me.totalScore);
        // Binding the same position again rereads the adapter's data, which the check-in has
        // marked as done.
        adapter.bindViewHolder(checkIn, 4);
        assertEquals("已完成", ((TextView) checkIn.itemView.findViewById(R.id.cb_task)).getText().toString());
    }

    @Test
    public void aMessageOpensAndIsMarkedRead() throws Exception {
        loginAs("13920000014", "old014");
        SharedPreferencesHelper prefs = new SharedPreferencesHelper(RuntimeEnvironment.getApplication());
        prefs.putString("new_message_amount", "3"); // as the home page keeps the unread count
        MsgTipActivity messages = screen(MsgTipActivity.class);
        ListView list = messages.findViewById(R.id.lv_msg);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 3));
        // Position 1 is the first message; the list needed more than three rows before this click.
        list.performItemClick(null, 1, 0);
        Intent detail = nextStarted(messages);
        assertEquals(MsgdetailsTipActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("欢迎使用孕小二", detail.getStringExtra("name"));
        String token = prefs.getString("token");
        // One opened message has to change both the server's read flag and the unread count kept
        // locally, from 3 down to 2.
        assertTrue(waitFor(() -> firstMessageRead(token)));
        assertTrue(waitFor(() -> "2".equals(prefs.getString("new_message_amount"))));
        MsgdetailsTipActivity page = open(detail);
        // The message text is fetched from the server directly, and the page's WebView must have
        // loaded the URL passed in the intent.
        assertTrue(OldMallTest.get("old_message.php?id=1").contains("完成任务领营养币"));
        assertEquals(detail.getStringExtra("url"), shadowOf((WebView) page.findViewById(R.id.wv_message_content)).getLastLoadedUrl());
    }

    /**
     * Fetches the message list with the given token and reports whether the first entry's is_read
     * equals 1. Gson reads JSON numbers in an untyped Map as Double, hence 1.0. Any failure, such
     * as a missing list, a null field or a network error, returns false, so the surrounding
     * waitFor just sees the condition as not yet met.
     */
    static boolean firstMessageRead(String token) {
        try {
            java.util.Map<?, ?> reply = new com.google.gson.Gson().fromJson(
                    OldMallTest.get("get_message_list.php?token=" + token), java.util.Map.class);
            return ((java.util.Map<?, ?>) ((java.util.List<?>) reply.get("content")).get(0)).get("is_read").equals(1.0);
        } catch (Exception e) {
            return false;
        }
    }

    @Test
    public void theCoinPageLoadsFromTheServer() throws Exception {
        loginAs("13920000015", "old015");
        CoinIntroduceActivity coin = screen(CoinIntroduceActivity.class);
        String url = shadowOf((WebView) coin.findViewById(R.id.webView_coin_introduce)).getLastLoadedUrl();
        // The URL has to point at the test server and name the page, and the server has to serve
        // content for that page.
        assertTrue(url.startsWith(server.baseUrl()) && url.endsWith("about_nutrition_currency.php"));
        assertTrue(OldMallTest.get("about_nutrition_currency.php").contains("营养币"));
    }

    @Test
    public void aPhotoIsPostedToTheCircle() throws Exception {
        Account me = loginAs("13920000016", "old016");
        // A real 20 by 20 JPEG is written to the cache directory so the post has an actual file
        // behind it.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo_old.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // feedItem holds the chosen images as a JSON array of objects with an imgPath; it is the
        // only place this test gives the share screen the photo's path.
        new SharedPreferencesHelper(RuntimeEnvironment.getApplication())
                .putString("feedItem", "[{\"imgPath\":\"" + photo.getAbsolutePath() + "\"}]");
        ShareCommentsActivity share = screen(ShareCommentsActivity.class);
        share.etArticle.setText("今天的孕肚照");
        click(share.commitBtn);
        assertTrue(waitFor(share::isFinishing));
        assertEquals("今天的孕肚照", server.oldVersion.posts.get(me.id).get(0).get("title"));
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFansActivityOpensAsTheCommunityUser() throws Exception {
        loginAs("13920000017", "old017");
        FunsActivity fans = screen(FunsActivity.class);
        RecyclerView list = fans.recyclerView_list;
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4)); // header, 2, footer
        // Position 1 is the first of the two items after the header.
        RecyclerView.ViewHolder first = list.getAdapter().createViewHolder(list, 1);
        list.getAdapter().bindViewHolder(first, 1);
        click(first.itemView);
        Intent page = nextStarted(fans);
        assertEquals(ProductDetailsActivity.class.getName(), page.getComponent().getClassName());
        // The item opens in ProductDetailsActivity with a URL that ends in a redirect to the
        // community article.
        assertTrue(page.getStringExtra("url").endsWith("redirect_url-http://sns.community.example/community/?/article/901"));
    }

    @Test
    public void anArticleIsContributedAndOneWithoutTitleRefused() throws Exception {
        Account me = loginAs("13920000018", "old018");
        ContributeArticleActivity contribute = screen(ContributeArticleActivity.class);
        // Submitting with an empty title is refused before anything is posted.
        click(contribute.findViewById(R.id.commitBtn));
        assertEquals("亲，你把标题忘了呢！", ShadowToast.getTextOfLatestToast());

        contribute.etArticleTitle.setText("孕期散步的好处");
        ((android.widget.EditText) contribute.richText.getChildAt(0)).setText("每天散步半小时，心情好。");
        // The rich-text editor's first child is its text field; filling it supplies the body that
        // is checked on the server.
        click(contribute.findViewById(R.id.commitBtn));
        assertTrue(waitFor(contribute::isFinishing));
        assertEquals("孕期散步的好处", server.oldVersion.posts.get(me.id).get(0).get("title"));
        assertTrue(((String) server.oldVersion.posts.get(me.id).get(0).get("message")).contains("每天散步半小时"));
    }

    @Test
    public void theRecommendPageLoadsFromTheServer() throws Exception {
        // No login happens here; the page is loaded without an account.
        RecommendActivity recommend = screen(RecommendActivity.class);
        String url = shadowOf(recommend.wvRecommend).getLastLoadedUrl();
        assertTrue(url.startsWith(server.baseUrl()) && url.endsWith("get_recommend.php"));
        assertTrue(OldMallTest.get("get_recommend.php").contains("精彩推荐"));
    }
}
