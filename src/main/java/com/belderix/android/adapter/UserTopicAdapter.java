/*
 * Lists one user's posts as RecyclerView rows inside UserInfoActivity. onCreateViewHolder inflates
 * a row, and onBindViewHolder passes it to bindItem, which fills it from the post at that position
 * and from the profile held in the activity's mContentBean. Each row stores its position as a view
 * tag, and the holder's click listener reads the tag to find the post, opens a detail screen and
 * greys the row. The post's hasReaded flag is the state shared between click and bind, so a
 * recycled row keeps the read colours. Tapping the avatar opens a user info screen for the same
 * profile.
 */
package com.belderix.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belderix.android.R;
import com.belderix.android.activity.CheckingArticalDetailActivity;
import com.belderix.android.activity.CircleArticalDetailActivity;
import com.belderix.android.activity.UserInfoActivity;
import com.belderix.android.net.GlideHelper;
import com.belderix.android.netWork.beans.UserPostBean;
import com.belderix.android.util.StringUtil;
import com.belderix.android.util.UiUtils;
import com.belderix.android.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class UserTopicAdapter extends RecyclerView.Adapter<UserTopicAdapter.ViewHolder> {

    private Context context;
    /**
     * May be null; reads through getPosts get an empty list instead.
     */
    private List<UserPostBean.PostBean> posts;

    public UserTopicAdapter(Context context, List<UserPostBean.PostBean> posts) {
        this.context = context;
        this.posts = posts;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_user_topics, parent, false);
        return new ViewHolder(inflate);
    }

    public void bindItem(ViewHolder holder, int position) {
        // The click listener casts this tag back to int and indexes the post list with it, so the
        // tag must be set on every bind, before any tap.
        holder.itemView.setTag(position);
        UserPostBean.PostBean postBean = getPosts().get(position);
        if (postBean == null) {
            return;
        }
        // The context is cast to UserInfoActivity, so the adapter works only inside that activity;
        // the author name and avatar come from the activity's profile, not from the post, so every
        // row shows the same author.
        if (context != null) {
            UserInfoActivity userInfoActivity = (UserInfoActivity) context;
            if (userInfoActivity.mContentBean != null) {
                if (!StringUtil.isNullorEmpty(userInfoActivity.mContentBean.user_portrait)) {
                    // Glide shows the default avatar while loading and on error; an empty portrait
                    // URL skips loading and sets the default avatar directly.
                    GlideHelper.with(context).asBitmap().error(R.drawable.icon_people_default).placeholder(R.drawable.icon_people_default).load(userInfoActivity.mContentBean.user_portrait).into(holder.user_icon);
                } else {
                    holder.user_icon.setImageResource(R.drawable.icon_people_default);
                }
                holder.author_name.setText(StringUtil.isNullorEmpty(userInfoActivity.mContentBean.user_name) ? "" : userInfoActivity.mContentBean.user_name);
            }
        }
        holder.circle_name.setText(!StringUtil.isNullorEmpty(postBean.getClassName()) ? postBean.getClassName() : "");
        // Each text is set in both branches so a reused holder never keeps the previous post's
        // text.
        if(!TextUtils.isEmpty(postBean.getTitle())){
            holder.tvPostTitle.setText(postBean.getTitle());
        }else {
            holder.tvPostTitle.setText("");
        }
        if(!TextUtils.isEmpty(postBean.getDescription())){
            holder.tvPostDesc.setText(postBean.getDescription());
        }else {
            holder.tvPostDesc.setText("");
        }
        if(!TextUtils.isEmpty(postBean.getPostTime())){
            holder.tvPublishDate.setText(postBean.getPostTime());
        }else {
            holder.tvPublishDate.setText("");
        }
        // An isPicture value of 1 puts the picture tag icon at the end side of the title; any
        // other value removes it, so a reused row drops a stale icon.
        if(postBean.getIsPicture() == 1){
            holder.tvPostTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null, ContextCompat.getDrawable(context,R.drawable.icon_pic_tag),null);
        }else {
            holder.tvPostTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,null,null);
        }
        holder.tvLikeNum.setText(StringUtil.numFormat(postBean.getLikeNum()));
        holder.tvCommentNum.setText(StringUtil.numFormat(postBean.getCommentNum()));
        holder.tvWatchNum.setText(StringUtil.numFormat(postBean.getHitsNum()));
        // Read rows show all seven texts in one grey. Unread rows use a dark colour for author and
        // title and a lighter grey for the date, description and counts. Both branches set every
        // colour because holders are reused.
        if(postBean.hasReaded){
            int textGray9B9b9b = ContextCompat.getColor(context, R.color.text_gray_9B9B9B);
            holder.author_name.setTextColor(textGray9B9b9b);
            holder.tvPostTitle.setTextColor(textGray9B9b9b);
            holder.tvPublishDate.setTextColor(textGray9B9b9b);
            holder.tvPostDesc.setTextColor(textGray9B9b9b);
            holder.tvLikeNum.setTextColor(textGray9B9b9b);
            holder.tvCommentNum.setTextColor(textGray9B9b9b);
            holder.tvWatchNum.setTextColor(textGray9B9b9b);
        }else{
            int color = ContextCompat.getColor(context, R.color.black_3838);
            int color2 = ContextCompat.getColor(context, R.color.color6D6D6D);
            holder.author_name.setTextColor(color);
            holder.tvPostTitle.setTextColor(color);
            holder.tvPublishDate.setTextColor(color2);
            holder.tvPostDesc.setTextColor(color2);
            holder.tvLikeNum.setTextColor(color2);
            holder.tvCommentNum.setTextColor(color2);
            holder.tvWatchNum.setTextColor(color2);
        }
    }

    @Override
    public int getItemCount() {
        // getPosts never returns null, so an unset list gives zero rows.
        return getPosts().size();
    }

    public List<UserPostBean.PostBean> getPosts() {
        // The substitute list is new on each call and is not stored, so adding to it changes
        // nothing in the adapter.
        return posts == null ? new ArrayList<>() : posts;
    }

    /**
     * Inner class, so its listeners can read the adapter's context and posts.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_post_title)
        TextView tvPostTitle;
        @BindView(R.id.tv_post_desc)
        TextView tvPostDesc;
        @BindView(R.id.tv_publish_date)
        TextView tvPublishDate;
        @BindView(R.id.tv_post_like_num)
        TextView tvLikeNum;
        @BindView(R.id.tv_post_comment_num)
        TextView tvCommentNum;
        @BindView(R.id.user_icon)
        CircleImageView user_icon;
        @BindView(R.id.author_name)
        TextView author_name;
        @BindView(R.id.circle_name)
        TextView circle_name;
        @BindView(R.id.tv_post_watch_num)
        TextView tvWatchNum;

        public ViewHolder(View view) {
            super(view);
            // Binding must come first, because the avatar listener below is attached to the bound
            // user_icon field.
            ButterKnife.bind(this, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position that bindItem stored in the tag.
                    int tag = (int) view.getTag();
                    UserPostBean.PostBean postBean = posts.get(tag);
                    if (postBean == null) {
                        return;
                    }
                    // classType is turned into text, and a value of "1" adds the is_hot_topic flag
                    // to the intent below.
                    String classType = postBean.getClassType() + "";
                    if (StringUtil.isNullorEmpty(classType)) {
                        return;
                    }
                    Intent intent;
                    // A stateTag of 1 opens CircleArticalDetailActivity; any other value opens
                    // CheckingArticalDetailActivity. Both get the article id as a string extra.
                    if(postBean.getStateTag() == 1){
                        intent = new Intent(context, CircleArticalDetailActivity.class);
                    } else {
                        intent = new Intent(context, CheckingArticalDetailActivity.class);
                    }
                    if ("1".equals(classType)) {
                        intent.putExtra("is_hot_topic", true);
                    }
                    intent.putExtra("artical_id", postBean.articleId + "");
                    context.startActivity(intent);

                    // Marks the post as read and greys this row at once, without rebinding;
                    // bindItem repeats the same colours from hasReaded when the row is bound
                    // again.
                    postBean.hasReaded = true;
                    int textGray9B9b9b = ContextCompat.getColor(context, R.color.text_gray_9B9B9B);
                    author_name.setTextColor(textGray9B9b9b);
                    tvPostTitle.setTextColor(textGray9B9b9b);
                    tvPublishDate.setTextColor(textGray9B9b9b);
                    tvPostDesc.setTextColor(textGray9B9b9b);
                    tvLikeNum.setTextColor(textGray9B9b9b);
                    tvCommentNum.setTextColor(textGray9B9b9b);
                    tvWatchNum.setTextColor(textGray9B9b9b);
                }
            });
            user_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap within the fast-click window, a null context, or a missing profile or
                    // user_id does nothing.
                    if (UiUtils.isFastClick()) {
                        return;
                    }
                    if (context == null) {
                        return;
                    }
                    UserInfoActivity userInfoActivity = (UserInfoActivity) context;
                    if (userInfoActivity.mContentBean == null || StringUtil.isNullorEmpty(userInfoActivity.mContentBean.user_id)) {
                        return;
                    }
                    // Opens another UserInfoActivity for the profile already shown, passing its
                    // user_id.
                    Intent intent = new Intent(context, UserInfoActivity.class);
                    intent.putExtra("user_id", userInfoActivity.mContentBean.user_id);
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        this.bindItem(holder, position);
    }
}
