/*
 * Shows a recommendation page in a WebView and keeps the user inside it. initViews locks down the
 * view's settings, wires up three nested helpers and loads the backend address. The web client
 * loads http and https links in place and hands other schemes to other apps. The download listener
 * hands downloads to an app for the URL, and the chrome client drives the progress bar. The back
 * key and the back button both step through page history before closing, and pause and resume are
 * reported to StatisticalTools.
 */
package com.belderix.android.activity;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belderix.android.R;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.util.StatisticalTools;

public class RecommendActivity extends BaseActivity {

    @BindView(R.id.wv_recommend)
    WebView wvRecommend;
    @BindView(R.id.back_btn)
    Button backBtn;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.bar)
    ProgressBar bar;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_recommend);
    }

    @Override
    public void initViews() {
        super.initViews();
        titleText.setText("精彩推荐");
        backBtn.setVisibility(View.VISIBLE);
        // These bridge names are removed before JavaScript is enabled further down, so page script
        // won't see them if the platform registered them on the view.
        wvRecommend.removeJavascriptInterface("searchBoxJavaBridge_");
        wvRecommend.removeJavascriptInterface("accessibilityTraversal");
        wvRecommend.removeJavascriptInterface("accessibility");
        WebSettings webSettings = wvRecommend.getSettings();
        webSettings.setSavePassword(false);
        webSettings.setAllowFileAccess(false);
        // The two file-URL settings exist from API 16 (JELLY_BEAN), so they are set only there;
        // older versions keep only the setAllowFileAccess(false) above.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        // Each helper holds this activity; the chrome client reaches the bound bar field, so
        // binding must be done before any page loads.
        wvRecommend.setWebViewClient(new RecommendWebViewClient(this));
        wvRecommend.setDownloadListener(new RecommendDownloadListener(this));
        // WebChromeClient reports progress from 0 to 100, so a max of 100 lets the value go in
        // unscaled.
        bar.setMax(100);
        wvRecommend.setWebChromeClient(new RecommendChromeClient(this));
        String url       = "http://www.momapp.example/get_recommend.php";
        // The address passes through DeviceInfo.backendUrl before loading, and the view's page
        // history starts from this page.
        wvRecommend.loadUrl(com.belderix.android.net.DeviceInfo.backendUrl(url));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (wvRecommend.canGoBack()) {
                wvRecommend.goBack();
                return true;
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticalTools.fragmentOnPause("RecommendActivity");
        StatisticalTools.onPause(this, "Recommend");
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticalTools.fragmentOnResume("RecommendActivity");
        StatisticalTools.onResume(this, "Recommend");
    }

    @OnClick
    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.back_btn:
                if (wvRecommend.canGoBack()) {
                    wvRecommend.goBack();
                } else {
                    finish();
                }
                break;
        }
    }

    /** Keeps the page's links inside the screen. */
    static class RecommendWebViewClient extends android.webkit.WebViewClient {
        /**
         * Used to start other apps for links the view doesn't open itself.
         */
        private final RecommendActivity activity;

        RecommendWebViewClient(RecommendActivity activity) {
            this.activity = activity;
        }

        /**
         * Returns true for every URL, so the WebView never navigates on its own. http and https,
         * in any letter case, are loaded again in the same view. Anything else, such as a tel: or
         * mailto: link or a string with no scheme (where getScheme gives null), goes out as
         * ACTION_VIEW. When no app resolves it, the link is dropped without notice.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            android.net.Uri uri = android.net.Uri.parse(url);
            String scheme = uri.getScheme();
            if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                view.loadUrl(url);
                return true;
            }
            try {
                activity.startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW, uri));
            } catch (android.content.ActivityNotFoundException e) {
                // no app can open this link
            }
            return true;
        }
    }

    /** A recommended app's download opens in the browser. */
    static class RecommendDownloadListener implements android.webkit.DownloadListener {
        private final RecommendActivity activity;

        RecommendDownloadListener(RecommendActivity activity) {
            this.activity = activity;
        }

        /**
         * Only the URL is used; the user agent, disposition, MIME type and length are ignored, and
         * the system picks the app that opens the link.
         */
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            activity.startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url)));
        }
    }

    /** Shows the page's loading progress in the bar, hidden once loaded. */
    static class RecommendChromeClient extends android.webkit.WebChromeClient {
        private final RecommendActivity activity;

        RecommendChromeClient(RecommendActivity activity) {
            this.activity = activity;
        }

        /**
         * For example, 45 shows the bar at 45, and 100 sets it full and hides it; a later load
         * that reports below 100 shows it again.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            activity.bar.setProgress(newProgress);
            activity.bar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
        }
    }
}
