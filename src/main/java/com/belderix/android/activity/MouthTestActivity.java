/*
 * Shows a web page in a WebView under a fixed heading. The URL comes from the mouthTest intent
 * extra, and a back button closes the screen. initWidget removes three named JavaScript interfaces
 * and turns off password saving and file access. initData then enables JavaScript and loads the
 * page, so the settings are in place before any content runs. Page-view analytics start in
 * onResume and end in onPause, keyed by the class name.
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
import com.belderix.android.util.StatisticalTools;

public class MouthTestActivity extends BaseActivity {

    private String url;
    private WebView webView;
    private TextView titleText;
    private Button backButton;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_mouth_test);
        // The URL is read here, before initData uses it. A null or empty extra leaves the WebView
        // blank.
        url = getIntent().getStringExtra("mouthTest");

    }

    @Override
    public void initWidget() {
        super.initWidget();
        backButton = findViewById(R.id.backBtn);
        backButton.setOnClickListener(this);
        titleText = findViewById(R.id.titleText);
        webView = findViewById(R.id.wv_test_pager);
        // The removals happen in initWidget, so they take effect before initData enables
        // JavaScript and loads the page.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.removeJavascriptInterface("accessibility");
        WebSettings settings = webView.getSettings();
        settings.setSavePassword(false);              //关闭密码保存
        settings.setAllowFileAccess(false);      //禁用组建中fileurl加载内容的能力
        // The two file-URL settings exist only from API 16 onward, hence the version check.
        if (Build.VERSION.SDK_INT >= 16) {
            settings.setAllowFileAccessFromFileURLs(false);   //禁用在通过文件网址（文件：///）创建的网址加载脚本能力
            settings.setAllowUniversalAccessFromFileURLs(false); //禁用在通过文件网址（文件：///）创建的网址的中访问来自任何来源的内容
        }

    }

    @Override
    public void initData() {
        super.initData();
        backButton.setVisibility(View.VISIBLE);
        titleText.setText("口腔知识");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //使用自己的WebView组件来响应Url加载事件，而不是使用默认浏览器器加载页面
                return false;
            }
        });
        if (url != null && !"".equals(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void widgetClick(View view) {
        super.widgetClick(view);
        switch (view.getId()) {
            case R.id.backBtn:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        // The page start is recorded before super.onResume and the page end before super.onPause,
        // both keyed by the same full class name so the pair matches.
        StatisticalTools.onPageStart(getComponentName().getClassName());
        super.onResume();
    }

    @Override
    protected void onPause() {
        StatisticalTools.onPageEnd(getComponentName().getClassName());
        super.onPause();
    }
}
