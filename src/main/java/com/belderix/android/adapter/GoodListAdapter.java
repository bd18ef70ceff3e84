/*
 * Lists goods items as cards showing an image, title, optional channel tag and formatted price,
 * and routes a click on a card according to login state and the item's channel_id. The
 * RecyclerView callbacks delegate to the public createHolder and bindHolder, which can also be
 * called directly. Clicks are debounced and optionally logged with the adapter's category. They
 * then open the item's url in the app, hand it to an external shopping app, or fall back to an
 * in-app web activity.
 */
package com.belderix.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belderix.android.R;
import com.belderix.android.actions.ShangZhiYiAction;
import com.belderix.android.activity.CommunityCircleActivity;
import com.belderix.android.netWork.beans.YouXuanGoodsBean;
import com.belderix.android.util.CheckUtil;
import com.belderix.android.util.GlobalVariableUtil;
import com.belderix.android.util.SingleClick;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.StringUtil;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodListAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<YouXuanGoodsBean> goods;
    /**
     * Optional analytics label. A click sends the goods_cat event only when it is non-empty, and
     * it has no effect on display.
     */
    private String category;

    public GoodListAdapter(Context context) {
        this.context = context;
    }

    public GoodListAdapter(Context context, String category) {
        this.context = context;
        this.category = category;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is the only place holders are made.
        bindHolder((ViewHolder) holder, position);
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.goods_item, parent, false);
        return new ViewHolder(itemView);
    }

    public void bindHolder(ViewHolder holder, int position) {
        // A null entry leaves the holder as it was and attaches no click listener.
        YouXuanGoodsBean goodsBean = getGoods().get(position);
        if (goodsBean == null) {
            return;
        }
        Glide.with(context).load(goodsBean.img)
                .apply(new RequestOptions().placeholder(R.drawable.right_zw).error(R.drawable.right_zw))
                .into(holder.goodIcon);
        if (!TextUtils.isEmpty(goodsBean.title)) {
            holder.goodTitle.setText(goodsBean.title);
        } else {
            holder.goodTitle.setText("");
        }

        if (!TextUtils.isEmpty(goodsBean.channel)) {
            holder.goodTag.setVisibility(View.VISIBLE);
            holder.goodTag.setText(goodsBean.channel);
        } else {
            // GONE rather than INVISIBLE, so rows without a channel do not keep the tag's space.
            holder.goodTag.setVisibility(View.GONE);
        }
        // The price is inserted through the goods_price string resource format.
        holder.goodPrice.setText(context.getString(R.string.goods_price, goodsBean.price));

        holder.youxuan_goodsitem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps inside UiUtils' fast-click window are ignored before any logging
                // or navigation.
                if (UiUtils.isFastClick()) {
                    return;
                }
                if (!StringUtil.isNullorEmpty(category)) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("B040_0002", category);
                    StatisticalTools.eventCount(context, "goods_cat", map);
                }

                // Logged-out users get the login dialog. Logged-in users are routed only when the
                // item has a channel, and only channel_id 0, 1 or 2 lead anywhere.
                if (GlobalVariableUtil.hasLogin) {
                    if (!StringUtil.isNullorEmpty(goodsBean.channel)) {
                        switch (goodsBean.channel_id) {
                            // Channel 0 logs B040_0003 with the self-operated value and loads url
                            // through ShangZhiYiAction with the YOU_XUAN type.
                            case 0://自营
                                //友选日志-商品
                                Map<String, String> map1 = new HashMap<String, String>();
                                map1.put("goods_res", "自营");
                                StatisticalTools.eventCount(context, "B040_0003", map1);
                                if (GlobalVariableUtil.hasLogin) {
                                    ShangZhiYiAction.load(context, goodsBean.url, ShangZhiYiAction.ShangType.YOU_XUAN);
                                } else {
                                    SingleClick.showTwoButtonLoginDialog(context);
                                }
                                break;
                            // Channels 1 and 2 log the same event with the third-party value. They
                            // then open url in the external app when CheckUtil reports it
                            // installed.
                            case 1:
                            case 2:
                                //友选日志-商品
                                Map<String, String> map2 = new HashMap<String, String>();
                                map2.put("goods_res", "第三方");
                                StatisticalTools.eventCount(context, "B040_0003", map2);
                                if (CheckUtil.checkTaobaoInstalled()) {
                                    openTaobao(goodsBean.url);
                                } else {
                                    // Without the app, a short toast is shown, and a non-empty url
                                    // opens in CommunityCircleActivity instead.
                                    ToastUtils.showShort(context, "未安装淘宝客户端");
                                    if (StringUtil.isNullorEmpty(goodsBean.url)) {
                                        return;
                                    }
                                    Intent intent = new Intent(context, CommunityCircleActivity.class);
                                    intent.putExtra("url", goodsBean.url);
                                    // The global title flag is set before startActivity so that it
                                    // is already in place when the activity starts.
                                    GlobalVariableUtil.circleWevView_title = "3";
                                    context.startActivity(intent);
                                }
                                break;
                        }
                    }
                } else {
                    SingleClick.showTwoButtonLoginDialog(context);
                }
            }
        });
    }

    /**
     * Sends a VIEW intent for url to a fixed activity in another app's package. An empty url does
     * nothing, and startActivity throws ActivityNotFoundException if that activity cannot be
     * resolved.
     */
    private void openTaobao(String url) {
        if (!StringUtil.isNullorEmpty(url)) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            intent.setClassName("com.taobao.taobao", "com.taobao.browser.BrowserActivity");
            context.startActivity(intent);
        }
    }

    @Override
    public int getItemCount() {
        return getGoods().size();
    }

    public List<YouXuanGoodsBean> getGoods() {
        // Same fallback as the search adapter: with no list set, a fresh empty list is returned
        // and the count is 0.
        return goods == null ? new ArrayList<>() : goods;
    }

    public void setGoods(List<YouXuanGoodsBean> goods) {
        this.goods = goods;
        notifyDataSetChanged();
    }

    /**
     * Appends to the stored list itself, which is the same list object that was passed to
     * setGoods.
     */
    public void addGoods(List<YouXuanGoodsBean> data) {
        getGoods().addAll(data);
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.goods_icon)
        ImageView goodIcon;
        @BindView(R.id.goods_title)
        TextView goodTitle;
        @BindView(R.id.goods_tag)
        TextView goodTag;
        @BindView(R.id.goods_price)
        TextView goodPrice;
        @BindView(R.id.youxuan_goodsitem)
        ConstraintLayout youxuan_goodsitem;

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills the annotated fields from itemView through the matching
            // ViewBinding class, so a missing ID fails here.
            ButterKnife.bind(this, itemView);
        }
    }
}
