/*
 * Binds the six views of an AddPregnantActivity to its fields by resource id, and nulls them again
 * on unbind through the ButterKnife Unbinder contract. Each lookup throws, naming the field, if
 * the id is missing or the view has another type. The field birthtimeLL maps to id birthtime and
 * birthdate to id birthdate, so the layout ids and field names differ in places.
 */
package com.belderix.android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belderix.android.R;

public class AddPregnantActivity_ViewBinding implements Unbinder {
  private AddPregnantActivity target;

  public AddPregnantActivity_ViewBinding(AddPregnantActivity target, View source) {
    this.target = target;

    target.goto_caculate_birthtime = Utils.findRequiredViewAsType(source, R.id.goto_caculate_birthtime, "field 'goto_caculate_birthtime'", TextView.class);
    target.commitButton = Utils.findRequiredViewAsType(source, R.id.button, "field 'commitButton'", Button.class);
    target.birthtimeLL = Utils.findRequiredViewAsType(source, R.id.birthtime, "field 'birthtimeLL'", LinearLayout.class);
    target.birthdate = Utils.findRequiredViewAsType(source, R.id.birthdate, "field 'birthdate'", TextView.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.backBtn, "field 'backBtn'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
  }

  @Override
  public void unbind() {
    AddPregnantActivity target = this.target;
    // Clearing target before nulling the fields makes unbind one-shot; a repeated call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goto_caculate_birthtime = null;
    target.commitButton = null;
    target.birthtimeLL = null;
    target.birthdate = null;
    target.backBtn = null;
    target.titleText = null;
  }
}
