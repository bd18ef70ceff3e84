/*
 * Reports the direction of vertical nested scrolls to an optional listener while keeping the usual
 * AppBarLayout scrolling-view layout. onStartNestedScroll accepts every vertical scroll, so
 * onNestedPreScroll is called for it. That method picks a callback from dy and the child's current
 * Y, then always hands the scroll to the superclass.
 */
package com.belderix.android.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

public class CommunityPagerBehavior extends AppBarLayout.ScrollingViewBehavior {

    private OnScrollListener listener;

    public void setListener(OnScrollListener listener) {
        this.listener = listener;
    }

    public CommunityPagerBehavior() {
        super();
    }

    public CommunityPagerBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        // Vertical scrolls are accepted here. Without that, onNestedPreScroll would not see them.
        // Other axes fall back to the superclass's decision.
        return (axes == ViewCompat.SCROLL_AXIS_VERTICAL) || super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type);
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        if (listener != null) {
            // An upward drag (dy > 0) reports only while the child sits at Y == 0. A downward drag
            // reports only while the child is still offset. For example, dy = -10 at Y = 0 fires
            // nothing.
            if (dy > 0 && child.getY() == 0) {
                listener.onScrollUp(); // 上滑
            } else if (dy < 0 && child.getY() > 0) {
                listener.onScrollDown(); // 下滚
            }
        }
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
    }


    public interface OnScrollListener {
        void onScrollUp();
        void onScrollDown();
    }
}
