/*
 * Recomputes the bind button's clickable state after each edit by reading both of the activity's
 * fields, not the edited text.
 */
package com.belderix.android.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.belderix.android.util.FormatUtil;

/** ForgetPasswordActivity: the bind button takes clicks once a code and a well-formed phone are typed. */
class CodeTextWatcher implements TextWatcher {
    private final ForgetPasswordActivity activity;

    CodeTextWatcher(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming makes blank input count as empty, e.g. a code of "  " with a valid phone leaves
        // the button unclickable.
        activity.bindButton.setClickable(activity.codeEdit.getText().toString().trim().length() > 0
                && FormatUtil.isMobileNO(activity.phoneEdit.getText().toString().trim()));
    }
}
