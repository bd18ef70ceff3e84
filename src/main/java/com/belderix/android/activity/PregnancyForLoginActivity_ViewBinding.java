/*
 * Fills the six view fields of PregnancyForLoginActivity from its layout by id and clears them on
 * unbind. Click listeners are not attached here, because the activity registers its own. Call
 * unbind only once: the first call nulls the target, and a second call throws.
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

public class PregnancyForLoginActivity_ViewBinding implements Unbinder {
  /**
   * Cleared on unbind; a null value means the bindings have already been released.
   */
  private PregnancyForLoginActivity target;

  public PregnancyForLoginActivity_ViewBinding(PregnancyForLoginActivity target, View source) {
    this.target = target;

    target.goto_caculate_birthtime = Utils.findRequiredViewAsType(source, R.id.goto_caculate_birthtime, "field 'goto_caculate_birthtime'", TextView.class);
    target.commitButton = Utils.findRequiredViewAsType(source, R.id.button, "field 'commitButton'", Button.class);
    target.birthtimeLL = Utils.findRequiredViewAsType(source, R.id.birthtime, "field 'birthtimeLL'", LinearLayout.class);
    target.birthdate = Utils.findRequiredViewAsType(source, R.id.birthdate, "field 'birthdate'", TextView.class);
    target.back_imageview = Utils.findRequiredViewAsType(source, R.id.back_imageview, "field 'back_imageview'", ImageView.class);
    target.mTitleBg = Utils.findRequiredViewAsType(source, R.id.title_relativelayout, "field 'mTitleBg'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PregnancyForLoginActivity target = this.target;
    // Checking for null first makes a repeated unbind throw instead of failing on a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goto_caculate_birthtime = null;
    target.commitButton = null;
    target.birthtimeLL = null;
    target.birthdate = null;
    target.back_imageview = null;
    target.mTitleBg = null;
  }
}
