/*
 * Robolectric tests of a circle post's page and the screens it leads to. They cover reading,
 * posting and replying to comments, paging through the user's own comments, and liking, reporting
 * or deleting a comment. They also cover liking the post, following its author across both
 * profiles, and an ad whose in-app web page starts a share through its script bridge. Tests reach
 * the page from a circle's post list or with openPost, send comments through the sheet dialog with
 * send, and check results both on screen and in server.circles. lastComment takes the end of the
 * server's comment list, and listedOn waits for a profile tab's rows.
 */
package com.belderix.android.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static com.belderix.android.circle.CircleSteps.*;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belderix.android.AppTestBase;
import com.belderix.android.R;
import com.belderix.android.activity.CircleArticalDetailActivity;
import com.belderix.android.activity.CircleDetailsActivity;
import com.belderix.android.activity.CommunityCircleActivity;
import com.belderix.android.activity.MineFunctionalActivity;
import com.belderix.android.activity.ShareActivity;
import com.belderix.android.activity.UserInfoActivity;
import com.belderix.android.view.CircleWebView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Account;
import backend.Circles;
import space.sye.z.library.RefreshRecyclerView;

/** A post's page: its comments, commenting and replying, a comment's menu, liking the post, following its author. */
@RunWith(RobolectricTestRunner.class)
public class CirclePostTest extends AppTestBase {
    /**
     * Title of a seeded post; tests find its row or check the page title by this text.
     */
    private static final String POST = "28周了，胎动越来越明显";
    /**
     * Text of the first seeded comment on that post; tests wait for it as the sign that the
     * comments have loaded.
     */
    private static final String SEEDED_COMMENT = "每天早中晚各数一小时，记下来就好";

    @Test
    public void aPostOpensWithItsCommentsAndACommentAndAReplyAppear() throws Exception {
        Account me = loginAs("13890000005", "secret95");
        // Membership is added on the server directly, so the circle page opens for a member.
        circle("孕晚期").members.add(me.loginCode);
        // The circle page takes its id as a string extra under circle_item_id.
        CircleDetailsActivity circlePage = screen(CircleDetailsActivity.class, "circle_item_id", String.valueOf(circle("孕晚期").id));
        ViewGroup posts = ((space.sye.z.library.RefreshRecyclerView) circlePage.findViewById(R.id.recyclerview)).getmRecyclerView();
        assertTrue(waitFor(() -> row(posts, POST) != null));
        tap(row(posts, POST));
        CircleArticalDetailActivity page = open(nextStarted(circlePage));
        // The decor view covers the whole window, header and comment list alike.
        View screen = page.getWindow().getDecorView();
        assertTrue(waitFor(() -> textView(screen, SEEDED_COMMENT) != null));
        assertEquals(POST, ((TextView) page.findViewById(R.id.artical_title)).getText().toString());
        assertEquals("圈圈妈妈", ((TextView) page.findViewById(R.id.author_name)).getText().toString());

        // a comment on the post
        tap(page.findViewById(R.id.edittext));
        // The sheet is the latest dialog because tapping the edit field opened it.
        send(ShadowDialog.getLatestDialog(), "九区来学习一下，谢谢");
        assertTrue(waitFor(() -> textView(screen, "九区来学习一下，谢谢") != null));
        // lastComment reads the newest entry of the server's list, which must be this comment.
        Circles.Comment comment = lastComment();
        assertEquals(me.loginCode, comment.userId);
        // A top-level comment has no replyTo.
        assertNull(comment.replyTo);

        // a reply to the seeded comment
        View seeded = row(comments(page), SEEDED_COMMENT);
        // click_reply opens the sheet set up for a reply; its hint names the author of the comment
        // being answered.
        tap(seeded.findViewById(R.id.click_reply));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("回复:暖暖妈", ((EditText) dialog.findViewById(R.id.edit_text)).getHint().toString());
        send(dialog, "谢谢分享，我也试试");
        assertTrue(waitFor(() -> row(comments(page), "谢谢分享，我也试试") != null));
        View reply = row(comments(page), "谢谢分享，我也试试");
        assertEquals("暖暖妈", ((TextView) reply.findViewById(R.id.replyto_name)).getText().toString());
        // replyTo holds the answered comment, so its details equal the seeded text.
        assertEquals(SEEDED_COMMENT, lastComment().replyTo.details);

        // both are among "my comments"
        MineFunctionalActivity mine = open(new Intent(page, MineFunctionalActivity.class)
                .putExtra(MineFunctionalActivity.TAG_FUNCTIONAL_CAT, MineFunctionalActivity.FUNCTIONAL_COMMENTS));
        View myComments = mine.getWindow().getDecorView();
        assertTrue(waitFor(() -> {
            // Layout on each try binds newly arrived rows before searching.
            layout(myComments);
            return textView(myComments, "谢谢分享，我也试试") != null && textView(myComments, "九区来学习一下，谢谢") != null;
        }));
        // A reply is listed with the answered author's name and a full-width colon before it.
        assertNotNull(textView(myComments, "暖暖妈："));
    }

