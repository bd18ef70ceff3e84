/*
 * Connects the activity's six view fields to views found by id under a given root view, and clears
 * them again later. The constructor looks up each id with findRequiredViewAsType, passing a field
 * description used in its error message, and assigns the typed result to the matching field.
 * unbind nulls its own target reference first, so a second call returns at once, then sets every
 * bound field back to null.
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

public class UpdateStateForAddPregnantAcitivity_ViewBinding implements Unbinder {
  private UpdateStateForAddPregnantAcitivity target;

  public UpdateStateForAddPregnantAcitivity_ViewBinding(UpdateStateForAddPregnantAcitivity target,
                                                        View source) {
    // The target is kept so that unbind can later clear the same activity's fields.
    this.target = target;

    target.goto_caculate_birthtime = Utils.findRequiredViewAsType(source, R.id.goto_caculate_birthtime, "field 'goto_caculate_birthtime'", TextView.class);
    target.commitButton = Utils.findRequiredViewAsType(source, R.id.button, "field 'commitButton'", Button.class);
    target.birthtimeLL = Utils.findRequiredViewAsType(source, R.id.birthtime, "field 'birthtimeLL'", LinearLayout.class);
    target.birthdate = Utils.findRequiredViewAsType(source, R.id.birthdate, "field 'birthdate'", TextView.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.backBtn, "field 'backBtn'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
  }

  @Override
  public void unbind() {
    UpdateStateForAddPregnantAcitivity target = this.target;
    if (target == null) {
      return;
    }
    this.target = null;

    target.goto_caculate_birthtime = null;
    target.commitButton = null;
    target.birthtimeLL = null;
    target.birthdate = null;
    target.backBtn = null;
    target.titleText = null;
  }

}
