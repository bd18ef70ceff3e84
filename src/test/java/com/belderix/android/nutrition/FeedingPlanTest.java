/*
 * Opens the feeding-plan tool for a home with a baby and checks several things in turn. The day
 * pager holds seven days and starts with today's date, the supplementary plan name appears, and
 * the picture in the last row opens its page. The test then changes the plan type and checks that
 * the plan screen comes back with the new type. row and supplement find their views on the pager's
 * pages through the inherited views helper, polling because the pages fill in after the screen
 * opens.
 */
package com.belderix.android.nutrition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belderix.android.R;
import com.belderix.android.activity.ChangeFeedingPlanActivity;
import com.belderix.android.activity.FeedingPlanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedingPlanTest extends ToolsTestSupport {

    @Test
    public void thePlanShowsAndItsTypeCanBeChanged() throws Exception {
        FeedingPlanActivity plan = open(openTool(homeWithBaby("13910000009", 250), 10));
        ViewPager days = plan.findViewById(R.id.view_pager);
        assertTrue(waitFor(() -> days.getAdapter() != null && days.getAdapter().getCount() == 7));
        // Page 0's title is today's day of the month as a bare number, for example "7" on the 7th.
        assertEquals(String.valueOf(java.time.LocalDate.now().getDayOfMonth()), days.getAdapter().getPageTitle(0).toString());
        assertTrue(waitFor(() -> supplement(plan) != null));
        assertEquals("标准辅食计划", supplement(plan));
        ImageView ad = (ImageView) row(plan, 1, R.id.tv_ad); // the last row: the stand-in's ad picture and its page
        assertTrue(waitFor(() -> ad.getDrawable() != null));
        click(ad);
        // Clicking the picture starts an intent whose data is a page under the test server's base
        // URL.
        assertEquals(server.baseUrl() + "/www.appsite.example/activity/nutrition.html", nextStarted(plan).getDataString());

        click(row(plan, 2, R.id.tv_change_plan));
        ChangeFeedingPlanActivity change = open(nextStarted(plan));
        RecyclerView types = change.findViewById(R.id.recycler_view);
        // The test waits until the holder at position 1 exists before clicking it. The change must
        // then be confirmed in a dialog before the checkbox turns on.
        assertTrue(waitFor(() -> types.findViewHolderForAdapterPosition(1) != null));
        click(types.findViewHolderForAdapterPosition(1).itemView); // 补铁辅食计划
        confirmLatestDialog();
        assertTrue(waitFor(() -> ((CheckBox) types.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.cb_supple)).isChecked()));

        // Going back from the change screen starts a new FeedingPlanActivity, which is opened to
        // read the updated plan.
        click(change.findViewById(R.id.backBtn));
        Intent back = nextStarted(change);
        assertEquals(FeedingPlanActivity.class.getName(), back.getComponent().getClassName());
        FeedingPlanActivity changed = open(back);
        assertTrue(waitFor(() -> "补铁辅食计划".equals(supplement(changed))));
    }

    /** The view with this id in the day's row that many from the end (2: 更改计划, 1: the ad), scrolled into view. */
    private static View row(FeedingPlanActivity plan, int fromEnd, int id) {
        // A one-element array lets the lambda hand back its result, since a lambda can only
        // capture effectively final locals.
        View[] found = new View[1];
        assertTrue(waitFor(() -> {
            for (RecyclerView list : views(plan.findViewById(R.id.view_pager), RecyclerView.class)) {
                if (list.getAdapter() == null) continue;
                // Scrolling first makes the holder exist, since RecyclerView only keeps holders
                // for laid-out rows. With 8 items and fromEnd 2 the target is position 6. isShown
                // drops pages that are off screen, and the loop does not break, so the last shown
                // list that matches wins.
                list.scrollToPosition(list.getAdapter().getItemCount() - fromEnd);
                RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - fromEnd);
                if (row != null && row.itemView.isShown()) found[0] = row.itemView.findViewById(id);
            }
            return found[0] != null;
        }));
        return found[0];
    }

    /** The supplementary plan named on the day's page, once shown. */
    private static String supplement(FeedingPlanActivity plan) {
        for (TextView t : views(plan.findViewById(R.id.view_pager), TextView.class)) {
            // Returns the first tv_supple_element that is itself VISIBLE, or null until one is.
            if (t.getId() == R.id.tv_supple_element && t.getVisibility() == View.VISIBLE) return t.getText().toString();
        }
        return null;
    }
}
