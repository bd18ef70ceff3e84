/*
 * Shows a web page in the Tencent X5 WebView, configured from intent extras: url, title, live to
 * show the refresh button, and shop to hide the back button and make system back leave at once.
 * onCreate finds the views and calls initview. initview first configures the WebView in onEnd,
 * then loads the url and installs a client that shows a progress dialog for each page, hands
 * payment and app-launch schemes to other apps, and records currentUrl. The back, close and
 * refresh buttons and system back all work from that history, and pause and resume are forwarded
 * to the WebView and its timers.
 */
package com.belderix.android.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.belderix.android.R;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.util.IOSProgressDialog;
import com.belderix.android.util.ViewUtil;
import com.belderix.android.view.RunningTextView;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * 直播间页面
 */
public class LiveActivity extends BaseActivity {
    private WebView webView;
    private IOSProgressDialog progressDialog;
    private ImageView backButton;
    private ImageView closeButton;
    private ImageView refreshButton;
    private RunningTextView titleView;
    /**
     * url is the raw extra. currentUrl is the page that refresh reloads; it is updated on each
     * in-page navigation and when going back.
     */
    private String url;
    private String title;
    private AutoRelativeLayout titleBar;
    /**
     * shopMode makes back leave the activity without walking the web history.
     */
    private boolean shopMode;
    private String currentUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden on entry and resizes the window when the keyboard opens, so
        // inputs on the page stay visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        Log.e("m110", "secontentviewstart");

