/*
 * Robolectric tests of the preparation list reached through home tool 12. The screen is a
 * ViewPager of PrepareListFragment pages under a TabLayout. list finds a page's RecyclerView by
 * the filter code in the fragment's arguments, and that code need not equal the tab index: tab 3
 * uses code "4". rows and names bind each adapter position into a fresh holder, so they reflect
 * the adapter's data rather than whichever rows are on screen. Marks made on the all-items page
 * are checked on the filtered pages, and a refused server change is checked through the toast.
 */
package com.belderix.android.nutrition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belderix.android.R;
import com.belderix.android.activity.PrepareListActivity;
import com.belderix.android.fragment.PrepareListFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrepareListTest extends ToolsTestSupport {

    @Test
    public void itemsAreMarkedAndTheTabsFilterThem() throws Exception {
        PrepareListActivity prepare = open(openTool(home("13910000008"), 12));
        RecyclerView all = list(prepare, "0");
        assertTrue(waitFor(() -> names(all).contains("叶酸片")));
        assertTrue(names(all).contains("孕妇装"));
        assertTrue(!names(all).contains("婴儿辅食碗")); // a baby's item, not for the pregnancy

        // Positions come from rows, not names, because rows keeps "" for rows without an item
        // name, so its index equals the adapter position.
        RecyclerView.ViewHolder folicAcid = all.findViewHolderForAdapterPosition(rows(all).indexOf("叶酸片"));
        tap(folicAcid.itemView.findViewById(R.id.tv_purchased));
        assertTrue(folicAcid.itemView.findViewById(R.id.tv_purchased).isSelected());
        // bound rebinds the row from the adapter's data, so this passes only if the tap changed
        // the item itself, not just the view's selected flag.
        assertTrue(bound(all, rows(all).indexOf("叶酸片")).findViewById(R.id.tv_purchased).isSelected()); // scrolled away and back

        TabLayout tabs = prepare.findViewById(R.id.tab_prepare_status);
        tabs.getTabAt(2).select(); // 已购买
        RecyclerView bought = list(prepare, "2");
        // settled runs first in the && so every poll advances the pager's scroll, letting the page
        // come to rest and reload before its names are read.
        assertTrue(waitFor(() -> settled(prepare) && names(bought).contains("叶酸片")));
        // Only the item marked above counts as bought.
        assertEquals(1, names(bought).size());

        tabs.getTabAt(3).select(); // 未标记
        RecyclerView untagged = list(prepare, "4");
        assertTrue(waitFor(() -> settled(prepare) && names(untagged).contains("孕妇装")));
        // 叶酸片 now carries a mark, so the untagged filter leaves it out.
        assertTrue(!names(untagged).contains("叶酸片"));

        server.account("13910000008").mallPassword = "changed elsewhere"; // the server now refuses the change
        tap(untagged.findViewHolderForAdapterPosition(rows(untagged).indexOf("孕妇装")).itemView.findViewById(R.id.tv_pending));
        // The refused change is shown as the app's server_failure string in the latest toast.
        assertTrue(waitFor(() -> prepare.getString(R.string.server_failure).equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void tappingAnItemsDetailArrowOpensAndClosesItsDescription() throws Exception {
        PrepareListActivity prepare = open(openTool(home("13910000014"), 12));
        RecyclerView all = list(prepare, "0");
        assertTrue(waitFor(() -> names(all).contains("叶酸片")));
        View folicAcid = all.findViewHolderForAdapterPosition(rows(all).indexOf("叶酸片")).itemView;
        TextView description = folicAcid.findViewById(R.id.tv_item_detail_content);

        click(folicAcid.findViewById(R.id.iv_item_detail));
        assertEquals(View.VISIBLE, description.getVisibility());
        assertEquals("孕前三个月开始每天补充", description.getText().toString());
        click(folicAcid.findViewById(R.id.iv_item_detail));
        assertEquals(View.GONE, description.getVisibility());
    }

    /** Lets the pages' scroll run as frames would (the tabs reload a page when it comes to rest); true. */
    private static boolean settled(PrepareListActivity prepare) {
        ((ViewPager) prepare.findViewById(R.id.vp_prepare_list)).computeScroll();
        // Returning true lets this sit first in a waitFor condition joined with && without
        // deciding the result.
        return true;
    }

    /** The list of the tab with this filter code. */
    private static RecyclerView list(PrepareListActivity prepare, String code) {
        // A one-slot array lets the lambda store what it finds. The loop keeps the last matching
        // fragment that has a view, and if none appears before waitFor gives up, null is returned.
        RecyclerView[] found = new RecyclerView[1];
        waitFor(() -> {
            for (Fragment f : prepare.getSupportFragmentManager().getFragments()) {
                if (f instanceof PrepareListFragment && code.equals(f.getArguments().getString("com.belderix.android.fragment.prepareListNum"))
                        && f.getView() != null) {
                    found[0] = f.getView().findViewById(R.id.rv_prepare_list);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The row at this adapter position, bound anew as when it scrolls back into view. */
    @SuppressWarnings("unchecked")
    private static View bound(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // The view type is asked for per position, so rows that are not items are built with their
        // own layout.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The item names the list shows. */
    private static List<String> names(RecyclerView list) {
        List<String> names = rows(list);
        // Once the "" entries are dropped, indexes into names no longer match adapter positions;
        // use rows for positions.
        names.removeIf(String::isEmpty);
        return names;
    }

    /** The item name of each row, by adapter position ("" for other rows). */
    private static List<String> rows(RecyclerView list) {
        List<String> names = new ArrayList<>();
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        // A list without an adapter yields an empty list rather than failing.
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            TextView name = bound(list, i).findViewById(R.id.tv_prepare_item_name);
            names.add(name == null ? "" : name.getText().toString());
        }
        return names;
    }
}
