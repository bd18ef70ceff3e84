package com.belderix.android.fragment.homepager.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.belderix.android.fragment.homepager.HeaderFragment;

/** The pregnancy calendar without a due date: one page that says there is nothing to show. */
public class DefaultCalendarPagerAdapter extends FragmentStatePagerAdapter {

    public DefaultCalendarPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return HeaderFragment.newInstance(null, null, -1, -1, null);
    }

    @Override
    public int getCount() {
        return 1;
    }
}
