package com.belderix.android.mvp.setstatus.view;

// Personalised-settings flag of a user ("0" none yet, "1" done).
public interface ValidateCodeView {
    // the server's is_set flag
    void onSetStatus(String setFlag);

    // the server could not answer: route by the stored flag instead
    void checkSetStatus();
}
