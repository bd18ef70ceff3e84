/*
 * Wires the four views of a search-result row into the view holder's fields, and later drops this
 * binding's reference to that holder.
 */
package com.belderix.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;

public class VideoSearchResultAdapter$VideoSearchResultViewHolder_ViewBinding implements Unbinder {
    private VideoSearchResultAdapter.VideoSearchResultViewHolder target;

    public VideoSearchResultAdapter$VideoSearchResultViewHolder_ViewBinding(VideoSearchResultAdapter.VideoSearchResultViewHolder target, View source) {
        this.target = target;

        // Each lookup throws with the field name in its message if the id is absent from the row
        // or the view is not of the requested class, so the row layout must keep all four ids.
        target.videoImg = Utils.findRequiredViewAsType(source, R.id.video_cover_icon, "field 'videoImg'", ImageView.class);
        target.videoDuration = Utils.findRequiredViewAsType(source, R.id.video_duration, "field 'videoDuration'", TextView.class);
        target.videoTitle = Utils.findRequiredViewAsType(source, R.id.video_title_name, "field 'videoTitle'", TextView.class);
        target.watchNum = Utils.findRequiredViewAsType(source, R.id.watch_num, "field 'watchNum'", TextView.class);
    }

    @Override
    public void unbind() {
        // Only this binding's reference to the holder is cleared; the view fields set above stay
        // assigned on the holder.
        target = null;
    }
}
