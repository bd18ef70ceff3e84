/*
 * Looks up ShareCommentsActivity's back and commit text views, title, picture and article edit
 * box, and stores them in the activity's fields. No click handling is bound here, so the activity
 * must wire any taps itself. unbind clears the five fields and throws if the binding was already
 * cleared.
 */
package com.belderix.android.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;

public class ShareCommentsActivity_ViewBinding implements Unbinder {
  private ShareCommentsActivity target;

  public ShareCommentsActivity_ViewBinding(final ShareCommentsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once with an error naming this field if the id is missing or
    // the view is not a TextView.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", TextView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.picture = Utils.findRequiredViewAsType(source, R.id.picture, "field 'picture'", ImageView.class);
    target.etArticle = Utils.findRequiredViewAsType(source, R.id.et_article, "field 'etArticle'", EditText.class);
    target.commitBtn = Utils.findRequiredViewAsType(source, R.id.commit_btn, "field 'commitBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    ShareCommentsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.titleText = null;
    target.picture = null;
    target.etArticle = null;
    target.commitBtn = null;
  }
}
