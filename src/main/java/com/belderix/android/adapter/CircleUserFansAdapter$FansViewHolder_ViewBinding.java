/*
 * Connects the four view fields of a fans-list row holder to the views with matching ids inside
 * the row, and clears them again on unbind. Each lookup goes through ButterKnife's required-view
 * helper, which fails if the id is absent or the view has another type. The binding keeps the
 * holder only until unbind, which may be called once.
 */
package com.belderix.android.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;
import com.belderix.android.view.CircleImageView;

public class CircleUserFansAdapter$FansViewHolder_ViewBinding implements Unbinder {
  private CircleUserFansAdapter.FansViewHolder target;

  public CircleUserFansAdapter$FansViewHolder_ViewBinding(CircleUserFansAdapter.FansViewHolder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.fan_icon, "field 'imageView'", CircleImageView.class);
    target.fan_name = Utils.findRequiredViewAsType(source, R.id.fan_name, "field 'fan_name'", TextView.class);
    target.fan_state = Utils.findRequiredViewAsType(source, R.id.fan_state, "field 'fan_state'", TextView.class);
    target.join_or_quite = Utils.findRequiredViewAsType(source, R.id.join_or_quite, "field 'join_or_quite'", TextView.class);
  }

  @Override
  public void unbind() {
    CircleUserFansAdapter.FansViewHolder target = this.target;
    // A second unbind finds the target already cleared and fails at once instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.fan_name = null;
    target.fan_state = null;
    target.join_or_quite = null;
  }
}
