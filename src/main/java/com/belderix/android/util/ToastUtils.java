/*
 * Shows short messages to the user: standard toasts centred on screen, toasts built from the app's
 * own layouts, and white-text Snackbars. The String and int overloads of showLong and showShort
 * pass Toast.LENGTH_LONG or Toast.LENGTH_SHORT through to show. The custom-layout showToast
 * variants hand their toast to showMyToast. showMyToast keeps re-showing the toast on one Timer
 * and, on a second Timer, cancels the toast and both timers after the given number of
 * milliseconds. The centred variants read the shared GRAVITY field with zero offsets.
 */
package com.belderix.android.util;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.belderix.android.R;
import com.belderix.android.net.DocApplication;

import java.util.Timer;
import java.util.TimerTask;

import me.codeboy.android.aligntextview.AlignTextView;

/**
 * Toast统一管理类
 *
 */
public class ToastUtils {
    /**
     * Both show overloads, showCenter and showNewToast read this field; the showToast methods pass
     * Gravity.CENTER directly, so changing GRAVITY does not move them.
     */
    private static int GRAVITY = Gravity.CENTER;  //  居中，始终在屏幕最中央显示

    /**
     *  long类型提示
     * @param message
     */
    public static void showLong(Context context, String message) {
        show(context, message, Toast.LENGTH_LONG);
    }

    public static void showShort(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    /**
     * In the int overloads, message is a string resource id; they go through show(Context, int,
     * int), which has no null-context fallback.
     */
    public static void showLong(Context context, int message) {
        show(context, message, Toast.LENGTH_LONG);
    }

    public static void showShort(Context context, int message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, String message, int duration) {
        // A null context falls back to the application context from DocApplication, so callers
        // without an activity can still show a toast.
        Toast toast = Toast.makeText(context == null ? DocApplication.getContext() : context, message, duration);
        toast.setGravity(GRAVITY, 0, 0);  //  始终在屏幕中央显示
        toast.show();
    }

    public static void showCenter(Context context, String message, int duration) {
        // Unlike show(Context, String, int), the given context is passed straight through with no
        // fallback.
        Toast toast = Toast.makeText(context, message, duration);
        toast.setGravity(GRAVITY, 0, 0);  //  始终在屏幕中央显示
        toast.show();
    }

    public static void showNewToast(Context context, String msg, int duration, boolean isDark)
    {
        // makeText builds the toast with msg, but setView below replaces that view, so the text
        // has to be set again on toast_textview.
        Toast toast = Toast.makeText(context, msg, duration);
        toast.setGravity(GRAVITY, 0, 0);
        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mLayoutInflater.inflate(R.layout.new_toast_layout, null);
        toast.setView(view);
        // The found view is cast to AlignTextView, so toast_textview in new_toast_layout must be
        // that class.
        TextView text = (AlignTextView) view.findViewById(R.id.toast_textview);
        LinearLayout lay = (LinearLayout) view.findViewById(R.id.toastContent);
        // isDark picks the translucent black background with white text; otherwise a white
        // background with grey #4A4A4A text.
        if (isDark)
        {
            lay.setBackgroundResource(R.drawable.round_corner_black_transparent_background);
            text.setTextColor(Color.rgb(255,255,255));
        }
        else
        {
            lay.setBackgroundResource(R.drawable.round_corner_dialog_white_backgound);
            text.setTextColor(Color.parseColor("#4A4A4A"));
        }
        text.setText(msg);
        toast.show();
    }

    public static void show(Context context, int resId, int duration) {
        Toast toast = Toast.makeText(context, resId, duration);
        toast.setGravity(GRAVITY, 0, 0);  //  始终在屏幕中央显示
        toast.show();
    }

    /**
     * 显示白色字体的Snackbar
     * @param v
     * @param info
     * @param times  Snackbar显示时长
     */
    public static void showSnackbar(View v, String info, int times) {

        // times goes straight to Snackbar.make, so it takes a Snackbar LENGTH constant or a
        // duration in milliseconds.
        Snackbar snackBar = Snackbar.make(v, info, times);
        setSnackbarMessageTextColor(snackBar, Color.parseColor("#FFFFFF"));
        snackBar.show();
    }
    /**
     * 设置Snackbar字体颜色
     *
     * @param snackbar
     * @param messageColor
     */
    public static void setSnackbarMessageTextColor(Snackbar snackbar, int messageColor) {
        // Finds the message view by the library's snackbar_text id inside the Snackbar's root view
        // and recolours it.
        View view = snackbar.getView();
        ((TextView) view.findViewById(R.id.snackbar_text)).setTextColor(messageColor);
    }

    public static void showToast(Context context, CharSequence charSequence) {
        // 加载Toast布局
        View toastRoot = LayoutInflater.from(context).inflate(R.layout.toast_layout, null);
        // 初始化布局控件
        TextView mTextView = (TextView) toastRoot.findViewById(R.id.tv_toast);
        // 为控件设置属性
        mTextView.setText(charSequence);
        // 自定义Toast
        Toast toastStart = new Toast(context);
        toastStart.setGravity(Gravity.CENTER, 0, 0);
        toastStart.setView(toastRoot);
        // Visibility is driven by showMyToast for a fixed 500 ms, so no Toast duration constant is
        // set.
        showMyToast(toastStart, 500);
    }

    /**
     * Toast提示
     */
    public static void showToast(Context context, int messageId) {
        // 加载Toast布局
        View toastRoot = LayoutInflater.from(context).inflate(R.layout.toast_layout, null);
        // 初始化布局控件
        TextView mTextView = (TextView) toastRoot.findViewById(R.id.tv_toast);
        // 为控件设置属性
        mTextView.setText(messageId);
        // 自定义Toast
        Toast toastStart = new Toast(context);
        toastStart.setGravity(Gravity.CENTER, 0, 0);
        toastStart.setView(toastRoot);
        // Same build as the CharSequence overload, except the text comes from a string resource
        // id.
        showMyToast(toastStart, 500);
    }

    /**
     * 反复显示Toast，直到自定义时长结束后取消
     *
     * @param toast
     * @param duration 自定义Toast显示时长
     */
    public static void showMyToast(final Toast toast, final int duration) {
        // The first timer calls show at once and then every 1 ms. The second timer fires once
        // after duration ms and cancels the toast and both timers. For example, duration 500 keeps
        // the toast up for about half a second.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                toast.show();
            }
        }, 0, 1);
        Timer timer1 = new Timer();
        timer1.schedule(new TimerTask() {
            @Override
            public void run() {
                toast.cancel();
                // Cancelling the repeating timer stops further show calls; otherwise the toast
                // would be shown again right after cancel.
                timer.cancel();
                timer1.cancel();
            }
        }, duration);
    }
}
