/*
 * Shows a mall product's web page with an exchange button whose label, color and action depend on
 * stock and the user's available points. initData reads the product, points and order count from
 * the intent, sets up the header and button state, shows a progress dialog and loads the product
 * URL into the WebView. The WebView client closes that dialog when the page finishes or fails.
 * onClick repeats the same stock and points checks, so the button's action always matches the
 * label set in initData.
 */
package com.belderix.android.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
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
import com.belderix.android.mvp.ABean.MallGoodsBean;
import com.belderix.android.util.IOSProgressDialog;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.ToastUtils;

public class ProductDetailActivity extends BaseActivity {
    @BindView(R.id.exchange_product)
    Button mExchange;
    @BindView(R.id.exchange_record)
    TextView mExchangeRecord;
    @BindView(R.id.product_web_detail)
    WebView mProduct;
    @BindView(R.id.tv_top_detail)
    TextView titleText;
    @BindView(R.id.back_btn)
    Button mBackBtn;
    private MallGoodsBean.ContentBean product;
    /**
     * Points the user can spend; an absent extra reads as 0.
     */
    private int availableScores;
    /**
     * Count of the user's past exchanges, used only to decide whether the record page may open.
     */
    private int orderNums;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_product_detail);
    }

    @Override
    public void initData() {
        super.initData();
        product = (MallGoodsBean.ContentBean) getIntent().getSerializableExtra("productBean");
        availableScores = getIntent().getIntExtra("availableScores", 0);
        orderNums = getIntent().getIntExtra("orderNums", 0);
        // Shown before the page load and closed only by the WebView callbacks below.
        final IOSProgressDialog dialog = new IOSProgressDialog(this, 0);
        dialog.show();
        mBackBtn.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("产品详情");
        mExchangeRecord.setVisibility(View.VISIBLE);
        mExchangeRecord.setText("兑换记录");
        mExchangeRecord.setTextSize(16);
        mExchangeRecord.setTextColor(Color.parseColor("#FF999999"));
        // Three states: in stock with enough points enables the button; in stock but short of
        // points offers earning more; out of stock (num 0 or below) says sold out. Example: num 3,
        // points 50, price 80 gives the earn-points label.
        if (product.getNum() > 0) {
            if (availableScores >= product.getScore()) {
                mExchange.setText("马上兑换");
                mExchange.setTextColor(Color.parseColor("#FFFFFFFF"));
                mExchange.setBackgroundResource(R.drawable.btn_exchange_enable);
            } else {
                mExchange.setText("营养币不足，快去赚币 >");
                mExchange.setTextColor(Color.parseColor("#FF999999"));
                mExchange.setBackgroundResource(R.drawable.btn_exchange_disable);
            }
        } else {
            mExchange.setText("都抢光了，去看看别的商品 >");
            mExchange.setTextColor(Color.parseColor("#FF999999"));
            mExchange.setBackgroundResource(R.drawable.btn_exchange_disable);
        }

        // These named JavaScript interfaces are removed before JavaScript is enabled further down.
        mProduct.removeJavascriptInterface("searchBoxJavaBridge_");
        mProduct.removeJavascriptInterface("accessibilityTraversal");
        mProduct.removeJavascriptInterface("accessibility");
        WebSettings setting = mProduct.getSettings();
        // 禁止保存密码
        setting.setSavePassword(false);
        // Blocks file scheme access for the page.
        setting.setAllowFileAccess(false);
        // The two file URL settings exist only from API 16, hence the version check.
        if (Build.VERSION.SDK_INT >= 16) {
            // 禁止通过文件URL访问本地文件
            setting.setAllowFileAccessFromFileURLs(false);
            setting.setAllowUniversalAccessFromFileURLs(false);
        }
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // With a wide viewport and narrow columns, the page lays out to its own viewport width.
        setting.setUseWideViewPort(true);
        setting.setJavaScriptEnabled(true);

        // Uses a cached copy whenever one exists, even an expired one, and goes to the network
        // only otherwise.
        setting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        mProduct.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The dialog is dismissed on both finish and error, so a failed load does not leave
                // it showing.
                dialog.dismiss();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // An error closes the dialog and shows a network error toast.
                dialog.dismiss();
                ToastUtils.showShort(ProductDetailActivity.this, "网络错误");
            }
        });
        mProduct.loadUrl(product.getUrl());
    }

    @OnClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.exchange_product:
                // Same branch order as initData: enough points opens order confirmation with the
                // product, too few opens the task page, and no stock just closes this screen.
                if (product.getNum() > 0) {
                    if (availableScores >= product.getScore()) {
                        Intent confirmationIntent = new Intent(ProductDetailActivity.this,
                                ConfirmationExchangeOrderActivity.class);
                        confirmationIntent.putExtra("productBean", product);
                        startActivity(confirmationIntent);
                    } else {
                        Intent intent = new Intent(ProductDetailActivity.this, EveryTaskActivity.class);
                        // CLEAR_TOP reuses an existing task page in the back stack and removes the
                        // activities above it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                } else {
                    finish();
                }
                break;
            case R.id.exchange_record:
                // With no past exchanges, a toast is shown instead of the record page.
                if (orderNums > 0) {
                    Intent intent = new Intent(ProductDetailActivity.this, ExchangeRecordActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtils.showShort(ProductDetailActivity.this, "您还没有兑换任何商品哦");
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page names are paired with those in onResume for statistics.
        StatisticalTools.fragmentOnPause("ProductDetailActivity");
        StatisticalTools.onPause(this, "productDetail");
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticalTools.fragmentOnResume("ProductDetailActivity");
        StatisticalTools.onResume(this, "productDetail");
    }
}
