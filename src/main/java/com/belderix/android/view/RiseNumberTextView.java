/*
 * start builds a ValueAnimator from 0 to the number given to setNumber and writes each frame's
 * value as text, so setNumber and setDuration only take effect at the next start. start does
 * nothing while an animation runs. Detaching the view ends the animation, which jumps the text to
 * the final value.
 */
package com.belderix.android.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

// Text view that counts up from 0 to a number. A whole number counts in whole steps; any other
// number is shown with one decimal.
public class RiseNumberTextView extends AppCompatTextView {
    private float number;
    private long duration = 1500;
    private ValueAnimator animator;

    public RiseNumberTextView(Context context) {
        super(context);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNumber(float number) {
        this.number = number;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isRunning() {
        return animator != null && animator.isRunning();
    }

    public void start() {
        if (isRunning()) {
            return;
        }
        // Decided once per start: 12.0 counts 0, 1, ... 12, while 12.5 shows 0.0, 0.1 and so on; a
        // negative number counts down from 0.
        final boolean whole = number == (int) number;
        animator = ValueAnimator.ofFloat(0f, number);
        animator.setDuration(duration);
        // Decelerate makes the count run fast at first and slow down near the target.
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                setText(format(value, whole));
            }
        });
        // Shows 0 before the first frame so the old text doesn't linger.
        setText(format(0f, whole));
        animator.start();
    }

    private String format(float value, boolean whole) {
        if (whole) {
            // The cast truncates, so 11.8 mid-animation shows 11; the last frame is exactly the
            // number.
            return String.valueOf((int) value);
        }
        // The default locale picks the decimal separator, which is a comma in some locales.
        return String.format(Locale.getDefault(), "%.1f", value);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.end();
        }
    }
}
