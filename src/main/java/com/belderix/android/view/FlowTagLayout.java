/*
 * Keeps this layout's children in step with a ListAdapter; placing them in rows is left to the
 * FlowLayout superclass, since no layout code is here. setAdapter moves the data-set observer from
 * the old adapter to the new one. reloadTags then removes every child and asks the adapter for one
 * fresh view per position, giving each a click handler that carries that position. Any change the
 * adapter reports rebuilds all tags the same way.
 */
package com.belderix.android.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;

import com.belderix.android.util.FlowLayout;

// Shows the views of a ListAdapter as tags in rows, wrapping to a new row when one is full, and
// reports taps on a tag with its position.
public class FlowTagLayout extends FlowLayout {
    private ListAdapter adapter;
    private DataSetObserver observer;
    private FlowTagItemClickListener onTagClickListener;

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTagClickListener(FlowTagItemClickListener listener) {
        onTagClickListener = listener;
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(ListAdapter adapter) {
        // The observer is unregistered from the old adapter first; otherwise that adapter's
        // changes would keep rebuilding this layout.
        if (this.adapter != null && observer != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            observer = new DataSetObserver() {
                @Override
                public void onChanged() {
                    reloadTags();
                }

                @Override
                public void onInvalidated() {
                    reloadTags();
                }
            };
            adapter.registerDataSetObserver(observer);
        }
        // Tags are built right away; setAdapter(null) just clears them.
        reloadTags();
    }

    private void reloadTags() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each listener keeps the index it was built with. That index stays correct because
            // any data change rebuilds every tag.
            final int position = i;
            // convertView is always null, so each reload creates new views instead of reusing the
            // old ones.
            final View tag = adapter.getView(i, null, this);
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so one set after setAdapter still applies
                    // to tags that already exist.
                    if (onTagClickListener != null) {
                        onTagClickListener.onItemClick(FlowTagLayout.this, tag, position);
                    }
                }
            });
            addView(tag);
        }
    }
}
