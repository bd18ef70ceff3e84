/*
 * Binds the seven views of the advertisement row holder from an inflated row and clears them
 * again. The constructor looks up each view by resource id and casts it to the holder field's
 * type. Butter Knife's required lookup fails with a message naming the field when a view is
 * missing or has the wrong type. unbind nulls the same fields and may run only once.
 */
package com.belderix.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;
import com.belderix.android.view.RoundCornerView;

public class CircleRecommendArticalsAdapter$CircleADViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null afterwards marks the binding as cleared.
   */
  private CircleRecommendArticalsAdapter.CircleADViewHolder target;

  public CircleRecommendArticalsAdapter$CircleADViewHolder_ViewBinding(CircleRecommendArticalsAdapter.CircleADViewHolder target, View source) {
    this.target = target;

    target.adAuthorIcon = Utils.findRequiredViewAsType(source, R.id.ad_author_icon, "field 'adAuthorIcon'", ImageView.class);
    target.adAuthorName = Utils.findRequiredViewAsType(source, R.id.ad_author_name, "field 'adAuthorName'", TextView.class);
    target.adTitle = Utils.findRequiredViewAsType(source, R.id.ad_title, "field 'adTitle'", TextView.class);
    target.adImg = Utils.findRequiredViewAsType(source, R.id.ad_img, "field 'adImg'", ImageView.class);
    target.adImgArea = Utils.findRequiredViewAsType(source, R.id.ad_img_area, "field 'adImgArea'", RoundCornerView.class);
    target.adClose = Utils.findRequiredViewAsType(source, R.id.ad_close, "field 'adClose'", ImageView.class);
    target.clickArea = Utils.findRequiredViewAsType(source, R.id.click_area, "field 'clickArea'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    CircleRecommendArticalsAdapter.CircleADViewHolder target = this.target;
    // A second unbind finds the target already dropped and throws rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the holder's fields are reset, so this binding no longer
    // reaches the holder.
    this.target = null;

    target.adAuthorIcon = null;
    target.adAuthorName = null;
    target.adTitle = null;
    target.adImg = null;
    target.adImgArea = null;
    target.adClose = null;
    target.clickArea = null;
  }
}
