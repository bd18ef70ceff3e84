/*
 * Feeds a ListView with one row per exchange record, reusing recycled rows and rewriting each
 * row's picture and texts on every getView call. The list is the caller's own and is read on each
 * call.
 */
package com.belderix.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belderix.android.R;
import com.belderix.android.mvp.ABean.ExchangeRecordBean;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The old mall's exchange records: what was exchanged, how many, for how many coins and when.
 */
public class OrderRecordAdapter extends BaseAdapter {
    private final Context context;
    private final List<ExchangeRecordBean.ContentBean> records;

    public OrderRecordAdapter(Context context, List<ExchangeRecordBean.ContentBean> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    /**
     * The id is just the position, so ids shift whenever the list changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_record, parent, false);
        }
        ExchangeRecordBean.ContentBean record = records.get(position);
        ImageView icon = convertView.findViewById(R.id.iv_order_icon);
        // With no link, any Picasso load still aimed at this recycled row is cancelled and the
        // image cleared, so the old record's picture neither stays nor arrives late.
        if (record.getIconv() != null && !record.getIconv().isEmpty()) {
            Picasso.get().load(record.getIconv()).placeholder(R.drawable.refresh).into(icon);
        } else {
            Picasso.get().cancelRequest(icon);
            icon.setImageDrawable(null);
        }
        ((TextView) convertView.findViewById(R.id.tv_order_title)).setText(record.getTitle() + " ×" + record.getBuy_amount());
        ((TextView) convertView.findViewById(R.id.tv_order_score)).setText(record.getScore() + "营养币");
        ((TextView) convertView.findViewById(R.id.tv_order_date)).setText(record.getDate());
        return convertView;
    }
}
