/*
 * Assigns ScoreGoodFragment's mRvContent from the content_recycler view in the given layout and
 * clears it again on unbind.
 */
package com.belderix.android.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;

public class ScoreGoodFragment_ViewBinding implements Unbinder {
  private ScoreGoodFragment target;

  public ScoreGoodFragment_ViewBinding(ScoreGoodFragment target, View source) {
    this.target = target;

    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.content_recycler, "field 'mRvContent'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ScoreGoodFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvContent = null;
  }
}
