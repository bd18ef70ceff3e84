package com.belderix.android.fragment.homepager.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.belderix.android.fragment.homepager.HeaderFragment;

/**
 * The calendar pager when no due date is known: one page that shows the empty notice.
 */
public class DinnerPagerAdapter extends FragmentPagerAdapter {
    public DinnerPagerAdapter(FragmentManager fm) {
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
