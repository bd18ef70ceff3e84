/*
 * Binds the search screen's views onto fields of a GlobalSearchActivity and routes taps on three
 * views to its onViewClicked handler; unbind undoes both. The constructor looks up each view by id
 * inside the given source view. It throws with the quoted field or method name if an id is missing
 * or the view has the wrong type. The three clickable views are kept in fields only so unbind can
 * remove their listeners, and unbind may run once, since a second call finds target null and
 * throws.
 */
package com.belderix.android.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.belderix.android.R;
import com.belderix.android.view.FlowTagLayout;

public class GlobalSearchActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; a null value is how unbind detects that
     * bindings were already cleared.
     */
    private GlobalSearchActivity target;

    /**
     * Held only so unbind can detach this view's listener; the next two fields serve the same
     * purpose for their views.
     */
    private View queryCancelView;

    private View clearHistoryView;

    private View changeHotSearchView;

    public GlobalSearchActivity_ViewBinding(final GlobalSearchActivity target, View source) {
        this.target = target;

        // Reused in turn for each of the three clickable views below.
        View view;
        target.mSearchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'mSearchView'", SearchView.class);
        target.mHistoryTagLayout = Utils.findRequiredViewAsType(source, R.id.goods_search_history_layout, "field 'mHistoryTagLayout'", FlowTagLayout.class);
        target.mHistoryContainer = Utils.findRequiredView(source, R.id.search_history_container, "field 'mHistoryContainer'");
        target.mSearchContainer = Utils.findRequiredView(source, R.id.container_search, "field 'mSearchContainer'");
        target.mTvHotSearchHint = Utils.findRequiredViewAsType(source, R.id.tv_hot_search_hint, "field 'mTvHotSearchHint'", TextView.class);
        target.mRvHotSearch = Utils.findRequiredViewAsType(source, R.id.rv_hot_search, "field 'mRvHotSearch'", RecyclerView.class);
        target.mGroupResult = Utils.findRequiredViewAsType(source, R.id.group_result, "field 'mGroupResult'", Group.class);
        target.mTabCategory = Utils.findRequiredViewAsType(source, R.id.tab_category, "field 'mTabCategory'", TabLayout.class);
        target.mVpResult = Utils.findRequiredViewAsType(source, R.id.vp_search_result, "field 'mVpResult'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.tv_clear_history, "method 'onViewClicked'");
        clearHistoryView = view;
        // The debouncing listener drops further clicks until the main thread has handled the
        // first, so a quick double tap does not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes the tapped view, so the single handler shared by all three views receives
                // which one was clicked.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.query_cancel, "method 'onViewClicked'");
        queryCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_change_hot_search, "method 'onViewClicked'");
        changeHotSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local before the field is nulled, so the rest of the method can still reach
        // the activity.
        GlobalSearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSearchView = null;
        target.mHistoryTagLayout = null;
        target.mHistoryContainer = null;
        target.mSearchContainer = null;
        target.mTvHotSearchHint = null;
        target.mRvHotSearch = null;
        target.mGroupResult = null;
        target.mTabCategory = null;
        target.mVpResult = null;

        // Each listener is removed before its view reference is dropped, so the views no longer
        // hold anonymous listeners that capture the activity.
        clearHistoryView.setOnClickListener(null);
        clearHistoryView = null;
        queryCancelView.setOnClickListener(null);
        queryCancelView = null;
        changeHotSearchView.setOnClickListener(null);
        changeHotSearchView = null;
    }
}
