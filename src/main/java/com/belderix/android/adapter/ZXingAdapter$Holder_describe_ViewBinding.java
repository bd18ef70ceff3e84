/*
 * Fills the short and unfolded text fields of a ZXingAdapter.Holder_describe from a row view by
 * id, and unbind clears them. A lookup fails when its id is absent from the layout.
 */
package com.belderix.android.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belderix.android.R;

public class ZXingAdapter$Holder_describe_ViewBinding implements Unbinder {
  private ZXingAdapter.Holder_describe target;

  public ZXingAdapter$Holder_describe_ViewBinding(ZXingAdapter.Holder_describe target, View source) {
    this.target = target;

    target.tv_brief = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_brief, "field 'tv_brief'", TextView.class);
    target.tv_unfold = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_unfold, "field 'tv_unfold'", TextView.class);
  }

  @Override
  public void unbind() {
    ZXingAdapter.Holder_describe target = this.target;
    // target is set to null first, so unbind works once and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_brief = null;
    target.tv_unfold = null;
  }
}
