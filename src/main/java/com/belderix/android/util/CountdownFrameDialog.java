/*
 * Wraps a themed Dialog whose OK row reports a click and closes it, and whose four-second
 * countdown shows the remaining seconds on the OK label and closes the dialog when it runs out.
 * The constructor inflates the layout, binds the views, wires the OK click and starts the timer,
 * so the countdown runs from construction, not from show(). Every way out goes through Dialog
 * dismissal, whose listener cancels the timer before passing the event on. Setters return this so
 * they can be chained before show().
 */
package com.belderix.android.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belderix.android.R;

public class CountdownFrameDialog {
    Dialog dialog;
    private final View view;
    OnMyClickListener onMyClickListener;
    OnMyDismissListener onMyDismissListener;
    private RelativeLayout rl_tv_ok;
    private TextView tv_content;
    TextView tv_ok;
    private TextView tv_time;
    private TimeCount count;

    /**
     * Order matters: initView must bind the views before initClick attaches to rl_tv_ok and before
     * the timer's ticks write to tv_ok.
     */
    public CountdownFrameDialog(Context context) {
        this.view = LayoutInflater.from(context).inflate(R.layout.dialog_progress_frame_countdown, null);
        this.dialog = new Dialog(context, 2131362163);
        this.dialog.setContentView(this.view);
        this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Cancelling here stops further ticks from writing to the label once the dialog is
                // gone, whether it closed by click, by timeout or through dismiss().
                if (CountdownFrameDialog.this.count != null) {
                    CountdownFrameDialog.this.count.cancel();
                }
                if (CountdownFrameDialog.this.onMyDismissListener != null) {
                    CountdownFrameDialog.this.onMyDismissListener.onDismiss(dialog);
                }
            }
        });
        initView();
        initClick();
        initTime();
    }


    private void initClick() {
        rl_tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click always reports true, as this dialog has only an OK action; the
                // listener runs before dismissal, so the dismiss listener fires after it.
                if (onMyClickListener != null)
                    onMyClickListener.onClick(true);
                dialog.dismiss();
            }
        });
    }

    private void initTime() {
        // The null check keeps one timer per instance; as this runs only from the constructor, a
        // dismissed dialog that is shown again does not restart the countdown.
        if (count == null)
            count = new TimeCount(4000, 1000);
        count.start();
    }

    private void initView() {
        this.tv_content = ((TextView) this.view.findViewById(R.id.tv_content));
        this.tv_ok = ((TextView) this.view.findViewById(R.id.tv_ok));
        this.rl_tv_ok = ((RelativeLayout) this.view.findViewById(R.id.rl_tv_ok));
    }

    public void dismiss() {
        if ((this.dialog != null) && (this.dialog.isShowing())) {
            this.dialog.dismiss();
        }
    }

    public boolean isShowing() {
        if ((this.dialog != null) && (this.dialog.isShowing())) {
            return true;
        }
        return false;
    }

    public CountdownFrameDialog setCancelable(boolean mBoo) {
        if (mBoo) {
            this.dialog.setCancelable(true);
        } else {
            this.dialog.setCancelable(false);
        }
        return this;
    }

    public CountdownFrameDialog setContent(String content) {
        this.tv_content.setText(content);
        return this;
    }

    public CountdownFrameDialog setOkText(String content) {
        this.tv_ok.setText(content);
        return this;
    }


    public CountdownFrameDialog setOnMyClickListener(OnMyClickListener onMyClickListener) {
        this.onMyClickListener = onMyClickListener;
        return this;
    }

    public CountdownFrameDialog setOnMyDismissListener(OnMyDismissListener onMyDismissListener) {
        this.onMyDismissListener = onMyDismissListener;
        return this;
    }


    public void show() {
        if ((this.dialog != null) && (!this.dialog.isShowing())) {
            this.dialog.show();
        }
    }

    public interface OnMyClickListener {
        void onClick(boolean mBoo);
    }

    public interface OnMyDismissListener {
        void onDismiss(DialogInterface dialog);
    }


    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {// 参数依次为总时长,和计时的时间间隔
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Dismissing the Dialog triggers its dismiss listener, which cancels this already
            // finished timer and notifies onMyDismissListener.
            dialog.dismiss();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the seconds: with 2500 ms left the label shows 2, and with
            // 3999 ms left it shows 3.
            tv_ok.setText("确定(" + millisUntilFinished / 1000 + ")");
        }
    }


}
