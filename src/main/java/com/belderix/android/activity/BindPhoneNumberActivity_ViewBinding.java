/*
 * Connects BindPhoneNumberActivity's view fields to its layout's views by id, cast to each field's
 * type. unbind releases them. The activity's fields must exist with these names and types and be
 * reachable from this package.
 */
package com.belderix.android.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;
import com.belderix.android.util.EditTextWithDelete;

public class BindPhoneNumberActivity_ViewBinding implements Unbinder{
    private BindPhoneNumberActivity target;

    public BindPhoneNumberActivity_ViewBinding(BindPhoneNumberActivity target, View source) {
        this.target = target;

        target.backBtn = Utils.findRequiredViewAsType(source, R.id.backBtn, "field 'backBtn'", ImageView.class);
        // tvTitle is bound to R.id.titleText. The phone, password and captcha inputs are
        // EditTextWithDelete views rather than plain EditText.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'tvTitle'", TextView.class);
        target.etwd_phone_forget = Utils.findRequiredViewAsType(source, R.id.etwd_phone_forget, "field 'etwd_phone_forget'", EditTextWithDelete.class);
        target.etwd_password_forget = Utils.findRequiredViewAsType(source, R.id.etwd_password_forget, "field 'etwd_password_forget'", EditTextWithDelete.class);
        target.tv_next_step = Utils.findRequiredViewAsType(source, R.id.tv_next_step, "field 'tv_next_step'", TextView.class);
        target.captcha_iv = Utils.findRequiredViewAsType(source, R.id.captcha_iv, "field 'captcha_iv'", ImageView.class);
        target.captchapass_iv = Utils.findRequiredViewAsType(source, R.id.captchapass_iv, "field 'captchapass_iv'", ImageView.class);
        target.changecaptcha_iv = Utils.findRequiredViewAsType(source, R.id.changecaptcha_iv, "field 'changecaptcha_iv'", ImageView.class);
        target.captcha_et = Utils.findRequiredViewAsType(source, R.id.captcha_et, "field 'captcha_et'", EditTextWithDelete.class);
        // Each lookup fails with the quoted field name when the id is missing or the view has a
        // different type, so layout changes must keep all ten ids.
        target.tv_verification_code2 = Utils.findRequiredViewAsType(source, R.id.tv_verification_code2, "field 'tv_verification_code2'", TextView.class);

    }

    @Override
    public void unbind() {
        BindPhoneNumberActivity target = this.target;
        // target is cleared before the fields are nulled, so a repeated unbind throws instead of
        // running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backBtn = null;
        target.tvTitle = null;
        target.etwd_phone_forget = null;
        target.etwd_password_forget = null;
        target.tv_next_step = null;
        target.captcha_iv = null;
        target.captchapass_iv = null;
        target.changecaptcha_iv = null;
        target.captcha_et = null;
        target.tv_verification_code2 = null;
    }
}
