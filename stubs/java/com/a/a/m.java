// Stand-in for NineOldAndroids' ValueAnimator under its shrunk name (com.a.a.m): runs a platform
// android.animation.ValueAnimator; a(int[]) makes an int animator, a(listener) adds a platform update or animator
// listener, a(long) sets the duration, a() starts.
package com.a.a;

import android.animation.Animator;
import android.animation.ValueAnimator;

public class m {
    private final ValueAnimator animator;

    private m(ValueAnimator animator) {
        this.animator = animator;
    }

    public static m a(int[] values) {
        return new m(ValueAnimator.ofInt(values));
    }

    public void a(ValueAnimator.AnimatorUpdateListener listener) {
        animator.addUpdateListener(listener);
    }

    public void a(Animator.AnimatorListener listener) {
        animator.addListener(listener);
    }

    public void a(long duration) {
        animator.setDuration(duration);
    }

    public void a() {
        animator.start();
    }
}
