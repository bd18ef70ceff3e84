package com.belderix.android.fragment.homepager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belderix.android.R;

/**
 * A calendar day: first the picture, the day's description, the days left until birth and the
 * check notice, then a row per check content.
 */
public class CheckNoticeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_CONTENT = 1;
    private final Context context;
    private final String[] checkContents;
    private final String checkNotice;
    private final int birthDays;
    private final int picture;
    private final String pregnancyDes;

    public CheckNoticeAdapter(Context context, String[] checkContents, String checkNotice, int birthDays, int picture, String pregnancyDes) {
        this.context = context;
        this.checkContents = checkContents;
        this.checkNotice = checkNotice;
        this.birthDays = birthDays;
        this.picture = picture;
        this.pregnancyDes = pregnancyDes;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_CONTENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = viewType == TYPE_HEADER
                ? LayoutInflater.from(context).inflate(R.layout.item_check_notice_header, parent, false)
                : new TextView(context);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        if (position == 0) {
            ((ImageView) view.findViewById(R.id.iv_check_picture)).setImageResource(picture);
            ((TextView) view.findViewById(R.id.tv_check_des)).setText(pregnancyDes);
            ((TextView) view.findViewById(R.id.tv_check_days)).setText("距离宝宝出生还有" + birthDays + "天");
            ((TextView) view.findViewById(R.id.tv_check_notice)).setText(checkNotice);
        } else {
            TextView text = (TextView) view;
            text.setPadding(24, 8, 24, 8);
            text.setText(checkContents[position - 1]);
        }
    }

    @Override
    public int getItemCount() {
        return 1 + checkContents.length;
    }
}
