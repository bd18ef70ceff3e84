/*
 * Fills the two footer labels of a ZXingAdapter.Holder_more from a row view by id, and unbind sets
 * them back to null. A lookup fails if its id is missing from the layout.
 */
package com.belderix.android.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belderix.android.R;

public class ZXingAdapter$Holder_more_ViewBinding implements Unbinder {
  private ZXingAdapter.Holder_more target;

  public ZXingAdapter$Holder_more_ViewBinding(ZXingAdapter.Holder_more target, View source) {
    this.target = target;

    target.tv_nomore = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_nomore, "field 'tv_nomore'", TextView.class);
    target.tv_more = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tv_more'", TextView.class);
  }

  @Override
  public void unbind() {
    ZXingAdapter.Holder_more target = this.target;
    // Clearing target first makes a repeated unbind throw rather than run again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_nomore = null;
    target.tv_more = null;
  }
}
