/*
 * Butter Knife binding for the calculate-birthday activity. The constructor looks up nine views by
 * id and assigns them to the activity's fields; a missing id makes the required lookup fail.
 * unbind clears those fields and the stored target, so a second call throws IllegalStateException.
 * Only view fields are bound; the flags, stage and picker are set by the activity itself.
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

public class UpdateStateForPregnantCaculateBirthday_ViewBinding implements Unbinder {
  private UpdateStateForPregnantCaculateBirthday target;

  /**
   * The source view must contain all nine ids below, and each must match the declared widget
   * class.
   */
  public UpdateStateForPregnantCaculateBirthday_ViewBinding(UpdateStateForPregnantCaculateBirthday target, View source) {
    this.target = target;

    target.commitButton = Utils.findRequiredViewAsType(source, R.id.button, "field 'commitButton'", Button.class);
    target.lastbloodtime = Utils.findRequiredViewAsType(source, R.id.lastbloodtime, "field 'lastbloodtime'", LinearLayout.class);
    target.blooddate = Utils.findRequiredViewAsType(source, R.id.blooddate, "field 'blooddate'", TextView.class);
    target.know_birthdate = Utils.findRequiredViewAsType(source, R.id.know_birthdate, "field 'know_birthdate'", TextView.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.backBtn, "field 'backBtn'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.title_right_text = Utils.findRequiredViewAsType(source, R.id.title_right_text, "field 'title_right_text'", TextView.class);
    target.tobaby = Utils.findRequiredViewAsType(source, R.id.tobaby, "field 'tobaby'", Button.class);
    target.toprepregnant = Utils.findRequiredViewAsType(source, R.id.toprepregnant, "field 'toprepregnant'", TextView.class);
  }

  @Override
  public void unbind() {
    UpdateStateForPregnantCaculateBirthday target = this.target;
    // The null target marks bindings that were already cleared, which is why a repeated unbind
    // throws.
    if (target == null) throw new IllegalStateException ("Bindings already cleared.");
    this.target = null;

    target.commitButton = null;
    target.lastbloodtime = null;
    target.blooddate = null;
    target.know_birthdate = null;
    target.backBtn = null;
    target.titleText = null;
    target.title_right_text = null;
    target.tobaby = null;
    target.toprepregnant = null;
  }
}
