/*
 * Assigns each annotated view field of PersonalInfoActivity by resource id from the given root
 * view; findRequiredViewAsType gets the field name to use in its error when a view is missing or
 * of the wrong type. unbind nulls the target reference and every bound field.
 */
package com.belderix.android.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;
import com.belderix.android.util.EditTextWithDelete;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
  private PersonalInfoActivity target;

  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target, View source) {
    this.target = target;

    target.backBtn = Utils.findRequiredViewAsType(source, R.id.backBtn, "field 'backBtn'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'tvTitle'", TextView.class);
    target.etwd_name = Utils.findRequiredViewAsType(source, R.id.etwd_name, "field 'etwd_name'", EditTextWithDelete.class);
    target.etwd_pwd = Utils.findRequiredViewAsType(source, R.id.etwd_pwd, "field 'etwd_pwd'", EditTextWithDelete.class);
    target.etwd_con_pwd = Utils.findRequiredViewAsType(source, R.id.etwd_coofirm_pwd, "field 'etwd_con_pwd'", EditTextWithDelete.class);
    target.iv_name_ok = Utils.findRequiredViewAsType(source, R.id.iv_name_ok, "field 'iv_name_ok'", ImageView.class);
    target.iv_name_no = Utils.findRequiredViewAsType(source, R.id.iv_name_no, "field 'iv_name_no'", ImageView.class);
    target.iv_pwd_ok = Utils.findRequiredViewAsType(source, R.id.iv_pwd_ok, "field 'iv_pwd_ok'", ImageView.class);
    target.iv_pwd_no = Utils.findRequiredViewAsType(source, R.id.iv_pwd_no, "field 'iv_pwd_no'", ImageView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
  }

  @Override
  public void unbind() {
    PersonalInfoActivity target = this.target;
    // The target reference doubles as the bound state: it is null after the first unbind, so a
    // second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.tvTitle = null;
    target.etwd_name = null;
    target.etwd_pwd = null;
    target.etwd_con_pwd = null;
    target.iv_name_ok = null;
    target.iv_name_no = null;
    target.iv_pwd_ok = null;
    target.iv_pwd_no = null;
    target.tvNext = null;
  }
}
