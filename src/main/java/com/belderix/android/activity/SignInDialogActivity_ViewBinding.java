/*
 * Binds SignInDialogActivity's two text fields and routes clicks on the tv_sign_in_success view to
 * onClick. unbind detaches that listener, clears the fields and throws if called a second time.
 */
package com.belderix.android.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belderix.android.R;

/**
 * desc : 签到activity
 */
public class SignInDialogActivity_ViewBinding implements Unbinder {
    private SignInDialogActivity target;

    private View signInSuccessView;

    public SignInDialogActivity_ViewBinding(final SignInDialogActivity target, View source) {
        this.target = target;

        View view;
        target.mTvGetIntegral = Utils.findRequiredViewAsType(source, R.id.tv_get_integral, "field 'mTvGetIntegral'", TextView.class);
        target.mTvGetIntegralHint = Utils.findRequiredViewAsType(source, R.id.tv_get_integral_hint, "field 'mTvGetIntegralHint'", TextView.class);
        // Only the confirm view gets a listener; the two text views are bound as fields only. The
        // debouncing wrapper drops a repeat click that arrives before the previous one is handled.
        view = Utils.findRequiredView(source, R.id.tv_sign_in_success, "method 'onClick'");
        signInSuccessView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        SignInDialogActivity target = this.target;
        // Nulling target on the first call is what makes this check reject a second one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvGetIntegral = null;
        target.mTvGetIntegralHint = null;

        signInSuccessView.setOnClickListener(null);
        signInSuccessView = null;
    }
}
