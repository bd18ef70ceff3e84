/*
 * An ExpandableListView with expand and collapse variants that animate the group's on-screen child
 * rows. Expanding happens at once; the rows are gathered just before the next draw, then fade in
 * while sliding down from a third of a row's height above. Collapsing fades the rows out first and
 * collapses the group only when the fade ends, with collapsingGroup blocking a repeat for that
 * group meanwhile. The adapter's final getChildView resets alpha and translation on every row it
 * hands out.
 */
package com.belderix.android.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;

// Expandable list whose groups can open and close with an animation: the rows of the group fade
// and slide in after expanding, and fade out before collapsing.
public class AnimatedExpandableListView extends ExpandableListView {
    private static final long ANIMATION_DURATION = 250;

    /**
     * The group whose fade-out is running, or -1. Only one group is tracked, so a second group's
     * collapse overwrites it.
     */
    private int collapsingGroup = -1;

    public AnimatedExpandableListView(Context context) {
        super(context);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Rows of an animated group come from getRealChildView / getRealChildrenCount.
    public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {

        public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild,
                                              View convertView, ViewGroup parent);

        public abstract int getRealChildrenCount(int groupPosition);

        // Kind of a group row as the adapter defines it (see getItemType); 0 unless overridden.
        public int getGroupKind(int groupPosition) {
            return getItemType(groupPosition);
        }

        public int getItemType(int groupPosition) {
            return 0;
        }

        @Override
        public final View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                                       View convertView, ViewGroup parent) {
            View view = getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
            // Recycled rows may still carry the state of an unfinished animation.
            if (view != null) {
                view.setAlpha(1f);
                view.setTranslationY(0f);
            }
            return view;
        }

        @Override
        public final int getChildrenCount(int groupPosition) {
            // This is final, so subclasses supply counts through getRealChildrenCount.
            return getRealChildrenCount(groupPosition);
        }
    }

    public boolean expandGroupWithAnimation(final int groupPosition) {
        boolean expanded = expandGroup(groupPosition);
        // If nothing expanded, for example because the group was already open, or the view has no
        // window, the result is returned with no animation.
        if (!expanded || !isAttachedToWindow()) {
            return expanded;
        }
        // The new rows exist only after the next layout, so they are gathered in a one-shot
        // pre-draw listener that removes itself first.
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                getViewTreeObserver().removeOnPreDrawListener(this);
                final List<View> rows = visibleChildRows(groupPosition);
                // Returning true lets this frame draw.
                if (rows.isEmpty()) {
                    return true;
                }
                // For example, rows 90 px tall start 30 px above with alpha 0, and at f = 0.5 sit
                // 15 px above at half alpha.
                final float offset = -rows.get(0).getHeight() / 3f;
                ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
                animator.setDuration(ANIMATION_DURATION);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float f = (float) animation.getAnimatedValue();
                        for (View row : rows) {
                            row.setAlpha(f);
                            row.setTranslationY(offset * (1f - f));
                        }
                    }
                });
                // The start state is set before the animator starts, so the first frame does not
                // show the rows fully visible.
                for (View row : rows) {
                    row.setAlpha(0f);
                    row.setTranslationY(offset);
                }
                animator.start();
                return true;
            }
        });
        // Returns true once the group has expanded, even while the animation is still waiting for
        // the next draw.
        return true;
    }

    public boolean collapseGroupWithAnimation(final int groupPosition) {
        if (!isGroupExpanded(groupPosition)) {
            return false;
        }
        // A repeat call for the group that is already fading out reports success without starting
        // a second animation.
        if (collapsingGroup == groupPosition) {
            return true;
        }
        final List<View> rows = visibleChildRows(groupPosition);
        // With no visible rows or no window, the group collapses at once.
        if (rows.isEmpty() || !isAttachedToWindow()) {
            return collapseGroup(groupPosition);
        }
        collapsingGroup = groupPosition;
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (float) animation.getAnimatedValue();
                for (View row : rows) {
                    row.setAlpha(f);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Cleared before collapsing so a later collapse of this group is accepted again.
                collapsingGroup = -1;
                collapseGroup(groupPosition);
                // Alpha is restored after the collapse because these row views may be reused for
                // other rows.
                for (View row : rows) {
                    row.setAlpha(1f);
                }
            }
        });
        animator.start();
        return true;
    }

    // Same as expandGroupWithAnimation.
    public boolean a(int groupPosition) {
        return expandGroupWithAnimation(groupPosition);
    }

    // Same as collapseGroupWithAnimation.
    public boolean b(int groupPosition) {
        return collapseGroupWithAnimation(groupPosition);
    }

    /**
     * Walks the on-screen children, turns each flat list position into a packed position, and
     * keeps those that are child rows of the group, so rows scrolled off screen are not included.
     */
    private List<View> visibleChildRows(int groupPosition) {
        List<View> rows = new ArrayList<>();
        int first = getFirstVisiblePosition();
        for (int i = 0; i < getChildCount(); i++) {
            long packed = getExpandableListPosition(first + i);
            if (getPackedPositionType(packed) == PACKED_POSITION_TYPE_CHILD
                    && getPackedPositionGroup(packed) == groupPosition) {
                rows.add(getChildAt(i));
            }
        }
        return rows;
    }
}
