/*
 * Shows a full-width dialog pinned to the bottom of the screen, with a picture picked from the
 * unit string as its background; a null unit, or one that matches none of the four cases, shows
 * nothing.
 */
package com.belderix.android.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.belderix.android.R;

public class MeteringDialogUtil {

    /**
     * 显示底部弹框
     */
    public static void showBottomDialog(Context mContext, String unit) {
        // A switch on a null String throws NullPointerException, so null must be handled before
        // the switch.
        if (unit == null) {
            return;
        }

        // Zero means no picture was chosen, and the check below then skips the dialog. Any unit
        // outside the four cases leaves it at zero.
        int res = 0;
        switch (unit) {
            case "\u4efd":
                //份
                res = R.drawable.a_portion_explain;
                break;
            case "\u7897":
                //碗
                res = R.drawable.bowl_explain;
                break;
            case "\u76d8":
                //盘
                res = R.drawable.dish_explain;
                break;
            case "\u789f":
                //碟
                res = R.drawable.saucer_explain;
                break;
        }

        if (res != 0) {
            LayoutInflater mLayoutInflater = LayoutInflater.from(mContext);
            View mView = mLayoutInflater.inflate(R.layout.dialog_metering_bottom, null);
            AlertDialog.Builder mBuilder = new AlertDialog.Builder(mContext, R.style.ActionSheetDialogStyle);
            LinearLayout linearLayout = mView.findViewById(R.id.ll_metering_dialog);
            linearLayout.setBackgroundResource(res);
            mBuilder.setView(mView);
            AlertDialog dialog = mBuilder.create();
            dialog.show();

            // The window is changed after show(). Its width becomes the full display width in
            // pixels and its gravity bottom, so the sheet spans the screen edge to edge at the
            // bottom.
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = mContext.getResources().getDisplayMetrics().widthPixels;
            window.setGravity(Gravity.BOTTOM);
            window.setAttributes(params);
        }

    }

}
