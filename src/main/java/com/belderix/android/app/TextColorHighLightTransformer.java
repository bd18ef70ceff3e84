/*
 * A ViewPager page transformer that recolours each page's R.id.tv_state_date text by how far the
 * page is from the centre. Pages more than half a page away get the highlight colour, and the rest
 * get the normal colour. Each colour falls back to a resource colour until its setter supplies
 * one.
 */
package com.belderix.android.app;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.belderix.android.R;

public class TextColorHighLightTransformer implements ViewPager.PageTransformer {

    private Context context;

    /**
     * -1 marks "unset", so the resource colour is used; passing -1 (which is also the int for
     * opaque white, 0xFFFFFFFF) brings the default back.
     */
    private int highlightColor = -1;

    private int normalColor = -1;

    public TextColorHighLightTransformer(Context context) {
        super();
        this.context = context;
    }

    @Override
    public void transformPage(View view, float position) {

        // Every page view must contain this id; otherwise textView is null and setTextColor
        // throws.
        TextView textView = view.findViewById(R.id.tv_state_date);
        // The bounds are strict. The centred page (0) and a page at exactly 0.5 get the normal
        // colour; a neighbour at 1 or -1 gets the highlight colour.
        if (position > 0.5 || position < -0.5) {
            int color = getHighlightColor();

            textView.setTextColor(color);

        } else {
            int color = getNormalColor();

            textView.setTextColor(color);

        }
    }

    private int getHighlightColor() {

        return highlightColor == -1 ? ContextCompat.getColor(context, R.color.gry_979) : highlightColor;
    }

    public void setHighlightColor(int color) {
        this.highlightColor = color;
    }

    private int getNormalColor() {

        return normalColor == -1 ? ContextCompat.getColor(context, R.color.black_4A) : normalColor;
    }

    public void setNormalColor(int color) {
        this.normalColor = color;
    }

}
