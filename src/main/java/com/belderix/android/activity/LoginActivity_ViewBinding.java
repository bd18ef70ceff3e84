/*
 * Binds LoginActivity's ten view fields by id from the source view and clears them again in
 * unbind. It wires no listeners, so unbind only nulls fields and needs no stored view references.
 */
package com.belderix.android.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;
import com.belderix.android.util.EditTextWithDelete;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Every field uses the required typed lookup, which throws if its id is missing from source or
   * the view has another class. The quoted text names the field in that error.
   */
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.backBtn = Utils.findRequiredViewAsType(source, R.id.backBtn, "field 'backBtn'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'tvTitle'", TextView.class);
    target.register = Utils.findRequiredViewAsType(source, R.id.register, "field 'register'", TextView.class);
    target.etwd_phone = Utils.findRequiredViewAsType(source, R.id.etwd_phone, "field 'etwd_phone'", EditTextWithDelete.class);
    target.etwd_password = Utils.findRequiredViewAsType(source, R.id.etwd_password, "field 'etwd_password'", EditTextWithDelete.class);
    target.tv_forget_password = Utils.findRequiredViewAsType(source, R.id.tv_forget_password, "field 'tv_forget_password'", TextView.class);
    target.tv_quick_login = Utils.findRequiredViewAsType(source, R.id.tv_quick_login, "field 'tv_quick_login'", TextView.class);
    target.tv_login_immediately = Utils.findRequiredViewAsType(source, R.id.tv_login_immediately, "field 'tv_login_immediately'", TextView.class);
    target.user_policy = Utils.findRequiredViewAsType(source, R.id.user_policy, "field 'user_policy'", TextView.class);
    target.wechat_login_btn = Utils.findRequiredViewAsType(source, R.id.wechat_login_btn, "field 'wechat_login_btn'", ImageView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws because the first call nulls target, so the bindings can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.tvTitle = null;
    target.register = null;
    target.etwd_phone = null;
    target.etwd_password = null;
    target.tv_forget_password = null;
    target.tv_quick_login = null;
    target.tv_login_immediately = null;
    target.user_policy = null;
    target.wechat_login_btn = null;
  }
}
