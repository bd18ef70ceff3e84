/*
 * Creates one Volley request queue on first use and adds each request with its tag, so
 * cancelRequests(tag) drops all pending requests that share that tag.
 */
package com.belderix.android.net;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

/**
 * The app's one Volley queue; requests are tagged so a screen can cancel its own.
 */
public class VolleyHelper {
    private static RequestQueue queue;

    /**
     * The method is synchronized so that concurrent first calls build only one queue.
     */
    private static synchronized RequestQueue getQueue() {
        if (queue == null) {
            // The HurlStack rewriter passes each request URL through DeviceInfo.backendUrl before
            // connecting, so callers keep their usual URLs.
            queue = Volley.newRequestQueue(DocApplication.getContext(), new HurlStack(new HurlStack.UrlRewriter() {
                @Override
                public String rewriteUrl(String originalUrl) {
                    return DeviceInfo.backendUrl(originalUrl);
                }
            }));
        }
        return queue;
    }

    public static void addRequest(Request<?> request, String tag) {
        request.setTag(tag);
        getQueue().add(request);
    }

    public static void cancelRequests(String tag) {
        getQueue().cancelAll(tag);
    }
}
