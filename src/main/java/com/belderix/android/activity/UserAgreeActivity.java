/*
 * Shows the user agreement in a WebView. initWidget finds the title, back button and WebView,
 * removes three named JavaScript interfaces, turns off password saving and file access, turns on
 * JavaScript, and keeps link navigation inside the view. initData then sets the title, shows the
 * back button, and loads the agreement URL passed through DeviceInfo.backendUrl. The back button
 * finishes the activity through widgetClick.
 */
package com.belderix.android.activity;

import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.belderix.android.net.DeviceInfo;
import com.belderix.android.R;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.mvp.useragree.presenter.UserAgreePresenter;
import com.belderix.android.mvp.useragree.view.UserAgreeView;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StatisticalTools;

public class UserAgreeActivity extends BaseActivity implements UserAgreeView {
    private TextView agreeTitle;
    private Button backButton;
    private WebView webView;
    private SharedPreferencesHelper prefsHelper;
    private UserAgreePresenter presenter;
    @Override
    public void setRootView() {
        setContentView (R.layout.activity_user_agree);
    }

    @Override
    public void initWidget() {
        super.initWidget ();
        agreeTitle = (TextView)findViewById (R.id.titleText);
        backButton = (Button)findViewById (R.id.backBtn);
        webView = (WebView)findViewById (R.id.user_agree_wv);


        // Removes these named JavaScript bridges so pages loaded into the view cannot reach them.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.removeJavascriptInterface("accessibility");

        WebSettings webSettings = webView.getSettings();

        webSettings.setSavePassword(false);
        webSettings.setAllowFileAccess(false);
        // The two file-URL access setters exist only from API level 16, hence the version check.
        if (Build.VERSION.SDK_INT >= 16) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        webSettings.setJavaScriptEnabled(true);
        // Returning false from shouldOverrideUrlLoading lets the WebView itself load each link, so
        // navigation stays inside this screen instead of going to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });

        backButton.setOnClickListener (this);

    }

    /**
     * Relies on initWidget having already assigned agreeTitle, backButton and webView; otherwise
     * these calls would hit null fields.
     */
    @Override
    public void initData() {
        super.initData ();
        prefsHelper = new SharedPreferencesHelper(this);
        presenter = new UserAgreePresenter(this);
        agreeTitle.setText ("用户协议");
        backButton.setVisibility (View.VISIBLE);
        webView.loadUrl(DeviceInfo.backendUrl("http://www.app-host.example/about_agreement.php"));
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick (v);
        switch (v.getId ()) {
            case R.id.backBtn:
                finish ();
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

    /**
     * The presenter's view callbacks have empty bodies, so calls to them change nothing on screen.
     */
    @Override
    public void showProcessBar() {

    }

    @Override
    public void hideProcessBar() {

    }

    @Override
    public void showNetError() {

    }
}
