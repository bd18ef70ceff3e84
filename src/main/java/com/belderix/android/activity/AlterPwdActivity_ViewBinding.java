/*
 * Connects AlterPwdActivity's view fields to the inflated layout. The constructor finds each of
 * the ten views by ID in source and assigns it to the matching field, and unbind clears them
 * again.
 */
package com.belderix.android.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;
import com.belderix.android.util.EditTextWithDelete;

public class AlterPwdActivity_ViewBinding implements Unbinder {
  private AlterPwdActivity target;

  public AlterPwdActivity_ViewBinding(AlterPwdActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the ID is missing or the view has a different type; the
    // quoted field name appears in that error.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.backBtn, "field 'backBtn'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'tvTitle'", TextView.class);
    target.etwd_phone = Utils.findRequiredViewAsType(source, R.id.etwd_phone, "field 'etwd_phone'", TextView.class);
    target.etwd_code = Utils.findRequiredViewAsType(source, R.id.etwd_code, "field 'etwd_code'", EditTextWithDelete.class);
    target.tv_next = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tv_next'", TextView.class);
    target.captcha_iv = Utils.findRequiredViewAsType(source, R.id.captcha_iv, "field 'captcha_iv'", ImageView.class);
    target.changecaptcha_iv = Utils.findRequiredViewAsType(source, R.id.changecaptcha_iv, "field 'changecaptcha_iv'", ImageView.class);
    target.captchapass_iv = Utils.findRequiredViewAsType(source, R.id.captchapass_iv, "field 'captchapass_iv'", ImageView.class);
    target.captcha_et = Utils.findRequiredViewAsType(source, R.id.captcha_et, "field 'captcha_et'", EditTextWithDelete.class);
    target.tv_verification_code2 = Utils.findRequiredViewAsType(source, R.id.tv_verification_code2, "field 'tv_verification_code2'", TextView.class);
  }

  @Override
  public void unbind() {
    AlterPwdActivity target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared, so the activity holds no view references
    // after unbind.
    target.backBtn = null;
    target.tvTitle = null;
    target.etwd_phone = null;
    target.etwd_code = null;
    target.tv_next = null;
    target.captcha_iv = null;
    target.changecaptcha_iv = null;
    target.captchapass_iv = null;
    target.captcha_et = null;
    target.tv_verification_code2 = null;
  }
}
