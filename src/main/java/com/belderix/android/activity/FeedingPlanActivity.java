/*
 * Shows a feeding plan fetched from the server as a tabbed pager of days. initData posts the
 * stored token and a network header through FeedPlanPresenter. The presenter answers through
 * getFeedPlan or showMsg, and each of them hides the progress dialog shown before the request. On
 * success the pager is built from the whole bean, the tabs follow it, and the page dated today is
 * selected.
 */
package com.belderix.android.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.belderix.android.R;
import com.belderix.android.adapter.FeedingPlanPagerAdapter;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.mvp.ABean.FeedPlanBean;
import com.belderix.android.mvp.feedplan.presenter.FeedPlanPresenter;
import com.belderix.android.mvp.feedplan.view.FeedPlanView;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.net.DocApplication;
import com.belderix.android.util.DateUtil;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StringUtil;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.UiUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

// "喂养计划": the baby's feeding plan, one page per day, opened on today's page.
public class FeedingPlanActivity extends BaseActivity implements FeedPlanView {
    private static final String URL = "https://www.appserver.example/get_feed_plan.php";

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private SharedPreferencesHelper prefs;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_feeding_plan);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        ((TextView) findViewById(R.id.titleText)).setText("喂养计划");
        View back = findViewById(R.id.backBtn);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
    }

    @Override
    public void initData() {
        super.initData();
        // Created here because the token read below and todayIndex both depend on it.
        prefs = new SharedPreferencesHelper(this);
        // When offline the request is skipped and no dialog is shown, so the page stays empty.
        if (!DeviceInfo.isNetworkConnected(this)) {
            ToastUtils.showShort(this, R.string.network_failure);
            return;
        }
        Map<String, String> headers = new HashMap<>();
        headers.put("912NetWork", UiUtils.getNetService().getNetworkHeader());
        Map<String, String> params = new HashMap<>();
        params.put("token", prefs.getString("token"));
        DocApplication.getApp().showOrDismissProcessDialog(this, true);
        new FeedPlanPresenter(this).loadFeedPlan(headers, params, URL);
    }

    @Override
    public void getFeedPlan(FeedPlanBean feedPlanBean) {
        DocApplication.getApp().showOrDismissProcessDialog(this, false);
        // A null or empty day list leaves the pager without an adapter, so no tabs appear.
        if (feedPlanBean.getContent() == null || feedPlanBean.getContent().isEmpty()) {
            return;
        }
        viewPager.setAdapter(new FeedingPlanPagerAdapter(getSupportFragmentManager(), this, feedPlanBean));
        // Tabs are set up after the adapter so that they are built from its pages.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(todayIndex(feedPlanBean.getContent()));
    }

    private int todayIndex(List<FeedPlanBean.ContentBean> days) {
        // A stored time stamp, when present, decides which day counts as today; otherwise the
        // device clock does.
        String stamp = prefs.getString("timeTamp");
        String today = StringUtil.isNullorEmpty(stamp) ? DateUtil.getStringTime(new java.util.Date())
                : DateUtil.getStringTime(stamp);
        for (int i = 0; i < days.size(); i++) {
            // Matching is by exact string, so the server's dates must use DateUtil.getStringTime's
            // format; e.g. if today's string equals the third day's date, 2 is returned.
            if (today.equals(days.get(i).getDate())) {
                return i;
            }
        }
        // No match, e.g. a plan that does not include today, opens the first day.
        return 0;
    }

    @Override
    public void showMsg(String msg) {
        DocApplication.getApp().showOrDismissProcessDialog(this, false);
        ToastUtils.showShort(this, msg);
    }

    @Override
    public void widgetClick(View v) {
        if (v.getId() == R.id.backBtn) {
            finish();
        }
    }
}
