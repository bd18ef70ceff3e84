/*
 * Fills the five view fields of GoodListAdapter.ViewHolder from an item view by resource ID, and
 * clears them again on unbind.
 */
package com.belderix.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;

public class GoodListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private GoodListAdapter.ViewHolder target;

    public GoodListAdapter$ViewHolder_ViewBinding(GoodListAdapter.ViewHolder target, View source) {
        this.target = target;
        // Each lookup is required and checked against the given class. ButterKnife throws
        // IllegalStateException when the ID is absent, using the quoted field name in the message.
        target.goodIcon = Utils.findRequiredViewAsType(source, R.id.goods_icon, "field 'goodIcon'", ImageView.class);
        target.goodTitle = Utils.findRequiredViewAsType(source, R.id.goods_title, "field 'goodTitle'", TextView.class);
        target.goodTag = Utils.findRequiredViewAsType(source, R.id.goods_tag, "field 'goodTag'", TextView.class);
        target.goodPrice = Utils.findRequiredViewAsType(source, R.id.goods_price, "field 'goodPrice'", TextView.class);
        target.youxuan_goodsitem = Utils.findRequiredViewAsType(source, R.id.youxuan_goodsitem, "field 'youxuan_goodsitem'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        GoodListAdapter.ViewHolder target = this.target;
        if (target == null) {
            return;
        }
        // Clearing target first makes a second unbind return early at the null check above.
        this.target = null;
        target.goodIcon = null;
        target.goodTitle = null;
        target.goodTag = null;
        target.goodPrice = null;
        target.youxuan_goodsitem = null;
    }

}
