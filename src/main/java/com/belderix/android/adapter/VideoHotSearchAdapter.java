/*
 * Shows a ranked list of hot video search terms; each row shows its 1-based rank, coloured from a
 * palette, along with the keyword and its search count. Tapping a row reads the position that
 * bindItem stored in the row tag and looks up that keyword. It then opens
 * VideoSearchResultActivity with the keyword as an extra, or shows a toast if the keyword is
 * empty.
 */
package com.belderix.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belderix.android.R;
import com.belderix.android.activity.VideoSearchResultActivity;
import com.belderix.android.netWork.beans.HotVideoSearchBean;
import com.belderix.android.util.StringUtil;
import com.belderix.android.util.ToastUtils;

import java.util.List;

public class VideoHotSearchAdapter extends RecyclerView.Adapter<VideoHotSearchAdapter.VideoHotSearchViewHolder> {

    private Context context;
    private List<HotVideoSearchBean.TitlesBean> titles;
    // index colours, cycled every six rows
    private int[] colors;

    @Override
    public VideoHotSearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.video_hot_search_item_layout, parent, false);
        return new VideoHotSearchViewHolder(v);
    }

    public void bindItem(VideoHotSearchViewHolder holder, int position) {
        holder.itemView.setTag(position);
        holder.index.setText((position + 1) + ".");
        // position % 6 picks from the first six palette entries, so colors needs at least six; for
        // example, position 7 gets rank text "8." and colors[1].
        holder.index.setTextColor(colors[position % 6]);
        HotVideoSearchBean.TitlesBean titlesBean = titles.get(position);
        holder.videoKey.setText(titlesBean.title);
        // The count is followed by a fixed suffix character.
        holder.searchNum.setText(titlesBean.number+"次");
    }

    @Override
    public int getItemCount() {
        // titles is used as passed, so it must be non-null.
        return titles.size();
    }

    public VideoHotSearchAdapter(Context context, List<HotVideoSearchBean.TitlesBean> titles, int[] colors) {
        this.context = context;
        this.titles = titles;
        this.colors = colors;
    }

    class VideoHotSearchViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.index)
        TextView index;
        @BindView(R.id.video_key)
        TextView videoKey;
        @BindView(R.id.search_num)
        TextView searchNum;
        @BindView(R.id.video_hot_item_content)
        LinearLayout content;

        public VideoHotSearchViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the position bindItem stored in the tag, so the keyword matches the
                    // row as it was last bound.
                    int position = (int) itemView.getTag();
                    String key = titles.get(position).title;
                    // A null or empty keyword shows a short toast and opens nothing.
                    if (StringUtil.isNullorEmpty(key)) {
                        ToastUtils.showShort(context, "搜索关键字有误");
                        return;
                    }
                    Intent intent = new Intent(context,VideoSearchResultActivity.class);
                    intent.putExtra("keyword",key);
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(VideoHotSearchViewHolder holder, int position) {
        this.bindItem(holder, position);
    }
}
