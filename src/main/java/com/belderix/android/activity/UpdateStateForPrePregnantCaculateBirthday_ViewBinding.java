/*
 * Connects the activity's six view fields to its layout and later releases them. The constructor
 * looks up each view by id in the given root view and fails with the quoted field name if it is
 * missing or of another type. unbind nulls those fields and drops the target.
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

public class UpdateStateForPrePregnantCaculateBirthday_ViewBinding implements Unbinder {
  private UpdateStateForPrePregnantCaculateBirthday target;

  public UpdateStateForPrePregnantCaculateBirthday_ViewBinding(
      UpdateStateForPrePregnantCaculateBirthday target, View source) {
    this.target = target;

    target.commitButton = Utils.findRequiredViewAsType(source, R.id.button, "field 'commitButton'", Button.class);
    target.lastbloodtime = Utils.findRequiredViewAsType(source, R.id.lastbloodtime, "field 'lastbloodtime'", LinearLayout.class);
    target.blooddate = Utils.findRequiredViewAsType(source, R.id.blooddate, "field 'blooddate'", TextView.class);
    target.know_birthdate = Utils.findRequiredViewAsType(source, R.id.know_birthdate, "field 'know_birthdate'", TextView.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.backBtn, "field 'backBtn'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
  }

  @Override
  public void unbind() {
    UpdateStateForPrePregnantCaculateBirthday target = this.target;
    // Because target is cleared just below, a second call to unbind throws here instead of
    // touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commitButton = null;
    target.lastbloodtime = null;
    target.blooddate = null;
    target.know_birthdate = null;
    target.backBtn = null;
    target.titleText = null;
  }
}
