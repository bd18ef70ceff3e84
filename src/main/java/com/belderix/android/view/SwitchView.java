/*
 * Draws a pill-shaped switch whose track colour and knob position both follow one progress value
 * from 0 (off) to 1 (on). setState stores the new state and animates progress toward it, and each
 * animation step redraws the view. performClick decides whether a tap changes the state directly
 * or only asks the listener, which is then expected to call setState.
 */
package com.belderix.android.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

// Slide switch. A tap asks the listener to turn it on or off (toggleToOn/toggleToOff) and the
// listener confirms with setState; without a listener the tap flips the state itself.
public class SwitchView extends View {
    private static final long ANIM_DURATION = 200;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int onColor = Color.parseColor("#4CD864");
    private int offColor = Color.parseColor("#E3E3E3");
    private boolean opened;
    // 0 = knob at the left (off), 1 = knob at the right (on)
    private float progress;
    private ValueAnimator animator;
    private OnStateChangedListener listener;

    public interface OnStateChangedListener {
        void toggleToOn();

        void toggleToOff();
    }

    public SwitchView(Context context) {
        super(context);
        init();
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        knobPaint.setColor(Color.WHITE);
        knobPaint.setShadowLayer(2 * getResources().getDisplayMetrics().density, 0, 1, 0x33000000);
        // Software layer so the shadow set on the knob paint is drawn.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        setClickable(true);
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    public boolean isOpened() {
        return opened;
    }

    public void setState(boolean open) {
        // A running animation is cancelled first so two animators never write progress at once;
        // the new one starts from wherever the knob is, so reversing halfway is smooth.
        if (animator != null) {
            animator.cancel();
        }
        opened = open;
        float target = open ? 1f : 0f;
        // When detached or already at the target, the knob jumps there without animating.
        if (!isAttachedToWindow() || progress == target) {
            progress = target;
            invalidate();
            return;
        }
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
    }

    public void toggleSwitch(boolean open) {
        setState(open);
    }

    @Override
    public boolean performClick() {
        if (isEnabled()) {
            // With a listener the tap does not change the state; the listener is told the opposite
            // of the current state and must call setState to confirm it.
            if (listener == null) {
                setState(!opened);
            } else if (opened) {
                listener.toggleToOff();
            } else {
                listener.toggleToOn();
            }
        }
        // The super call still runs any click listener set on the view.
        return super.performClick();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Default size is 51 x 31 dp, e.g. 102 x 62 px at density 2; resolveSize lets exact or
        // smaller parent limits win.
        int width = (int) (51 * density);
        int height = (int) (31 * density);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        // Worked example at 102 x 62 px, no padding, density 2: radius 31, knob radius 27, knob
        // centre travels from x 31 to x 71, so progress 0.5 puts it at 51.
        float radius = height / 2f;
        trackPaint.setColor(blend(offColor, onColor, progress));
        // Disabled switches draw the track at half opacity.
        trackPaint.setAlpha(isEnabled() ? 255 : 128);
        rect.set(left, top, left + width, top + height);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);

        float inset = 2 * getResources().getDisplayMetrics().density;
        float knobRadius = radius - inset;
        float startX = left + radius;
        float endX = left + width - radius;
        canvas.drawCircle(startX + (endX - startX) * progress, top + radius, knobRadius, knobPaint);
    }

    /**
     * Linear mix of each ARGB channel; f 0 gives from, f 1 gives to, and red going from 227 to 76
     * at f 0.5 gives 151.
     */
    private static int blend(int from, int to, float f) {
        int a = (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * f);
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * f);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * f);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * f);
        return Color.argb(a, r, g, b);
    }
}
