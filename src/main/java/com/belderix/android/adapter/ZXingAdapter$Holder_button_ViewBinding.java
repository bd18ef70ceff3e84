/*
 * Fills the three TextView fields of a ZXingAdapter.Holder_button from a row view by id, and
 * unbind clears them again. Each lookup fails when its id is missing from the layout, and the
 * string names the field in that failure.
 */
package com.belderix.android.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belderix.android.R;

public class ZXingAdapter$Holder_button_ViewBinding implements Unbinder {
  private ZXingAdapter.Holder_button target;

  public ZXingAdapter$Holder_button_ViewBinding(ZXingAdapter.Holder_button target, View source) {
    this.target = target;

    target.tv_share = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tv_share'", TextView.class);
    target.tv_person = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_person, "field 'tv_person'", TextView.class);
    target.tv_score = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
  }

  @Override
  public void unbind() {
    ZXingAdapter.Holder_button target = this.target;
    // target is nulled before the fields are cleared, so a second unbind throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_share = null;
    target.tv_person = null;
    target.tv_score = null;
  }
}