        setContentView(R.layout.activity_live);
        Log.e("m110", "secontentview");
        titleBar = (AutoRelativeLayout) findViewById(R.id.title);
        webView = (WebView) findViewById(R.id.web_view);
        if (null == webView) {
            Log.e("m110", "webview==null");
        } else {
            Log.e("m110", "webview != null");
        }
        backButton = (ImageView) findViewById(R.id.web_view_back_btn);
        closeButton = (ImageView) findViewById(R.id.web_view_close_btn);
        refreshButton = (ImageView) findViewById(R.id.web_view_refresh_btn);
        titleView = (RunningTextView) findViewById(R.id.web_view_title);
        Log.e("m110", "initviewstart");
        initview();
        Log.e("m110", "initviewend");
    }

    public void initview() {
        // onEnd must run before the url is loaded, because it applies the WebView settings and
        // chrome client. When the X5 extension is missing, onEnd also opens the url externally and
        // finishes the activity.
        onEnd();
        progressDialog = new IOSProgressDialog(this, 0);
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        url = intent.getStringExtra("url");
        boolean live = intent.getBooleanExtra("live", false);
        shopMode = intent.getBooleanExtra("shop", false);
        if (live) {
            refreshButton.setVisibility(View.VISIBLE);
        }
        if (shopMode) {
            backButton.setVisibility(View.GONE);
        }
        // The title bar appears only when a title extra is given. With no url extra nothing is
        // loaded and currentUrl stays null.
        if (null != title) {
            titleBar.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
        if (null != url) {
            // The extra goes through DeviceInfo.backendUrl both for loading and for currentUrl, so
            // refresh reloads the same resolved address.
            webView.loadUrl(DeviceInfo.backendUrl(url));
            currentUrl = DeviceInfo.backendUrl(url);
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The dialog is shown only while the activity is not finishing, so no window is
                // attached to an activity that is closing.
                if (!LiveActivity.this.isFinishing())
                    progressDialog.show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if(url.startsWith("weixin://wap/pay?")){
                    Intent intent;
                    try {
                        intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else if (parseScheme(url)) {
                    Intent intent;
                    try {
                        intent = Intent.parseUri(url,
                                Intent.URI_INTENT_SCHEME);
                        // The parsed intent is limited to browsable handlers, and its component
                        // and selector are cleared, so the page cannot name a specific app
                        // component to start.
                        intent.addCategory("android.intent.category.BROWSABLE");
                        intent.setComponent(null);
                        intent.setSelector(null);
                        startActivity(intent);
                    } catch (Exception e) {
                        // If no app can handle the intent, the error is only printed. The method
                        // still returns true, so the page does not navigate.
                        e.printStackTrace();
                    }
                }else {
                    currentUrl = url;
                    return false;
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressDialog.cancel();
            }
        });
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
    }

    public boolean parseScheme(String url) {
       if (url.contains("alipays://platformapi")){
            return true;
        } else if(android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.M){
            if(url.contains("platformapi") && url.contains("startapp")){
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    private void onEnd() {
        // Removes the three named JavaScript interfaces from the page's reach, and the settings
        // below turn off file access from pages and from file URLs while keeping JavaScript on.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.removeJavascriptInterface("accessibility");

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(false);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
        settings.setSupportZoom(false);
        settings.setLoadsImagesAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDisplayZoomControls(true);
        // https 页面中只允许加载 http 的图片等被动内容, 不加载 http 脚本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

            Log.e("m110", "setpluginstatestart");

        Log.e("m110", "setpluginstateend");

        webView.setWebChromeClient(new WebChromeClient());
        Bundle data = new Bundle();
        data.putBoolean("standardFullScreen", true);
        data.putBoolean("supportLiteWnd", false);
        data.putInt("DefaultVideoScreen", 1);
        // Without the X5 extension, the raw url extra (not its backendUrl form) is opened in an
        // external viewer and the activity finishes; a failed launch is ignored. With the
        // extension, the video bundle built above is passed to it through invokeMiscMethod.
        if (null == webView.getX5WebViewExtension()) {
            // 没有 X5 内核时用系统浏览器打开
            try {
                Intent intent;
                intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(getIntent().getStringExtra("url")));
                startActivity(intent);
            } catch (Exception e) {
            }
            finish();
        } else {
            webView.getX5WebViewExtension().invokeMiscMethod(
                    "setVideoParams", data);
        }
    }

    @Override
    public void onBackPressed() {
        // Outside shop mode, back first steps through the web history, setting currentUrl to the
        // previous entry before goBack. With no history, or in shop mode, the WebView's child
        // views are removed and the activity closes.
        if (!shopMode) {
            if (webView.canGoBack()) {
                currentUrl = previousUrl();
                webView.goBack();
            } else {
                webView.removeAllViews();
                super.onBackPressed();
            }
        } else {
            webView.removeAllViews();
            super.onBackPressed();
        }
    }

    @Override
    public void setRootView() {

    }

    @Override
    protected void onDestroy() {
        // The progress dialog is dismissed first so that no window outlives the activity; then the
        // WebView is destroyed and the reference is dropped.
        ViewUtil.dismissIosProgressDialog(progressDialog);
        webView.destroy();
        webView = null;
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The back button mirrors system back but also hides the keyboard before finishing. Close
        // always finishes. Refresh reloads currentUrl rather than the url the activity was opened
        // with.
        switch (v.getId()) {
            case R.id.web_view_back_btn: {
                if (webView.canGoBack()) {
                    currentUrl = previousUrl();
                    webView.goBack();
                } else {
                    webView.removeAllViews();
                    hideKeyboard();
                    finish();
                }
                break;
            }

            case R.id.web_view_close_btn: {
                webView.removeAllViews();
                hideKeyboard();
                finish();
                break;
            }

            case R.id.web_view_refresh_btn: {
                webView.loadUrl(currentUrl);
                break;
            }

            default:
                break;
        }
    }

    private String previousUrl() {
        WebBackForwardList list = webView.copyBackForwardList();
        // Reads the entry just before the current one. Callers check canGoBack first, so the index
        // is at least 0; for example, a current index of 2 returns entry 1's url.
        return list.getItemAtIndex(list.getCurrentIndex() - 1).getUrl();
    }

    private void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden only when the input method is active and a focused view has a
            // window token. Any exception is logged and ignored.
            if (imm.isActive() && getCurrentFocus() != null) {
                if (getCurrentFocus().getWindowToken() != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        } catch (Exception e) {
            Log.e("110", "ProductDetailsActivity - hintKbTwo " + e.toString());
        }
    }

    @Override
    protected void onResume() {
        // The WebView's timers and page activity resume with the activity and pause when it
        // pauses, in matching order.
        webView.resumeTimers();
        webView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        webView.onPause();
        webView.pauseTimers();
        super.onPause();
    }
}
