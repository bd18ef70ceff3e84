/*
 * Shows a two-tab collections screen. The layout is inflated and its views are bound, then two
 * child fragments are paired with two titles and handed to a pager adapter on the ViewPager that
 * the TabLayout follows. onResume and onPause mark the visible period with page start and end
 * statistics, keyed by the class's simple name.
 */
package com.belderix.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.belderix.android.R;
import com.belderix.android.base.BaseFragment;
import com.belderix.android.util.StatisticalTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏界面
 */
public class CollectionsFragment extends BaseFragment {

    @BindView(R.id.view_pager)
    ViewPager mCollectionsPager;
    @BindView(R.id.tab_collections)
    TabLayout mTabCollections;
    private CollectionsPagerAdapter pagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_collections, container, false);
        // Binding must run before showInAppCard, because that method uses the bound pager and tab
        // fields.
        ButterKnife.bind(this, rootView);
        showInAppCard();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticalTools.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticalTools.onPageEnd(getClass().getSimpleName());
    }

    private void showInAppCard() {
        // Titles and fragments are parallel lists: index 0 of each forms the first tab, so both
        // lists must keep the same length and order.
        List<String> mTitles = new ArrayList<>();
        mTitles.add("知识");
        mTitles.add("帖子");
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new FavorKnowFragment());
        fragments.add(CircleHomeLatestArticalsFragment.newInstance("4"));
        // The TabLayout is linked first and builds its tabs from the adapter's getPageTitle once
        // the adapter is set on the pager below.
        mTabCollections.setupWithViewPager(mCollectionsPager);
        // The child fragment manager ties the two pages to this fragment's lifecycle rather than
        // the activity's.
        pagerAdapter = new CollectionsPagerAdapter(getChildFragmentManager(), fragments, mTitles);
        mCollectionsPager.setAdapter(pagerAdapter);
    }

    /**
     * getCount comes from the fragment list, and getPageTitle indexes the titles list with the
     * same position, so a titles list shorter than the fragment list would throw
     * IndexOutOfBoundsException.
     */
    class CollectionsPagerAdapter extends FragmentPagerAdapter {
        List<Fragment> fragments;
        List<String> titles;

        public CollectionsPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
            super(fm);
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
            return titles.get(position);// 页卡标题
        }
    }

}
