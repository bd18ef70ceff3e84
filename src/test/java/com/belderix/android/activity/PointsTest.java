/*
 * Tests the points features reached from the Mine tab: the daily task page with check-in and a
 * feedback task, the points history, the streak calendar, and the goods-for-points list that links
 * to the shop. The Mine tab is opened through MineTabTest.openMineTab, and each later screen is
 * started from the intent the previous click recorded. task finds a row by its visible name,
 * scrolling the list so that off-screen rows get bound. texts collects one text view from each row
 * the ListView has laid out.
 */
package com.belderix.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belderix.android.AppTestBase;
import com.belderix.android.R;
import com.belderix.android.fragment.IntegralFragment;
import com.belderix.android.fragment.MineFragment;
import com.belderix.android.fragment.ScoreGoodFragment;
import com.belderix.android.netWork.beans.DailyTaskBean;

import com.google.gson.Gson;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import space.sye.z.library.RefreshRecyclerView;

@RunWith(RobolectricTestRunner.class)
public class PointsTest extends AppTestBase {

    /** The task row with this name in the "赚积分" list. */
    private static View task(RecyclerView list, String name) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Only rows the RecyclerView has bound have holders, so each position is scrolled to
            // and the main looper is idled to let layout run before the holder is looked up.
            list.scrollToPosition(i);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            // A position with no holder or no task-name view, such as a header, is skipped.
            TextView title = holder == null ? null : holder.itemView.findViewById(R.id.tv_task_name);
            if (title != null && name.equals(title.getText().toString())) return holder.itemView;
        }
        // Reaching the end without a match fails the test and names the missing task.
        throw new AssertionError("no task " + name);
    }

    @Test
    public void checkInAndATaskAddPointsThatShowInThePointsHistory() throws Exception {
        MineFragment mine = MineTabTest.openMineTab("13900000051", "mine01");
        click(mine.getView().findViewById(R.id.btn_task));
        DailyBonusActivity bonus = open(nextStarted(mine.getActivity()));
        // The task list sits inside IntegralFragment's RefreshRecyclerView, and getmRecyclerView
        // unwraps the inner RecyclerView the rows are bound in.
        RecyclerView tasks = ((RefreshRecyclerView) fragment(bonus, IntegralFragment.class).getView()
                .findViewById(R.id.content_recycler)).getmRecyclerView();
        assertTrue(waitFor(() -> tasks.getAdapter().getItemCount() > 5));

        TextView checkIn = task(tasks, "每日签到").findViewById(R.id.tv_task_action);
        assertEquals("去完成", checkIn.getText().toString());
        click(checkIn);
        // Check-in pays 5 points, and the header total has to update to match before the dialog
        // texts are read.
        assertTrue(waitFor(() -> "5".equals(bonus.mTvIntegrals.getText().toString())));
        assertEquals("恭喜获得5积分", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_get_integral)).getText().toString());
        assertEquals("已连续签到1天，今日签到获得5积分", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_get_integral_hint)).getText().toString());
        // task is called again instead of reusing the earlier row, since the list may rebind after
        // the check-in.
        assertEquals("已完成", ((TextView) task(tasks, "每日签到").findViewById(R.id.tv_task_action)).getText().toString());
        assertEquals("今日已获得5积分，累计5积分", ((TextView) fragment(bonus, IntegralFragment.class).getView()
                .findViewById(R.id.tv_task_integral_desc)).getText().toString());

        click(task(tasks, "吐槽反馈").findViewById(R.id.tv_task_action));
        TuCaoActivity tucao = open(nextStarted(bonus));
        tucao.comments_tv.setText("十区：签到很方便");
        click(tucao.tv_save);
        // 5 from check-in plus 10 for the feedback task gives 15, read from the server's account.
        assertTrue(waitFor(() -> server.account("13900000051").totalScore == 15));

        click(mine.getView().findViewById(R.id.group_points));
        GetCoinRecordActivity record = open(nextStarted(mine.getActivity()));
        ListView rows = record.findViewById(R.id.lv_getCoinRecord);
        // The wait is for both records; the newest comes first, so feedback is listed before
        // check-in.
        assertTrue(waitFor(() -> texts(rows, R.id.tv_tackName).size() == 2));
        assertEquals(List.of("吐槽反馈", "每日签到"), texts(rows, R.id.tv_tackName));
        assertEquals(List.of("+10", "+5"), texts(rows, R.id.tv_getCoinNum));

        click(mine.getView().findViewById(R.id.btn_task)); // the task page again: 15 points today, the account's 15 in all
        DailyBonusActivity again = open(nextStarted(mine.getActivity()));
        TextView sum = fragment(again, IntegralFragment.class).getView().findViewById(R.id.tv_task_integral_desc);
        assertTrue(waitFor(() -> "今日已获得15积分，累计15积分".equals(sum.getText().toString())));

        // the seventh day of a streak is the seventh of the calendar's seven slots
        again.handleTaskResult(new Gson().fromJson("{\"status\":0,\"continuousDays\":7,\"currentTimestamp\":"
                + System.currentTimeMillis() / 1000 + "}", DailyTaskBean.class));
        // handleTaskResult is fed a bean parsed from JSON, so the calendar is tested without a
        // server reply; currentTimestamp is the present time in seconds.
        assertEquals("今日", again.dates.get(6));
    }

    @Test
    public void theGoodsForPointsListOpensTheCreditsMall() throws Exception {
        MineFragment mine = MineTabTest.openMineTab("13900000052", "mine01");
        click(mine.getView().findViewById(R.id.btn_task));
        DailyBonusActivity bonus = open(nextStarted(mine.getActivity()));
        // Page 1 of the pager holds ScoreGoodFragment, whose list is read next.
        bonus.mContentPager.setCurrentItem(1);
        RecyclerView goods = fragment(bonus, ScoreGoodFragment.class).getView().findViewById(R.id.content_recycler);
        assertTrue(waitFor(() -> goods.getAdapter() != null && goods.getAdapter().getItemCount() >= 3));
        // The first goods row is at position 1, not 0.
        View first = goods.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("母婴保温杯", ((TextView) first.findViewById(R.id.good_title)).getText().toString());

        // the shop page opens as this user, with the shop token the app fetched
        click(first.findViewById(R.id.container_goods_item));
        Intent page = nextStarted(bonus);
        assertEquals(ProductDetailsActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("积分商城", page.getStringExtra("title"));
        String url = page.getStringExtra("url");
        // The length check requires a login token after the prefix; the URL is passed as the
        // failure message so it shows if the check fails.
        assertTrue(url, url.startsWith("http://m.shop.example/goods/s1.html?login_token=") && url.length() > 50);
        String html = read(url);
        // Reading the page and finding this user's name and balance checks that the token signs
        // the shop in as this account.
        assertTrue(html, html.contains("用户0052，欢迎光临") && html.contains("500积分"));
    }

    /**
     * Collects the text of the given view from each row the ListView currently has as a child,
     * skipping rows that lack it; rows that are not laid out are not included.
     */
    private static List<String> texts(ListView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(id);
            if (t != null) out.add(t.getText().toString());
        }
        return out;
    }
}
