/*
 * Hosts a page in a WebView under a title bar, with a progress bar and a refresh panel that
 * replaces the page when the device is offline or a load fails. Two global values,
 * GlobalVariableUtil.circleWebView_type and circleWevView_title, decide which buttons are shown,
 * what the title says and what back and close do. URLs flow through loadUrl and the WebViewClient:
 * payment and app-launch URLs go to other apps, and other URLs are loaded here and recorded as
 * currentUrl for the refresh button. The host calls setup to pick the camera button's action and
 * forwards its lifecycle through the pause, resume and destroy methods.
 */
package com.belderix.android.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belderix.android.R;
import com.belderix.android.activity.CommunityCircleActivity;
import com.belderix.android.activity.Main2Activity;
import com.belderix.android.activity.RegisterActivity;
import com.belderix.android.activity.ShareActivity;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.util.GlobalVariableUtil;
import com.belderix.android.util.LogUtils;
import com.belderix.android.util.MemoryCacheUtils;
import com.belderix.android.util.NewDialog;
import com.belderix.android.util.StringUtil;
import com.belderix.android.util.ToastUtils;
import com.zhy.autolayout.AutoRelativeLayout;

public class CircleWebView extends LinearLayout implements View.OnClickListener{

    private View rootView;
    public WebView webView;
    private Context context;
    private CustomWebChromeClient chromeClient;
    private RelativeLayout titleLayout;
    private TextView titleView;

    private ImageView cameraButton;

    private ImageView backButton;
    private AutoRelativeLayout refreshLayout;
    private ImageView refreshButton;
    /**
     * Last URL passed to loadUrl or let through shouldOverrideUrlLoading; the refresh button
     * reloads it.
     */
    private String currentUrl;
    private ImageView closeButton;
    /**
     * Set only by setup: "1" makes the camera button offer registration, "2" makes it open the
     * share screen, and any other value makes it do nothing.
     */
    private String lookAroundType;
    private ProgressBar progressBar;
    private CommunityCircleActivity activity;
    private CloseListener closeListener;
    /**
     * Despite its name, this is sent as the "share_url" extra when the camera button shares.
     */
    private String shareTitle;
    private final String mimeType = "text/html";
    private final String encoding = "utf-8";

    public CircleWebView(Context context) {
        this(context, null);
    }

    public CircleWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // inflate with this as root attaches the layout's children to this view and returns this,
        // so rootView and this are the same object.
        rootView = LayoutInflater.from(context).inflate(R.layout.circle_web_view,this);
        titleLayout = (RelativeLayout) rootView.findViewById(R.id.title_layout);
        titleView = (TextView) rootView.findViewById(R.id.web_view_title);
        backButton = (ImageView) rootView.findViewById(R.id.web_view_back_btn);
        cameraButton = (ImageView) rootView.findViewById(R.id.web_view_camre_btn);
        progressBar = (ProgressBar) rootView.findViewById(R.id.web_view_progress_bar);
        webView = (WebView) rootView.findViewById(R.id.web_view);

        refreshLayout = (AutoRelativeLayout) rootView.findViewById(R.id.refresh_root);
        refreshButton = (ImageView) rootView.findViewById(R.id.iv_refresh);
        closeButton = (ImageView) rootView.findViewById(R.id.web_view_close_btn);

        // Types "2" and "3" hide the back button and other types show it; a null or empty type
        // leaves the visibility set in the layout.
        if(!StringUtil.isNullorEmpty(GlobalVariableUtil.circleWebView_type)) {
            if (GlobalVariableUtil.circleWebView_type.equals("2")||GlobalVariableUtil.circleWebView_type.equals("3")) {
                backButton.setVisibility(View.GONE);
            } else {
                backButton.setVisibility(View.VISIBLE);
            }
        }
        // Types "1", "2", "5" and "6" hide the close button; a null or empty type leaves the
        // layout's setting.
        if (!StringUtil.isNullorEmpty(GlobalVariableUtil.circleWebView_type)) {
            if (GlobalVariableUtil.circleWebView_type.equals("1")||GlobalVariableUtil.circleWebView_type.equals("2")||
                    GlobalVariableUtil.circleWebView_type.equals("5")||GlobalVariableUtil.circleWebView_type.equals("6")
                    ) {
                closeButton.setVisibility(View.GONE);
            } else {
                closeButton.setVisibility(View.VISIBLE);
            }
        }

