/*
 * A FrameLayout that, once inflated from XML, adds a centred loading layout and makes its icon
 * bounce down and back without end. onFinishInflate builds and starts the animator.
 * onDetachedFromWindow cancels it and onAttachedToWindow restarts it. A view built through the
 * one-argument constructor in code never gets onFinishInflate, so it shows no icon and never
 * animates.
 */
package com.belderix.android.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.belderix.android.R;

public class LoadingView extends FrameLayout {
    public AnimatorSet animatorSet = new AnimatorSet();
    public float animationFactor = 1.2F;
    private ImageView loadIcon;
    private float iconSize;
    private ObjectAnimator animator;

    public LoadingView(Context context) {
        super(context);
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public int dpToPx(float dp) {
        DisplayMetrics metrics = this.getContext().getResources().getDisplayMetrics();
        // Adding 0.5 rounds to the nearest pixel instead of truncating. For example, 13 dp at
        // density 1.5 is 19.5, which becomes 20 rather than 19.
        return (int) ((dp * metrics.density) + 0.5f);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflating with a null root discards the layout's own root parameters; the wrap-content
        // centred parameters below replace them.
        View bLay = LayoutInflater.from(getContext()).inflate(R.layout.loading_view, null);
        iconSize = dpToPx(40);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        loadIcon = (ImageView) bLay.findViewById(R.id.iv_load);
        addView(bLay, layoutParams);
        startLoadingAnimation();
    }

    private void startLoadingAnimation() {
        // The icon moves from rest to one icon height, 40 dp, below it. REVERSE repeat brings it
        // back up over the next 350 ms leg. animationFactor is read only here, so changing it
        // after inflation does not alter the running animator.
        animator = ObjectAnimator.ofFloat(loadIcon, "translationY", 0f, iconSize);
        animator.setDuration(350);
        animator.setInterpolator(new AccelerateInterpolator(animationFactor));
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // After cancel, isStarted returns false, so a reattached view restarts. The first attach
        // after onFinishInflate finds the animator already running and skips the restart.
        if (animator != null && !animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling stops the infinite repeat so the animator does not keep running while the
        // view is off-screen.
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
