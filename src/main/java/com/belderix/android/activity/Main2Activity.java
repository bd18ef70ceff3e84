/*
 * Shows an optional one-time splash ad and then the four-tab main screen. initData reads the ad
 * fields saved in PrefNoClearUtils and clears them. It then loads the ad with Picasso or Glide
 * and, once the ad loads, starts a countdown timer. The countdown ending, a tap on arl_count or a
 * failed load calls finishCountdown, which runs setupPager to hide the ad layout and attach
 * HomePagerAdapter. Tab changes from taps, new intents, EventBus events and restored state go
 * through selectTab. onResume separately consumes a pending push message held statically on
 * DocApplication and opens a matching activity.
 */
package com.belderix.android.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.belderix.android.R;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.base.AppManager;
import com.belderix.android.fragment.MineFragment;
import com.belderix.android.fragment.YouXuanFragment;
import com.belderix.android.fragment.homepager.CircleMainFragment;
import com.belderix.android.fragment.homepager.HomeFragment;
import com.belderix.android.net.DocApplication;
import com.belderix.android.netWork.beans.AddScroeBean;
import com.belderix.android.netWork.beans.EventBusBean;
import com.belderix.android.netWork.ApiClient;
import com.belderix.android.netWork.IntHolder;
import com.belderix.android.pojo.UmengMessageBean;
import com.belderix.android.util.GlobalVariableUtil;
import com.belderix.android.util.IOSProgressDialog;
import com.belderix.android.util.NewDialog;
import com.belderix.android.util.PrefNoClearUtils;
import com.belderix.android.util.RecyclerViewPoolUtil;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.StatusBarUtil;
import com.belderix.android.util.StringUtil;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.UiUtils;
import com.belderix.android.util.ViewUtil;
import com.belderix.android.view.NoScrollViewPager;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Main2Activity extends BaseActivity {
    /**
     * Index of the tab to reselect; -1 means none. onCreate fills it from saved state, and
     * setRootView and setupPager use it when it is not -1.
     */
    private int selectedPager = -1;
    @BindView(R.id.rl_normal)
    AutoLinearLayout rl_normal;
    @BindView(R.id.view_pager)
    NoScrollViewPager viewPager;
    @BindView(R.id.all_container)
    AutoLinearLayout allContainer;
    @BindView(R.id.rbtn_home)
    AutoLinearLayout rbtnHome;
    @BindView(R.id.rbtn_found)
    AutoLinearLayout rbtnFound;
    @BindView(R.id.rbtn_shop)
    AutoLinearLayout rbtnShop;
    @BindView(R.id.rbtn_me)
    AutoLinearLayout rbtnMe;
    @BindView(R.id.rl_ad)
    AutoRelativeLayout rl_ad;
    @BindView(R.id.iv_shop_mall)
    ImageView iv_shop_mall;
    @BindView(R.id.arl_count)
    ImageView arl_count;

    //广告图
    private String adsLogo;
    //广告链接URL
    private String adsUrl;
    //广告用户要跳转的目标位
    //0为应用内部加载URL,1为第三方浏览器加载URL
    private String adsTarget;
    //广告ID
    private String adsId;

    /**
     * 0 loads the ad with Picasso as a still image; any other stored value loads it with Glide as
     * a GIF.
     */
    private int pageGif;

    /**
     * Shown while the ad image loads. The load callbacks cancel it, and onDestroy dismisses it if
     * it is still set.
     */
    private IOSProgressDialog progressDialog;

    /**
     * Extra read by onNewIntent as text holding a tab index, e.g. "2" selects the third tab.
     */
    public static final String KEY_FRAGMENT_INDEX = "com.belderix.android.activity.keyFragmentIndex";
    /**
     * The four page fragments are created on first request by HomePagerAdapter.getItem and kept in
     * these fields for reuse.
     */
    private HomeFragment homeFragment;
    public CircleMainFragment circleMainFragment;

    private YouXuanFragment youXuanFragment;

    private MineFragment mineFragment;
    /**
     * Created by startCountdown and cancelled by finishCountdown.
     */
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // restore activity status if activity is killed in the background
            GlobalVariableUtil.hasLogin = savedInstanceState.getBoolean("hasLogin", false);
            // Defaults to 0 rather than -1, so a restored bundle without the key still reselects
            // the home tab.
            selectedPager = savedInstanceState.getInt("selectedPager", 0);
        }
        // When not logged in, onEnd checks whether the launch came from a view link and, if so,
        // sends the user to StartActivity.
        if (!GlobalVariableUtil.hasLogin)
            onEnd();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_main2);
        ButterKnife.bind(this);
        // Registers the logOut and skipTipe handlers. This is paired with the unregister call in
        // onDestroy, so the two must stay together.
        EventBus.getDefault().register(this);
        if (selectedPager != -1)
            selectTab(selectedPager);
    }

    /**
     * Handles a launch through an ACTION_VIEW link. If some activity can show the link's URI, a
     * logged-in user is moved to tab 3 and anyone else is sent to StartActivity. The URI parts are
     * only logged; only the resolve check and the login flag affect the outcome.
     */
    private void onEnd() {

        Intent oldIntent = this.getIntent();
        String actionString = oldIntent.getAction();
        if (Intent.ACTION_VIEW.equals(actionString)) {
            Uri uri = oldIntent.getData();
            if (uri != null) {
                String urlString = uri.toString();
                Log.e("dong", "url: " + uri);
                Log.e("dong", "scheme: " + uri.getScheme());
                Log.e("dong", "host: " + uri.getHost());
                Log.e("dong", "host: " + uri.getPort());
                Log.e("dong", "path: " + uri.getPath());
                List<String> pathSegments = uri.getPathSegments();
                Log.e("dong", "query: " + uri.getQuery());
                String goodsId = uri.getQueryParameter("goodsId");
                Log.e("dong", "goodsId: " + goodsId);
                // With flags 0, queryIntentActivities lists the activities able to view this URI.
                // An empty list means nothing can handle it, and the launch is left alone.
                if (!getPackageManager().queryIntentActivities(new Intent(
                        Intent.ACTION_VIEW, uri), 0).isEmpty()) {
                    if (GlobalVariableUtil.hasLogin) {//login success
                        selectTab(3);
                    } else {
                        startActivity(new Intent(Main2Activity.this,
                                StartActivity.class));
                    }
                }

            }
        }
    }

    /**
     * Chooses between the splash ad and the tab screen. A non-empty saved ads_logo shows the ad;
     * otherwise setupPager runs at once and no ad field is touched.
     */
    @Override
    public void initData() {
        super.initData();
        adsLogo = PrefNoClearUtils.getString(this, "ads_logo", "");
        adsUrl = PrefNoClearUtils.getString(this, "ads_url", "");
        adsTarget = PrefNoClearUtils.getString(this, "ads_target", "");
        adsId = PrefNoClearUtils.getString(this, "ads_id", "");
        pageGif = PrefNoClearUtils.getInt(this, "page_gif", 0);
        if (!"".equals(adsLogo)) {
            //设置全屏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            //启动应用页面
            PrefNoClearUtils.setString(this, "ads_logo", "");
            // All stored ad keys are reset before the image loads, so the ad appears on this
            // launch only, even if the load fails. The values already copied into fields remain
            // for clicks and reporting.
            PrefNoClearUtils.setString(this, "ads_url", "");
            PrefNoClearUtils.setString(this, "ads_target", "");
            PrefNoClearUtils.setString(this, "ads_id", "");
            PrefNoClearUtils.setInt(this, "page_gif", 0);
            // Dismisses an earlier dialog before the reference is replaced, so an old one cannot
            // stay on screen unreachable.
            if (progressDialog != null) {
                ViewUtil.dismissIosProgressDialog(progressDialog);
            }
            progressDialog = new IOSProgressDialog(this, 0);
            progressDialog.show();
            // Example: page_gif 0 goes through Picasso with a placeholder. page_gif 1 goes through
            // Glide's GIF pipeline. Both paths end in startCountdown on success or finishCountdown
            // on failure.
            if (pageGif == 0) {
                Picasso.get()
                        .load(adsLogo)
                        .placeholder(R.drawable.nothing)
                        .into(iv_shop_mall, new Callback() {
                            @Override
                            public void onSuccess() {
                                // The dialog is closed first, so it does not stay over the ad
                                // during the countdown.
                                progressDialog.cancel();
                                startCountdown();
                            }

                            @Override
                            public void onError(Exception e) {
                                // A failed load skips the countdown and goes straight to the tabs.
                                progressDialog.cancel();
                                finishCountdown();
                            }
                        });
            } else {
                Glide.with(this).asGif().load(adsLogo).listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object o, Target<GifDrawable> target, boolean isFirstResource) {
                        progressDialog.cancel();
                        finishCountdown();
                        // Returning false leaves Glide's default handling in place, so its target
                        // still receives the failure.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable gifDrawable, Object o, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        progressDialog.cancel();
                        startCountdown();
                        // Returning false lets Glide still put the GIF into iv_shop_mall;
                        // returning true would stop it from being set.
                        return false;
                    }
                }).into(iv_shop_mall);
            }
        } else {
            setupPager();
        }
    }

    /**
     * Leaves the ad screen. Full screen is turned off, the ad layout is hidden and the tabs start
     * at index 0, or at the restored tab when there is one.
     */
    private void setupPager() {
        //取消全屏设置
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        rl_ad.setVisibility(View.GONE);
        rl_normal.setVisibility(View.VISIBLE);
        FragmentManager fragmentManager = getSupportFragmentManager();
        HomePagerAdapter adapter = new HomePagerAdapter(fragmentManager);
        viewPager.setAdapter(adapter);
        // The pager starts on the first page without animation, and the home button is marked
        // selected to match.
        viewPager.setCurrentItem(0, false);
        rbtnHome.setSelected(true);
        // A restored tab index overrides the default first page chosen above.
        if (selectedPager != -1)
            selectTab(selectedPager);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent must come before onEnd, because onEnd reads getIntent and would otherwise see
        // the old launch intent.
        super.onNewIntent(intent);
        Log.e("dong", "onnewintent ");
        setIntent(intent);
        onEnd();
        String value = intent.getStringExtra(KEY_FRAGMENT_INDEX);
        if (!TextUtils.isEmpty(value)) {
            // The value must be numeric text; Integer.valueOf throws NumberFormatException
            // otherwise.
            selectTab(Integer.valueOf(value));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The pending message is copied and the static field cleared before it is used, so a later
        // resume does not repeat the jump.
        if (DocApplication.sUmengMessageBean != null) {
            UmengMessageBean mUmengMessageBean = DocApplication.sUmengMessageBean;
            DocApplication.sUmengMessageBean = null;
            if (mUmengMessageBean == null) {
                return;
            }
            String jumpType_UM = mUmengMessageBean.getJumpType_UM();
            if (StringUtil.isNullorEmpty(jumpType_UM)) {
                return;
            }
            String urlString_UM = mUmengMessageBean.getUrlString_UM();
            String urlTitle_UM = mUmengMessageBean.getUrlTitle_UM();
            String communityFlag_UM = mUmengMessageBean.getCommunityFlag_UM();
            String communityArticleId_UM = mUmengMessageBean.getCommunityArticleId_UM();
            int intType = -1;
            // Maps jump type "1" to "4" onto cases 0 to 3. Any other text leaves intType at -1,
            // and the second switch then does nothing.
            switch (jumpType_UM) {
                case "1":
                    intType = 0;
                    break;
                case "2":
                    intType = 1;
                    break;
                case "3":
                    intType = 2;
                    break;
                case "4":
                    intType = 3;
                    break;
                default:
                    break;
            }
            switch (intType) {
                // Case 0 opens CommunityCircleActivity. The view type "0" and the title (empty
                // when missing) go through GlobalVariableUtil statics, and the URL goes as the
                // "url" extra.
                case 0:
                    if (StringUtil.isNullorEmpty(urlString_UM)) {
                        return;
                    }
                    GlobalVariableUtil.circleWebView_type = "0";
                    GlobalVariableUtil.circleWevView_title = StringUtil.isNullorEmpty(urlTitle_UM) ? "" : urlTitle_UM;
                    Intent intent = new Intent(this, CommunityCircleActivity.class);
                    intent.putExtra("url", urlString_UM);
                    startActivity(intent);
                    break;
                case 1:
                    // Case 1 hands the URL to any app that can view it.
                    if (StringUtil.isNullorEmpty(urlString_UM)) {
                        return;
                    }
                    Intent intent2 = new Intent();
                    intent2.setAction(Intent.ACTION_VIEW);
                    intent2.setData(Uri.parse(urlString_UM));
                    try {
                        // When no app can handle the URL, ActivityNotFoundException is caught and
                        // the message is dropped without feedback.
                        startActivity(intent2);
                    } catch (ActivityNotFoundException e) {
                    }
                    break;
                case 2:
                    // Case 2 passes the URL to TransparentActivityForUMpush in a bundle under
                    // "urlString_UM". Example: jump type "3" with a URL lands here.
                    if (StringUtil.isNullorEmpty(urlString_UM) == true) {
                        return;
                    }
                    Intent intent3 = new Intent(Main2Activity.this, TransparentActivityForUMpush.class);
                    Bundle data3 = new Bundle();
                    data3.putString("urlString_UM", urlString_UM);
                    intent3.putExtras(data3);
                    startActivity(intent3);
                    break;
                case 3:
                    // Case 3 needs both the article id and the flag. Flag "0" adds is_hot_topic
                    // true, and any other flag opens the article without that extra.
                    if (!(StringUtil.isNullorEmpty(communityArticleId_UM) || StringUtil.isNullorEmpty(communityFlag_UM))) {
                        Intent intent4 = new Intent(this, CircleArticalDetailActivity.class);
                        if ("0".equals(communityFlag_UM)) {
                            intent4.putExtra("is_hot_topic", true);
                        }
                        intent4.putExtra("artical_id", communityArticleId_UM);
                        startActivity(intent4);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    //启动倒数计时
    private void startCountdown() {
        // Shows the skip control, then runs countdownTask at once and every 1000 ms on the timer's
        // own thread.
        arl_count.setVisibility(View.VISIBLE);
        timer = new Timer();
        timer.schedule(countdownTask, 0, 1000);
    }

    /**
     * Stops the countdown and shows the tabs. It is reached from the task's last tick through
     * runOnUiThread, from a tap on arl_count, or from a failed ad load.
     */
    private void finishCountdown() {
        if (countdownTask != null) {
            countdownTask.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
        setupPager();
    }

    /**
     * Three ticks lower second from 3 to 0. With a 1000 ms period: ticks at 0 s, 1 s and 2 s reach
     * 0, and the tick at 3 s posts finishCountdown, so the ad shows for about three seconds.
     */
    TimerTask countdownTask = new TimerTask() {
        int second = 3;

        @Override
        public void run() {
            if (second <= 0) {
                // TimerTask runs off the UI thread. setupPager changes window flags and views, so
                // it is posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finishCountdown();
                    }
                });
            } else {
                second--;
            }
        }
    };

    @OnClick({R.id.arl_count, R.id.iv_shop_mall, R.id.rbtn_home, R.id.rbtn_found, R.id.rbtn_shop, R.id.rbtn_me})
    public void onViewClicked(View view) {
        // ButterKnife routes taps on the skip control, the ad image and the four tab buttons here
        // by view id.
        switch (view.getId()) {
            case R.id.arl_count:
                finishCountdown();
                break;
            case R.id.iv_shop_mall:
                // For an ad tap, target "1" opens the URL in an outside viewer and "0" opens
                // ProductDetailsActivity with the URL and a blank title. Any other target, or an
                // empty URL, opens nothing.
                if (adsUrl != null && !"".equals(adsUrl)) {
                    if (adsTarget != null && "1".equals(adsTarget)) {
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(adsUrl));
                            startActivity(intent);
                        } catch (Exception e) {
                        }
                    } else if (adsTarget != null && "0".equals(adsTarget)) {
                        Intent intent = new Intent(Main2Activity.this, ProductDetailsActivity.class);
                        intent.putExtra("url", adsUrl);
                        intent.putExtra("title", " ");
                        startActivity(intent);
                    }
                }
                // The click is reported whether or not a page was opened.
                reportAdClick();
                break;
            case R.id.rbtn_home:
                selectTab(0);
                break;
            case R.id.rbtn_found:
                // Both counted tabs log a fixed event id through StatisticalTools before
                // switching.
                StatisticalTools.eventCount(this, "B030_0001");
                selectTab(1);
                break;
            case R.id.rbtn_shop:
                selectTab(2);
                break;
            case R.id.rbtn_me:
                StatisticalTools.eventCount(this, "B050_0001");
                // Tab 3 needs a login. Otherwise a dialog offers LoginActivity, and the current
                // tab stays selected.
                if (GlobalVariableUtil.hasLogin) {//login success
                    selectTab(3);

                } else {
                    new NewDialog.Builder(this, NewDialog.ButtonMode.BOTH, NewDialog.ContentType.TEXT)
                            .setOkButtonListener(new NewDialog.DialogOKButtonListener() {
                                @Override
                                public void onOkClick() {
                                    startActivity(new Intent(Main2Activity.this,
                                            LoginActivity.class));
                                }
                            })
                            .setOkText(getString(R.string.Dialog_login))
                            .setCancelText(getString(R.string.Dialog_no))
                            .setTextContent("小二发现您还没有登录，马上去登录吧")
                            .setCancleable(true)
                            .show();
                }
                break;
        }
    }

    //判断广告是否要统计
    private void reportAdClick() {
        // Reports the click only when the ad id is neither empty nor a single space. It sends the
        // stored user_name with it, and both the result and any error are only logged.
        if (adsId != null && !"".equals(adsId) && !" ".equals(adsId)) {
            ApiClient.init(UiUtils.getNetService().getNetworkHeader()).addAdClickCount(adsId, new SharedPreferencesHelper(this).getString("user_name")).subscribe((AddScroeBean addScroeBean) -> {
                Log.i("110", "增加广告点击次数 " + " " + addScroeBean.message);
            }, throwable -> {
                Log.i("110", "增加广告点击次数失败 " + " " + throwable.toString());
            });
        }
    }

    /**
     * 展示tab
     */
    public void showBar(int value) {
        // The bar is shown first, so a negative value only reveals the bar. Any value of 0 or more
        // then switches to tab 0, whatever the number.
        allContainer.setVisibility(View.VISIBLE);
        if (value < 0) return;
        selectTab(0);
    }

    public void disappearBar() {
        // Hides the bottom bar; showBar, changFragment(0) and the "firstFragment" event bring it
        // back.
        allContainer.setVisibility(View.GONE);
    }

    /**
     * Clears all four highlights, then highlights one tab and sets the status bar: gray for tab 1,
     * image mode for the others. The pager then moves without animation. An index outside 0 to 3
     * leaves every button unhighlighted.
     */
    private void selectTab(int i) {
        rbtnHome.setSelected(false);
        rbtnFound.setSelected(false);
        rbtnShop.setSelected(false);
        rbtnMe.setSelected(false);
        switch (i) {
            case 0:
                StatusBarUtil.setStatusBarImageMode(this);
                rbtnHome.setSelected(true);
                break;
            case 1:
                StatusBarUtil.setStatusBarGray(this);
                rbtnFound.setSelected(true);
                break;
            case 2:
                StatusBarUtil.setStatusBarImageMode(this);
                rbtnShop.setSelected(true);
                break;
            case 3:
                StatusBarUtil.setStatusBarImageMode(this);
                rbtnMe.setSelected(true);
            default:
                break;
        }
        viewPager.setCurrentItem(i, false);
    }

    /**
     * Time in ms of the last back press that showed the exit toast. It starts at 0, so the first
     * press always shows the toast.
     */
    private long lastBackPressTime = 0;

    @Override
    public void onBackPressed() {
        int currentIndex = viewPager.getCurrentItem();
        handleBackPress();
    }

    /**
     * Two presses within 2000 ms exit. Example: a press at t=0 shows the toast. A press at t=1500
     * finishes every activity, records the exit statistics and ends the process with
     * System.exit(0). A press at t=2500 shows the toast again and restarts the window.
     */
    private void handleBackPress() {
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            ToastUtils.show(this, "再按一次退出程序", Toast.LENGTH_SHORT);
            lastBackPressTime = System.currentTimeMillis();
        } else {
            // Holds the AppManager instance's lock while finishing activities, shared with any
            // other code that synchronizes on that object.
            synchronized (AppManager.getInstance()) {
                AppManager.getInstance().finishAllActivity();
            }
            //增加 退出统计
            StatisticalTools.onProfileSignOff();
            //app杀进程标识记录
            StatisticalTools.onKillProcess(getApplicationContext());
            //彻底杀死进程
            System.exit(0);
        }
    }

    /**
     * Public way to switch tabs. Page 0 goes through showBar, so a hidden bar reappears. Other
     * pages only call selectTab, which leaves the bar's visibility as it was.
     */
    public void changFragment(int pager) {
        if (pager == 0) {
            showBar(pager);
            return;
        }
        selectTab(pager);
    }

    /**
     * Hands out the bottom bar so other code can change its visibility directly.
     */
    public AutoLinearLayout getBar() {
        return allContainer;
    }

    /**
     * Hands out the normal layout that setupPager makes visible once the ad is gone.
     */
    public AutoLinearLayout getRl_normal() {
        return rl_normal;
    }

    /**
     * Runs on whichever thread posted the event. The message "firstFragment" shows the bar and
     * selects tab 0; all others are ignored.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void logOut(EventBusBean eventBusBean) {
        switch (eventBusBean.message) {
            case "firstFragment": {
                showBar(0);
                break;
            }
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void skipTipe(IntHolder intHolder) {
        // Values up to 3 select that tab and larger values are ignored. The check has no lower
        // bound, so negative values still reach selectTab.
        if (intHolder.value <= 3) {
            selectTab(intHolder.value);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("hasLogin", GlobalVariableUtil.hasLogin);
        // Saves the login flag and the current page for onCreate to restore. It writes 0 when
        // viewPager is null.
        outState.putInt("selectedPager", viewPager == null ? 0 : viewPager.getCurrentItem());
    }


    @Override
    protected void onStop() {
        super.onStop();
        Log.e("Main2activity...", "onstop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the ad dialog if one was created. It then shuts down the shared RecyclerView
        // pool under a fixed key; the checked exception is only printed.
        if (progressDialog != null) {
            ViewUtil.dismissIosProgressDialog(progressDialog);
        }
        try {
            RecyclerViewPoolUtil.shutDownRecyclerViewPool("homefragment_circle_article");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Pairs with the register call in setRootView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Serves four fixed pages: 0 HomeFragment, 1 CircleMainFragment, 2 YouXuanFragment, 3
     * MineFragment. Each is created on first request and cached in the activity's fields, so
     * selectTab indices and pager positions line up.
     */
    class HomePagerAdapter extends FragmentPagerAdapter {

        HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int p) {
            switch (p) {
                case 0:
                    if (homeFragment == null) {
                        homeFragment = new HomeFragment();
                    }
                    return homeFragment;
                case 3:
                    if (mineFragment == null)
                        mineFragment = new MineFragment();
                    return mineFragment;
                case 1:
                    if (circleMainFragment == null)
                        circleMainFragment = new CircleMainFragment();
                    return circleMainFragment;
                case 2:
                    if (youXuanFragment == null)
                        youXuanFragment = new YouXuanFragment();
                    return youXuanFragment;
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            // Must stay in step with the cases in getItem and with the four tab buttons that
            // selectTab highlights.
            return 4;
        }

    }
}
