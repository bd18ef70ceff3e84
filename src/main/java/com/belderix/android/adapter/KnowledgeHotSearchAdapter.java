/*
 * Shows hot-search keywords as single-line tappable chips in a RecyclerView. setKeywords stores
 * the list and triggers a full redraw. getItemCount and bindItem both read the list through
 * getKeywords, which turns a missing list into an empty one. Each bind fills the chip text, tints
 * its background from the keyword's color string, and wires a click that hands the keyword to the
 * registered listener, if there is one.
 */
package com.belderix.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belderix.android.R;
import com.belderix.android.netWork.beans.HotSearchKeywordBean;

import java.util.ArrayList;
import java.util.List;

public class KnowledgeHotSearchAdapter extends RecyclerView.Adapter<KnowledgeHotSearchAdapter.ViewHolder> {

    /**
     * Held by reference from setKeywords and null until then; getKeywords shields readers from the
     * null.
     */
    private List<HotSearchKeywordBean> keywords;
    private Context context;

    private OnItemClickListener listener;

    /**
     * Receives the keyword text of a tapped chip; with no listener set, taps do nothing.
     */
    public interface OnItemClickListener {
        void onItemCLick(String keyword);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public KnowledgeHotSearchAdapter(Context context) {
        this.context = context;
    }

    @Override
    public KnowledgeHotSearchAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(KnowledgeHotSearchAdapter.ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_knowledge_hot_search, parent, false);
        return new ViewHolder(view);
    }

    public void bindItem(ViewHolder holder, int position) {
        final HotSearchKeywordBean bean = getKeywords().get(position);
        // A null entry clears the text and click handler and returns early. A recycled holder
        // then keeps the tint it showed last.
        if (bean == null) {
            holder.tvHotSearch.setText("");
            holder.tvHotSearch.setOnClickListener(null);
            return;
        }
        final String keyword = bean.getKeyword();
        // An empty keyword clears the old text and click handler. The click handler
        // captures this keyword, not the position.
        if (!TextUtils.isEmpty(keyword)) {
            holder.tvHotSearch.setMaxLines(1);
            holder.tvHotSearch.setSingleLine();
            holder.tvHotSearch.setEllipsize(TextUtils.TruncateAt.END);
            holder.tvHotSearch.setText(keyword);
            holder.tvHotSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemCLick(keyword);
                    }
                }
            });
        } else {
            holder.tvHotSearch.setText("");
            holder.tvHotSearch.setOnClickListener(null);
        }
        // The tint step runs even when the keyword is empty. An empty color leaves the background
        // as a previous bind left it.
        String color = bean.getColor();
        if (!TextUtils.isEmpty(color)) {
            // Color.parseColor accepts forms such as "#RRGGBB" and throws for text it cannot read,
            // for example "red1". Any exception here, including one from a missing background,
            // swaps in the default rounded drawable instead of a tint.
            try {
                int colorInt = Color.parseColor(color);
                // SRC mode replaces the drawable's own colors with colorInt rather than blending
                // with them.
                holder.tvHotSearch.getBackground().setColorFilter(colorInt, PorterDuff.Mode.SRC);
            } catch (Exception e) {
                holder.tvHotSearch.setBackground(ContextCompat.getDrawable(context,R.drawable.round_rectangle_menu_bg));
            }
        }
    }

    @Override
    public int getItemCount() {
        return getKeywords().size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_hot_search)
        TextView tvHotSearch;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Returns a new empty list when nothing is set, so changes made to that list are lost;
     * otherwise returns the caller's own list.
     */
    public List<HotSearchKeywordBean> getKeywords() {
        if (keywords == null) {
            return new ArrayList<>();
        }
        return keywords;
    }

    /**
     * Keeps the caller's list as given, so later edits to it show only after another notify.
     */
    public void setKeywords(List<HotSearchKeywordBean> keywords) {
        this.keywords = keywords;
        notifyDataSetChanged();
    }
}
