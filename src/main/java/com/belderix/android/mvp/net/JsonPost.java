/*
 * Sends form POST requests through the shared Volley queue and hands back the body as a JSONObject
 * or, through sendForBean, as a Gson bean. send parses the raw string once and sends parse
 * failures down the same onError path as network failures, so callers get either onJson or
 * onError. sendForBean adds the status "0" check and Gson parsing on top of send and folds every
 * failure into one message string.
 */
package com.belderix.android.mvp.net;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.belderix.android.net.VolleyHelper;
import com.belderix.android.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

// Form POST with the app's headers whose answer is a JSON object carrying "status".
public final class JsonPost {
    /**
     * Text returned when there is no server text: network errors, non-JSON bodies, Gson failures,
     * and a missing or empty message field.
     */
    public static final String FAILED = "小二刚才走神了，您再试试";

    public interface Callback {
        // raw is the body, for Gson parsing into a bean
        void onJson(JSONObject json, String raw);

        void onError(VolleyError error);
    }

    public interface BeanListener<T> {
        void onBean(T bean);

        void onFailed(String message);
    }

    private JsonPost() {
    }

    // a status "0" answer parsed into type; otherwise the server's message, or FAILED
    public static <T> void sendForBean(String tag, Map<String, String> headers, Map<String, String> params,
                                       String url, final Class<T> type, final BeanListener<T> listener) {
        send(tag, headers, params, url, new Callback() {
            @Override
            public void onJson(JSONObject json, String raw) {
                // A status other than "0" is a server refusal; this includes a missing status, for
                // which optString gives "". Its message goes to the listener without the body
                // being parsed.
                if (!"0".equals(json.optString("status"))) {
                    listener.onFailed(message(json));
                    return;
                }
                try {
                    // Gson parses raw again rather than converting json, so the bean's own field
                    // names and annotations decide the mapping.
                    listener.onBean(new Gson().fromJson(raw, type));
                } catch (JsonSyntaxException e) {
                    listener.onFailed(FAILED);
                }
            }

            @Override
            public void onError(VolleyError error) {
                listener.onFailed(FAILED);
            }
        });
    }

    public static void send(String tag, final Map<String, String> headers, final Map<String, String> params,
                            String url, final Callback callback) {
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JSONObject json;
                try {
                    // A body that is not a JSON object, such as an HTML error page or an empty
                    // string, becomes a VolleyError, so callers handle it on the error path.
                    json = new JSONObject(response);
                } catch (JSONException e) {
                    callback.onError(new VolleyError("not json: " + e.getMessage()));
                    return;
                }
                callback.onJson(json, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.e("request failed: " + error);
                callback.onError(error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley reads this map to build the form-encoded POST body.
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                return headers;
            }
        };
        // The tag lets VolleyHelper.cancelRequests drop every pending request from the same
        // presenter.
        VolleyHelper.addRequest(request, tag);
    }

    // the server's message, or the standard retry text
    public static String message(JSONObject json) {
        String message = json.optString("message");
        return message.isEmpty() ? FAILED : message;
    }
}
