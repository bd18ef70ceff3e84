/*
 * Binds the seven view fields of the received-comment row holder to views found by id in the
 * inflated item view, and clears them again on unbind. The holder's constructor reaches this class
 * through ButterKnife.bind, so the fields are filled before any listener is attached to them. The
 * holder reference is the only state kept, and it allows a single unbind after construction.
 */
package com.belderix.android.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;
import com.belderix.android.view.CircleImageView;

public class CommentsReceivedAdapter$CommentsReceivedViewHolder_ViewBinding implements Unbinder {
  private CommentsReceivedAdapter.CommentsReceivedViewHolder viewHolder;

  public CommentsReceivedAdapter$CommentsReceivedViewHolder_ViewBinding(CommentsReceivedAdapter.CommentsReceivedViewHolder viewHolder,
      View source) {
    this.viewHolder = viewHolder;
    // findRequiredViewAsType fails when the id is missing from the layout or the view has the
    // wrong type; the quoted field name is used in that failure message.
    viewHolder.comment_user_icon = Utils.findRequiredViewAsType(source, R.id.comment_from_icon, "field 'comment_user_icon'", CircleImageView.class
    );
    viewHolder.comment_user_name = Utils.findRequiredViewAsType(source, R.id.from_user_name, "field 'comment_user_name'", TextView.class);
    viewHolder.comment_time = Utils.findRequiredViewAsType(source, R.id.comment_time, "field 'comment_time'", TextView.class);
    viewHolder.reply_button = Utils.findRequiredViewAsType(source, R.id.reply_button, "field 'reply_button'", TextView.class);
    viewHolder.artical_title = Utils.findRequiredViewAsType(source, R.id.artical_title, "field 'artical_title'", TextView.class);
    viewHolder.my_original_comment = Utils.findRequiredViewAsType(source, R.id.content_mycomment, "field 'my_original_comment'", TextView.class
    );
    viewHolder.commentContent = Utils.findRequiredViewAsType(source, R.id.commentcontent, "field 'commentContent'", TextView.class);
  }

  @Override
  public void unbind() {
    CommentsReceivedAdapter.CommentsReceivedViewHolder viewHolder = this.viewHolder;
    // The holder reference is cleared before the fields are, so a second unbind finds null here
    // and throws instead of clearing twice.
    if (viewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.viewHolder = null;

    viewHolder.comment_user_icon = null;
    viewHolder.comment_user_name = null;
    viewHolder.comment_time = null;
    viewHolder.reply_button = null;
    viewHolder.artical_title = null;
    viewHolder.my_original_comment = null;
    viewHolder.commentContent = null;
  }
}
