/*
 * The same swipe lock for the androidx ViewPager, with only the attribute-set constructor, so this
 * pager is built from a layout. Swiping stays disabled until setScrollable(true).
 */
package com.belderix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPagerTwo extends ViewPager {
    private boolean scrollable = false;

    public NoScrollViewPagerTwo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!scrollable) return false;
        else return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!scrollable) return false;
        else return super.onInterceptTouchEvent(ev);
    }

    /**
     * Takes effect on the next touch event, since both hooks check the flag each time.
     */
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
