/*
 * Shows a list of daily point tasks under a header line giving today's points and the running
 * total. onCreateView inflates the layout and builds the list with its header, spacing decoration
 * and adapter. updateTasks and updateIntegral store new numbers and tasks in fields and push them
 * to the header and adapter once the view exists, so values set earlier are shown when the view is
 * built.
 */
package com.belderix.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belderix.android.R;
import com.belderix.android.adapter.IntegralTaskAdapter;
import com.belderix.android.base.BaseFragment;
import com.belderix.android.netWork.beans.DailyTaskBean;

import java.util.ArrayList;
import java.util.List;

import space.sye.z.library.RefreshRecyclerView;
import space.sye.z.library.manager.RecyclerMode;
import space.sye.z.library.manager.a;
import space.sye.z.library.manager.b;

/**
 * 类描述：我的积分
 *
 */

public class IntegralFragment extends BaseFragment {
    @BindView(R.id.content_recycler)
    RefreshRecyclerView mRvContent;
    private Activity activity;
    private IntegralTaskAdapter taskAdapter;
    private TextView integralDescView;
    private b recyclerManager;
    /**
     * total and todayIntegral start at 0, so the header reads 0 and 0 until updateTasks supplies
     * values.
     */
    private int total;
    private int todayIntegral;
    private int itemSpacing;
    /**
     * Starts empty and is replaced by reference, not copied, when updateTasks passes a non-null
     * list.
     */
    private List<DailyTaskBean.TaskBean> tasks = new ArrayList<>();


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the adapter, the dimension conversion and the layout manager; the cast fails if
        // the host is not an Activity.
        this.activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_refreshrecycler_view, container, false);
        ButterKnife.bind(this, rootView);

        initRecyclerView(inflater);

        return rootView;
    }

    private void initRecyclerView(LayoutInflater inflater) {
        View headerView = inflater.inflate(R.layout.rv_header_daily_task, mRvContent, false);
        integralDescView = headerView.findViewById(R.id.tv_task_integral_desc);
        integralDescView.setText(getString(R.string.string_total_integral_desc, todayIntegral, total));

        taskAdapter = new IntegralTaskAdapter(activity, this);
        taskAdapter.setTasks(tasks);

        // 5 dp converted to pixels for the current screen; at a density of 2.0 this gives 10.
        itemSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, activity.getResources().getDisplayMetrics());

        recyclerManager = a.a(taskAdapter, new LinearLayoutManager(activity));
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every item gets the spacing on its left, right and bottom and none on top, so
                // neighbouring items are separated by one spacing.
                outRect.set(itemSpacing, 0, itemSpacing, itemSpacing);
            }
        };
        recyclerManager.a(RecyclerMode.NONE)
                .a(itemDecoration)
                .a(headerView)
                .a(mRvContent, activity)
                .a(false);
    }

    /**
     * Keeps the current task list and only rewrites the header. The stored total grows by what
     * today's points grew: with 100 and 0 stored and 5 passed, the header shows 5 and 105.
     */
    public void updateIntegral(int todayIntegral) {
        updateTasks(null, todayIntegral, this.total + todayIntegral - this.todayIntegral);
    }

    /**
     * A null task list leaves the adapter's list unchanged. Tasks that arrive before onCreateView
     * (the pager adds this page at its first layout) are kept and shown when the view is created.
     */
    public void updateTasks(List<DailyTaskBean.TaskBean> tasks, int todayIntegral, int total) {
        this.total = total;
        this.todayIntegral = todayIntegral;
        if (tasks != null) {
            this.tasks = tasks;
        }
        // integralDescView is set only in initRecyclerView, so before the view is created the
        // values are just stored, and initRecyclerView shows them later.
        if (integralDescView == null) {
            return;
        }
        integralDescView.setText(getString(R.string.string_total_integral_desc, todayIntegral, total));
        // Checks the parameter, not the field: a call with null tasks updates only the header and
        // leaves the adapter alone.
        if (tasks != null) {
            taskAdapter.setTasks(this.tasks);
        }
    }
}
