/*
 * Puts a divider above each section title row (any view type other than 0) except the first row,
 * reserving the space in getItemOffsets and drawing into it in onDraw. Both use the same title
 * test and divider height, so the gap and the drawn line always match.
 */
package com.belderix.android.view.decorations;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

// For sectioned lists whose rows of view type 0 are items and other view types are section
// titles: a full-width divider is drawn above every section title except the first row, and
// nothing between items.
public class SectionItemTitleOnlyDecoration extends RecyclerView.ItemDecoration {
    private Drawable divider;

    public void setDivider(Drawable divider) {
        this.divider = divider;
    }

    private int dividerHeight() {
        if (divider == null) {
            return 0;
        }
        // A drawable without an intrinsic height, such as a plain colour, gets 1 px.
        return divider.getIntrinsicHeight() > 0 ? divider.getIntrinsicHeight() : 1;
    }

    private boolean isSectionTitle(View child, RecyclerView parent) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        int position = parent.getChildAdapterPosition(child);
        // Position 0 is never treated as a title, and a child no longer bound to an adapter
        // position is excluded by the same check.
        return adapter != null && position > 0 && position < adapter.getItemCount()
                && adapter.getItemViewType(position) != 0;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        if (isSectionTitle(view, parent)) {
            outRect.set(0, dividerHeight(), 0, 0);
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
            if (!isSectionTitle(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider ends where the child's top margin begins and follows translationY, so it
            // moves with item animations; e.g. top 200, margin 0, height 2 gives bounds 198 to
            // 200.
            int bottom = child.getTop() - lp.topMargin + Math.round(child.getTranslationY());
            divider.setBounds(left, bottom - height, right, bottom);
            divider.draw(c);
        }
    }
}
