/*
 * Clips the image to a rectangle whose two top corners are rounded by a radius that defaults to 6
 * dp and can be changed with setRadius.
 */
package com.belderix.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

// Image view whose two upper corners are rounded, for cover images on top of a card.
public class UpRoundImageView extends AppCompatImageView {
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private float radius;

    public UpRoundImageView(Context context) {
        super(context);
        init();
    }

    public UpRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UpRoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        radius = 6 * getResources().getDisplayMetrics().density;
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        // The eight values are x and y radii for top-left, top-right, bottom-right and bottom-left
        // in that order, so only the top corners curve.
        clipPath.addRoundRect(rect, new float[]{radius, radius, radius, radius, 0, 0, 0, 0}, Path.Direction.CW);
        int save = canvas.save();
        // Clipping before super.onDraw limits the image drawable; the background is drawn before
        // onDraw and stays unclipped.
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
