/*
 * Checks the home tab of the main frame after a login from StartActivity. It covers the launch ad
 * and its click count, the home sections filled from the backend model in server, a check-in paid
 * once a day, the headline list and its web pages, and the new-version dialog. startLoggedIn waits
 * for the ad's countdown view to show, so each test that uses it begins with the ad up and taps
 * arl_count to reach the normal home. The version test sets the version fields on server.home and
 * restores them in a finally block.
 */
package com.belderix.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belderix.android.AppTestBase;
import com.belderix.android.R;
import com.belderix.android.pojo.LifeStageBean;
import com.belderix.android.util.DefaultLifeStageSharedpreferenceUtil;
import com.belderix.android.view.CircleWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Account;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest extends AppTestBase {

    /** Logs in from the app's start and opens the main frame it leads to; the launch ad is still showing. */
    private static Main2Activity startLoggedIn(String phone) throws Exception {
        storeLogin(phone, "secret7");
        // StartActivity is expected to route a stored login straight to Main2Activity. The class
        // check fails early if it routes elsewhere, before open builds the activity from that
        // intent.
        Intent next = nextStarted(Robolectric.buildActivity(StartActivity.class).setup().get());
        assertEquals(Main2Activity.class.getName(), next.getComponent().getClassName());
        Main2Activity main = open(next);
        // Callers tap arl_count, so its becoming visible is the point from which they may proceed.
        assertTrue("the ad image loads", waitFor(() -> main.arl_count.getVisibility() == View.VISIBLE));
        return main;
    }

    @Test
    public void launchAdShowsCountsItsClickAndCanBeSkipped() throws Exception {
        // The click count is read before launch so the later check is relative: if it stood at 3,
        // the tap must bring it to exactly 4.
        int before = server.home.adClicks("102");
        Main2Activity main = startLoggedIn("13870000001");
        assertEquals(View.VISIBLE, main.rl_ad.getVisibility());

        // Tapping the ad image starts ProductDetailsActivity with the ad's link in the url extra.
        // The click count on the server changes asynchronously, hence the wait.
        click(main.iv_shop_mall);
        Intent page = nextStarted(main);
        assertEquals(ProductDetailsActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://www.appsite.example/activity/welcome.html", page.getStringExtra("url"));
        assertTrue(waitFor(() -> server.home.adClicks("102") == before + 1));

        // The countdown view also acts as the skip button: one tap hides the ad layer and shows
        // the normal home at once.
        click(main.arl_count);
        assertEquals(View.GONE, main.rl_ad.getVisibility());
        assertEquals(View.VISIBLE, main.rl_normal.getVisibility());
    }

    @Test
    public void homeFillsFromTheStandInAndChecksInOnceADay() throws Exception {
        Main2Activity main = startLoggedIn("13870000002");
        // The ad is skipped first so the home sections are on screen for the isShown checks below.
        click(main.arl_count);
        TextView hint = main.findViewById(R.id.tv_search_hint);
        assertTrue(waitFor(() -> "孕期能吃螃蟹吗".equals(hint.getText().toString())));
        assertEquals("怀孕", ((TextView) main.findViewById(R.id.tv_change_stage)).getText().toString());
        assertEquals(4, ((ViewPager) main.findViewById(R.id.vp_ads)).getAdapter().getCount()); // 2 ads + wrap pages
        TextView badge = main.findViewById(R.id.tv_message_count);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", badge.getText().toString()); // the two seeded system notices
        TextSwitcher news = main.findViewById(R.id.ts_news_switcher);
        // The switcher rotates its items, so the check reads its current view until the expected
        // first item is there.
        assertTrue(waitFor(() -> "小二志愿者招募开始啦".equals(((TextView) news.getCurrentView()).getText().toString())));
        RecyclerView knowledge = main.findViewById(R.id.rv_knowledge_advantage);
        // The sections fill asynchronously, so all three conditions are waited for together.
        // isShown also requires every ancestor to be visible, so a section inside a hidden parent
        // fails.
        assertTrue(waitFor(() -> knowledge.getAdapter().getItemCount() > 0
                && main.findViewById(R.id.tv_topic_title).isShown() && main.findViewById(R.id.hot_video_card2).isShown()));
        assertTrue(waitFor(() -> !MessageHubTest.shows(main.findViewById(R.id.view_pager), "网络不给力"))); // no retry texts

        click(hint); // the search box hands its hint to the search screen
        Intent search = nextStarted(main);
        assertEquals(GlobalSearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("孕期能吃螃蟹吗", search.getStringExtra(GlobalSearchActivity.POST_SEARCH_PARAM));
        click(badge);
        assertEquals(MessageActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        // The account returned is the live server record, so totalScore reflects the check-in
        // without a refetch. A check-in pays 5 points; for example, 10 becomes 15.
        Account account = server.account("13870000002");
        int score = account.totalScore;
        click(main.findViewById(R.id.iv_check_in));
        Intent bonus = nextStarted(main);
        assertEquals(DailyBonusActivity.class.getName(), bonus.getComponent().getClassName());
        // Asserted without a wait, so the test expects the points to be paid by the time the bonus
        // screen is started.
        assertEquals(score + 5, account.totalScore);

        click(main.findViewById(R.id.iv_check_in)); // the same day: nothing more is paid
        bonus = nextStarted(main);
        // A second check-in the same day still opens the bonus screen, but with isCheckIn set to
        // 1, and the score stays at score + 5.
        assertEquals(1, bonus.getIntExtra("isCheckIn", 0));
        assertEquals(score + 5, account.totalScore);
    }

    @Test
    public void aHeadlineOpensTheStandInsPage() throws Exception {
        Main2Activity main = startLoggedIn("13870000003");
        click(main.arl_count);
        click(main.findViewById(R.id.btn_news));
        SecondHeadLineActivity headlines = open(nextStarted(main));
        RecyclerView rows = headlines.findViewById(R.id.recycler_view);
        assertTrue(waitFor(() -> rows.getAdapter().getItemCount() == 4)); // the volunteer news, then 3 headlines
        // Position 2 is the second headline, whose page carries id=2. The web view loads it under
        // the server's baseUrl, and read fetches the same URL to check the page content.
        click(rows.findViewHolderForAdapterPosition(2).itemView);
        CommunityCircleActivity page = open(nextStarted(headlines));
        String url = shadowOf(((CircleWebView) page.findViewById(R.id.wv_community_circle)).webView).getLastLoadedUrl();
        assertEquals(server.baseUrl() + "/www.appsite.example/headline/detail?id=2", url);
        assertTrue(read(url).contains("孕早期饮食宜清淡"));
        // For the volunteer row, only the url extra of the started intent is checked; the page
        // itself is not opened.
        tap(rows.findViewHolderForAdapterPosition(0).itemView); // the volunteer news
        assertEquals(server.baseUrl() + "/www.appsite.example/headline/detail?id=1", nextStarted(headlines).getStringExtra("url"));
    }

    @Test
    public void aNewerVersionOnTheStandInIsOffered() {
        // A pregnant stage is saved in shared preferences so that Main2Activity has a stage when
        // it is built directly, without the start screen or a login.
        LifeStageBean stage = new LifeStageBean();
        stage.life_stage = "1";
        stage.stage_id = "-1";
        stage.due_date = "2027-05-01";
        new DefaultLifeStageSharedpreferenceUtil(RuntimeEnvironment.getApplication()).saveToSp(stage);
        // Raising versionCode to 2 is what makes the app offer an update, and the dialog text is
        // expected to carry versionName as V1.1. The finally block puts back 1 and 1.0 even when
        // the wait fails.
        server.home.versionCode = 2;
        server.home.versionName = "1.1";
        try {
            Robolectric.buildActivity(Main2Activity.class).setup();
            assertTrue(waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AlertDialog
                    && d.isShowing() && MessageHubTest.shows(d.getWindow().getDecorView(), "发现新版本V1.1"))));
        } finally {
            server.home.versionCode = 1;
            server.home.versionName = "1.0";
        }
    }
}
