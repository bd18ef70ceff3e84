/*
 * Shows a server-hosted page in a WebView below a back button. initWidget sets the title, the back
 * button and the WebView settings. initData loads the page only when a network is present and
 * shows a toast otherwise. The system back key walks back through page history before leaving, and
 * onDestroy releases the WebView.
 */
package com.belderix.android.activity;

import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.belderix.android.R;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.util.ToastUtils;

// "积分说明": how points are earned and spent, shown from the server page.
public class ScoreDescActivity extends BaseActivity {
    private static final String URL = "http://www.app-service.example/about_nutrition_currency.php";
    private WebView webView;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_coin_insrtoduce);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        ((TextView) findViewById(R.id.tv_title_title_text)).setText("积分说明");
        Button back = (Button) findViewById(R.id.tv_title_back_btn);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        webView = (WebView) findViewById(R.id.webView_coin_introduce);
        // Removes the searchBoxJavaBridge_ object that older WebViews add on their own, so page
        // scripts cannot call it once JavaScript is on.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(false);
        // The two file-URL settings only exist from API 16, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
        // Without a client, the WebView would hand link taps to an outside app. A plain client
        // keeps them in this view, which gives onBackPressed a history to step through.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initData() {
        super.initData();
        if (DeviceInfo.isNetworkConnected(this)) {
            webView.loadUrl(DeviceInfo.backendUrl(URL));
        } else {
            ToastUtils.showShort(this, R.string.network_failure);
        }
    }

    @Override
    public void widgetClick(View v) {
        if (v.getId() == R.id.tv_title_back_btn) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
