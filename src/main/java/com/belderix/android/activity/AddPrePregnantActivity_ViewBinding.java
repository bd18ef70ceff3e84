/*
 * Binds the views of an AddPrePregnantActivity to its fields through the ButterKnife Unbinder
 * contract, and clears them again on unbind. The constructor looks up each view by resource id
 * inside the given root view and casts it to the field's widget type. unbind drops its own target
 * reference before nulling the fields, so each binding can be undone only once.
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

public class AddPrePregnantActivity_ViewBinding implements Unbinder {
  private AddPrePregnantActivity target;

  public AddPrePregnantActivity_ViewBinding(AddPrePregnantActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, if the id is absent from the layout
    // or the view is not of the given class, so the layout and the field types must change
    // together.
    target.menstruation_start = Utils.findRequiredViewAsType(source, R.id.menstruation_start, "field 'menstruation_start'", LinearLayout.class);
    target.menstruation_duration = Utils.findRequiredViewAsType(source, R.id.menstruation_duration, "field 'menstruation_duration'", LinearLayout.class);
    target.menstruation_circle = Utils.findRequiredViewAsType(source, R.id.menstruation_circle, "field 'menstruation_circle'", LinearLayout.class);
    // The commit button is found under the generic id button, not under an id matching the field
    // name.
    target.commitButton = Utils.findRequiredViewAsType(source, R.id.button, "field 'commitButton'", Button.class);
    target.startTextview = Utils.findRequiredViewAsType(source, R.id.startdate, "field 'startTextview'", TextView.class);
    target.durationTextview = Utils.findRequiredViewAsType(source, R.id.duration, "field 'durationTextview'", TextView.class);
    target.circleTextview = Utils.findRequiredViewAsType(source, R.id.circle, "field 'circleTextview'", TextView.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.backBtn, "field 'backBtn'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
  }

  @Override
  public void unbind() {
    AddPrePregnantActivity target = this.target;
    // The null check makes a second unbind fail with IllegalStateException instead of silently
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menstruation_start = null;
    target.menstruation_duration = null;
    target.menstruation_circle = null;
    target.commitButton = null;
    target.startTextview = null;
    target.durationTextview = null;
    target.circleTextview = null;
    target.backBtn = null;
    target.titleText = null;
  }
}
