/*
 * Assigns the rank, keyword and count text views and the row's LinearLayout to
 * VideoHotSearchAdapter.VideoHotSearchViewHolder, and nulls them on unbind. The holder attaches
 * its click listener to content right after binding, so the row layout must contain
 * video_hot_item_content.
 */
package com.belderix.android.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;

public class VideoHotSearchAdapter$VideoHotSearchViewHolder_ViewBinding implements Unbinder {
    private VideoHotSearchAdapter.VideoHotSearchViewHolder target;

    public VideoHotSearchAdapter$VideoHotSearchViewHolder_ViewBinding(VideoHotSearchAdapter.VideoHotSearchViewHolder target, View source) {
        this.target = target;

        // Any id missing from the row layout, or of another view class, makes the lookup throw
        // with the quoted field name.
        target.index = Utils.findRequiredViewAsType(source, R.id.index, "field 'index'", TextView.class);
        target.videoKey = Utils.findRequiredViewAsType(source, R.id.video_key, "field 'videoKey'", TextView.class);
        target.searchNum = Utils.findRequiredViewAsType(source, R.id.search_num, "field 'searchNum'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.video_hot_item_content, "field 'content'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        VideoHotSearchAdapter.VideoHotSearchViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.index = null;
        target.videoKey = null;
        target.searchNum = null;
        target.content = null;
    }
}
