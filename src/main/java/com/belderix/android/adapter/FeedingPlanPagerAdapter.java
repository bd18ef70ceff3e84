/*
 * Pages a feeding plan one day at a time, creating a fragment per entry of the plan's content
 * list. Each page gets its day's content and index, along with the ad link and logo taken once
 * from the whole plan. Page titles are short day strings, and the page whose date matches the
 * stored current time is titled "今".
 */
package com.belderix.android.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.belderix.android.fragment.FeedingPlanFragment;
import com.belderix.android.mvp.ABean.FeedPlanBean;
import com.belderix.android.util.DateUtil;
import com.belderix.android.util.SharedPreferencesHelper;

import java.util.List;

public class FeedingPlanPagerAdapter extends FragmentStatePagerAdapter {

    private String adLink;
    private String adLinkLogo;
    private List<FeedPlanBean.ContentBean> contentList;
    /**
     * Read only in getPageTitle, for the stored "timeTamp" value.
     */
    private SharedPreferencesHelper sharedPreferencesHelper;

    public FeedingPlanPagerAdapter(FragmentManager fm, Context context, FeedPlanBean feedPlanBean) {
        super(fm);
        adLink = feedPlanBean.getAd_link();
        adLinkLogo = feedPlanBean.getAd_link_logo();
        contentList = feedPlanBean.getContent();
        sharedPreferencesHelper = new SharedPreferencesHelper(context);
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built on each call, and FragmentStatePagerAdapter calls this whenever
        // it needs a fragment for the page.
        return FeedingPlanFragment.newInstance(contentList.get(position), adLink, adLinkLogo, position);
    }

    @Override
    public int getCount() {
        return contentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String substringDay = DateUtil.substringDay(contentList.get(position).getDate());
        // The page of the stored current day is titled "today".
        if (DateUtil.getStringTime(sharedPreferencesHelper.getString("timeTamp")).equals(contentList.get(position).getDate())) {
            substringDay = "今";
        }
        return substringDay;
    }
}
