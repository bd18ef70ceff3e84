/*
 * Feeds a ListView with one row per goods item, reusing recycled rows and setting each row's
 * picture and texts anew on every getView call.
 */
package com.belderix.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belderix.android.R;
import com.belderix.android.mvp.ABean.MallGoodsBean;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The old mall's goods: picture, title, the coins it costs, its price and how many are left.
 */
public class MallGoodsAdapter extends BaseAdapter {
    private final Context context;
    /**
     * This is the caller's list itself, not a copy, so changes to it show after the caller calls
     * notifyDataSetChanged.
     */
    private final List<MallGoodsBean.ContentBean> goods;

    public MallGoodsAdapter(Context context, List<MallGoodsBean.ContentBean> goods) {
        this.context = context;
        this.goods = goods;
    }

    @Override
    public int getCount() {
        return goods.size();
    }

    @Override
    public Object getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mall_goods, parent, false);
        }
        MallGoodsBean.ContentBean item = goods.get(position);
        ImageView icon = convertView.findViewById(R.id.iv_goods_icon);
        // With a link, Picasso loads the image behind a placeholder. Without one, the row's
        // pending request is cancelled and the image cleared, so a recycled row neither keeps the
        // previous item's picture nor receives it late.
        if (item.getIconv() != null && !item.getIconv().isEmpty()) {
            Picasso.get().load(item.getIconv()).placeholder(R.drawable.refresh).into(icon);
        } else {
            Picasso.get().cancelRequest(icon);
            icon.setImageDrawable(null);
        }
        ((TextView) convertView.findViewById(R.id.tv_goods_title)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_goods_score)).setText(item.getScore() + "营养币");
        ((TextView) convertView.findViewById(R.id.tv_goods_price)).setText("￥" + item.getPrice());
        ((TextView) convertView.findViewById(R.id.tv_goods_num)).setText(item.getNum() > 0 ? "剩余" + item.getNum() + "件" : "已抢光");
        return convertView;
    }
}
