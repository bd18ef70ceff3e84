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
        wvRecommend.removeJavascriptInterface("searchBoxJavaBridge_");
        wvRecommend.removeJavascriptInterface("accessibilityaversal");
        wvRecommend.removeJavascriptInterface("accessibility");
        WebSettings webSettings = wvRecommend.getSettings();
        webSettings.setSavePassword(false);
        webSettings.setAllowFileAccess(false);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        wvRecommend.setWebViewClient(new RecommendWebViewClient(this));
        wvRecommend.setDownloadListener(new RecommendDownloadListener(this));
        bar.setMax(100);
        wvRecommend.setWebChromeClient(new RecommendChromeClient(this));
        String url       = "http://www.momapp.example/get_recommend.php";
        wvRecommend.loadUrl(url);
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
}
