/*
 * Connects an item holder to its row. The constructor stores nine views in the holder and wires
 * the three status tags (pending, purchased, no need) so a click calls the holder's onTagSelect.
 * These three tag views are also kept in this object, because unbind() must detach their click
 * listeners after it has cleared the holder's fields. Unbinding works only once.
 */
package com.belderix.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belderix.android.R;

public class PrepareListHeaderAdapter$PrepareItemHolder_ViewBinding implements Unbinder {
  private PrepareListHeaderAdapter.PrepareItemHolder target;

  /**
   * These three view references exist only so unbind() can still reach each tag view and remove
   * its listener after the holder's own field has been nulled.
   */
  private View pendingView;

  private View purchasedView;

  private View noNeedView;

  public PrepareListHeaderAdapter$PrepareItemHolder_ViewBinding(
      final PrepareListHeaderAdapter.PrepareItemHolder target, View source) {
    this.target = target;

    View view;
    target.mTvItemName = Utils.findRequiredViewAsType(source, R.id.tv_prepare_item_name, "field 'mTvItemName'", TextView.class);
    target.mIvNecessaryTag = Utils.findRequiredViewAsType(source, R.id.tag_item_necessary, "field 'mIvNecessaryTag'", ImageView.class);
    // The lookup and the cast are done in separate steps so the same plain View can both fill the
    // typed field and receive the listener.
    view = Utils.findRequiredView(source, R.id.tv_pending, "field 'mTvPending' and method 'onTagSelect'");
    target.mTvPending = Utils.castView(view, R.id.tv_pending, "field 'mTvPending'", TextView.class);
    pendingView = view;
    // The debouncing listener drops a click that arrives before the main thread has moved past the
    // previous one. This keeps a quick double tap from calling onTagSelect twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTagSelect(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_purchased, "field 'mTvPurchased' and method 'onTagSelect'");
    target.mTvPurchased = Utils.castView(view, R.id.tv_purchased, "field 'mTvPurchased'", TextView.class);
    purchasedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTagSelect(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_no_need, "field 'mTvNoNeed' and method 'onTagSelect'");
    target.mTvNoNeed = Utils.castView(view, R.id.tv_no_need, "field 'mTvNoNeed'", TextView.class);
    noNeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTagSelect(v);
      }
    });
    target.mTvSuggestNum = Utils.findRequiredViewAsType(source, R.id.tv_suggest_num, "field 'mTvSuggestNum'", TextView.class);
    target.mGroupDetail = Utils.findRequiredViewAsType(source, R.id.group_detail, "field 'mGroupDetail'", Group.class);
    target.mIvDetail = Utils.findRequiredViewAsType(source, R.id.iv_item_detail, "field 'mIvDetail'", ImageView.class);
    target.mTvItemDetailContent = Utils.findRequiredViewAsType(source, R.id.tv_item_detail_content, "field 'mTvItemDetailContent'", TextView.class);
  }

  @Override
  public void unbind() {
    PrepareListHeaderAdapter.PrepareItemHolder target = this.target;
    // The target is cleared before anything else, so a second call fails this check instead of
    // touching the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvItemName = null;
    target.mIvNecessaryTag = null;
    target.mTvPending = null;
    target.mTvPurchased = null;
    target.mTvNoNeed = null;
    target.mTvSuggestNum = null;
    target.mGroupDetail = null;
    target.mIvDetail = null;
    target.mTvItemDetailContent = null;

    // The listeners refer to the old holder, so they are removed from the views here. The views
    // themselves stay in the layout and would otherwise keep calling into a holder whose fields
    // are now null.
    pendingView.setOnClickListener(null);
    pendingView = null;
    purchasedView.setOnClickListener(null);
    purchasedView = null;
    noNeedView.setOnClickListener(null);
    noNeedView = null;
  }
}
