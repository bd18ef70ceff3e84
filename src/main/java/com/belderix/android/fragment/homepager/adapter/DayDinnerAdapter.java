package com.belderix.android.fragment.homepager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belderix.android.R;
import com.belderix.android.mvp.ABean.GetDinnerListBean;

import java.util.List;

/**
 * One day's menu: a row per meal with its time and dishes. A tap on a dish opens it, a tap on its
 * portion mark shows the portion.
 */
public class DayDinnerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String[] MEAL_NAMES = {"早餐", "早加餐", "午餐", "午加餐", "晚餐", "晚加餐"};
    private static final String[] MEAL_TIMES = {"5:30-9:30", "9:30-11:30", "11:30-14:00", "14:30-17:00", "17:30-20:00", "20:00-22:00"};

    protected Context context;
    protected GetDinnerListBean.DataListBean day;
    private FutureItemListener listener;

    public DayDinnerAdapter(Context context, GetDinnerListBean.DataListBean day) {
        this.context = context;
        this.day = day;
    }

    public void setListener(FutureItemListener listener) {
        this.listener = listener;
    }

    protected List<GetDinnerListBean.DataListBean.DinnerBean> meals() {
        return day.getDinner();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_day_dinner, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.tv_meal_name)).setText(position < MEAL_NAMES.length ? MEAL_NAMES[position] : "");
        ((TextView) view.findViewById(R.id.tv_meal_time)).setText(position < MEAL_TIMES.length ? MEAL_TIMES[position] : "");
        LinearLayout dishes = view.findViewById(R.id.ll_dishes);
        dishes.removeAllViews();
        List<GetDinnerListBean.DataListBean.DinnerBean.MatchesDetailBean> details = meals().get(position).getMatches_detail();
        if (details == null) {
            return;
        }
        for (int i = 0; i < details.size(); i++) {
            GetDinnerListBean.DataListBean.DinnerBean.MatchesDetailBean dish = details.get(i);
            LinearLayout row = new LinearLayout(context);
            TextView name = new TextView(context);
            name.setText(dish.getName() + "  " + (dish.getWeight() == null ? "" : dish.getWeight())
                    + (dish.getUnit() == null ? "" : dish.getUnit()));
            name.setPadding(0, 8, 24, 8);
            TextView portion = new TextView(context);
            portion.setText("份量");
            portion.setPadding(0, 8, 0, 8);
            row.addView(name);
            row.addView(portion);
            final int meal = position;
            final int index = i;
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onDinnerClick(meal, index);
                }
            });
            portion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onDinnerInfoClick(meal, index);
                }
            });
            dishes.addView(row);
        }
    }

    @Override
    public int getItemCount() {
        return day == null || meals() == null ? 0 : meals().size();
    }
}
