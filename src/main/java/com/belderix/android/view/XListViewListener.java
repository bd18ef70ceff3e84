package com.belderix.android.view;

// Callbacks of XListView: pull-down refresh and load-more at the end of the list.
public interface XListViewListener {
    void onRefresh();

    void onLoadMore();
}
