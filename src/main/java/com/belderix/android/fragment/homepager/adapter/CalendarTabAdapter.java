package com.belderix.android.fragment.homepager.adapter;

import androidx.viewpager.widget.ViewPager;

/** The day tabs of PregnancyCalendarActivity, read from its PregnancyCalendarPagerAdapter. */
public class CalendarTabAdapter extends RecyclerTabAdapter {

    public CalendarTabAdapter(ViewPager viewPager) {
        super(viewPager);
    }
}
