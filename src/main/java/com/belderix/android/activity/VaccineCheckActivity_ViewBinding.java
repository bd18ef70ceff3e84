/*
 * Binds the vaccine reminder layout to a VaccineCheckActivity. It casts thirteen views to the
 * activity's fields and sends clicks on the standard-height label to the activity's onClick. Any
 * required view that is missing or of the wrong type fails during construction. unbind may run
 * once: it nulls the fields, removes the click listener and forgets both the activity and the
 * label, and a second call throws.
 */
package com.belderix.android.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belderix.android.R;

public class VaccineCheckActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. Null means the bindings are already cleared.
   */
  private VaccineCheckActivity target;

  /**
   * Kept only so unbind can detach the click listener it installs.
   */
  private View standardHeightView;

  public VaccineCheckActivity_ViewBinding(final VaccineCheckActivity target, View source) {
    this.target = target;

    View view;
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.check_toolbar, "field 'mToolBar'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvNurse = Utils.findRequiredViewAsType(source, R.id.iv_nurse_drawable, "field 'mIvNurse'", ImageView.class);
    target.mTvNextCheckHint = Utils.findRequiredViewAsType(source, R.id.tv_next_check_hint, "field 'mTvNextCheckHint'", TextView.class);
    target.mTvDayHint = Utils.findRequiredViewAsType(source, R.id.tv_day_hint, "field 'mTvDayHint'", TextView.class);
    target.mTvCheckProjectTitle = Utils.findRequiredViewAsType(source, R.id.tv_check_project_title, "field 'mTvCheckProjectTitle'", TextView.class);
    target.mRvCheckProject = Utils.findRequiredViewAsType(source, R.id.rv_check_project, "field 'mRvCheckProject'", RecyclerView.class);
    target.mTvCheckTipsTitle = Utils.findRequiredViewAsType(source, R.id.tv_check_tips_title, "field 'mTvCheckTipsTitle'", TextView.class);
    target.mTvNoteDetail = Utils.findRequiredViewAsType(source, R.id.tv_note_detail, "field 'mTvNoteDetail'", TextView.class);
    target.mTvOralDetail = Utils.findRequiredViewAsType(source, R.id.tv_oral_care_detail, "field 'mTvOralDetail'", TextView.class);
    // One lookup serves both the field and the click handler. The description names both, so a
    // failure message points at either use.
    view = Utils.findRequiredView(source, R.id.tv_standard_height, "field 'mTvStandardHW' and method 'onClick'");
    target.mTvStandardHW = Utils.castView(view, R.id.tv_standard_height, "field 'mTvStandardHW'", TextView.class);
    standardHeightView = view;
    // Clicks pass through a debouncing listener, which drops a tap that arrives while an earlier
    // debounced click is still pending, then forwards the view to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvCheckTime = Utils.findRequiredViewAsType(source, R.id.tv_check_time, "field 'mTvCheckTime'", TextView.class);
    target.mTvLabelCheckTime = Utils.findRequiredViewAsType(source, R.id.tv_label_check_time, "field 'mTvLabelCheckTime'", TextView.class);
  }

  @Override
  public void unbind() {
    VaccineCheckActivity target = this.target;
    // Checked before anything is cleared, so a repeated unbind throws without touching the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mTvTitle = null;
    target.mIvNurse = null;
    target.mTvNextCheckHint = null;
    target.mTvDayHint = null;
    target.mTvCheckProjectTitle = null;
    target.mRvCheckProject = null;
    target.mTvCheckTipsTitle = null;
    target.mTvNoteDetail = null;
    target.mTvOralDetail = null;
    target.mTvStandardHW = null;
    target.mTvCheckTime = null;
    target.mTvLabelCheckTime = null;

    // Detaching the listener removes the label's hold on the activity through the inner class's
    // captured target.
    standardHeightView.setOnClickListener(null);
    standardHeightView = null;
  }
}
