/*
 * Shows the food material entries of a dinner match as tag labels, one per entry name. As in
 * HotSearchTagAdapter, the list starts empty and only addItems fills it, appending and then
 * notifying the view. Rows reuse a cached ViewHolder and bind the hot_food_tag_tv text view of the
 * menu_tag_item layout.
 */
package com.belderix.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belderix.android.R;
import com.belderix.android.mvp.ABean.GetDinnerListBean;

import java.util.ArrayList;
import java.util.List;

public class MenuTagAdapter extends BaseAdapter {
    private Context context;
    private List<GetDinnerListBean.DataListBean.DinnerBean.MatchesDetailBean.FoodMaterialEntiy> items;

    public MenuTagAdapter(Context context) {
        this.context = context;
        // Created here so that items is never null and addItems can append straight away.
        items = new ArrayList<>();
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
            convertView = View.inflate(context, R.layout.menu_tag_item, null);
            holder = new ViewHolder();
            holder.tagText = (TextView) convertView.findViewById(R.id.hot_food_tag_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String name = items.get(position).getName();
        holder.tagText.setText(name);
        return convertView;
    }

    public class ViewHolder {
        private TextView tagText;
    }

    public void addItems(List<GetDinnerListBean.DataListBean.DinnerBean.MatchesDetailBean.FoodMaterialEntiy> datas) {
        // Earlier entries stay in the list; nothing here removes items, so a fresh set needs a new
        // adapter.
        items.addAll(datas);
        notifyDataSetChanged();
    }
}
