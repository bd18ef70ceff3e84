/*
 * Fills the number and time labels of a ZXingAdapter.Holder_normal from a row view by id, and
 * unbind sets them back to null. A lookup fails when its id is missing from the layout.
 */
package com.belderix.android.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belderix.android.R;

public class ZXingAdapter$Holder_normal_ViewBinding implements Unbinder {
  private ZXingAdapter.Holder_normal target;

  public ZXingAdapter$Holder_normal_ViewBinding(ZXingAdapter.Holder_normal target, View source) {
    this.target = target;

    target.tv_number = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
    target.tv_time = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
  }

  @Override
  public void unbind() {
    ZXingAdapter.Holder_normal target = this.target;
    // Clearing target first makes a second unbind throw rather than clear the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_number = null;
    target.tv_time = null;
  }
}
