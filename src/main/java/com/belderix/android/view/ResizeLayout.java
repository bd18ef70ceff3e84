package com.belderix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

// Linear layout that reports when its height shrinks or grows, e.g. when the soft keyboard opens
// or closes in an adjustResize window.
public class ResizeLayout extends LinearLayout {
    public static final int KEYBOARD_SHOW = 1;
    public static final int KEYBOARD_HIDE = 2;

    private OnResizeListener onResizeListener;

    public interface OnResizeListener {
        void onResize(int state, int w, int h, int oldw, int oldh);
    }

    public ResizeLayout(Context context) {
        super(context);
    }

    public ResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnResizeListener(OnResizeListener listener) {
        onResizeListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (onResizeListener == null || oldh == 0 || h == oldh) {
            return;
        }
        onResizeListener.onResize(h < oldh ? KEYBOARD_SHOW : KEYBOARD_HIDE, w, h, oldw, oldh);
    }
}
