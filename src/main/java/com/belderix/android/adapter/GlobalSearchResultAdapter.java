/*
 * Backs a five-tab search results pager whose tabs differ only by the index passed to
 * GlobalSearchResultFragment.newInstance. search stores the keyword and pushes it, along with a
 * showInAppCard call, to each tab fragment through getItem, creating any tab not yet made.
 * instantiateItem then matches the cached fields to the fragment the pager actually attaches. This
 * way a fragment that the FragmentManager restored on its own still receives the latest keyword.
 */
package com.belderix.android.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.belderix.android.fragment.GlobalSearchResultFragment;

/**
 * Five tabs, each a GlobalSearchResultFragment created once per tab index (or taken over from the
 * pager when it restores one) and cached. Repeated
 * getItem calls and search() therefore reach the same instance.
 */
public class GlobalSearchResultAdapter extends FragmentPagerAdapter {

    private GlobalSearchResultFragment overallFragment;
    private GlobalSearchResultFragment knowledgeFragment;
    private GlobalSearchResultFragment postFragment;
    private GlobalSearchResultFragment videoFragment;
    private GlobalSearchResultFragment userFragment;
    /**
     * Last searched keyword, null until search is first called. instantiateItem uses it to bring
     * newly attached fragments up to date.
     */
    private String keyword;

    public GlobalSearchResultAdapter(FragmentManager fm) {
        super(fm);
    }

    public void search(String keyword) {
        this.keyword = keyword;
        int count = getCount();
        for (int i = 0; i < count; i++) {
            GlobalSearchResultFragment fragment = (GlobalSearchResultFragment) getItem(i);
            fragment.setKeyword(keyword);
            fragment.showInAppCard();
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GlobalSearchResultFragment fragment =
                (GlobalSearchResultFragment) super.instantiateItem(container, position);
        GlobalSearchResultFragment previous = null;
        switch (position) {
            case 0:
                previous = overallFragment;
                overallFragment = fragment;
                break;
            case 1:
                previous = knowledgeFragment;
                knowledgeFragment = fragment;
                break;
            case 2:
                previous = postFragment;
                postFragment = fragment;
                break;
            case 3:
                previous = videoFragment;
                videoFragment = fragment;
                break;
            case 4:
                previous = userFragment;
                userFragment = fragment;
                break;
        }
        // If super called getItem, the fragment is the cached one and already has the keyword, so
        // nothing is sent. A restored fragment differs from the cached field and gets the keyword
        // here. Before any search, keyword is null and nothing is sent.
        if (previous != fragment && keyword != null) {
            fragment.setKeyword(keyword);
        }
        return fragment;
    }

    @Override
    public Fragment getItem(int position) {
        // Creates and caches one fragment per position 0 to 4 on first request. Any other position
        // returns null, which search never requests because it loops only up to getCount.
        switch (position) {
            case 0:
                if (overallFragment == null) {
                    overallFragment = GlobalSearchResultFragment.newInstance(position);
                }
                return overallFragment;
            case 1:
                if (knowledgeFragment == null) {
                    knowledgeFragment = GlobalSearchResultFragment.newInstance(position);
                }
                return knowledgeFragment;
            case 2:
                if (postFragment == null) {
                    postFragment = GlobalSearchResultFragment.newInstance(position);
                }
                return postFragment;
            case 3:
                if (videoFragment == null) {
                    videoFragment = GlobalSearchResultFragment.newInstance(position);
                }
                return videoFragment;
            case 4:
                if (userFragment == null) {
                    userFragment = GlobalSearchResultFragment.newInstance(position);
                }
                return userFragment;
        }
        return null;
    }

    @Override
    public int getCount() {
        return 5;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Tab labels in display order, matching the fragment positions. Any other position gets an
        // empty title.
        switch (position) {
            case 0:
                return "综合";
            case 1:
                return "知识";
            case 2:
                return "帖子";
            case 3:
                return "视频";
            case 4:
                return "用户";
        }
        return "";
    }
}
