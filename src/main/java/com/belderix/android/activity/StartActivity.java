/*
 * Runs the launch screen: it wipes the previous session, obtains the phone-state permission,
 * fetches startup configuration, optionally logs in again with stored credentials, and then routes
 * to the next screen. Control flows onCreate → checkPermissions → initAfterPermission (setcontent,
 * setwidget, setdata, in that order) → fetchStartupData. The network callbacks then post message 0
 * or 1 to handler5 no sooner than 600 ms after the fetch began, and the handler runs a version
 * check followed by navigateToNextScreen. Login results are shared through prefsHelper,
 * GlobalVariableUtil.hasLogin and the lifeStage field, which navigateToNextScreen reads. If the
 * permission is refused, a dialog sends the user to system settings and onRestart re-checks when
 * they come back.
 */
package com.belderix.android.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import com.belderix.android.R;
import com.belderix.android.base.AppManager;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.models.DefaultLifeStageModle;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.net.DocApplication;
import com.belderix.android.net.SignUtils;
import com.belderix.android.netWork.ApiClient;
import com.belderix.android.netWork.beans.LoginBean;
import com.belderix.android.netWork.beans.MainInfoItemBean;
import com.belderix.android.netWork.beans.ThirdLoginBean;
import com.belderix.android.netWork.beans.UrlBean;
import com.belderix.android.pojo.LifeStageBean;
import com.belderix.android.receiver.NetStateChangeReceiver;
import com.belderix.android.util.ASCache;
import com.belderix.android.util.CookieUtil;
import com.belderix.android.util.DefaultLifeStageSharedpreferenceUtil;
import com.belderix.android.util.GlobalVariableUtil;
import com.belderix.android.util.InternetUtil;
import com.belderix.android.util.LogUtils;
import com.belderix.android.util.NewDialog;
import com.belderix.android.util.PrefNoClearUtils;
import com.belderix.android.util.PrefUtilTutorials;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.SharedPreferencesHelperThreeMeal;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.StringUtil;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.UiUtils;
import com.belderix.android.util.sql.DBManager;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

/**
 * Splash activity that also serves as the permission gate; it finishes itself only on the
 * not-logged-in route of navigateToNextScreen.
 */
public class StartActivity extends BaseActivity {
    /**
     * Created in setcontent; every later step that reads or writes login data uses it, so
     * setcontent must run before setwidget and fetchStartupData.
     */
    private SharedPreferencesHelper prefsHelper;
    private SharedPreferencesHelperThreeMeal threeMealPrefs;
    /**
     * Filled only by a successful password login, or by a third-party login with has_password "1";
     * otherwise it stays null when navigateToNextScreen hands it to DefaultLifeStageModle.
     */
    private LifeStageBean lifeStage;
    
    /**
     * Read in setwidget; a non-empty token together with a non-empty password selects the
     * password-login branch in fetchStartupData and affects clearExpiredLoginInfo.
     */
    private String token;
    private String userName;
    private String password;
    private boolean isGuideShown;
    /**
     * The "config" preferences and their editor are opened in setwidget; clearUserData wipes them
     * through the editor, so it needs setwidget to have run first.
     */
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    /**
     * The version label; setdata checks it for null before writing to it.
     */
    @BindView(R.id.version_name)
    TextView version_name;

    /**
     * Drops the artical_ad_closed_log table at every launch, so any state recorded there does not
     * carry over from the previous run.
     */
    private void onEnd() {
        DBManager.deleteTable("artical_ad_closed_log");
    }
    
    /**
     * Removes all cookies and blanks the shangzhiyi_token entry before any new request is made.
     */
    private void clearSession() {
        CookieUtil.removeAllCookies(this);

        final SharedPreferencesHelper helper = new SharedPreferencesHelper(this);
        helper.putString("shangzhiyi_token", "");
    }

    // 记录上次点击返回按钮的时间 (按两次返回按钮退出机构)
    private long lastBackPressTime = 0;

