/*
 * Looks up the five views of CaculateBirthDateActivity by id in the given source view and assigns
 * them to its fields, then releases them again. unbind nulls the fields and drops its own target
 * reference, so a second call fails.
 */
package com.belderix.android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;

public class CaculateBirthDateActivity_ViewBinding implements Unbinder {
  private CaculateBirthDateActivity target;

  public CaculateBirthDateActivity_ViewBinding(CaculateBirthDateActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the quoted field when the id is missing or
    // the view has another type, so a layout change surfaces here at bind time.
    target.commitButton = Utils.findRequiredViewAsType(source, R.id.button, "field 'commitButton'", Button.class);
    target.lastbloodtime = Utils.findRequiredViewAsType(source, R.id.lastbloodtime, "field 'lastbloodtime'", LinearLayout.class);
    target.blooddate = Utils.findRequiredViewAsType(source, R.id.blooddate, "field 'blooddate'", TextView.class);
    target.know_birthdate = Utils.findRequiredViewAsType(source, R.id.know_birthdate, "field 'know_birthdate'", TextView.class);
    target.back_imageview = Utils.findRequiredViewAsType(source, R.id.back_imageview, "field 'back_imageview'", ImageView.class);
  }

  @Override
  public void unbind() {
    CaculateBirthDateActivity target = this.target;
    // A null target means unbind already ran, so clearing the bindings twice throws instead of
    // silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commitButton = null;
    target.lastbloodtime = null;
    target.blooddate = null;
    target.know_birthdate = null;
    target.back_imageview = null;
  }
}
