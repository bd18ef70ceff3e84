/*
 * Binds the post holder's thirteen views by id when a post row is created, and drops every
 * reference in unbind. The holder's bind method assumes all of them are set, so a layout missing
 * any id fails here at creation rather than later in bind.
 */
package com.belderix.android.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.belderix.android.R;
import com.belderix.android.camera.multi_image_selector.view.SquaredImageView;
import com.belderix.android.view.CircleImageView;

public class GlobalSearchPostHolder_ViewBinding implements Unbinder {
  private GlobalSearchPostHolder target;

  public GlobalSearchPostHolder_ViewBinding(GlobalSearchPostHolder target, View source) {
    this.target = target;

    // Each lookup checks the view's class too. The avatar must be a CircleImageView and the three
    // picture slots SquaredImageView, or construction throws.
    target.user_icon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'user_icon'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'tvUserName'", TextView.class);
    target.tvArticleDate = Utils.findRequiredViewAsType(source, R.id.article_date, "field 'tvArticleDate'", TextView.class);
    target.tvArticleTitle = Utils.findRequiredViewAsType(source, R.id.article_title, "field 'tvArticleTitle'", TextView.class);
    target.tvArticleDesc = Utils.findRequiredViewAsType(source, R.id.article_describe, "field 'tvArticleDesc'", TextView.class);
    // The picture container is looked up as a FlexboxLayout; the holder only toggles its
    // visibility.
    target.article_imgs_area = Utils.findRequiredViewAsType(source, R.id.article_imgs_area, "field 'article_imgs_area'", FlexboxLayout.class);
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", SquaredImageView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img2, "field 'img2'", SquaredImageView.class);
    target.img3 = Utils.findRequiredViewAsType(source, R.id.img3, "field 'img3'", SquaredImageView.class);
    target.like_num = Utils.findRequiredViewAsType(source, R.id.like_count, "field 'like_num'", TextView.class);
    target.talk_num = Utils.findRequiredViewAsType(source, R.id.talk_count, "field 'talk_num'", TextView.class);
    target.watchcount = Utils.findRequiredViewAsType(source, R.id.watchcount, "field 'watchcount'", TextView.class);
    target.circlename = Utils.findRequiredViewAsType(source, R.id.circlename, "field 'circlename'", TextView.class);
  }

  @Override
  public void unbind() {
    GlobalSearchPostHolder target = this.target;
    // Calling unbind again after the first call throws, because target is set to null before the
    // fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the holder stops referencing views from the discarded layout.
    target.user_icon = null;
    target.tvUserName = null;
    target.tvArticleDate = null;
    target.tvArticleTitle = null;
    target.tvArticleDesc = null;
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