    /**
     * Built on the first refusal and reused afterwards, so repeated refusals show the same dialog
     * rather than stacking new ones.
     */
    private NewDialog dialog;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_start);
    }

    /**
     * Runs clearSession and onEnd before checkPermissions, so the old session is gone before any
     * login request can start.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the window background and removes any status_bar_view that a base class may have
        // added to the decor, so the splash layout fills the window.
        getWindow().setBackgroundDrawable(null);
        ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
        View statusView = rootView.findViewById(R.id.status_bar_view);
        if (statusView != null) {
            rootView.removeView(statusView);
        }

        // Counts the launch event, recording the version code (not the version name) under the key
        // "version_name".
        HashMap<String, String> values = new HashMap<>();
        values.put("version_name", UiUtils.getVersionCode() + "");
        StatisticalTools.eventCount(this, "B000_0001", values);

        clearSession();
        onEnd();
        checkPermissions();
    }

    /**
     * Receives the outcome of fetchStartupData. Message 0 means both merged startup requests
     * completed without error; message 1 covers errors, the no-network case and the request path
     * that does not log in. The two targets act the same way, so both outcomes lead on to
     * navigation.
     */
    private Handler handler5 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    checkVersionAndLogin();
                    break;
                case 1:
                    errorCheckLogin();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Set once the user taps the dialog's button that opens app settings; onRestart uses it to
     * tell a return from settings apart from any other restart.
     */
    private boolean permissionSettingsReturned = false;

    /**
     * When the user returns from settings, the permission is checked again, and either
     * initialisation continues or the dialog is shown once more.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (permissionSettingsReturned) {
            permissionSettingsReturned = false;
            if (isAllGranted()) {
                initAfterPermission();
            } else {
                showPermissionDialog();
            }
        }
    }

    /**
     * Checks READ_PHONE_STATE only; that is the sole permission checkPermissions asks for.
     */
    public boolean isAllGranted() {
        return ActivityCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE) ==
                PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Starts the page statistics, which onPause closes. The package-info lookup after it changes
     * no state.
     */
    @Override
    protected void onResume() {
        StatisticalTools.onPageStart(getComponentName().getClassName());
        super.onResume();
        PackageManager manager;
        PackageInfo info;
        manager = this.getPackageManager();

        try {
            info = manager.getPackageInfo(this.getPackageName(), 0);
            String version = info.versionName;
            if (StringUtil.isNullorEmpty(version)) {
                return;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * When the permission is already granted, initialisation runs at once; otherwise the answer
     * arrives in onRequestPermissionsResult under request code 100.
     */
    private void checkPermissions() {
        if (isAllGranted()) {
            initAfterPermission();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_PHONE_STATE},
                    100);
        }
    }

    /**
     * Only request code 100 is handled. An empty grantResults array, which can happen when the
     * request is interrupted, counts as a refusal and shows the dialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            boolean allGranted = grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (allGranted) {
                initAfterPermission();
            } else {
                showPermissionDialog();
            }
        }
    }

    /**
     * The dialog cannot be dismissed by tapping outside it, so the user must either leave the app
     * or open settings.
     */
    private void showPermissionDialog() {
        if (dialog == null) {
            dialog = new NewDialog.Builder(this, NewDialog.ButtonMode.BOTH, NewDialog.ContentType.TEXT)
                    .setCancelButtonListener(
                            new NewDialog.DialogCancelButtonListener() {

                        @Override
                        public void onCancelClick() {
                            // Cancelling exits the whole app through AppManager, because the
                            // launch flow cannot go on without the permission.
                            AppManager.getInstance().exitApp(StartActivity.this);
                        }
                    }).setOkButtonListener(
                    new NewDialog.DialogOKButtonListener() {

                        @Override
                        public void onOkClick() {
                            // The settings screen is kept out of history and recents, so backing
                            // out of it returns to this activity and triggers onRestart.
                            Intent intent = new Intent();
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                            // On API 9 and later the intent opens this package's app-details
                            // settings; below that level it has no action set.
                            if (Build.VERSION.SDK_INT >= 9) {
                                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                intent.setData(Uri.fromParts("package", getPackageName(), null));
                            }
                            startActivity(intent);
                            if (!permissionSettingsReturned) {
                                permissionSettingsReturned = true;
                            }
                        }
                    }).setOkText("去开启").setCancelText("取消").setTextContent("使用孕小二需要读取手机状态，\n路径：设置>应用>孕小二>权限").setCancleable(false).show();
        } else {
            dialog.show();
        }

    }

    /**
     * Registers the shared receiver on the application context, so it outlives this activity, and
     * seeds its currentState to match the connection that exists right now.
     */
    private void initNetworkState() {
        IntentFilter networkChangeFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        DocApplication.getApp().registerReceiver(
                NetStateChangeReceiver.getInstance(), networkChangeFilter);
        int networkState = InternetUtil.getNetworkState(StartActivity.this);
        // Maps the connection type to the receiver's codes: mobile is 1, Wi-Fi is 2, and anything
        // else, including no connection, is 0.
        switch (networkState) {
            case ConnectivityManager.TYPE_MOBILE:
                NetStateChangeReceiver.getInstance().currentState = 1;
                break;
            case ConnectivityManager.TYPE_WIFI:
                NetStateChangeReceiver.getInstance().currentState = 2;
                break;
            default:
                NetStateChangeReceiver.getInstance().currentState = 0;
                break;
        }
    }

    /**
     * Order matters: setcontent creates prefsHelper, setwidget reads from it and opens the editor,
     * and setdata starts the requests that depend on both.
     */
    private void initAfterPermission() {
        setcontent();
        setwidget();
        setdata();
    }

    public void setcontent() {
        initNetworkState();
        prefsHelper = new SharedPreferencesHelper(this);
    }

    /**
     * Shows the version as "v" plus versionName, so "3.1.0" becomes "v3.1.0"; a missing or empty
     * name leaves the label blank.
     */
    public void setdata() {
        if (version_name != null) {
            PackageManager manager;
            PackageInfo info;
            manager = this.getPackageManager();
            try {
                info = manager.getPackageInfo(this.getPackageName(), 0);
                String version = info.versionName;
                if (StringUtil.isNullorEmpty(version)) {
                    version_name.setText("");
                } else {
                    version_name.setText("v" + version);
                }
            } catch (PackageManager.NameNotFoundException e) {
                version_name.setText("");
                e.printStackTrace();
            }
        }
        // Fetches the startup configuration first; fetchStartupData runs whether this call
        // succeeds or fails, so a configuration failure never blocks startup.
        ApiClient.getInstance().getLatestUrl().subscribe(new Action1() {
            @Override
            public void call(Object o) {
                handleUrl((UrlBean) o);
            }

            void handleUrl(UrlBean urlBean) {
                // The flags are applied only when status is "0", and each one is switched on only
                // when its value is 1; no path here resets a global flag to off.
                if ("0".equals(urlBean.status)) {
                    //是否防刷
                    if (1 == urlBean.is_defend) {
                        initAntiFraud();
                        GlobalVariableUtil.isDefend = true;
                    }
                    int isVideoAvaliable = urlBean.is_video_available;
                    if (1 == isVideoAvaliable) {
                        GlobalVariableUtil.videoAvaliable = 1;
                    }
                }
                fetchStartupData();
            }
        }, new Action1() {
            @Override
            public void call(Object o) {
                handleUrlError((Throwable) o);
            }

            void handleUrlError(Throwable throwable) {
                fetchStartupData();
            }
        });
    }

    /**
     * Empties the three-meal preferences at every launch, then captures the stored token and
     * password that fetchStartupData and clearExpiredLoginInfo use.
     */
    public void setwidget() {
        threeMealPrefs = new SharedPreferencesHelperThreeMeal(this);
        threeMealPrefs.clear();
        token = prefsHelper.getString("token");
        password = prefsHelper.getString(SharedPreferencesHelper.user_password);
        isGuideShown = new PrefUtilTutorials(this).getBooleanMore("is_user_guide_showed");

        sharedPreferences = getSharedPreferences("config", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        clearExpiredLoginInfo();
    }

    /**
     * Erases the stored third-party login data unless wechat_expires_time is still in the future
     * and the token or the password is empty. For example, with an empty stored time the value
     * becomes "0" and the data is erased. With a future expiry and both token and password
     * present, it is also erased, because the password login takes over.
     */
    private void clearExpiredLoginInfo() {
        String wechat_expires_time_str = prefsHelper.getString("wechat_expires_time");
        if (StringUtil.isNullorEmpty(wechat_expires_time_str)) {
            wechat_expires_time_str = "0";
        } else {
            wechat_expires_time_str = prefsHelper.getString("wechat_expires_time");
        }
        Long wechat_expires_time = Long.parseLong(wechat_expires_time_str);

        if (wechat_expires_time == 0
                || System.currentTimeMillis() >= wechat_expires_time
                || (System.currentTimeMillis() < wechat_expires_time
                        && (!token.equals("")) && (!password.equals("")))) {
            //清除三方登录信息
            prefsHelper.putString("authen_id", "");
            prefsHelper.putString("access_token", "");
            prefsHelper.putString("authen_expires", "");
            prefsHelper.putString("unionid", "");
            prefsHelper.putString("wechat_nickname", "");
            prefsHelper.putString("login_channel", "");
            prefsHelper.putString("login_channel", "");
            prefsHelper.putString("wechat_openid", "");
            prefsHelper.putString("wechat_unionid", "");
            prefsHelper.putString("wechat_expires_time", "");
        }
    }

    /**
     * Runs the setup only when the current process name equals the package name, so secondary
     * processes of the app skip it.
     */
    private void initAntiFraud() {
        String processName = getCurrentProcessName(DocApplication.applicationContext);
        String packageName = DocApplication.applicationContext.getPackageName();
        if (processName.equals(packageName)) {
            com.ishumei.smantifraud.a.b Smconfiguration = new com.ishumei.smantifraud.a.b();
            Smconfiguration.a("YOUR_SHUMEI_ORGANIZATION");
            Smconfiguration.b("com.belderix.android");
            com.ishumei.smantifraud.a.a(DocApplication.applicationContext, Smconfiguration);
        }
    }

    /**
     * Picks one of four startup paths. With no network, it just waits out the splash and posts
     * message 1. With a stored token and password, it logs in by password. With a stored
     * wechat_openid, it logs in through the third party. Otherwise it fetches main info only.
     */
    private void fetchStartupData() {
        // Captured before any request is made, so the 600 ms minimum covers the whole network
        // round trip.
        final long startTime = System.currentTimeMillis();
        boolean isNetConnected = DeviceInfo.isNetworkConnected(this);
        if (isNetConnected) {
            if (!token.equals("") && !password.equals("")) {
                String smDeviceId = com.ishumei.smantifraud.a.a();
                // When a device id is available, the scrambled value is stored under shumei_id
                // before the login request is built.
                if (!StringUtil.isNullorEmpty(smDeviceId)) {
                    smDeviceId = SignUtils.scramble(smDeviceId);
                    prefsHelper.putString("shumei_id", smDeviceId);
                }

                // Re-reads the user name and password so the fields hold the values that
                // onLoginDataReceived writes back after a successful login.
                userName = prefsHelper.getString("user_name");
                password = prefsHelper.getString(SharedPreferencesHelper.user_password);

                Observable login = ApiClient.create(UiUtils.getNetService().getNetworkHeader()).loginWithPassword(userName, password);
                Observable getMainInfo = ApiClient.create(UiUtils.getNetService().getNetworkHeader()).getMainInfo();
                subscribeStartupRequests(login, getMainInfo, startTime);
            } else if (!StringUtil.isNullorEmpty(prefsHelper.getString("wechat_openid"))) {
                String openId = prefsHelper.getString("wechat_openid");
                String nickname = prefsHelper.getString("wechat_nickname");
                String avatarUrl = prefsHelper.getString("image_url");
                String loginChannel = prefsHelper.getString("login_channel");
                String channel_unionid = prefsHelper.getString("wechat_unionid");
                String channel_access_token = prefsHelper.getString("access_token");
                String channel_authen_expires = prefsHelper.getString("authen_expires");
                Observable loginThird = ApiClient.create(UiUtils.getNetService().getNetworkHeader()).thirdPartyLogin(
                        openId, nickname, SignUtils.encodeBase64String(avatarUrl),
                        loginChannel, channel_unionid, channel_access_token, channel_authen_expires);
                Observable getMainInfo = ApiClient.create(UiUtils.getNetService().getNetworkHeader()).getMainInfo();
                subscribeStartupRequests(loginThird, getMainInfo, startTime);
            } else {
                // This path never logs in: success or failure only updates the cached ad
                // preferences, then posts message 1.
                ApiClient.create(UiUtils.getNetService().getNetworkHeader()).getMainInfo().subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleMainInfo((MainInfoItemBean) o);
                    }

                    void handleMainInfo(MainInfoItemBean mainInfoItemBean) {
                        // Status "0" stores the ad id, image, link, target and page_gif; any other
                        // status blanks them all, so no stale ad is left behind.
                        if ("0".equals(mainInfoItemBean.status)) {
                            PrefNoClearUtils.setString(StartActivity.this, "ads_id", mainInfoItemBean.id);
                            PrefNoClearUtils.setString(StartActivity.this, "ads_logo", mainInfoItemBean.picture_url);
                            PrefNoClearUtils.setString(StartActivity.this, "ads_url", mainInfoItemBean.banner_url);
                            PrefNoClearUtils.setString(StartActivity.this, "ads_target", mainInfoItemBean.banner_target);
                            PrefNoClearUtils.setInt(StartActivity.this, "page_gif", mainInfoItemBean.page_gif);
                        } else {
                            PrefNoClearUtils.setString(StartActivity.this, "ads_logo", "");
                            PrefNoClearUtils.setString(StartActivity.this, "ads_url", "");
                            PrefNoClearUtils.setString(StartActivity.this, "ads_target", "");
                            PrefNoClearUtils.setString(StartActivity.this, "ads_id", "");
                            PrefNoClearUtils.setInt(StartActivity.this, "page_gif", 0);
                        }
                        int remainingTime = getRemainingSplashTime(startTime);
                        handler5.sendMessageDelayed(handler5.obtainMessage(1), remainingTime);
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        handleMainInfoError((Throwable) o);
                    }

                    void handleMainInfoError(Throwable throwable) {
                        int remainingTime = getRemainingSplashTime(startTime);
                        handler5.sendMessageDelayed(handler5.obtainMessage(1), remainingTime);
                    }
                });
            }
        } else {
            // Without a connection no request is made, and the splash still waits out its
            // remaining minimum time before navigating.
            int remainingTime = getRemainingSplashTime(startTime);
            handler5.sendMessageDelayed(handler5.obtainMessage(1), remainingTime);
        }
    }

    /**
     * Looks up this process among the running app processes by pid and returns its name, or null
     * if no entry matches.
     */
    String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    /**
     * mergeDelayError subscribes to both requests, delivers each result to onNext as it arrives,
     * and holds back any error until both have finished. onCompleted therefore fires only when
     * neither request failed.
     */
    private void subscribeStartupRequests(Observable loginObservable, Observable mainInfoObservable,
                                          final Long startTime) {
        Observable.mergeDelayError(loginObservable, mainInfoObservable).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {
                int remainingTime = getRemainingSplashTime(startTime);
                // Message 0 is sent only after both the login and the main-info requests succeeded
                // at transport level; whether the login was accepted shows in hasLogin, not in the
                // message.
                handler5.sendMessageDelayed(handler5.obtainMessage(0), remainingTime);
            }

            @Override
            public void onError(Throwable e) {
                int remainingTime = getRemainingSplashTime(startTime);
                // A failure in either request leads here, even if the other one succeeded and its
                // data was already saved.
                handler5.sendMessageDelayed(handler5.obtainMessage(1), remainingTime);
            }

            @Override
            public void onNext(Object o) {
                onLoginDataReceived((Serializable) o);
            }

            // Sends each result to its handler by runtime type; a result of any other type clears
            // all user data.
            void onLoginDataReceived(Serializable data) {
                if (data instanceof MainInfoItemBean) {
                    MainInfoItemBean mainInfoItemBean = (MainInfoItemBean) data;
                    if ("0".equals(mainInfoItemBean.status)) {
                        PrefNoClearUtils.setString(StartActivity.this, "ads_id", mainInfoItemBean.id);
                        PrefNoClearUtils.setString(StartActivity.this, "ads_logo", mainInfoItemBean.picture_url);
                        PrefNoClearUtils.setString(StartActivity.this, "ads_url", mainInfoItemBean.banner_url);
                        PrefNoClearUtils.setString(StartActivity.this, "ads_target", mainInfoItemBean.banner_target);
                        PrefNoClearUtils.setInt(StartActivity.this, "page_gif", mainInfoItemBean.page_gif);
                    } else {
                        PrefNoClearUtils.setString(StartActivity.this, "ads_logo", "");
                        PrefNoClearUtils.setString(StartActivity.this, "ads_url", "");
                        PrefNoClearUtils.setString(StartActivity.this, "ads_target", "");
                        PrefNoClearUtils.setString(StartActivity.this, "ads_id", "");
                        PrefNoClearUtils.setInt(StartActivity.this, "page_gif", 0);
                    }
                } else if (data instanceof LoginBean) {
                    // Status "0" counts as a successful login: it stores the session data and
                    // rebuilds lifeStage. Other statuses leave the stored data as it is at this
                    // step.
                    LoginBean loginBean = (LoginBean) data;
                    if (loginBean == null) {
                        clearUserData();
                    } else {
                        String status = loginBean.status;
                        if (status.equals("0")) {
                            try {
                                if (!TextUtils.isEmpty(loginBean.mall_mobile)) {
                                    // The mall credentials are URL-encoded as UTF-8 before they
                                    // are stored, so for example "a b" is saved as "a+b"; the
                                    // third-party path stores them raw.
                                    String mallMobileEncoded = URLEncoder.encode(loginBean.mall_mobile, "utf-8");
                                    prefsHelper.putString("mall_mobile", mallMobileEncoded);
                                }
                                if (!TextUtils.isEmpty(loginBean.mall_password)) {
                                    String mallPasswordEncoded = URLEncoder.encode(loginBean.mall_password, "utf-8");
                                    prefsHelper.putString("mall_password", mallPasswordEncoded);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            String duiba_token = loginBean.duiba_token;
                            String chunyu_token = loginBean.chunyu_token;
                            if (!StringUtil.isNullorEmpty(duiba_token)) {
                                prefsHelper.putString("dinnerValue", duiba_token);
                            } else {
                                prefsHelper.putString("dinnerValue", "");
                            }
                            if (!StringUtil.isNullorEmpty(chunyu_token)) {
                                prefsHelper.putString("chunyu_token", chunyu_token);
                            } else {
                                prefsHelper.putString("chunyu_token", "");
                            }
                            // Writes back the user name and password that were sent, so the next
                            // launch can log in again with the same values.
                            prefsHelper.putString("user_name", userName);
                            prefsHelper.putString(SharedPreferencesHelper.user_password, password);
                            prefsHelper.putString("token", loginBean.token);
                            prefsHelper.putString("total_score", loginBean.total_score);
                            prefsHelper.putString("is_set", loginBean.is_set);
                            prefsHelper.putString("image_url", loginBean.image_url);
                            prefsHelper.putString("nick_name", loginBean.nick_name);
                            prefsHelper.putString("weixin_nick_name", loginBean.weixin_nick_name);
                            // Once set, this flag makes checkVersionAndLogin keep the stored data
                            // and makes navigateToNextScreen go down the logged-in route.
                            GlobalVariableUtil.hasLogin = true;
                            prefsHelper.putString("scan_hint", loginBean.scan_hint);
                            prefsHelper.putString("login_code", loginBean.login_code);
                            if (lifeStage == null) {
                                lifeStage = new LifeStageBean();
                            }
                            lifeStage.life_stage = loginBean.life_stage;
                            lifeStage.stage_id = loginBean.stage_id;
                            lifeStage.menstruation_start_date = loginBean.menstruation_start_date;
                            lifeStage.menstruation_duration_days = loginBean.menstruation_duration_days;
                            lifeStage.menstruation_circle_days = loginBean.menstruation_circle_days;
                            lifeStage.due_date = loginBean.due_date;
                            lifeStage.pregnancy_duration = loginBean.pregnancy_duration;
                            lifeStage.baby_birth_duration = loginBean.baby_birth_duration;
                            lifeStage.baby_nick_name = loginBean.baby_nick_name;
                            lifeStage.baby_birthday = loginBean.baby_birthday;
                            lifeStage.baby_gender = loginBean.baby_gender;
                        }
                    }
                } else if (data instanceof ThirdLoginBean) {
                    // Any status other than "0", including a null or empty one, erases all user
                    // data. Only "0" goes on to handleThirdLogin.
                    ThirdLoginBean thirdLoginBean = (ThirdLoginBean) data;
                    if (thirdLoginBean == null) {
                        clearUserData();
                    } else {
                        final String login_channel = prefsHelper.getString("login_channel");
                        final String weixin_nick_name = prefsHelper.getString("wechat_nickname");
                        if (StringUtil.isNullorEmpty(thirdLoginBean.status)) {
                            clearUserData();
                        } else {
                            if (thirdLoginBean.status.equals("0")) {
                                handleThirdLogin(thirdLoginBean, login_channel, weixin_nick_name);
                            } else {
                                clearUserData();
                            }
                        }
                    }
                } else {
                    clearUserData();
                }
            }

        });
    }

    // 启动页至少停留600毫秒，返回剩余需要等待的时间
    private int getRemainingSplashTime(long startTime) {
        // For example, a response that took 250 ms yields a 350 ms delay, and one that took 900 ms
        // yields 0, so a slow network adds no extra wait.
        long responseTime = System.currentTimeMillis() - startTime;
        return (int) Math.max(0, 600 - responseTime);
    }

    /**
     * Erases the main preferences, the "config" preferences and both disk caches. The
     * "version_code" entry kept through PrefNoClearUtils is not affected.
     */
    private void clearUserData() {
        prefsHelper.clear();
        editor.clear();
        editor.commit();
        ASCache futureCache = ASCache.get(this, "futureCache");
        ASCache shoppingCache = ASCache.get(this, "shoppingCache");
        futureCache.clear();
        shoppingCache.clear();
    }

    /**
     * The session tokens, scan hint and login code are saved first. After that, bind_phone and
     * has_password decide whether the account is treated as logged in or wiped.
     */
    private void handleThirdLogin(ThirdLoginBean thirdLoginBean, String login_channel, String wechatNickname) {
        String message;
        String status = thirdLoginBean.status;
        message = thirdLoginBean.message;
        if ("0".equals(status)) {
            String token = thirdLoginBean.token;
            String is_set = thirdLoginBean.is_set;
            String nick_name = thirdLoginBean.nick_name;
            String weixin_nick_name = thirdLoginBean.weixin_nick_name;
            String total_score = thirdLoginBean.total_score;
            String image_url = thirdLoginBean.image_url;
            String bind_phone = thirdLoginBean.bind_phone;
            String new_message_amount = thirdLoginBean.new_message_amount;
            String available_times = thirdLoginBean.available_times;
            String finished_amount = thirdLoginBean.finished_amount;
            String task_amount = thirdLoginBean.task_amount;
            String has_password = thirdLoginBean.has_password;
            if (!TextUtils.isEmpty(thirdLoginBean.mall_mobile)) {
                String mallMobile = thirdLoginBean.mall_mobile;
                prefsHelper.putString("mall_mobile", mallMobile);
            }
            if (!TextUtils.isEmpty(thirdLoginBean.mall_password)) {
                String mallPassword = thirdLoginBean.mall_password;
                prefsHelper.putString("mall_password", mallPassword);
            }
            String duiba_token = thirdLoginBean.duiba_token;
            String chunyu_token = thirdLoginBean.chunyu_token;
            prefsHelper.putString("scan_hint", thirdLoginBean.scan_hint);
            prefsHelper.putString("login_code", thirdLoginBean.login_code);
            if (!StringUtil.isNullorEmpty(duiba_token)) {
                prefsHelper.putString("dinnerValue", duiba_token);
            } else {
                prefsHelper.putString("dinnerValue", "");
            }
            if (!StringUtil.isNullorEmpty(chunyu_token)) {
                prefsHelper.putString("chunyu_token", chunyu_token);
            } else {
                prefsHelper.putString("chunyu_token", "");
            }
            // bind_phone "0" means no phone is bound to the account, so everything just saved is
            // erased again. Any other value is stored as both bind_phone and user_name_ming.
            if (bind_phone.equals("0")) {
                clearUserData();
            } else {
                // 保存孕小二账号的登录后信息到本地（取代微信登录的信息）
                prefsHelper.putString("is_set", is_set);
                prefsHelper.putString("nick_name", nick_name);
                prefsHelper.putString("token", token);
                prefsHelper.putString("weixin_nick_name", weixin_nick_name);
                prefsHelper.putString("total_score", total_score);
                prefsHelper.putString("image_url", image_url);
                prefsHelper.putString("bind_phone", bind_phone);
                prefsHelper.putString("user_name_ming", bind_phone);
                prefsHelper.putString("available_times", available_times);
                prefsHelper.putString("finished_amount", finished_amount);
                prefsHelper.putString("task_amount", task_amount);
                prefsHelper.putString("new_message_amount", new_message_amount);
                // has_password "1" logs the user in and fills lifeStage. "0" or an empty value
                // erases all user data. Any other value keeps the saved fields but leaves hasLogin
                // unchanged.
                if (!StringUtil.isNullorEmpty(has_password)) {
                    if ("1".equals(has_password)) {
                        GlobalVariableUtil.hasLogin = true;
                        if (lifeStage == null) {
                            lifeStage = new LifeStageBean();
                        }
                        lifeStage.life_stage = thirdLoginBean.life_stage;
                        lifeStage.stage_id = thirdLoginBean.stage_id;
                        lifeStage.menstruation_start_date = thirdLoginBean.menstruation_start_date;
                        lifeStage.menstruation_duration_days = thirdLoginBean.menstruation_duration_days;
                        lifeStage.menstruation_circle_days = thirdLoginBean.menstruation_circle_days;
                        lifeStage.due_date = thirdLoginBean.due_date;
                        lifeStage.pregnancy_duration = thirdLoginBean.pregnancy_duration;
                        lifeStage.baby_birth_duration = thirdLoginBean.baby_birth_duration;
                        lifeStage.baby_nick_name = thirdLoginBean.baby_nick_name;
                        lifeStage.baby_birthday = thirdLoginBean.baby_birthday;
                        lifeStage.baby_gender = thirdLoginBean.baby_gender;
                    } else if ("0".equals(has_password)) {
                        clearUserData();
                    }
                } else {
                    clearUserData();
                }
            }
        } else {
            clearUserData();
        }
    }

    /**
     * Reached through message 0. When no login succeeded, it erases user data, then records the
     * installed versionCode, with -1 as the default when none is stored yet, and navigates.
     */
    private void checkVersionAndLogin() {
        int versionCode = 0;
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }
        // When the stored and installed versions differ, as on first launch or after an upgrade,
        // the new code is saved. In both cases the user data is erased only when hasLogin is
        // false.
        int versionInPrefs = PrefNoClearUtils.getInt(this, "version_code", -1);
        if (versionCode == versionInPrefs) {
            if (!GlobalVariableUtil.hasLogin) {
                clearUserData();
            }
        } else {
            if (!GlobalVariableUtil.hasLogin) {
                clearUserData();
            }
            PrefNoClearUtils.setInt(this, "version_code", versionCode);
        }
        navigateToNextScreen();
    }
    
    /**
     * Reached through message 1; it applies the same version bookkeeping and data wipe as
     * checkVersionAndLogin, then navigates.
     */
    public void errorCheckLogin() {
        int versionCode = 0;
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }
        int versionInPrefs = PrefNoClearUtils.getInt(this, "version_code", -1);
        if (versionCode == versionInPrefs) {
            if (!GlobalVariableUtil.hasLogin) {
                clearUserData();
            }
        } else {
            if (!GlobalVariableUtil.hasLogin) {
                clearUserData();
            }
            PrefNoClearUtils.setInt(this, "version_code", versionCode);
        }
        navigateToNextScreen();
    }

    /**
     * A logged-in user is handed to DefaultLifeStageModle together with the lifeStage built from
     * the login response; this method does not finish the activity on that route.
     */
    private void navigateToNextScreen() {
        if (GlobalVariableUtil.hasLogin) {
            DefaultLifeStageModle<LifeStageBean> modle = new DefaultLifeStageModle<>(StartActivity.this, lifeStage);
            modle.checkDefalutLifeStage(true);
        } else {
            DefaultLifeStageSharedpreferenceUtil defaultLifeStageUtil = new DefaultLifeStageSharedpreferenceUtil(this);
            Intent goIntent = new Intent();
            // A stored default life stage of "-1", or none at all, sends the user to
            // ChooseStateActivity with comefrom set to true; any other stored stage opens
            // Main2Activity.
            if (defaultLifeStageUtil.hasDefaultLifeStage()) {
                if (defaultLifeStageUtil.getFromSp().life_stage.equals("-1")) {
                    goIntent.setClass(StartActivity.this, ChooseStateActivity.class);
                    goIntent.putExtra("comefrom", true);
                } else {
                    LogUtils.i("lifestagetest", defaultLifeStageUtil.getFromSp().toString());
                    goIntent.setClass(StartActivity.this, Main2Activity.class);
                }
            } else {
                goIntent.setClass(StartActivity.this, ChooseStateActivity.class);
                goIntent.putExtra("comefrom", true);
            }
            startActivity(goIntent);
            // Finishing here takes the splash off the back stack once the next screen has started.
            finish();
        }
    }

    @Override
    protected void onPause() {
        StatisticalTools.onPageEnd(getComponentName().getClassName());
        super.onPause();
    }

    /**
     * The first press shows a toast and starts a 2000 ms window. A second press within it ends the
     * statistics session and kills the process. For example, presses at 0 ms and 1500 ms exit;
     * presses at 0 ms and 2500 ms just show the toast again.
     */
    @Override
    public void onBackPressed() {
        if (isFinishing()) {
            return;
        }
        if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
            ToastUtils.show(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT);
            lastBackPressTime = System.currentTimeMillis();
        } else {
            StatisticalTools.onProfileSignOff();
            StatisticalTools.onKillProcess(getApplicationContext());
            System.exit(0);
        }
    }
}
