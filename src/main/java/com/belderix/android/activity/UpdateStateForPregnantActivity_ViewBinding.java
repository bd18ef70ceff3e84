/*
 * Connects the activity's annotated view fields to the views of an inflated layout and later
 * releases them. The constructor looks up each view by id with a required, typed lookup and writes
 * it into the matching field of the target. unbind nulls those same fields and drops the target
 * reference, so it can succeed only once.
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

public class UpdateStateForPregnantActivity_ViewBinding implements Unbinder {
  private UpdateStateForPregnantActivity target;

  /**
   * Each lookup is required, so a layout that lacks one of these ids, or holds a view of another
   * type, fails here rather than at first use.
   */
  public UpdateStateForPregnantActivity_ViewBinding(UpdateStateForPregnantActivity target, View source) {
    this.target = target;

    target.goto_caculate_birthtime = Utils.findRequiredViewAsType(source, R.id.goto_caculate_birthtime, "field 'goto_caculate_birthtime'", TextView.class);
    target.commitButton = Utils.findRequiredViewAsType(source, R.id.button, "field 'commitButton'", Button.class);
    target.birthtimeLL = Utils.findRequiredViewAsType(source, R.id.birthtime, "field 'birthtimeLL'", LinearLayout.class);
    target.birthdate = Utils.findRequiredViewAsType(source, R.id.birthdate, "field 'birthdate'", TextView.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.backBtn, "field 'backBtn'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.title_right_text = Utils.findRequiredViewAsType(source, R.id.title_right_text, "field 'title_right_text'", TextView.class);
    target.tobaby = Utils.findRequiredViewAsType(source, R.id.tobaby, "field 'tobaby'", Button.class);
    target.toprepregnant = Utils.findRequiredViewAsType(source, R.id.toprepregnant, "field 'toprepregnant'", TextView.class);
  }

  public void unbind() {
    UpdateStateForPregnantActivity target = this.target;
    // A second call throws, because the first call cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goto_caculate_birthtime = null;
    target.commitButton = null;
    target.birthtimeLL = null;
    target.birthdate = null;
    target.backBtn = null;
    target.titleText = null;
    target.title_right_text = null;
    target.tobaby = null;
    target.toprepregnant = null;
  }
}
