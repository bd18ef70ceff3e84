package com.belderix.android.activity;

/** ForgetPasswordActivity's phone field: the bind button follows the same rule as for the code field. */
class PhoneTextWatcher extends CodeTextWatcher {

    PhoneTextWatcher(ForgetPasswordActivity activity) {
        super(activity);
    }
}
