/*
 * Puts a horizontal divider under each row of a RecyclerView except the last adapter item.
 * getItemOffsets reserves the divider's height below each such row, and onDraw paints the drawable
 * into that gap. Both use hasDivider to choose the rows and dividerHeight for the size, so the
 * reserved space and the drawing stay in step.
 */
package com.belderix.android.view.decorator;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

// Divider below every row of a vertical list except the last one.
public class RecyclerNoFooterDivider extends RecyclerView.ItemDecoration {
    private final Drawable divider;

    public RecyclerNoFooterDivider(Drawable divider) {
        this.divider = divider;
    }

    /**
     * With no drawable the height is 0; otherwise it is the drawable's intrinsic height if
     * positive, else 1 pixel (a ColorDrawable reports -1 and gets a 1-pixel line).
     */
    private int dividerHeight() {
        if (divider == null) {
            return 0;
        }
        return divider.getIntrinsicHeight() > 0 ? divider.getIntrinsicHeight() : 1;
    }

    private boolean hasDivider(View child, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(child);
        // A child being removed reports NO_POSITION and gets no divider; with 5 items, positions 0
        // to 3 get one and position 4 does not.
        return position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        if (hasDivider(view, parent, state)) {
            outRect.set(0, 0, 0, dividerHeight());
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int height = dividerHeight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent, state)) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts below the bottom margin and adds the translation, so the divider follows a
            // row while it is animated.
            int top = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY());
            divider.setBounds(left, top, right, top + height);
            divider.draw(c);
        }
    }
}
