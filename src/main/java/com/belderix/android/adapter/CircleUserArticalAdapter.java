/*
 * An empty list adapter: it always reports zero items, so the RecyclerView never binds rows or
 * asks for view holders, and the list stays blank.
 */
package com.belderix.android.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class CircleUserArticalAdapter extends RecyclerView.Adapter{
    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }
}
