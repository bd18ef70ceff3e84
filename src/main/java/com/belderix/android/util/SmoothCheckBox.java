/*
 * A custom View that draws a round check box from a single progress value between 0 and 1, which
 * scales both the filled circle's radius and the tick's length. setChecked either sets progress to
 * its target at once or animates it from where it stands, so reversing midway continues smoothly.
 * A tap goes through performClick and toggles with animation, and the listener is told only about
 * real state changes.
 */
package com.belderix.android.util;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

// Round check box: a grey ring when unchecked, a filled circle with a white tick when checked.
// The change can be animated.
public class SmoothCheckBox extends View implements Checkable {
    /**
     * The wanted size is 22 dp square, converted to pixels in onMeasure.
     */
    private static final int DEFAULT_SIZE_DP = 22;
    private static final long ANIM_DURATION = 250;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One path is reused for the tick and reset on each draw rather than built anew.
     */
    private final Path tickPath = new Path();
    private boolean checked;
    // 0 = unchecked look, 1 = checked look
    private float progress;
    private ValueAnimator animator;
    private OnCheckedChangeListener listener;

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked);
    }

    public SmoothCheckBox(Context context) {
        super(context);
        init();
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        // Stroke widths are in dp, multiplied by the screen density.
        ringPaint.setStrokeWidth(1.5f * density);
        ringPaint.setColor(Color.parseColor("#DFDFDF"));
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.parseColor("#F96772"));
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setStrokeCap(Paint.Cap.ROUND);
        tickPaint.setStrokeJoin(Paint.Join.ROUND);
        tickPaint.setStrokeWidth(2f * density);
        tickPaint.setColor(Color.WHITE);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        setChecked(checked, false);
    }

    public void setChecked(boolean checked, boolean animate) {
        // Cancelling first stops an older animation from overwriting progress after this call.
        if (animator != null) {
            animator.cancel();
        }
        boolean changed = this.checked != checked;
        this.checked = checked;
        float target = checked ? 1f : 0f;
        // Without a window there is nothing to animate, and without a change there is nothing to
        // show, so either case jumps straight to the target.
        if (animate && changed && isAttachedToWindow()) {
            // Starting from the current progress rather than 0 or 1 lets a reversal midway
            // continue from where it is.
            animator = ValueAnimator.ofFloat(progress, target);
            animator.setDuration(ANIM_DURATION);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    progress = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        } else {
            progress = target;
            invalidate();
        }
        // The listener runs after checked is updated, so isChecked already returns the new value
        // even while the animation is running.
        if (changed && listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked, true);
    }

    @Override
    public boolean performClick() {
        toggle();
        // super.performClick still plays the click sound and calls any OnClickListener, after the
        // state has toggled.
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
        // resolveSize keeps 22 dp unless the parent's spec is exact or caps it lower.
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius leaves room for the ring's stroke. For example, 66 px wide at density 3 gives
        // 33 − 4.5 = 28.5.
        float radius = Math.min(getWidth(), getHeight()) / 2f - ringPaint.getStrokeWidth();
        // A view too small for the stroke draws nothing.
        if (radius <= 0) {
            return;
        }
        canvas.drawCircle(cx, cy, radius, ringPaint);
        if (progress > 0f) {
            canvas.drawCircle(cx, cy, radius * progress, fillPaint);
            // The tick is drawn in two strokes and grows with the progress.
            float startX = cx - radius * 0.45f;
            float startY = cy;
            float midX = cx - radius * 0.1f;
            float midY = cy + radius * 0.35f;
            float endX = cx + radius * 0.5f;
            float endY = cy - radius * 0.35f;
            tickPath.reset();
            tickPath.moveTo(startX, startY);
            // The first half of progress draws the short stroke toward the corner; the second half
            // keeps that stroke whole and grows the long one. For example, progress 0.75 gives f =
            // 0.5, so the long stroke reaches halfway to its end.
            if (progress < 0.5f) {
                float f = progress / 0.5f;
                tickPath.lineTo(startX + (midX - startX) * f, startY + (midY - startY) * f);
            } else {
                float f = (progress - 0.5f) / 0.5f;
                tickPath.lineTo(midX, midY);
                tickPath.lineTo(midX + (endX - midX) * f, midY + (endY - midY) * f);
            }
            canvas.drawPath(tickPath, tickPaint);
        }
    }
}
