/*
 * Connects the nine view fields of PreparePregnancyForLoginActivity to the views with matching ids
 * under a source view, and clears them again on unbind.
 */
package com.belderix.android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;

public class PreparePregnancyForLoginActivity_ViewBinding implements Unbinder {
  private PreparePregnancyForLoginActivity target;

  /**
   * Each lookup requires a view with the given id and type. The text after "field" names the
   * target field for the message given when a lookup fails.
   */
  public PreparePregnancyForLoginActivity_ViewBinding(PreparePregnancyForLoginActivity target,
      View source) {
    this.target = target;

    target.menstruation_start = Utils.findRequiredViewAsType(source, R.id.menstruation_start, "field 'menstruation_start'", LinearLayout.class);
    target.menstruation_duration = Utils.findRequiredViewAsType(source, R.id.menstruation_duration, "field 'menstruation_duration'", LinearLayout.class);
    target.menstruation_circle = Utils.findRequiredViewAsType(source, R.id.menstruation_circle, "field 'menstruation_circle'", LinearLayout.class);
    target.mTitleBg = Utils.findRequiredViewAsType(source, R.id.title_relativelayout, "field 'mTitleBg'", RelativeLayout.class);
    target.commitButton = Utils.findRequiredViewAsType(source, R.id.button, "field 'commitButton'", Button.class);
    target.back_imageview = Utils.findRequiredViewAsType(source, R.id.back_imageview, "field 'back_imageview'", ImageView.class);
    target.startTextview = Utils.findRequiredViewAsType(source, R.id.startdate, "field 'startTextview'", TextView.class);
    target.durationTextview = Utils.findRequiredViewAsType(source, R.id.duration, "field 'durationTextview'", TextView.class);
    target.circleTextview = Utils.findRequiredViewAsType(source, R.id.circle, "field 'circleTextview'", TextView.class);
  }

  @Override
  public void unbind() {
    PreparePregnancyForLoginActivity target = this.target;
    // A second unbind call throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind call is refused. Nulling the nine
    // fields lets the activity stop holding its views.
    this.target = null;

    target.menstruation_start = null;
    target.menstruation_duration = null;
    target.menstruation_circle = null;
    target.mTitleBg = null;
    target.commitButton = null;
    target.back_imageview = null;
    target.startTextview = null;
    target.durationTextview = null;
    target.circleTextview = null;
  }
}
