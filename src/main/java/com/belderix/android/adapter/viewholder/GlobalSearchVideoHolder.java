/*
 * Binds one video row of a search result list and opens the player on click. bind loads the cover,
 * turns the duration string into seconds for DateUtil.secondFormat, renders the title as HTML and
 * fills the category and play count. The row click starts YoukuVideoPlayActivity with the video id
 * passed as a string extra. bind must run before a click, because it sets the listener.
 */
package com.belderix.android.adapter.viewholder;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belderix.android.R;
import com.belderix.android.activity.YoukuVideoPlayActivity;
import com.belderix.android.netWork.beans.GlobalSearchVideoBean;
import com.belderix.android.util.DateUtil;

public class GlobalSearchVideoHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_video_img)
    ImageView mIvCover;
    @BindView(R.id.tv_video_duration)
    TextView mTvDuration;
    @BindView(R.id.tv_video_title)
    TextView mTvTitle;
    @BindView(R.id.tv_video_cat)
    TextView mTvCategory;
    @BindView(R.id.tv_video_play_count)
    TextView mTvPlayCount;

    public GlobalSearchVideoHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    public void bind(Context context, GlobalSearchVideoBean data) {
        // The same drawable serves as placeholder and error image.
        Glide.with(context).load(data.getVideoImg())
                .placeholder(R.drawable.right_zw).error(R.drawable.right_zw)
                .into(mIvCover);
        if (!TextUtils.isEmpty(data.getDuration())) {
            // Integer.valueOf throws NumberFormatException for a non-numeric duration. For "125",
            // the value 125 is passed to secondFormat.
            mTvDuration.setText(DateUtil.secondFormat(Integer.valueOf(data.getDuration())));
        } else {
            mTvDuration.setText("");
        }
        String title = data.getVideoTitle();
        // An empty title leaves the text set by an earlier bind of this recycled holder, because
        // this branch has no else.
        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setText(Html.fromHtml(title));
        }
        String category = data.getCategoryName();
        if (!TextUtils.isEmpty(category)) {
            mTvCategory.setText(category);
        } else {
            mTvCategory.setText("");
        }
        // The count is joined to the play-count suffix by string concatenation.
        mTvPlayCount.setText(data.getViewCount() + "次播放");
        itemView.setOnClickListener((v) -> openVideoPlay(context, data, v));
    }

    private static void openVideoPlay(Context context, GlobalSearchVideoBean data, View v) {
        Intent it = new Intent(context, YoukuVideoPlayActivity.class);
        // The id is passed as a string extra under "videoLocalId".
        it.putExtra("videoLocalId", String.valueOf(data.getId()));
        context.startActivity(it);
    }
}
