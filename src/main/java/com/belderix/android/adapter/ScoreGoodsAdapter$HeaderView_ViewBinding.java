/*
 * Binds the header holder's two views from the inflated header layout and later clears them, so
 * the holder stops referencing views once unbind has run.
 */
package com.belderix.android.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;

public class ScoreGoodsAdapter$HeaderView_ViewBinding implements Unbinder {
  private ScoreGoodsAdapter.HeaderView holder;

  public ScoreGoodsAdapter$HeaderView_ViewBinding(ScoreGoodsAdapter.HeaderView holder,
      View source) {
    this.holder = holder;

    holder.tvGetMore = Utils.findRequiredViewAsType(source, R.id.tv_get_more_goods, "field 'tvGetMore'", TextView.class);
    holder.viewHeader = Utils.findRequiredView(source, R.id.rv_header, "field 'viewHeader'");
  }

  @Override
  public void unbind() {
    ScoreGoodsAdapter.HeaderView holder = this.holder;
    // A second unbind call throws here, because the first one already nulled the holder reference.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.tvGetMore = null;
    holder.viewHeader = null;
  }
}
