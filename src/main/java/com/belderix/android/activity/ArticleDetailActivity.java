/*
 * Shows one article in a WebView and lets the user mark it as liked or share it. initWidget reads
 * the article id, link, favourite flag, title, description and image URL from the launching
 * Intent, builds the share dialog, wires the toolbar menu and loads the link. The like menu item's
 * checked flag holds the current liked state: likeArticle and unlikeArticle act on the item passed
 * in and set it from the server reply. Every share tap, from the dialog or from the share panel in
 * the page layout, goes to shareTo, whose listener closes the dialog and, on success, requests
 * points and stores the new total.
 */
package com.belderix.android.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.belderix.android.R;
import com.belderix.android.app.ShareSdkConfig;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.netWork.ApiClient;
import com.belderix.android.netWork.beans.AddScroeBean;
import com.belderix.android.netWork.beans.UrlBean;
import com.belderix.android.util.GlobalVariableUtil;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.SingleClick;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.UiUtils;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

public class ArticleDetailActivity extends BaseActivity {

    /**
     * Intent extra keys a caller sets before starting this activity; in initWidget a missing
     * string extra becomes "" and a missing int becomes 0.
     */
    public static final String KEY_ARTICLE_ID = "com.belderix.android.activity.articleId";
    public static final String KEY_ARTICLE_LINK = "com.belderix.android.activity.articleLink";
    public static final String KEY_ARTICLE_ISFAVORITE = "com.belderix.android.activity.isFavorite";
    public static final String KEY_ARTICLE_TITLE = "com.belderix.android.activity.articleTitle";
    public static final String KEY_ARTICLE_DESC = "com.belderix.android.activity.articleDesc";
    public static final String KEY_ARTICLE_IMG = "com.belderix.android.activity.articleImg";

