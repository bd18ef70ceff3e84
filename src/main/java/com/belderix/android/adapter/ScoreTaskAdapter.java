/*
 * Builds a RecyclerView list from one GetScroreBean. Position 0 is a text header built from the
 * bean's totals, and every later position shows one detail entry, offset by one. Each task row
 * gets a click listener when bound, which reports through the listener set with setItemListener.
 */
package com.belderix.android.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belderix.android.mvp.ABean.GetScroreBean;
import com.belderix.android.view.EveryTaskItemView;

/**
 * The day's tasks: first today's and the total coins, then a row per task with its coins and
 * whether it is done. A tap on a task not yet done reports its index in the detail list and its
 * type.
 */
public class ScoreTaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnTaskClickListener {
        void onTaskClick(int index, int type);
    }

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_TASK = 1;
    private final Context context;
    private final GetScroreBean scoreBean;
    /**
     * The listener is read at click time, so it may be set after rows are bound. While it is null,
     * taps do nothing.
     */
    private OnTaskClickListener listener;

    public ScoreTaskAdapter(Context context, GetScroreBean scoreBean) {
        this.context = context;
        this.scoreBean = scoreBean;
    }

    public void setItemListener(OnTaskClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_TASK;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = viewType == TYPE_HEADER ? new TextView(context) : new EveryTaskItemView(context, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // ViewHolder is abstract, hence the empty anonymous subclass; the row view is reached
        // through itemView.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            TextView header = (TextView) holder.itemView;
            // Padding is given in pixels, not dp.
            header.setPadding(24, 16, 24, 16);
            header.setText("今日已得" + scoreBean.getToday_score() + "营养币，共" + scoreBean.getTotal_score()
                    + "营养币，已连续签到" + scoreBean.getContinuous_days() + "天");
            return;
        }
        // Row positions run one ahead of detail indexes: with 3 tasks there are 4 rows, and
        // position 2 shows detail 1.
        final int index = position - 1;
        final GetScroreBean.DetailBean task = scoreBean.getDetail().get(index);
        EveryTaskItemView item = (EveryTaskItemView) holder.itemView;
        item.setTaskName(task.getName());
        item.setTaskDes(task.getDescription());
        item.setScore("+" + task.getScore());
        item.setChecked(task.getIs_finish() == 1);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // is_finish is checked at tap time. The second value reported is the task's id,
                // which the listener receives as type.
                if (listener != null && task.getIs_finish() != 1) {
                    listener.onTaskClick(index, task.getId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null detail list still yields the header row, so the count is 1 and no task row is
        // ever bound.
        return 1 + (scoreBean.getDetail() == null ? 0 : scoreBean.getDetail().size());
    }
}
