/*
 * Lists search history entries by name, one row each, with a short divider under every row but the
 * last and a long divider under the last. Rows are inflated once and their views are cached in a
 * ViewHolder kept as the view tag. Each bind sets both divider visibilities, so a recycled row
 * never keeps the wrong one.
 */
package com.belderix.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belderix.android.R;
import com.belderix.android.activity.FoodSearchViewActivity;
import com.belderix.android.mvp.ABean.HotSearchBean;

import java.util.List;

public class FoodSearchHistoryAdapter extends BaseAdapter {

    private Context context;
    private List<HotSearchBean.ContentEntity> items;
    /**
     * The activity is stored only as a Context, which is used for inflating rows.
     */
    public FoodSearchHistoryAdapter(FoodSearchViewActivity context,List<HotSearchBean.ContentEntity> items) {
        this.context = context;
        this.items = items;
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
            convertView = View.inflate(context, R.layout.adapter_food_search_history_item, null);
            holder = new ViewHolder();
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.rl_search_food_history);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_search_food_history);
            holder.line = convertView.findViewById(R.id.search_food_history_line);
            holder.longLine = convertView.findViewById(R.id.view_line_gone_long);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // With 3 entries, position 2 shows longLine and hides line, while positions 0 and 1 do the
        // reverse. getView only runs when getCount is above zero, and that needs a non-null list.
        if (position ==items.size()-1){
            holder.longLine.setVisibility(View.VISIBLE);
            holder.line.setVisibility(View.GONE);
        }else{
            holder.longLine.setVisibility(View.GONE);
            holder.line.setVisibility(View.VISIBLE);
        }
        HotSearchBean.ContentEntity contentEntity = items.get(position);
        holder.nameText.setText(contentEntity.getName());
        return convertView;
    }

    public class ViewHolder {
        public TextView nameText;
        public View line;
        public View longLine;
        public RelativeLayout layout;
    }
}