        // Both steps use the views found above, so they must come after the findViewById calls.
        initWebSettings();
        initWebViewClients();
    }

    private void initWebSettings() {
        //防止js代入漏洞
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.removeJavascriptInterface("accessibility");

        WebSettings settings = webView.getSettings();

        settings.setJavaScriptEnabled(true);
        // With no cache, every load and every refresh goes to the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Pages here get no file system access, and from API 16 file URLs cannot read other files
        // or origins.
        settings.setAllowFileAccess(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            //控制在webView中能否访问文件系统下的文件URL地址的内容
            settings.setAllowFileAccessFromFileURLs(false);
            //是否允许webView中通过URL访问其他的资源类型（如XMLHttpRequest使用）
            settings.setAllowUniversalAccessFromFileURLs(false);
        }


        settings.setSupportZoom(false);
        settings.setDomStorageEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        // Together with overview mode, the page is laid out at its viewport width and then zoomed
        // out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        // Two separate bridge instances of the same class, so page script can call showToast
        // through either window.myContributions or window.myShares.
        webView.addJavascriptInterface(new JsShareBridge(activity), "myContributions");
        webView.addJavascriptInterface(new JsShareBridge(activity), "myShares");

        settings.setDisplayZoomControls(true);
        // 禁止多窗口
        settings.setSupportMultipleWindows(false);


        // 禁止自动打开新窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(false);

        // 支持http和https混合
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // In compatibility mode, a secure page may load some insecure content, such as images,
            // but not scripts.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    public class JsShareBridge {
        Context context;
        JsShareBridge(Context ctx) {
            context = ctx;
        }

        @JavascriptInterface
        public void showToast(String toast) {
            LogUtils.e("=====================toast:" + toast);
            // "0" means nothing to share. Any other string becomes the share URL, on the main
            // thread, as the window and the share screen are touched there.
            if(!"0".equals(toast)) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Screenshots the whole window and caches it under "background" for the
                        // share screen. The context must be an Activity, or the cast throws.
                        View view = ((Activity) CircleWebView.this.context).getWindow().getDecorView();
                        view.setDrawingCacheEnabled(true);
                        view.buildDrawingCache();
                        Bitmap bitmap = view.getDrawingCache();
                        MemoryCacheUtils.getInstance().setMemoryCache("background", bitmap);
                        Intent intent = new Intent(CircleWebView.this.getContext(), ShareActivity.class);
                        intent.putExtra("share_url",toast);
                        intent.putExtra("share_title","article");
                        CircleWebView.this.getContext().startActivity(intent);
                        ((Activity)CircleWebView.this.getContext()).overridePendingTransition(R.anim.fide_out, R.anim.fide_in);
                    }
                });
            }
        }
    }

    private void initWebViewClients() {
        chromeClient = new CustomWebChromeClient(getContext());
        progressBar.setMax(100);
        chromeClient.setListener(new CustomWebChromeClient.WebChromeListener() {
            @Override
            public void onProgress(int progress) {
                // The bar is shown on every update and hidden once progress reaches 100.
                progressBar.setVisibility(VISIBLE);
                progressBar.setProgress(progress);
                if(progress >= 100){
                    progressBar.setVisibility(GONE);
                }
                LogUtils.e("===================ChromenewProgress:"+progress);
            }

            @Override
            public void onTitle(String newTitle) {
                if(newTitle.equals(titleView.getText())){
                    return;
                }
                // Title mode: "0" and "1" set fixed names, "3" uses the page's own title, and any
                // other value is shown as the title text itself. A null or empty value leaves the
                // title unchanged.
                if(!StringUtil.isNullorEmpty(GlobalVariableUtil.circleWevView_title)) {

                    if (GlobalVariableUtil.circleWevView_title.equals("0")) {
                        titleView.setText("妈妈淘");
                    } else if (GlobalVariableUtil.circleWevView_title.equals("1")) {
                        titleView.setText("小二优选");
                    } else {
                        if (GlobalVariableUtil.circleWevView_title.equals("3")) {
                                titleView.setText(newTitle);
                        } else {
                            titleView.setText(GlobalVariableUtil.circleWevView_title);
                        }
                    }
                }
            }
        });
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(new WebViewClient(){

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //支付宝以及微信支付
                if (url.startsWith("weixin://wap/pay?")){
                    try{
                        // WeChat pay URLs are opened with ACTION_VIEW. A failure, such as no app
                        // to handle them, is only logged, and returning true keeps the WebView
                        // from loading them.
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        context.startActivity(intent);
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                    return true;
                }

                if (isExternalAppUrl(url)) {
                    try {
                        // Parses intent-scheme or app URLs into an Intent. It adds BROWSABLE and
                        // clears the component and selector so that only browsable activities
                        // resolve it, never a component named in the URL.
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        context.startActivity(intent);
                    } catch (Exception e) {
                        // When the launch fails, a toast asking to install Alipay appears only for
                        // type "6"; other types just log the failure.
                        if ("6".equals(GlobalVariableUtil.circleWebView_type)) {
                            ToastUtils.show(context, "请先安装支付宝", Toast.LENGTH_SHORT);
                        }
                        e.printStackTrace();
                    }
                    return true;
                }

                // Any other URL is recorded for refresh, and returning false lets the WebView load
                // it itself.
                currentUrl = url;
                return false;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                // Connectivity is checked again on each resource load, and the view swaps between
                // the page and the refresh panel.
                if(DeviceInfo.isNetworkConnected(getContext())){
                    refreshLayout.setVisibility(GONE);
                    webView.setVisibility(VISIBLE);
                }else{
                    webView.setVisibility(GONE);
                    refreshLayout.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // A reported error swaps the page for the refresh panel; the refresh button then
                // reloads currentUrl.
                webView.setVisibility(GONE);
                refreshLayout.setVisibility(VISIBLE);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error){
                // Hands off to the default handling, which cancels the load.
                super.onReceivedSslError(view, handler, error);
            }
        });
        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);


    }

    public boolean isExternalAppUrl(String url) {
        boolean isApp = false;
        if(url.contains("alipays://platformapi")){
            return true;
        }
        if (Build.VERSION.SDK_INT > 23) {
            if (url.contains("platformapi") && url.contains("startapp")) {
                isApp = true;
            }
        }
        return isApp;
    }

    public void loadUrl(String url){
        // Stored even when offline, so the refresh button can retry the same URL later.
        currentUrl = url;
        if(DeviceInfo.isNetworkConnected(getContext())){
            refreshLayout.setVisibility(GONE);
            // The WebView is not made visible here; if an earlier failure hid it, onLoadResource
            // shows it again once resources load.
            webView.loadUrl(url);
        }else{
            webView.setVisibility(GONE);
            refreshLayout.setVisibility(VISIBLE);
        }
    }

    public void loadUrlWithTitle(String url,String title){
        loadUrl(url);
        // Set after the load starts; only the camera button's share path reads it.
        this.shareTitle = title;
    }

    public WebView getWebView(){
        return webView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            //点击关闭按钮
            case R.id.web_view_close_btn:
            handleClose();
                break;
            case R.id.web_view_back_btn:
                goBackOrClose();
                break;
            case R.id.web_view_camre_btn:
                LogUtils.e("==================look_around:"+lookAroundType);
                // A null lookAroundType, or any value other than "1" or "2", makes the camera
                // button do nothing.
                if(lookAroundType !=null){
                    if("1".equals(lookAroundType)){
                        //跳转去注册
                        new NewDialog.Builder(context, NewDialog.ButtonMode.BOTH, NewDialog.ContentType.TEXT)
                                .setOkButtonListener(new NewDialog.DialogOKButtonListener() {
                                    @Override
                                    public void onOkClick() {
                                        CircleWebView.this.context.startActivity(new Intent(CircleWebView.this.context,RegisterActivity.class));
                                    }
                                })
                                .setOkText(context.getString(R.string.Dialog_yes))
                                .setCancelText(context.getString(R.string.Dialog_no))
                                .setTextContent("小二发现您还没有注册哦，马上去注册")
                                .setCancleable(true)
                                .show();

                    }else if("2".equals(lookAroundType)){ //分享
                        // Same screenshot and share launch as the JavaScript bridge, but the
                        // shared URL is shareTitle rather than a value from the page.
                        View decorView = ((Activity) this.context).getWindow().getDecorView();
                        decorView.setDrawingCacheEnabled(true);
                        decorView.buildDrawingCache();
                        Bitmap bitmap = decorView.getDrawingCache();
                        MemoryCacheUtils.getInstance().setMemoryCache("background",bitmap);
                        Intent intent = new Intent(getContext(), ShareActivity.class);
                        intent.putExtra("share_url",shareTitle);
                        intent.putExtra("share_title","article");
                        getContext().startActivity(intent);
                        ((Activity)getContext()).overridePendingTransition(R.anim.fide_out, R.anim.fide_in);
                    }else{
                        return;
                    }
                }
                break;
            case R.id.iv_refresh:
                // Retries currentUrl only when online; otherwise it keeps the refresh panel in
                // front.
                if(DeviceInfo.isNetworkConnected(getContext())){
                    refreshLayout.setVisibility(GONE);
                    webView.setVisibility(VISIBLE);
                    webView.loadUrl(currentUrl);
                }else{
                    webView.setVisibility(GONE);
                    refreshLayout.setVisibility(VISIBLE);
                }
                break;
            default:
                break;


        }
    }

    /**
     * Title "1" hands closing to closeListener, which must first be set through setCloseListener.
     * Otherwise the host Activity is finished, and a context that is not an Activity makes this do
     * nothing.
     */
    private void handleClose(){
        if(!StringUtil.isNullorEmpty(GlobalVariableUtil.circleWevView_title)&&GlobalVariableUtil.circleWevView_title.equals("1")){
            closeListener.onClose();
        }else if(getContext() instanceof Activity){
            ((Activity)getContext()).finish();
        }
    }

    /**
     * Steps back through page history first. With no history, types "0" and "1" with title "0"
     * inside Main2Activity switch to its fragment 0 instead of closing; all other cases go to
     * handleClose.
     */
    public void goBackOrClose(){
        if(webView == null){
            return;
        }
        if(webView.canGoBack()){
            webView.goBack();
        }else{

            if (!StringUtil.isNullorEmpty(GlobalVariableUtil.circleWebView_type) &&
                    (GlobalVariableUtil.circleWebView_type.equals("1")
                    ||GlobalVariableUtil.circleWebView_type.equals("0"))
                    ) {

                if((GlobalVariableUtil.circleWevView_title.equals("0"))&&(getContext() instanceof Main2Activity)){
                    ((Main2Activity)getContext()).changFragment(0);
                }else {
                    handleClose();
                }
            }
            else{
                handleClose();
            }
        }
    }

    public void clearCache(){
        if(webView == null){
            return;
        }
        // true also clears the disk cache, not only the memory cache.
        webView.clearCache(true);
    }

    /**
     * Only "2" shows the camera button and sets the share icon; for other values, its visibility
     * comes from the layout.
     */
    public void setup(CommunityCircleActivity activity,String lookAroundType){
        this.activity = activity;
        this.lookAroundType = lookAroundType;
        if(lookAroundType != null && lookAroundType.equals("2")){
            cameraButton.setVisibility(VISIBLE);
            cameraButton.setImageResource(R.drawable.share_article);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Logs each touch action, then leaves handling to LinearLayout.
        LogUtils.e("touche-----------------" + event.getAction());
        return super.onTouchEvent(event);
    }


    public void setCloseListener(CloseListener listener) {
        this.closeListener = listener;
    }

    /**
     * Called by handleClose instead of finishing the Activity when the title mode is "1".
     */
    public interface CloseListener {
        void onClose();
    }

    public void resumeWebView(){
        if(webView == null){
            return;
        }
        webView.onResume();
    }

    public void resumeTimers(){
        if(webView == null){
            return;
        }
        // WebView timers are global, so this resumes JavaScript timers for every WebView in the
        // process, not only this one.
        webView.resumeTimers();
    }

    public void pauseWebView(){
        if(webView == null){
            return;
        }
        webView.onPause();
    }

    public void pauseTimers(){
        if(webView == null){
            return;
        }
        // Pauses layout, parsing and JavaScript timers for every WebView in the process.
        webView.pauseTimers();
    }

    public void destroyWebView(){
        if(webView == null){
            return;
        }
        // The WebView must not be used after this; the webView field still points to it.
        webView.destroy();
    }
}
