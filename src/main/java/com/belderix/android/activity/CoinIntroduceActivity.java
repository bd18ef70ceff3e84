/*
 * Shows an explanation page in a WebView. initViews removes three named JavaScript bridge objects
 * and turns off saved passwords and file access, adding the file-URL restrictions on API 16 and
 * above. initData then enables JavaScript, installs CoinWebViewClient and loads the page address
 * returned by DeviceInfo.backendUrl.
 */
package com.belderix.android.activity;

import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.belderix.android.R;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.UiUtils;

public class CoinIntroduceActivity extends BaseActivity {

    private TextView titleView;
    private Button backButton;
    private WebView webView;
    private SharedPreferencesHelper preferencesHelper;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_coin_insrtoduce);
    }

    @Override
    public void initViews() {
        super.initViews();
        titleView = (TextView) findViewById(R.id.tv_title_title_text);
        backButton = (Button) findViewById(R.id.tv_title_back_btn);
        backButton.setOnClickListener(this);
        webView = (WebView) findViewById(R.id.webView_coin_introduce);

        // After removal, page script cannot reach any object registered under these three names.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.removeJavascriptInterface("accessibility");

        WebSettings settings = webView.getSettings();

        settings.setSavePassword(false);
        settings.setAllowFileAccess(false);

        // The two file-URL setters exist only from API 16, which is why they sit behind the
        // version check.
        if (Build.VERSION.SDK_INT >= 16) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
    }

    @Override
    public void initData() {
        super.initData();
        UiUtils.getSystemBarColor(UiUtils.SystemBarColor_1, this);
        titleView.setText("营养币说明");
        backButton.setVisibility(View.VISIBLE);
        preferencesHelper = new SharedPreferencesHelper(this);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new CoinWebViewClient(CoinIntroduceActivity.this));
        webView.loadUrl(com.belderix.android.net.DeviceInfo.backendUrl("http://www.app-service.example/about_nutrition_currency.php"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticalTools.fragmentOnPause("CoinIntroduceActivity");
        StatisticalTools.onPause(this, "coinIntroduce");
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticalTools.fragmentOnResume("CoinIntroduceActivity");
        StatisticalTools.onResume(this, "coinIntroduce");
    }

    /**
     * The back button, given a click listener in initViews, ends the screen.
     */
    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()){
            case R.id.tv_title_back_btn:
                finish();
                break;
        }
    }

    /** Keeps the page's links inside the screen. */
    static class CoinWebViewClient extends android.webkit.WebViewClient {
        private final CoinIntroduceActivity activity;

        CoinWebViewClient(CoinIntroduceActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}
