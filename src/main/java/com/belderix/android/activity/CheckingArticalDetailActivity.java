/*
 * Shows a circle article or hot topic in a WebView, switching between the page, a no-signal panel
 * and a deleted panel. initWidget checks the artical_id extra, sets the title and hides all three
 * panels. initData then calls onEnd, which requests the article detail. The response decides which
 * panel becomes visible, and a tap on the no-signal panel calls onEnd again to retry.
 */
package com.belderix.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.belderix.android.R;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.netWork.beans.CircleArticalDetailBean;
import com.belderix.android.netWork.ApiClient;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StringUtil;
import com.belderix.android.util.ToastUtils;

import rx.functions.Action1;

public class CheckingArticalDetailActivity extends BaseActivity {
    @BindView(R.id.artical_webview)
    WebView articalWebview;
    @BindView(R.id.progress_bar)
    ContentLoadingProgressBar progressBar;
    @BindView(R.id.titleText)
    TextView title;
    @BindView(R.id.backBtn)
    ImageView backBtn;
    @BindView(R.id.nosignalLayout)
    LinearLayout nosignalLayout;
    @BindView(R.id.deleteLayout)
    LinearLayout deleteLayout;
    private String articalId;
    /**
     * Set from the is_hot_topic extra and only changes the title text.
     */
    private boolean isHotTopic=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_checking_artical_detail);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        title.setVisibility(View.VISIBLE);

        Intent intent=getIntent();
        isHotTopic=intent.getBooleanExtra("is_hot_topic",false);
        articalId = intent.getStringExtra("artical_id");
        // Without an id there is nothing to request, so the screen finishes and returns before any
        // WebView setup.
        if (StringUtil.isNullorEmpty(articalId)) {
            ToastUtils.showShort(this, "参数有误");
            finish();
            return;
        }
        if(isHotTopic){
            title.setText("话题详情");
        }else {
            title.setText("详情");
        }
        // All three panels start hidden, so nothing shows until the request outcome picks one.
        articalWebview.setVisibility(View.GONE);
        nosignalLayout.setVisibility(View.GONE);
        deleteLayout.setVisibility(View.GONE);
        WebSettings webSettings = articalWebview.getSettings();
        // JavaScript is enabled for the loaded article pages, with getSettings null-checked before
        // use.
        if (webSettings != null) {
            webSettings.setJavaScriptEnabled(true);
        }
        articalWebview.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                // The show-or-hide check reads the bar's old progress before the new value is set.
                // The later check hides the bar as soon as the new value reaches 100.
                if (progressBar.getProgress() < 100) {
                    progressBar.show();
                } else {
                    progressBar.hide();
                }
                progressBar.setProgress(newProgress);
                if (newProgress >= 100) {
                    progressBar.hide();
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        onEnd();
    }

    private void onEnd() {
        if (DeviceInfo.isNetworkConnected(CheckingArticalDetailActivity.this)) {
            SharedPreferencesHelper prefHelper = new SharedPreferencesHelper(CheckingArticalDetailActivity.this);
            // The request sends the stored "mall_mobile" value as the token argument and
            // "mall_password" as the second argument.
            String moallToken = prefHelper.getString("mall_mobile");
            String mallPass = prefHelper.getString("mall_password");
            String token=moallToken;
            String aId=articalId;
            ApiClient.getInstance().getCircleArticleDetail(token, mallPass, aId).subscribe(new Action1() {
                @Override
                public void call(Object o) {
                    handleDetailResult((CircleArticalDetailBean) o);
                }

                private void handleDetailResult(CircleArticalDetailBean o) {
                    if(o==null){
                        showNoSignalState();
                    }else{
                        // Status "0" still falls back to the no-signal panel when content is null
                        // or its article_details URL is empty.
                        if ("0".equals(o.status)) {
                            if(o.content==null){
                                showNoSignalState();
                                return;
                            }
                            String articalUrl = o.content.article_details;
                            if(StringUtil.isNullorEmpty(articalUrl)){
                                ToastUtils.showShort(CheckingArticalDetailActivity.this, "文章链接有误");
                                showNoSignalState();
                                return;
                            }
                            showWebState();
                            // The fixed query string is appended as it stands; for example, a URL
                            // ending in a/b.html is loaded as
                            // a/b.html?share=1&channel=0&is_hide=1.
                            articalUrl = articalUrl + "?share=1&channel=0&is_hide=1";
                            articalWebview.loadUrl(articalUrl);
                        } else {
                            // Only "-2" shows the deleted panel. Any other non-zero status shows
                            // the server message when one is present, then the no-signal panel.
                            if ("-2".equals(o.status)) {
                                showDeletedState();
                            } else {
                                String message = o.message;
                                if (!StringUtil.isNullorEmpty(message)) {
                                    ToastUtils.showShort(CheckingArticalDetailActivity.this, message);
                                }
                                showNoSignalState();
                            }

                        }
                    }
                }
            }, new Action1() {
                @Override
                public void call(Object o) {
                    handleDetailError((Throwable) o);
                }

                // Any request error lands on the no-signal panel, whose tap handler retries the
                // request.
                private void handleDetailError(Throwable throwable) {
                    ToastUtils.showShort(CheckingArticalDetailActivity.this, "小二走神中，似乎您的网络不给力，与服务器已失联");
                    showNoSignalState();
                }
            });
        } else {
            //没有网络
            showNoSignalState();
        }
    }

    /**
     * 当前文章已被删除，展示删除提示
     */
    private void showDeletedState() {
        // Each of the three state methods sets one panel VISIBLE and the other two GONE, so
        // exactly one panel shows after any outcome.
        articalWebview.setVisibility(View.GONE);
        nosignalLayout.setVisibility(View.GONE);
        deleteLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 展示H5界面
     */
    private void showWebState() {
        articalWebview.setVisibility(View.VISIBLE);
        nosignalLayout.setVisibility(View.GONE);
        deleteLayout.setVisibility(View.GONE);
    }

    /**
     * 展示没有信号图
     */
    private void showNoSignalState() {
        articalWebview.setVisibility(View.GONE);
        nosignalLayout.setVisibility(View.VISIBLE);
        deleteLayout.setVisibility(View.GONE);
    }

    @OnClick({R.id.backBtn, R.id.nosignalLayout})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                this.finish();
                break;
            case R.id.nosignalLayout:
                // Retrying reruns the whole request, including the network check, so offline taps
                // just show the same panel again.
                onEnd();
                break;
            default:
                break;
        }
    }
}
