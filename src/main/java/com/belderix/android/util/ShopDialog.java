/*
 * Shows a non-cancelable image dialog whose picture is loaded from a URL with Picasso; tapping the
 * picture or pressing back closes it. The layout is inflated in onCreate, which runs on the first
 * show, so the image view exists only from then on.
 */
package com.belderix.android.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belderix.android.R;
import com.squareup.picasso.Picasso;

public class ShopDialog extends ProgressDialog {
    private ImageView iv_shop_mall;
    private LinearLayout iv_close;
    private Context context;

    public ShopDialog(Context context) {
        super(context, R.style.ProgressDialogText);
        this.context = context;
    }


    /**
     * Guarded so that a second call on a hidden dialog does nothing; the back-key handler and the
     * click listener can both reach it.
     */
    @Override
    public void dismiss() {
        if (this != null) {
            if (this.isShowing()) {
                super.dismiss();
            }
        }
    }

    /**
     * Back still closes the dialog even though onCreate makes it non-cancelable; the key-up that
     * follows the key-down finds it hidden and skips dismiss.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                if (this.isShowing()) {
                    this.dismiss();
                }
                break;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_shop, null);
        iv_shop_mall = (ImageView) view.findViewById(R.id.iv_shop_mall);

        iv_shop_mall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        this.setCancelable(false);
        this.setContentView(view);
    }


    /**
     * Needs onCreate to have run, since iv_shop_mall is null before the first show; the
     * placeholder shows until the download finishes.
     */
    public ShopDialog setBackgroundDialog(String picurl) {
        Picasso.get().load(picurl).placeholder(R.mipmap.img_loadingpage).into(iv_shop_mall);
        return this;
    }


    /**
     * Shows the dialog only if it is not already showing.
     */
    public void show(String msg) {
        if (this != null) {
            if (!this.isShowing()) {
                super.show();
            }
        }
    }

}
