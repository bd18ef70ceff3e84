/*
 * Supplies a two-page pager: position 0 is a meal list fragment built from the dinner bean, and
 * any other position is a shopping fragment built from the shopping id. getItem creates each
 * fragment lazily and caches it in a field. instantiateItem overwrites those fields with whatever
 * the fragment manager actually returns, so refreshData, which stores new values and pushes them
 * to existing fragments, reaches the fragments on screen.
 */
package com.belderix.android.fragment.homepager.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.belderix.android.fragment.homepager.FragmentMealList;
import com.belderix.android.fragment.homepager.FragmentShopping;
import com.belderix.android.mvp.ABean.GetDinnerListBean;

public class HomeDinnerViewpagerAdapter extends FragmentPagerAdapter {
    /**
     * Its length sets the page count, and its index order must match the position checks in
     * getItem and instantiateItem.
     */
    private String[] pageTitles = {"营养餐单", "采购建议"};
    private FragmentMealList mealListFragment;
    private FragmentShopping shoppingFragment;
    private GetDinnerListBean dinnerList;
    private String shoppingId;

    public HomeDinnerViewpagerAdapter(FragmentManager fm,
                                      GetDinnerListBean dinnerList, String shoppingId) {
        super(fm);
        this.dinnerList = dinnerList;
        this.shoppingId = shoppingId;

    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            if (mealListFragment == null) {
                mealListFragment = FragmentMealList.newInstance(dinnerList);
            }
            return mealListFragment;
        } else {
            if (shoppingFragment == null) {
                shoppingFragment = FragmentShopping.newInstance(shoppingId);
            }
            return shoppingFragment;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass can return a fragment the fragment manager already holds, for example
        // after recreation, instead of calling getItem; caching that result keeps refreshData
        // aimed at the live fragment.
        Object item = super.instantiateItem(container, position);
        if (position == 0) {
            mealListFragment = (FragmentMealList) item;
        } else {
            shoppingFragment = (FragmentShopping) item;
        }
        return item;
    }

    @Override
    public int getCount() {
        return pageTitles.length;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pageTitles[position];
    }

    public void refreshData(GetDinnerListBean dinnerList, String shoppingId) {
        this.dinnerList = dinnerList;
        this.shoppingId = shoppingId;
        // A fragment not yet created picks up the stored values when getItem builds it later.
        if (shoppingFragment != null) shoppingFragment.setDate(shoppingId);
        if (mealListFragment != null) mealListFragment.updateBean(dinnerList);
    }
}
