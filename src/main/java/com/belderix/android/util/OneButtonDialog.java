/*
 * Shows a one-button notice in a Dialog built from dialog_one_button_activity with the dialog
 * theme. The constructor inflates the layout, finds the content text, the confirm TextView and the
 * title image, and wires the confirm click, so chainable setters and show() can follow in any
 * order. Clicking confirm reports true to the optional OnMyClickListener and then dismisses. There
 * is no cancel control and no dismiss callback.
 */
package com.belderix.android.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belderix.android.R;

/**
 * 1个按钮的dialog
 */
public class OneButtonDialog {
    /**
     * Read when the click happens, so it can be set after construction; while it is null, the
     * callback is skipped.
     */
    OnMyClickListener onMyClickListener;
    private  Context mContext;
    private  View view_line;
    private ImageView background_dialog_page_title_iv;
    private TextView tv_content, tv_sure_text;
    Dialog dialog;

    public OneButtonDialog(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_one_button_activity, null);

        this.mContext = context;

        dialog = new Dialog(mContext, R.style.dialog);
        dialog.setContentView(view);

        tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_sure_text = (TextView) view.findViewById(R.id.tv_sure_text);
        view_line = view.findViewById(R.id.view_line);
        background_dialog_page_title_iv = (ImageView) view.findViewById(R.id.background_dialog_page_title_iv);

        tv_sure_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onMyClickListener != null) {
                    onMyClickListener.onClick(true);
                }
                // Dismisses whether or not a listener is set.
                dialog.dismiss();
            }
        });
    }

    public OneButtonDialog setBackgroundDialog(int background) {
        background_dialog_page_title_iv.setBackgroundResource(background);
        return this;
    }

    /**
     * With false, the back key cannot cancel, and the confirm click is the only way this class
     * closes the dialog.
     */
    public OneButtonDialog setCancelable(boolean flag) {
        if (flag) {
            dialog.setCancelable(true);
        } else {
            dialog.setCancelable(false);
        }
        return this;
    }

    public OneButtonDialog setContent(String text) {
        tv_content.setText(text);
        return this;
    }

    public OneButtonDialog setOkText(String text) {
        tv_sure_text.setText(text);
        return this;
    }

    public OneButtonDialog setOnMyClickListener(OnMyClickListener onMyClickListener) {
        this.onMyClickListener = onMyClickListener;
        return this;
    }

    public void show() {
        // Has no effect while the dialog is already visible.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public interface OnMyClickListener {
        public void onClick(boolean ok);
    }
}
