package com.belderix.android.fragment.homepager.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.belderix.android.R;
import com.belderix.android.fragment.homepager.HeaderFragment;
import com.belderix.android.mvp.ABean.HeaderTabBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The pregnancy calendar: a page per day of the 280, with the day, its date, the days left until
 * birth and the week's notice.
 */
public class CalendarPagerAdapter extends FragmentStatePagerAdapter {
    private List<HeaderTabBean> headerTabs = new ArrayList<>();

    public CalendarPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setHeaderTabs(List<HeaderTabBean> headerTabs) {
        this.headerTabs = headerTabs;
        notifyDataSetChanged();
    }

    public HeaderTabBean getHeaderTab(int position) {
        return headerTabs.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        HeaderTabBean tab = headerTabs.get(position);
        String day = tab.date == null || tab.date.isEmpty() ? "今天" : tab.date;
        String[] contents = {"孕" + (position / 7 + 1) + "周，留意本周的产检安排"};
        return HeaderFragment.newInstance(contents, day, 279 - position, R.drawable.calendar_today, tab.week);
    }

    @Override
    public int getCount() {
        return headerTabs.size();
    }
}
