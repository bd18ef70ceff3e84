package com.belderix.android.fragment.homepager.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.belderix.android.fragment.homepager.ItemFutureFragment;
import com.belderix.android.mvp.ABean.GetDinnerListBean;

/**
 * The coming days' menus, a page per entry of data_list.
 */
public class DinnerPagerAdapter2 extends FragmentStatePagerAdapter {
    private static final String[] TITLES = {"明天", "后天", "大后天"};
    private final GetDinnerListBean dinnerList;

    public DinnerPagerAdapter2(FragmentManager fm, GetDinnerListBean dinnerList) {
        super(fm);
        this.dinnerList = dinnerList;
    }

    @Override
    public Fragment getItem(int position) {
        return ItemFutureFragment.newInstance(position, dinnerList);
    }

    @Override
    public int getCount() {
        return dinnerList.getData_list() == null ? 0 : dinnerList.getData_list().size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position < TITLES.length ? TITLES[position] : "第" + (position + 1) + "天";
    }
}
