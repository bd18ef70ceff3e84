/*
 * Keeps the clear icon in the right compound-drawable slot and toggles it on two events: focus
 * changes, and text changes while focused. A touch released over that slot empties the field, and
 * the text watcher then hides the icon.
 */
package com.belderix.android.util;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

// Edit text with a clear icon at its right end. The icon shows while the field has focus and holds
// text; tapping it empties the field.
public class EditTextWithDelete extends AppCompatEditText {
    private Drawable deleteDrawable;
    /**
     * Mirrors the last focus state from onFocusChanged so the text watcher knows whether it may
     * show the icon.
     */
    private boolean hasFocus;

    public EditTextWithDelete(Context context) {
        super(context);
        init(context);
    }

    public EditTextWithDelete(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EditTextWithDelete(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // A drawableRight from the layout is used as the icon; otherwise the platform clear icon.
        deleteDrawable = getCompoundDrawables()[2];
        if (deleteDrawable == null) {
            deleteDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        }
        // setCompoundDrawables relies on the drawable's own bounds. An icon without bounds
        // therefore gets a square 1.2 times the text size; for example, 40 px text gives 48 px.
        if (deleteDrawable != null && deleteDrawable.getBounds().isEmpty()) {
            int size = (int) (getTextSize() * 1.2f);
            deleteDrawable.setBounds(0, 0, size, size);
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (hasFocus) {
                    setDeleteVisible(s.length() > 0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Starts hidden, which also removes a layout-supplied drawableRight until focus and text
        // appear.
        setDeleteVisible(false);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        hasFocus = focused;
        setDeleteVisible(focused && length() > 0);
    }

    public void setDeleteVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        // The left, top and bottom drawables are kept; only the right slot changes.
        setCompoundDrawables(drawables[0], drawables[1], visible ? deleteDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The tap zone runs from where the right padding area begins to the inner edge of the
            // plain padding. For example, width 600, paddingRight 20 and total right padding 68
            // give x from 532 to 580.
            int iconStart = getWidth() - getTotalPaddingRight();
            if (event.getX() >= iconStart && event.getX() <= getWidth() - getPaddingRight()) {
                setText("");
                // Consuming the release here means the superclass never receives this ACTION_UP.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
