/*
 * Shows likes a user has received, one row per liker with avatar, nickname, time and article
 * title. The constructor receives the list once, and getItemCount, bindItem and both click
 * handlers read it. bindItem stores the row position as the row view's tag. The holder's handlers
 * are set once when the holder is built; they read that tag to find the entry and open either the
 * liked article or the liker's profile.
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
import com.belderix.android.activity.UserInfoActivity;
import com.belderix.android.net.GlideHelper;
import com.belderix.android.netWork.beans.LikedBean;
import com.belderix.android.util.StringUtil;
import com.belderix.android.util.UiUtils;
import com.belderix.android.view.CircleImageView;

import java.util.List;

public class LikedListGettedAdapter extends RecyclerView.Adapter<LikedListGettedAdapter.LikedListGettedViewHolder> {

    /**
     * Not null-checked: getItemCount calls size on it directly. The adapter sees changes only
     * after the caller notifies it.
     */
    private List<LikedBean.ContentBean> contents;
    private Context context;

    public LikedListGettedAdapter(Context context, List<LikedBean.ContentBean> contents) {
        this.context = context;
        this.contents = contents;
    }

    @Override
    public LikedListGettedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(LikedListGettedViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return contents.size();
    }

    public LikedListGettedViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.like_list_item_layout, parent, false);
        return new LikedListGettedViewHolder(view);
    }

    public void bindItem(LikedListGettedViewHolder holder, int position) {
        // The tag is the only link from a click back to its entry, so it is set before the null
        // check. It holds the position at bind time, not a live index.
        holder.itemView.setTag(position);
        LikedBean.ContentBean bean = contents.get(position);
        if (bean == null) {
            return;
        }
        String userIcon = bean.fans_icon;
        // With no icon address the load is skipped, so a reused avatar view can keep the previous
        // liker's image.
        if(!StringUtil.isNullorEmpty(userIcon)){
            GlideHelper.with(context)
                    .asDrawable()
                    .error(R.drawable.icon_people_default)
                    .placeholder(R.drawable.icon_people_default)
                    .load(userIcon)
                    .into(holder.approveUserIcon);
        }
        holder.UserName.setText(StringUtil.isNullorEmpty(bean.fans_nick_name) ? "" : bean.fans_nick_name);
        holder.postTime.setText(StringUtil.isNullorEmpty(bean.post_time) ? "" : bean.post_time);
        holder.articalTitle.setText((!StringUtil.isNullorEmpty(bean.article_title)) ? bean.article_title : "");
    }


    /**
     * As an inner class, the holder reaches the adapter's contents and context from its handlers.
     */
    class LikedListGettedViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.like_from_icon)
        CircleImageView approveUserIcon;
        @BindView(R.id.likefrom_user_name)
        TextView UserName;
        @BindView(R.id.like_time)
        TextView postTime;
        @BindView(R.id.artical_title_liked)
        TextView articalTitle;

        public LikedListGettedViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Rapid repeat taps, as judged by UiUtils.isFastClick, are dropped so the
                    // screen is not opened twice.
                    if (UiUtils.isFastClick())
                        return;
                    // Looks up the entry from the tag set in bindItem; a row with no article id
                    // opens nothing.
                    LikedBean.ContentBean bean = contents.get((Integer) itemView.getTag());
                    if (bean == null) {
                        return;
                    }
                    String articlrId = bean.article_id;
                    if (!StringUtil.isNullorEmpty(articlrId)) {
                        Intent intent = new Intent(context, CircleArticalDetailActivity.class);
                        intent.putExtra("artical_id", articlrId);
                        context.startActivity(intent);
                    }
                }
            });
            // The avatar has its own handler, which opens the liker's profile from fans_id instead
            // of the article.
            approveUserIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (UiUtils.isFastClick())
                        return;
                    LikedBean.ContentBean bean = contents.get((Integer) itemView.getTag());
                    if (bean == null) {
                        return;
                    }
                    String uid = bean.fans_id;
                    if (!StringUtil.isNullorEmpty(uid)) {
                        Intent intent = new Intent(context, UserInfoActivity.class);
                        intent.putExtra("user_id", uid);
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

}
