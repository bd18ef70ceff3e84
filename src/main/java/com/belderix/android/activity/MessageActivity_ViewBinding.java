/*
 * Connects MessageActivity's view fields to views found by id under the given root view, and
 * clears them again on unbind. The constructor fills all twelve fields. findRequiredViewAsType
 * fails when a view is missing or has the wrong type, and its message names the quoted field. This
 * binding holds the activity in target until unbind releases it.
 */
package com.belderix.android.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;

public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  public MessageActivity_ViewBinding(MessageActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'title'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.backBtn, "field 'back'", ImageView.class);
    target.all_readed_button = Utils.findRequiredViewAsType(source, R.id.title_right_text, "field 'all_readed_button'", TextView.class);
    target.system_messages = Utils.findRequiredViewAsType(source, R.id.system_messages, "field 'system_messages'", LinearLayout.class);
    target.replyed_messages = Utils.findRequiredViewAsType(source, R.id.replyed_messages, "field 'replyed_messages'", LinearLayout.class);
    target.liked_messages = Utils.findRequiredViewAsType(source, R.id.liked_messages, "field 'liked_messages'", LinearLayout.class);
    target.supported_messages = Utils.findRequiredViewAsType(source, R.id.supported_messages, "field 'supported_messages'", LinearLayout.class);
    // include_title is bound as a plain View, so only its presence is checked, not its type.
    target.include_title = Utils.findRequiredView(source, R.id.include_title, "field 'include_title'");
    target.systemNum = Utils.findRequiredViewAsType(source, R.id.system_num, "field 'systemNum'", TextView.class);
    target.commentNum = Utils.findRequiredViewAsType(source, R.id.comment_getted_num, "field 'commentNum'", TextView.class);
    target.likedNum = Utils.findRequiredViewAsType(source, R.id.liked_num, "field 'likedNum'", TextView.class);
    target.approveNum = Utils.findRequiredViewAsType(source, R.id.approve_num, "field 'approveNum'", TextView.class);
  }

  /**
   * Works once per binding. target is cleared before the fields are nulled, so a second call
   * throws IllegalStateException. Afterwards, every bound field of the activity is null, so any
   * later code that touches them must check for null first.
   */
  @Override
  public void unbind() {
    MessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.back = null;
    target.all_readed_button = null;
    target.system_messages = null;
    target.replyed_messages = null;
    target.liked_messages = null;
    target.supported_messages = null;
    target.include_title = null;
    target.systemNum = null;
    target.commentNum = null;
    target.likedNum = null;
    target.approveNum = null;
  }
}
