/*
 * Connects a SystemMessageViewHolder to its item layout: the constructor looks up the time and
 * message TextViews by id and stores them in the holder, and unbind clears them again.
 */
package com.belderix.android.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;

public class SystemMessageListAdapter$SystemMessageViewHolder_ViewBinding implements Unbinder {
  private SystemMessageListAdapter.SystemMessageViewHolder target;

  public SystemMessageListAdapter$SystemMessageViewHolder_ViewBinding(
      SystemMessageListAdapter.SystemMessageViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception that names the field if the id is missing or the
    // view is not a TextView, so a layout mismatch fails when the holder is created.
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.system_message_time, "field 'timeTextView'", TextView.class);
    target.messageContent = Utils.findRequiredViewAsType(source, R.id.message_content, "field 'messageContent'", TextView.class);
  }

  @Override
  public void unbind() {
    SystemMessageListAdapter.SystemMessageViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing, because target is set to null on
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeTextView = null;
    target.messageContent = null;
  }
}
