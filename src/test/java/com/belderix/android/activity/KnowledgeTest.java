/*
 * Uses loginAs and screen from the test base to open knowledge screens as a logged-in user, and
 * checks them against the backend model in server. rowTexts and articleCount read what a list
 * currently shows. Searches are driven as in the global search test, through setQuery and an
 * ACTION_SEARCH intent sent with the controller. likedTitles opens the liked list as the Mine tab
 * does and lets it settle for a fixed time, so the same helper can check both a like and an
 * unlike.
 */
package com.belderix.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belderix.android.AppTestBase;
import com.belderix.android.R;
import com.belderix.android.fragment.KnowListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.Account;
import space.sye.z.library.RefreshRecyclerView;

/** The knowledge library: browse a category page by page, search with history, like, unlike and share an article. */
@RunWith(RobolectricTestRunner.class)
public class KnowledgeTest extends AppTestBase {

    /** The texts of the views with this id among the list's rows. */
    static List<String> rowTexts(RecyclerView list, int id) {
        // Only rows currently attached as children are read, so rows scrolled off or not yet laid
        // out are missing. Rows without the id, such as a footer, are skipped.
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(id);
            if (tv != null) texts.add(tv.getText().toString());
        }
        return texts;
    }

    /** The adapter's rows that are articles (the list adds a footer). */
    static int articleCount(RefreshRecyclerView list) {
        // Subtracts the footer row: an adapter with 11 items means 10 articles. An empty adapter
        // gives -1.
        return list.h().getAdapter().getItemCount() - 1;
    }

    @Test
    public void libraryShowsTheStageCategoriesAndPagesThroughOne() throws Exception {
        loginAs("13880000001", "secret81");
        KnowledgeListActivity library = screen(KnowledgeListActivity.class);
        // The pregnant account gets exactly three category tabs. Their titles sit in custom views,
        // not in the tab text.
        assertTrue(waitFor(() -> library.mTabKnowCat.getTabCount() == 3));
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            tabs.add(((TextView) library.mTabKnowCat.getTabAt(i).getCustomView()).getText().toString());
        }
        assertEquals(List.of("孕期营养", "孕期保健", "心理调适"), tabs); // the pregnant user's categories

        KnowListFragment first = (KnowListFragment) library.getSupportFragmentManager().getFragments().get(0);
        RefreshRecyclerView list = first.getView().findViewById(R.id.content_recycler);
        // A page holds 10 articles. Scrolling far past the end loads the next page, and the total
        // becomes 12, so this category has 12 articles.
        assertTrue(waitFor(() -> articleCount(list) == 10));
        assertEquals("孕早期补充叶酸的正确方法", rowTexts(list.h(), R.id.tv_knowledge_title).get(0));

        list.h().scrollBy(0, 100000); // to the end: the next page
        assertTrue(waitFor(() -> articleCount(list) == 12));

        // Selecting a tab moves the pager to the same index, with no wait needed.
        library.mTabKnowCat.getTabAt(1).select();
        assertEquals(1, library.mPagerKnowList.getCurrentItem());
    }

    @Test
    public void searchFindsArticlesAndKeepsTheHistory() throws Exception {
        loginAs("13880000002", "secret82");
        KnowledgeListActivity library = screen(KnowledgeListActivity.class);
        // The search menu item starts KnowledgeSearchActivity. Building it from that intent keeps
        // whatever extras the library passes.
        library.mToolBar.getMenu().performIdentifierAction(R.id.action_search, 0);
        Intent toSearch = nextStarted(library);
        ActivityController<KnowledgeSearchActivity> controller = Robolectric.buildActivity(KnowledgeSearchActivity.class, toSearch).setup();
        KnowledgeSearchActivity search = controller.get();
        // Five hot searches mark the screen as loaded before the query is typed.
        assertTrue(waitFor(() -> search.mRvHotSearch.getAdapter().getItemCount() == 5));

        search.mSearchView.setQuery("补钙", true);
        // the system's search manager hands the query back to the screen as a search intent
        controller.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "补钙"));
        RefreshRecyclerView results = search.mRvResult;
        assertTrue(waitFor(() -> articleCount(results) == 2));
        assertEquals(View.VISIBLE, results.getVisibility());

        // a new visit shows the keyword from the backend's history
        KnowledgeSearchActivity again = Robolectric.buildActivity(KnowledgeSearchActivity.class, toSearch).setup().get();
        // Exactly one tag is expected: the single search made above.
        assertTrue(waitFor(() -> again.mHistoryTagLayout.getChildCount() == 1));
        assertEquals("补钙", ((TextView) again.mHistoryTagLayout.getChildAt(0).findViewById(R.id.hot_food_tag_tv)).getText().toString());
        click(again.findViewById(R.id.tv_clear_history));
        assertTrue(waitFor(() -> again.mHistoryContainer.getVisibility() == View.GONE));
    }

    @Test
    public void aNewSearchAfterAFullPageShowsOnlyItsOwnArticles() throws Exception {
        loginAs("13880000005", "secret85");
        ActivityController<KnowledgeSearchActivity> controller = Robolectric.buildActivity(KnowledgeSearchActivity.class).setup();
        RefreshRecyclerView results = controller.get().mRvResult;
        controller.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "孕"));
        // The first search fills a whole page of 10. The second search must replace that list
        // rather than append to it, giving 2 articles and not 12.
        assertTrue(waitFor(() -> articleCount(results) == 10)); // a full first page
        controller.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "补钙"));
        assertTrue(waitFor(() -> articleCount(results) == 2));
    }

    @Test
    public void anEmptyKeywordAsksForOne() throws Exception {
        KnowledgeSearchActivity search = Robolectric.buildActivity(KnowledgeSearchActivity.class).setup().get();
        TextView input = search.mSearchView.findViewById(R.id.search_src_text);
        // Pressing the IME search action on the empty box; the main looper is idled so the toast
        // is posted before it is read.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("请输入搜索关键词", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, search.mRvResult.getVisibility());
    }

    /** "My liked knowledge" as the Mine tab opens it: the titles it lists once loaded. */
    static List<String> likedTitles() throws Exception {
        // The extras select the liked-knowledge function of MineFunctionalActivity.
        Intent mine = new Intent(RuntimeEnvironment.getApplication(), MineFunctionalActivity.class)
                .putExtra("com.belderix.android.activity.functionalCat", "com.belderix.android.activity.collections");
        MineFunctionalActivity liked = open(mine);
        // A fixed 1.5 s wait is used instead of a condition, because an empty list is also a valid
        // end state. Here waitFor serves only as a clock.
        long settle = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > settle);
        RefreshRecyclerView list = liked.findViewById(R.id.content_recycler);
        return rowTexts(list.h(), R.id.tv_knowledge_title);
    }

    @Test
    public void anArticleIsLikedUnlikedAndShared() throws Exception {
        Account account = loginAs("13880000003", "secret83");
        // The activity takes id, link and title as extras. The link points under server.baseUrl(),
        // so the web view loads it from the test server.
        Intent read = new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class)
                .putExtra(ArticleDetailActivity.KEY_ARTICLE_ID, 203)
                .putExtra(ArticleDetailActivity.KEY_ARTICLE_LINK, server.baseUrl() + "/m.appsite.example/knowledge/article?id=203")
                .putExtra(ArticleDetailActivity.KEY_ARTICLE_TITLE, "孕期适合做的运动");
        ArticleDetailActivity article = open(read);
        assertEquals(server.baseUrl() + "/m.appsite.example/knowledge/article?id=203", shadowOf(article.mContentView).getLastLoadedUrl());
        MenuItem like = article.mToolbar.getMenu().findItem(R.id.action_like);
        // The same menu item toggles: first it becomes checked and the article shows in the liked
        // list, then unchecked and the list is empty.
        article.mToolbar.getMenu().performIdentifierAction(R.id.action_like, 0);
        assertTrue(waitFor(like::isChecked));
        assertEquals("喜欢成功", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("孕期适合做的运动"), likedTitles());

        article.mToolbar.getMenu().performIdentifierAction(R.id.action_like, 0);
        assertTrue(waitFor(() -> !like.isChecked()));
        assertEquals(List.of(), likedTitles());

        int score = account.totalScore;
        // Sharing to WeChat from the dialog pays 5 points; for example, 30 becomes 35. The score
        // is waited for because it changes asynchronously.
        article.mToolbar.getMenu().performIdentifierAction(R.id.action_share, 0);
        click(VideoTest.inDialog(R.id.rl_share_wechat));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(waitFor(() -> account.totalScore == score + 5)); // the reading task's points
    }
}
