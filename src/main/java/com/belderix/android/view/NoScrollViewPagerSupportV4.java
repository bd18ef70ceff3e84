/*
 * The same swipe lock applied to the androidx ViewPager. While scrollable is false, both touch
 * hooks return false and skip the superclass, so drags never change the page and child views still
 * receive their touches.
 */
package com.belderix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPagerSupportV4 extends ViewPager {
    private boolean scrollable = false;
    public NoScrollViewPagerSupportV4(Context context) {
        super(context);
    }
    public NoScrollViewPagerSupportV4(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!scrollable) return false;
        else return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here lets the touch go to the page's children instead of being taken for
        // a drag.
        if (!scrollable) return false;
        else return super.onInterceptTouchEvent(ev);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
