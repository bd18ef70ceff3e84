/*
 * Shows salt test records, one row per detail entry, with date, time, weekday and a result text. A
 * row with a description gets an alert look or a normal look, chosen by comparing its score with
 * 6.0. A row without a description gets a blank look with no icons. Every branch sets the
 * background, both icons and every text, so a recycled row carries nothing over from its last
 * position.
 */
package com.belderix.android.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belderix.android.R;
import com.belderix.android.mvp.RecordSaltTest.model.RecordSaltTestBean;

import java.util.List;

public class RecordSaltAdapter extends BaseAdapter {

    /**
     * Held by reference and may be null, in which case getCount reports no rows.
     */
    private List<RecordSaltTestBean.DetailEntity> items;
    private Activity activity;

    public RecordSaltAdapter(Activity activity, List<RecordSaltTestBean.DetailEntity> timeDetailList) {
        this.items = timeDetailList;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (items != null) {
            return items.get(position);
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.adapter_record_salt_item, null);
            holder = new ViewHolder();
            holder.dateText = (TextView) convertView.findViewById(R.id.tv_timestamp);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
            holder.weekText = (TextView) convertView.findViewById(R.id.tv_week);
            holder.contentText = (TextView) convertView.findViewById(R.id.tv_test_content);
            holder.errorIcon = (ImageView) convertView.findViewById(R.id.iv_error);
            holder.rightIcon = (ImageView) convertView.findViewById(R.id.iv_right);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RecordSaltTestBean.DetailEntity detailEntity = items.get(position);
        //description不为空时根据score判断警报状态
        String stringScore = String.valueOf(detailEntity.getScore());
        double scores = Double.parseDouble(stringScore);
        String description = detailEntity.getDescription();
        // With a null description the icons are hidden and the text is cleared.
        if (description != null) {
            // The comparison is strictly greater: 6.5 shows the error icon on a transparent
            // background, while 6.0 or 3.2 shows the right icon on the red-grey shape.
            if (scores > 6.0) {
                holder.contentText.setBackgroundResource(R.drawable.transparent_record);
                holder.errorIcon.setVisibility(View.VISIBLE);
                holder.rightIcon.setVisibility(View.GONE);
            } else {
                holder.contentText.setBackgroundResource(R.drawable.code_shape_red_gry_record);
                holder.rightIcon.setVisibility(View.VISIBLE);
                holder.errorIcon.setVisibility(View.GONE);
            }
            holder.contentText.setText(detailEntity.getDescription());
        } else {
            holder.contentText.setBackgroundResource(R.drawable.transparent_record);
            holder.errorIcon.setVisibility(View.GONE);
            holder.rightIcon.setVisibility(View.GONE);
            holder.contentText.setText("");
        }

        // Each null field clears its text, so a recycled row shows no old date, time or week.
        if (detailEntity.getDate() != null) {
            holder.dateText.setText(detailEntity.getDate());
        } else {
            holder.dateText.setText("");
        }
        if (detailEntity.getTime() != null) {
            holder.timeText.setText(detailEntity.getTime());

        } else {
            holder.timeText.setText("");
        }
        if (detailEntity.getWeek() != null) {
            holder.weekText.setText(detailEntity.getWeek());
        } else {
            holder.weekText.setText("");
        }
        return convertView;
    }

    class ViewHolder {
        private TextView dateText;
        private TextView timeText;
        private TextView weekText;
        private TextView contentText;
        private ImageView errorIcon;
        private ImageView rightIcon;
    }
}
