/*
 * Shows one flat list that mixes category headings with circle cells. Each ItemDetail's index
 * field picks the row type: 0 gives a cell with an icon and name, and any other value gives a
 * heading. On bind, each row's position is stored in its view tag, and the cell's click listener
 * uses that tag to find its item. A tap on the "更多" cell opens the same-city list, using the
 * item's size as the category id. A tap on any other cell records an event and opens the circle
 * details, using the item's rank as the circle id.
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
import com.belderix.android.pojo.ItemDetail;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.StringUtil;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.UiUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllCircleAdapter2 extends RecyclerView.Adapter {

    private Context context;

    private List<ItemDetail> items;

    public AllCircleAdapter2(Context context, List<ItemDetail> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Only type 0 gets the cell layout; every other index value, not just 1, is inflated as a
        // heading.
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.per_category_circle_item_layout, null);
            return new AllCircleViewHolder2(view);
        } else {
            View view = inflater.inflate(R.layout.allcircle_catalogue, null);
            return new TitleViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The click listener reads this tag to find its item. Because it is set on every bind, the
        // tag follows the holder to its new position after recycling.
        holder.itemView.setTag(position);

        int type = getItemViewType(position);
        ItemDetail detail = items.get(position);
        if (type == 0) {
            AllCircleViewHolder2 viewHolder = (AllCircleViewHolder2) holder;
            String community_name = detail.key;
            // An empty name clears the text and icon before returning, so a recycled cell shows
            // nothing from its previous row.
            if (StringUtil.isNullorEmpty(community_name)) {
                viewHolder.circle_name.setText("");
                GlideHelper.with(context).asDrawable()
                        .placeholder(R.drawable.right_zw)
                        .error(R.drawable.right_zw)
                        .load((String) null).into(viewHolder.circle_icon);
                return;
            }
            viewHolder.circle_name.setText(detail.key);
            // The "更多" entry shows a bundled drawable instead of loading its value as an image
            // address.
            if ("更多".equals(community_name)) {
                GlideHelper.with(context).asDrawable()
                        .placeholder(R.drawable.right_zw)
                        .error(R.drawable.right_zw)
                        .load(R.drawable.city_more_button).into(viewHolder.circle_icon);
            } else {
                // For ordinary cells, value holds the icon address given to the image loader; the
                // placeholder shows while loading and when loading fails.
                String avatar = detail.value;
                GlideHelper.with(context).asDrawable()
                        .placeholder(R.drawable.right_zw)
                        .error(R.drawable.right_zw)
                        .load(avatar).into(viewHolder.circle_icon);
            }

        } else {
            TitleViewHolder viewHolder = (TitleViewHolder) holder;
            String title = detail.label;
            if (null == title) {
                return;
            }
            viewHolder.catalogue_name.setText(title);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes straight from the data. For example, items with index 1, 0, 0 give a
        // heading followed by two circle cells.
        return items.get(position).index;
    }


    class AllCircleViewHolder2 extends RecyclerView.ViewHolder {

        @BindView(R.id.circle_icon)
        ImageView circle_icon;

        @BindView(R.id.circle_name)
        TextView circle_name;

        public AllCircleViewHolder2(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A repeat tap that UiUtils.isFast1000Click flags is ignored, so one tap
                    // cannot start two activities.
                    if (UiUtils.isFast1000Click()) {
                        return;
                    }
                    // The tag holds the position from the last bind, so a tap always resolves to
                    // the item currently shown in this cell.
                    int index = (int) itemView.getTag();
                    ItemDetail detail = items.get(index);
                    if (null == detail) {
                        return;
                    }

                    // Items whose index is 1 open nothing, even if such an item reaches a cell
                    // holder.
                    if (1 == detail.index) {
                        return;
                    }

                    String community_name = detail.key;
                    if (StringUtil.isNullorEmpty(community_name)) {
                        ToastUtils.showShort(context, "圈子名为空，数据有误");
                        return;
                    }
                    if ("更多".equals(community_name)) {
                        // On the "更多" entry, size carries the category id; it is turned into a
                        // string extra, for example 12 becomes "12".
                        String category_id = detail.size + "";
                        Intent intent = new Intent(context, CirclesInSameCityActivity.class);
                        intent.putExtra("category_type_id", category_id);
                        context.startActivity(intent);
                    } else {
                        if (!StringUtil.isNullorEmpty(community_name)) {
                            Map<String, String> map = new HashMap<>();
                            map.put("all", community_name);
                            StatisticalTools.eventCount(context, "B030_0003", map);

                        }

                        // On ordinary cells, rank carries the circle id and is passed as a string.
                        // The topic flag is added only when note is exactly "1"; otherwise the
                        // extra is left out.
                        int circle_id = detail.rank;
                        Intent intent = new Intent(context, CircleDetailsActivity.class);
                        if (!StringUtil.isNullorEmpty(detail.note) && "1".equals(detail.note)) {
                            intent.putExtra("istopiccircle", true);
                        }
                        intent.putExtra("circle_item_id", circle_id + "");
                        context.startActivity(intent);
                    }
                }
            });

        }
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.catalogue_name)
        TextView catalogue_name;

        public TitleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
