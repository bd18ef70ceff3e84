/*
 * Runs the phone/password and WeChat login screen, storing the resulting session and profile data
 * in SharedPreferencesHelper. The password path starts from the login button or the keyboard's
 * done action. attemptLogin validates the two fields, and checkPhoneRegistered posts the scrambled
 * phone to an existence check. getNexRegister then offers registration, offers password setup, or
 * posts the credentials for login, and successcheckLogin stores them. The WeChat path confirms
 * with a dialog, then authorizes through ShareSDK in authorizePlatform. messageHandler receives
 * the listener results and calls loginWithPlatform, which posts the platform tokens;
 * handleLoginResponse stores the reply and routes on bind_phone and has_password. One shared
 * progress dialog and the clickable state of the login button are switched on and off across all
 * of these steps.
 */
package com.belderix.android.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.belderix.android.R;
import com.belderix.android.app.ShareSdkConfig;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.models.DefaultLifeStageModle;
import com.belderix.android.mvp.login.presenter.LoginPresenter;
import com.belderix.android.mvp.login.view.LoginView;
import com.belderix.android.mvp.ForgetPassword.presenter.ForgetPasswordPresenter;
import com.belderix.android.mvp.register.view.RegisterView;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.net.SignUtils;
import com.belderix.android.netWork.beans.EventBusBean;
import com.belderix.android.pojo.LifeStageBean;
import com.belderix.android.util.EditTextWithDelete;
import com.belderix.android.util.FormatUtil;
import com.belderix.android.util.GlobalVariableUtil;
import com.belderix.android.util.IOSProgressDialog;
import com.belderix.android.util.LogUtils;
import com.belderix.android.util.NewDialog;
import com.belderix.android.util.PreventClickUtil;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.StringUtil;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.UiUtils;
import com.belderix.android.util.ViewUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录界面
 */

