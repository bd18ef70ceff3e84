/*
 * Builds a dialog in code that sits at the bottom edge and spans the full width. builder creates
 * the dialog, a hidden title row, an empty item container and a cancel row. The setters then
 * change that dialog, while addSheetItem only records items in a list. show turns the recorded
 * items into rows every time it runs and then displays the dialog. builder must run before
 * setTitle, setCancelable, setCanceledOnTouchOutside or show, because those use the views and
 * dialog it creates.
 */
package com.belderix.android.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

// iOS-style action sheet: optional title, a column of items and a cancel row at the bottom.
public class ActionSheetDialogUtil {
    private final Context context;
    private Dialog dialog;
    private TextView titleView;
    private LinearLayout itemsLayout;
    /**
     * Items are kept across show calls and never removed, so a second show lists the same items
     * plus any added since.
     */
    private final List<SheetItem> items = new ArrayList<>();

    public ActionSheetDialogUtil(Context context) {
        this.context = context;
    }

    public ActionSheetDialogUtil builder() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // This grey shows through the 1 px bottom margin of each white row and through the cancel
        // row's top margin. That gives the divider lines and the gap above cancel.
        root.setBackgroundColor(0xFFEFEFF4);

        titleView = row("", 0xFF8F8F8F, 13);
        // Stays hidden until setTitle receives a non-empty title.
        titleView.setVisibility(View.GONE);
        root.addView(titleView);

        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        root.addView(itemsLayout);

        TextView cancel = row("取消", SheetItemColor.Blue.color, 18);
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cancelParams.topMargin = dp(8);
        cancel.setLayoutParams(cancelParams);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses; no item listener is called.
                dialog.dismiss();
            }
        });
        root.addView(cancel);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            // Together, the transparent background, bottom gravity with zero offsets and
            // MATCH_PARENT width pin the sheet to the bottom edge across the whole screen width.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.x = 0;
            params.y = 0;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
        return this;
    }

    public ActionSheetDialogUtil setTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(StringUtil.isNullorEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    public ActionSheetDialogUtil setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public ActionSheetDialogUtil setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialogUtil addSheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
        // A null colour falls back to Blue; a null listener is allowed, and show then just
        // dismisses on tap.
        items.add(new SheetItem(name, color == null ? SheetItemColor.Blue : color, listener));
        return this;
    }

    public void show() {
        // Clearing first keeps repeated show calls from adding each row twice.
        itemsLayout.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            final SheetItem item = items.get(i);
            // Positions passed to listeners are 1-based, so the first item reports 1.
            final int which = i + 1;
            TextView view = row(item.name, item.color.color, 18);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.listener != null) {
                        item.listener.onClick(which);
                    }
                    // The dialog is dismissed after the listener returns, whether or not a
                    // listener was set.
                    dialog.dismiss();
                }
            });
            itemsLayout.addView(view);
        }
        dialog.show();
    }

    private TextView row(String text, int color, int sp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.WHITE);
        // A 48 dp minimum height keeps short rows at a usable touch size.
        view.setMinHeight(dp(48));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = 1;
        view.setLayoutParams(params);
        return view;
    }

    private int dp(int value) {
        // Converts dp to pixels with the current display density and truncates the result; for
        // example, 8 dp at density 2.0 gives 16 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    public enum SheetItemColor {
        Blue(0xFF037BFF), Red(0xFFFD4A2E);

        /**
         * The outer class reads this private field directly, which Java allows inside the same
         * top-level class.
         */
        private final int color;

        SheetItemColor(int color) {
            this.color = color;
        }
    }

    private static class SheetItem {
        final String name;
        final SheetItemColor color;
        final OnSheetItemClickListener listener;

        SheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
            this.name = name;
            this.color = color;
            this.listener = listener;
        }
    }
}
