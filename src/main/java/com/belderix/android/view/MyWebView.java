/*
 * A WebView and a progress bar inflated from a layout, with restricted WebView settings and custom
 * clients whose listeners drive the progress bar. The three-argument constructor inflates the
 * layout and finds both views, then configures settings, then installs the clients; the last two
 * steps need webView to have been found first. Back navigation steps through the WebView history
 * and finishes the hosting Activity once the history is empty. Click events are dispatched by view
 * id to the back and close actions.
 */
package com.belderix.android.view;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ZoomButtonsController;

import com.belderix.android.R;
import com.belderix.android.util.LogUtils;

import java.lang.reflect.Method;

/**
 * @ModuleName：可自定义自己的webview
 */
public class MyWebView extends LinearLayout implements View.OnClickListener{
    private CustomWebViewClient webViewClient;
    private CustomWebChromeClient chromeClient;
    private final String mimeType = "text/html";
    private final String encoding = "utf-8";

    private View rootView;
    private ProgressBar progressBar;
    private WebView webView;

    /**
     * The shorter constructors chain down to the three-argument one with defStyle 0, so all setup
     * happens there.
     */
    public MyWebView(Context context) {
        this(context, null);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // With a non-null root, inflate attaches the layout to this view and returns this view, so
        // rootView is this layout.
        rootView = LayoutInflater.from(context).inflate(R.layout.web_view, this);
        progressBar = (ProgressBar) rootView.findViewById(R.id.web_view_progress_bar);
        webView = (WebView) rootView.findViewById(R.id.web_view);
        configureWebSettings();
        initClients();
    }

    private void configureWebSettings() {

        // Removes objects bound under these names, so page scripts cannot call them.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.removeJavascriptInterface("accessibility");

        WebSettings settings = webView.getSettings();
        settings.setSavePassword(false);//当用户名和密码被保存后，setSavePassword()方法将根据最新更新的Webview保存和更新密码，禁止WebView保存密码
        settings.setAllowFileAccess(false);//设置WebView是否支持File访问 true：支持
        // The file-URL access setters exist only from API 16, hence the guard.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowFileAccessFromFileURLs(false);  //解决在android4.1以上可以访问本地文件漏洞
            settings.setAllowUniversalAccessFromFileURLs(false);  //解决在android4.1以上可以访问本地文件漏洞
        }
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存，只从网络获取数据.
        settings.setSupportZoom(false); //是否支持缩放，用来调出内置缩放机制(比如按钮)，而非双手缩放机制，若为false则不使用此功能。
        settings.setUseWideViewPort(false);//是否将图片调整到适合webview的大小
        settings.setBuiltInZoomControls(false); // 是否显示缩放按钮，true：显示
        webView.getSettings().setJavaScriptEnabled(true);//启用或禁用Javascript执行。默认关闭自己添加

        // setDisplayZoomControls exists from API 11. On older versions, reflection fetches the
        // zoom buttons controller and hides it, and any failure is only printed, so construction
        // still completes.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            settings.setDisplayZoomControls(true); //是否显示webview缩放按钮，true：显示
        } else {
            try {
                Class<?> classType = Class.forName("android.webkit.WebView");
                Method mMethod = classType.getMethod("getZoomButtonsController");
                ZoomButtonsController mZoomButtonsController = (ZoomButtonsController) mMethod.invoke(webView);
                mZoomButtonsController.setVisible(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initClients() {
        webViewClient = new CustomWebViewClient(getContext());
        chromeClient = new CustomWebChromeClient(getContext());
        // A max of 100 means a report of 100 fills the bar, the same value at which the listener
        // hides it.
        progressBar.setMax(100);
        chromeClient.setListener(new CustomWebChromeClient.WebChromeListener() {
            @Override
            public void onProgress(int newProgress) {
                // Each report shows the bar and sets its value, and the bar is hidden once the
                // value reaches 100. For example, 40 shows a bar at 40 of 100, while 100 fills the
                // bar and then hides it.
                progressBar.setVisibility(VISIBLE);
                progressBar.setProgress(newProgress);
                if (newProgress >= 100) {
                    progressBar.setVisibility(GONE);
                }
                LogUtils.e("===================ChromenewProgress:" + newProgress);
            }

            @Override
            public void onTitle(String title) {

                LogUtils.e("===================Chrometitle:" + title);
            }
        });
        // The page listener only logs; only chrome-client progress moves the bar.
        webViewClient.setListener(new CustomWebViewClient.PageListener() {
            @Override
            public void onProgress(int newProgress) {
                LogUtils.e("===================newProgress:" + newProgress);
            }

            @Override
            public void onTitle(String title) {
                LogUtils.e("===================title:" + title);
            }
        });
        // The clients are installed after their listeners are set, so no callback arrives while a
        // listener is still unset.
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(webViewClient);
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public WebView getWebView() {
        return webView;
    }

    @Override
    public void onClick(View v) {
        // Ids other than the back and close buttons are ignored.
        int id = v.getId();
        if (id == R.id.web_view_back_btn) {
            goBack();
        } else if (id == R.id.web_view_close_btn) {
            finishActivity();
        }
    }
    /**
     * 退出当前页面
     */
    private void finishActivity() {
        // The hosting Activity is finished only when the view's context is an Activity; otherwise
        // the call does nothing.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }

    /**
     * 能后退则返回上一页面，否则退出当前页面
     */
    public void goBack() {
        if (webView == null) return;
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finishActivity();
        }
    }
}
