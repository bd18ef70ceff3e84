/*
 * Fills a knowledge-article search row with its thumbnail, title, summary, date and channel, and
 * opens the article detail screen when the row is tapped. The adapter calls bind for each
 * position. bind wires the container's click to openArticleDetail, which records an analytics
 * event and forwards the item's fields as intent extras.
 */
package com.belderix.android.adapter.viewholder;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belderix.android.R;
import com.belderix.android.activity.ArticleDetailActivity;
import com.belderix.android.netWork.beans.GlobalSearchArticleBean;
import com.belderix.android.util.StatisticalTools;

public class GlobalSearchKnowHolder extends RecyclerView.ViewHolder{

    @BindView(R.id.container_knowledge_item)
    View itemContainer;
    @BindView(R.id.iv_knowledge_icon)
    ImageView iconKnowledge;
    @BindView(R.id.tv_knowledge_title)
    TextView tvTitle;
    @BindView(R.id.tv_knowledge_desc)
    TextView tvDesc;
    @BindView(R.id.tv_knowledge_time)
    TextView tvDate;
    @BindView(R.id.tv_knowledge_author)
    TextView tvAuthor;

    public GlobalSearchKnowHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Rebinds a possibly recycled row. Null or empty text fields clear their views, so no earlier
     * row's text stays.
     */
    public void bind(Context context, GlobalSearchArticleBean dataItem) {
        // One drawable serves both as the placeholder while loading and as the fallback when the
        // load fails.
        Glide.with(context)
                .load(dataItem.getArticleImg())
                .apply(new RequestOptions()
                        .error(R.drawable.right_zw)
                        .placeholder(R.drawable.right_zw))
                .into(iconKnowledge);

        // Each text field is checked for null or empty before setting, so every path writes the
        // view.
        String title = dataItem.getArticleTitle();
        if(!TextUtils.isEmpty(title)) {
            // Title, summary and channel are parsed as HTML so markup in the returned text renders
            // instead of showing as tags; the date is shown as plain text.
            tvTitle.setText(Html.fromHtml(title));
        } else {
            tvTitle.setText("");
        }

        String desc = dataItem.getArticleDesc();
        if(!TextUtils.isEmpty(desc)) {
            tvDesc.setText(Html.fromHtml(desc));
        } else {
            tvDesc.setText("");
        }

        String date = dataItem.getPublishDate();
        if(!TextUtils.isEmpty(date)) {
            tvDate.setText(date);
        } else {
            tvDate.setText("");
        }

        // The channel value fills the author view.
        String author = dataItem.getArticleChannel();
        if(!TextUtils.isEmpty(author)) {
            tvAuthor.setText(Html.fromHtml(author));
        } else {
            tvAuthor.setText("");
        }

        // Reset on every bind so a recycled row opens the item it now shows, not an earlier one.
        itemContainer.setOnClickListener(v -> openArticleDetail(context, dataItem, v));
    }

    private static void openArticleDetail(Context context, GlobalSearchArticleBean dataItem, View v) {
        // The analytics event is counted on every tap, before the screen starts.
        StatisticalTools.eventCount(context, "B020_0020");
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        intent.putExtra("com.belderix.android.activity.articleId" , dataItem.getArticleId());
        intent.putExtra("com.belderix.android.activity.articleLink" , dataItem.getArticleLink());
        intent.putExtra("com.belderix.android.activity.isFavorite" , dataItem.getIsFavorite());
        // The detail screen receives the raw title, not the HTML-rendered text shown in the row.
        intent.putExtra("com.belderix.android.activity.articleTitle" , dataItem.getArticleTitleRaw());
        intent.putExtra("com.belderix.android.activity.articleDesc" , dataItem.getArticleDesc());
        intent.putExtra("com.belderix.android.activity.articleImg" , dataItem.getArticleImg());

        context.startActivity(intent);
    }
}
