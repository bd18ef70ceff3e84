/*
 * Connects the six view fields of a same-city circle row holder to the views with matching ids
 * inside the row: the icon, name, description, member count, topic count and join button. Each
 * lookup uses ButterKnife's required-view helper, which fails if an id is missing or has the wrong
 * view type. unbind nulls all six fields and drops the holder so the views can be released.
 */
package com.belderix.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;

public class CirclesInSameCityAdapter$CircleInSameCityViewHolder_ViewBinding implements Unbinder {
  private CirclesInSameCityAdapter.CircleInSameCityViewHolder target;

  public CirclesInSameCityAdapter$CircleInSameCityViewHolder_ViewBinding(CirclesInSameCityAdapter.CircleInSameCityViewHolder target,
      View source) {
    this.target = target;

    target.circle_icon = Utils.findRequiredViewAsType(source, R.id.circle_icon, "field 'circle_icon'", ImageView.class);
    target.circle_name = Utils.findRequiredViewAsType(source, R.id.circle_name, "field 'circle_name'", TextView.class);
    target.circle_description = Utils.findRequiredViewAsType(source, R.id.circle_description, "field 'circle_description'", TextView.class);
    target.people_count = Utils.findRequiredViewAsType(source, R.id.people_count, "field 'people_count'", TextView.class);
    target.topic_count = Utils.findRequiredViewAsType(source, R.id.topic_count, "field 'topic_count'", TextView.class);
    target.join_or_quite = Utils.findRequiredViewAsType(source, R.id.join_or_quite, "field 'join_or_quite'", TextView.class);
  }

  @Override
  public void unbind() {
    CirclesInSameCityAdapter.CircleInSameCityViewHolder target = this.target;
    // Clearing twice is treated as a usage error rather than ignored, since the target was already
    // dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circle_icon = null;
    target.circle_name = null;
    target.circle_description = null;
    target.people_count = null;
    target.topic_count = null;
    target.join_or_quite = null;
  }
}
