/*
 * Builds a styled Android Dialog from the dialog_main_activity layout and lets callers configure
 * it through chainable setters, each of which changes one inflated view and returns this. The
 * constructor inflates the layout, looks up the controls and attaches the click handlers, so
 * setters and show() can follow in any order. Either confirm control reports true and the cancel
 * control reports false to one OnMyClickListener, and then the dialog is dismissed. Every
 * dismissal, however it happens, is passed on to OnMyDismissListener. setGoneCancelConfirm chooses
 * which of the two button rows is visible.
 */
package com.belderix.android.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belderix.android.R;

public class NewVersionCustomDialog {
    private TextView tv_time, tv_new_version_desc, tv_version_title, new_version_cancel_btn, new_version_confirm_btn;
    private Button new_version_confirm_bt;//更新至新版本
    private ImageView background_dialog_page_title_iv;
    private LinearLayout new_version_cancel_confirm_ll, new_version_confirm_ll, ll_update_content;
    private final Context mContext;
    private final View view;
    /**
     * Shared by the click handlers and by show(), dismiss() and isShowing(). It is created once in
     * the constructor and is not reassigned in this class.
     */
    Dialog dialog;
    /**
     * Both listeners are read when the event happens, not when the handlers are attached. They can
     * therefore be set after construction, and while one is null its event is simply not reported.
     */
    OnMyClickListener onMyClickListener;
    OnMyDismissListener onMyDismissListener;

    public NewVersionCustomDialog(Context context) {
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        view = inflater.inflate(R.layout.dialog_main_activity, null);
        dialog = new Dialog(mContext, R.style.dialog);
        //填充对话框的布局
        //初始化控件
        dialog.setContentView(view);
        // initView must run before initClick, because the handlers are attached to the views it
        // looks up.
        initView();
        initClick();
    }

    private void initClick() {
        new_version_confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onMyClickListener != null) {
                    onMyClickListener.onClick(true);
                }
                // The callback runs before the dismissal, so a confirm click delivers
                // onClick(true) first and onDismiss afterwards.
                dialog.dismiss();
            }
        });

        new_version_confirm_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onMyClickListener != null) {
                    onMyClickListener.onClick(true);
                }
                dialog.dismiss();
            }
        });

        new_version_cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onMyClickListener != null) {
                    onMyClickListener.onClick(false);
                }
                dialog.dismiss();
            }
        });

        // Fires for every way the dialog closes: the button handlers, dismiss(), and a back-key
        // cancel when setCancelable(true) is in effect. It can therefore run even when no click
        // was reported.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (onMyDismissListener != null) {
                    onMyDismissListener.onDismiss(dialog);
                }
            }
        });

    }

    private void initView() {
        tv_new_version_desc = (TextView) view.findViewById(R.id.tv_new_version_desc);
        new_version_confirm_btn = (TextView) view.findViewById(R.id.new_version_confirm_btn);
        tv_version_title = (TextView) view.findViewById(R.id.tv_version_title);
        new_version_cancel_btn = (TextView) view.findViewById(R.id.new_version_cancel_btn);
        ll_update_content = (LinearLayout) view.findViewById(R.id.ll_update_content);
        new_version_cancel_confirm_ll = (LinearLayout) view.findViewById(R.id.new_version_cancel_confirm_ll);
        new_version_confirm_ll = (LinearLayout) view.findViewById(R.id.new_version_confirm_ll);
        new_version_confirm_bt = (Button) view.findViewById(R.id.new_version_confirm_bt);
        background_dialog_page_title_iv = (ImageView) view.findViewById(R.id.background_dialog_page_title_iv);
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        if (dialog != null && dialog.isShowing()) {
            return dialog.isShowing();
        }
        return false;
    }

    public NewVersionCustomDialog setBackgroundDialog(int background) {
        background_dialog_page_title_iv.setBackgroundResource(background);
        return this;
    }

    public NewVersionCustomDialog setCacelText(String text) {
        new_version_cancel_btn.setText(text);
        return this;
    }

    /**
     * With true, the back key can cancel the dialog, which dismisses it without calling
     * OnMyClickListener.
     */
    public NewVersionCustomDialog setCancelable(boolean flag) {
        if (flag) {
            dialog.setCancelable(true);
        } else {
            dialog.setCancelable(false);
        }
        return this;
    }

    public NewVersionCustomDialog setContent(String text) {
        tv_new_version_desc.setText(text);
        return this;
    }

    /**
     * The int is passed to TextView.setTextSize(float), which treats it as scaled pixels (sp).
     */
    public NewVersionCustomDialog setContentSize(int size) {
        tv_new_version_desc.setTextSize(size);
        return this;
    }

    /**
     * The two rows are exclusive: true shows only the row with new_version_confirm_bt, and false
     * shows only the row holding cancel and new_version_confirm_btn.
     */
    public NewVersionCustomDialog setGoneCancelConfirm(boolean flag) {
        if (flag) {
            new_version_cancel_confirm_ll.setVisibility(View.GONE);
            new_version_confirm_ll.setVisibility(View.VISIBLE);
        } else {
            new_version_cancel_confirm_ll.setVisibility(View.VISIBLE);
            new_version_confirm_ll.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Sets the confirm label in the two-button row, while setOkTextTwo labels the confirm in the
     * single-button row.
     */
    public NewVersionCustomDialog setOkText(String text) {
        new_version_confirm_btn.setText(text);
        return this;
    }

    public NewVersionCustomDialog setOkTextTwo(String text) {
        new_version_confirm_bt.setText(text);
        return this;
    }

    public NewVersionCustomDialog setOnMyClickListener(OnMyClickListener onMyClickListener) {
        this.onMyClickListener = onMyClickListener;
        return this;
    }

    public NewVersionCustomDialog setOnMyDismissListener(OnMyDismissListener onMyDismissListener) {
        this.onMyDismissListener = onMyDismissListener;
        return this;
    }

    /**
     * Null or an empty string hides the title. A string of spaces is still shown, because it is
     * not trimmed.
     */
    public NewVersionCustomDialog setTitle(String text) {
        if (text != null && !text.equals("")) {
            tv_version_title.setVisibility(View.VISIBLE);
            tv_version_title.setText(text);
        } else {
            tv_version_title.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Toggles the title and the update-content block together, and whichever of this method or
     * setTitle runs last decides whether the title shows. For example, setTitle("") followed by
     * setTitleCancle(false) shows an empty title.
     */
    public NewVersionCustomDialog setTitleCancle(boolean flag) {
        if (flag) {
            tv_version_title.setVisibility(View.GONE);
            ll_update_content.setVisibility(View.GONE);
        } else {
            tv_version_title.setVisibility(View.VISIBLE);
            ll_update_content.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Skips the call when the dialog is already visible, so repeated calls do not stack.
     */
    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }

    }

    /**
     * ok is true for either confirm control and false for cancel.
     */
    public interface OnMyClickListener {
        public void onClick(boolean ok);
    }

    public interface OnMyDismissListener {
        public void onDismiss(DialogInterface dialog);
    }
}
