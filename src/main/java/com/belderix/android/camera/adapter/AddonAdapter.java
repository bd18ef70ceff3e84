/*
 * Feeds a list of Addon items to an adapter-backed view, one tile each, and reuses recycled rows
 * through a view holder. getView inflates item_bottom_tool only when no row is recycled and caches
 * its two ImageViews in the row's tag. bindView then hides the background image and loads the
 * addon's image into the effect image with Picasso.
 */
package com.belderix.android.camera.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belderix.android.R;
import com.belderix.android.camera.model.Addon;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AddonAdapter extends BaseAdapter {

    List<Addon> addons;
    Context context;

    public AddonAdapter(Context context, List<Addon> addons) {
        this.addons = addons;
        this.context = context;
    }

    @Override
    public int getCount() {
        return addons.size();
    }

    @Override
    public Object getItem(int position) {
        return addons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id follows the position rather than the addon if
        // the list changes.
        return position;
    }

    class AddonViewHolder {
        ImageView effectImage;
        ImageView backgroundImage;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AddonViewHolder holder;
        // convertView is null only when no recycled row is available. Otherwise the holder kept in
        // its tag is reused, which avoids repeating the findViewById lookups.
        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_bottom_tool, null);
            holder = new AddonViewHolder();
            holder.effectImage = (ImageView) convertView.findViewById(R.id.effect_image);
            holder.backgroundImage = (ImageView) convertView.findViewById(R.id.effect_background);
            convertView.setTag(holder);
        } else {
            holder = (AddonViewHolder) convertView.getTag();
        }

        return bindView(convertView, holder, (Addon) getItem(position));
    }

    private View bindView(View convertView, AddonViewHolder holder, Addon item) {
        // The background image is hidden on every bind, whether the row is new or recycled.
        holder.backgroundImage.setVisibility(View.GONE);
        // 加载图片
        Picasso.get().load(item.getId()).into(holder.effectImage);
        return convertView;
    }
}
