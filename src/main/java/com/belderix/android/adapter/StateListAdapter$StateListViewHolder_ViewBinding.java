/*
 * Finds the six views of a life-stage row by id, stores them on the row holder, and clears them on
 * unbind. The holder constructor uses list_imageview, change_imageview and state_list_container
 * right after this lookup, so each must resolve or construction fails before those calls.
 */
package com.belderix.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;
import com.belderix.android.view.CircleImageView;

public class StateListAdapter$StateListViewHolder_ViewBinding implements Unbinder {
  private StateListAdapter.StateListViewHolder holder;

  public StateListAdapter$StateListViewHolder_ViewBinding(StateListAdapter.StateListViewHolder holder,
      View source) {
    this.holder = holder;

    // state_icon is fetched as CircleImageView, so the layout must use that class for this id.
    holder.state_list_item_state_icon = Utils.findRequiredViewAsType(source, R.id.state_icon, "field 'state_list_item_state_icon'", CircleImageView.class);
    holder.state_name = Utils.findRequiredViewAsType(source, R.id.state_name, "field 'state_name'", TextView.class);
    holder.state_info = Utils.findRequiredViewAsType(source, R.id.state_info, "field 'state_info'", TextView.class);
    holder.list_imageview = Utils.findRequiredViewAsType(source, R.id.list_imageview, "field 'list_imageview'", ImageView.class);
    holder.change_imageview = Utils.findRequiredViewAsType(source, R.id.change_imageview, "field 'change_imageview'", ImageView.class);
    // The container is the view that receives the row's click listener in the holder constructor.
    holder.state_list_container = Utils.findRequiredViewAsType(source, R.id.state_list_container, "field 'state_list_container'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    StateListAdapter.StateListViewHolder holder = this.holder;
    // Only the first unbind succeeds; later calls throw because the holder is already cleared.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.state_list_item_state_icon = null;
    holder.state_name = null;
    holder.state_info = null;
    holder.list_imageview = null;
    holder.change_imageview = null;
    holder.state_list_container = null;
  }
}
