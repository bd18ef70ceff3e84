/*
 * Shows a ranked list of hot video searches, where each row gets its 1-based rank, the title, and
 * the search count followed by 次. Rank colors cycle through a fixed palette of six. Rows are
 * inflated against the parent without being attached, then reused through a ViewHolder kept as the
 * tag.
 */
package com.belderix.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belderix.android.R;
import com.belderix.android.netWork.beans.HotVideoSearchBean;

import java.util.List;

public class HotVideoSearchAdapter extends BaseAdapter {

    private Context context;
    private List<HotVideoSearchBean.TitlesBean> titles;
    /**
     * Six ARGB colors, indexed by position modulo 6, so ranks past the sixth repeat the cycle.
     */
    private int[] colors = {0xFFD00000, 0xFFFF0000, 0xFFFF4900, 0xFFFF6C00, 0xFFFF9B00, 0xFFFFC100};

    public HotVideoSearchAdapter(Context context, List<HotVideoSearchBean.TitlesBean> titles) {
        this.context = context;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // There is no null check, so titles must be non-null from construction on.
        return titles.size();
    }

    @Override
    public Object getItem(int position) {
        return titles.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.video_hot_search_item_layout, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.indexText = (TextView) convertView.findViewById(R.id.index);
            viewHolder.keyText = (TextView) convertView.findViewById(R.id.video_key);
            viewHolder.numText = (TextView) convertView.findViewById(R.id.search_num);
            viewHolder.contentLayout = (LinearLayout) convertView.findViewById(R.id.video_hot_item_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // position + 1 is added before the string is joined, so position 0 shows "1." rather than
        // "01.".
        viewHolder.indexText.setText(position + 1 + ".");
        // Position 7 shows "8." in colors[1], and position 6 wraps back to colors[0].
        viewHolder.indexText.setTextColor(colors[position % 6]);
        HotVideoSearchBean.TitlesBean bean = titles.get(position);
        viewHolder.keyText.setText(bean.title);
        viewHolder.numText.setText(bean.number + "次");
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        TextView indexText;
        TextView keyText;
        TextView numText;
        LinearLayout contentLayout;
    }
}
