/*
 * Renders one flat list of mixed search results in which each bean's getType() chooses the row
 * layout: 1 knowledge article, 2 post, 3 video, 4 user, 5 to 8 section headers and 9 to 12 section
 * footers. getItemViewType reads that type and onCreateViewHolder inflates the matching layout.
 * onBindViewHolder then casts the bean at that position to the class each content holder expects,
 * so a bean's type value and its class must agree. Headers rebind only their category from the
 * type given at creation, and footers get no per-position binding.
 */
package com.belderix.android.adapter;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.belderix.android.R;
import com.belderix.android.adapter.viewholder.GlobalSearchFooterHolder;
import com.belderix.android.adapter.viewholder.GlobalSearchHeaderHolder;
import com.belderix.android.adapter.viewholder.GlobalSearchKnowHolder;
import com.belderix.android.adapter.viewholder.GlobalSearchPostHolder;
import com.belderix.android.adapter.viewholder.GlobalSearchUserHolder;
import com.belderix.android.adapter.viewholder.GlobalSearchVideoHolder;
import com.belderix.android.netWork.beans.GlobalSearchArticleBean;
import com.belderix.android.netWork.beans.GlobalSearchBaseBean;
import com.belderix.android.netWork.beans.GlobalSearchPostBean;
import com.belderix.android.netWork.beans.GlobalSearchUserBean;
import com.belderix.android.netWork.beans.GlobalSearchVideoBean;

import java.util.ArrayList;
import java.util.List;

public class GlobalSearchCommonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference: setData stores the caller's list, and addData and clearData change that
     * same list in place.
     */
    private List<GlobalSearchBaseBean> data;
    private Context context;

    public GlobalSearchCommonAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<GlobalSearchBaseBean> data) {
        this.data = data;
        // Serializes the whole result list to JSON with Gson only for this error-level log line,
        // so its cost grows with the size of the results.
        String json = new Gson().toJson(data);
        Log.e("searchResult", json);
        notifyDataSetChanged();
    }

    public void addData(List<GlobalSearchBaseBean> data) {
        getData().addAll(data);
        notifyDataSetChanged();
    }

    public List<GlobalSearchBaseBean> getData() {
        // While no list has been set, this returns a new empty list on each call, so the item
        // count is 0.
        return data == null ? new ArrayList<>() : data;
    }

    public void clearData() {
        getData().clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the parent's context for inflation and theme lookup. Binding uses the context given
        // to the constructor.
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = null;
        switch (viewType) {
            case 1:
                itemView = inflater.inflate(R.layout.item_knowledge_list, parent, false);
                return new GlobalSearchKnowHolder(itemView);
            case 2:
                itemView = inflater.inflate(R.layout.circle_articl_item_layout, parent, false);
                return new GlobalSearchPostHolder(itemView);
            case 3:
                itemView = inflater.inflate(R.layout.item_search_result_video, parent, false);
                return new GlobalSearchVideoHolder(itemView);
            case 4: {
                // Inflated without a parent, so layout parameters on the layout's root element are
                // not applied and the RecyclerView supplies defaults.
                itemView = inflater.inflate(R.layout.circle_fan_item_layout, null);
                TypedValue typedValue = new TypedValue();
                // Resolves the theme's selectable item background to give user rows touch
                // feedback. A nonzero resourceId means a drawable or color resource; otherwise the
                // attribute resolved to a plain color value held in data.
                context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
                if (typedValue.resourceId != 0) {
                    itemView.setBackgroundResource(typedValue.resourceId);
                } else {
                    itemView.setBackgroundColor(typedValue.data);
                }
                return new GlobalSearchUserHolder(itemView);
            }
            // section headers
            case 5:
            case 6:
            case 7:
            case 8:
                itemView = inflater.inflate(R.layout.layout_search_result_header, parent, false);
                // The view type is passed on so that one header class can label all four sections.
                return new GlobalSearchHeaderHolder(itemView, viewType);
            // section footers
            case 9:
            case 10:
            case 11:
            case 12:
                itemView = inflater.inflate(R.layout.layout_search_result_footer, parent, false);
                // Footers also receive their type. onBindViewHolder does nothing for them, so
                // footer rows carry no per-position data.
                return new GlobalSearchFooterHolder(itemView, viewType);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GlobalSearchHeaderHolder) {
            GlobalSearchHeaderHolder headerHolder = (GlobalSearchHeaderHolder) holder;
            headerHolder.bindCategory();
        } else {
            if (holder instanceof GlobalSearchKnowHolder) {
                GlobalSearchKnowHolder knowHolder = (GlobalSearchKnowHolder) holder;
                // The cast requires a type-1 bean to be a GlobalSearchArticleBean, or a
                // ClassCastException is thrown here. The same holds for the other three branches.
                GlobalSearchArticleBean articleBean = (GlobalSearchArticleBean) getData().get(position);
                knowHolder.bind(context, articleBean);
            } else if (holder instanceof GlobalSearchPostHolder) {
                GlobalSearchPostHolder postHolder = (GlobalSearchPostHolder) holder;
                GlobalSearchPostBean postBean = (GlobalSearchPostBean) getData().get(position);
                postHolder.bind(context, postBean);
            } else if (holder instanceof GlobalSearchVideoHolder) {
                GlobalSearchVideoHolder videoHolder = (GlobalSearchVideoHolder) holder;
                GlobalSearchVideoBean videoBean = (GlobalSearchVideoBean) getData().get(position);
                videoHolder.bind(context, videoBean);
            } else if (holder instanceof GlobalSearchUserHolder) {
                GlobalSearchUserHolder userHolder = (GlobalSearchUserHolder) holder;
                GlobalSearchUserBean userBean = (GlobalSearchUserBean) getData().get(position);
                userHolder.bind(context, userBean);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Types come straight from the data, so any value outside 1 to 12 has no matching layout
        // in onCreateViewHolder.
        return getData().get(position).getType();
    }

    @Override
    public int getItemCount() {
        return getData().size();
    }
}
