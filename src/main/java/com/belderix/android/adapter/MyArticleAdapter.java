/*
 * Lists the current user's own posts with author name and avatar, title, summary, review status,
 * circle name, and view, like and comment counts. setPosts sets the list, addPosts extends it and
 * removeItem shortens it, and each notifies the RecyclerView. Author name and avatar come from
 * stored preferences, read whenever a holder is created, so every row shows the same author. A tap
 * logs an analytics event and opens either the published-post screen or the under-review detail
 * screen, depending on the post's state.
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

import com.bumptech.glide.Glide;
import com.belderix.android.R;
import com.belderix.android.activity.CheckingArticalDetailActivity;
import com.belderix.android.activity.CircleArticalDetailActivity;
import com.belderix.android.netWork.beans.UserPostBean;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MyArticleAdapter extends RecyclerView.Adapter<MyArticleAdapter.ArticleHolder> {

    private Context context;
    /**
     * Refreshed from preferences only when a new holder is created; binds in between reuse the
     * last values read.
     */
    private String nickName, imageUrl;
    private List<UserPostBean.PostBean> posts;
    private SharedPreferencesHelper preferences;

    public MyArticleAdapter(Context context) {
        this.context = context;
        preferences = new SharedPreferencesHelper(context);
    }

    @Override
    public ArticleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ArticleHolder holder, int position) {
        bindItem(holder, position);
    }

    public ArticleHolder createItemViewHolder(ViewGroup parent, int viewType) {
        nickName = preferences.getString("nick_name");
        imageUrl = preferences.getString("image_url");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_article, parent, false);
        return new MyArticleAdapter.ArticleHolder(view);
    }

    public void bindItem(final ArticleHolder holder, int position) {
        final UserPostBean.PostBean bean = getPosts().get(position);
        // The handler is attached before the null check. It looks the post up again by the
        // holder's current adapter position, so a tap still finds the right post after removeItem
        // shifts rows. NO_POSITION means the row is being removed or is not yet laid out.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticalTools.eventCount(context, "B050_0010");
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                UserPostBean.PostBean bean = getPosts().get(adapterPosition);
                Intent intent;
                // stateTag 1 opens the published detail screen; every other value, such as 0 or 2,
                // opens the under-review screen.
                if (bean.getStateTag() == 1) {
                    intent = new Intent(context, CircleArticalDetailActivity.class);
                } else {
                    intent = new Intent(context, CheckingArticalDetailActivity.class);
                }
                if (bean.getClassType()==1) {
                    intent.putExtra("is_hot_topic", true);
                }
                // articleId is turned into a string, so 42 is sent as "42".
                intent.putExtra("artical_id", ""+bean.articleId);
                context.startActivity(intent);
            }
        });
        if (bean == null) {
            return;
        }
        // An empty name, avatar, date, title, summary or circle name leaves whatever a reused
        // holder showed before.
        if (!TextUtils.isEmpty(nickName)) {
            holder.tvUserName.setText(nickName);
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(context).load(imageUrl).into(holder.ivUserIcon);
        }
        if (!TextUtils.isEmpty(bean.getPostTime())){
            holder.tvPublishDate.setText(bean.getPostTime());
        }
        int stateTag  = bean.getStateTag();
        // 0 shows the tag enabled with one status text, 2 shows it disabled with another, and 1 or
        // any other value hides it. Visibility is set in every branch so reused rows do not keep
        // an old tag.
        switch (stateTag) {
            case 0:
                holder.tvArticleTag.setVisibility(View.VISIBLE);
                holder.tvArticleTag.setEnabled(true);
                holder.tvArticleTag.setText("审核中");
                break;
            case 1:
                holder.tvArticleTag.setVisibility(View.GONE);
                break;
            case 2:
                holder.tvArticleTag.setVisibility(View.VISIBLE);
                holder.tvArticleTag.setEnabled(false);
                holder.tvArticleTag.setText("未通过");
                break;
            default:
                holder.tvArticleTag.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(bean.getTitle())){
            holder.tvPostTitle.setText(bean.getTitle());
        }
        if (!TextUtils.isEmpty(bean.getDescription())) {
            holder.tvPostDesc.setText(bean.getDescription());
        }
        // Only isPicture 1 adds the picture icon at the title's end; other values clear it, so
        // reused rows lose a stale icon.
        if (bean.getIsPicture() == 1) {
            holder.tvPostTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.drawable.icon_pic_tag), null);
        } else {
            holder.tvPostTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        }
        if (!TextUtils.isEmpty(bean.getClassName())) {
            holder.tvCircleName.setText(bean.getClassName());
        }
        // The counts are written on every non-null bind, so they never carry over from a reused
        // holder.
        holder.tvVisitedNum.setText(String.valueOf(bean.getHitsNum()));
        holder.tvLikeNum.setText(String.valueOf(bean.getLikeNum()));
        holder.tvCommentNum.setText(String.valueOf(bean.getCommentNum()));

    }

    @Override
    public int getItemCount() {
        return getPosts().size();
    }

    public List<UserPostBean.PostBean> getPosts() {
        if (posts == null) {
            return new ArrayList<>();
        }
        return posts;
    }

    public void setPosts(List<UserPostBean.PostBean> posts) {
        this.posts = posts;
        notifyDataSetChanged();
    }

    /**
     * Appends to the stored list in place; with no list stored, the new posts go into a throwaway
     * list and are not shown.
     */
    public void addPosts(List<UserPostBean.PostBean> newPosts) {
        getPosts().addAll(newPosts);
        notifyDataSetChanged();
    }

    /**
     * Removes the post and animates its removal, then rebinds the rows after it so their positions
     * stay current. With 5 posts, removing position 2 leaves 4 and refreshes the range (2, 2).
     */
    public void removeItem(int position) {
        getPosts().remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, getItemCount() - position);
    }

    class ArticleHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.user_icon)
        CircleImageView ivUserIcon;
        @BindView(R.id.author_name)
        TextView tvUserName;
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
        @BindView(R.id.tv_post_watch_num)
        TextView tvVisitedNum;
        @BindView(R.id.tv_article_tag)
        TextView tvArticleTag;
        @BindView(R.id.circle_name)
        TextView tvCircleName;

        public ArticleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
