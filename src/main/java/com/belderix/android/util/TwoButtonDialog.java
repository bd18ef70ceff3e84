/*
 * Builds a confirm dialog around a plain Dialog and reports which button was pressed through a
 * boolean callback. The constructor inflates the layout, wires the listeners and forwards the
 * dialog's dismiss event to an optional listener. The chained setters then adjust texts, title,
 * background and button layout before show. The confirm button and the single-button area report
 * true, the cancel button reports false, and each closes the dialog after the callback.
 */
package com.belderix.android.util;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belderix.android.R;

/**
 * Silences lint's API-level checks for the whole class.
 */
@SuppressLint("NewApi")
public class TwoButtonDialog {
    /**
     * Owns the window; every setter acts on views inflated into it.
     */
    Dialog dialog;
    /**
     * Both listeners are read only when an event fires, so they may be set after construction or
     * swapped between shows.
     */
    OnMyClickListener onMyClickListener;
    OnMyDismissListener onMyDismissListener;
    private Button tv_cancel_text;
    private Button tv_sure_text;
    private ImageView imgtel;
    private TextView tv_title;
    private TextView tv_content;
    private ImageView background_dialog_page_title_iv;
    private View view_line;

    /**
     * setOnButton hides dialog_button_ok and dialog_button_cancle and shows dialog_button_ok1 as
     * the single-button layout.
     */
    private RelativeLayout dialog_button_ok,dialog_button_ok1,dialog_button_cancle;

    public TwoButtonDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_two_button, null);
        dialog = new Dialog(context, R.style.info_dialog);
        dialog.setContentView(view);
        // Forwarded so that the owner hears every dismissal, whether from a button, back, or
        // dismiss().
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (onMyDismissListener != null)
                    onMyDismissListener.onDismiss(dialog);
            }
        });
        dialog_button_ok = (RelativeLayout) view.findViewById(R.id.dialog_button_ok);
        dialog_button_ok1 = (RelativeLayout) view.findViewById(R.id.dialog_button_1);
        dialog_button_cancle = (RelativeLayout) view.findViewById(R.id.dialog_button_cancle);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_sure_text = (Button) view.findViewById(R.id.tv_sure_text);
        imgtel = (ImageView) view.findViewById(R.id.img_tel);
        tv_cancel_text = (Button) view.findViewById(R.id.tv_cancel_text);
        view_line = view.findViewById(R.id.view_line);
        background_dialog_page_title_iv = (ImageView) view.findViewById(R.id.background_dialog_page_title_iv);
        // The callback runs before dismiss is requested, so the owner can act while the dialog is
        // still showing.
        tv_sure_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMyClickListener != null)
                    onMyClickListener.onClick(true);
                dialog.dismiss();
            }
        });
        // The single-button area reports true, just like the confirm button.
        dialog_button_ok1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMyClickListener != null)
                    onMyClickListener.onClick(true);
                dialog.dismiss();
            }
        });
        // Cancel reports false and then closes the dialog, like the other buttons.
        tv_cancel_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMyClickListener != null)
                    onMyClickListener.onClick(false);
                dialog.dismiss();
            }
        });

    }


    /**
     * Hides the dialog only if it is currently showing.
     */
    public void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Returns true only when the dialog exists and is showing.
     */
    public boolean isShowing() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                return dialog.isShowing();
            }
        }
        return false;
    }

    /*这是设置背景的*/
    public TwoButtonDialog setBackgroundDialog(int pic) {
        // Takes a drawable resource id and applies it as the title image's background, not as its
        // image source.
        background_dialog_page_title_iv.setBackgroundResource(pic);
        return this;
    }

    public TwoButtonDialog setCacelText(String text) {
        tv_cancel_text.setText(text);
        return this;
    }

    /**
     * Passes the flag to the dialog; when it is false, back and outside touches no longer close
     * it.
     */
    public TwoButtonDialog setCancelable(boolean flag) {
        if (flag) {
            dialog.setCancelable(true);
        } else {
            dialog.setCancelable(false);
        }
        return this;
    }

    public TwoButtonDialog setContent(String msg) {
        tv_content.setText(msg);
        return this;
    }

    /**
     * The size is in scaled pixels, the unit TextView.setTextSize uses by default.
     */
    public TwoButtonDialog setContentSize(int s) {
        tv_content.setTextSize(s);
        return this;
    }

    public TwoButtonDialog setOkText(String text) {
        tv_sure_text.setText(text);
        return this;
    }

    /*单button*/
    public TwoButtonDialog setOnButton(boolean flag) {
        // Whatever flag is passed, the call switches to the single-button layout and hides the
        // divider line.
        dialog_button_cancle.setVisibility(View.GONE);
        dialog_button_ok.setVisibility(View.GONE);
        dialog_button_ok1.setVisibility(View.VISIBLE);
        view_line.setVisibility(View.GONE);
        return this;
    }

    /**
     * Returns this so the setter can be chained with the others before show.
     */
    public TwoButtonDialog setOnMyClickListener(OnMyClickListener onMyClickListenerr) {
        this.onMyClickListener = onMyClickListenerr;
        return this;
    }

    public TwoButtonDialog setOnMyDismissListener(
            OnMyDismissListener onMyDismissListenerr) {
        this.onMyDismissListener = onMyDismissListenerr;
        return this;
    }


    /**
     * true swaps the confirm text for the phone icon; false restores the text and hides the icon.
     */
    public TwoButtonDialog setSureTel(boolean flag) {
        if (flag) {
            imgtel.setVisibility(View.VISIBLE);
            tv_sure_text.setVisibility(View.GONE);
        } else {
            imgtel.setVisibility(View.GONE);
            tv_sure_text.setVisibility(View.VISIBLE);
        }
        return this;
    }


    /**
     * A null or empty title hides the view rather than showing blank text.
     */
    public TwoButtonDialog setTitle(String msg) {
        if (msg == null || msg.equals("")) {
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(msg);
        }
        return this;
    }


    /**
     * Shows the dialog only if it is not already showing.
     */
    public void show() {
        if (dialog != null) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    /**
     * flag is true for the confirm and single-button areas and false for cancel.
     */
    public static interface OnMyClickListener {
        public void onClick(boolean flag);
    }

    /**
     * Receives the underlying DialogInterface that was dismissed.
     */
    public static interface OnMyDismissListener {
        public void onDismiss(DialogInterface dialog);
    }
}
