/*
 * Fills the four annotated view fields of SearchResultActivity from a source view when
 * constructed, and sets them back to null on unbind.
 */
package com.belderix.android.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;

public class SearchResultActivity_ViewBinding implements Unbinder {
  private SearchResultActivity target;

  public SearchResultActivity_ViewBinding(SearchResultActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type; the quoted
    // field name is used in that error.
    target.noSearchResultLl = Utils.findRequiredViewAsType(source, R.id.no_search_result_ll, "field 'noSearchResultLl'", LinearLayout.class);
    target.search_btn_back = Utils.findRequiredViewAsType(source, R.id.search_btn_back, "field 'search_btn_back'", TextView.class);
    target.search_result_et_input = Utils.findRequiredViewAsType(source, R.id.search_result_et_input, "field 'search_result_et_input'", EditText.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.search_result_iv_delete, "field 'ivDelete'", ImageView.class);
  }

  @Override
  public void unbind() {
    SearchResultActivity target = this.target;
    // The target is set to null below, so a second unbind call throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noSearchResultLl = null;
    target.search_btn_back = null;
    target.search_result_et_input = null;
    target.ivDelete = null;
  }
}
