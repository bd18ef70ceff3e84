/*
 * Fills StateListActivity's recycler view, manager button and transparent overlay fields from the
 * source view, and nulls them on unbind. The overlay comes from findRequiredView without a type
 * check because its field is a plain View. unbind throws if it is called twice.
 */
package com.belderix.android.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;

public class StateListActivity_ViewBinding implements Unbinder {
  private StateListActivity target;

  public StateListActivity_ViewBinding(StateListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.statelist_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.tomanager = Utils.findRequiredViewAsType(source, R.id.tomanger, "field 'tomanager'", LinearLayout.class);
    target.transparent_part = Utils.findRequiredView(source, R.id.transparent_part, "field 'transparent_part'");
  }

  @Override
  public void unbind() {
    StateListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tomanager = null;
    target.transparent_part = null;
  }
}
