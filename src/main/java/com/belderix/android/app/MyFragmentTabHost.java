/*
 * A tab host that blocks one tab. When the tab whose tag was given to setNoTabChangedTag is
 * chosen, it switches back to the last accepted tab, so that tab's fragment is never shown.
 */
package com.belderix.android.app;

import android.content.Context;
import android.util.AttributeSet;

import androidx.fragment.app.FragmentTabHost;

public class MyFragmentTabHost extends FragmentTabHost {

	private String mNoChangeTag;
	private String mLastTab;

	public MyFragmentTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onTabChanged(String tabId)
	{
		if (tabId.equals(mNoChangeTag))
		{
			this.setCurrentTabByTag(mLastTab);
		} else
		{
			super.onTabChanged(tabId);
			// This is recorded only after the host accepts the change, so mLastTab never holds the
			// blocked tag.
			mLastTab = tabId;
		}
	}

	public void setNoTabChangedTag(String tag)
	{
		mNoChangeTag = tag;
	}
}
