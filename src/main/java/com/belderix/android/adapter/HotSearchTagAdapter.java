/*
 * Shows hot search entries as tag labels, each bound from the entry's name. The list starts empty
 * in the constructor and grows only through addItems. addItems appends and then calls
 * notifyDataSetChanged, so the attached view redraws with the new count.
 */
package com.belderix.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belderix.android.R;
import com.belderix.android.mvp.ABean.HotSearchBean;

import java.util.ArrayList;
import java.util.List;

public class HotSearchTagAdapter extends BaseAdapter {
    private Context context;
    /**
     * Never null, because the constructor creates it, so the null checks below always pass.
     */
    private List<HotSearchBean.ContentEntity> items;

    public HotSearchTagAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    @Override
    public int getCount() {
        if (items != null){
            return items.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (items != null){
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
        if (convertView == null){
            convertView = View.inflate(context, R.layout.hot_search_tag_item,null);
           holder = new ViewHolder();
           holder.tagText = (TextView) convertView.findViewById(R.id.hot_food_tag_tv);
           convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        HotSearchBean.ContentEntity contentEntity = items.get(position);
        holder.tagText.setText(contentEntity.getName());
        return convertView;
    }
    public class ViewHolder{
            private TextView tagText;
    }

    public void addItems(List<HotSearchBean.ContentEntity> datas){
        // Appends rather than replaces, so calling this twice with the same 3 entries leaves 6
        // tags.
        items.addAll(datas);
        notifyDataSetChanged();
    }
}
