/*
 * Shows the user agreement page in a WebView, with a title, a back button and a load progress bar.
 * initWidget finds the views and restricts the WebView's settings. initData uses the back button
 * and progress bar found there, so it depends on initWidget having run first; it enables
 * JavaScript, attaches the progress callback and loads the page. Page-view statistics start in
 * onResume and end in onPause.
 */
package com.belderix.android.activity;

import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belderix.android.net.DeviceInfo;
import com.belderix.android.R;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.util.StatisticalTools;

public class AgreeActivity extends BaseActivity {
    private TextView titleView;
    private WebView webView;
    private Button backButton;
    private ProgressBar progressBar;
    @Override
    public void setRootView() {
        setContentView(R.layout.activity_agree);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        webView = (WebView) findViewById(R.id.wv);
        // These three named JavaScript interfaces are removed before any page loads, so page
        // scripts cannot reach them.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.removeJavascriptInterface("accessibility");
        WebSettings settings = webView.getSettings();
        // Password saving and file access are turned off; the two file-URL settings exist only
        // from API 16, hence the version check.
        settings.setSavePassword(false);
        settings.setAllowFileAccess(false);
        if (Build.VERSION.SDK_INT >= 16) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
        titleView = (TextView)findViewById(R.id.titleText);
        backButton =(Button)findViewById(R.id.backBtn);
        backButton.setOnClickListener(this);
        progressBar = (ProgressBar) findViewById(R.id.web_view_progress_bar);
    }

    @Override
    public void initData() {
        super.initData();
        backButton.setVisibility(View.VISIBLE);
        titleView.setText("用户协议");
        // JavaScript is enabled here, after the interface removals in initWidget.
        webView.getSettings().setJavaScriptEnabled(true);
        progressBar.setMax(100);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar is shown again on every progress update and hidden once progress reaches
                // 100, so a reload shows it again.
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
                if (newProgress >= 100) {
                    progressBar.setVisibility(View.GONE);
                }
                Log.e("progress",newProgress+"");
            }
        });
        // The fixed URL is passed through DeviceInfo.backendUrl before loading.
        webView.loadUrl(DeviceInfo.backendUrl("http://www.app.example/about_agreement.php"));

    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.backBtn:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        StatisticalTools.onPageStart(getComponentName().getClassName());
        super.onResume();
    }

    @Override
    protected void onPause() {
        StatisticalTools.onPageEnd(getComponentName().getClassName());
        super.onPause();
    }
}
