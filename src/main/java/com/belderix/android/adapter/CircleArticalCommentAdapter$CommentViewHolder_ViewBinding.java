/*
 * Connects a comment row's view fields to the views inside it and later releases them. The
 * constructor looks up each required child of the row view by id, checks its class, and stores it
 * in the holder. If a view is missing or has another type, the lookup fails, and the quoted field
 * name identifies the field in that error. unbind nulls the target reference and then every bound
 * field. Calling unbind a second time therefore throws instead of clearing the fields twice.
 */
package com.belderix.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;
import com.belderix.android.view.CircleImageView;

public class CircleArticalCommentAdapter$CommentViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder only between construction and unbind; null here means the bindings were
   * already cleared.
   */
  private CircleArticalCommentAdapter.CommentViewHolder target;

  public CircleArticalCommentAdapter$CommentViewHolder_ViewBinding(CircleArticalCommentAdapter.CommentViewHolder target,
      View source) {
    // The target is stored before any lookup, so unbind always has the holder to clear, even after
    // a partial bind.
    this.target = target;

    target.commentor_icon = Utils.findRequiredViewAsType(source, R.id.commentor_icon, "field 'commentor_icon'", CircleImageView.class);
    target.commentor_name = Utils.findRequiredViewAsType(source, R.id.commentor_name, "field 'commentor_name'", TextView.class);
    target.pic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'pic'", ImageView.class);
    target.replytext = Utils.findRequiredViewAsType(source, R.id.replytext, "field 'replytext'", TextView.class);
    target.replyto_name = Utils.findRequiredViewAsType(source, R.id.replyto_name, "field 'replyto_name'", TextView.class);
    target.click_more = Utils.findRequiredViewAsType(source, R.id.click_more, "field 'click_more'", ImageView.class);
    target.commentor_state = Utils.findRequiredViewAsType(source, R.id.commentor_state, "field 'commentor_state'", TextView.class);
    target.comment_content = Utils.findRequiredViewAsType(source, R.id.comment_content, "field 'comment_content'", TextView.class);
    target.comment_time = Utils.findRequiredViewAsType(source, R.id.comment_time, "field 'comment_time'", TextView.class);
    target.click_reply = Utils.findRequiredViewAsType(source, R.id.click_reply, "field 'click_reply'", TextView.class);
    target.approvetv = Utils.findRequiredViewAsType(source, R.id.approvetv, "field 'approvetv'", TextView.class);

    // comment_title_area is the container whose width the adapter's layout listener divides
    // between the two name fields.
    target.comment_title_area = Utils.findRequiredViewAsType(source, R.id.comment_title_area, "field 'comment_title_area'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CircleArticalCommentAdapter.CommentViewHolder target = this.target;
    // The target is read into a local and the field is nulled before the views are released, so a
    // second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each view reference lets the row's views be collected even while the holder object
    // itself stays reachable.
    target.commentor_icon = null;
    target.commentor_name = null;
    target.pic = null;
    target.replytext = null;
    target.replyto_name = null;
    target.click_more = null;
    target.commentor_state = null;
    target.comment_content = null;
    target.comment_time = null;
    target.click_reply = null;
    target.approvetv = null;

    target.comment_title_area =null;
  }
}
