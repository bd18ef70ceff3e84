/*
 * Wires ContributeArticleActivity to its layout. The constructor looks up each view by id, assigns
 * it to the matching activity field, and routes clicks on the five clickable views to the
 * activity's single onClick. unbind reverses this: it clears the activity fields and removes the
 * click listeners. The activity is only referenced between the constructor and unbind, and unbind
 * can run only once.
 */
package com.belderix.android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belderix.android.R;
import com.belderix.android.view.richEdit.InterceptLinearLayout;
import com.belderix.android.view.richEdit.RichTextEditor;

public class ContributeArticleActivity_ViewBinding implements Unbinder {
  private ContributeArticleActivity target;

  /**
   * The clickable views are kept here as well as in the activity so that unbind can remove their
   * listeners after the activity fields are nulled.
   */
  private View backView;

  private View commitView;

  private View addPictureView;

  private View addCoverView;

  private View closeCoverView;

  /**
   * findRequiredView throws when an id is missing from the layout, and castView throws when the
   * view is not the declared type. A mismatched layout therefore fails here instead of leaving
   * null fields.
   */
  public ContributeArticleActivity_ViewBinding(final ContributeArticleActivity target, View source) {
    this.target = target;

    View view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onClick'");
    target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", Button.class);
    backView = view;
    // DebouncingOnClickListener drops a click that arrives before earlier clicks have been
    // re-enabled on the main thread. This keeps a fast double tap from calling onClick twice, for
    // example sending an article twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are looked up and cast in one step.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.commitBtn, "field 'commitBtn' and method 'onClick'");
    target.commitBtn = Utils.castView(view, R.id.commitBtn, "field 'commitBtn'", TextView.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.richText = Utils.findRequiredViewAsType(source, R.id.richText, "field 'richText'", RichTextEditor.class);
    target.lineIntercept = Utils.findRequiredViewAsType(source, R.id.line_intercept, "field 'lineIntercept'", InterceptLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_addPicture, "field 'imgAddPicture' and method 'onClick'");
    target.imgAddPicture = Utils.castView(view, R.id.img_addPicture, "field 'imgAddPicture'", ImageView.class);
    addPictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lineAddImg = Utils.findRequiredViewAsType(source, R.id.line_addImg, "field 'lineAddImg'", LinearLayout.class);
    target.lineRootView = Utils.findRequiredViewAsType(source, R.id.line_rootView, "field 'lineRootView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_add_cover, "field 'ivAddCover' and method 'onClick'");
    target.ivAddCover = Utils.castView(view, R.id.iv_add_cover, "field 'ivAddCover'", ImageView.class);
    addCoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etArticleTitle = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etArticleTitle'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_close_cover, "field 'ivCloseCover' and method 'onClick'");
    target.ivCloseCover = Utils.castView(view, R.id.iv_close_cover, "field 'ivCloseCover'", ImageView.class);
    closeCoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ContributeArticleActivity target = this.target;
    // A second unbind call throws here instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its reference to the activity before the activity's own fields are
    // cleared.
    this.target = null;

    target.backBtn = null;
    target.titleText = null;
    target.commitBtn = null;
    target.richText = null;
    target.lineIntercept = null;
    target.imgAddPicture = null;
    target.lineAddImg = null;
    target.lineRootView = null;
    target.ivAddCover = null;
    target.etArticleTitle = null;
    target.ivCloseCover = null;

    // Removing each listener means the views no longer hold the anonymous listeners, which capture
    // the activity.
    backView.setOnClickListener(null);
    backView = null;
    commitView.setOnClickListener(null);
    commitView = null;
    addPictureView.setOnClickListener(null);
    addPictureView = null;
    addCoverView.setOnClickListener(null);
    addCoverView = null;
    closeCoverView.setOnClickListener(null);
    closeCoverView = null;
  }
}