public class LoginActivity extends BaseActivity implements View.OnClickListener,
        RegisterView, LoginView {
    /**
     * Views are bound by resource id. onEnd registers this activity as click listener on all of
     * them except tvTitle, so their clicks arrive in widgetClick.
     */
    @BindView(R.id.backBtn)
    ImageView backBtn;
    @BindView(R.id.titleText)
    TextView tvTitle;

    @BindView(R.id.etwd_phone)
    EditTextWithDelete etwd_phone;
    @BindView(R.id.etwd_password)
    EditTextWithDelete etwd_password;
    @BindView(R.id.register)
    TextView register;
    @BindView(R.id.tv_login_immediately)
    TextView tv_login_immediately;
    @BindView(R.id.tv_forget_password)
    TextView tv_forget_password;
    @BindView(R.id.tv_quick_login)
    TextView tv_quick_login;
    @BindView(R.id.wechat_login_btn)
    ImageView wechat_login_btn;

    @BindView(R.id.user_policy)
    TextView user_policy;

    /**
     * Assigned only in getNexRegister's login branch, where they are handed to the DeviceInfo that
     * builds the network header for the login request.
     */
    public ConnectivityManager mConnectivityManager;
    public TelephonyManager tm;
    private DeviceInfo networkHelper;
    private IOSProgressDialog progressDialog;
    /**
     * A new presenter is created on each checkPhoneRegistered call, with this activity as its
     * view.
     */
    private ForgetPasswordPresenter presenter;
    private SharedPreferencesHelper sharedPrefs;
    /**
     * phone and password are copied from the text fields in widgetClick and in the keyboard done
     * handler. attemptLogin, the request builders and the dialogs read them, so they hold the text
     * as it was at the last click, not the live field contents.
     */
    private String phone;
    private String password;
    /**
     * Set by getNexRegister from the registration check. nickname is read later, when the user
     * confirms the set-password dialog.
     */
    private String registerCode;
    private String registerToken;
    private String nickname;
    /**
     * Set when the WeChat button is clicked. buildRetryDialog reads it, so a retry reuses the
     * platform of the last attempt.
     */
    private String thirdPartyName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Counts one statistics event each time the screen is created.
        StatisticalTools.eventCount(LoginActivity.this, "B010_0001");
    }

    /**
     * 设置根结点的xml文件
     *
     */
    @Override
    public void setRootView() {
        // Opening this screen wipes every stored preference, then writes the four third-party
        // credential keys as empty strings. loginWithPlatform fills those keys again after a
        // successful authorization.
        setContentView(R.layout.new_login_activity);
        sharedPrefs = new SharedPreferencesHelper(this);
        sharedPrefs.clear();
        // 清空所有缓存数据
        sharedPrefs.putString("authen_id", "");
        sharedPrefs.putString("access_token", "");
        sharedPrefs.putString("authen_expires", "");
        sharedPrefs.putString("unionid", "");
    }

    /**
     * 初始化控件
     *
     */
    @Override
    public void initWidget() {
        super.initWidget();
        // Click listeners are attached right after the base widget setup.
        onEnd();
    }

    /**
     * 添加监听器
     *
     */
    private void onEnd() {
        backBtn.setOnClickListener(this);
        etwd_password.setOnClickListener(this);
        etwd_phone.setOnClickListener(this);
        tv_login_immediately.setOnClickListener(this);
        register.setOnClickListener(this);
        tv_forget_password.setOnClickListener(this);
        tv_quick_login.setOnClickListener(this);
        wechat_login_btn.setOnClickListener(this);
        user_policy.setOnClickListener(this);
    }

    /**
     * 初始化数据
     *
     */
    @Override
    public void initData() {
        super.initData();
        tvTitle.setText("");
        // The cancel listener re-enables the login button, so a user who cancels the progress
        // dialog mid-request can press login again.
        progressDialog = new IOSProgressDialog(this, 0);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                ViewUtil.viewEnable(tv_login_immediately);
            }
        });
        // The button starts unclickable; the two text watchers below turn it on and off as the
        // fields change.
        tv_login_immediately.setClickable(false);
        etwd_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The button is enabled only for an 11-character phone that passes isMobileNO
                // while the password is non-empty. For example, 10 digits plus any password leave
                // it disabled.
                if (editable.toString().length() == 11
                        && FormatUtil.isMobileNO(editable.toString())
                        && etwd_password.getText().toString().length() > 0) {
                    tv_login_immediately
                            .setBackgroundResource(R.drawable.round_corner_clickable_login_button_blue);
                    tv_login_immediately.setClickable(true);
                    tv_login_immediately.setTextColor(getResources().getColor(R.color.white));
                } else {
                    // The toast and field error appear only when the phone reaches exactly 11
                    // characters and fails the format check, so shorter partial input raises no
                    // warning while typing.
                    if ((editable.toString().length() == 11)
                            && !FormatUtil.isMobileNO(editable.toString())) {
                        ToastUtils.showShort(LoginActivity.this, R.string.tip_input_right_phone);
                        etwd_phone.setError(getString(R.string.error_phone_number_hint));
                    }
                    tv_login_immediately
                            .setBackgroundResource(R.drawable.round_corner_unclickable_login_button_blue);
                    tv_login_immediately.setClickable(false);
                    tv_login_immediately.setTextColor(getResources().getColor(R.color.white));
                }
            }
        });

        etwd_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // When the phone field loses focus with any length other than 11, including empty,
                // the user is warned.
                if (!b && etwd_phone.getText().toString().length() != 11) {
                    ToastUtils.showShort(LoginActivity.this, R.string.tip_input_right_phone);
                    etwd_phone.setError(getString(R.string.error_phone_number_hint));
                }
            }
        });

        etwd_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // This watcher enables the button when both fields are non-empty and does not
                // re-check the phone format; attemptLogin repeats that check before any request.
                if (editable.toString().length() > 0 && etwd_phone.getText().toString().length() > 0) {
                    tv_login_immediately
                            .setBackgroundResource(R.drawable.round_corner_clickable_login_button_blue);
                    tv_login_immediately.setClickable(true);
                    tv_login_immediately.setTextColor(getResources().getColor(R.color.white));
                } else {
                    tv_login_immediately
                            .setBackgroundResource(R.drawable.round_corner_unclickable_login_button_blue);
                    tv_login_immediately.setClickable(false);
                    tv_login_immediately.setTextColor(getResources().getColor(R.color.white));
                }
            }
        });

        etwd_password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's done action starts a login only when both fields hold text. It
                // then hides the keyboard and returns true to consume the action; otherwise it
                // returns false so the default handling applies.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    phone = etwd_phone.getText().toString();
                    password = etwd_password.getText().toString();
                    if (phone.length() > 0 && password.length() > 0) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        }
                        attemptLogin();
                        return true;
                    }
                }
                return false;
            }
        });
        // The returned string is stored scrambled only when it is non-empty; otherwise no value is
        // written.
        String deviceID = com.ishumei.smantifraud.a.a(); //获取设备ID
        if (!StringUtil.isNullorEmpty(deviceID)) {
            sharedPrefs.putString("shumei_id", SignUtils.scramble(deviceID));
        }
    }

    /**
     * Widget控件的单击事件
     *
     */
    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        // Reading both fields before the switch lets every branch pass the current phone text as
        // the "phoneNum" extra.
        phone = etwd_phone.getText().toString();
        password = etwd_password.getText().toString();
        Intent intent = new Intent();
        switch (v.getId()) {

            case R.id.tv_login_immediately://登录

                attemptLogin();
                break;
            case R.id.register://注册
                // circle_type is set to "0" for register, forgot password and password login, "1"
                // for the code login screen, and "2" once a WeChat authorization is confirmed.
                sharedPrefs.putString("circle_type", "0");
                intent.putExtra("phoneNum", phone);
                startActivity(intent
                        .setClass(LoginActivity.this,
                                RegisterActivity.class));
                break;
            case R.id.backBtn:
                // Back clears stored login data before closing, the same as the hardware back key
                // in onKeyDown.
                UiUtils.clearLoginData(this);
                finish();
                break;
            case R.id.tv_forget_password:
                sharedPrefs.putString("circle_type", "0");
                intent.putExtra("phoneNum", phone);
                startActivity(intent
                        .setClass(LoginActivity.this, NewForgetPasswordActivity.class));
                break;
            case R.id.tv_quick_login:
                sharedPrefs.putString("circle_type", "1");
                intent.putExtra("phoneNum", phone);
                startActivity(intent
                        .setClass(LoginActivity.this, IdentifyCodeActivity.class));
                break;
            case R.id.wechat_login_btn:
                StatisticalTools.eventCount(LoginActivity.this, "B010_0004");
                // Network availability is checked before the confirm dialog, so no dialog appears
                // when offline.
                if (!DeviceInfo.isNetworkConnected(LoginActivity.this)) {
                    ToastUtils.showShort(this, R.string.network_failure);
                    return;
                }
                thirdPartyName = Wechat.NAME;
                showConfirmDialog("“孕小二”想要打开“微信”", thirdPartyName);

                break;

            case R.id.user_policy:
                Intent intent1 = new Intent(this, AgreeActivity.class);
                startActivity(intent1);
                break;
        }
    }

    private void attemptLogin() {
        // The null branch does nothing; the other branches stop at the first failed rule in this
        // order: empty phone, bad phone format, empty password, password length.
        if (phone == null || password == null) {

        } else if (phone.trim().equals("")) {
            ToastUtils.show(LoginActivity.this,
                    "请输入手机号", 1000);
            etwd_phone.setError(getString(R.string.error_phone_number_hint));
        } else if (!FormatUtil.isMobileNO(phone.trim())) {
            ToastUtils.show(LoginActivity.this,
                    "手机号输入有误",
                    1000);

            etwd_phone.setError(getString(R.string.error_phone_number_hint));
        } else if (password.trim().equals("")) {
            ToastUtils.show(LoginActivity.this,
                    "请输入密码", 100);
        } else if (password.length() < 6 || password.length() > 20) {
            // Length is measured on the untrimmed password: 6 to 20 characters pass. A 5-character
            // password shows this toast, while a 20-character one goes on to the request.
            ToastUtils.showLong(LoginActivity.this,
                    "密码长度在6-20之间");
        } else {
            // The progress dialog is made non-dismissable by outside touches before
            // checkPhoneRegistered shows it. It can still be cancelled by other means, which
            // re-enables the button through its cancel listener.
            sharedPrefs.putString("circle_type", "0");
            if (FormatUtil.isMobileNO(phone.trim())
                    && password.length() > 5 && password.length() < 21) {
                progressDialog.setCanceledOnTouchOutside(false);
                checkPhoneRegistered();
            }
        }

    }

    private void showConfirmDialog(String str, String thirdPartyName) {
        // No dialog is built once the activity is finishing or, from API 17 on, destroyed, since a
        // dialog needs a live window.
        if (isFinishing()) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()) {
            return;
        }

        // 检查该Activity是否为栈顶Activity
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Below Lollipop the dialog is shown only while this activity is the top of the task.
            // From Lollipop on, getRunningTasks no longer reports other apps' tasks, so the check
            // is skipped and the dialog is always built.
            if (isTopActivity()) {
                buildConfirmDialog(str, thirdPartyName);
            }
        } else {
            buildConfirmDialog(str, thirdPartyName);
        }
    }

    private void buildConfirmDialog(String str, final String thirdPartyName) {
        new NewDialog.Builder(this, NewDialog.ButtonMode.BOTH, NewDialog.ContentType.TEXT)
                .setOkButtonListener(new NewDialog.DialogOKButtonListener() {
                    @Override
                    public void onOkClick() {
                        // Rapid repeat taps are dropped so a single authorization is started.
                        if (PreventClickUtil.isFastClick()) {
                            return;
                        }
                        // circle_type "2" is written only after the user agrees, before
                        // authorization begins.
                        sharedPrefs.putString("circle_type", "2");
                        authorizePlatform(thirdPartyName);
                    }
                })
                .setOkText(getString(R.string.Dialog_yes))
                .setCancelText(getString(R.string.Dialog_no))
                .setTextContent(str)
                .setCancleable(false)
                .show();
    }

    private boolean isTopActivity() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Looks at the top activity of the single most recent task and compares both its package
        // and class with this activity's.
        ActivityManager.RunningTaskInfo runningTaskInfo = am.getRunningTasks(1).get(0);
        String currentPackageName = runningTaskInfo.topActivity.getPackageName();
        String selfPackageName = getPackageName();

        String currentClassName = runningTaskInfo.topActivity.getClassName();
        String selfClassName = getComponentName().getClassName();

        return currentPackageName.equals(selfPackageName) && currentClassName.equals(selfClassName);
    }

    /**
     * Uses the same finishing, destroyed and top-of-task guards as showConfirmDialog before
     * offering a retry.
     */
    private void showRetryDialog() {
        if (isFinishing()) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()) {
            return;
        }

        // 检查该Activity是否为栈顶Activity
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            if (isTopActivity()) {
                buildRetryDialog();
            }
        } else {
            buildRetryDialog();
        }
    }

    private void buildRetryDialog() {
        new NewDialog.Builder(this, NewDialog.ButtonMode.BOTH, NewDialog.ContentType.TEXT)
                .setOkButtonListener(new NewDialog.DialogOKButtonListener() {
                    @Override
                    public void onOkClick() {
                        if (PreventClickUtil.isFastClick()) {
                            return;
                        }
                        // Retries with the thirdPartyName field, the platform chosen by the last
                        // WeChat click.
                        authorizePlatform(thirdPartyName);
                    }
                })
                .setOkText(getString(R.string.Dialog_yes))
                .setCancelText(getString(R.string.Dialog_no))
                .setTextContent("第三方登录失败，是否重试？")
                .setCancleable(false)
                .show();
    }

    /**
     * The handler binds to the looper of the thread that creates the activity, the main thread.
     * The ShareSDK listener posts results here so dialogs and requests start on that thread,
     * whatever thread the callbacks come from. The what codes are 1 cancel, 2 error and 3
     * complete.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // A cancelled authorization closes the progress dialog and offers a retry.
                case 1: {
                    // 取消
                    dismissProgress();
                    showRetryDialog();
                    break;
                }
                // An authorization error shows the same retry dialog; the Throwable is only
                // printed.
                case 2: {
                    dismissProgress();
                    // 失败
                    Throwable t = (Throwable) msg.obj;
                    String text = "caught error: " + t.getMessage();
                    showRetryDialog();
                    t.printStackTrace();
                }
                break;
                // obj carries the platform name and the result map; only the name is used, to pick
                // the login channel.
                case 3: {
                    // 完成
                    Object[] objs = (Object[]) msg.obj;
                    String platform = (String) objs[0];
                    String loginChannel = "";
                    // Only the WeChat name maps to channel "0"; any other platform name leaves the
                    // channel empty.
                    switch (platform) {
                        case Wechat.NAME:
                            loginChannel = "0";
                            break;
                    }
                    loginWithPlatform(platform, loginChannel);
                }
            }
        }
    };

    private void loginWithPlatform(String currentPlatform, String loginChannel) {
        Platform plat = ShareSDK.getPlatform(currentPlatform);
        String userId;
        String unionId;
        String userName;
        String userIcon;
        String access_token;
        String authen_expires;
        // All credentials come from the platform's local auth store, filled by the authorization
        // that just completed.
        access_token = plat.getDb().getToken();
        authen_expires = String.valueOf(plat.getDb().getExpiresIn());
        userId = plat.getDb().getUserId();
        // As the existing note says, unionid can be absent, so the scrambled and logged union id
        // may come from a null value.
        unionId = plat.getDb().get("unionid");
        // unionId 可能为null
        String openId = plat.getDb().get("openid");
        LogUtils.i("LoginActivity", "openid:" + openId + ";;unionid" + plat.getDb().get("unionid"));
        userName = plat.getDb().getUserName();
        userIcon = plat.getDb().getUserIcon();
        // Ids and tokens are saved scrambled, while nickname and icon URL are Base64-encoded. The
        // second "login_channel" write replaces the first, so the key ends up holding the channel
        // code.
        sharedPrefs.putString("authen_id", SignUtils.scramble(userId));
        sharedPrefs.putString("access_token", SignUtils.scramble(access_token));
        sharedPrefs.putString("authen_expires", SignUtils.scramble(authen_expires));
        sharedPrefs.putString("unionid", SignUtils.scramble(unionId));
        sharedPrefs.putString("wechat_nickname", SignUtils.encodeBase64String(userName));
        sharedPrefs.putString("login_channel", SignUtils.encodeBase64String(userIcon));
        sharedPrefs.putString("login_channel", loginChannel);
        sharedPrefs.putString("wechat_openid", SignUtils.scramble(userId));
        sharedPrefs.putString("wechat_unionid", SignUtils.scramble(unionId));
        // Stores an expiry 15 days ahead in milliseconds. 15 * 24 * 3600 = 1,296,000 fits in an
        // int, and multiplying by 1000L makes the product a long, 1,296,000,000 ms, so it does not
        // overflow.
        String wexinExpTime = String.valueOf(System.currentTimeMillis() + 15 * 24 * 3600 * 1000L);
        sharedPrefs.putString("wechat_expires_time", wexinExpTime);
        //请求第三方登录接口,并更新
        LogUtils.e("login_userInfo==" + currentPlatform + "==" + "{token:***"
                + ",token_secret:***"
                + ",expires_time:" + plat.getDb().getExpiresTime()
                + ",expires_in:" + authen_expires
                + ",gender:" + plat.getDb().getUserGender()
                + ",id:" + userId + ",unionid:" + unionId
                + ",username:" + userName + ",icon:" + userIcon + "}");
        // The request repeats the same values as the preferences above, with the same scrambling
        // and Base64 encoding, plus the network header.
        RequestParams params = new RequestParams();
        params.a("912NetWork", UiUtils.getNetService().getNetworkHeader());
        params.b("authen_id", SignUtils.scramble(userId));
        params.b("nick_name", SignUtils.encodeBase64String(userName));
        params.b("image_url", SignUtils.encodeBase64String(userIcon));
        params.b("login_channel", loginChannel);
        params.b("union_id", SignUtils.scramble(unionId));
        params.b("authen_token", SignUtils.scramble(access_token));
        params.b("authen_expires", SignUtils.scramble(authen_expires));

        HttpUtils utils = new HttpUtils();
        utils.send(HttpRequest.HttpMethod.POST,
                "https://www.app-server.example/third_platform_login.php",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.a;
                        LogUtils.e("thirdLogin==" + "result received");
                        try {
                            JSONObject jo = new JSONObject(result);
                            String status = jo.getString("status");
                            String error = jo.optString("message");
                            // Status "0" passes the raw body to handleLoginResponse. Any other
                            // numeric status at or below -30, such as "-31", shows the server
                            // message and stops. Higher values such as "-5", or a body that is not
                            // JSON, close the progress dialog and offer a retry.
                            if (status.equals("0")) {
                                handleLoginResponse(result, loginChannel, userName);

                            } else {
                                if (!StringUtil.isNullorEmpty(status) && Integer.valueOf(status) <= -30) {
                                    ToastUtils.show(LoginActivity.this,
                                            error, 0);
                                    dismissProgress();
                                } else {
                                    dismissProgress();
                                    showRetryDialog();
                                }
                            }
                        } catch (JSONException e) {
                            dismissProgress();
                            e.printStackTrace();
                            showRetryDialog();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // A transport failure is treated like a rejected login: the progress
                        // dialog closes and a retry is offered.
                        dismissProgress();
                        showRetryDialog();
                    }
                });
    }

    /**
     * Parses the body again on its own and handles its own JSON errors; status "0" has already
     * been checked by the caller, but the check is repeated here.
     */
    private void handleLoginResponse(String result, String loginChannel, String userName) {
        try {
            JSONObject jo = new JSONObject(result);
            String status = jo.optString("status");
            String msg = jo.optString("message");
            String isSet;
            String bindPhone;
            String hasPassword;
            String nickName;
            String imageUrl;
            String token;
            String weixinNickName;
            String totalScore;
            String available_times;
            String finished_amount;
            String task_amount;
            String new_message_amount;
            String mall_mobile;
            String mall_password;
            String duibaToken;
            String chunyuToken;
            String scan_hint;
            String login_code;
            if ("0".equals(status)) {
                isSet = jo.optString("is_set");
                token = jo.optString("token");
                bindPhone = jo.optString("bind_phone");
                nickName = jo.optString("nick_name");
                imageUrl = jo.optString("image_url");
                weixinNickName = jo.optString("weixin_nick_name");
                totalScore = jo.optString("total_score");
                available_times = jo.optString("available_times");
                finished_amount = jo.optString("finished_amount");
                task_amount = jo.optString("task_amount");
                new_message_amount = jo.optString("new_message_amount");
                hasPassword = jo.optString("has_password");
                mall_mobile = jo.optString("mall_mobile");
                mall_password = jo.optString("mall_password");
                duibaToken = jo.optString("duiba_token");
                chunyuToken = jo.optString("chunyu_token");
                scan_hint = jo.optString("scan_hint");
                // login_code is read with getString, so a reply without it throws JSONException.
                // The catch below then only closes the progress dialog, and nothing is stored for
                // the fields after it.
                login_code = jo.getString("login_code");
                sharedPrefs.putString("scan_hint", scan_hint);
                sharedPrefs.putString("login_code", login_code);
                // Each optional token is written as an empty string when absent, so a value left
                // from a previous login is overwritten.
                if (!StringUtil.isNullorEmpty(duibaToken)) {
                    sharedPrefs.putString("dinnerValue", duibaToken);
                } else {
                    sharedPrefs.putString("dinnerValue", "");
                }
                if (!StringUtil.isNullorEmpty(chunyuToken)) {
                    sharedPrefs.putString("chunyu_token", chunyuToken);
                } else {
                    sharedPrefs.putString("chunyu_token", "");
                }
                try {
                    // Mall credentials are URL-encoded as UTF-8 before storing, for example "a b"
                    // becomes "a+b" and "+" becomes "%2B". An empty value leaves the stored key
                    // untouched.
                    if (!TextUtils.isEmpty(mall_mobile)) {
                        String tempMobile = URLEncoder.encode(mall_mobile, "utf-8");
                        sharedPrefs.putString("mall_mobile", tempMobile);
                    }
                    if (!TextUtils.isEmpty(mall_password)) {
                        String tempPassword = URLEncoder.encode(mall_password, "utf-8");
                        sharedPrefs.putString("mall_password", tempPassword);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // bind_phone "0" marks an account with no phone. Only nickname, token and image
                // are saved, plus the WeChat nickname when the channel is "0", and the user is
                // sent to bind a phone without being marked as logged in.
                if (bindPhone.equals("0")) {
                    if (loginChannel.equals("0")) {
                        sharedPrefs.putString("weixin_nick_name", userName);
                    }
                    sharedPrefs.putString("nick_name", nickName);
                    sharedPrefs.putString("token", token);
                    sharedPrefs.putString("image_url", imageUrl);
                    Intent intent = new Intent(this, BindPhoneNumberActivity.class);
                    intent.putExtra("login_channel", loginChannel);
                    intent.putExtra("weixin_nick_name", weixinNickName);
                    dismissProgress();
                    startActivity(intent);
                } else {
                    // With a bound phone the full profile and task counters are stored, and
                    // bind_phone also becomes the plain user name.
                    sharedPrefs.putString("is_set", isSet);
                    sharedPrefs.putString("nick_name", nickName);
                    sharedPrefs.putString("token", token);
                    sharedPrefs.putString("weixin_nick_name", weixinNickName);
                    sharedPrefs.putString("total_score", totalScore);
                    sharedPrefs.putString("image_url", imageUrl);
                    sharedPrefs.putString("bind_phone", bindPhone);
                    sharedPrefs.putString("user_name_ming", bindPhone);
                    sharedPrefs.putString("available_times", available_times);
                    sharedPrefs.putString("finished_amount", finished_amount);
                    sharedPrefs.putString("task_amount", task_amount);
                    sharedPrefs.putString("new_message_amount", new_message_amount);
                    dismissProgress();

                    // has_password drives the next step: "1" completes the login, "0" offers to
                    // set a password, and an empty value only shows a toast. Any other value does
                    // nothing after the progress dialog closes.
                    if (StringUtil.isNullorEmpty(hasPassword)) {
                        ToastUtils.showShort(this, "haspassword字段为nullorempty");
                    } else if ("1".equals(hasPassword)) {
                        // Setting hasLogin keeps onDestroy from wiping the preferences just
                        // written; the event notifies subscribers that a login happened.
                        GlobalVariableUtil.hasLogin = true;
                        EventBus.getDefault().post(new EventBusBean("login"));
                        String lifeStage = jo.optString("life_stage");
                        String stageId = jo.optString("stage_id");
                        String menstruationStartDate = jo.optString("menstruation_start_date");
                        int menstruationDurationDays = jo.optInt("menstruation_duration_days");
                        int menstruationCircleDays = jo.optInt("menstruation_circle_days");
                        String dueDate = jo.optString("due_date");
                        String pregnancyDuration = jo.optString("pregnancy_duration");
                        String babyBirthDuration = jo.optString("baby_birth_duration");
                        String babyNickName = jo.optString("baby_nick_name");
                        String babyBirthday = jo.optString("baby_birthday");
                        int babyGender = jo.optInt("baby_gender");
                        // The life-stage fields from the reply are copied into a bean; numeric
                        // fields that are missing or non-numeric become 0 through optInt.
                        LifeStageBean lifeStageBean = new LifeStageBean();
                        lifeStageBean.life_stage = lifeStage;
                        lifeStageBean.stage_id = stageId;
                        lifeStageBean.menstruation_start_date = menstruationStartDate;
                        lifeStageBean.menstruation_duration_days = menstruationDurationDays;
                        lifeStageBean.menstruation_circle_days = menstruationCircleDays;
                        lifeStageBean.due_date = dueDate;
                        lifeStageBean.pregnancy_duration = pregnancyDuration;
                        lifeStageBean.baby_birth_duration = babyBirthDuration;
                        lifeStageBean.baby_nick_name = babyNickName;
                        lifeStageBean.baby_birthday = babyBirthday;
                        lifeStageBean.baby_gender = babyGender;
                        DefaultLifeStageModle defaultModle = new DefaultLifeStageModle(this, lifeStageBean);
                        defaultModle.checkDefalutLifeStage(false);
                    } else if ("0".equals(hasPassword)) {
                        // The dialog sends the bound phone to GetCodeActivity with "from" set to
                        // true, so the user can set a password.
                        new NewDialog.Builder(this, NewDialog.ButtonMode.BOTH, NewDialog.ContentType.TEXT)
                                .setOkButtonListener(new NewDialog.DialogOKButtonListener() {
                                    @Override
                                    public void onOkClick() {
                                        Intent intent = new Intent(LoginActivity.this, GetCodeActivity.class);
                                        intent.putExtra("phoneNum", bindPhone);
                                        intent.putExtra("from", true);
                                        startActivity(intent);
                                    }
                                })
                                .setOkText(getString(R.string.Dialog_to_setting))
                                .setCancelText(getString(R.string.Dialog_no))
                                .setTextContent("小二发现您还没有设置密码，马上去设置")
                                .setCancleable(true)
                                .show();
                    }

                }
            } else {
                // A non-zero status shows the server message using the application context.
                dismissProgress();
                ToastUtils.showShort(UiUtils.getContext(), msg);
            }
        } catch (JSONException e) {
            // Malformed JSON only closes the progress dialog; no retry is offered on this path.
            dismissProgress();
            e.printStackTrace();
        }
    }

    /**
     * Platforms are configured before each lookup. The WeChat client must be installed and valid;
     * otherwise a centered toast replaces the authorization.
     */
    private void authorizePlatform(String currentPlatform) {
        ShareSdkConfig.setupPlatforms();
        Platform wx = ShareSDK.getPlatform(currentPlatform);
        if (currentPlatform.equals(Wechat.NAME) && !wx.isClientValid()) {
            ToastUtils.showCenter(LoginActivity.this,
                    "请安装官方正式版的微信客户端", 0);
        } else {
            if (wx == null)
                return;

            // 验证合法
            if (wx.isAuthValid()) {

                // A still-valid stored authorization is removed first, so each attempt authorizes
                // again and yields fresh tokens.
                wx.removeAccount(true);

            }
            wx.SSOSetting(false);

            wx.setPlatformActionListener(new PlatformActionListener() {

                @Override
                public void onError(Platform arg0, int arg1, Throwable arg2) {
                    // Only callbacks whose action code is 8 are forwarded to messageHandler;
                    // errors with other codes are printed and ignored.
                    if (arg1 == 8) {
                        Message msg = Message.obtain();
                        msg.what = 2;
                        msg.arg2 = arg1;
                        msg.obj = arg2;
                        messageHandler.sendMessage(msg);
                    }
                    arg2.printStackTrace();
                }

                @Override
                public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
                    // A completed action 8 posts the platform name and result map as message 3,
                    // which leads to loginWithPlatform.
                    if (action == 8) {
                        Message msg = Message.obtain();
                        msg.what = 3;
                        msg.arg2 = action;
                        msg.obj = new Object[]{plat.getName(), res};
                        messageHandler.sendMessage(msg);

                    }

                }

                @Override
                public void onCancel(Platform arg0, int action) {
                    // 取消
                    if (action == 8) {
                        // A cancelled action 8 posts message 1, which closes the progress dialog
                        // and offers a retry.
                        Message msg = Message.obtain();
                        msg.what = 1;
                        msg.arg2 = action;
                        msg.obj = arg0;
                        messageHandler.sendMessage(msg);
                    }
                }
            });

            // Requesting the current user's profile starts the authorization; results come back
            // through the listener above.
            wx.showUser(null);
        }
    }

    /**
     * 登录前检查手机号是否注册过
     */
    private void checkPhoneRegistered() {
        // The network check decides between sending the request and re-enabling the login button
        // with an offline toast.
        boolean isNetworkConnected = DeviceInfo
                .isNetworkConnected(LoginActivity.this);
        presenter = new ForgetPasswordPresenter(this);
        if (isNetworkConnected) {
            Map<String, String> paramsMap = new HashMap<String, String>();
            Map<String, String> headerMap = new HashMap<String, String>();
            headerMap.put("912NetWork", UiUtils.getNetService().getNetworkHeader());
            paramsMap.put("user_name",
                    SignUtils.scramble(phone));
            // Marks the check as started from the login button, shared through GlobalVariableUtil,
            // before the presenter sends the request.
            GlobalVariableUtil.isRegisterFlag = "loginImmediately";   // 标识是否点击“立即登录”按钮

            showProgress();
            // The phone is sent scrambled, with the network header, to the phone existence
            // endpoint, and the progress dialog is shown first.
            presenter.submitForgetPassword(this, headerMap, paramsMap,
                    "https://www.app-server.example/phone_is_exist.php");
        } else {
            dismissProgress();
            ToastUtils.showShort(this, R.string.network_failure);
            ViewUtil.viewEnable(tv_login_immediately);
        }
    }

    /**
     * 登陆的实现
     *
     * @param result
     */
    @Override
    public void successcheckLogin(LifeStageBean result) {
        // On successful password login the button is re-enabled and the credentials are stored:
        // user name scrambled, password signed, and the plain phone under "user_name_ming".
        dismissProgress();
        ViewUtil.viewEnable(tv_login_immediately);
        sharedPrefs.putString("user_name",
                SignUtils.scramble(phone));
        sharedPrefs.putString(
                SharedPreferencesHelper.user_password,
                SignUtils
                        .sign(password));
        sharedPrefs.putString("user_name_ming",
                phone);
        // Marks the session as logged in so onDestroy keeps the preferences, then hands the
        // returned life stage to DefaultLifeStageModle.
        GlobalVariableUtil.hasLogin = true;
        EventBus.getDefault().post(new EventBusBean("login"));
        DefaultLifeStageModle defaultModle = new DefaultLifeStageModle(this, result);
        defaultModle.checkDefalutLifeStage(false);
    }

    @Override
    public void getVerificationCodeRegister(String status) {

    }


    @Override
    public void showProcessBar() {

    }

    @Override
    public void hideProcessBar() {

    }

    @Override
    public void showNetError() {
    }

    @Override
    public void showMessage(String errorInfo) {
        // Every error message ends the request state: the progress dialog closes and the login
        // button works again.
        dismissProgress();
        ViewUtil.viewEnable(tv_login_immediately);
        ToastUtils.showShort(this, errorInfo);
    }

    /**
     * 错误过多弹框提示
     *
     * @param errorInfo
     */
    @Override
    public void showForgetPasswordDiaLog(String errorInfo) {
        dismissProgress();
        ViewUtil.viewEnable(tv_login_immediately);

        // Error code "0" offers the forgot-password screen with the current phone; any other code
        // shows a toast saying to try again tomorrow.
        if ("0".equals(errorInfo)) {
            new NewDialog.Builder(this, NewDialog.ButtonMode.BOTH, NewDialog.ContentType.TEXT)
                    .setOkButtonListener(new NewDialog.DialogOKButtonListener() {
                        @Override
                        public void onOkClick() {
                            Intent intent = new Intent();
                            intent.putExtra("phoneNum", phone);
                            startActivity(intent
                                    .setClass(LoginActivity.this,
                                            NewForgetPasswordActivity.class));
                        }
                    })
                    .setOkText("同意")
                    .setCancelText("拒绝")
                    .setTextContent("您已多次输入错误密码，忘记密码了吗？\n小二带您去找回密码")
                    .setCancleable(true)
                    .show();
        } else {
            ToastUtils.showShort(this, "今儿已经整了太多次，我都快被玩坏了，明天再试吧");
        }
    }


    //判断密码，跳转
    @Override
    public void getNexRegister(String statusCode, String registerCode,
                               String registerToken, String nickname) {
        dismissProgress();
        // A null status only closes the progress dialog; the login button stays in its current
        // state.
        if (statusCode == null) {
            return;
        }
        this.registerCode = registerCode;
        this.registerToken = registerToken;
        this.nickname = nickname;
        // Status "0" means the phone is not registered, so the user is offered registration with
        // the phone prefilled.
        if ("0".equals(statusCode)) {

            //  跳转注册页面
            ViewUtil.viewEnable(tv_login_immediately);
            new NewDialog.Builder(this, NewDialog.ButtonMode.BOTH, NewDialog.ContentType.TEXT)
                    .setOkButtonListener(new NewDialog.DialogOKButtonListener() {
                        @Override
                        public void onOkClick() {
                            Intent intent = new Intent();
                            intent.putExtra("phoneNum", phone);
                            startActivity(intent
                                    .setClass(LoginActivity.this, RegisterActivity.class));
                        }
                    })
                    .setOkText(getString(R.string.Dialog_yes))
                    .setCancelText(getString(R.string.Dialog_no))
                    .setTextContent("小二发现您还没有注册哦，马上去注册")
                    .setCancleable(true)
                    .show();
        } else if ("1".equals(statusCode)) {
            // Status "1" with registerToken "0" means the account has no password yet, so
            // GetCodeActivity is offered with the phone and nickname.
            if (registerToken != null && "0".equals(registerToken)) {
                new NewDialog.Builder(this, NewDialog.ButtonMode.BOTH, NewDialog.ContentType.TEXT)
                        .setOkButtonListener(new NewDialog.DialogOKButtonListener() {
                            @Override
                            public void onOkClick() {
                                Intent intent = new Intent();
                                intent.putExtra("phoneNum", phone);
                                intent.putExtra("nickname", LoginActivity.this.nickname);
                                startActivity(intent.setClass(LoginActivity.this, GetCodeActivity.class));
                            }
                        })
                        .setOkText(getString(R.string.Dialog_to_setting))
                        .setCancelText(getString(R.string.Dialog_no))
                        .setTextContent("小二发现您还没有设置密码，马上去设置")
                        .setCancleable(true)
                        .show();
            } else {
                // Otherwise the phone is registered with a password, and the real login request is
                // sent to check_login through LoginPresenter.
                LoginPresenter plistener = new LoginPresenter(
                        LoginActivity.this, this);
                boolean isNetworkConnected2 = DeviceInfo
                        .isNetworkConnected(LoginActivity.this);
                if (isNetworkConnected2) {
                    //获取手机成网络信息
                    tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                    mConnectivityManager = (ConnectivityManager)
                            getSystemService(Context.CONNECTIVITY_SERVICE);
                    networkHelper = new DeviceInfo(
                            tm, mConnectivityManager, getApplication());
                    Map<String, String> paramsMap = new HashMap<String, String>();
                    Map<String, String> headerMap = new HashMap<String, String>();

                    // The header comes from a DeviceInfo built from the telephony and connectivity
                    // services; the user name is scrambled and the password signed, the same forms
                    // successcheckLogin later stores.
                    headerMap.put("912NetWork", networkHelper.getNetworkHeader());
                    paramsMap.put("user_name", SignUtils.scramble(phone));
                    paramsMap.put("user_password", SignUtils.sign(password));

                    plistener.login(aty, headerMap, paramsMap,
                            "https://www.app-server.example/check_login.php");
                } else {
                    // Offline at this step shows the network toast and re-enables the login
                    // button.
                    ToastUtils.showShort(aty,
                            R.string.network_failure);
                    ViewUtil.viewEnable(tv_login_immediately);
                }
            }
        }
    }

    @Override
    public void entonLogin() {

    }

    @Override
    public void getNexRegister(String result) {

    }


    /**
     * 返回键清除登录数据并关闭页面
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key clears login data and closes the screen, like the title back button; the
        // method returns false for every key.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                UiUtils.clearLoginData(this);
                this.finish();
        }
        return false;

    }

    @Override
    public void onResume() {
        // Page-start and page-end statistics are keyed by this activity's class name, so each pair
        // matches.
        StatisticalTools.onPageStart(getComponentName().getClassName());
        super.onResume();
    }

    @Override
    public void onPause() {
        StatisticalTools.onPageEnd(getComponentName().getClassName());

        super.onPause();
        Log.e("loginactivitytest", "onpause");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.i("LoginActivity00", "ondestory");
        ViewUtil.dismissIosProgressDialog(progressDialog);
        // Unless a login succeeded, leaving the screen wipes all preferences, including any
        // partial third-party data.
        if (!GlobalVariableUtil.hasLogin) {
            sharedPrefs.clear();
        }

    }

    private void dismissProgress() {
        // Safe to call before the dialog exists or when it is already hidden; many error paths
        // call it unconditionally.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void showProgress() {
        // Shows the shared dialog once, recreating it with the same re-enabling cancel listener if
        // it is null; exceptions from showing it are only logged.
        try {
            if (progressDialog != null) {
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
            } else {
                progressDialog = new IOSProgressDialog(this,
                        0);
                progressDialog
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {

                            @Override
                            public void onCancel(DialogInterface dialog) {
                                ViewUtil.viewEnable(tv_login_immediately);
                            }
                        });
                progressDialog.show();
            }
        } catch (Exception e) {
            Log.e("110", "showdialog  " + e.toString());
        }
    }

}
