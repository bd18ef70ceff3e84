/*
 * Binds the four views of a hot-video row into the fields of a HotVideoListViewHolder and nulls
 * them again on unbind, following ButterKnife's Unbinder contract.
 */
package com.belderix.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;

public class HotVideoListAdapter$HotVideoListViewHolder_ViewBinding implements Unbinder {
  private HotVideoListAdapter.HotVideoListViewHolder target;

  public HotVideoListAdapter$HotVideoListViewHolder_ViewBinding(
      HotVideoListAdapter.HotVideoListViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, and the
    // quoted field name appears in that error.
    target.videoCover = Utils.findRequiredViewAsType(source, R.id.video_cover_icon, "field 'videoCover'", ImageView.class);
    target.videoDuration = Utils.findRequiredViewAsType(source, R.id.video_duration, "field 'videoDuration'", TextView.class);
    target.videoTitle = Utils.findRequiredViewAsType(source, R.id.video_title_name, "field 'videoTitle'", TextView.class);
    target.watchNum = Utils.findRequiredViewAsType(source, R.id.watch_num, "field 'watchNum'", TextView.class);
  }

  @Override
  public void unbind() {
    HotVideoListAdapter.HotVideoListViewHolder target = this.target;
    // The first unbind sets target to null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoCover = null;
    target.videoDuration = null;
    target.videoTitle = null;
    target.watchNum = null;
  }
}
