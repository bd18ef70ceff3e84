/*
 * Shows a baby standard height and weight lookup screen with two tabs, whose titles are passed to
 * WeightQueryPagerAdapter, which supplies the pages. The TabLayout follows the ViewPager. The back
 * button finishes the activity, and resume and pause report page timing.
 */
package com.belderix.android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.belderix.android.R;
import com.belderix.android.adapter.WeightQueryPagerAdapter;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.util.StatisticalTools;

public class BabayWeightQueryActivity extends BaseActivity {
	@BindView(R.id.backBtn)
	Button backBtn;
	@BindView(R.id.titleText)
	TextView titleText;
	@BindView(R.id.tab_layout)
	TabLayout tabLayout;
	@BindView(R.id.view_pager)
	ViewPager viewPager;

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_babay_weight_query);
	}

	@Override
	public void initData() {
		// super.initData runs first; then the title text is set and the title and back button are
		// made visible.
		super.initData();
		titleText.setText("宝宝标准身高体重查询");
		titleText.setVisibility(View.VISIBLE);
		backBtn.setVisibility(View.VISIBLE);

		// The order of the titles array sets the order of the tabs. setupWithViewPager comes after
		// setAdapter so the tabs are built from the adapter's pages right away.
		WeightQueryPagerAdapter mPagerAdapter = new WeightQueryPagerAdapter(getSupportFragmentManager(), new String[]{"男宝宝", "女宝宝"});
		//设置ViewPager适配器
		viewPager.setAdapter(mPagerAdapter);
		//让TabLayout使用ViewPager
		tabLayout.setupWithViewPager(viewPager);
	}

	@Override
	@OnClick({R.id.backBtn})
	public void onClick(View v) {
		// Only backBtn is handled; any other id falls through to default and does nothing.
		switch (v.getId()) {
			case R.id.backBtn:
				finish();
				break;
			default:
				break;
		}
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
}
