/*
 * Clips everything its children draw to a rounded rectangle the size of the view, with a corner
 * radius that defaults to 6 dp and can be changed through setRadius.
 */
package com.belderix.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

// Frame layout that clips its children to a rounded rectangle.
public class RoundCornerView extends FrameLayout {
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private float radius;

    public RoundCornerView(Context context) {
        super(context);
        init();
    }

    public RoundCornerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundCornerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Default radius in pixels: 6 dp, so 12 px at density 2.
        radius = 6 * getResources().getDisplayMetrics().density;
        setWillNotDraw(false);
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The path is rebuilt from the current size on every draw, so size or radius changes need
        // no extra bookkeeping; the save and restoreToCount pair keeps the clip from reaching
        // drawing done after the children.
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
