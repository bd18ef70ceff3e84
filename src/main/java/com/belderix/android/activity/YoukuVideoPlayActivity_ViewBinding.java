/*
 * Wires the video-play screen's views into the activity's fields and routes taps on six of them to
 * the activity's single performClick handler. The constructor looks up each view by id in the
 * given root, type-checks it, and keeps the clickable ones in private fields. unbind reverses all
 * of it: it clears the activity's fields and detaches the listeners, and it may run only once.
 */
package com.belderix.android.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belderix.android.R;
import com.belderix.android.view.CircleImageView;

public class YoukuVideoPlayActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private YoukuVideoPlayActivity target;

  /**
   * The six private View fields exist only so unbind can remove the listeners attached in the
   * constructor.
   */
  private View backBtnView;

  private View authorInfoView;

  private View videoSupportView;

  private View videoShareView;

  private View hotNosiganlView;

  private View videoInforFaildUiView;

  /**
   * Butter Knife's Utils throws if a required id is missing or the view has the wrong type; the
   * quoted text names the field and method in that error message.
   */
  public YoukuVideoPlayActivity_ViewBinding(final YoukuVideoPlayActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.result_backBtn, "field 'backBtn' and method 'performClick'");
    target.backBtn = Utils.castView(view, R.id.result_backBtn, "field 'backBtn'", ImageView.class);
    backBtnView = view;
    // The debouncing listener drops a second tap that arrives before the first one's handling is
    // reset, so quick double taps call performClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls the same method with the tapped view, so performClick must
        // tell them apart by the view's id.
        target.performClick(p0);
      }
    });
    // Views with no click handler are fetched and cast in one step and are not kept in this class.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.result_titleText, "field 'titleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.author_info, "field 'authorInfo' and method 'performClick'");
    target.authorInfo = Utils.castView(view, R.id.author_info, "field 'authorInfo'", ConstraintLayout.class);
    authorInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.performClick(p0);
      }
    });
    target.authorIcon = Utils.findRequiredViewAsType(source, R.id.video_author, "field 'authorIcon'", CircleImageView.class);
    target.authorName = Utils.findRequiredViewAsType(source, R.id.video_author_name, "field 'authorName'", TextView.class);
    target.videoWatchNum = Utils.findRequiredViewAsType(source, R.id.video_watch_num, "field 'videoWatchNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.video_support_num, "field 'videoSupport' and method 'performClick'");
    target.videoSupport = Utils.castView(view, R.id.video_support_num, "field 'videoSupport'", TextView.class);
    videoSupportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.performClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_share_num, "field 'videoShare' and method 'performClick'");
    target.videoShare = Utils.castView(view, R.id.video_share_num, "field 'videoShare'", TextView.class);
    videoShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.performClick(p0);
      }
    });
    target.hotRecyclerView = Utils.findRequiredViewAsType(source, R.id.hot_video_recyclerview_inplay, "field 'hotRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.video_hot_inplay_nosignal, "field 'hotNosiganl' and method 'performClick'");
    target.hotNosiganl = Utils.castView(view, R.id.video_hot_inplay_nosignal, "field 'hotNosiganl'", LinearLayout.class);
    hotNosiganlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.performClick(p0);
      }
    });
    target.videoIdError = Utils.findRequiredViewAsType(source, R.id.video_id_error, "field 'videoIdError'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.video_info_faild, "field 'videoInforFaildUi' and method 'performClick'");
    target.videoInforFaildUi = Utils.castView(view, R.id.video_info_faild, "field 'videoInforFaildUi'", FrameLayout.class);
    videoInforFaildUiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.performClick(p0);
      }
    });
    target.normalContainer = Utils.findRequiredViewAsType(source, R.id.normalParentContainer, "field 'normalContainer'", FrameLayout.class);
    target.fullContainer = Utils.findRequiredViewAsType(source, R.id.full_video_container, "field 'fullContainer'", FrameLayout.class);
    // titleBar is bound as a plain View, so no cast is applied.
    target.titleBar = Utils.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
  }

  @Override
  public void unbind() {
    YoukuVideoPlayActivity target = this.target;
    // A second unbind call fails here instead of silently re-clearing fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields releases its references to the view tree.
    target.backBtn = null;
    target.titleText = null;
    target.authorInfo = null;
    target.authorIcon = null;
    target.authorName = null;
    target.videoWatchNum = null;
    target.videoSupport = null;
    target.videoShare = null;
    target.hotRecyclerView = null;
    target.hotNosiganl = null;
    target.videoIdError = null;
    target.videoInforFaildUi = null;
    target.normalContainer = null;
    target.fullContainer = null;
    target.titleBar = null;

    // Removing each listener drops the anonymous objects that still reference the activity through
    // the captured target.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    authorInfoView.setOnClickListener(null);
    authorInfoView = null;
    videoSupportView.setOnClickListener(null);
    videoSupportView = null;
    videoShareView.setOnClickListener(null);
    videoShareView = null;
    hotNosiganlView.setOnClickListener(null);
    hotNosiganlView = null;
    videoInforFaildUiView.setOnClickListener(null);
    videoInforFaildUiView = null;
  }
}
