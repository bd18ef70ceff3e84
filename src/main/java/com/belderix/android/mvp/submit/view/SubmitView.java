package com.belderix.android.mvp.submit.view;

import com.belderix.android.util.PublicNet;

import org.json.JSONObject;

// Sending feedback (submit_advice.php); the answer carries the credited points.
public interface SubmitView extends PublicNet {
    void onSubmitSuccess(JSONObject data);

    void onSubmitFailure(String message);

    void showThanksDialog();
}
