/*
 * Wraps an Android Dialog built from one fixed layout and configured through the nested Builder.
 * The Builder only stores settings. create() constructs a NewDialog, whose constructor inflates
 * the layout and binds the view fields with ButterKnife. create() then shows or hides the icon,
 * text and button views by content type, text style and button mode. It wires click handlers that
 * call the optional listener and then dismiss. Builder.show() is create() followed by show().
 */
package com.belderix.android.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belderix.android.R;

import me.codeboy.android.aligntextview.CBAlignTextView;

public class NewDialog {

    /**
     * ButterKnife.bind in the constructor fills these fields, and create() reads them right after
     * construction.
     */
    @BindView(R.id.cancel_text)
    TextView cancel_text;
    @BindView(R.id.ok_text)
    TextView ok_text;
    @BindView(R.id.button_area)
    LinearLayout button_area;
    @BindView(R.id.tip_icon)
    ImageView tip_icon;
    @BindView(R.id.text_content)
    CBAlignTextView text_content;
    @BindView(R.id.short_text)
    TextView short_text;
    @BindView(R.id.middle_view)
    View middleView;
    /**
     * Set in the constructor, so it is non-null for every constructed instance.
     */
    private Dialog mDialog;

    /**
     * 针对该Dialog的resource id是固定的,所以不需要提供setContentView(int
     * layoutResID)这样的方法
     */
    public NewDialog(Context context) {
        // The view is inflated with a null parent, so the root's layout attributes are not
        // applied. The window size is instead set explicitly below.
        View view = LayoutInflater.from(context).inflate(
                R.layout.new_dialog_layout, null);
        // bind must run before any bound field is used. Every create() step that changes
        // visibility depends on it.
        ButterKnife.bind(this, view);
        mDialog = new Dialog(context, R.style.style_new_dialog);
        mDialog.setContentView(view);

        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // Both dimensions are WRAP_CONTENT, so the window sizes itself to the inflated content.
        mDialog.getWindow().setLayout(lp.width, lp.height);
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public void show() {
        mDialog.show();
    }

    /**
     * Called from create() only when a dismiss listener was given. onDismiss fires on every
     * dismissal: button clicks, outside touches when cancelable, and explicit dismiss() calls.
     */
    private void setOndismissListener(final DialogDismissedListener listener) {
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.ondismissed();
            }
        });
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public Window getWindow() {
        if (mDialog == null)
            return null;
        return mDialog.getWindow();
    }

    /**
     * Stores settings until create(). Each setter returns this so calls can be chained. If a
     * setter is never called, the values are STANDARD text style, not cancelable, icon id 0, and
     * null texts and listeners.
     */
    public static class Builder {

        Context context;
        String okText;
        DialogOKButtonListener okButtonListener;
        String cancelText;
        DialogCancelButtonListener cancelButtonListener;
        DialogDismissedListener mDismissedListener;
        String textcontent;
        /**
         * Zero means no icon was set. create() then skips setImageResource and keeps whatever
         * image the layout defines.
         */
        int resourceId;
        TextStyle textStyle = TextStyle.STANDARD;
        ButtonMode buttonMode;
        /**
         * Any value other than TEXT, including null, takes the icon branch in create().
         */
        ContentType contentType;
        /**
         * This flag only drives setCanceledOnTouchOutside in create().
         */
        boolean cancelable;

        public Builder(Context context, ButtonMode mode, ContentType mode2) {
            this.context = context;
            this.buttonMode = mode;
            this.contentType = mode2;
        }

        public Builder setTipIcon(int resourceId) {
            this.resourceId = resourceId;
            return this;
        }

        public Builder setTextContent(String content) {
            this.textcontent = content;
            return this;
        }

        public Builder setTextStyle(TextStyle style) {
            this.textStyle = style;
            return this;
        }

        // 返回对象为了用于链式表达,为了用于设计模式builde的链式表达,所以提供了返回对象
        public Builder setOkButtonListener(DialogOKButtonListener listener) {
            this.okButtonListener = listener;
            return this;
        }

        public Builder setCancelButtonListener(DialogCancelButtonListener listener) {
            this.cancelButtonListener = listener;
            return this;
        }

        public Builder setCancleable(boolean cancleable) {
            this.cancelable = cancleable;
            return this;
        }

        public Builder setOkText(String string) {
            this.okText = string;
            return this;
        }

        public Builder setCancelText(String string) {
            this.cancelText = string;
            return this;
        }

        public Builder setDismissListener(
                DialogDismissedListener dialogDismissedListener) {
            this.mDismissedListener = dialogDismissedListener;
            return this;
        }

        /**
         * displays the dialog described by the builder
         *
         * @return this should be more convenient than create() for simple
         * builders
         */
        public NewDialog show() {

            NewDialog dialog = create();
            dialog.show();
            return dialog;

        }

        /**
         * create the dialog described, but doesn't display it
         */
        public NewDialog create() {

            final NewDialog dialog = new NewDialog(context);
            if (cancelable) {// 当对话框可cancel时
                dialog.mDialog.setCanceledOnTouchOutside(true);
            } else {
                dialog.mDialog.setCanceledOnTouchOutside(false);
            }

            // Text-only content hides the icon and shows exactly one of the two text views.
            // WRAPCONTENT uses short_text, and any other style uses the aligned text_content.
            if (contentType == ContentType.TEXT) {
                dialog.tip_icon.setVisibility(View.GONE);
                if (textStyle == TextStyle.WRAPCONTENT) {
                    dialog.text_content.setVisibility(View.GONE);
                    dialog.short_text.setVisibility(View.VISIBLE);
                    dialog.short_text.setText(textcontent);
                } else {
                    dialog.text_content.setVisibility(View.VISIBLE);
                    dialog.short_text.setVisibility(View.GONE);
                    dialog.text_content.setText(textcontent);
                }
            } else {
                // In picture mode the aligned text is hidden. short_text is left at whatever the
                // layout sets, and textcontent is not applied to any view.
                dialog.tip_icon.setVisibility(View.VISIBLE);
                if (resourceId != 0)
                    dialog.tip_icon.setImageResource(resourceId);
                dialog.text_content.setVisibility(View.GONE);
            }
            // With NONE the whole button area is hidden. Closing then depends on touch outside
            // when cancelable, or on other paths such as dismiss().
            if (buttonMode == ButtonMode.NONE) {
                dialog.button_area.setVisibility(View.GONE);
            } else {

                dialog.button_area.setVisibility(View.VISIBLE);

                // A single OK button hides the divider view and the cancel button.
                if (buttonMode == ButtonMode.OK) {
                    dialog.ok_text.setText(okText);
                    dialog.ok_text.setVisibility(View.VISIBLE);
                    dialog.middleView.setVisibility(View.GONE);
                    dialog.cancel_text.setVisibility(View.GONE);
                    // The anonymous handler reads okButtonListener from the Builder when the click
                    // happens, not when create() runs. Calling the setter again on the same
                    // Builder therefore changes what an already-created dialog calls.
                    dialog.ok_text.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (okButtonListener != null)
                                okButtonListener.onOkClick();
                            // The listener runs first, while the dialog is still showing.
                            // Dismissing afterwards also triggers any dismiss listener attached at
                            // the end of create().
                            dialog.dismiss();

                        }
                    });

                } else if (buttonMode == ButtonMode.CANCEL) {
                    // This mirrors the OK branch: only the cancel button is visible, and its click
                    // calls the listener and then dismisses.
                    dialog.cancel_text.setText(cancelText);
                    dialog.cancel_text.setVisibility(View.VISIBLE);
                    dialog.middleView.setVisibility(View.GONE);
                    dialog.ok_text.setVisibility(View.GONE);
                    dialog.cancel_text.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (cancelButtonListener != null)
                                cancelButtonListener.onCancelClick();
                            dialog.dismiss();

                        }
                    });

                } else if (buttonMode == ButtonMode.BOTH) {
                    // BOTH shows both buttons with the middle view between them. Each button gets
                    // its own handler that calls its listener, if set, and then dismisses.
                    dialog.ok_text.setVisibility(View.VISIBLE);
                    dialog.middleView.setVisibility(View.VISIBLE);
                    dialog.ok_text.setText(okText);

                    dialog.cancel_text.setVisibility(View.VISIBLE);
                    dialog.cancel_text.setText(cancelText);
                    dialog.ok_text.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (okButtonListener != null)
                                okButtonListener.onOkClick();
                            dialog.dismiss();

                        }
                    });
                    dialog.cancel_text.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (cancelButtonListener != null)
                                cancelButtonListener.onCancelClick();
                            dialog.dismiss();

                        }
                    });
                }
            }
            // The listener is attached last and only when one was given. Without it, dismissals
            // notify nobody.
            if (mDismissedListener != null)
                dialog.setOndismissListener(mDismissedListener);
            return dialog;

        }
    }

    public interface DialogOKButtonListener {
        void onOkClick();
    }

    public interface DialogCancelButtonListener {
        void onCancelClick();
    }

    public interface DialogDismissedListener {
        void ondismissed();
    }

    /**
     * create() treats PIC_TEXT, and every other non-TEXT value, as icon content.
     */
    public static enum ContentType {
        PIC_TEXT,
        /**
         * the content only contain text message
         */
        TEXT
    }

    public static enum ButtonMode {
        BOTH,
        /**
         * only cancel button
         */
        CANCEL,
        /**
         * only ok button
         */
        OK,
        /**
         * no buttons
         */
        NONE
    }

    /**
     * Only consulted when the content type is TEXT.
     */
    public static enum TextStyle {
        /**
         * standard size--that is view match parent
         */
        STANDARD,

        WRAPCONTENT // match wrap_content
    }
}
