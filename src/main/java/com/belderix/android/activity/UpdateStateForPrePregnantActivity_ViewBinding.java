/*
 * Connects the activity's eleven view fields to the layout's views by id and later clears them.
 * The constructor looks up each id in source and casts it to the field's type, passing the quoted
 * field name for the error text if a lookup fails. unbind nulls the target first and then every
 * bound field, so the activity drops its view references.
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

public class UpdateStateForPrePregnantActivity_ViewBinding implements Unbinder {
  private UpdateStateForPrePregnantActivity target;

  public UpdateStateForPrePregnantActivity_ViewBinding(
      UpdateStateForPrePregnantActivity target, View source) {
    this.target = target;

    target.menstruation_start = Utils.findRequiredViewAsType(
        source, R.id.menstruation_start, "field 'menstruation_start'", LinearLayout.class);
    target.menstruation_duration = Utils.findRequiredViewAsType(
        source, R.id.menstruation_duration, "field 'menstruation_duration'", LinearLayout.class);
    target.menstruation_circle = Utils.findRequiredViewAsType(
        source, R.id.menstruation_circle, "field 'menstruation_circle'", LinearLayout.class);
    target.commitButton = Utils.findRequiredViewAsType(
        source, R.id.button, "field 'commitButton'", Button.class);
    target.startTextview = Utils.findRequiredViewAsType(
        source, R.id.startdate, "field 'startTextview'", TextView.class);
    target.durationTextview = Utils.findRequiredViewAsType(
        source, R.id.duration, "field 'durationTextview'", TextView.class);
    target.circleTextview = Utils.findRequiredViewAsType(
        source, R.id.circle, "field 'circleTextview'", TextView.class);
    target.backBtn = Utils.findRequiredViewAsType(
        source, R.id.backBtn, "field 'backBtn'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(
        source, R.id.titleText, "field 'titleText'", TextView.class);
    target.toalert = Utils.findRequiredViewAsType(
        source, R.id.toalert, "field 'toalert'", TextView.class);
    target.title_right_text = Utils.findRequiredViewAsType(
        source, R.id.title_right_text, "field 'title_right_text'", TextView.class);
  }

  @Override
  public void unbind() {
    UpdateStateForPrePregnantActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields so any later unbind call hits the check above.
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
    target.toalert = null;
    target.title_right_text = null;
  }
}
