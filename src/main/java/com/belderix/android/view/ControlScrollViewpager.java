/*
 * A ViewPager that cannot be swiped until setScrollable(true) is called. While swiping is off, it
 * neither intercepts nor consumes touches, so child views and parents still receive them.
 */
package com.belderix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class ControlScrollViewpager extends ViewPager {
    public ControlScrollViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    /**
     * 是否可以进行滑动
     */
    private boolean scrollEnabled = false;
    public void setScrollable(boolean enabled) {
        this.scrollEnabled = enabled;
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollEnabled) {
            return super.onInterceptTouchEvent(ev);
        } else {
            // Returning false leaves the whole gesture to child views.
            return false;
        }
    }
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!scrollEnabled) {
            return false;
        } else {
            return super.onTouchEvent(ev);
        }
    }
}
