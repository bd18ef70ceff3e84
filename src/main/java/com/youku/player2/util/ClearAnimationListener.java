/*
 * When an animation ends, notifies an optional callback and then clears the animation from the
 * view it was attached to. The view must be non-null, and the start and repeat events are ignored.
 */
package com.youku.player2.util;

import android.view.View;
import android.view.animation.Animation;

final class ClearAnimationListener implements Animation.AnimationListener {
    final AnimationCallback callback;
    final View view;

    ClearAnimationListener(final AnimationCallback callback, final View view) {
        this.callback = callback;
        this.view = view;
    }

    @Override
    public void onAnimationStart(final Animation animation) {
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        if (null != callback) {
            callback.onAnimationComplete();
        }
        // Clearing after the callback leaves the view without an animation reference for any later
        // animation.
        view.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }
}
