/*
 * Fills CircleCommentDialog's EditText and send TextView from an inflated layout and clears them
 * on unbind(), in the ButterKnife binding style. A missing or mistyped view makes the constructor
 * throw.
 */
package com.belderix.android.util;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;

public class CircleCommentDialog_ViewBinding implements Unbinder {
  private CircleCommentDialog target;

  public CircleCommentDialog_ViewBinding(CircleCommentDialog target, View source) {
    this.target = target;

    // Both lookups are required, so a layout without either ID fails here rather than later.
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
    target.sendText = Utils.findRequiredViewAsType(source, R.id.send_text, "field 'sendText'", TextView.class);
  }

  @Override
  public void unbind() {
    CircleCommentDialog target = this.target;
    // A second unbind() throws, because target is set to null before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.sendText = null;
  }
}
