/*
 * Shows search suggestion entries as rows with a name and an icon, using the auto_list_food_item
 * layout. getView inflates a row once and caches its two views in a ViewHolder stored as the view
 * tag. On every bind it refills both the text and the icon background from the entry at that
 * position, so no value from a previous row stays visible. The list is held by reference, so the
 * caller's changes to it appear once the list view rebinds.
 */
package com.belderix.android.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belderix.android.R;
import com.belderix.android.activity.FoodSearchViewActivity;
import com.belderix.android.mvp.ABean.HotSearchBean;

import java.util.List;

public class FoodSearchAdapter extends BaseAdapter {

    private FoodSearchViewActivity activity;
    private List<HotSearchBean.ContentEntity> items;

    public FoodSearchAdapter(FoodSearchViewActivity activity, List<HotSearchBean.ContentEntity> sobotJSearchHotWordEntityList) {
        this.activity = activity;
        this.items = sobotJSearchHotWordEntityList;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the list view asks for no rows and getView is never
        // reached.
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
            // Inflated without a parent; the tag set below lets later binds of this view skip the
            // findViewById lookups.
            convertView = View.inflate(activity, R.layout.auto_list_food_item,null);
            holder = new ViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_auto_food_history);
            holder.iconView = (ImageView) convertView.findViewById(R.id.auto_food_iv);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        if (items != null){
            String name = items.get(position).getName();
            // An empty or null name clears the text, so a recycled row shows no earlier name.
            if (!TextUtils.isEmpty(name)) {
                holder.nameText.setText(name);
            } else {
                holder.nameText.setText("");
            }
            String forbidden = items.get(position).getIs_forbidden();
            if (!TextUtils.isEmpty(forbidden)){
                // "0" selects auto_food_yishi and any other non-empty value selects
                // auto_food_shenshi. An empty or null value clears the background.
                if ("0".equals(forbidden)){
                    holder.iconView.setBackgroundResource(R.drawable.auto_food_yishi);
                }else{
                    holder.iconView.setBackgroundResource(R.drawable.auto_food_shenshi);
                }
            } else {
                holder.iconView.setBackgroundResource(0);
            }
        }
        return convertView;
    }

    /**
     * Holds the row's views so that each rebind only sets values on them.
     */
    public class ViewHolder{
        public TextView nameText;
        public ImageView iconView;
    }
}
