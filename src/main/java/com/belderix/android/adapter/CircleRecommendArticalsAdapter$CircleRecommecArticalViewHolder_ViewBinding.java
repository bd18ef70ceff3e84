/*
 * Binds the thirteen views of the ordinary article row holder by resource id, and clears them all
 * again in unbind. The constructor fills every field on the target in one pass, so the holder can
 * use any of them as soon as construction returns. Each lookup is required: a missing view, or one
 * of another type, fails at bind time with a message that names the field. unbind nulls the same
 * fields, and a second call throws because the target has already been dropped.
 */
package com.belderix.android.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.belderix.android.R;
import com.belderix.android.camera.multi_image_selector.view.SquaredImageView;
import com.belderix.android.view.CircleImageView;

public class CircleRecommendArticalsAdapter$CircleRecommecArticalViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, which is the only state in which unbind
   * succeeds.
   */
  private CircleRecommendArticalsAdapter.CircleRecommecArticalViewHolder target;

  public CircleRecommendArticalsAdapter$CircleRecommecArticalViewHolder_ViewBinding(CircleRecommendArticalsAdapter.CircleRecommecArticalViewHolder target,
      View source) {
    this.target = target;

    // The avatar is typed as the app's own CircleImageView, so the layout must use that class
    // under this id.
    target.user_icon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'user_icon'", CircleImageView.class);
    target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
    target.article_date = Utils.findRequiredViewAsType(source, R.id.article_date, "field 'article_date'", TextView.class);
    target.article_title = Utils.findRequiredViewAsType(source, R.id.article_title, "field 'article_title'", TextView.class);
    target.article_describe = Utils.findRequiredViewAsType(source, R.id.article_describe, "field 'article_describe'", TextView.class);
    // The image area is a FlexboxLayout, and the three image slots below are SquaredImageView
    // instances.
    target.article_imgs_area = Utils.findRequiredViewAsType(source, R.id.article_imgs_area, "field 'article_imgs_area'", FlexboxLayout.class);
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", SquaredImageView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img2, "field 'img2'", SquaredImageView.class);
    target.img3 = Utils.findRequiredViewAsType(source, R.id.img3, "field 'img3'", SquaredImageView.class);
    // The like_num and talk_num fields are filled from the like_count and talk_count ids, so here
    // field names and ids differ.
    target.like_num = Utils.findRequiredViewAsType(source, R.id.like_count, "field 'like_num'", TextView.class);
    target.talk_num = Utils.findRequiredViewAsType(source, R.id.talk_count, "field 'talk_num'", TextView.class);
    target.watchcount = Utils.findRequiredViewAsType(source, R.id.watchcount, "field 'watchcount'", TextView.class);
    target.circlename = Utils.findRequiredViewAsType(source, R.id.circlename, "field 'circlename'", TextView.class);
  }

  @Override
  public void unbind() {
    CircleRecommendArticalsAdapter.CircleRecommecArticalViewHolder target = this.target;
    // A null target means unbind already ran, so a repeated call is reported as an error rather
    // than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.user_icon = null;
    target.user_name = null;
    target.article_date = null;
    target.article_title = null;
    target.article_describe = null;
    target.article_imgs_area = null;
    target.img1 = null;
    target.img2 = null;
    target.img3 = null;
    target.like_num = null;
    target.talk_num = null;
    target.watchcount = null;
    target.circlename = null;
  }
}
