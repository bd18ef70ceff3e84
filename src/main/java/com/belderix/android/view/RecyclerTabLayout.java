/*
 * setUpWithAdapter ties the pager and the tabs together: it registers a page listener, installs
 * the adapter and selects the pager's current page. Selection flows one way, from the pager.
 * onPageSelected calls selectTab, which stores the position in the adapter, rebinds the old and
 * new tabs, scrolls the new one to the middle and redraws. onDraw reads that stored position back
 * to place the underline. Tab taps reach the pager only through the adapter subclass's own code.
 */
package com.belderix.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

// Horizontal strip of tabs for a ViewPager, built by a RecyclerView adapter so it can hold many
// tabs (e.g. one per day). The selected tab follows the pager, is scrolled to the middle and is
// underlined by an indicator line (height 0 hides the line).
public class RecyclerTabLayout extends RecyclerView {
    private final Paint indicatorPaint = new Paint();
    private int indicatorHeight;
    private LinearLayoutManager layoutManager;
    private Adapter<?> tabAdapter;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageListener;

    public RecyclerTabLayout(Context context) {
        super(context);
        init(context);
    }

    public RecyclerTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RecyclerTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Lets onDraw run for the indicator line even though ViewGroups skip it by default.
        setWillNotDraw(false);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(layoutManager);
        // Without an item animator, rebinding the old and new tabs on each selection shows at
        // once, with no change animation.
        setItemAnimator(null);
        // 2 dp, which is 4 px at density 2.
        indicatorHeight = (int) (2 * getResources().getDisplayMetrics().density);
        indicatorPaint.setColor(Color.parseColor("#FF3063"));
    }

    // Adapter of the tabs. Subclasses bind the tab of each page and switch the pager on a tap,
    // e.g. getViewPager().setCurrentItem(position); getCurrentIndicatorPosition() is the page
    // currently shown.
    public static abstract class Adapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {
        protected ViewPager viewPager;
        /**
         * Bind code compares each tab's position with this value to style the selected tab.
         */
        private int indicatorPosition;

        public Adapter(ViewPager viewPager) {
            this.viewPager = viewPager;
            // Starting at the pager's current page makes the first bind mark the right tab.
            indicatorPosition = viewPager.getCurrentItem();
        }

        public ViewPager getViewPager() {
            return viewPager;
        }

        public int getCurrentIndicatorPosition() {
            return indicatorPosition;
        }

        public void setCurrentIndicatorPosition(int position) {
            indicatorPosition = position;
        }
    }

    public void setIndicatorHeight(int height) {
        indicatorHeight = height;
        invalidate();
    }

    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    public void setUpWithAdapter(Adapter<?> adapter) {
        tabAdapter = adapter;
        // Removes the listener from a previous pager so that pager stops moving this strip.
        if (viewPager != null && pageListener != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = adapter.getViewPager();
        pageListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        };
        viewPager.addOnPageChangeListener(pageListener);
        setAdapter(adapter);
        // Selects right away, because onPageSelected only fires on later page changes.
        selectTab(viewPager.getCurrentItem());
    }

    private void selectTab(int position) {
        if (tabAdapter == null) {
            return;
        }
        int old = tabAdapter.getCurrentIndicatorPosition();
        tabAdapter.setCurrentIndicatorPosition(position);
        // Both tabs are rebound so the old one loses the selected look and the new one gains it;
        // when they are the same, that tab is rebound twice.
        tabAdapter.notifyItemChanged(old);
        tabAdapter.notifyItemChanged(position);
        scrollToCenter(position);
        invalidate();
    }

    private void scrollToCenter(final int position) {
        // The tab's width is only known if the tab is laid out now; otherwise 0 is used, which
        // puts its left edge, not its center, in the middle.
        View tab = layoutManager.findViewByPosition(position);
        int tabWidth = tab != null ? tab.getWidth() : 0;
        // Before the first layout the strip's width is 0 and the offset would be wrong, so the
        // scroll is retried once after a post and dropped if the width is still 0.
        if (getWidth() == 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (getWidth() > 0) {
                        scrollToCenter(position);
                    }
                }
            });
            return;
        }
        // Example: a strip 1080 wide and a tab 200 wide give an offset of 440, so the tab spans
        // 440 to 640.
        layoutManager.scrollToPositionWithOffset(position, (getWidth() - tabWidth) / 2);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        if (tabAdapter == null || indicatorHeight <= 0) {
            return;
        }
        // No line is drawn while the selected tab is scrolled out of view.
        View tab = layoutManager.findViewByPosition(tabAdapter.getCurrentIndicatorPosition());
        if (tab == null) {
            return;
        }
        canvas.drawRect(tab.getLeft(), getHeight() - indicatorHeight, tab.getRight(), getHeight(), indicatorPaint);
    }
}
