/*
 * Shows one message's web page, taking its address from the "url" extra and showing a fixed title.
 * The WebView keeps every followed link inside itself, and both the back button and the hardware
 * back key go through onEnd, which steps back in the page history before closing the screen.
 */
package com.belderix.android.activity;

import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.belderix.android.R;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.util.StatisticalTools;

public class MsgdetailsTipActivity extends BaseActivity {
    private TextView titleView;
    private Button backButton;
    private WebView webView;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_msgdetails_tip);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        titleView = (TextView) findViewById(R.id.titleText);
        backButton = (Button) findViewById(R.id.backBtn);
        backButton.setVisibility(View.VISIBLE);
        webView = (WebView) findViewById(R.id.wv_message_content);

        // Three named JavaScript interfaces are removed, and saved passwords and file access are
        // turned off, before JavaScript is enabled below.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.removeJavascriptInterface("accessibility");
        WebSettings settings = webView.getSettings();
        settings.setSavePassword(false);
        settings.setAllowFileAccess(false);
        // The two file-URL access settings exist only from Jelly Bean, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view,
                                                    final String url) {
                // Loading the link here and returning true keeps navigation in this WebView
                // instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }

        });
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        intent.getStringExtra("name");
        String url = intent.getStringExtra("url");
        titleView.setText("消息");
        webView.loadUrl(url);
        backButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(final View arg0) {
                onEnd();
            }
        });
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Back is consumed here so it walks the page history first; other keys keep their default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onEnd();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void onEnd() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            this.finish();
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
