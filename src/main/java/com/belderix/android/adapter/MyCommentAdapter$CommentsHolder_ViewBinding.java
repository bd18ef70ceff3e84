/*
 * Wires the eight view fields of MyCommentAdapter.CommentsHolder to views in an inflated comment
 * row, and later releases them. The constructor looks up each id under source and casts the view
 * to the field's type. unbind clears the same fields and can run only once per instance.
 */
package com.belderix.android.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;
import com.belderix.android.view.CircleImageView;

public class MyCommentAdapter$CommentsHolder_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; a null value marks the bindings as cleared.
     */
    private MyCommentAdapter.CommentsHolder target;

    public MyCommentAdapter$CommentsHolder_ViewBinding(MyCommentAdapter.CommentsHolder target, View source) {
        this.target = target;

        // Each lookup is required: ButterKnife fails with an error naming the quoted field when
        // the id is absent or the view has a different type.
        target.ivMyAvatar = Utils.findRequiredViewAsType(source, R.id.iv_my_avatar, "field \'ivMyAvatar\'", CircleImageView.class);
        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_my_name, "field \'tvNickName\'", TextView.class);
        target.tvPostTime = Utils.findRequiredViewAsType(source, R.id.tv_post_time, "field \'tvPostTime\'", TextView.class);
        target.tvMyComment = Utils.findRequiredViewAsType(source, R.id.tv_my_comment, "field \'tvMyComment\'", TextView.class);
        target.tvTargetArticleTitle = Utils.findRequiredViewAsType(source, R.id.tv_target_article_title, "field \'tvTargetArticleTitle\'", TextView.class);
        target.groupComment = Utils.findRequiredViewAsType(source, R.id.group_target_comment, "field \'groupComment\'", Group.class);
        target.tvTargetCommentAuthor = Utils.findRequiredViewAsType(source, R.id.tv_target_comment_author, "field \'tvTargetCommentAuthor\'", TextView.class);
        target.tvTargetCommentContent = Utils.findRequiredViewAsType(source, R.id.tv_target_comment_content, "field \'tvTargetCommentContent\'", TextView.class);
    }

    @Override
    public void unbind() {
        MyCommentAdapter.CommentsHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are nulled, so a second unbind call hits the
        // check above and throws.
        this.target = null;

        target.ivMyAvatar = null;
        target.tvNickName = null;
        target.tvPostTime = null;
        target.tvMyComment = null;
        target.tvTargetArticleTitle = null;
        target.groupComment = null;
        target.tvTargetCommentAuthor = null;
        target.tvTargetCommentContent = null;
    }
}
