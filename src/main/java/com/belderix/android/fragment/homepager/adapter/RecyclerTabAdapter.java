/*
 * Adapter for the day tabs of a RecyclerTabLayout bound to a ViewPager, with the pager's adapter
 * as its only data source: the row count and each row's content are both read from it, so tabs
 * stay in step with the pages.
 */
package com.belderix.android.fragment.homepager.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belderix.android.R;
import com.belderix.android.mvp.ABean.HeaderTabBean;
import com.belderix.android.view.RecyclerTabLayout;

/**
 * The calendar's day tabs, read from the pager's CalendarPagerAdapter: the week and day and the
 * date, or the today mark. A tap shows that day.
 */
public class RecyclerTabAdapter extends RecyclerTabLayout.Adapter<RecyclerView.ViewHolder> {
    public RecyclerTabAdapter(ViewPager viewPager) {
        super(viewPager);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_tab, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast requires the pager's adapter to be a CalendarPagerAdapter. When it is null,
        // getItemCount returns 0, so no row is bound.
        HeaderTabBean tab = ((CalendarPagerAdapter) getViewPager().getAdapter()).getHeaderTab(position);
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.tv_tab_week)).setText(tab.week);
        TextView date = view.findViewById(R.id.tv_tab_date);
        ImageView today = view.findViewById(R.id.iv_tab_today);
        date.setText(tab.date);
        // The icon is set to GONE when imageId is 0, so a recycled row never keeps an earlier
        // today icon.
        today.setVisibility(tab.imageId != 0 ? View.VISIBLE : View.GONE);
        if (tab.imageId != 0) {
            today.setImageResource(tab.imageId);
        }
        // Selection is recomputed on each bind, so recycled rows do not keep an old highlight.
        view.setSelected(position == getCurrentIndicatorPosition());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getViewPager().setCurrentItem(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return getViewPager().getAdapter() == null ? 0 : getViewPager().getAdapter().getCount();
    }
}
