/*
 * Builds a RecyclerView item decoration around the theme's listDivider drawable. It reads that
 * drawable, checks that the orientation is 0 or 1, and records the divider's intrinsic width.
 */
package com.youku.player2.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration2 extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    private Drawable divider;

    private int dividerWidth;

    private int initialized;

    private int orientation;


    public DividerItemDecoration2(Context context, int orientation) {
        // The drawable is read before recycle, because the TypedArray must not be used after being
        // recycled.
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
        setOrientation(orientation);

        // The theme must supply a listDivider drawable, since its intrinsic width is read right
        // away.
        dividerWidth = divider.getIntrinsicWidth();
        initialized = 1;
    }

    public void setOrientation(int orientation) {
        // Any orientation other than 0 or 1 throws IllegalArgumentException and leaves the stored
        // value unchanged.
        if (orientation != 0 && orientation != 1) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

}
