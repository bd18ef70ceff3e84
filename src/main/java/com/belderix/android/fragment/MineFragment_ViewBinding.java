/*
 * Connects a MineFragment to its inflated layout. The constructor looks up each required view in
 * source and assigns ten of them to the fragment's fields. It routes clicks on fourteen views to
 * the fragment's single onClick(View) through debouncing listeners. Each click-target view is also
 * kept in a field of this object so that unbind() can later detach its listener. unbind() may run
 * only once after construction: it nulls the fragment's view fields and this object's references,
 * and a second call throws.
 */
package com.belderix.android.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belderix.android.R;
import com.belderix.android.view.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in here. unbind() sets it to null, and that null is how a
   * second unbind() is detected.
   */
  private MineFragment target;

  /**
   * Each click-target view is held only so unbind() can remove its listener. The avatar is also
   * stored in the fragment; the other thirteen are not.
   */
  private View viewIvAvatar;
  private View viewBtnSetting;
  private View viewGroupFans;
  private View viewGroupAttention;
  private View viewGroupPoints;
  private View viewBtnCutState;
  private View viewBtnMyComment;
  private View viewBtnMyPost;
  private View viewBtnCollections;
  private View viewBtnCoins;
  private View viewBtnTask;
  private View viewBtnGetUser;
  private View viewBtnShareApp;
  private View viewBtnScan;

  /**
   * Every lookup is required, so a missing id stops construction with an exception whose message
   * carries the quoted field or method description.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // The avatar is the only view that is both assigned to a fragment field and given a click
    // listener, so its description names both.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'onClick'");
    // castView checks that the found view really is a CircleImageView and fails with the
    // description message if it is not, instead of leaving a bad cast for later.
    target.mIvAvatar = Utils.castView(view, R.id.iv_avatar, "field 'mIvAvatar'", CircleImageView.class);
    viewIvAvatar = view;
    // DebouncingOnClickListener drops rapid repeat clicks and forwards the accepted one through
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every listener calls the same onClick(View), so the fragment has to tell the views apart
        // by the clicked view itself, for example by its id.
        target.onClick(clickedView);
      }
    });
    // Views that only display data are looked up and type-checked in one step and get no listener.
    target.mIvMineBg = Utils.findRequiredViewAsType(source, R.id.iv_mine_bg, "field 'mIvMineBg'", ImageView.class);
    target.mTvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'mTvSignature'", TextView.class);
    target.mTvBabyState = Utils.findRequiredViewAsType(source, R.id.tv_baby_state, "field 'mTvBabyState'", TextView.class);
    target.mTvLifeState = Utils.findRequiredViewAsType(source, R.id.tv_life_state, "field 'mTvLifeState'", TextView.class);
    target.mTvFansNum = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'mTvFansNum'", TextView.class);
    target.mTvAttentionNum = Utils.findRequiredViewAsType(source, R.id.tv_attention_num, "field 'mTvAttentionNum'", TextView.class);
    target.mTvPointNum = Utils.findRequiredViewAsType(source, R.id.tv_point_num, "field 'mTvPointNum'", TextView.class);
    target.mIvState = Utils.findRequiredViewAsType(source, R.id.iv_icon_state, "field 'mIvState'", ImageView.class);
    // The header container is kept as a plain View, so no type check is made on it.
    target.mContainerHeader = Utils.findRequiredView(source, R.id.container_header, "field 'mContainerHeader'");
    // From here on each view is bound only for clicks and has no fragment field. The local
    // variable view is reused for each lookup, and the matching field keeps the reference.
    view = Utils.findRequiredView(source, R.id.btn_setting, "method 'onClick'");
    viewBtnSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.group_fans, "method 'onClick'");
    viewGroupFans = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.group_attention, "method 'onClick'");
    viewGroupAttention = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.group_points, "method 'onClick'");
    viewGroupPoints = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cut_state, "method 'onClick'");
    viewBtnCutState = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_my_comment, "method 'onClick'");
    viewBtnMyComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_my_post, "method 'onClick'");
    viewBtnMyPost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_collections, "method 'onClick'");
    viewBtnCollections = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_coins, "method 'onClick'");
    viewBtnCoins = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_task, "method 'onClick'");
    viewBtnTask = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_get_user, "method 'onClick'");
    viewBtnGetUser = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share_app, "method 'onClick'");
    viewBtnShareApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_scan, "method 'onClick'");
    viewBtnScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Allowed once per binding. After it returns, the fragment's view fields are null and must not
   * be read.
   */
  @Override
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the rest of the work, so any later call fails at the check above.
    this.target = null;

    // Nulling the fragment's fields lets the fragment drop the old views.
    target.mIvAvatar = null;
    target.mIvMineBg = null;
    target.mTvSignature = null;
    target.mTvBabyState = null;
    target.mTvLifeState = null;
    target.mTvFansNum = null;
    target.mTvAttentionNum = null;
    target.mTvPointNum = null;
    target.mIvState = null;
    target.mContainerHeader = null;

    // Removing each listener detaches the anonymous listener, which reaches the fragment through
    // target, from its view. The view reference is then cleared too.
    viewIvAvatar.setOnClickListener(null);
    viewIvAvatar = null;
    viewBtnSetting.setOnClickListener(null);
    viewBtnSetting = null;
    viewGroupFans.setOnClickListener(null);
    viewGroupFans = null;
    viewGroupAttention.setOnClickListener(null);
    viewGroupAttention = null;
    viewGroupPoints.setOnClickListener(null);
    viewGroupPoints = null;
    viewBtnCutState.setOnClickListener(null);
    viewBtnCutState = null;
    viewBtnMyComment.setOnClickListener(null);
    viewBtnMyComment = null;
    viewBtnMyPost.setOnClickListener(null);
    viewBtnMyPost = null;
    viewBtnCollections.setOnClickListener(null);
    viewBtnCollections = null;
    viewBtnCoins.setOnClickListener(null);
    viewBtnCoins = null;
    viewBtnTask.setOnClickListener(null);
    viewBtnTask = null;
    viewBtnGetUser.setOnClickListener(null);
    viewBtnGetUser = null;
    viewBtnShareApp.setOnClickListener(null);
    viewBtnShareApp = null;
    viewBtnScan.setOnClickListener(null);
    viewBtnScan = null;
  }
}
