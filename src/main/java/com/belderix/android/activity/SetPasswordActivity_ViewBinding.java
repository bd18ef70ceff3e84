/*
 * Connects SetPasswordActivity's five view fields to views found under a root view, and detaches
 * them again. The constructor looks up each id with Utils.findRequiredViewAsType, which throws an
 * exception naming the field if a view is missing or has the wrong type. unbind nulls the fields
 * and may run only once.
 */
package com.belderix.android.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;
import com.belderix.android.util.EditTextWithDelete;

public class SetPasswordActivity_ViewBinding implements Unbinder {
  private SetPasswordActivity target;

  public SetPasswordActivity_ViewBinding(SetPasswordActivity target, View source) {
    this.target = target;

    target.backBtn = Utils.findRequiredViewAsType(source, R.id.backBtn, "field 'backBtn'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'tvTitle'", TextView.class);
    target.etwd_set_password = Utils.findRequiredViewAsType(source, R.id.etwd_set_password, "field 'etwd_set_password'", EditTextWithDelete.class);
    target.etwd_set_password_again = Utils.findRequiredViewAsType(source, R.id.etwd_set_password_again, "field 'etwd_set_password_again'", EditTextWithDelete.class);
    target.tv_save_new_password = Utils.findRequiredViewAsType(source, R.id.tv_save_new_password, "field 'tv_save_new_password'", TextView.class);
  }

  @Override
  public void unbind() {
    SetPasswordActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call before the fields are
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.tvTitle = null;
    target.etwd_set_password = null;
    target.etwd_set_password_again = null;
    target.tv_save_new_password = null;
  }
}
