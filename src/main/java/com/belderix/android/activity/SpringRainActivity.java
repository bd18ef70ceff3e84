/*
 * Shows an online consultation page in a WebView, under a title bar with back and close buttons
 * and beside a refresh panel that takes the WebView's place whenever loading cannot go on.
 * initWidget builds the preference helper and the WebView settings. initData then installs the
 * chrome and view clients and picks the first URL from a stored token and an intent extra. The
 * field currentUrl is shared by initData, the refresh handler and the link interceptor, and it is
 * what the refresh button reloads. Each visibility toggle shows one of the WebView and the refresh
 * panel and hides the other.
 */
package com.belderix.android.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomButtonsController;

import butterknife.BindView;

import com.belderix.android.R;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.util.LogUtils;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.ToastUtils;
import com.zhy.autolayout.AutoRelativeLayout;

public class SpringRainActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.web_view_title)
    TextView webViewTitle;
    @BindView(R.id.web_view_progress_bar)
    ProgressBar webViewProgressBar;
    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;
    @BindView(R.id.iv_failed)
    ImageView ivFailed;
    @BindView(R.id.refresh_root)
    AutoRelativeLayout refreshRoot;
    @BindView(R.id.title_layout)
    AutoRelativeLayout titleLayout;
    @BindView(R.id.web_view_back_btn)
    ImageView webViewBackBtn;
    @BindView(R.id.web_view_close_btn)
    ImageView webViewCloseBtn;
    @BindView(R.id.wv_spring_content)
    WebView wv_spring_content;

    /**
     * Read from preferences under "chunyu_token". When it is empty, initData shows the refresh
     * panel instead of loading a page.
     */
    private String chunyuToken;
    /**
     * The URL the refresh button reloads. While it still equals the token-less base URL, the
     * refresh handler rebuilds that URL with a freshly read token instead.
     */
    private String currentUrl;
    /**
     * Created in initWidget. initData and the refresh handler read the token through it, so they
     * depend on initWidget having run first.
     */
    private SharedPreferencesHelper preferencesHelper;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_spring_rain);
    }

    @Override
    public void initWidget() {
        super.initWidget();

        preferencesHelper = new SharedPreferencesHelper(this);
        webViewTitle.setText("在线问诊");

        // Settings are applied here, before any loadUrl call in this class can run.
        configureWebSettings();
        webViewBackBtn.setOnClickListener(this);
        webViewCloseBtn.setOnClickListener(this);
        ivRefresh.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();

        // The clients are installed before the first loadUrl below, so progress, link and error
        // callbacks already cover the first page.
        initWebChromeClient();
        initWebViewClient();

        // Sets the bar maximum to 100, the same 0 to 100 range WebChromeClient reports, so
        // onProgressChanged can pass its value straight through.
        onEnd();

        chunyuToken = preferencesHelper.getString("chunyu_token");
        // The page comes from the launching intent. With a token present, that URL goes through
        // DeviceInfo.backendUrl, and the token itself is not appended here.
        String chunyuURL = getIntent().getStringExtra("ChunyuURL");
        LogUtils.i("springrain00", chunyuURL + "------");
        if (!TextUtils.isEmpty(chunyuToken)) {
            currentUrl = DeviceInfo.backendUrl(chunyuURL);
            // When offline, only a toast is shown: the WebView is not hidden and nothing is
            // loaded.
            if (DeviceInfo.isNetworkConnected(this)) {
                wv_spring_content.loadUrl(currentUrl);
            } else {
                ToastUtils.showShort(this, R.string.network_failure);
            }
        } else {
            // Without a token, currentUrl holds the base question URL with an empty token
            // parameter. onClick compares against this same literal to know it must read the token
            // again before loading.
            currentUrl = "http://www.host.example/chunyu_qa.php?chunyu_token=";
            wv_spring_content.setVisibility(View.GONE);
            refreshRoot.setVisibility(View.VISIBLE);
        }
    }

    private void onEnd() {
        webViewProgressBar.setMax(100);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_refresh:
                // Two refresh paths. The token-less base URL is rebuilt with whatever token
                // preferences now hold and sent through backendUrl. Any other currentUrl is
                // reloaded as is. currentUrl is not updated here, so the first path repeats until
                // a link click replaces it, and offline keeps the refresh panel up.
                if ("http://www.host.example/chunyu_qa.php?chunyu_token=".equals(currentUrl)) {
                    if (DeviceInfo.isNetworkConnected(SpringRainActivity.this)) {
                        refreshRoot.setVisibility(View.GONE);
                        wv_spring_content.setVisibility(View.VISIBLE);
                        // Read again because a token may have been saved since initData ran. If it
                        // is still empty, the base URL is loaded with an empty token.
                        chunyuToken = preferencesHelper.getString("chunyu_token");
                        wv_spring_content.loadUrl(DeviceInfo.backendUrl("http://www.host.example/chunyu_qa.php?chunyu_token=" + chunyuToken));
                    } else {
                        wv_spring_content.setVisibility(View.GONE);
                        refreshRoot.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (DeviceInfo.isNetworkConnected(SpringRainActivity.this)) {
                        refreshRoot.setVisibility(View.GONE);
                        wv_spring_content.setVisibility(View.VISIBLE);
                        wv_spring_content.loadUrl(currentUrl);
                    } else {
                        wv_spring_content.setVisibility(View.GONE);
                        refreshRoot.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.web_view_back_btn:
                back();
                break;
            case R.id.web_view_close_btn:
                closeActivity();
                break;
            default:
                break;
        }
    }

    private void closeActivity() {
        if (this instanceof Activity) {
            finish();
        }
    }

    /**
     * Walks back through the WebView history when it can, otherwise closes the activity. Both the
     * hardware back key and the title bar back button come here. Returns at once when the WebView
     * field is null, as it is after the view binding is unbound.
     */
    public void back() {
        if (wv_spring_content == null) {
            return;
        }
        if (wv_spring_content.canGoBack()) {
            wv_spring_content.goBack();
        } else {
            closeActivity();
        }
    }

    private void initWebViewClient() {
        wv_spring_content.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.e("CircleWebView=========url" + url);
                // A null URL returns false, leaving the load to the WebView itself.
                if (url == null) {
                    return false;
                }
                try {
                    // These schemes are sent out as an ACTION_VIEW intent and returning true keeps
                    // the WebView on the current page.
                    if (url.startsWith("weixin://")
                            || url.startsWith("alipays://")
                            || url.startsWith("mailto:")
                            || url.startsWith("tel:")
                            || url.startsWith("dianping://")
                    ) {

                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) { //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                    e.printStackTrace();
                    return true;//没有安装该app时，返回true，表示拦截自定义链接，但不跳转，避免弹出上面的错误页面
                }
                // Recorded before loading, so a later refresh retries the page the user navigated
                // to rather than the first one.
                currentUrl = url;

                view.loadUrl(url);
                // Loading here and returning true keeps every other navigation inside this
                // WebView.
                return true;
            }


            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                LogUtils.e("====================asfdsa================" + url);
                if (DeviceInfo.isNetworkConnected(SpringRainActivity.this)) {
                    refreshRoot.setVisibility(View.GONE);
                    wv_spring_content.setVisibility(View.VISIBLE);
                } else {
                    wv_spring_content.setVisibility(View.GONE);
                    refreshRoot.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                LogUtils.e("CircleWebView==onReceivedError===url" + failingUrl);
                wv_spring_content.setVisibility(View.GONE);
                refreshRoot.setVisibility(View.VISIBLE);
            }
        });

    }

    private void initWebChromeClient() {
        wv_spring_content.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                webViewProgressBar.setVisibility(View.VISIBLE);
                webViewProgressBar.setProgress(newProgress);
                if (newProgress >= 100) {
                    webViewProgressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // A callback still waiting from an earlier chooser is answered with null before it
                // is replaced, so that request is closed rather than left pending.
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
                uploadMessage = filePathCallback;

                Intent intent = fileChooserParams.createIntent();
                // The picker is limited to images by overwriting the type of the intent built from
                // the page's chooser parameters.
                intent.setType("image/*");
                try {
                    startActivityForResult(intent, REQUEST_SELECT_FILE);
                } catch (ActivityNotFoundException e) {
                    uploadMessage = null;
                    Toast.makeText(getBaseContext(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                    return false;
                }
                return true;
            }
        });
    }

    /**
     * Set in onShowFileChooser and cleared once onActivityResult has delivered a result, so each
     * callback fires once.
     */
    public ValueCallback<Uri[]> uploadMessage;
    public static final int REQUEST_SELECT_FILE = 100;
    /**
     * Used only by the request-code-2 branch below API 21, where it is given a single Uri, or
     * null.
     */
    private ValueCallback<Uri> legacyUploadCallback;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On API 21 and above, only REQUEST_SELECT_FILE results with a pending callback are
        // handled. parseResult turns the result code and intent into a Uri array, or null on
        // cancel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode != REQUEST_SELECT_FILE || uploadMessage == null) {
                return;
            }
            uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            uploadMessage = null;
        } else if (requestCode == 2) {
            if (legacyUploadCallback == null) {
                return;
            }
            Uri result = null;
            if (data != null && resultCode == RESULT_OK) {
                result = data.getData();
            }
            legacyUploadCallback.onReceiveValue(result);
            legacyUploadCallback = null;
        } else {
            Toast.makeText(getBaseContext(), "Failed to Upload Image", Toast.LENGTH_LONG).show();
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void configureWebSettings() {
        wv_spring_content.removeJavascriptInterface("searchBoxJavaBridge_");
        wv_spring_content.removeJavascriptInterface("accessibilityTraversal");
        wv_spring_content.removeJavascriptInterface("accessibility");
        WebSettings webSettings = wv_spring_content.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSavePassword(false);
        webSettings.setAllowFileAccess(false);
        // These two setters exist from API 16 on, so older devices skip them.
        if (Build.VERSION.SDK_INT >= 16) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        webSettings.setSupportZoom(false);
        webSettings.setUseWideViewPort(false);
        webSettings.setBuiltInZoomControls(false);

        // From API 11 the zoom controls setting is used. Older versions reach the WebView's zoom
        // buttons controller by reflection to hide it, and a failure there is only printed.
        if (Build.VERSION.SDK_INT >= 11) {
            webSettings.setDisplayZoomControls(true);
        } else {
            // set display zoom controller hide
            try {
                // use java reflect to avoid compile exception
                ((ZoomButtonsController) Class.forName("android.webkit.WebView").getMethod("getZoomButtonsController")
                        .invoke(wv_spring_content)).setVisible(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (Build.VERSION.SDK_INT >= 21) {
            // Compatibility mode lets a secure page load some insecure content, as the WebView
            // decides, instead of blocking all of it.
            wv_spring_content.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    @Override
    protected void onResume() {
        // Page timing starts before super.onResume and ends before super.onPause, keyed by this
        // activity's class name.
        StatisticalTools.onPageStart(getComponentName().getClassName());
        super.onResume();
    }

    @Override
    protected void onPause() {
        StatisticalTools.onPageEnd(getComponentName().getClassName());
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed, so it walks the WebView history before leaving. Other keys get
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
