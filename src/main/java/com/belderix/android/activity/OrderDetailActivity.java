/*
 * Shows an order's details in a WebView loaded from the intent's "order_url", with a progress
 * dialog that stays up until a page finishes with a title. The intent's "flag" decides where back
 * goes: "1" restarts MallActivity with CLEAR_TOP, and any other value finishes this screen. The
 * return-to-mall button always goes to MallActivity the same way. The annotated fields and onClick
 * are bound with ButterKnife.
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

import butterknife.BindView;
import butterknife.OnClick;

import com.belderix.android.R;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.util.IOSProgressDialog;
import com.belderix.android.util.StatisticalTools;

public class OrderDetailActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView titleText;
    @BindView(R.id.btn_left)
    Button mBackBtn;

    @BindView(R.id.webview)
    WebView mOrder;
    @BindView(R.id.activity_success_exchange)
    Button mGoMall;
    private String orderUrl;
    private String flag;

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_order_detail);
    }

    @Override
    public void initData() {
        super.initData();
        flag = getIntent().getStringExtra("flag");
        orderUrl = getIntent().getStringExtra("order_url");
        mBackBtn.setVisibility(View.VISIBLE);
        titleText.setText("订单详情");
        titleText.setVisibility(View.VISIBLE);
        final IOSProgressDialog dialog = new IOSProgressDialog(OrderDetailActivity.this,0);
        dialog.show();
        // Removes these named JavaScript interfaces and turns off password saving and file access
        // before JavaScript is enabled below.
        mOrder.removeJavascriptInterface("searchBoxJavaBridge_");
        mOrder.removeJavascriptInterface("accessibilityTraversal");
        mOrder.removeJavascriptInterface("accessibility");
        WebSettings webSetting = mOrder.getSettings();
        webSetting.setSavePassword(false);
        webSetting.setAllowFileAccess(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSetting.setAllowFileAccessFromFileURLs(false);
            webSetting.setAllowUniversalAccessFromFileURLs(false);
        }
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setUseWideViewPort(true);
        webSetting.setJavaScriptEnabled(true);
        // Cached content is used whenever present, even if stale, and the network only otherwise.
        webSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        mOrder.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded in this same WebView; returning true stops any other
                // handling of the URL.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The dialog closes only when the finished page has a title; with a null title it
                // stays on screen.
                if (null != view.getTitle()) {
                    dialog.dismiss();
                }
            }
        });
        mOrder.loadUrl(orderUrl);
    }

    @Override
    @OnClick({R.id.btn_left, R.id.activity_success_exchange})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                if (flag.equals("1")) {
                    Intent intent = new Intent(this,MallActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {
                    finish();
                }
                break;
            case R.id.activity_success_exchange:
                Intent intent = new Intent(this,MallActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (flag.equals("1")){
                Intent intent = new Intent(this,MallActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }else {
                finish();
            }
        }
        // The event still goes to super after the flag handling, so the default back handling runs
        // as well.
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onPause() {
        super.onPause();
        StatisticalTools.fragmentOnPause("OrderDetailActivity");

        StatisticalTools.onPause(OrderDetailActivity.this, "orderDetail");
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticalTools.fragmentOnResume("OrderDetailActivity");
        StatisticalTools.onResume(OrderDetailActivity.this, "orderDetail");

    }
}
