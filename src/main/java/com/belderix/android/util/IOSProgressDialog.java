/*
 * Progress dialog with a custom layout whose image background is a frame animation, which runs
 * while the dialog is visible. The view and animation are built in onCreate, which runs on the
 * first show, so every animation call checks for null first. show and dismiss are guarded by
 * isShowing, so repeat calls do nothing. The back key closes the dialog, and a touch closes it
 * while touchCloseable is true; pagedestory stops the animation and drops both references.
 */
package com.belderix.android.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.belderix.android.R;

public class IOSProgressDialog extends ProgressDialog {

    public Context context;
    private TextView tipTextView;
    private ImageView tipImage;
    private Animation animation;
    private AnimationDrawable animationDrawable;
    /**
     * Read on each touch; when false, touches leave the dialog open.
     */
    private boolean touchCloseable = true;


    /**
     * 设置点击屏幕可以取消，默认为true
     *
     * @param touchCloseable true:可以，false:不可以
     */
    public void setTouchCloseable(boolean touchCloseable) {
        this.touchCloseable = touchCloseable;
    }

    /**
     * The theme argument is not used; the style is always R.style.myProgressDialog.
     */
    public IOSProgressDialog(Context context, int theme) {
        super(context, R.style.myProgressDialog);
        this.context = context;

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater converter = LayoutInflater.from(context);


        View view = converter.inflate(R.layout.newloading_dialog, null); // 得到加载view

        tipImage = (ImageView) view.findViewById(R.id.img);// 提示示图
        // The image's background must be an AnimationDrawable, or this cast throws.
        animationDrawable = (AnimationDrawable) tipImage.getBackground();
        // This only affects default cancellation; dispatchKeyEvent below still closes the dialog
        // on back.
        setCancelable(false);// 不可以用“返回键”取消
        setContentView(view);
    }

    /**
     * 显示
     *
     * @param message 文本内容
     */
    public void show(String message) {
        if (!this.isShowing()) {
            super.show();
            if (tipImage != null && animationDrawable != null) {
                animationDrawable.start();
            }
        }
    }

    @Override
    public void show() {
        if (!this.isShowing()) {
            // super.show triggers onCreate on first use, so the animation fields are only set
            // after this call.
            super.show();
            if (tipImage != null && animationDrawable != null) {
                animationDrawable.start();
            }
        }
    }

    @Override
    public void dismiss() {
        if (this.isShowing()) {
            if (tipImage != null && animationDrawable != null) {
                animationDrawable.stop();
            }
            super.dismiss();

        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 点屏幕时被调用
        int action = event.getAction();
        if (touchCloseable) {
            // Because of the ||, any touch action closes the dialog while it is showing.
            // ACTION_DOWN also calls dismiss when it is not showing, and dismiss then does
            // nothing.
            if (action == MotionEvent.ACTION_DOWN || this.isShowing()) {
                if (tipImage != null && animationDrawable != null) {
                    animationDrawable.stop();
                }
                dismiss();
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {// 处理physical key事件
        switch (event.getKeyCode()) {
            // Closes the dialog on back despite setCancelable(false); the event is still passed on
            // to the superclass.
            case KeyEvent.KEYCODE_BACK:
                if (this.isShowing()) {
                    if (tipImage != null && animationDrawable != null) {
                        animationDrawable.stop();
                    }
                    this.dismiss();
                }
                break;
            default:
                break;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 页面销毁
     */
    public void pagedestory() {

        // After this runs, show and dismiss skip the animation because both fields are null.
        if (tipImage != null && animationDrawable != null) {


            animationDrawable.stop();
            animationDrawable = null;
            tipImage = null;

        }

    }
}
