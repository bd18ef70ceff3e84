/*
 * Binds ChangeFeedingPlanActivity's back button, title and list by id, and routes back-button
 * clicks to the activity's onClick. unbind clears the fields and detaches the listener kept in
 * backBtnView, and it can run only once.
 */
package com.belderix.android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belderix.android.R;

public class ChangeFeedingPlanActivity_ViewBinding implements Unbinder {
  private ChangeFeedingPlanActivity target;

  private View backBtnView;

  public ChangeFeedingPlanActivity_ViewBinding(final ChangeFeedingPlanActivity target,
      View source) {
    this.target = target;

    View view;
    // The back button is looked up without a type first because the same view is needed both as
    // the cast field and as the click target kept in backBtnView.
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onClick'");
    target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", Button.class);
    backBtnView = view;
    // DebouncingOnClickListener ignores further clicks that follow a handled one in quick
    // succession, so rapid taps on back reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChangeFeedingPlanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.titleText = null;
    target.recyclerView = null;

    // The listener is detached through the saved view because the activity's own field has already
    // been nulled above.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
