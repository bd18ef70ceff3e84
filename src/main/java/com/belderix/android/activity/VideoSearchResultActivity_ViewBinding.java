/*
 * Connects the activity's bound fields to views found under the given source view and sends clicks
 * on the back button and on the no-signal view to performClick. Each lookup throws if its id is
 * missing, and the quoted text names the field or method involved. unbind clears every bound field
 * and both click listeners. It may be called only once.
 */
package com.belderix.android.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belderix.android.R;

public class VideoSearchResultActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the null check there turns a second call into an IllegalStateException.
   */
  private VideoSearchResultActivity target;

  /**
   * Kept, like nosignalView, only so unbind can remove the click listener it set.
   */
  private View backBtnView;

  private View nosignalView;

  public VideoSearchResultActivity_ViewBinding(final VideoSearchResultActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.result_backBtn, "field 'backBtn' and method 'performClick'");
    target.backBtn = view;
    backBtnView = view;
    // ButterKnife's debouncing listener filters out rapid repeated clicks, so one tap does not
    // call performClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.performClick(v);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.result_titleText, "field 'titleText'", TextView.class);
    target.resultRecyclerVeiw = Utils.findRequiredViewAsType(source, R.id.search_result_recyclerview, "field 'resultRecyclerVeiw'", RecyclerView.class);
    target.resultNodata = Utils.findRequiredView(source, R.id.search_result_nodata, "field 'resultNodata'");
    view = Utils.findRequiredView(source, R.id.search_result_nosignal, "field 'resultNosignal' and method 'performClick'");
    target.resultNosignal = view;
    nosignalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.performClick(v);
      }
    });
    target.nodataTextview = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'nodataTextview'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is nulled, so the rest of the method can
    // still clear its fields.
    VideoSearchResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.titleText = null;
    target.resultRecyclerVeiw = null;
    target.resultNodata = null;
    target.resultNosignal = null;
    target.nodataTextview = null;

    // Removing the listeners drops the anonymous classes' hold on the activity.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    nosignalView.setOnClickListener(null);
    nosignalView = null;
  }
}
