/*
 * Robolectric tests of the circle tab. They cover the list of all circles by category, with its 更多
 * entry leading to a city's full list, and reloading that list after an offline start. They also
 * join a circle from the city list, leave it on its detail page, and follow a suggested author so
 * that the followed feed fills. Each test logs in, opens screens through AppTestBase and
 * CircleSteps helpers, and waits for asynchronous replies before asserting. Several checks read
 * the server model directly, such as a circle's members or a user's following set, so both the
 * backend state and the rows on screen are verified.
 */
package com.belderix.android.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belderix.android.AppTestBase;
import com.belderix.android.R;
import com.belderix.android.activity.CircleDetailsActivity;
import com.belderix.android.activity.CirclesInSameCityActivity;
import com.belderix.android.activity.Main2Activity;
import com.belderix.android.fragment.CirCleHomeAttentionArticalsFragment;
import com.belderix.android.fragment.homepager.CircleMainFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import space.sye.z.library.RefreshRecyclerView;

import backend.Account;
import backend.Circles;

import static com.belderix.android.circle.CircleSteps.*;

/** The circle tab: all circles by category, a city's circles, joining and leaving. */
@RunWith(RobolectricTestRunner.class)
public class CircleBrowseTest extends AppTestBase {

    @Test
    public void listsCirclesByCategoryAndTheCityCirclesBehindMore() throws Exception {
        loginAs("13890000001", "secret91");
        Main2Activity main = openCircleTab();
        CircleMainFragment circles = main.circleMainFragment;
        ((TabLayout) circles.getView().findViewById(R.id.tablayout)).getTabAt(1).select();
        assertTrue(waitFor(() -> circles.getView().findViewById(R.id.allcircle_recyclerview) != null));
        RecyclerView all = circles.getView().findViewById(R.id.allcircle_recyclerview);
        // A non-empty adapter is not enough to find text, so layout creates the row views before
        // textView searches them.
        assertTrue(waitFor(() -> all.getAdapter() != null && all.getAdapter().getItemCount() > 0));
        layout(all);
        assertNotNull(textView(all, "孕育交流"));
        assertNotNull(textView(all, "孕早期"));
        assertNotNull(textView(all, "每周话题"));
        // the city category lists seven circles and "更多", which opens all of them
        assertNotNull(textView(all, "南京妈妈圈"));
        // This city circle must not be found inline, which shows the category's list is cut off.
        assertEquals(null, textView(all, "武汉妈妈圈"));
        // The click goes to the label's parent, the clickable element, rather than the TextView
        // itself.
        click((View) textView(all, "更多").getParent());
        Intent more = nextStarted(main);
        assertEquals(CirclesInSameCityActivity.class.getName(), more.getComponent().getClassName());
        CirclesInSameCityActivity city = open(more);
        // getmRecyclerView exposes the RecyclerView inside the RefreshRecyclerView so its adapter
        // can be polled.
        RecyclerView list = ((RefreshRecyclerView) city.findViewById(R.id.refreshRecyclerView)).getmRecyclerView();
        // At least eight items means the seven shown inline plus at least one hidden circle, so
        // the full list goes past the cutoff.
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 8));
    }

    @Test
    public void tappingTheNoSignalPictureReloadsTheCityCircles() throws Exception {
        loginAs("13890000031", "secret931");
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // The network is dropped before the city screen opens, so its first load fails and the
        // no-signal picture shows.
        org.robolectric.Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        Intent cityIntent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CirclesInSameCityActivity.class);
        // The city list is keyed by the circle's category id, passed as a string extra under
        // category_type_id.
        cityIntent.putExtra("category_type_id", String.valueOf(circle("武汉妈妈圈").categoryId));
        CirclesInSameCityActivity city = open(cityIntent);
        assertTrue(city.findViewById(R.id.nosignal).isShown());
        // Only the network is restored, so nothing reloads until the no-signal picture is clicked.
        org.robolectric.Shadows.shadowOf(cm).setActiveNetworkInfo(online);
        click(city.findViewById(R.id.nosignal));
        RecyclerView list = ((RefreshRecyclerView) city.findViewById(R.id.refreshRecyclerView)).getmRecyclerView();
        // Eight or more items after the click show that the reload fetched the full city list.
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 8));
    }

    @Test
    public void joiningAndLeavingACircleChangesMyCircles() throws Exception {
        // The Account is kept so its loginCode can be checked among the circle's members.
        Account me = loginAs("13890000002", "secret92");
        // The circle object that the membership assertions below read from.
        Circles.Circle wuhan = circle("武汉妈妈圈");
        Intent cityIntent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CirclesInSameCityActivity.class);
        cityIntent.putExtra("category_type_id", String.valueOf(wuhan.categoryId));
        CirclesInSameCityActivity city = open(cityIntent);
        RecyclerView list = ((RefreshRecyclerView) city.findViewById(R.id.refreshRecyclerView)).getmRecyclerView();
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 8));
        // row finds the list row holding this circle's name, so the join_or_quite button acts on
        // that circle only.
        View row = row(list, "武汉妈妈圈");
        click(row.findViewById(R.id.join_or_quite));
        // Membership is checked on the server first, the button label after.
        assertTrue(waitFor(() -> wuhan.members.contains(me.loginCode)));
        // the reply reaches the row a moment after the stand-in holds the member
        assertTrue(waitFor(() -> "退圈".equals(((TextView) row.findViewById(R.id.join_or_quite)).getText().toString())));

        // Reopening the circle tab refetches the user's circles, which must now include the joined
        // one.
        Main2Activity main = openCircleTab();
        View mine = main.circleMainFragment.getView();
        assertTrue(waitFor(() -> textView(mine, "武汉妈妈圈") != null));

        // leave it on the circle's own page
        click((View) textView(mine, "武汉妈妈圈").getParent());
        // The tap on the name's parent row must start CircleDetailsActivity.
        Intent details = nextStarted(main);
        assertEquals(CircleDetailsActivity.class.getName(), details.getComponent().getClassName());
        CircleDetailsActivity page = open(details);
        TextView join = page.findViewById(R.id.join_or_quite);
        // The details page loads membership by itself, so its button must start at 退圈.
        assertTrue(waitFor(() -> "退圈".equals(join.getText().toString())));
        assertEquals("武汉妈妈圈", ((TextView) page.findViewById(R.id.circle_name)).getText().toString());
        tap(join);
        assertTrue(waitFor(() -> "加入".equals(join.getText().toString())));
        // Checked after the label change, with no wait of its own.
        assertFalse(wuhan.members.contains(me.loginCode));

        // main is replaced by a fresh circle tab so its list reflects the circle just left.
        main = openCircleTab();
        View after = main.circleMainFragment.getView();
        assertTrue(waitFor(() -> textView(after, "孕早期") != null)); // back to the circles recommended for the stage
        // The left circle must be absent once the stage's circles are shown.
        assertEquals(null, textView(after, "武汉妈妈圈"));
    }

    @Test
    public void anAuthorFollowedFromTheSuggestionsFillsTheFollowedFeed() throws Exception {
        Account me = loginAs("13890000010", "secret910");
        // setup() takes the activity through create, start and resume; the followed feed fragment
        // is then looked up instead of opened through a tab.
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        // nothing followed yet: suggested authors instead of posts
        assertTrue(waitFor(() -> fragment(main, CirCleHomeAttentionArticalsFragment.class) != null
                && fragment(main, CirCleHomeAttentionArticalsFragment.class).getView().findViewById(R.id.recommendattention) != null));
        CirCleHomeAttentionArticalsFragment followed = fragment(main, CirCleHomeAttentionArticalsFragment.class);
        RecyclerView suggested = followed.getView().findViewById(R.id.recommendattention);
        assertTrue(waitFor(() -> row(suggested, "圈圈妈妈") != null));
        View card = row(suggested, "圈圈妈妈");
        // toattentiontextview is the follow button on the suggested author's card.
        tap(card.findViewById(R.id.toattentiontextview));
        // The follow is checked on the server, by the author's id in the user's following set.
        assertTrue(waitFor(() -> server.circles.users.get(me.loginCode).following.contains("YX900001")));
        waitFor(() -> card.findViewById(R.id.alreadyattention).getVisibility() == View.VISIBLE); // once the app has the reply
        assertEquals(View.VISIBLE, card.findViewById(R.id.alreadyattention).getVisibility());

        followed.showInAppCard(); // the home tab's refresh on the followed feed
        // Layout on each try makes rows bound after the refresh findable by textView.
        assertTrue(waitFor(() -> {
            layout(followed.getView());
            return textView(followed.getView(), "28周了，胎动越来越明显") != null;
        }));
        assertEquals(null, textView(followed.getView(), "备孕三个月，叶酸要吃多久")); // not by her
    }
}