    @BindView(R.id.webview_content)
    WebView mContentView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.include_share)
    View mContainerShare;
    @BindView(R.id.progress_bar)
    ContentLoadingProgressBar mProgressBar;

    /**
     * Copied once from the Intent in initWidget and only read afterwards, by the like requests.
     */
    private int articleId;
    private String articleLink;
    /**
     * 1 means the article was liked when the screen opened; any other value, including the default
     * 0, shows the unliked icon. It only sets the menu item's starting state.
     */
    private int isFavorite;
    private String articleTitle;
    private String articleDesc;
    private String articleImg;

    /**
     * 分享的对话框
     */
    private Dialog shareDialog;
    /**
     * Set in initWidget; the share success callback reads "token" from it and writes "total_score"
     * to it.
     */
    private SharedPreferencesHelper prefsHelper;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_article_detail);
    }

    @Override
    public void initWidget() {
        // Created first so that any callback set up later in this method finds it set.
        prefsHelper = new SharedPreferencesHelper(this);

        Intent intent = getIntent();
        articleId = intent.getIntExtra(KEY_ARTICLE_ID, 0);
        // Null extras are turned into "", so loadUrl, the share params and the string joining in
        // shareTo never get null.
        articleLink = intent.getStringExtra(KEY_ARTICLE_LINK) == null ? "" : intent.getStringExtra(KEY_ARTICLE_LINK);
        isFavorite = intent.getIntExtra(KEY_ARTICLE_ISFAVORITE, 0);
        articleTitle = intent.getStringExtra(KEY_ARTICLE_TITLE) == null ? "" : intent.getStringExtra(KEY_ARTICLE_TITLE);
        articleDesc = intent.getStringExtra(KEY_ARTICLE_DESC) == null ? "" : intent.getStringExtra(KEY_ARTICLE_DESC);
        articleImg = intent.getStringExtra(KEY_ARTICLE_IMG) == null ? "" : intent.getStringExtra(KEY_ARTICLE_IMG);

        // The dialog is built before the menu listener exists; if this call were dropped,
        // showShareDialog would return silently because shareDialog stays null.
        initShareDialog();

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // After the menu is inflated, the like item's checked flag and icon are matched to
        // isFavorite, because later taps read isChecked as the current liked state.
        mToolbar.inflateMenu(R.menu.menu_article_detail);
        MenuItem item = mToolbar.getMenu().findItem(R.id.action_like);
        if (isFavorite == 1) {
            item.setChecked(true);
            item.setIcon(R.drawable.icon_like_light);
        } else {
            item.setChecked(false);
            item.setIcon(R.drawable.icon_like_nor);
        }
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_like:
                        //喜欢取消喜欢操作,登录后才能操作
                        if (GlobalVariableUtil.hasLogin) {
                            // The checked flag picks the action: a checked item means liked, so
                            // the tap unlikes. Both branches log the same event id, differing only
                            // in the "action" value. The item is not toggled here; the request
                            // callbacks set it.
                            Map<String, String> map = new HashMap<>();
                            if (item.isChecked()) {
                                map.put("action", "取消喜欢");
                                StatisticalTools.eventCount(ArticleDetailActivity.this, "B020_0021", map);
                                unlikeArticle(item);
                            } else {
                                map.put("action", "喜欢");
                                StatisticalTools.eventCount(ArticleDetailActivity.this, "B020_0021", map);
                                likeArticle(item);
                            }
                        } else {
                            //如果没登录去登录,且不修改SP变量
                            SingleClick.showTwoButtonLoginDialog(ArticleDetailActivity.this);
                        }
                        // True marks the tap as handled, also when only the login dialog was
                        // shown.
                        return true;
                    case R.id.action_share:
                        showShareDialog();
                        return true;
                }
                // Ids other than like and share return false so default menu handling can run.
                return false;
            }
        });

        WebSettings settings = mContentView.getSettings();
        // JavaScript, DOM storage, database and app cache are switched on for the page's scripts
        // and storage, and form data is not saved.
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSaveFormData(false);
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // With the wide viewport on and overview mode off, the page is laid out at its own
        // viewport width instead of being zoomed out to fit the screen.
        settings.setLoadWithOverviewMode(false);
        settings.setUseWideViewPort(true);
        mContentView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // The bar is shown again whenever a load below 100 starts while it is hidden, so
                // every link followed inside the WebView gets its own bar; it hides at exactly
                // 100.
                if (progress < 100 && mProgressBar.getVisibility() == View.GONE) {
                    mProgressBar.show();
                }
                mProgressBar.setProgress(progress);
                if (progress == 100) {
                    mProgressBar.hide();
                }
                // The share panel appears once progress passes 80 and is never hidden here again;
                // at 85, for example, it shows while the bar is still visible.
                if (progress > 80) {
                    mContainerShare.setVisibility(View.VISIBLE);
                }
            }
        });
        mContentView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Every navigation is loaded in this same WebView, and returning true stops the
                // system from handing the URL to another app.
                webView.loadUrl(s);
                return true;
            }
        });
        // When the link extra was missing, this loads "".
        mContentView.loadUrl(articleLink);
    }

    @Override
    protected void onResume() {
        // Page timing starts before super.onResume and ends before super.onPause, with the class
        // name as the page key.
        StatisticalTools.onPageStart(getComponentName().getClassName());
        super.onResume();
    }

    @Override
    protected void onPause() {
        StatisticalTools.onPageEnd(getComponentName().getClassName());
        super.onPause();
    }

    /**
     * Taps on the share panel views bound by id: each platform view calls shareTo with its
     * platform name, and close dismisses the dialog. This is the same mapping that initShareDialog
     * sets up by hand on the dialog's own views.
     */
    @OnClick({R.id.rl_share_wechat, R.id.rl_share_moment, R.id.rl_share_qq,
            R.id.rl_share_weibo, R.id.share_close})
    public void onShareClick(View view) {
        switch (view.getId()) {
            case R.id.rl_share_wechat:
                shareTo(Wechat.NAME);
                break;
            case R.id.rl_share_moment:
                shareTo(WechatMoments.NAME);
                break;
            case R.id.rl_share_qq:
                shareTo(QQ.NAME);
                break;
            case R.id.rl_share_weibo:
                shareTo(SinaWeibo.NAME);
                break;
            case R.id.share_close:
                dismissShareDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 初始化分享的Dialog
     */
    private void initShareDialog() {
        // Platforms are configured and the ShareSDK cache is cleared before any share call can
        // happen.
        ShareSdkConfig.setupPlatforms();
        ShareSDK.deleteCache();

        // The dialog can be closed with back or by touching outside it.
        shareDialog = new Dialog(this, R.style.bottom_dialog_style);
        shareDialog.setCancelable(true);
        shareDialog.setCanceledOnTouchOutside(true);
        Window window = shareDialog.getWindow();
        // This layout is inflated on its own, apart from the activity's include_share, so its
        // views are not covered by onShareClick and get listeners set here.
        View view = View.inflate(this, R.layout.layout_share_component, null);
        //隐藏部分view
        view.findViewById(R.id.divider1).setVisibility(View.GONE);
        view.findViewById(R.id.divider2).setVisibility(View.GONE);
        view.findViewById(R.id.tv_share_hint).setVisibility(View.GONE);
        View closeTv = view.findViewById(R.id.share_close);
        closeTv.setVisibility(View.VISIBLE);
        closeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissShareDialog();
            }
        });
        view.findViewById(R.id.rl_share_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareTo(Wechat.NAME);
            }
        });
        view.findViewById(R.id.rl_share_moment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareTo(WechatMoments.NAME);
            }
        });
        view.findViewById(R.id.rl_share_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareTo(QQ.NAME);
            }
        });
        view.findViewById(R.id.rl_share_weibo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareTo(SinaWeibo.NAME);
            }
        });
        // getWindow can return null, in which case the dialog gets no content view, position or
        // size.
        if (window != null) {
            window.setContentView(view);
            //设置弹出的Dialog的位置和宽度,充满
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.bottom_dialog_animation);
            // Full screen width and content height, anchored to the bottom of the screen.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Does nothing when the dialog was never built or is already showing, so repeated taps do not
     * call show twice.
     */
    private void showShareDialog() {
        if (shareDialog == null)
            return;
        if (shareDialog.isShowing()) {
            return;
        }
        shareDialog.show();
    }

    /**
     * Share callbacks call this even when the share began from the page panel with no dialog open;
     * it then does nothing.
     */
    private void dismissShareDialog() {
        if (shareDialog == null)
            return;
        if (!shareDialog.isShowing()) {
            return;
        }
        shareDialog.dismiss();
    }

    /**
     * Builds params for each platform. Wechat and WechatMoments get a webpage share with URL,
     * title, text and title URL. SinaWeibo gets a single text. Any other name, here QQ, gets
     * title, text and title URL. The image URL is always set, and type names the client in the
     * install toast.
     */
    private void shareTo(String platformName) {
        final Platform.ShareParams Params = new Platform.ShareParams();
        String type;
        if (platformName.equals(Wechat.NAME) || platformName.equals(WechatMoments.NAME)) {
            Params.setShareType(Platform.SHARE_WEBPAGE);
            Params.setUrl(articleLink);
            Params.setTitle(articleTitle);
            Params.setText(articleDesc);
            Params.setTitleUrl(articleLink);
            type = "微信";
        } else if (platformName.equals(SinaWeibo.NAME)) {
            // Title, description and link joined by newlines; for title "A", description "B" and
            // link "L" the text is "A\nB\nL".
            Params.setText(articleTitle + "\n" + articleDesc + "\n" + articleLink);
            type = "微博";
        } else {
            Params.setTitle(articleTitle);
            Params.setText(articleDesc);
            Params.setTitleUrl(articleLink);
            type = "QQ";
        }
        Params.setImageUrl(articleImg);
        Platform platform = ShareSDK.getPlatform(platformName);
        // When the client is not valid, a toast asks the user to install it and nothing is shared;
        // the dialog stays open.
        if (!platform.isClientValid()) {
            ToastUtils.showShort(this, "请安装官方正式版的" + type + "客户端");
            return;
        }
        // Each of the three outcomes closes the dialog and shows a toast; only completion also
        // calls the score API. The listener must be attached before share is called.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                dismissShareDialog();
                ToastUtils.showShort(getApplicationContext(), "分享成功");
                //添加积分
                ApiClient.init(UiUtils.getNetService().getNetworkHeader())
                        .addScore(prefsHelper.getString("token"), "2040")
                        .subscribe(new Action1<AddScroeBean>() {
                            @Override
                            public void call(AddScroeBean bean) {
                                // The reply is used only when it is non-null. Status 0 with a
                                // non-zero total_score stores that total as a string under
                                // "total_score", and a zero total keeps the old value. Status -99
                                // opens UiUtils.exitDialog. Other statuses and request errors are
                                // ignored.
                                if (bean != null) {
                                    if (bean.status == 0) {
                                        if (bean.total_score != 0) {
                                            prefsHelper.putString("total_score", String.valueOf(bean.total_score));
                                        }
                                    } else if (bean.status == -99) {
                                        UiUtils.exitDialog(ArticleDetailActivity.this);
                                    }
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // 添加积分失败时忽略
                            }
                        });
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                dismissShareDialog();
                ToastUtils.showShort(getApplicationContext(), "分享失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                dismissShareDialog();
                ToastUtils.showShort(getApplicationContext(), "分享取消");
            }
        });
        platform.share(Params);
    }

    /**
     * 喜欢操作
     */
    private void likeArticle(final MenuItem item) {
        // With a network, the request sends articleId with the stored mobile and "mall_password"
        // through getKnowledgeUrl. On status "0" the item becomes checked with the light icon;
        // otherwise it goes back to unchecked and the server message is shown. With no network, or
        // on a request error, the item is also set unchecked, the state it had before the tap.
        if (DeviceInfo.isNetworkConnected(this)) {
            String mobile = SharedPreferencesHelper.getEncryptedMobile();
            String password = new SharedPreferencesHelper(this).getString("mall_password");
            ApiClient.getInstance().getKnowledgeUrl(articleId, mobile, password).
                    subscribe(new Action1<UrlBean>() {
                        @Override
                        public void call(UrlBean bean) {
                            handleLikeResult(bean);
                        }

                        public void handleLikeResult(UrlBean bean) {
                            // Status is compared to the string "0", so a null status takes the
                            // else branch.
                            if ("0".equals(bean.status)) {
                                item.setChecked(true);
                                item.setIcon(R.drawable.icon_like_light);
                                ToastUtils.showShort(getApplicationContext(), "喜欢成功");
                            } else {
                                item.setChecked(false);
                                item.setIcon(R.drawable.icon_like_nor);
                                ToastUtils.showShort(getApplicationContext(), bean.message);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            handleLikeError(throwable);
                        }

                        public void handleLikeError(Throwable throwable) {
                            item.setChecked(false);
                            item.setIcon(R.drawable.icon_like_nor);
                            ToastUtils.showShort(getApplicationContext(), R.string.server_failure);
                        }
                    });
        } else {
            //没有网络,设置原状图标
            ToastUtils.showShort(this, R.string.network_failure);
            item.setChecked(false);
            item.setIcon(R.drawable.icon_like_nor);
        }
    }

    /**
     * 取消喜欢操作
     */
    private void unlikeArticle(final MenuItem item) {
        // Mirror of likeArticle through getKnowledgeDetailUrl: status "0" unchecks the item. No
        // network, a request error or any other status leaves it checked, which is the liked state
        // it had before the tap.
        if (DeviceInfo.isNetworkConnected(this)) {
            String mobile = SharedPreferencesHelper.getEncryptedMobile();
            String password = new SharedPreferencesHelper(this).getString("mall_password");
            ApiClient.getInstance().getKnowledgeDetailUrl(articleId, mobile, password).
                    subscribe(new Action1<UrlBean>() {
                        @Override
                        public void call(UrlBean bean) {
                            handleUnlikeResult(bean);
                        }

                        public void handleUnlikeResult(UrlBean bean) {
                            if ("0".equals(bean.status)) {
                                item.setChecked(false);
                                item.setIcon(R.drawable.icon_like_nor);
                                ToastUtils.showShort(getApplicationContext(), "已取消喜欢");
                            } else {
                                item.setChecked(true);
                                item.setIcon(R.drawable.icon_like_light);
                                ToastUtils.showShort(getApplicationContext(), bean.message);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            handleUnlikeError(throwable);
                        }

                        public void handleUnlikeError(Throwable throwable) {
                            item.setChecked(true);
                            item.setIcon(R.drawable.icon_like_light);
                            ToastUtils.showShort(getApplicationContext(), R.string.server_failure);
                        }
                    });
        } else {
            //没有网络,设置原状图标
            ToastUtils.showShort(this, R.string.network_failure);
            item.setChecked(true);
            item.setIcon(R.drawable.icon_like_light);
        }
    }
}
