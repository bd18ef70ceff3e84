package com.belderix.android.fragment.homepager.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.belderix.android.mvp.ABean.GetDinnerListBean;

import java.util.TreeMap;

/**
 * Today's menu: the day's meals, then a button that shares the menu as an image. Every meal row
 * is kept in shareView by position, in order, for that image.
 */
public class DinnerListAdapter extends DayDinnerAdapter {
    private static final int TYPE_SHARE = 1;
    public TreeMap<Integer, View> shareView = new TreeMap<>();
    private GetDinnerListBean dinnerList;
    private DinnerItemListener itemListener;

    public DinnerListAdapter(Context context, GetDinnerListBean dinnerList) {
        super(context, dinnerList.getData_list().get(0));
        this.dinnerList = dinnerList;
    }

    public void setListener(DinnerItemListener listener) {
        super.setListener(listener);
        itemListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return position == super.getItemCount() ? TYPE_SHARE : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != TYPE_SHARE) {
            return super.onCreateViewHolder(parent, viewType);
        }
        Button share = new Button(context);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) itemListener.onShareImage(day.getShare_url());
            }
        });
        return new RecyclerView.ViewHolder(share) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_SHARE) {
            ((Button) holder.itemView).setText("分享今日食谱（已分享" + dinnerList.getShare_amount() + "次）");
            return;
        }
        super.onBindViewHolder(holder, position);
        shareView.values().remove(holder.itemView);
        shareView.put(position, holder.itemView);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + 1;
    }
}
