/*
 * Connects a group-header holder to its views. The constructor looks up the type icon and type
 * name by id and stores them in the holder, and unbind() sets both back to null.
 */
package com.belderix.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;

public class PrepareListHeaderAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private PrepareListHeaderAdapter.HeaderViewHolder target;

  public PrepareListHeaderAdapter$HeaderViewHolder_ViewBinding(
      PrepareListHeaderAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the view is missing or of another type.
    target.mIvPrepareType = Utils.findRequiredViewAsType(source, R.id.iv_prepare_type, "field 'mIvPrepareType'", ImageView.class);
    target.mTvPrepareTypeName = Utils.findRequiredViewAsType(source, R.id.tv_prepare_type_name, "field 'mTvPrepareTypeName'", TextView.class);
  }

  @Override
  public void unbind() {
    PrepareListHeaderAdapter.HeaderViewHolder target = this.target;
    // Unbinding works once. Because target is cleared before the fields, a second call finds it
    // null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPrepareType = null;
    target.mTvPrepareTypeName = null;
  }
}
