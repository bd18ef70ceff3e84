/*
 * A ProgressDialog subclass that shows an inflated layout with a close image placed at 70% of the
 * screen height. It cannot be cancelled by the framework, but closes on the back key or on a tap
 * on the close image.
 */
package com.belderix.android.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.belderix.android.R;

public class HomeDialog extends ProgressDialog {
    private Context context;
    private ImageView iv_close;

    public HomeDialog(Context context) {

        // The context is kept because the layout is inflated later, in onCreate, which runs when
        // the dialog is first shown.
        super(context, 2131362166);
        this.context = context;
    }

    public void dismiss() {
        if (this != null && this.isShowing()) {
            super.dismiss();
        }

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // setCancelable(false) in onCreate blocks the default back cancel, so back is handled here
        // by dismissing; the event is still passed to super.
        int i = event.getKeyCode();
        switch (i) {
            case KeyEvent.KEYCODE_BACK:// 返回
                if (isShowing())// 如果正在显示
                    dismiss();
                break;
            default:
                break;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_progress_staffcode, null);
        iv_close = (ImageView) view.findViewById(R.id.iv_close);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getWidth();
        int height= wm.getDefaultDisplay().getHeight();

        // Multiplying before dividing keeps integer precision: a height of 1920 gives 1920*70/100
        // = 1344 pixels from the top.
        iv_close.setY(height  *70/100);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        this.setCancelable(false);
        // 设置弹框主体
        this.setContentView(view);

    }

    public void show(String content) {
        if (this != null && !this.isShowing()) {
            super.show();
        }
    }


}
