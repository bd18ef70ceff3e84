/*
 * Shows received comments in a RecyclerView, one row per bean: the commenter's avatar and name, a
 * marker when the commenter also wrote the article, the time, the comment text, the article title,
 * and the user's own earlier comment prefixed with the stored nickname. bindItem stores the row
 * position in the item view's tag, and the holder's three click listeners read it back to fetch
 * the bean. The reply button opens the hosting activity's comment dialog, the row opens the
 * article detail, and the avatar opens the commenter's profile. The holder is an inner class, so
 * its listeners share the adapter's context and list.
 */
package com.belderix.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belderix.android.R;
import com.belderix.android.activity.CircleArticalDetailActivity;
import com.belderix.android.activity.CommentsReceivedAcitivity;
import com.belderix.android.activity.UserInfoActivity;
import com.belderix.android.net.ImageLoader;
import com.belderix.android.netWork.beans.CommentsReceivedBean;
import com.belderix.android.util.CircleCommentDialog;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.StringUtil;
import com.belderix.android.util.UiUtils;
import com.belderix.android.view.CircleImageView;

import java.util.List;

public class CommentsReceivedAdapter extends RecyclerView.Adapter {
    /**
     * Used to inflate rows, load images and start activities, and cast to the hosting comments
     * activity when reply is tapped.
     */
    private Context context;
    /**
     * Held by reference, so getItemCount reads the caller's list size each time; null entries are
     * skipped both when binding and when clicking.
     */
    private List<CommentsReceivedBean.ContentBean> contentList;
    private SharedPreferencesHelper sharedPreferencesHelper;

    public CommentsReceivedAdapter(Context context, List<CommentsReceivedBean.ContentBean> contentList) {
        this.context = context;
        this.contentList = contentList;
        // Supplies the stored nickname that prefixes the user's own comment in bindItem.
        sharedPreferencesHelper = new SharedPreferencesHelper(this.context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createItemViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindItem((CommentsReceivedViewHolder) viewHolder, i);
    }

    @Override
    public int getItemCount() {
        return contentList.size();
    }

    public CommentsReceivedViewHolder createItemViewHolder(ViewGroup viewGroupParameter, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout params of the root resolve.
        View v = LayoutInflater.from(context).inflate(R.layout.comments_received_item_layout, viewGroupParameter, false);
        CommentsReceivedViewHolder articalViewHolder = new CommentsReceivedViewHolder(v);
        return articalViewHolder;
    }

    public void bindItem(CommentsReceivedViewHolder viewHolder, int position) {

        // The tag carries the position for the click listeners of the holder.
        viewHolder.itemView.setTag(position);
        // The tag is set before the null check, so the listeners can still read the position of a
        // null entry, and they skip it themselves.
        CommentsReceivedBean.ContentBean item = contentList.get(position);

        if (null == item) return;

        // A non-empty URL loads with the default avatar as placeholder and error image; an empty
        // or null one loads the default drawable directly.
        if (!StringUtil.isNullorEmpty(item.commenter_icon)) {
            ImageLoader.with(context).newRequest()
                    .error(R.drawable.icon_people_default).placeholder(R.drawable.icon_people_default)
                    .load(item.commenter_icon).into(viewHolder.comment_user_icon);
        } else {
            ImageLoader.with(context).newRequest().load(R.drawable.icon_people_default).into(viewHolder.comment_user_icon);
        }

        // Each text field is set even when the bean value is empty, because a recycled holder
        // would otherwise keep the previous row's text.
        viewHolder.comment_user_name.setText(StringUtil.isNullorEmpty(item.commenter_nick_name) ? "" : item.commenter_nick_name);

        // Mark the commenter when they are also the author of the article.
        if (!StringUtil.isNullorEmpty(item.author_id) && !StringUtil.isNullorEmpty(item.commenter_id) && item.author_id.equals(item.commenter_id)) {
            viewHolder.comment_user_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.lou_icon, 0);
        } else {
            // The marker is cleared explicitly so a recycled row that once showed an author
            // comment does not keep it.
            viewHolder.comment_user_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        viewHolder.comment_time.setText(StringUtil.isNullorEmpty(item.post_time) ? "" : item.post_time);
        viewHolder.commentContent.setText(StringUtil.isNullorEmpty(item.comment_text) ? "" : item.comment_text);

        // Only the id "-1" hides the reply button; "123", an empty string or null all leave it
        // visible.
        if (!StringUtil.isNullorEmpty(item.comment_id) && "-1".equals(item.comment_id)) {
            viewHolder.reply_button.setVisibility(View.GONE);
        } else {
            viewHolder.reply_button.setVisibility(View.VISIBLE);
        }
        viewHolder.artical_title.setText(StringUtil.isNullorEmpty(item.article_title) ? "" : item.article_title);
        if (!StringUtil.isNullorEmpty(item.original_comment_text)) {
            viewHolder.my_original_comment.setVisibility(View.VISIBLE);
            // The nickname is read on every bind; with nickname "Ann" and original text "ok" the
            // line reads "Ann:ok", and with no stored nickname it reads "我:ok".
            String nickName = sharedPreferencesHelper.getString("nick_name");
            viewHolder.my_original_comment.setText(StringUtil.isNullorEmpty(nickName) ? ("我:" + item.original_comment_text)
                    : (nickName + ":" + item.original_comment_text));
        } else {

            viewHolder.my_original_comment.setVisibility(View.GONE);
        }

    }

    class CommentsReceivedViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.comment_from_icon)
        CircleImageView comment_user_icon;
        @BindView(R.id.from_user_name)
        TextView comment_user_name;
        @BindView(R.id.comment_time)
        TextView comment_time;
        @BindView(R.id.reply_button)
        TextView reply_button;
        @BindView(R.id.artical_title)
        TextView artical_title;
        @BindView(R.id.content_mycomment)
        TextView my_original_comment;


