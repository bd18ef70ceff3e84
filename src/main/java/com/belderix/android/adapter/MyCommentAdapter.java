/*
 * Shows a list of CommentBean rows in a RecyclerView and opens the related article when a row is
 * tapped. The nickname and avatar are read from SharedPreferences and cached in fields when a
 * holder is created, then applied to every row. The per-row text comes from each bean. setComments
 * replaces the backing list and addComments appends to it, each followed by a full refresh. Every
 * read goes through getComments, so a missing list behaves as an empty one.
 */
package com.belderix.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belderix.android.R;
import com.belderix.android.activity.CircleArticalDetailActivity;
import com.belderix.android.netWork.beans.MyCommentBean;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MyCommentAdapter extends RecyclerView.Adapter<MyCommentAdapter.CommentsHolder> {

    private Context context;
    private List<MyCommentBean.CommentBean> comments;
    /**
     * Used for the login_code lookup on each bind; the nickname and avatar are read through a
     * separate helper in onCreateViewHolder.
     */
    private SharedPreferencesHelper prefHelper;
    private String nickName;
    private String avatarUrl;

    public MyCommentAdapter(Context context) {
        this.context = context;
        prefHelper = new SharedPreferencesHelper(context);
    }

    @Override
    public MyCommentAdapter.CommentsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_comment, parent, false);
        // The preference values are re-read each time a holder is created, so rebinding an
        // existing holder shows the values read when the most recent holder was created.
        SharedPreferencesHelper helper = new SharedPreferencesHelper(context);
        nickName = helper.getString("nick_name");
        avatarUrl = helper.getString("image_url");
        return new CommentsHolder(inflate);
    }

    @Override
    public void onBindViewHolder(MyCommentAdapter.CommentsHolder holder, int position) {
        MyCommentBean.CommentBean bean = getComments().get(position);
        if(!TextUtils.isEmpty(nickName)){
            holder.tvNickName.setText(nickName);
        }
        // The author id is turned into a string and compared with the stored login_code. For
        // example, id 42 matches a stored "42" and puts the lou_icon drawable at the end of the
        // name. Any other value clears the drawable, which a recycled row needs.
        if(String.valueOf(bean.getAuthorId()).equals(prefHelper.getString("login_code"))){
            holder.tvNickName.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.drawable.lou_icon), null);
        }else {
            holder.tvNickName.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        }
        if(!TextUtils.isEmpty(avatarUrl)){
            Glide.with(context).load(avatarUrl).into(holder.ivMyAvatar);
        }
        if(!TextUtils.isEmpty(bean.getPostTime())){
            holder.tvPostTime.setText(bean.getPostTime());
        }else {
            holder.tvPostTime.setText("");
        }
        if(!TextUtils.isEmpty(bean.getReply())){
            holder.tvMyComment.setText(bean.getReply());
        }else {
            holder.tvMyComment.setText("");
        }
        if(!TextUtils.isEmpty(bean.getTitle())){
            holder.tvTargetArticleTitle.setText(bean.getTitle());
        }else {
            holder.tvTargetArticleTitle.setText("");
        }
        // The quoted-comment block appears only when both the user name and the details are
        // non-empty; the Group hides or shows all of its member views at once.
        if(TextUtils.isEmpty(bean.getUserName()) || TextUtils.isEmpty(bean.getDetails())){
            holder.groupComment.setVisibility(View.GONE);
        }else {
            holder.groupComment.setVisibility(View.VISIBLE);
            holder.tvTargetCommentAuthor.setText(bean.getUserName() + "：");
            holder.tvTargetCommentContent.setText(bean.getDetails());
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured during binding, because
                // rows can move after they are bound. NO_POSITION means the row is no longer
                // backed by adapter data, so the tap is ignored.
                if(holder.getAdapterPosition() == RecyclerView.NO_POSITION){
                    return;
                }
                StatisticalTools.eventCount(context, "B050_0018");
                Intent intent = new Intent(MyCommentAdapter.this.context, CircleArticalDetailActivity.class);
                MyCommentBean.CommentBean commentBean1 = MyCommentAdapter.this.getComments().get(holder.getAdapterPosition());
                // A classType of 1 adds is_hot_topic=true, and any other value leaves that extra
                // out; the article id is always passed as a string.
                if(commentBean1.getClassType() == 1){
                    intent.putExtra("is_hot_topic", true);
                }
                intent.putExtra("artical_id", commentBean1.getArticleId() + "");
                MyCommentAdapter.this.context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return getComments().size();
    }

    public List<MyCommentBean.CommentBean> getComments() {
        // A null list yields a fresh empty list on each call, so getItemCount is 0 until
        // setComments runs.
        return comments == null ? new ArrayList<MyCommentBean.CommentBean>() : comments;
    }

    public void setComments(List<MyCommentBean.CommentBean> comments) {
        // The caller's list is kept by reference, not copied, so later changes to it appear only
        // after a notify call.
        this.comments = comments;
        notifyDataSetChanged();
    }

    public void addComments(List<MyCommentBean.CommentBean> comments) {
        this.getComments().addAll(comments);
        notifyDataSetChanged();
    }

    class CommentsHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_my_avatar)
        CircleImageView ivMyAvatar;
        @BindView(R.id.tv_my_name)
        TextView tvNickName;
        @BindView(R.id.tv_post_time)
        TextView tvPostTime;
        @BindView(R.id.tv_my_comment)
        TextView tvMyComment;
        @BindView(R.id.tv_target_article_title)
        TextView tvTargetArticleTitle;
        @BindView(R.id.group_target_comment)
        Group groupComment;
        @BindView(R.id.tv_target_comment_author)
        TextView tvTargetCommentAuthor;
        @BindView(R.id.tv_target_comment_content)
        TextView tvTargetCommentContent;

        public CommentsHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
