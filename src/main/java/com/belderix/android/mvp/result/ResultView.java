/*
 * Callback pair for showing a message, or reporting success with a message and JSON object.
 */
package com.belderix.android.mvp.result;

import org.json.JSONObject;

public interface ResultView {
    void showMessage(String msg);

    void successe(String message, JSONObject jb);
}
