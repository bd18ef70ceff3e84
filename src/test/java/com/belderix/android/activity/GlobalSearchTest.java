/*
 * Drives the global search screen in Robolectric against the backend model held in server.
 * openSearch builds the screen with a hint extra and waits for its hot-search list to fill. search
 * feeds a query in the same two ways the SearchView and the system search do. showsOnTab selects a
 * result tab and waits for given words. The first test searches while logged in, checks every
 * result tab, and checks that the keyword enters the history a later visit shows and that clearing
 * it lasts. The second test covers an empty keyword, with and without a hint.
 */
package com.belderix.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.SearchManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.belderix.android.AppTestBase;
import com.belderix.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.Account;

@RunWith(RobolectricTestRunner.class)
public class GlobalSearchTest extends AppTestBase {

    /**
     * Returns the controller rather than the activity, so that search can deliver later intents to
     * the same screen. The wait keeps assertions off the hot-search adapter until it has rows, and
     * a finishing screen never satisfies it.
     */
    private static ActivityController<GlobalSearchActivity> openSearch(String hint) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GlobalSearchActivity.class)
                .putExtra(GlobalSearchActivity.POST_SEARCH_PARAM, hint);
        ActivityController<GlobalSearchActivity> controller = Robolectric.buildActivity(GlobalSearchActivity.class, intent).setup();
        waitFor(() -> false == controller.get().isFinishing() && controller.get().mRvHotSearch.getAdapter().getItemCount() > 0);
        return controller;
    }

    /** The user types the words and presses the keyboard's search key; the SearchView sends ACTION_SEARCH. */
    private static void search(ActivityController<GlobalSearchActivity> controller, String words) {
        // Both steps are used: setQuery with submit fills the box as typing would, and newIntent
        // hands the running screen an ACTION_SEARCH intent with the same words under
        // SearchManager.QUERY.
        controller.get().mSearchView.setQuery(words, true);
        controller.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, words));
    }

    /** The user picks the result tab; its list shows the words. */
    private static boolean showsOnTab(GlobalSearchActivity screen, int tab, String words) {
        // Selecting the tab moves the result pager. MessageHubTest.shows stops at any view that is
        // not VISIBLE, so only a visible TextView under mVpResult containing the words makes this
        // return true.
        screen.mTabCategory.getTabAt(tab).select();
        return waitFor(() -> MessageHubTest.shows(screen.mVpResult, words));
    }

    @Test
    public void searchFindsEveryKindKeepsTheHistoryAndClearsIt() {
        // The nickname is expected on the users tab, so it must contain the keyword searched for
        // below.
        Account other = server.register("13870000031", "secret7");
        other.nickName = "七区辅食达人";
        Account me = storeLogin("13870000032", "secret7");
        me.defaultStage().lifeStage = "2"; // a baby's mother: the baby's knowledge is hers
        me.defaultStage().babyBirthday = "2025-06-01";
        // Running StartActivity with the stored login brings the app through its start-up; the
        // intent it starts is only consumed, not opened.
        nextStarted(Robolectric.buildActivity(StartActivity.class).setup().get());

        ActivityController<GlobalSearchActivity> controller = openSearch("宝宝辅食添加");
        GlobalSearchActivity screen = controller.get();
        // A first visit shows five hot searches and no history, because no search has been made
        // yet.
        assertEquals(5, screen.mRvHotSearch.getAdapter().getItemCount());
        assertEquals(View.GONE, screen.mHistoryContainer.getVisibility());

        search(controller, "辅食");
        // Submitting hides the hot-search and history area. Tab 0 is checked before the others, so
        // the mixed results must also include the knowledge title.
        assertEquals(View.GONE, screen.mSearchContainer.getVisibility());
        assertTrue(waitFor(() -> MessageHubTest.shows(screen.mVpResult, "宝宝辅食添加顺序")));
        assertTrue(showsOnTab(screen, 1, "宝宝辅食添加顺序")); // knowledge
        assertTrue(showsOnTab(screen, 2, "六个月宝宝第一次吃辅食")); // posts
        assertTrue(showsOnTab(screen, 3, "宝宝辅食南瓜泥")); // videos
        assertTrue(showsOnTab(screen, 4, "七区辅食达人")); // users

        // A fresh screen with an empty hint must show the keyword kept by the earlier search.
        // After clearing, a third screen confirms the clearing outlasted the screen that did it.
        GlobalSearchActivity again = openSearch("").get();
        assertTrue(waitFor(() -> again.mHistoryContainer.getVisibility() == View.VISIBLE));
        assertTrue(MessageHubTest.shows(again.mHistoryContainer, "辅食"));
        click(again.findViewById(R.id.tv_clear_history));
        assertTrue(waitFor(() -> again.mHistoryContainer.getVisibility() == View.GONE));
        assertTrue(openSearch("").get().mHistoryContainer.getVisibility() == View.GONE);
    }

    @Test
    public void anEmptyKeywordSearchesTheHintOrAsksForWords() {
        // Pressing the IME search key on an empty box puts the hint in as the query; with a null
        // extra there is no hint, so a toast asks for words and the result group stays hidden.
        GlobalSearchActivity withHint = openSearch("孕期能吃螃蟹吗").get();
        TextView box = withHint.mSearchView.findViewById(R.id.search_src_text);
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        assertEquals("孕期能吃螃蟹吗", withHint.mSearchView.getQuery().toString());

        GlobalSearchActivity noHint = openSearch(null).get();
        box = noHint.mSearchView.findViewById(R.id.search_src_text);
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索关键词", ShadowToast.getTextOfLatestToast());
        assertFalse(noHint.mGroupResult.getVisibility() == View.VISIBLE);
    }
}
