/*
 * Supplies the pages of a tabbed pager: one fragment per title, each built by
 * BabyWeightQueryFragment.newInstance with its page index, plus the matching title for each tab.
 */
package com.belderix.android.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.belderix.android.fragment.BabyWeightQueryFragment;

public class WeightQueryPagerAdapter extends FragmentPagerAdapter {
    private String[] titles;

    public WeightQueryPagerAdapter(FragmentManager fm,String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return BabyWeightQueryFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        // The titles array alone sets the page count, so getItem and getPageTitle are only asked
        // for indexes below its length.
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
