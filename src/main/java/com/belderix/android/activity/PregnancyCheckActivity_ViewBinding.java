/*
 * Connects a PregnancyCheckActivity's fields to the views of its layout and disconnects them
 * again. The constructor finds each view by id in the given source view, casts it to the field's
 * type and assigns it. ButterKnife's required lookups throw if a view is missing, and the
 * description string names the field. The view with id tv_standard_height also gets a click
 * listener that forwards to the activity's onClick. Call unbind once after construction: it clears
 * every field and the listener, and a second call throws.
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

public class PregnancyCheckActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the activity's fields; nulling it marks the binding as used up.
   */
  private PregnancyCheckActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View clickView;

  public PregnancyCheckActivity_ViewBinding(final PregnancyCheckActivity target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.check_toolbar, "field 'mToolBar'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvNurse = Utils.findRequiredViewAsType(source, R.id.iv_nurse_drawable, "field 'mIvNurse'", ImageView.class);
    target.mTvNextCheckHint = Utils.findRequiredViewAsType(source, R.id.tv_next_check_hint, "field 'mTvNextCheckHint'", TextView.class);
    target.mTvDayHint = Utils.findRequiredViewAsType(source, R.id.tv_day_hint, "field 'mTvDayHint'", TextView.class);
    target.mTvCheckProjectTitle = Utils.findRequiredViewAsType(source, R.id.tv_check_project_title, "field 'mTvCheckProjectTitle'", TextView.class);
    target.mRvCheckProject = Utils.findRequiredViewAsType(source, R.id.rv_check_project, "field 'mRvCheckProject'", RecyclerView.class);
    target.mTvCheckTipsTitle = Utils.findRequiredViewAsType(source, R.id.tv_check_tips_title, "field 'mTvCheckTipsTitle'", TextView.class);
    target.mTvNoteDetail = Utils.findRequiredViewAsType(source, R.id.tv_note_detail, "field 'mTvNoteDetail'", TextView.class);
    target.mTvOralDeatil = Utils.findRequiredViewAsType(source, R.id.tv_oral_care_detail, "field 'mTvOralDeatil'", TextView.class);
    // This view is both a field and a click target, so it is found once and then cast separately
    // for the field.
    clickView = Utils.findRequiredView(source, R.id.tv_standard_height, "field 'mTvOralTest' and method 'onClick'");
    target.mTvOralTest = Utils.castView(clickView, R.id.tv_standard_height, "field 'mTvOralTest'", TextView.class);
    // ButterKnife's debouncing listener drops clicks that come in quick succession, so onClick
    // does not run twice for a double tap.
    clickView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View source) {
            target.onClick(source);
        }
    });
    target.mTvCheckTime = Utils.findRequiredViewAsType(source, R.id.tv_check_time, "field 'mTvCheckTime'", TextView.class);
    target.mTvLabelCheckTime = Utils.findRequiredViewAsType(source, R.id.tv_label_check_time, "field 'mTvLabelCheckTime'", TextView.class);
  }

  @Override
  public void unbind() {
    PregnancyCheckActivity target = this.target;
    // Reading target before clearing it lets a repeated unbind fail loudly instead of nulling
    // fields twice.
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
    target.mTvOralDeatil = null;
    target.mTvOralTest = null;
    target.mTvCheckTime = null;
    target.mTvLabelCheckTime = null;

    // Removing the listener drops the anonymous class's hold on the activity, so the listener
    // cannot keep it alive.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