        @BindView(R.id.commentcontent)
        TextView commentContent;

        public CommentsReceivedViewHolder(View view) {
            super(view);
            // Must run before the listeners below, since reply_button and comment_user_icon are
            // still null until ButterKnife fills them.
            ButterKnife.bind(this, view);

            reply_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // isFastClick drops rapid repeated taps, so the dialog or an activity is not
                    // opened twice.
                    if (UiUtils.isFastClick()) {
                        return;
                    }
                    if (context == null) {
                        return;
                    }
                    // The tag is read at click time, so a recycled holder uses the position of its
                    // latest bind; the cast unboxes the Integer that bindItem stored.
                    CommentsReceivedBean.ContentBean item = contentList.get((int) itemView.getTag());

                    if (null == item) return;

                    StatisticalTools.eventCount(context, "B020_0030");

                    // The cast requires the context to be a CommentsReceivedAcitivity; the dialog
                    // is that activity's single shared instance, so setData reconfigures it for
                    // this comment before each show.
                    CircleCommentDialog customDialog = ((CommentsReceivedAcitivity) context).commentDialog;
                    customDialog.setData(item.article_id, item.comment_id, false, item.commenter_nick_name,
                            CircleCommentDialog.CommentDialogType.MESSAGE_COMMENTS);
                    customDialog.show();
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (UiUtils.isFastClick()) {
                        return;
                    }

                    CommentsReceivedBean.ContentBean item = contentList.get((int) itemView.getTag());

                    if (null == item) return;

                    final String cirlePostId = item.article_id;


                    // With no article id the tap does nothing; is_topic "1" adds the hot-topic
                    // flag, and any other value leaves it out.
                    if (!StringUtil.isNullorEmpty(cirlePostId)) {
                        Intent intent = new Intent(context, CircleArticalDetailActivity.class);
                        intent.putExtra("artical_id", cirlePostId);
                        if (!StringUtil.isNullorEmpty(item.is_topic) && "1".equals(item.is_topic)) {
                            intent.putExtra("is_hot_topic", true);
                        }
                        context.startActivity(intent);
                    }

                }
            });


            comment_user_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (UiUtils.isFastClick()) {
                        return;
                    }
                    CommentsReceivedBean.ContentBean item = contentList.get((int) itemView.getTag());

                    if (null == item) return;
                    String commenter_id = item.commenter_id;
                    // The profile opens only when the commenter id is present.
                    if (!StringUtil.isNullorEmpty(commenter_id)) {
                        Intent intent = new Intent(context, UserInfoActivity.class);
                        intent.putExtra("user_id", commenter_id);
                        context.startActivity(intent);
                    }

                }
            });
        }
    }
}
