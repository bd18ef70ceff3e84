/*
 * Shows a swipeable introduction of three full-screen images and, from the last page, lets the
 * user go on to Main2Activity. setRootView builds one ImageView per entry of GUIDE_IMAGES up
 * front. GuideAdapter hands those same views to the ViewPager, and PageChangeListener reveals the
 * start button only on the final page. The start button saves a "guide shown" flag before leaving,
 * while the back key leaves without saving it, and both exits go through onEnd. onResume and
 * onPause report page start and end to StatisticalTools.
 */
package com.belderix.android.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belderix.android.R;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.util.PrefUtilTutorials;
import com.belderix.android.util.PrefUtils;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.UiUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class GuideActivity extends BaseActivity {

	/**
	 * Page order and page count both come from this array; the adapter, initPageViews and the
	 * last-page check all read its length.
	 */
	private static final int[] GUIDE_IMAGES = new int[]{
		R.drawable.newguide1, R.drawable.newguide2, R.drawable.newguide3};

	private ViewPager viewPager;

	private ArrayList<ImageView> pageViews;

	private ImageView startButton;

	private SharedPreferencesHelper sharedPrefHelper;

	private PrefUtils prefUtils;

	private int pageIndex = 0;
	@Override
	public void setRootView() {
		setContentView(R.layout.activity_guide);
		viewPager = (ViewPager)findViewById(R.id.vp_guide);
		startButton = (ImageView)findViewById(R.id.btn_start);
		sharedPrefHelper = new SharedPreferencesHelper(this);
		prefUtils = new PrefUtils(this);

		startButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Returns without saving the flag or navigating whenever UiUtils.isFast500Click()
				// returns true.
				if (UiUtils.isFast500Click()) {
					return;
				}
				// The flag is written only on this path; leaving through the back key skips it.
				new PrefUtilTutorials(GuideActivity.this).putBoolean("is_user_guide_showed", true);
				onEnd();
			}
		});

		initPageViews();
		viewPager.setAdapter(new GuideAdapter());
		viewPager.setOnPageChangeListener(new PageChangeListener());
	}

	private void initPageViews() {
		// All pages are decoded eagerly here, so every guide bitmap stays in memory while this
		// activity lives.
		pageViews = new ArrayList<ImageView>();
		for (int i = 0; i < GUIDE_IMAGES.length; i++) {
			ImageView iv = new ImageView(this);

			iv.setBackgroundDrawable(new BitmapDrawable(readBitmap(GUIDE_IMAGES[i])));
			pageViews.add(iv);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back moves on to Main2Activity instead of going back; super is not called for this key,
		// so the platform's own back handling is skipped and onEnd does the finishing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.onEnd();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	class GuideAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return GUIDE_IMAGES.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Adds the prebuilt view for this position, so destroyItem must have detached it
			// first. Returning the view itself lets isViewFromObject match pages by identity.
			container.addView(pageViews.get(position));
			return pageViews.get(position);
		}

	}

	void onEnd() {
		 // finish() follows the start so the guide is removed from the back stack.
		 startActivity(new Intent(this, Main2Activity.class));

		 finish();
	}

	class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int index) {
			// With three images only index 2 shows the button; other pages use INVISIBLE, which
			// keeps the button's layout space.
			if(index == GUIDE_IMAGES.length - 1) {
				startButton.setVisibility(View.VISIBLE);
			} else {
				startButton.setVisibility(View.INVISIBLE);
			}
		}
	}

	public static Bitmap readBitmap(int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 stores 2 bytes per pixel and no alpha, half the memory of ARGB_8888.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		// The method is static, so resources come from UiUtils.getContext() rather than from this
		// activity.
		InputStream is = UiUtils.getContext().getResources().openRawResource(resId);
		Bitmap bitmap;
		try {
			bitmap = BitmapFactory.decodeStream(is, null, opt);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				// nothing more to release
			}
		}
		return bitmap;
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
