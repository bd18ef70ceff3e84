/*
 * Pages a ViewPager through a fixed list of fragments, giving position i the i-th fragment and
 * reporting the list size as the page count.
 */
package com.belderix.android.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class UserInfoViewpagerAdapter extends FragmentPagerAdapter {

    /**
     * The one-argument constructor leaves this empty list in place, so such an adapter shows no
     * pages.
     */
    private List<Fragment> fragments = new ArrayList<>();


    public UserInfoViewpagerAdapter(FragmentManager fm) {
        super(fm);
    }

    private Context context;

    /**
     * Stores the caller's list itself, so a null list makes getCount throw, and the caller must
     * notify the adapter after changing the list.
     */
    public UserInfoViewpagerAdapter(FragmentManager fm, Context context, List<Fragment> fragmentList) {
        this(fm);
        this.context = context;
        this.fragments = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
