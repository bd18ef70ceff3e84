/*
 * Looks up the three text views of a daily-task row into an IntegralTaskAdapter.ViewHolder and
 * nulls them on unbind, following ButterKnife's Unbinder contract.
 */
package com.belderix.android.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;

public class IntegralTaskAdapter$ViewHolder_ViewBinding implements Unbinder {
  private IntegralTaskAdapter.ViewHolder target;

  public IntegralTaskAdapter$ViewHolder_ViewBinding(IntegralTaskAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvTaskName = Utils.findRequiredViewAsType(source, R.id.tv_task_name, "field 'tvTaskName'", TextView.class);
    target.tvTaskIntegral = Utils.findRequiredViewAsType(source, R.id.tv_task_integral, "field 'tvTaskIntegral'", TextView.class);
    target.tvTaskAction = Utils.findRequiredViewAsType(source, R.id.tv_task_action, "field 'tvTaskAction'", TextView.class);
  }

  @Override
  public void unbind() {
    IntegralTaskAdapter.ViewHolder target = this.target;
    // The first unbind clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTaskName = null;
    target.tvTaskIntegral = null;
    target.tvTaskAction = null;
  }
}
