/*
 * Shows an update prompt in a Dialog built from dialog_main_two_activity with the recording_dialog
 * theme, configured through chainable setters that each adjust one inflated view and return this.
 * The constructor inflates the layout, looks up the controls and attaches the handlers, so
 * configuration and show() can follow in any order. Both confirm controls report true and the
 * cancel control reports false to a single OnMyClickListener before dismissing, and every
 * dismissal is passed on to OnMyDismissListener. Unlike NewVersionCustomDialog, it keeps no
 * Context and has no background-image setter.
 */
package com.belderix.android.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belderix.android.R;

/**
 * 更新版本弹框
 */
public class NewVersionCustomDialogTwo {
    private TextView tv_new_version_desc, tv_time, tv_version_title, new_version_cancel_btn, new_version_confirm_btn;
    private Button new_version_confirm_bt;//更新至新的版本的按钮
    private LinearLayout new_version_cancel_confirm_ll, new_version_confirm_ll, ll_update_content;
    /**
     * Root of the inflated layout; every lookup in initView searches only within it.
     */
    private final View view;
    Dialog dialog;
    OnMyClickListener onMyClickListener;
    OnMyDismissListener onMyDismissListener;

    public NewVersionCustomDialogTwo(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.dialog_main_two_activity, null);
        // The context is used only here and for inflation, and it is not stored.
        dialog = new Dialog(context, R.style.recording_dialog);
        //填充对话框的布局
        //初始化控件
        dialog.setContentView(view);
        initView();
        // The handlers need the fields that initView fills, so this order must stay.
        initClick();
    }

    private void initClick() {
        new_version_confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onMyClickListener != null) {
                    onMyClickListener.onClick(true);
                }
                // Dismissing after the callback means the click listener runs while the dialog is
                // still showing, and the dismiss listener runs afterwards.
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

        // Also covers closes that produce no click callback, such as dismiss() or a back-key
        // cancel.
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
    }

    /**
     * Does nothing if the dialog is already hidden.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Returns false both when the dialog is null and when it is hidden.
     */
    public boolean isShowing() {
        if (dialog != null && dialog.isShowing()) {
            return dialog.isShowing();
        }
        return false;
    }

    public NewVersionCustomDialogTwo setCacelText(String text) {
        new_version_cancel_btn.setText(text);
        return this;
    }

    /**
     * Controls only back-key cancellation; the buttons dismiss regardless of this flag.
     */
    public NewVersionCustomDialogTwo setCancelable(boolean flag) {
        if (flag) {
            dialog.setCancelable(true);
        } else {
            dialog.setCancelable(false);
        }
        return this;
    }

    public NewVersionCustomDialogTwo setContent(String text) {
        tv_new_version_desc.setText(text);
        return this;
    }

    public NewVersionCustomDialogTwo setContentSize(int size) {
        tv_new_version_desc.setTextSize(size);
        return this;
    }

    /**
     * For example, setGoneCancelConfirm(true) leaves only new_version_confirm_bt reachable, so no
     * button can report false.
     */
    public NewVersionCustomDialogTwo setGoneCancelConfirm(boolean flag) {
        if (flag) {
            new_version_cancel_confirm_ll.setVisibility(View.GONE);
            new_version_confirm_ll.setVisibility(View.VISIBLE);
        } else {
            new_version_cancel_confirm_ll.setVisibility(View.VISIBLE);
            new_version_confirm_ll.setVisibility(View.GONE);
        }
        return this;
    }

    public NewVersionCustomDialogTwo setOkText(String text) {
        new_version_confirm_btn.setText(text);
        return this;
    }

    /**
     * Targets the Button in the single-confirm row, while setOkText targets the confirm TextView
     * beside cancel.
     */
    public NewVersionCustomDialogTwo setOkTextTwo(String text) {
        new_version_confirm_bt.setText(text);
        return this;
    }

    public NewVersionCustomDialogTwo setOnMyClickListener(OnMyClickListener onMyClickListener) {
        this.onMyClickListener = onMyClickListener;
        return this;
    }

    public NewVersionCustomDialogTwo setOnMyDismissListener(OnMyDismissListener onMyDismissListener) {
        this.onMyDismissListener = onMyDismissListener;
        return this;
    }

    /**
     * Null or "" hides the title, while any other text, including spaces, makes it visible with
     * that text.
     */
    public NewVersionCustomDialogTwo setTitle(String text) {
        if (text != null && !text.equals("")) {
            tv_version_title.setVisibility(View.VISIBLE);
            tv_version_title.setText(text);
        } else {
            tv_version_title.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * true hides both the title and ll_update_content. false makes both visible again, even after
     * setTitle(null) has hidden the title.
     */
    public NewVersionCustomDialogTwo setTitleCancle(boolean flag) {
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
     * Guarded by isShowing(), so a second call while the dialog is visible has no effect.
     */
    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }

    }

    public interface OnMyClickListener {
        public void onClick(boolean ok);
    }

    public interface OnMyDismissListener {
        public void onDismiss(DialogInterface dialog);
    }
}
