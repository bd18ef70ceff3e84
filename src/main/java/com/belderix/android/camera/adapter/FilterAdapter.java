/*
 * Shows a preview of each filter applied to one shared bitmap, with the filter's name beneath it,
 * and highlights the chosen entry. getView reuses rows through a view holder, sets the bitmap and
 * the name, and styles the label from PhotoProcessActivity.select_item. It then applies the filter
 * that GPUImageFilterTools creates for the item's type.
 */
package com.belderix.android.camera.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belderix.android.R;
import com.belderix.android.camera.filter.FilterItem;
import com.belderix.android.camera.ui.PhotoProcessActivity;
import com.belderix.android.camera.util.GPUImageFilterTools;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class FilterAdapter extends BaseAdapter {
    List<FilterItem> items;
    Context context;
    /**
     * The same bitmap is shown in every row, so only the filter differs between previews.
     */
    private Bitmap bitmap;

    public FilterAdapter(Context context, List<FilterItem> items, Bitmap bitmap) {
        this.items = items;
        this.context = context;
        this.bitmap = bitmap;
    }

    /**
     * Kept by the setter and getter only. getView reads PhotoProcessActivity.select_item to pick
     * the highlighted row.
     */
    private int selectedPosition = 0;

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, matching getItem's index.
        return position;
    }

    class ViewHolder {
        GPUImageView filterView;
        TextView nameView;
    }

    /**
     * Holds the copy of PhotoProcessActivity.select_item taken at the latest getView call.
     */
    private int currentSelection;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated and its holder built only when none is recycled. Otherwise the cached
        // views from the tag are reused.
        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_bottom_filter, null);
            holder = new ViewHolder();
            holder.filterView = (GPUImageView) convertView.findViewById(R.id.small_filter);
            holder.nameView = (TextView) convertView.findViewById(R.id.filter_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final FilterItem item = (FilterItem) getItem(position);
        holder.filterView.setImage(bitmap);
        holder.nameView.setText(item.getName());
        currentSelection = PhotoProcessActivity.select_item;
        try {
            // Both branches set boldness, colour and size. This resets a recycled row that was
            // highlighted before. For example, with select_item 2, row 2 gets bold text in
            // black_333333 and every other row gets plain text in black_666666.
            if (currentSelection == position) {
                // 设置加粗
                holder.nameView.getPaint().setFakeBoldText(true);
                holder.nameView.setTextColor(context.getResources().getColor(R.color.black_333333));
                holder.nameView.setTextSize(12f);
            } else {
                holder.nameView.getPaint().setFakeBoldText(false);
                holder.nameView.setTextColor(context.getResources().getColor(R.color.black_666666));
                holder.nameView.setTextSize(12f);
            }
        } catch (Exception e) {
            // A failure while styling is only printed, so the label keeps whatever style it had
            // and the filter is still applied below.
            e.printStackTrace();
        }
        // A new filter object is created on every bind, including rebinds of recycled rows, and
        // replaces the one the view had before.
        GPUImageFilter filter = GPUImageFilterTools.createFilter(context, item.getFilterType());
        holder.filterView.setFilter(filter);
        return convertView;
    }
}
