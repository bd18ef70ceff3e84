/*
 * Swiping between pages is off until setScrollable(true) is called. While the flag is false, both
 * touch hooks return false without calling the superclass, so the pager neither intercepts touches
 * from its children nor handles drags itself.
 */
package com.belderix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.belderix.android.util.LazyViewPager;

/**
 * @ModuleName：禁止viewpager左右滑动
 */
public class NoScrollViewPager extends LazyViewPager {
    /**
     * This flag is false by default, so a freshly inflated pager does not respond to swipes.
     */
    private boolean scrollable = false;
    public NoScrollViewPager(Context context) {
        super(context);
    }
    public NoScrollViewPager(Context context, AttributeSet attrs) {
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

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
