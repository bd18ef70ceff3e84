/*
 * Lists knowledge-base articles with image, title, summary, date and channel, and opens the
 * article detail screen on tap. setArticles supplies the list, addArticles grows it and
 * clearArticles empties it, and each is followed by a full redraw. Each bind hides the divider
 * under the last row, fills the texts and starts an image load. It also sets a click that logs an
 * analytics event chosen by type and then launches the detail screen with the article's fields as
 * extras.
 */
package com.belderix.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belderix.android.R;
import com.belderix.android.activity.ArticleDetailActivity;
import com.belderix.android.netWork.beans.KnowledgeBean;
import com.belderix.android.util.StatisticalTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KnowledgeListAdapter extends RecyclerView.Adapter<KnowledgeListAdapter.ViewHolder> {

    private Context context;
    private List<KnowledgeBean> articles;
    private int type = -1;// -1 by default; 1 reports item clicks with an article category

    public KnowledgeListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public KnowledgeListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(KnowledgeListAdapter.ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_knowledge_list, parent, false);
        return new ViewHolder(view);
    }

    public void bindItem(ViewHolder holder, int position) {
        // Only the last row hides its divider. With 5 articles, position 4 gets GONE and positions
        // 0 to 3 get VISIBLE. Both branches are needed because holders are reused.
        if (position == getArticles().size() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        // Reads the field directly. Binding only happens when getItemCount is above zero, and that
        // requires a stored list.
        final KnowledgeBean article = articles.get(position);
        // A null entry returns after the divider step, leaving the recycled holder's earlier
        // texts, image and click handler.
        if (article == null) {
            return;
        }
        holder.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // type is read at tap time, so setType also affects rows already on screen.
                if (type == 1) {
                    Map<String, String> eventParam = new HashMap<>();
                    eventParam.put("article_cat", "\u77e5\u8bc6\u5e93\u6587\u7ae0");
                    StatisticalTools.eventCount(context, "B050_0012", eventParam);
                } else {
                    StatisticalTools.eventCount(context, "B020_0020");
                }
                // The detail screen receives the article's id, link, favorite flag, title, summary
                // and image under these keys.
                Intent intent = new Intent(context, ArticleDetailActivity.class);
                intent.putExtra("com.belderix.android.activity.articleId",article.getArticleId());
                intent.putExtra("com.belderix.android.activity.articleLink",article.getArticleLink());
                intent.putExtra("com.belderix.android.activity.isFavorite",article.getIsFavorite());
                intent.putExtra("com.belderix.android.activity.articleTitle",article.getArticleTitle());
                intent.putExtra("com.belderix.android.activity.articleDesc",article.getArticleDesc());
                intent.putExtra("com.belderix.android.activity.articleImg",article.getArticleImg());
                context.startActivity(intent);
            }
        });
        // Empty fields clear the text, so a recycled row does not keep the previous article's text.
        if (!TextUtils.isEmpty(article.getArticleTitle())) {
            holder.tvTitle.setText(article.getArticleTitle());
        } else {
            holder.tvTitle.setText("");
        }
        // The same drawable covers both loading and failure, including a null image address.
        Glide.with(context).load(article.getArticleImg()).apply(new RequestOptions()
                .placeholder(R.drawable.right_zw)
                .error(R.drawable.right_zw)).into(holder.iconKnowledge);
        if (!TextUtils.isEmpty(article.getArticleDesc())) {
            holder.tvDesc.setText(article.getArticleDesc());
        } else {
            holder.tvDesc.setText("");
        }
        if (!TextUtils.isEmpty(article.getPublishDate())) {
            holder.tvDate.setText(article.getPublishDate());
        } else {
            holder.tvDate.setText("");
        }
        if (!TextUtils.isEmpty(article.getArticleChannel())) {
            holder.tvAuthor.setText(article.getArticleChannel());
        } else {
            holder.tvAuthor.setText("");
        }

    }

    @Override
    public int getItemCount() {
        return getArticles().size();
    }

    public List<KnowledgeBean> getArticles() {
        if (articles == null) {
            return new ArrayList<>();
        }
        return articles;
    }

    /**
     * Stores the caller's list by reference; addArticles and clearArticles later change that same
     * list.
     */
    public void setArticles(List<KnowledgeBean> articles) {
        this.articles = articles;
        notifyDataSetChanged();
    }

    /**
     * Needs a stored list that allows addAll. With no list stored, getArticles hands back a
     * throwaway list and the new items never appear.
     */
    public void addArticles(List<KnowledgeBean> newArticles) {
        getArticles().addAll(newArticles);
        notifyDataSetChanged();
    }

    /**
     * Does nothing when no list is stored; otherwise it empties the caller's list itself.
     */
    public void clearArticles() {
        if (articles != null) {
            articles.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Holds the row's views, which ButterKnife.bind fills from the annotated ids when the holder
     * is built.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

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
        @BindView(R.id.divider)
        View divider;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setType(int type) {
        this.type = type;
    }
}
