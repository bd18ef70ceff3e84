/*
 * RecyclerView adapter that shows video search results as rows with a cover image, an mm:ss
 * duration, a title and a play count. onCreateViewHolder and onBindViewHolder delegate to the
 * public inflateViewHolder and bindVideoItem. bindVideoItem stores the row's position in the item
 * view's tag. The click listener, set once in the view holder, reads that tag back to find the
 * video and opens YoukuVideoPlayActivity with its id.
 */
package com.belderix.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belderix.android.R;
import com.belderix.android.activity.YoukuVideoPlayActivity;
import com.belderix.android.net.GlideHelper;
import com.belderix.android.netWork.beans.VideoSearchResultBean;
import com.belderix.android.util.StringUtil;

import java.util.List;

public class HotVideoListAdapter extends RecyclerView.Adapter<HotVideoListAdapter.HotVideoListViewHolder>{

    private Context context;
    /**
     * Held by reference; the adapter only reads it.
     */
    private List<VideoSearchResultBean.ContentBean> videos;

    public HotVideoListAdapter(Context context, List<VideoSearchResultBean.ContentBean> videos){
        this.context = context;
        this.videos = videos;
    }

    @Override
    public HotVideoListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(HotVideoListViewHolder holder, int position) {
        bindVideoItem(holder, position);
    }

    public HotVideoListViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.hot_recommend_video_list_item_layout, parent,
                false);
        return new HotVideoListViewHolder(view);
    }

    public void bindVideoItem(HotVideoListViewHolder holder,int position){
        // The tag lets the listener created in the holder constructor find the video this holder
        // currently shows after it is recycled to another row.
        holder.itemView.setTag(position);
        VideoSearchResultBean.ContentBean video = videos.get(position);
        GlideHelper.with(context).asDrawable().error(R.drawable.rectangle_zw)
                .placeholder(R.drawable.rectangle_zw)
                .load(video.video_img)
                .into(holder.videoCover);
        // Duration is a string of whole seconds; a null or empty value shows 00:00.
        String duration = video.duration;
        String videoDuration = "00:00";
        if (StringUtil.isNullorEmpty(duration)){
            holder.videoDuration.setText(videoDuration);
        }else{
            // Example: "125" gives 125/60 = 2 minutes and 125%60 = 5 seconds, shown as 02:05.
            // Minutes are only zero-padded, not capped, so "3600" shows 60:00.
            int data = Integer.parseInt(duration);
            //分钟
            int min = data/60;
            if (min<=9) {
                videoDuration = "0" + min+":";
            } else {
                videoDuration = min+":";
            }
            //秒
            int second = data%60;
            if (second<=9) {
                videoDuration += "0" + second;
            } else {
                videoDuration += second;
            }

            holder.videoDuration.setText(videoDuration);
        }
        holder.videoTitle.setText(StringUtil.isNullorEmpty(video.video_title)?"":video.video_title);
        holder.watchNum.setText(video.view_count+"次播放");
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * A non-static inner class so its click listener can reach the adapter's videos and context.
     */
    public class HotVideoListViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.video_cover_icon)
        ImageView videoCover;

        @BindView(R.id.video_duration)
        TextView videoDuration;

        @BindView(R.id.video_title_name)
        TextView videoTitle;

        @BindView(R.id.watch_num)
        TextView watchNum;

        public HotVideoListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(HotVideoListViewHolder.this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag was written by bindVideoItem, so the holder must have been bound
                    // before it is clicked.
                    int position = (int) itemView.getTag();
                    VideoSearchResultBean.ContentBean video = videos.get(position);
                    Intent mainIntent = new Intent(context, YoukuVideoPlayActivity.class);
                    mainIntent.putExtra("videoLocalId",video.id);
                    context.startActivity(mainIntent);
                }
            });
        }
    }
}
