/*
 * Binds the four views of a received-like row holder by id, with the avatar cast to
 * CircleImageView, and clears them on unbind.
 */
package com.belderix.android.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;
import com.belderix.android.view.CircleImageView;

public class LikedListGettedAdapter$LikedListGettedViewHolder_ViewBinding implements Unbinder {
  private LikedListGettedAdapter.LikedListGettedViewHolder target;

  public LikedListGettedAdapter$LikedListGettedViewHolder_ViewBinding(
      LikedListGettedAdapter.LikedListGettedViewHolder target, View source) {
    this.target = target;

    // Each lookup fails at construction if the row layout lacks the id, so the holder never starts
    // with a missing view.
    target.approveUserIcon = Utils.findRequiredViewAsType(source, R.id.like_from_icon, "field 'approveUserIcon'", CircleImageView.class);
    target.UserName = Utils.findRequiredViewAsType(source, R.id.likefrom_user_name, "field 'UserName'", TextView.class);
    target.postTime = Utils.findRequiredViewAsType(source, R.id.like_time, "field 'postTime'", TextView.class);
    target.articalTitle = Utils.findRequiredViewAsType(source, R.id.artical_title_liked, "field 'articalTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    LikedListGettedAdapter.LikedListGettedViewHolder target = this.target;
    // Setting target to null before clearing the fields makes any second unbind throw instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.approveUserIcon = null;
    target.UserName = null;
    target.postTime = null;
    target.articalTitle = null;
  }
}
