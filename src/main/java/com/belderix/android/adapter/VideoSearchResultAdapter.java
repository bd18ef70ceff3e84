/*
 * Shows video search results as rows with a cover image, a formatted duration, a title and a view
 * count, and opens the play screen for a tapped row. onBindViewHolder stores each row's position
 * in its item view's tag, and the click listener attached once per holder reads that tag back to
 * pick the item from the shared list. The adapter keeps the caller's list itself rather than a
 * copy, so changes to it show up on the next bind.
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
import com.belderix.android.util.UiUtils;

import java.util.List;

public class VideoSearchResultAdapter extends RecyclerView.Adapter<VideoSearchResultAdapter.VideoSearchResultViewHolder> {

    private Context context;
    private List<VideoSearchResultBean.ContentBean> contentList;

    public VideoSearchResultAdapter(Context context, List<VideoSearchResultBean.ContentBean> contentList){
        this.context = context;
        this.contentList = contentList;
    }

    @Override
    public VideoSearchResultViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.video_search_result_item_layout,viewGroup,false);
        return new VideoSearchResultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VideoSearchResultViewHolder videoSearchResultViewHolder, int i) {
        // The holder's click listener reads this tag back as an Integer, so it always holds the
        // position of the latest bind for this view.
        videoSearchResultViewHolder.itemView.setTag(i);

        VideoSearchResultBean.ContentBean currentContentList = contentList.get(i);

        // The same placeholder drawable is shown while the image loads and when the load fails.
        GlideHelper.with(context).asDrawable().
                placeholder(R.drawable.rectangle_zw).
                error(R.drawable.rectangle_zw).
                load(currentContentList.video_img).
                into(videoSearchResultViewHolder.videoImg);

        String duration = currentContentList.duration;
        String videoDuration = "00:00";
        // A null or empty duration shows 00:00. Otherwise the value is parsed as a whole number of
        // seconds, and a non-numeric string makes Integer.parseInt throw NumberFormatException
        // during binding.
        if(StringUtil.isNullorEmpty(duration)){
            videoDuration = "00:00";
        }else {
            int commonDuration = Integer.parseInt(duration);
            // Minutes are not capped at 59 or split into hours. For example, 3725 seconds gives 62
            // minutes and 5 seconds, shown as 62:05, while 125 seconds gives 02:05.
            int videoDurationMin = commonDuration/60;
            if(videoDurationMin<=9){
                videoDuration = "0"+videoDurationMin+":";
            }else {
                videoDuration = videoDurationMin+":";
            }

            int videoDurationSec = commonDuration%60;
            if(videoDurationSec<=9){
                videoDuration = videoDuration+"0"+videoDurationSec;
            }else {
                videoDuration = videoDuration+videoDurationSec;
            }
        }

        videoSearchResultViewHolder.videoDuration.setText(videoDuration);
        // A null or empty title is shown as empty text.
        videoSearchResultViewHolder.videoTitle.setText(StringUtil.isNullorEmpty(currentContentList.video_title)?"":currentContentList.video_title);
        // Concatenating with an empty string turns view_count into its string form for display.
        videoSearchResultViewHolder.watchNum.setText(currentContentList.view_count+"");
    }

    @Override
    public int getItemCount() {
        return contentList.size();
    }

    /**
     * This is a non-static inner class so that its click listener can reach the adapter's
     * contentList and context.
     */
    public class VideoSearchResultViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.video_cover_icon)
        ImageView videoImg;
        @BindView(R.id.video_duration)
        TextView videoDuration;
        @BindView(R.id.video_title_name)
        TextView videoTitle;
        @BindView(R.id.watch_num)
        TextView watchNum;

        public VideoSearchResultViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this,itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The tap is dropped without opening anything when UiUtils.isFast500Click()
                    // returns true.
                    if(UiUtils.isFast500Click()){
                        return;
                    }

                    // The position comes from the tag set at bind time, not from
                    // getAdapterPosition, so it is the position as of the last bind.
                    int pos = (Integer)(itemView.getTag());
                    VideoSearchResultBean.ContentBean currentContentList = contentList.get(pos);
                    Intent intent = new Intent(context, YoukuVideoPlayActivity.class);
                    // The play screen receives the item's id under the key videoLocalId.
                    intent.putExtra("videoLocalId",currentContentList.id);
                    context.startActivity(intent);
                }
            });
        }
    }

}
