/*
 * Fills the activity's eight @BindView fields from a root view and clears them again. The
 * constructor looks up each view by id and checks its type, so a missing or mistyped view fails at
 * bind time rather than later. unbind nulls every field and the stored target, so a second call
 * throws IllegalStateException.
 */
package com.belderix.android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;
import com.zhy.autolayout.AutoLinearLayout;

public class TuCaoActivity_ViewBinding implements Unbinder {
  private TuCaoActivity target;

  public TuCaoActivity_ViewBinding(TuCaoActivity target, View source) {
    this.target = target;

    target.backBtn = Utils.findRequiredViewAsType(source, R.id.backBtn, "field 'backBtn'", Button.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.tv_save = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", TextView.class);
    target.tucaotips_LL = Utils.findRequiredViewAsType(source, R.id.tucaotips_LL, "field 'tucaotips_LL'", AutoLinearLayout.class);
    target.tucaotips_tv = Utils.findRequiredViewAsType(source, R.id.tucaotips_tv, "field 'tucaotips_tv'", TextView.class);
    target.comments_tv = Utils.findRequiredViewAsType(source, R.id.comments_tv, "field 'comments_tv'", EditText.class);
    target.textnumber_tv = Utils.findRequiredViewAsType(source, R.id.textnumber_tv, "field 'textnumber_tv'", TextView.class);
    target.selected_imageview = Utils.findRequiredViewAsType(source, R.id.selected_imageview, "field 'selected_imageview'", ImageView.class);
  }

  @Override
  public void unbind() {
    TuCaoActivity target = this.target;
    // A null target means unbind already ran; clearing the target before the fields makes any
    // repeat call fail here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.titleText = null;
    target.tv_save = null;
    target.tucaotips_LL = null;
    target.tucaotips_tv = null;
    target.comments_tv = null;
    target.textnumber_tv = null;
    target.selected_imageview = null;
  }
}
