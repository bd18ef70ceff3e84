/*
 * Binds VideoSearchActivity's views: the constructor finds each @BindView id in the given root
 * view, assigns it to the matching field, and attaches debouncing click listeners that send four
 * of them to perforClick. Utils.findRequiredView throws when an id is missing, and the description
 * strings name the field in that error. The four clickable views are kept so that unbind can
 * detach their listeners; clearing target makes a second unbind return at once.
 */
package com.belderix.android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belderix.android.R;
import com.belderix.android.view.FlowTagLayout;
import com.belderix.android.view.ScrollViewListView;

public class VideoSearchActivity_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind; the null check there makes repeated unbind calls do nothing.
     */
    private VideoSearchActivity target;

    /**
     * These four are kept only so that unbind can remove their click listeners.
     */
    private View queryCancelView;
    private View clearHistoryView;
    private View historyNosignalView;
    private View hotNosignalView;

    public VideoSearchActivity_ViewBinding(VideoSearchActivity target, View source) {
        this.target = target;

        target.allContainer = Utils.findRequiredViewAsType(source, R.id.container_search, "field 'allContainer'", ScrollView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.video_search_toolbar, "field 'toolbar'", LinearLayout.class);
        target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
        // Found as a plain View first so the same reference can serve both as the type-checked
        // field and as the listener holder.
        View view = Utils.findRequiredView(source, R.id.query_cancel, "field 'queryCancel' and method 'perforClick'");
        target.queryCancel = Utils.castView(view, R.id.query_cancel,"field 'queryCancel'", TextView.class);
        queryCancelView = view;
        // DebouncingOnClickListener ignores further clicks until the first has been handled on the
        // main thread; perforClick adds its own time-based guard on top.
        queryCancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.perforClick(v);
            }
        });
        target.searchHistoryContainer = Utils.findRequiredViewAsType(source, R.id.search_history_container, "field 'searchHistoryContainer'", ConstraintLayout.class);
        target.searchHistoryContent = Utils.findRequiredViewAsType(source, R.id.search_history_content, "field 'searchHistoryContent'", ConstraintLayout.class);
        View view2 = Utils.findRequiredView(source, R.id.tv_clear_history, "field 'clearHistory' and method 'perforClick'");
        target.clearHistory = Utils.castView(view2, R.id.tv_clear_history, "field 'clearHistory'", TextView.class);
        clearHistoryView = view2;
        clearHistoryView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.perforClick(v);
            }
        });
        target.searchHistoryRecyclerview = Utils.findRequiredViewAsType(source, R.id.search_history_recyclerview, "field 'searchHistoryRecyclerview'", FlowTagLayout.class);
        View view3 = Utils.findRequiredView(source, R.id.history_nosignal, "field 'historyNosignal' and method 'perforClick'");
        target.historyNosignal = Utils.castView(view3, R.id.history_nosignal, "field 'historyNosignal'", LinearLayout.class);
        historyNosignalView = view3;
        historyNosignalView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.perforClick(v);
            }
        });
        target.hotSearchContainer = Utils.findRequiredViewAsType(source, R.id.hot_search_container, "field 'hotSearchContainer'", ConstraintLayout.class);
        target.hotSearcheContent = Utils.findRequiredViewAsType(source, R.id.hot_search_content, "field 'hotSearcheContent'", ConstraintLayout.class);
        target.hotSearchRecyclerview = Utils.findRequiredViewAsType(source, R.id.hot_search_recyclerview, "field 'hotSearchRecyclerview'", ScrollViewListView.class);
        View view4 = Utils.findRequiredView(source,R.id.hot_nosignal, "field 'hotNosignal' and method 'perforClick'");
        target.hotNosignal = Utils.castView(view4, R.id.hot_nosignal, "field 'hotNosignal'", LinearLayout.class);
        hotNosignalView = view4;
        hotNosignalView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.perforClick(v);
            }
        });


        // Bound as plain fields; neither allNosignal nor buttonTest gets a click listener here.
        target.allNosignal = Utils.findRequiredViewAsType(source, R.id.all_nosignal, "field 'allNosignal'", LinearLayout.class);
        target.buttonTest = Utils.findRequiredViewAsType(source,R.id.buttontest, "field 'buttonTest'", Button.class);

    }

    /**
     * Clears target first, then detaches each listener and drops the view references; the
     * activity's own fields are left assigned.
     */
    @Override
    public void unbind() {
        if (target == null) {
            return;
        }
        target = null;

        queryCancelView.setOnClickListener(null);
        queryCancelView = null;
        clearHistoryView.setOnClickListener(null);
        clearHistoryView = null;
        historyNosignalView.setOnClickListener(null);
        historyNosignalView = null;
        hotNosignalView.setOnClickListener(null);
        hotNosignalView = null;
    }
}
