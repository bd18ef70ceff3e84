package com.belderix.android.fragment.homepager.adapter;

import androidx.fragment.app.FragmentManager;

/** The pregnancy calendar without a due date: DinnerPagerAdapter's one page that says there is nothing to show. */
public class DefaultCalendarPagerAdapter extends DinnerPagerAdapter {

    public DefaultCalendarPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
