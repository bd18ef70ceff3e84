/*
 * Covers the shop tab: its category tabs and goods list, opening a product page that falls back to
 * the browser, and a search whose history is kept on the server. openShopTab reaches Main2Activity
 * through the start screen and switches to the shop fragment. titles collects goods titles from
 * the rows a RecyclerView currently has attached, and the tests compare those titles with the
 * expected catalogue order.
 */
package com.belderix.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.SearchManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.belderix.android.AppTestBase;
import com.belderix.android.R;
import com.belderix.android.fragment.YouXuanFragment;
import com.belderix.android.fragment.YouXuanTabFragment;
import com.belderix.android.view.FlowTagLayout;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import space.sye.z.library.RefreshRecyclerView;

@RunWith(RobolectricTestRunner.class)
public class ShopTest extends AppTestBase {

    private static YouXuanFragment openShopTab(String phone) throws Exception {
        storeLogin(phone, "mine01");
        Main2Activity main = open(nextStarted(Robolectric.buildActivity(StartActivity.class).setup().get()));
        // The shop button is clicked only once the pager has an adapter. Clicking earlier could
        // find no shop fragment.
        assertTrue(waitFor(() -> main.viewPager.getAdapter() != null)); // after the launch ad
        click(main.rbtnShop);
        YouXuanFragment shop = fragment(main, YouXuanFragment.class);
        // A missing fragment fails with a clear message instead of a later NullPointerException.
        if (shop != null) return shop;
        throw new AssertionError("no shop tab");
    }

    /** The titles of the goods a list shows. */
    static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Only attached child views are read, so rows scrolled out of the list are not counted.
        // Children without a goods_title view are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.goods_title);
            if (title != null) out.add(title.getText().toString());
        }
        return out;
    }

    @Test
    public void theShopTabListsCategoriesAndTheirGoods() throws Exception {
        YouXuanFragment shop = openShopTab("13900000061");
        TabLayout tabs = shop.getView().findViewById(R.id.youxuan_tablayout);
        assertTrue(waitFor(() -> tabs.getTabCount() == 3));
        assertEquals("孕妈必备", tabs.getTabAt(0).getText().toString());
        assertEquals("营养辅食", tabs.getTabAt(2).getText().toString());

        // The first child fragment is taken as the first category's page. Its RefreshRecyclerView
        // wraps the RecyclerView that holds the rows.
        YouXuanTabFragment first = (YouXuanTabFragment) shop.getChildFragmentManager().getFragments().get(0);
        RecyclerView goods = ((RefreshRecyclerView) first.getView().findViewById(R.id.tab_recyclerView)).getmRecyclerView();
        // The rows fill in after the server replies, so the count of three is awaited before their
        // order is checked.
        assertTrue(waitFor(() -> titles(goods).size() == 3));
        assertEquals(List.of("孕妇叶酸片", "孕妇枕头", "防辐射服"), titles(goods));

        click(goods.getChildAt(0).findViewById(R.id.youxuan_goodsitem));
        Intent page = nextStarted(shop.getActivity());
        assertEquals(ProductDetailsActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("小二优选", page.getStringExtra("title"));
        // The product url must carry a login_token query parameter after the goods path.
        assertTrue(page.getStringExtra("url").startsWith("http://m.shop.example/goods/g1.html?login_token="));

        // with no X5 core on this host, the page goes to the system browser and the screen closes
        ProductDetailsActivity details = open(page);
        Intent browser = nextStarted(details);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(page.getStringExtra("url"), browser.getDataString());
        assertTrue(details.isFinishing());
    }

    @Test
    public void aSearchFindsGoodsAndIsKeptInTheHistory() throws Exception {
        YouXuanFragment shop = openShopTab("13900000062");
        assertTrue(waitFor(() -> ((TabLayout) shop.getView().findViewById(R.id.youxuan_tablayout)).getTabCount() == 3));
        click(shop.getView().findViewById(R.id.search_RL2));
        Intent toSearch = nextStarted(shop.getActivity());
        assertEquals("搜索母婴好物", toSearch.getStringExtra("search"));
        ShopSearchActivity search = open(toSearch);
        SearchView box = search.findViewById(R.id.search_view);
        box.setQuery("奶", true);

        // the SearchView hands the query to the searchable activity, as the system does
        Intent toResult = new Intent(Intent.ACTION_SEARCH).setClass(search, ShopSearchResultActivity.class)
                .putExtra(SearchManager.QUERY, "奶");
        ShopSearchResultActivity result = open(toResult);
        RecyclerView found = ((RefreshRecyclerView) result.findViewById(R.id.rv_goods_search_result)).getmRecyclerView();
        // Two goods contain the query character, and they are expected in this order.
        assertTrue(waitFor(() -> titles(found).size() == 2));
        assertEquals(List.of("宝宝奶瓶", "孕妇奶粉"), titles(found));

        // A copy of the result intent with a different query keeps the same action and class.
        // Nothing matches this query, so the empty view should become visible.
        ShopSearchResultActivity none = open(new Intent(toResult).putExtra(SearchManager.QUERY, "钢琴"));
        assertTrue(waitFor(() -> none.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE));

        // Reopening the search screen loads the history again: newest first, so the later query
        // leads.
        ShopSearchActivity again = open(toSearch);
        FlowTagLayout history = again.findViewById(R.id.goods_search_history_layout);
        assertTrue(waitFor(() -> history.getChildCount() == 2));
        assertEquals("钢琴", ((TextView) history.getChildAt(0).findViewById(R.id.hot_food_tag_tv)).getText().toString());
        // The server keeps the history per account as a list, newest first.
        assertEquals(List.of("钢琴", "奶"), server.shop.history.get(server.account("13900000062")));

        click(again.findViewById(R.id.tv_clear_history));
        assertTrue(waitFor(() -> history.getChildCount() == 0));
        // Clearing removes the account's entry entirely; a null entry is expected, not an empty
        // list.
        assertTrue(server.shop.history.get(server.account("13900000062")) == null);
    }
}
