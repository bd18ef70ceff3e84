/*
 * Follows a food search from the tool's screen. The hot-search grid loads, and a search for 牛
 * started from the keyboard's search action opens the results list. The second entry opens the
 * details for 牛肉, whose page must mention 富含血红素铁. A second search from the results screen, for a
 * food with no match, must show the empty-result panel.
 */
package com.belderix.android.nutrition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belderix.android.R;
import com.belderix.android.activity.FoodDetailsActivity;
import com.belderix.android.activity.FoodSearchViewActivity;
import com.belderix.android.activity.SearchResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FoodSearchTest extends ToolsTestSupport {

    @Test
    public void aSearchFindsFoodsAndOpensOne() throws Exception {
        FoodSearchViewActivity search = open(openTool(home("13910000010"), 2));
        GridView hot = search.findViewById(R.id.gv_food_hot_search);
        assertTrue(waitFor(() -> hot.getAdapter().getCount() > 0));

        EditText input = search.findViewById(R.id.search_result_et_input);
        input.setText("牛");
        // Calling onEditorAction with IME_ACTION_SEARCH acts like pressing the keyboard's search
        // key, which here starts the results screen.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchResultActivity results = open(nextStarted(search));
        ListView list = results.findViewById(R.id.search_result_lv_tips);
        // The test waits for more than two entries before clicking position 1.
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2));
        // The item click passes a null view with position 1 and id 1, so the listener receives the
        // second entry.
        list.performItemClick(null, 1, 1);
        Intent food = nextStarted(results);
        assertEquals("牛肉", food.getStringExtra("name"));
        FoodDetailsActivity details = open(food);
        assertEquals("牛肉", ((TextView) details.findViewById(R.id.titleText)).getText().toString());
        String page = shadowOf((WebView) details.findViewById(R.id.wv_message_content)).getLastLoadedUrl();
        assertTrue(read(page).contains("富含血红素铁"));

        // The second search runs on the results screen itself and starts no new activity; the test
        // waits for its no-result layout to become visible.
        EditText again = results.findViewById(R.id.search_result_et_input);
        again.setText("巧克力");
        again.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(waitFor(() -> results.findViewById(R.id.no_search_result_ll).getVisibility() == View.VISIBLE));
    }
}
