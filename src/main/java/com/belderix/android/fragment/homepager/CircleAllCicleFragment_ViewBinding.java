/*
 * Assigns CircleAllCicleFragment's list and two image fields from the inflated layout, requiring
 * each id to exist with the given type, and clears them on unbind. A second unbind throws
 * IllegalStateException because the first one nulls the target reference.
 */
package com.belderix.android.fragment.homepager;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;

public class CircleAllCicleFragment_ViewBinding implements Unbinder {
  private CircleAllCicleFragment target;

  public CircleAllCicleFragment_ViewBinding(CircleAllCicleFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.allcircle_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.nodata = Utils.findRequiredViewAsType(source, R.id.nodata, "field 'nodata'", ImageView.class);
    target.nosignal = Utils.findRequiredViewAsType(source, R.id.nosignal, "field 'nosignal'", ImageView.class);
  }

  @Override
  public void unbind() {
    CircleAllCicleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.nodata = null;
    target.nosignal = null;
  }
}
