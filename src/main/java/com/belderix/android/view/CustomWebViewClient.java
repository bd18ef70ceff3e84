/*
 * Decides per URL scheme whether the WebView keeps a link or an external app gets it through an
 * ACTION_VIEW intent, started from the stored context. The page callbacks report only the two ends
 * of a load. A listener therefore sees progress 0 when a page starts, then 100 followed by the
 * title when it finishes.
 */
package com.belderix.android.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

// Web view client that loads http(s) links in the same view, hands other schemes (tel:, weixin:
// ...) to the system, and reports page start (0) and finish (100) with the page title.
public class CustomWebViewClient extends WebViewClient {
    private Context context;
    private PageListener listener;

    public interface PageListener {
        void onProgress(int progress);

        void onTitle(String title);
    }

    public CustomWebViewClient(Context context) {
        this.context = context;
    }

    public void setListener(PageListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // A null URL, or one with no scheme, gives a null scheme and stays in the WebView.
        String scheme = url == null ? null : Uri.parse(url).getScheme();
        if (scheme == null || "http".equals(scheme) || "https".equals(scheme) || "file".equals(scheme)
                || "about".equals(scheme) || "data".equals(scheme) || "javascript".equals(scheme)) {
            // Returning false lets the WebView load the URL itself.
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK lets startActivity work when the context is not an Activity, such as the
            // application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // If no app can handle the scheme, the failure is only printed.
            e.printStackTrace();
        }
        // True in both cases tells the WebView not to load the URL itself, even when no app took
        // it.
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (listener != null) {
            listener.onProgress(0);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (listener != null) {
            listener.onProgress(100);
            // The title is read from the view at finish time; a null title is skipped while
            // progress 100 is still sent.
            String title = view.getTitle();
            if (title != null) {
                listener.onTitle(title);
            }
        }
    }
}
