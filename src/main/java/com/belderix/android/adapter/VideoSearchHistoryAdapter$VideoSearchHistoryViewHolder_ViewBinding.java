/*
 * Binds the single keyword text view of a search history row into
 * VideoSearchHistoryAdapter.VideoSearchHistoryViewHolder and nulls it on unbind; the lookup throws
 * if hot_food_tag_tv is missing or is not a TextView, and a second unbind throws as well.
 */
package com.belderix.android.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;

public class VideoSearchHistoryAdapter$VideoSearchHistoryViewHolder_ViewBinding implements Unbinder {
    private VideoSearchHistoryAdapter.VideoSearchHistoryViewHolder target;

    public VideoSearchHistoryAdapter$VideoSearchHistoryViewHolder_ViewBinding(VideoSearchHistoryAdapter.VideoSearchHistoryViewHolder target, View source) {
        this.target = target;

        target.key = Utils.findRequiredViewAsType(source, R.id.hot_food_tag_tv, "field 'key'", TextView.class);
    }

    @Override
    public void unbind() {
        VideoSearchHistoryAdapter.VideoSearchHistoryViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.key = null;
    }
}
