/*
 * Keeps one line of text scrolling as an endless marquee whenever it is too wide, by selecting
 * itself and reporting itself focused.
 */
package com.belderix.android.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

// Single-line text view whose text scrolls as a marquee when it is too long, without needing focus.
public class RunningTextView extends AppCompatTextView {

    public RunningTextView(Context context) {
        super(context);
        init();
    }

    public RunningTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RunningTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A repeat limit of -1 makes the marquee run forever.
        setMarqueeRepeatLimit(-1);
        setSelected(true);
    }

    /**
     * Always true, so the marquee keeps running even while another view holds focus.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
