/*
 * Shows the circle categories as a vertical list, where each row has a title and a nested
 * four-column grid of that category's circles. The grid is filled by a PerCategoryAdapter.
 * onBindViewHolder builds a fresh grid adapter and layout manager for every bound row. When a
 * category has no circles, it shows a toast and hides the grid. Each holder forces its row
 * container to screen width whenever a layout pass happens.
 */
package com.belderix.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belderix.android.R;
import com.belderix.android.net.DocApplication;
import com.belderix.android.netWork.beans.CirclesBean;
import com.belderix.android.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class AllCircleAdapter extends RecyclerView.Adapter {

    /**
     * The constructor replaces this empty list with the caller's list, so the adapter reads
     * whatever that list holds at bind time.
     */
    private List<CirclesBean.ContentBean.AllBean> beans = new ArrayList<>();

    private Context context;

    private RecyclerView.RecycledViewPool recycledViewPool;

    public AllCircleAdapter(Context context, List<CirclesBean.ContentBean.AllBean> beans) {
        this.beans = beans;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The row is inflated without a parent, so the root's XML layout params are not applied;
        // the holder's layout listener sets the width instead.
        View view = LayoutInflater.from(context).inflate(R.layout.all_circleartical_item_layout, null);
        return new AllCircleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CirclesBean.ContentBean.AllBean item = this.beans.get(position);
        AllCircleViewHolder holder = (AllCircleViewHolder) viewHolder;
        holder.circle_category.setText(item.title);
        List<CirclesBean.ContentBean.AllBean.ChildBean> child = item.child;
        // A null or empty child list shows a toast with a 1-based index (position 2 reports the
        // third category), hides the grid and skips the rest of the bind.
        if(null ==child || 0==child.size()){
            ToastUtils.showShort(context,"第"+(position+1)+"个分类下的圈子数据有误!");
            holder.catagory_recyclerview.setVisibility(View.GONE);
            return;
        }else{
            // A recycled holder may have had its grid hidden by an earlier empty category, so
            // visibility is restored here.
            holder.catagory_recyclerview.setVisibility(View.VISIBLE);
        }

        // The same-city category shows at most seven circles followed by a "more" entry
        if (item.title.equals("同城") && child.size() >= 7) {
            CirclesBean.ContentBean.AllBean.ChildBean more_bean = new CirclesBean.ContentBean.AllBean.ChildBean();
            more_bean.class_name = "更多";
            more_bean.circle_type_id = item.id + "";
            // The first seven circles are copied into a new list so that adding the extra entry
            // leaves the bean's own list unchanged. For example, 10 circles become entries 0–6
            // plus the extra one, which is 8 cells or two full rows of four. The extra entry
            // carries the category id as text.
            child = new ArrayList<>(child.subList(0, 7));
            child.add(more_bean);
        }
        // Each bind creates a new grid adapter and layout manager, so nothing from the holder's
        // previous row stays in the grid.
        PerCategoryAdapter adapter = new PerCategoryAdapter(context, child);
        GridLayoutManager manager = new GridLayoutManager(context, 4);
        holder.catagory_recyclerview.setLayoutManager(manager);
        holder.catagory_recyclerview.setAdapter(adapter);
    }


    @Override
    public int getItemCount() {
        return beans.size();
    }

    class AllCircleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.circle_category)
        TextView circle_category;

        @BindView(R.id.category_circles_recyclerview)
        RecyclerView catagory_recyclerview;

        @BindView(R.id.catagory_item)
        ConstraintLayout catagory_item;

        public AllCircleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // When a shared pool is set, every nested grid reuses cells from it; otherwise each
            // grid keeps its own default pool.
            if (recycledViewPool == null) {
                catagory_recyclerview.getRecycledViewPool();
            } else {
                catagory_recyclerview.setRecycledViewPool(recycledViewPool);
            }

            // The listener runs on every global layout of the row and resets the container's width
            // to the screen width each time.
            catagory_item.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    ViewGroup.LayoutParams params = catagory_item.getLayoutParams();
                    params.width = DocApplication.getApp().getScreenWidth();
                    catagory_item.setLayoutParams(params);
                }
            });

        }
    }
}
