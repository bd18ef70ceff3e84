/*
 * Robolectric tests of the video screens: category tabs on Video2Activity, searching from
 * VideoSearchActivity into VideoSearchResultActivity, and playback, votes, view count and sharing
 * on YoukuVideoPlayActivity. They also cover the login prompt that a guest sees on the video and
 * article pages. Each test opens screens through AppTestBase helpers, waits on asynchronous
 * replies with waitFor, and checks started Intents, dialogs and toasts through Robolectric
 * shadows. Offline runs set the ConnectivityManager's active NetworkInfo to null; the share test
 * saves and restores it. inDialog finds views inside dialogs the app has shown.
 */
package com.belderix.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belderix.android.AppTestBase;
import com.belderix.android.R;
import com.youku.cloud.player.PlayerListener;
import com.youku.cloud.player.YoukuPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import space.sye.z.library.RefreshRecyclerView;

/** Videos: browse by category, search with history, play one through the player, vote and share. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest extends AppTestBase {

    /** The view with this id in the latest shown dialog that has one. */
    static View inDialog(int id) {
        // ShadowDialog keeps the dialogs shown during the test in show order, so walking from the
        // end returns the view from the newest dialog holding the id; an older dialog with the
        // same id, such as an earlier share sheet, is reached only if no newer one has it.
        List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            View v = shown.get(i).findViewById(id);
            if (v != null) return v;
        }
        // Null when no shown dialog has the id; callers use the result without a null check.
        return null;
    }

    @Test
    public void videosListByCategory() throws Exception {
        // The category tabs load asynchronously, so the test waits for exactly three before
        // reading the custom view of the second tab (index 1).
        Video2Activity videos = screen(Video2Activity.class);
        assertTrue(waitFor(() -> videos.tabLayout.getTabCount() == 3));
        assertEquals("育儿课堂", ((TextView) videos.tabLayout.getTabAt(1).getCustomView().findViewById(R.id.tab_name)).getText().toString());

        // The list is taken from the pager's first child, the page shown before any tab is
        // selected.
        RefreshRecyclerView list = videos.lazyViewPager.getChildAt(0).findViewById(R.id.video_list_recyclerview);
        assertTrue(waitFor(() -> list.h().getAdapter() != null && KnowledgeTest.articleCount(list) == 3)); // and a footer
        assertEquals("孕期瑜伽入门", KnowledgeTest.rowTexts(list.h(), R.id.video_name).get(0));

        // Selecting tab 1 moves the pager to item 1, but the click below still targets the first
        // row of the list captured from the first child.
        videos.tabLayout.getTabAt(1).select();
        assertEquals(1, videos.lazyViewPager.getCurrentItem());
        click(list.h().getChildAt(0));
        // The row click starts the player screen, and the row's video id travels as the
        // VIDEO_PLAY_Id string extra.
        assertEquals("11", nextStarted(videos).getStringExtra(YoukuVideoPlayActivity.VIDEO_PLAY_Id));
    }

    @Test
    public void searchFindsVideosAndKeepsTheHistory() throws Exception {
        // The search runs under a logged-in account, and the later history check reads that
        // account's history.
        loginAs("13880000011", "secret811");
        VideoSearchActivity search = screen(VideoSearchActivity.class);
        // Waiting for at least one hot keyword means the screen's first load has arrived before a
        // query is typed.
        assertTrue(waitFor(() -> search.hotSearchRecyclerview.getCount() > 0));

        // setQuery's second argument submits the query, as the keyboard's search key would.
        search.searchView.setQuery("宝宝", true);
        Intent toResults = nextStarted(search);
        assertEquals("宝宝", toResults.getStringExtra(VideoSearchResultActivity.SEARCH_KEY));
        VideoSearchResultActivity results = open(toResults);
        RecyclerView found = results.resultRecyclerVeiw;
        // Two child views means both matching videos were bound; rowTexts then reads each row's
        // title in display order.
        assertTrue(waitFor(() -> found.getChildCount() == 2));
        assertEquals(List.of("宝宝拍嗝的三种姿势", "宝宝辅食南瓜泥"), KnowledgeTest.rowTexts(found, R.id.video_title_name));

        // a new visit shows the keyword from the backend's history, and the search counts among the hot ones
        VideoSearchActivity again = screen(VideoSearchActivity.class);
        // Exactly one history entry is expected, the keyword submitted above.
        assertTrue(waitFor(() -> again.searchHistoryRecyclerview.getChildCount() == 1));
        assertEquals("宝宝", ((TextView) again.searchHistoryRecyclerview.getChildAt(0).findViewById(R.id.hot_food_tag_tv)).getText().toString());
        // Clearing is checked through the container's visibility, which must turn GONE.
        tap(again.clearHistory);
        assertTrue(waitFor(() -> again.searchHistoryContainer.getVisibility() == View.GONE));
    }

    @Test
    public void offlineTheSearchScreenOffersARetry() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is removed before the screen starts, so its first load already finds none.
        shadowOf(cm).setActiveNetworkInfo(null);
        VideoSearchActivity search = screen(VideoSearchActivity.class);
        // isShown is true only when the no-signal view and all its ancestors are visible.
        assertTrue(search.hotNosignal.isShown());
    }

    @Test
    public void anEmptyKeywordAsksForOne() throws Exception {
        VideoSearchActivity search = screen(VideoSearchActivity.class);
        TextView input = search.searchView.findViewById(R.id.search_src_text);
        // The keyword is blank rather than empty, so the screen has to trim before it checks.
        input.setText("  ");
        // onEditorAction with IME_ACTION_SEARCH acts as the keyboard's search key on the
        // SearchView's inner text field, without going through setQuery.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Idling the main looper runs posted work, so a toast shown from it is visible to
        // ShadowToast.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入搜索关键词", ShadowToast.getTextOfLatestToast());
        // No Intent was started, so a blank keyword doesn't open the results screen.
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void aVideoPlaysAndAVoteCountsOnceAndAShareCounts() throws Exception {
        loginAs("13880000012", "secret812");
        // The id extra is a string, the same form the list click puts in its Intent.
        YoukuVideoPlayActivity video = screen(YoukuVideoPlayActivity.class, YoukuVideoPlayActivity.VIDEO_PLAY_Id, "13");
        assertTrue(waitFor(() -> "数胎动的正确方法".equals(video.titleText.getText().toString())));
        // Starting counts are read from the screen rather than fixed, so the checks hold for
        // whatever counts video 13 starts with.
        int votes = Integer.parseInt(video.videoSupport.getText().toString());
        int views = Integer.parseInt(video.videoWatchNum.getText().toString());

        // The player must be the first child of normalContainer, or the cast fails.
        YoukuPlayer player = (YoukuPlayer) video.normalContainer.getChildAt(0);
        // A one-element array lets the anonymous listener record completion, because it can only
        // capture effectively final locals.
        boolean[] completed = new boolean[1];
        player.addPlayerListener(new PlayerListener() {
            @Override
            public void onComplete() {
                completed[0] = true;
            }
        });
        // idleFor moves the main looper's clock past DURATION_MS with a second to spare and runs
        // every task due in that time; completion is asserted right after.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(YoukuPlayer.DURATION_MS + 1000));
        assertTrue(completed[0]);

        click(video.videoSupport);
        // The count changes only after the reply; e.g. a start of 5 must read "6".
        assertTrue(waitFor(() -> String.valueOf(votes + 1).equals(video.videoSupport.getText().toString())));

        // back later: one more view, the vote is there once, and a tap now takes it back
        YoukuVideoPlayActivity later = screen(YoukuVideoPlayActivity.class, YoukuVideoPlayActivity.VIDEO_PLAY_Id, "13");
        // The new visit must show one more view than the first read, e.g. 40 becomes "41".
        assertTrue(waitFor(() -> String.valueOf(views + 1).equals(later.videoWatchNum.getText().toString())));
        // Checked right after the view count, with no wait of its own.
        assertEquals(String.valueOf(votes + 1), later.videoSupport.getText().toString());
        // A second tap by the same account withdraws the vote, so the count returns to the
        // starting value.
        tap(later.videoSupport);
        assertTrue(waitFor(() -> String.valueOf(votes).equals(later.videoSupport.getText().toString())));

        // a share tried offline doesn't stop the next one
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current NetworkInfo is kept so the network can be restored after the offline
        // attempt.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        tap(later.videoShare);
        // inDialog picks the newest dialog holding wechat_LL, the share sheet the tap above just
        // opened.
        tap(inDialog(R.id.wechat_LL));
        shadowOf(cm).setActiveNetworkInfo(online);
        // shares is read after the offline attempt, so the assertion only checks that the online
        // share adds one.
        int shares = Integer.parseInt(later.videoShare.getText().toString());
        tap(later.videoShare);
        // The second sheet is a new dialog; inDialog returns it because it is the latest shown.
        tap(inDialog(R.id.wechat_LL));
        assertTrue(waitFor(() -> String.valueOf(shares + 1).equals(later.videoShare.getText().toString())));
    }

    @Test
    public void aGuestIsAskedToLogInToVoteOrLike() throws Exception {
        // No loginAs here, so the screen runs as a guest.
        YoukuVideoPlayActivity video = screen(YoukuVideoPlayActivity.class, YoukuVideoPlayActivity.VIDEO_PLAY_Id, "31");
        assertTrue(waitFor(() -> "孕妇营养早餐做法".equals(video.titleText.getText().toString())));
        // Kept as text to show later that the refused vote left the count unchanged.
        String votes = video.videoSupport.getText().toString();
        tap(video.videoSupport);
        assertEquals("小二发现您还没有登录，马上去登录吧", ((TextView) inDialog(R.id.text_content)).getText().toString());
        // Confirming the prompt through ok_text must start LoginActivity, which is checked by
        // class name.
        click(inDialog(R.id.ok_text));
        assertEquals(LoginActivity.class.getName(), shadowOf(video).getNextStartedActivity().getComponent().getClassName());
        assertEquals(votes, video.videoSupport.getText().toString());

        // The article page takes its id as an int extra under KEY_ARTICLE_ID, unlike the video
        // screen's string id.
        ArticleDetailActivity article = open(new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class).putExtra(ArticleDetailActivity.KEY_ARTICLE_ID, 101));
        // performIdentifierAction fires the toolbar's like item as a menu tap would, without
        // laying out the menu.
        article.mToolbar.getMenu().performIdentifierAction(R.id.action_like, 0);
        // The same login dialog is expected, and ok_text is found in the newest dialog.
        click(inDialog(R.id.ok_text));
        assertEquals(LoginActivity.class.getName(), shadowOf(article).getNextStartedActivity().getComponent().getClassName());
        // The like item must stay unchecked, so a guest's like changes nothing on the menu.
        assertFalse(article.mToolbar.getMenu().findItem(R.id.action_like).isChecked());
    }
}
