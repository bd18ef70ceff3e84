/*
 * Looks up the nine child views of one topic row by resource id, stores them in the holder's
 * fields, and clears them again on unbind. The ButterKnife.bind call in the
 * UserTopicAdapter.ViewHolder constructor runs this constructor, so every field is set before the
 * holder registers its listeners or bindItem writes to it.
 */
package com.belderix.android.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;
import com.belderix.android.view.CircleImageView;

public class UserTopicAdapter$ViewHolder_ViewBinding implements Unbinder {
    private UserTopicAdapter.ViewHolder target;

    public UserTopicAdapter$ViewHolder_ViewBinding(UserTopicAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is absent from the row layout or the found view
        // is not of the given class, and the quoted field name appears in that error, so every id
        // here must exist in item_user_topics.
        target.tvPostTitle = Utils.findRequiredViewAsType(source, R.id.tv_post_title, "field 'tvPostTitle'", TextView.class);
        target.tvPostDesc = Utils.findRequiredViewAsType(source, R.id.tv_post_desc, "field 'tvPostDesc'", TextView.class);
        target.tvPublishDate = Utils.findRequiredViewAsType(source, R.id.tv_publish_date, "field 'tvPublishDate'", TextView.class);
        target.tvLikeNum = Utils.findRequiredViewAsType(source, R.id.tv_post_like_num, "field 'tvLikeNum'", TextView.class);
        target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_post_comment_num, "field 'tvCommentNum'", TextView.class);
        target.user_icon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'user_icon'", CircleImageView.class);
        target.author_name = Utils.findRequiredViewAsType(source, R.id.author_name, "field 'author_name'", TextView.class);
        target.circle_name = Utils.findRequiredViewAsType(source, R.id.circle_name, "field 'circle_name'", TextView.class);
        target.tvWatchNum = Utils.findRequiredViewAsType(source, R.id.tv_post_watch_num, "field 'tvWatchNum'", TextView.class);
    }

    @Override
    public void unbind() {
        UserTopicAdapter.ViewHolder target = this.target;
        // unbind may run only once: target is read and cleared first, so a second call throws here
        // instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPostTitle = null;
        target.tvPostDesc = null;
        target.tvPublishDate = null;
        target.tvLikeNum = null;
        target.tvCommentNum = null;
        target.user_icon = null;
        target.author_name = null;
        target.circle_name = null;
        target.tvWatchNum = null;
    }
}
