/*
 * Fills the two image views and the text field of a ZXingAdapter.Holder_picture from a row view by
 * id, and unbind clears all three. Each lookup fails if its id is missing from the layout or the
 * view has the wrong type.
 */
package com.belderix.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belderix.android.R;

public class ZXingAdapter$Holder_picture_ViewBinding implements Unbinder {
  private ZXingAdapter.Holder_picture target;

  public ZXingAdapter$Holder_picture_ViewBinding(ZXingAdapter.Holder_picture target, View source) {
    this.target = target;

    target.iv_zxing = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_zxing, "field 'iv_zxing'", ImageView.class);
    target.iv_head = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_decisbe = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_decisbe, "field 'tv_decisbe'", TextView.class);
  }

  @Override
  public void unbind() {
    ZXingAdapter.Holder_picture target = this.target;
    // target is nulled first, so unbind can succeed only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_zxing = null;
    target.iv_head = null;
    target.tv_decisbe = null;
  }
}
