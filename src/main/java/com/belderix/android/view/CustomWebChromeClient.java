/*
 * Forwards load progress (0 to 100) and page titles to an optional WebChromeListener after the
 * base class has handled them. With no listener set, both callbacks run only the base behavior.
 */
package com.belderix.android.view;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

// Chrome client that passes the page's load progress and title on to a listener.
public class CustomWebChromeClient extends WebChromeClient {
    private Context context;
    private WebChromeListener listener;

    public interface WebChromeListener {
        void onProgress(int progress);

        void onTitle(String title);
    }

    public CustomWebChromeClient(Context context) {
        this.context = context;
    }

    public void setListener(WebChromeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (listener != null) {
            listener.onProgress(newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // Null titles are dropped, so listeners can use the title without checking it.
        if (listener != null && title != null) {
            listener.onTitle(title);
        }
    }
}
