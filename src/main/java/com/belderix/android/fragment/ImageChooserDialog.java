/*
 * Shows a frameless dialog pinned to the bottom of the screen with three choices: take a photo,
 * pick from the gallery, or cancel. It reports the choice to a listener set through setListener.
 * onCreate applies the style, onCreateView inflates the layout, binds the clicks and sizes the
 * window, and onItemSelect forwards each click.
 */
package com.belderix.android.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belderix.android.R;

/**
 * 底部弹出图片来源选择对话框
 */

public class ImageChooserDialog extends DialogFragment {

    private OnChooseListener listener;

    public ImageChooserDialog() {
    }

    public void setListener(OnChooseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The style is set before super.onCreate so that the dialog created afterwards is built
        // with the frameless bottom style.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.bottom_dialog_style);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_image_chooser, container, false);
        ButterKnife.bind(this, rootView);

        // The window is made full width and as tall as its content; if the dialog has no window,
        // these settings are skipped.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.bottom_dialog_animation);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        return rootView;
    }

    @OnClick({R.id.tv_take_photo, R.id.tv_gallery, R.id.tv_cancel})
    public void onItemSelect(View view) {
        // Each case calls the matching listener method only when a listener is set, then
        // dismisses, so with no listener every choice just closes the dialog.
        switch (view.getId()) {
            case R.id.tv_take_photo:
                if (listener != null) {
                    listener.onTakePhoto();
                }
                dismiss();
                break;
            case R.id.tv_gallery:
                if (listener != null) {
                    listener.onGallery();
                }
                dismiss();
                break;
            case R.id.tv_cancel:
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
                break;
        }
    }

    public interface OnChooseListener {
        void onTakePhoto();

        void onGallery();

        void onCancel();
    }
}
