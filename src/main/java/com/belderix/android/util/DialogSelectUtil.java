/*
 * Builds a two-button confirm dialog from an inflated layout and offers chained setters for its
 * texts, title, text size and which buttons are visible. Clicks on the sure button or on the
 * single-button row report true to onMyClickListener, the cancel button reports false, and each
 * then dismisses the dialog. Every dismissal reaches onMyDismissListener through the Dialog's own
 * dismiss listener. All views are bound once in the constructor, so the setters can be called
 * before or after show().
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

@SuppressLint("NewApi")
public class DialogSelectUtil {

    Dialog dialog;

    OnMyDismissListener onMyDismissListener;
    private RelativeLayout dialog_button_cancle;
    private RelativeLayout dialog_button_ok;
    private RelativeLayout dialog_button_ok1;
    private TextView tv_content;
    private TextView tv_title;
    private Button tv_sure_text;
    private Button tv_cancel_text;
    private ImageView imgtel;
    private View view_line;

    /**
     * The dismiss listener is set on the Dialog rather than on the buttons, so it also fires when
     * a cancelable dialog is closed with the back key.
     */
    public DialogSelectUtil(final Context context) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_progress_myselect, null);
        dialog = new Dialog(context, 2131362162);
        dialog.setContentView(view);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (onMyDismissListener != null) {
                    onMyDismissListener.onDismiss(dialog);
                }
            }
        });

        // dialog_button_ok and dialog_button_cancle get no click handlers; they are only hidden by
        // setOnButton, while the clickable views are the two buttons and dialog_button_ok1.
        dialog_button_ok = (RelativeLayout) view
                .findViewById(R.id.dialog_button_ok);

        dialog_button_ok1 = (RelativeLayout) view
                .findViewById(R.id.dialog_button_ok1);

        dialog_button_cancle = (RelativeLayout) view
                .findViewById(R.id.dialog_button_cancle);

        tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_sure_text = (Button) view.findViewById(R.id.tv_sure_text);

        imgtel = (ImageView) view.findViewById(R.id.imgtel);
        tv_cancel_text = (Button) view.findViewById(R.id.tv_cancel_text);
        view_line = view.findViewById(R.id.view_line);

        tv_sure_text.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after construction still takes
                // effect; the choice is reported before dismiss, so the caller sees it before the
                // dismiss callback.
                if (onMyClickListener != null) {
                    onMyClickListener.onClick(true);
                }
                dialog.dismiss();
            }
        });

        // dialog_button_ok1 is the single-button row shown by setOnButton and reports the same
        // true result as the sure button.
        dialog_button_ok1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onMyClickListener != null) {
                    onMyClickListener.onClick(true);
                }
                dialog.dismiss();
            }
        });

        tv_cancel_text.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // false marks the cancel choice; this is the only handler that reports false.
                if (onMyClickListener != null) {
                    onMyClickListener.onClick(false);
                }
                dialog.dismiss();
            }
        });

    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        if (dialog != null && dialog.isShowing()) {
            return true;
        } else {
            return false;
        }
    }

    public DialogSelectUtil setCacelText(String str) {
        tv_cancel_text.setText(str);
        return this;
    }

    public DialogSelectUtil setCancelable(boolean b) {
        if (b) {
            dialog.setCancelable(true);
        } else {
            dialog.setCancelable(false);
        }
        return this;
    }

    public DialogSelectUtil setContent(String str) {
        tv_content.setText(str);
        return this;
    }

    /**
     * TextView.setTextSize(float) reads the value as scaled pixels, so 16 gives 16sp.
     */
    public DialogSelectUtil setContentSize(int size) {
        tv_content.setTextSize(size);
        return this;
    }

    /**
     * Assigned only through setOnMyClickListener; while it is null, clicks just dismiss the
     * dialog.
     */
    OnMyClickListener onMyClickListener;

    public DialogSelectUtil setOkText(String str) {
        tv_sure_text.setText(str);
        return this;
    }

    /**
     * Switches to the one-button layout: the OK and cancel rows and the divider line are hidden
     * and dialog_button_ok1 is shown.
     */
    public DialogSelectUtil setOnButton(boolean b) {
        dialog_button_cancle.setVisibility(View.GONE);
        dialog_button_ok.setVisibility(View.GONE);
        dialog_button_ok1.setVisibility(View.VISIBLE);
        view_line.setVisibility(View.GONE);

        return this;
    }

    public DialogSelectUtil setOnMyClickListener(
            OnMyClickListener onMyClickListener) {
        this.onMyClickListener = onMyClickListener;
        return this;
    }

    public DialogSelectUtil setOnMyDismissListener(
            OnMyDismissListener onMyDismissListener) {
        this.onMyDismissListener = onMyDismissListener;
        return this;
    }

    /**
     * true swaps the sure text button for the imgtel image; false restores the text button.
     */
    public DialogSelectUtil setSureTel(boolean b) {
        if (b) {
            imgtel.setVisibility(View.VISIBLE);
            tv_sure_text.setVisibility(View.GONE);
        } else {
            imgtel.setVisibility(View.GONE);
            tv_sure_text.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public DialogSelectUtil setTitle(String str) {
        // null and the empty string both hide the title view, so the content shows without a
        // header; any other text shows the title.
        if (str != null && !str.equals("")) {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(str);
        } else {
            tv_title.setVisibility(View.GONE);
        }

        return this;

    }

    public void show() {
        // The isShowing check makes a second show() call do nothing while the dialog is up.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public interface OnMyClickListener {
        void onClick(boolean b);
    }

    public interface OnMyDismissListener {
        void onDismiss(DialogInterface dialog);
    }

}
