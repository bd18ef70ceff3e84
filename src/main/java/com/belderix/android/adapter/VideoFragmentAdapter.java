/*
 * Supplies the pages of a ViewPager from a fixed list of VideoListFragment instances. The page
 * count is the list size, and each position returns the fragment at that index of the list passed
 * to the constructor, which must therefore be non-null.
 */
package com.belderix.android.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.belderix.android.fragment.VideoListFragment;

import java.util.List;

public class VideoFragmentAdapter extends FragmentPagerAdapter {
    private List<VideoListFragment> fragments;

    public VideoFragmentAdapter(FragmentManager fm, List<VideoListFragment> fragmentList) {
        super(fm);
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
