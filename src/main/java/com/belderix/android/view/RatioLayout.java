/*
 * onMeasure swaps the height spec for an exact height computed from an exact width, then lets
 * RelativeLayout measure as usual, so children are measured against that fixed height. The ratio
 * is read from the XML attributes by name in the constructors that receive them.
 */
package com.belderix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

// Relative layout whose height follows its width by a fixed ratio (width / height). The ratio comes
// from a "ratio" attribute in the layout (e.g. app:ratio="2.5") or setRatio; 0 keeps the normal
// measuring.
public class RatioLayout extends RelativeLayout {
    private float ratio;

    public RatioLayout(Context context) {
        super(context);
    }

    public RatioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readRatio(attrs);
    }

    public RatioLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readRatio(attrs);
    }

    private void readRatio(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        // The attribute is matched by its plain name, in any namespace, with the last match
        // winning. A reference or any other non-number value fails to parse and leaves the ratio
        // at 0.
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("ratio".equals(attrs.getAttributeName(i))) {
                try {
                    ratio = Float.parseFloat(attrs.getAttributeValue(i));
                } catch (NumberFormatException e) {
                    ratio = 0;
                }
            }
        }
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        // A new layout is requested because only measuring uses the ratio.
        requestLayout();
    }

    public float getRatio() {
        return ratio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // Only an EXACTLY width (fixed or match_parent) is known before measuring; other widths
        // keep the height spec they were given.
        if (ratio > 0 && MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            // Rounded to the nearest pixel: a width of 1080 with ratio 2.5 gives a height of 432.
            int height = (int) (widthSize / ratio + 0.5f);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