    @Test
    public void myCommentsBringTheirNextPageAtTheEndOfTheList() throws Exception {
        Account me = loginAs("13890000041", "secret941");
        // Sixteen comments by this user on post 1001, ids 9001 to 9016, are added so the list
        // needs more than one page.
        for (int i = 1; i <= 16; i++) {
            Circles.Comment c = new Circles.Comment();
            c.id = 9000 + i;
            c.postId = 1001;
            c.userId = me.loginCode;
            c.details = "我的第" + i + "条评论";
            c.postTime = "2026-12-01 10:00:00";
            server.circles.comments.add(c);
        }
        MineFunctionalActivity mine = open(new Intent(RuntimeEnvironment.getApplication(), MineFunctionalActivity.class)
                .putExtra(MineFunctionalActivity.TAG_FUNCTIONAL_CAT, MineFunctionalActivity.FUNCTIONAL_COMMENTS));
        RecyclerView list = ((RefreshRecyclerView) mine.findViewById(R.id.content_recycler)).getmRecyclerView();
        // The wait needs more than 15 adapter items, and then firstPage records the exact
        // first-page count.
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 15));
        int firstPage = list.getAdapter().getItemCount();

        View root = list.getRootView();
        // Measuring and laying out at 1080×1200 gives the RecyclerView a real size; without
        // layout, scrollBy cannot move it.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1200);
        // A scroll far past the end reaches the last row, where the list asks for its next page.
        list.scrollBy(0, 100000);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() > firstPage));
        // The count must grow by exactly one, e.g. a firstPage of 16 becomes 17.
        assertEquals(firstPage + 1, list.getAdapter().getItemCount());
    }

    @Test
    public void aCommentIsLikedReportedOrDeletedByItsAuthorAndAnEmptyOneIsRefused() throws Exception {
        Account me = loginAs("13890000006", "secret96");
        circle("孕晚期").members.add(me.loginCode);
        CircleArticalDetailActivity page = openPost(1001);
        View screen = page.getWindow().getDecorView();
        assertTrue(waitFor(() -> textView(screen, SEEDED_COMMENT) != null));
        // Index 0 of the server list is the seeded comment; later checks read its likers,
        // reporters and deleted flag directly.
        Circles.Comment seededComment = server.circles.comments.get(0);

        // like another's comment
        View seeded = row(comments(page), SEEDED_COMMENT);
        TextView likes = seeded.findViewById(R.id.approvetv);
        // The count is kept as text; e.g. "3" before must become "4" after the like.
        String before = likes.getText().toString();
        tap(likes);
        assertTrue(waitFor(() -> seededComment.likers.contains(me.loginCode)));
        waitFor(() -> !before.equals(likes.getText().toString())); // the app reads the stand-in's reply after it is sent
        assertEquals(String.valueOf(Integer.parseInt(before) + 1), likes.getText().toString());

        // report it: its menu offers no deleting
        tap(seeded.findViewById(R.id.click_more));
        Dialog menu = ShadowDialog.getLatestDialog();
        // On another user's comment the menu's delete view reads 举报, while on one's own it reads
        // 删除.
        assertEquals("举报", ((TextView) menu.findViewById(R.id.delete)).getText().toString());
        click(menu.findViewById(R.id.delete));
        assertTrue(waitFor(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast())));
        // Checked after the toast, by which point the reporter set must hold the user.
        assertTrue(seededComment.reporters.contains(me.loginCode));

        // a blank comment is not sent: the send button stays grey and the sheet stays open
        int count = server.circles.comments.size();
        tap(page.findViewById(R.id.edittext));
        Dialog sheet = ShadowDialog.getLatestDialog();
        send(sheet, "   ");
        tap(sheet.findViewById(R.id.edit_text)); // a moment for a request, were one sent
        assertEquals(count, server.circles.comments.size());
        // getCreatedFromResId tells which drawable resource the send button's background was made
        // from.
        assertEquals(R.drawable.round_corner_background_gray_d8,
                shadowOf(sheet.findViewById(R.id.send_text).getBackground()).getCreatedFromResId());
        assertTrue(sheet.isShowing());

        // the author deletes an own comment
        send(ShadowDialog.getLatestDialog(), "说错了，马上删掉");
        assertTrue(waitFor(() -> row(comments(page), "说错了，马上删掉") != null));
        // Taken right after the comment shows, while it is still the last one on the server.
        Circles.Comment mine = lastComment();
        tap(row(comments(page), "说错了，马上删掉").findViewById(R.id.click_more));
        menu = ShadowDialog.getLatestDialog();
        assertEquals("删除", ((TextView) menu.findViewById(R.id.delete)).getText().toString());
        click(menu.findViewById(R.id.delete));
        // The server marks the comment through its deleted flag.
        assertTrue(waitFor(() -> mine.deleted));
        assertTrue(waitFor(() -> row(comments(page), "说错了，马上删掉") == null));
        // The seeded comment by another user is left unmarked.
        assertFalse(seededComment.deleted);
    }

    @Test
    public void likingAPostCountsAndTappingAgainTakesItBack() throws Exception {
        Account me = loginAs("13890000007", "secret97");
        // Index 1 of the server's posts is used, and its likers set gives the starting count.
        Circles.Post post = server.circles.posts.get(1); // 备孕三个月，叶酸要吃多久
        int likes = post.likers.size();
        CircleArticalDetailActivity page = openPost(post.id);
        // A non-null mContentBean means the post has loaded before the like is tapped.
        assertTrue(waitFor(() -> page.mContentBean != null));

        tap(page.findViewById(R.id.like_iv));
        assertTrue(waitFor(() -> "添加喜欢成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(post.likers.contains(me.loginCode));
        // Exactly one new liker, e.g. 2 likers become 3.
        assertEquals(likes + 1, post.likers.size());

        // A second tap removes the like, and the count returns to its start.
        tap(page.findViewById(R.id.like_iv));
        assertTrue(waitFor(() -> !post.likers.contains(me.loginCode)));
        assertEquals(likes, post.likers.size());
    }

    @Test
    public void followingAnAuthorShowsInFollowingAndFansOnBothProfiles() throws Exception {
        Account me = loginAs("13890000008", "secret98");
        CircleArticalDetailActivity page = openPost(1002); // by 小雨点
        TextView follow = page.findViewById(R.id.join_or_quite);
        // The button starts at 关注 because the user doesn't follow the author yet.
        assertTrue(waitFor(() -> "关注".equals(follow.getText().toString())));
        tap(follow);
        assertTrue(waitFor(() -> "取消关注".equals(follow.getText().toString())));
        assertTrue(server.circles.users.get(me.loginCode).following.contains("YX900002"));

        // her profile: one more fan, and that is me
        tap(page.findViewById(R.id.author_icon));
        UserInfoActivity hers = open(nextStarted(page));
        assertTrue(waitFor(() -> textView(hers.getWindow().getDecorView(), "小雨点") != null));
        // unfollowing and following again from her profile, whose 粉丝 tab has not been opened
        TextView followHer = hers.findViewById(R.id.include_or_not);
        tap(followHer);
        assertTrue(waitFor(() -> "关注".equals(followHer.getText().toString())));
        // Each toast is read right after its label change.
        assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
        tap(followHer);
        assertTrue(waitFor(() -> "取消关注".equals(followHer.getText().toString())));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        // Tab 2 lists fans, and the user's nickname must be there after following again.
        assertNotNull(listedOn(hers, 2, me.nickName));
        // Tab 0 lists her posts.
        assertNotNull(listedOn(hers, 0, "备孕三个月，叶酸要吃多久"));

        // my profile: she is among those I follow
        UserInfoActivity mine = open(new Intent(page, UserInfoActivity.class).putExtra("user_id", me.loginCode));
        assertNotNull(listedOn(mine, 1, "小雨点"));
    }

    @Test
    public void theAdBesideAPostOpensItsPageInTheAppAndThePageCanShare() throws Exception {
        loginAs("13890000009", "secret99");
        CircleArticalDetailActivity post = openPost(1003);
        ImageView ad = post.findViewById(R.id.ad_imageview);
        assertTrue(waitFor(ad::hasOnClickListeners)); // once its picture has come
        tap(ad);
        Intent open = nextStarted(post);
        assertEquals(CommunityCircleActivity.class.getName(), open.getComponent().getClassName());
        // The expected URL is built on the server's baseUrl, so the ad's link points at the test
        // server.
        String url = server.baseUrl() + "/qz.appsite.example/activity/nutrition.html";
        assertEquals(url, open.getStringExtra("url"));

        CommunityCircleActivity h5 = open(open);
        WebView web = ((CircleWebView) h5.findViewById(R.id.wv_community_circle)).webView;
        // getLastLoadedUrl confirms the WebView loaded exactly the ad URL.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The page's script calls the myShares bridge, the same name looked up below.
        assertTrue(read(url).contains("window.myShares.showToast(location.href)"));
        // the page's share button, as its script calls the bridge on the WebView's own thread
        Object bridge = shadowOf(web).getJavascriptInterface("myShares");
        // A separate thread plays the WebView's script thread, and wrapping the reflective
        // exception keeps the Runnable free of checked exceptions.
        Thread script = new Thread(() -> {
            try {
                bridge.getClass().getMethod("showToast", String.class).invoke(bridge, url);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        script.start();
        // join waits for the call to finish before the checks.
        script.join();
        assertNull(shadowOf(h5).peekNextStartedActivity()); // that thread only hands the share to the main one
        // The share Intent must name ShareActivity and carry the page URL under share_url.
        Intent share = nextStarted(h5);
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(url, share.getStringExtra("share_url"));
    }

    /** Opens the post page as the feeds do. */
    private static CircleArticalDetailActivity openPost(int id) throws Exception {
        // The post id travels as a string extra under artical_id.
        return screen(CircleArticalDetailActivity.class, "artical_id", String.valueOf(id));
    }

    private static ViewGroup comments(CircleArticalDetailActivity page) {
        // The comment list is the inner RecyclerView of the page's refreshing list.
        return page.recyclerView.getmRecyclerView();
    }

    /** Types into the open comment sheet and sends. */
    private static void send(Dialog sheet, String text) {
        ((EditText) sheet.findViewById(R.id.edit_text)).setText(text);
        // The text is set before the tap so the send button sees the final content.
        tap(sheet.findViewById(R.id.send_text));
    }

    private static Circles.Comment lastComment() {
        // The newest comment is the list's last element; on an empty list get(-1) throws
        // IndexOutOfBoundsException.
        return server.circles.comments.get(server.circles.comments.size() - 1);
    }

    /** The row showing this name on the profile's tab (1 following, 2 fans), once that tab has loaded. */
    private static TextView listedOn(UserInfoActivity profile, int tab, String name) {
        TabLayout tabs = profile.findViewById(R.id.tablayout);
        // Selecting the tab starts its load, and the name is then searched across the whole
        // window.
        tabs.getTabAt(tab).select();
        View screen = profile.getWindow().getDecorView();
        // A one-element array lets the lambda hand back the view it found.
        TextView[] found = new TextView[1];
        // The wait's result is ignored, so null comes back if the name never appears, and callers
        // assert not-null.
        waitFor(() -> {
            layout(screen);
            return (found[0] = textView(screen, name)) != null;
        });
        return found[0];
    }
}
