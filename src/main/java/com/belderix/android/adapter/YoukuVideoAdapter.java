/*
 * Shows a list of videos as cards with a cover image and title, and opens the play screen for the
 * tapped card. Binding stores each row's position in its item view's tag, and the click listener
 * attached once per holder reads it back to find the item in the shared list. A null list is
 * reported as zero rows.
 */
package com.belderix.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belderix.android.R;
import com.belderix.android.activity.YoukuVideoPlayActivity;
import com.belderix.android.net.GlideHelper;
import com.belderix.android.netWork.beans.YouKuVideoListBean;
import com.belderix.android.util.StringUtil;

import java.util.List;

public class YoukuVideoAdapter extends RecyclerView.Adapter<YoukuVideoAdapter.VideoViewHolder> {

    private List<YouKuVideoListBean.ContentBean> contentList;
    private Context context;

    public YoukuVideoAdapter(Context context,List<YouKuVideoListBean.ContentBean> contentList){
        this.contentList = contentList;
        this.context = context;
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
       View view = LayoutInflater.from(context).inflate(R.layout.video_list_item_layout,viewGroup,false);
       return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VideoViewHolder videoViewHolder, int i) {
        // The position is stored as an Integer through autoboxing, and the click handler unboxes
        // it with an int cast.
        videoViewHolder.itemView.setTag(i);
        YouKuVideoListBean.ContentBean currentContentList = contentList.get(i);
        // big_zw is shown both while the cover loads and when the load fails.
        GlideHelper.with(context).asDrawable().error(R.drawable.big_zw).placeholder(R.drawable.big_zw).
                load(currentContentList.video_img).
                into(videoViewHolder.coverImg);
        // A null or empty title shows as empty text.
        videoViewHolder.videoName.setText(StringUtil.isNullorEmpty(currentContentList.video_title)?"":currentContentList.video_title);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder, which indexes the list without a null
        // check, is not reached.
        return contentList!=null?contentList.size():0;
    }


    /**
     * This is a non-static inner class so that its click listener can use the adapter's
     * contentList and context.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.video_cover_img)
        ImageView coverImg;
        @BindView(R.id.video_name)
        TextView videoName;
        @BindView(R.id.video_cardview)
        CardView cardView;


        public VideoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position recorded at the last bind selects the item in contentList.
                    int pos = (int)(itemView.getTag());
                    YouKuVideoListBean.ContentBean currentContentList = contentList.get(pos);
                    Intent intent = new Intent(context,YoukuVideoPlayActivity.class);
                    // The play screen gets the item's id under the key videoLocalId, the same key
                    // VideoSearchResultAdapter uses.
                    intent.putExtra("videoLocalId",currentContentList.id);
                    context.startActivity(intent);
                }
            });

        }
    }
}
