/*
 * Connects the ten views of a my-article row holder to their ids in the inflated row and releases
 * them on unbind. The constructor sets each field from the source view and fails if an id is
 * missing. unbind detaches the holder first, so a second call throws, and then nulls every field
 * so the views can be collected.
 */
package com.belderix.android.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;
import com.belderix.android.view.CircleImageView;

public class MyArticleAdapter$ArticleHolder_ViewBinding implements Unbinder {
  private MyArticleAdapter.ArticleHolder target;

  public MyArticleAdapter$ArticleHolder_ViewBinding(MyArticleAdapter.ArticleHolder target,
      View source) {
    this.target = target;

    // The avatar is cast to CircleImageView and the other nine views to TextView; a wrong view
    // type in the layout also fails here.
    target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'ivUserIcon'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.author_name, "field 'tvUserName'", TextView.class);
    target.tvPostTitle = Utils.findRequiredViewAsType(source, R.id.tv_post_title, "field 'tvPostTitle'", TextView.class);
    target.tvPostDesc = Utils.findRequiredViewAsType(source, R.id.tv_post_desc, "field 'tvPostDesc'", TextView.class);
    target.tvPublishDate = Utils.findRequiredViewAsType(source, R.id.tv_publish_date, "field 'tvPublishDate'", TextView.class);
    target.tvLikeNum = Utils.findRequiredViewAsType(source, R.id.tv_post_like_num, "field 'tvLikeNum'", TextView.class);
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_post_comment_num, "field 'tvCommentNum'", TextView.class);
    target.tvVisitedNum = Utils.findRequiredViewAsType(source, R.id.tv_post_watch_num, "field 'tvVisitedNum'", TextView.class);
    target.tvArticleTag = Utils.findRequiredViewAsType(source, R.id.tv_article_tag, "field 'tvArticleTag'", TextView.class);
    target.tvCircleName = Utils.findRequiredViewAsType(source, R.id.circle_name, "field 'tvCircleName'", TextView.class);
  }

  @Override
  public void unbind() {
    MyArticleAdapter.ArticleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what the check above uses to detect a repeated unbind.
    this.target = null;

    target.ivUserIcon = null;
    target.tvUserName = null;
    target.tvPostTitle = null;
    target.tvPostDesc = null;
    target.tvPublishDate = null;
    target.tvLikeNum = null;
    target.tvCommentNum = null;
    target.tvVisitedNum = null;
    target.tvArticleTag = null;
    target.tvCircleName = null;
  }
}
