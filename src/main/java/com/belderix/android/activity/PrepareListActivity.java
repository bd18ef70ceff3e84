/*
 * Shows a five-tab prepare list, with each tab backed by a PrepareListFragment for one filter
 * code. The inner pager adapter creates the fragments lazily and keeps them in fields. When a page
 * change settles, the activity asks the selected page's fragment to load its list with the same
 * code. Page positions map to codes 0→"0", 1→"1", 2→"2", 3→"4" and 4→"3", and this mapping must
 * match in getItem and onPageScrollStateChanged.
 */
package com.belderix.android.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.belderix.android.R;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.fragment.PrepareListFragment;
import com.belderix.android.util.StatisticalTools;

public class PrepareListActivity extends BaseActivity {
	@BindView(R.id.tab_prepare_status)
	TabLayout mTabPrepare;
	@BindView(R.id.vp_prepare_list)
	ViewPager mVpPrepareList;
	@BindView(R.id.toolbar)
	Toolbar mToolbar;
	@BindView(R.id.tv_title)
	TextView mTvTitle;

	/**
	 * Filled lazily by the adapter's getItem and reused on later calls.
	 */
	private PrepareListFragment fragmentAll;
	private PrepareListFragment fragmentPending;
	private PrepareListFragment fragmentPurchased;
	private PrepareListFragment fragmentNotTagged;
	private PrepareListFragment fragmentNoNeed;
	/**
	 * Set in onPageSelected and read once scrolling stops; starts at 0.
	 */
	private int selectedPage;

	@Override
	public void initWidget() {
		mTvTitle.setText(R.string.label_prepare_list);
		
		// The toolbar's navigation icon closes the screen.
		mToolbar.setNavigationOnClickListener(this::onNavigateBack);

		PrepareListPagerAdapter prepareListPagerAdapter = new PrepareListPagerAdapter(getSupportFragmentManager());

		mVpPrepareList.setAdapter(prepareListPagerAdapter);
		mVpPrepareList.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectedPage = position;
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// Loading waits until the pager is idle, so a swipe across several pages loads
				// only the page it ends on. For example, ending on page 3 calls fragmentNotTagged
				// with "4".
				if (state == ViewPager.SCROLL_STATE_IDLE){
					switch (selectedPage){
						case 0:
							fragmentAll.loadPrepareList("0");
							break;
						case 1:
							fragmentPending.loadPrepareList("1");
							break;
						case 2:
							fragmentPurchased.loadPrepareList("2");
							break;
						case 3:
							fragmentNotTagged.loadPrepareList("4");
							break;
						case 4:
							fragmentNoNeed.loadPrepareList("3");
							break;
					}
				}
			}
		});
		// Attached after the adapter is set, so the tab labels come from getPageTitle.
		mTabPrepare.setupWithViewPager(mVpPrepareList);
	}

	private void onNavigateBack(View view) {
		finish();
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_prepare_list);
	}

	@Override
	protected void onResume() {
		StatisticalTools.onPageStart(getComponentName().getClassName());
		super.onResume();
	}

	@Override
	protected void onPause() {
		StatisticalTools.onPageEnd(getComponentName().getClassName());
		super.onPause();
	}

	/**
	 * Inner class so getItem can store the fragments it creates in the activity's fields.
	 */
	class PrepareListPagerAdapter extends FragmentPagerAdapter{

		PrepareListPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Codes "3" and "4" are swapped relative to positions 3 and 4. This must match the
			// mapping in the page-change listener.
			switch (position) {
				case 0:
					if (fragmentAll == null){
						fragmentAll = PrepareListFragment.newInstance("0");
					}
					return fragmentAll;
				case 1:
					if (fragmentPending == null){
						fragmentPending = PrepareListFragment.newInstance("1");
					}
					return fragmentPending;
				case 2:
					if (fragmentPurchased == null){
						fragmentPurchased = PrepareListFragment.newInstance("2");
					}
					return fragmentPurchased;
				case 3:
					if (fragmentNotTagged == null){
						fragmentNotTagged = PrepareListFragment.newInstance("4");
					}
					return fragmentNotTagged;
				case 4:
					if (fragmentNoNeed == null){
						fragmentNoNeed = PrepareListFragment.newInstance("3");
					}
					return fragmentNoNeed;
				default:
					// Not reached while getCount returns 5.
					return null;
			}

		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The titles follow the same position order as getItem.
			switch (position) {
				case 0:
					return getString(R.string.prepare_list_tag_all);
				case 1:
					return getString(R.string.prepare_list_tag_pending);
				case 2:
					return getString(R.string.prepare_list_tag_purchased);
				case 3:
					return getString(R.string.prepare_list_not_tagged);
				case 4:
					return getString(R.string.prepare_list_tag_no_need);
				default:
					return "";
			}
		}

		@Override
		public int getCount() {
			// Must equal the number of cases handled in getItem and getPageTitle.
			return 5;
		}
	}
}
