/*
 * Shows a list of goods priced by score behind one header card. Position 0 is always the header,
 * so each goods item sits one position after its index in the list given to setGoods.
 * getItemViewType, onCreateViewHolder, onBindViewHolder and getItemCount all rely on that shift.
 * Binding loads the icon through Glide, styles the score text and attaches click listeners that
 * throttle taps and open a page through ShangZhiYiAction.
 */
package com.belderix.android.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belderix.android.R;
import com.belderix.android.actions.ShangZhiYiAction;
import com.belderix.android.netWork.beans.ScoreGoodBean;
import com.belderix.android.util.GlobalVariableUtil;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * May be null until setGoods is called; it is read through getGoods, which substitutes an
     * empty list.
     */
    private List<ScoreGoodBean.GoodBean> goods;

    public ScoreGoodsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 comes only from position 0 in getItemViewType, so one header is inflated per
        // list, and every other type gets a goods card.
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.rv_header_score_goods, parent, false);
            return new HeaderView(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_score_good, parent, false);
            return new ViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderView) {
            HeaderView headerView = (HeaderView) holder;
            ViewGroup.LayoutParams layoutParams = headerView.viewHeader.getLayoutParams();
            // The full-span flag only exists under a StaggeredGridLayoutManager, where it
            // stretches the header across every column instead of one cell; other layout params
            // are left alone.
            if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
                params.setFullSpan(true);
                headerView.viewHeader.setLayoutParams(params);
            }

            headerView.tvGetMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are dropped when UiUtils.isFast1000Click reports a quick repeat, which
                    // keeps a double tap from opening the page twice.
                    if (UiUtils.isFast1000Click()) {
                        return;
                    }

                    ShangZhiYiAction.load(context, GlobalVariableUtil.creditsUrlSZY, ShangZhiYiAction.ShangType.CREDITS);
                }
            });

        } else if (holder instanceof ViewHolder){

            ViewHolder viewHolder = (ViewHolder) holder;

            // Minus one undoes the header shift: adapter position 1 reads goods index 0, position
            // 2 reads index 1.
            final ScoreGoodBean.GoodBean goodBean = getGoods().get(position - 1);

            // A null entry skips the rest of the binding, including the icon, text and click
            // listener.
            if (goodBean == null) {
                return;
            }

            // Only a logo_gif value of exactly 1 takes the request with the extra asGif() step. Both
            // branches use the same placeholder and error drawable.
            if (1 == goodBean.getLogo_gif()) {
                Glide.with(context)
                        .asGif()
                        .load(goodBean.getLogo())
                        .apply(new RequestOptions().placeholder(R.drawable.right_zw).error(R.drawable.right_zw))
                        .into(viewHolder.ivGoodIcon);
            } else {
                Glide.with(context)
                        .load(goodBean.getLogo())
                        .apply(new RequestOptions().placeholder(R.drawable.right_zw).error(R.drawable.right_zw))
                        .into(viewHolder.ivGoodIcon);
            }

            // A null or empty title clears the view, so a recycled card shows no title.
            if (!TextUtils.isEmpty(goodBean.getTitle())) {
                viewHolder.tvGoodTitle.setText(goodBean.getTitle());
            } else {
                viewHolder.tvGoodTitle.setText("");
            }

            String price = String.valueOf(goodBean.getScore());
            SpannableStringBuilder text = new SpannableStringBuilder(price);
            ForegroundColorSpan noReadSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorF15E5C));
            // The 16 sp size is converted to pixels with the current display metrics and truncated
            // to an int.
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, context.getResources().getDisplayMetrics()));
            // INCLUSIVE_EXCLUSIVE spans do not grow over text appended at their end, so the suffix
            // added below keeps the default color and size; for a score of 250 both spans cover
            // characters 0 to 3 and the suffix stays plain.
            text.setSpan(noReadSpan, 0, price.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            text.setSpan(sizeSpan, 0, price.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            text.append(" 积分");
            viewHolder.tvGoodPrice.setText(text);

            // A new listener is set on every bind, so a recycled card captures the current
            // goodBean rather than the one it showed before.
            viewHolder.itemContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UiUtils.isFast1000Click()) {
                        return;
                    }
                    // Items without a url do nothing on tap; otherwise the title is logged as
                    // goods_name under a fixed event id before the page opens.
                    if (!TextUtils.isEmpty(goodBean.getUrl())) {
                        Map<String,String> goods_name = new HashMap<>();
                        goods_name.put("goods_name",goodBean.getTitle());
                        StatisticalTools.eventCount(context, "B020_0011", goods_name);
                        ShangZhiYiAction.load(context, goodBean.getUrl(), ShangZhiYiAction.ShangType.CREDITS);
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // The extra one is the header, so an empty or null goods list still yields one row.
        return getGoods().size() + 1;
    }

    public List<ScoreGoodBean.GoodBean> getGoods() {
        if (null == goods) {
            // The empty list is not stored, so anything added to it never reaches the adapter.
            return new ArrayList<>();
        }
        return goods;
    }

    public void setGoods(List<ScoreGoodBean.GoodBean> goods) {
        // The caller's list is kept by reference; the full refresh below redraws the header and
        // every card.
        this.goods = goods;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 1 : 0;
    }

    /**
     * Card holder; ButterKnife fills the fields in the constructor, so they are set before any
     * bind reads them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.container_goods_item)
        View itemContainer;
        @BindView(R.id.good_icon)
        ImageView ivGoodIcon;
        @BindView(R.id.good_title)
        TextView tvGoodTitle;
        @BindView(R.id.good_price)
        TextView tvGoodPrice;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Header holder; viewHeader is the view whose layout params receive the full-span flag.
     */
    class HeaderView extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_get_more_goods)
        TextView tvGetMore;
        @BindView(R.id.rv_header)
        View viewHeader;

        public HeaderView(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
