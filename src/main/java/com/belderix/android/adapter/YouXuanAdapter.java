/*
 * Supplies a tabbed pager with fragments and titles held in two parallel lists, which the caller
 * replaces through setData.
 */
package com.belderix.android.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.belderix.android.fragment.YouXuanTabFragment;

import java.util.ArrayList;
import java.util.List;

public class YouXuanAdapter extends FragmentPagerAdapter {

    private List<YouXuanTabFragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    public YouXuanAdapter(FragmentManager fm) {
        super(fm);

    }

    /**
     * Both lists are stored as given, not copied. titles needs an entry for every fragment index,
     * because getPageTitle is called with the same positions that getCount allows.
     */
    public void setData(List<YouXuanTabFragment> fragments, List<String> titles) {
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    /**
     * Returns the same object getItem hands to the pager, but typed as YouXuanTabFragment.
     */
    public YouXuanTabFragment getFragment(int pos) {
        return fragments.get(pos);
    }
}
