/*
 * Looks up each of the activity's nine annotated views by id in the given source view, casting
 * each to its declared type, and clears them again on unbind. The constructor must run before the
 * activity reads those fields.
 */
package com.belderix.android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;

public class UpdateStateForAddBabyAcitivity_ViewBinding implements Unbinder {
  private UpdateStateForAddBabyAcitivity target;

  public UpdateStateForAddBabyAcitivity_ViewBinding(UpdateStateForAddBabyAcitivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another type, and the
    // quoted field name appears in that failure's message.
    target.back_imageview = Utils.findRequiredViewAsType(source, R.id.backBtn, "field 'back_imageview'", ImageView.class);
    target.babyname = Utils.findRequiredViewAsType(source, R.id.babyname, "field 'babyname'", LinearLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.baby_birthdate = Utils.findRequiredViewAsType(source, R.id.baby_birthdate, "field 'baby_birthdate'", LinearLayout.class);
    target.birthdate = Utils.findRequiredViewAsType(source, R.id.birthdate, "field 'birthdate'", TextView.class);
    target.baby_gender = Utils.findRequiredViewAsType(source, R.id.baby_gender, "field 'baby_gender'", LinearLayout.class);
    target.gender = Utils.findRequiredViewAsType(source, R.id.gender, "field 'gender'", TextView.class);
    target.commitButton = Utils.findRequiredViewAsType(source, R.id.button, "field 'commitButton'", Button.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
  }

  @Override
  public void unbind() {
    UpdateStateForAddBabyAcitivity target = this.target;
    // A second unbind throws because target is nulled the first time; the fields are then set to
    // null so the activity no longer references the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_imageview = null;
    target.babyname = null;
    target.name = null;
    target.baby_birthdate = null;
    target.birthdate = null;
    target.baby_gender = null;
    target.gender = null;
    target.commitButton = null;
    target.titleText = null;
  }
}
