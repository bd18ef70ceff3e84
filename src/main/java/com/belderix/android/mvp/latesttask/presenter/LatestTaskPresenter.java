/*
 * Fetches the user's latest points task through JsonPost and passes the result to a
 * LatestTaskView. The view gets updateTaskIcon only for a status "0" answer with a non-empty
 * task_status. Every other answer, and every network or parse failure, ends in onNoData.
 */
package com.belderix.android.mvp.latesttask.presenter;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.belderix.android.mvp.latesttask.view.LatestTaskView;
import com.belderix.android.mvp.net.JsonPost;

import org.json.JSONObject;

import java.util.Map;

public class LatestTaskPresenter {
    private final LatestTaskView view;

    public LatestTaskPresenter(LatestTaskView view) {
        this.view = view;
    }

    public void request(Activity activity, Map<String, String> headers, Map<String, String> params, String url) {
        JsonPost.send("LatestTaskPresenter", headers, params, url, new JsonPost.Callback() {
            @Override
            public void onJson(JSONObject json, String raw) {
                String status = json.optString("status");
                String taskStatus = json.optString("task_status");
                // optString gives "" for an absent key, so a missing task_status falls to onNoData
                // with the server's status code. A failure passes an empty code instead, because
                // no server status exists.
                if ("0".equals(status) && !taskStatus.isEmpty()) {
                    view.updateTaskIcon(taskStatus);
                } else {
                    view.onNoData(status);
                }
            }

            @Override
            public void onError(VolleyError error) {
                view.onNoData("");
            }
        });
    }
}
