/*
 * Fills the four TextView fields of CircleCommentDeleteDialog from an inflated layout and clears
 * them again, in the ButterKnife binding style. The constructor looks up each view by ID, and
 * ButterKnife's findRequiredViewAsType throws if a view is missing or of the wrong type. unbind()
 * releases the target.
 */
package com.belderix.android.util;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;

public class CircleCommentDeleteDialog_ViewBinding implements Unbinder {
  private CircleCommentDeleteDialog target;

  public CircleCommentDeleteDialog_ViewBinding(CircleCommentDeleteDialog target, View source) {
    this.target = target;

    // The string argument names the field in any error message that findRequiredViewAsType raises.
    target.delete_textview = Utils.findRequiredViewAsType(source, R.id.delete_textview, "field 'delete_textview'", TextView.class);
    target.report_textview = Utils.findRequiredViewAsType(source, R.id.report_textview, "field 'report_textview'", TextView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", TextView.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
  }

  @Override
  public void unbind() {
    CircleCommentDeleteDialog target = this.target;
    // target is cleared before the fields, so a second unbind() call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.delete_textview = null;
    target.report_textview = null;
    target.delete = null;
    target.cancel = null;
  }
}
