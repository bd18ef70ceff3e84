/*
 * Connects RegisterActivity's view fields to its layout. The constructor looks up each required
 * view by id and type and assigns it to the matching field; unbind clears those fields and may run
 * only once. No click listeners are attached here.
 */
package com.belderix.android.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;
import com.belderix.android.util.EditTextWithDelete;

public class RegisterActivity_ViewBinding implements Unbinder{
    private RegisterActivity target;



    /**
     * Each lookup throws when the id is missing or the view is of another type; note that tvTitle
     * is bound to titleText and tv_next to tv_next_step.
     */
    public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
        this.target = target;

        target.backBtn = Utils.findRequiredViewAsType(source, R.id.backBtn, "field 'backBtn'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'tvTitle'", TextView.class);
        target.etwd_phone_forget = Utils.findRequiredViewAsType(source, R.id.etwd_phone_forget, "field 'etwd_phone_forget'", EditTextWithDelete.class);
        target.iv_verification_code = Utils.findRequiredViewAsType(source, R.id.iv_verification_code, "field 'iv_verification_code'", ImageView.class);
        target.iv_change_captcha = Utils.findRequiredViewAsType(source, R.id.iv_change_captcha, "field 'iv_change_captcha'", ImageView.class);
        target.iv_captcha_pass = Utils.findRequiredViewAsType(source, R.id.iv_captcha_pass, "field 'iv_captcha_pass'", ImageView.class);
        target.etwd_verification_code = Utils.findRequiredViewAsType(source, R.id.etwd_verification_code, "field 'etwd_verification_code'", EditTextWithDelete.class);
        target.etwd_password_forget = Utils.findRequiredViewAsType(source, R.id.etwd_password_forget, "field 'etwd_password_forget'", EditTextWithDelete.class);
        target.tv_verification_code = Utils.findRequiredViewAsType(source, R.id.tv_verification_code, "field 'tv_verification_code'", TextView.class);
        target.tv_next = Utils.findRequiredViewAsType(source, R.id.tv_next_step, "field 'tv_next'", TextView.class);

    }

    /**
     * Clears target first so that a second call throws instead of clearing the fields again.
     */
    public void unbind() {
        RegisterActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.backBtn = null;
        target.tvTitle = null;
        target.etwd_phone_forget = null;
        target.iv_verification_code = null;
        target.iv_change_captcha = null;
        target.iv_captcha_pass = null;
        target.etwd_verification_code = null;
        target.etwd_password_forget = null;
        target.tv_verification_code = null;
        target.tv_next = null;
    }
}
