/*
 * Draws one dot per real page of a ViewPager and fills the dot at currentPage with the brighter
 * paint. getPageCount works out the dot count from the pager's adapter, and both onMeasure and
 * onDraw size the row from that count, so setViewPager requests a new layout. The view registers
 * no listener on the pager. The caller keeps it in step through setCurrentPage, passing an index
 * among the dots rather than the pager's raw item index.
 */
package com.belderix.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

// Row of dots for a looping banner pager. When the pager holds more than one page, its first and
// last pages are copies added for the loop, so they get no dot of their own.
public class CarouselPageIndicator extends View {
    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private int currentPage;
    private float radius;
    private float spacing;

    public CarouselPageIndicator(Context context) {
        super(context);
        init();
    }

    public CarouselPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Radius and spacing are dp converted to pixels: at density 2 the radius is 6 px and the
        // spacing 16 px.
        float density = getResources().getDisplayMetrics().density;
        radius = 3 * density;
        spacing = 8 * density;
        normalPaint.setColor(Color.parseColor("#80FFFFFF"));
        selectedPaint.setColor(Color.WHITE);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        currentPage = 0;
        requestLayout();
        invalidate();
    }

    public void setCurrentPage(int page) {
        currentPage = page;
        invalidate();
    }

    public int getPageCount() {
        if (viewPager == null) {
            return 0;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            return 0;
        }
        int count = adapter.getCount();
        // Example: an adapter with 5 items (3 real pages plus the two loop copies) gives 3 dots; 1
        // item gives 1 dot and 0 items give none.
        return count > 1 ? count - 2 : count;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getPageCount();
        // The width is each dot's diameter plus one gap between neighbours: 3 dots at radius 6 and
        // spacing 16 give 36 + 32 = 68 px, plus padding. The max keeps zero dots from producing a
        // negative gap.
        int width = (int) (count * radius * 2 + Math.max(0, count - 1) * spacing) + getPaddingLeft() + getPaddingRight();
        int height = (int) (radius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getPageCount();
        // A single page needs no indicator.
        if (count <= 1) {
            return;
        }
        float total = count * radius * 2 + (count - 1) * spacing;
        // Starts at the first dot's center so the whole row is centered in the view; each step
        // then moves one diameter plus one gap.
        float x = (getWidth() - total) / 2f + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            // A currentPage outside 0..count-1 leaves every dot unhighlighted.
            canvas.drawCircle(x, y, radius, i == currentPage ? selectedPaint : normalPaint);
            x += radius * 2 + spacing;
        }
    }
}
