/*
 * Draws a dark circle centred in the view, with a white arc over it that grows clockwise from the
 * top as the ProgressBar's progress rises. Its size is fixed by its radius, stroke width and
 * horizontal padding, and the parent's size limits are ignored.
 */
package com.belderix.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

import com.belderix.android.R;

/**
 * 自定义的计时圆圈
 */

public class CustomTimingCircle extends ProgressBar {

    private int radius;
    private int strokeWidth;
    private Paint paint;
    public CustomTimingCircle(Context context) {
        this(context, null);
    }

    public CustomTimingCircle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTimingCircle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Radius 20 dp and stroke 5 dp are converted to pixels once, at construction.
        radius = dpToPx(20,context);
        strokeWidth = dpToPx(5,context);
        paint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Colour and anti-aliasing are set again on each draw because the same paint is switched
        // to a white stroke for the arc.
        paint.setColor(getResources().getColor(R.color.black_90));
        paint.setAntiAlias(true);//抗锯齿

        // The filled circle is centred in the view, while the arc's box is placed from the padding.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius,
                paint);
        paint.setColor(getResources().getColor(R.color.white));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth + 4);
        paint.setAntiAlias(true);// 设置画笔的锯齿效果

        // Example: progress 30 of max 100 gives 0.3 × 360 = 108 degrees. The arc starts at -90,
        // which is twelve o'clock.
        float sweepAngle = getProgress() * 1.0f / getMax() * 360;
        RectF oval = new RectF(getPaddingLeft(), getPaddingTop(),
                getPaddingLeft() + strokeWidth + radius * 2,
                getPaddingTop() + strokeWidth + radius * 2);
        // Insets by half the paint's stroke so the stroke is drawn inside the arc's box.
        oval.inset(paint.getStrokeWidth() / 2, paint.getStrokeWidth() / 2);
        canvas.drawArc(oval, -90, sweepAngle, false, paint);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec,
                                          int heightMeasureSpec) {
        // Example at density 2: radius 40 px and stroke 10 px give 90 px plus left and right
        // padding, used for both width and height.
        int size = radius * 2 + strokeWidth + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(size, size);
    }

    public int dpToPx(float dp, Context context){
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

}
