/*
 * Lists the child entries of a circle category as icon-and-name tiles and sends taps either to a
 * same-city circle list or to a circle's detail screen. onBindViewHolder fills a tile and stores
 * its position as the row's tag. The single click listener, attached when the holder is built,
 * reads that tag to find the entry in the shared categories list. An entry whose class_name is the
 * literal 更多 is drawn with city_more_button and routed differently, both when bound and when
 * clicked.
 */
package com.belderix.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belderix.android.R;
import com.belderix.android.activity.CircleDetailsActivity;
import com.belderix.android.activity.CirclesInSameCityActivity;
import com.belderix.android.net.GlideHelper;
import com.belderix.android.netWork.beans.CirclesBean;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PerCategoryAdapter extends RecyclerView.Adapter{
    /**
     * The caller's list, kept by reference; getItemCount, binding and clicks all read it directly,
     * so it must not be null.
     */
    private List<CirclesBean.ContentBean.AllBean.ChildBean> categories;
    private Context context;

    public PerCategoryAdapter(Context context, List<CirclesBean.ContentBean.AllBean.ChildBean> categories) {
        this.categories = categories;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.per_category_circle_item_layout, null);
        PerCategoryViewHolder holder = new PerCategoryViewHolder(inflate);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        PerCategoryViewHolder viewHolder = (PerCategoryViewHolder) holder;
        CirclesBean.ContentBean.AllBean.ChildBean childBean = categories.get(position);
        viewHolder.circle_name.setText(childBean.class_name);
        // The special entry gets the local city_more_button drawable, while other entries load
        // their icon field; right_zw is shown while loading and when loading fails.
        if(childBean.class_name.equals("更多")){
            GlideHelper.with(context).asDrawable().placeholder(R.drawable.right_zw).error(R.drawable.right_zw)
                    .load(R.drawable.city_more_button)
                    .into(viewHolder.circle_icon);
        }else {
            GlideHelper.with(context).asDrawable().placeholder(R.drawable.right_zw).error(R.drawable.right_zw).load(childBean.icon).into(viewHolder.circle_icon);
        }
        // the click listener reads the position back from this tag
        viewHolder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    class PerCategoryViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.circle_name)
        TextView circle_name;
        @BindView(R.id.circle_icon)
        ImageView circle_icon;

        public PerCategoryViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            // Attached once per holder, so the entry is found through the tag set at bind time
            // rather than through a captured position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) itemView.getTag();
                    CirclesBean.ContentBean.AllBean.ChildBean childBean = categories.get(position);
                    if(childBean.class_name.equals("更多")){
                        String category_type_id = childBean.circle_type_id;
                        // Navigation happens only when circle_type_id is non-empty; otherwise the
                        // tap does nothing.
                        if(!StringUtil.isNullorEmpty(category_type_id)){
                            Intent intent = new Intent(context,CirclesInSameCityActivity.class);
                            intent.putExtra("category_type_id",category_type_id);
                            context.startActivity(intent);
                        }
                    }else {
                        String circle_item_name = childBean.class_name;
                        // The event carries the tile name under the key all, so a tile named X
                        // sends {all=X}. The event is skipped for an empty name, but navigation
                        // still goes ahead.
                        if(!StringUtil.isNullorEmpty(circle_item_name)){
                            Map<String,String> map=new HashMap<>();
                            map.put("all",circle_item_name);
                            StatisticalTools.eventCount(context, "B030_0003",map);
                        }
                        int circle_item_id = childBean.class_id;
                        Intent intent = new Intent(context,CircleDetailsActivity.class);
                        // The int class_id goes into the extra as a string; for example, 7 becomes
                        // "7".
                        intent.putExtra("circle_item_id",circle_item_id+"");
                        context.startActivity(intent);
                    }
                }
            });
        }
    }
}
