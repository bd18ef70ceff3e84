/*
 * Connects the views of a GetCodeActivity layout to its fields and later releases them. The
 * constructor looks up each required view by id in the given root view and assigns it, cast to the
 * expected widget type, to the matching field. unbind() sets every one of those fields back to
 * null and drops the activity reference, so it can run only once per binding.
 */
package com.belderix.android.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;
import com.belderix.android.util.EditTextWithDelete;

public class GetCodeActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind() runs; a null value marks the binding as already
   * released.
   */
  private GetCodeActivity target;

  public GetCodeActivity_ViewBinding(GetCodeActivity target, View source) {
    this.target = target;

    // Butterknife's findRequiredViewAsType throws if the id is not found or the view has another
    // type, and the quoted field name appears in that error message.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.backBtn, "field 'backBtn'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'tvTitle'", TextView.class);
    target.etwd_phone_forget = Utils.findRequiredViewAsType(source, R.id.etwd_phone_forget, "field 'etwd_phone_forget'", EditTextWithDelete.class);
    target.iv_verification_code = Utils.findRequiredViewAsType(source, R.id.iv_verification_code, "field 'iv_verification_code'", ImageView.class);
    target.iv_change_captcha = Utils.findRequiredViewAsType(source, R.id.iv_change_captcha, "field 'iv_change_captcha'", ImageView.class);
    target.iv_captcha_pass = Utils.findRequiredViewAsType(source, R.id.iv_captcha_pass, "field 'iv_captcha_pass'", ImageView.class);
    target.etwd_verification_code = Utils.findRequiredViewAsType(source, R.id.etwd_verification_code, "field 'etwd_verification_code'", EditTextWithDelete.class);
    target.etwd_password_forget = Utils.findRequiredViewAsType(source, R.id.etwd_password_forget, "field 'etwd_password_forget'", EditTextWithDelete.class);
    target.tv_verification_code = Utils.findRequiredViewAsType(source, R.id.tv_verification_code, "field 'tv_verification_code'", TextView.class);
    target.tv_next = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tv_next'", TextView.class);
    target.tv_agree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tv_agree'", TextView.class);
  }

  @Override
  public void unbind() {
    GetCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared first, so a second unbind() call hits the check above and throws
    // instead of nulling the fields twice.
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
    target.tv_agree = null;
  }
}
