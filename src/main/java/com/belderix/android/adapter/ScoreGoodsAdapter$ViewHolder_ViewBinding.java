/*
 * Looks up the four views of a goods card by id, stores them on the card holder, and nulls them
 * again on unbind. This must run before any binding, since binding writes through these fields.
 */
package com.belderix.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;

public class ScoreGoodsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ScoreGoodsAdapter.ViewHolder holder;

  public ScoreGoodsAdapter$ViewHolder_ViewBinding(ScoreGoodsAdapter.ViewHolder holder,
      View source) {
    this.holder = holder;

    // Each required lookup fails at once if the id is absent from the layout, and typed lookups
    // also fail if the view is not of the requested class.
    holder.itemContainer = Utils.findRequiredView(source, R.id.container_goods_item, "field 'itemContainer'");
    holder.ivGoodIcon = Utils.findRequiredViewAsType(source, R.id.good_icon, "field 'ivGoodIcon'", ImageView.class);
    holder.tvGoodTitle = Utils.findRequiredViewAsType(source, R.id.good_title, "field 'tvGoodTitle'", TextView.class);
    holder.tvGoodPrice = Utils.findRequiredViewAsType(source, R.id.good_price, "field 'tvGoodPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    ScoreGoodsAdapter.ViewHolder holder = this.holder;
    // Only the first unbind succeeds, since the reference is cleared then.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.itemContainer = null;
    holder.ivGoodIcon = null;
    holder.tvGoodTitle = null;
    holder.tvGoodPrice = null;
  }
}
