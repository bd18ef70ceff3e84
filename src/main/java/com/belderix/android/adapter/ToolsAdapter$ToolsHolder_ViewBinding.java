/*
 * Attaches a ToolsHolder to its row views by id when constructed, and clears those references in
 * unbind, which may only be called once.
 */
package com.belderix.android.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;

public class ToolsAdapter$ToolsHolder_ViewBinding implements Unbinder {
  private ToolsAdapter.ToolsHolder target;

  public ToolsAdapter$ToolsHolder_ViewBinding(ToolsAdapter.ToolsHolder target, View source) {
    this.target = target;

    // toolContainer is a plain View, so findRequiredView is used without a type check; either
    // lookup throws if its id is missing from the layout.
    target.toolContainer = Utils.findRequiredView(source, R.id.container_tool, "field 'toolContainer'");
    target.ivToolIcon = Utils.findRequiredViewAsType(source, R.id.iv_tool_icon, "field 'ivToolIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    ToolsAdapter.ToolsHolder target = this.target;
    // Calling unbind again after the bindings are cleared throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolContainer = null;
    target.ivToolIcon = null;
  }
}
