/*
 * Connects a recommended-user holder to its six views. The constructor looks each one up by id and
 * stores it in the holder, and unbind() sets them all back to null.
 */
package com.belderix.android.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;
import com.belderix.android.view.CircleImageView;

public class RecommendUsersAdapter$RecommendUserViewHolder_ViewBinding implements Unbinder {
  private RecommendUsersAdapter.RecommendUserViewHolder target;

  public RecommendUsersAdapter$RecommendUserViewHolder_ViewBinding(
      RecommendUsersAdapter.RecommendUserViewHolder target, View source) {
    this.target = target;

    // Each lookup fails if the view is missing or of another type. The quoted field text only
    // names the field in that error.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardview, "field 'cardView'", CardView.class);
    target.info_area = Utils.findRequiredViewAsType(source, R.id.info_area, "field 'info_area'", LinearLayout.class);
    target.user_icon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'user_icon'", CircleImageView.class);
    target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
    target.toattention = Utils.findRequiredViewAsType(source, R.id.toattentiontextview, "field 'toattention'", TextView.class);
    target.alreadyattention = Utils.findRequiredViewAsType(source, R.id.alreadyattention, "field 'alreadyattention'", TextView.class);
  }

  @Override
  public void unbind() {
    RecommendUsersAdapter.RecommendUserViewHolder target = this.target;
    // Unbinding works once. Because target is cleared before the fields, a second call finds it
    // null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardView = null;
    target.info_area = null;
    target.user_icon = null;
    target.user_name = null;
    target.toattention = null;
    target.alreadyattention = null;
  }
}
