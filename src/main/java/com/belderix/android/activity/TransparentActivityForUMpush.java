/*
 * A transparent screen opened from a push notification. When the intent carries a non-empty URL
 * extra, it passes all extras to Click2ShangMarketUMengModel and calls operate only if passDatas
 * accepts them. It listens on the default EventBus from initData until onDestroy. An EventBusBean
 * whose message equals EVENTBUS_KEY sets a flag, and the next onResume then finishes the activity.
 */
package com.belderix.android.activity;

import android.os.Bundle;

import com.belderix.android.R;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.models.Click2ShangMarketUMengModel;
import com.belderix.android.netWork.beans.EventBusBean;
import com.belderix.android.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TransparentActivityForUMpush extends BaseActivity {

	public static final String EVENTBUS_KEY = "eventBusKey";
	public static final String URL_STRING_KEY = "urlString_UM";
	/**
	 * Set from the event handler and read in onResume, so finishing is deferred until the screen
	 * resumes.
	 */
	private boolean shouldFinish = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_transparent_for_umpush);
	}

	@Override
	public void initData() {
		super.initData();
		// Registration comes before the URL check, so the screen listens even when it returns
		// early; onDestroy unregisters it.
		EventBus.getDefault().register(this);
		String urlString = getIntent().getStringExtra(URL_STRING_KEY);
		if (StringUtil.isNullorEmpty(urlString))
			return;
		Click2ShangMarketUMengModel click2ShangMarketUMengModel = new Click2ShangMarketUMengModel(this);
		if (click2ShangMarketUMengModel.passDatas(getIntent().getExtras())) {
			click2ShangMarketUMengModel.operate();
		}
	}

	/**
	 * POSTING runs the handler on the thread that posted the event, and the handler only sets the
	 * flag.
	 */
	@Subscribe(threadMode = ThreadMode.POSTING)
	public void receiveEventBusNotice(EventBusBean message) {
		// A switch on a string requires message.message to be non-null.
		switch (message.message) {
			case EVENTBUS_KEY:
				shouldFinish = true;
				break;
			default:
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Skips finish when the activity is already finishing or has been destroyed.
		if (shouldFinish && !isFinishing() && !isDestroyed())
			finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
