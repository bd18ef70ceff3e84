/*
 * Shows past search keywords as RecyclerView rows, one text view per string, in list order. The
 * list is kept as passed, so the row count and texts follow it, but the adapter makes no notify
 * call itself, so changes appear only after the caller sends one.
 */
package com.belderix.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belderix.android.R;

import java.util.List;

public class VideoSearchHistoryAdapter extends RecyclerView.Adapter<VideoSearchHistoryAdapter.VideoSearchHistoryViewHolder> {
    private Context context;
    /**
     * Must be non-null, since getItemCount and bindItem read it directly.
     */
    private List<String> keywords;

    public VideoSearchHistoryAdapter(Context context, List<String> keywords) {
        this.context = context;
        this.keywords = keywords;
    }

    @Override
    public VideoSearchHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.hot_search_tag_item, parent, false);
        return new VideoSearchHistoryViewHolder(v);
    }

    public void bindItem(VideoSearchHistoryViewHolder holder, int position) {
        holder.itemView.setTag(position);
        holder.key.setText(keywords.get(position));
    }

    @Override
    public int getItemCount() {
        return keywords.size();
    }

    class VideoSearchHistoryViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.hot_food_tag_tv)
        TextView key;
        public VideoSearchHistoryViewHolder(View itemView) {
            super(itemView);
            // Binds key before any bind call sets its text.
            ButterKnife.bind(this, itemView);
        }

    }

    @Override
    public void onBindViewHolder(VideoSearchHistoryViewHolder holder, int position) {
        this.bindItem(holder, position);
    }
}
