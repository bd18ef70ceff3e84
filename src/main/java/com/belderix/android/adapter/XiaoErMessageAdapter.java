/*
 * Lists the message entries from one XiaoErMessageListBean, showing a tag, title, cover image,
 * date and read count per row. It hides the separator under the last row and passes taps on to a
 * listener. Every bind indexes messageList.content, and getItemCount returns that list's size, so
 * the bean's content list must be non-null before the list is shown. Taps go to the listener given
 * through setOnItemClickListener, together with the holder's current adapter position.
 */
package com.belderix.android.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belderix.android.R;
import com.belderix.android.netWork.beans.XiaoErMessageListBean;
import com.squareup.picasso.Picasso;

public class XiaoErMessageAdapter extends RecyclerView.Adapter<XiaoErMessageAdapter.ViewHolder> {
    private Activity activity;
    private XiaoErMessageListBean messageList;

    /**
     * Set after construction and read only when a row is tapped.
     */
    private XiaoErMessageAdapter.OnItemClickListener listener;
    public void setOnItemClickListener(XiaoErMessageAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    public XiaoErMessageAdapter(Activity activity, XiaoErMessageListBean messageList) {
        this.activity = activity;
        this.messageList = messageList;
    }


    @Override
    public XiaoErMessageAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(activity).inflate(R.layout.xiao_er_message_header, viewGroup, false);
        return new XiaoErMessageAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(XiaoErMessageAdapter.ViewHolder holder, int i) {


        // Each field is written when non-empty; an empty field clears the view's text or
        // image.
        String tag = messageList.content.get(i).tag;
        if (!TextUtils.isEmpty(tag)) {
            holder.tag_xiaoer.setText(tag);

        } else {
            holder.tag_xiaoer.setText("");
        }

        String title = messageList.content.get(i).title;
        if (!TextUtils.isEmpty(title)) {
            holder.content_xiaoer.setText(title);
        } else {
            holder.content_xiaoer.setText("");
        }

        String thumb = messageList.content.get(i).cover_url;
        if (!TextUtils.isEmpty(thumb)) {
            // Placeholder and error both use right_zw, so a failed load looks the same as a
            // missing cover URL.
            Picasso.get()
                    .load(thumb)
                    .placeholder(R.drawable.right_zw)
                    .error(R.drawable.right_zw)
                    .into(holder.xiaoer_iv);
        } else {
            // Cancelling first stops a pending load from an earlier bind of this recycled view
            // from later replacing the placeholder set next.
            Picasso.get().cancelRequest(holder.xiaoer_iv);
            holder.xiaoer_iv.setImageResource(R.drawable.right_zw);
        }

        String date = messageList.content.get(i).date;
        if (!TextUtils.isEmpty(date)) {
            holder.date_xiaoer_tv.setText(date);

        } else {
            holder.date_xiaoer_tv.setText("");
        }


        String click_num = messageList.content.get(i).click_num_str;
        if (!TextUtils.isEmpty(click_num)) {
            holder.read_num_tv.setText(click_num);
        } else {
            holder.read_num_tv.setText("");
        }
        // the last item shows no separator line
        if (i == messageList.content.size() - 1) {
            holder.production_steps_line.setVisibility(View.GONE);
        } else {
            // VISIBLE must be set again because a recycled holder may last have shown the final
            // row, with the line hidden.
            holder.production_steps_line.setVisibility(View.VISIBLE);
        }

        // A new listener is attached on every bind. getAdapterPosition is read at tap time, so it
        // reflects moves since binding and can be RecyclerView.NO_POSITION (-1) while the row is
        // being removed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(holder.getAdapterPosition());
            }
        });


    }

    @Override
    public int getItemCount() {
        // The row count is the size of the bean's content list, the same list each bind indexes.
        return messageList.content.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * This is a static class because it needs nothing from the adapter; ButterKnife.bind fills its
     * fields.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tag_xiaoer)
        TextView tag_xiaoer;
        @BindView(R.id.content_xiaoer)
        TextView content_xiaoer;
        @BindView(R.id.xiaoer_iv)
        ImageView xiaoer_iv;
        @BindView(R.id.date_xiaoer_tv)
        TextView date_xiaoer_tv;
        @BindView(R.id.read_num_tv)
        TextView read_num_tv;
        @BindView(R.id.xiaoer_message_rl)
        RelativeLayout xiaoer_message_rl;
        @BindView(R.id.production_steps_line)
        View production_steps_line;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
