/*
 * Collects a nickname, password and confirmation for the user named in the intent, checks the
 * nickname with the server, then registers the user and stores the returned session data in shared
 * preferences. Text watchers keep the next button enabled only while all three trimmed fields are
 * non-empty, and losing focus runs per-field checks. The nickname check and registration share the
 * pendingSubmit flag: a check started by the next button continues into submitRegistration, while
 * one started by focus loss only updates the icons. After registration succeeds,
 * forwardLoginResult may request score for tasks chosen by submitType, and then saveLoginData
 * stores the login and hands the life-stage fields to DefaultLifeStageModle.
 */
package com.belderix.android.activity;

import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.belderix.android.R;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.models.DefaultLifeStageModle;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.net.SignUtils;
import com.belderix.android.netWork.beans.AddScroeBean;
import com.belderix.android.netWork.beans.CheckNickNameBean;
import com.belderix.android.netWork.beans.EventBusBean;
import com.belderix.android.netWork.beans.LoginBean;
import com.belderix.android.netWork.ApiClient;
import com.belderix.android.pojo.LifeStageBean;
import com.belderix.android.util.EditTextWithDelete;
import com.belderix.android.util.FormatUtil;
import com.belderix.android.util.GlobalVariableUtil;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.StringUtil;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.UiUtils;

import java.net.URLEncoder;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.functions.Action1;

/**
 * 完善个人信息
 */

public class PersonalInfoActivity extends BaseActivity implements View.OnFocusChangeListener {
    @BindView(R.id.backBtn)
    ImageView backBtn;

    @BindView(R.id.titleText)
    TextView tvTitle;

    @BindView(R.id.etwd_name)
    EditTextWithDelete etwd_name;

    @BindView(R.id.etwd_pwd)
    EditTextWithDelete etwd_pwd;

    @BindView(R.id.etwd_coofirm_pwd)
    EditTextWithDelete etwd_con_pwd;

    @BindView(R.id.iv_name_ok)
    ImageView iv_name_ok;

    @BindView(R.id.iv_name_no)
    ImageView iv_name_no;

    @BindView(R.id.iv_pwd_ok)
    ImageView iv_pwd_ok;

    @BindView(R.id.iv_pwd_no)
    ImageView iv_pwd_no;

    @BindView(R.id.tv_next)
    TextView tvNext;

    /**
     * Built in initWidget from the telephony and connectivity services; its getNetSign result is
     * passed to ApiClient.init for both the nickname check and registration.
     */
    private DeviceInfo networkRequestHelper;
    private TelephonyManager telephonyManager;
    private ConnectivityManager connectivityManager;
    /**
     * Refreshed by readInputs from the untrimmed field text before every click and focus check, so
     * spaces count toward lengths and comparisons here, unlike in onEnd.
     */
    private String nickName;

    private String password;
    private String confirmPassword;
    /**
     * Read from intent extras in initData; userName also feeds the request signing and is stored
     * in both scrambled and plain form by saveLoginData.
     */
    private String userName;
    /**
     * May be null when the extra is absent; submitRegistration then falls back to the value stored
     * under "validate_code".
     */
    private String validateCode;
    /**
     * Keeps the successful registration response so the asynchronous score callbacks can still
     * save it after forwardLoginResult has returned.
     */
    private LoginBean loginBean;
    private SharedPreferencesHelper preferencesHelper;
    /**
     * Set true only by the next button just before checkNickName and false on name focus loss;
     * handleNickNameResult reads it to decide whether a legal nickname goes on to registration.
     */
    private boolean pendingSubmit = false;

    /**
     * Replaced in initData by the "jifen" extra, which may be null; forwardLoginResult compares it
     * with "both" and "register" using equals on the literal, so null or any other value skips the
     * score request.
     */
    private String submitType = " ";

    @Override
    public void setRootView() {
        setContentView(R.layout.new_activity_personal_info);
    }

    /**
     * Looks up the system services, builds the DeviceInfo helper and wires click, focus and text
     * listeners. The button starts disabled so it stays off until onEnd finds all three fields
     * filled.
     */
    @Override
    public void initWidget() {
        super.initWidget();
        telephonyManager = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
        connectivityManager = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
        networkRequestHelper = new DeviceInfo(telephonyManager, connectivityManager, this);
        backBtn.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        etwd_name.setOnFocusChangeListener(this);
        etwd_pwd.setOnFocusChangeListener(this);
        etwd_con_pwd.setOnFocusChangeListener(this);

        tvNext.setEnabled(false);
        etwd_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // setText below re-enters this callback with the shortened text, so the nested
                // pass finds at most 16 characters and does nothing more; pasting 20 characters,
                // for example, truncates once to 16 and shows one toast.
                onEnd();
                //当文本长度大于16时，截断为16个字符
                //setText后回调afterTextChanged();
                if (s.toString().length() > 16) {
                    etwd_name.setText(s.subSequence(0, 16));
                    // Moves the cursor to the end, since replacing the text would otherwise leave
                    // it at the start.
                    etwd_name.setSelection(etwd_name.getText().length());
                    ToastUtils.showShort(getApplicationContext(), R.string.toast_max_length_16);

                }
            }
        });
        etwd_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                onEnd();
            }
        });
        etwd_con_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                onEnd();
            }
        });
        preferencesHelper = new SharedPreferencesHelper(this);
    }

    /**
     * Enables the next button with the clickable background only when none of the three trimmed
     * fields is empty; a password made only of spaces trims to empty and keeps the button
     * disabled.
     */
    private void onEnd() {
        String name = etwd_name.getText().toString().trim();
        String pwd = etwd_pwd.getText().toString().trim();
        String confirmPwd = etwd_con_pwd.getText().toString().trim();

        if (StringUtil.isNullorEmpty(name) || StringUtil.isNullorEmpty(pwd) || StringUtil
                .isNullorEmpty(confirmPwd)) {
            tvNext.setEnabled(false);
            tvNext.setBackgroundResource(R.drawable.round_corner_unclickable_red_background);

        } else {
            tvNext.setEnabled(true);
            tvNext
                    .setBackgroundResource(R.drawable.round_corner_clickable_red_background);
        }
    }

    @Override
    public void initData() {
        super.initData();
        backBtn.setVisibility(View.VISIBLE);
        tvTitle.setText("完善账户信息");
        tvNext.setText("完成");
        // The nickname is prefilled from the "nick_name" extra only when
        // GlobalVariableUtil.bangding equals this literal; otherwise the field is cleared.
        if ("buangdingnick".equals(GlobalVariableUtil.bangding)) {
            String nickName = getIntent().getStringExtra("nick_name");
            etwd_name.setText(nickName);
        } else {
            etwd_name.setText("");
        }
        userName = getIntent().getStringExtra("user_name");
        validateCode = getIntent().getStringExtra("validate_code");
        submitType = getIntent().getStringExtra("jifen");
    }

    private void readInputs() {
        nickName = etwd_name.getText().toString();
        password = etwd_pwd.getText().toString();
        confirmPassword = etwd_con_pwd.getText().toString();
    }

    /**
     * Checks run in order and only the first failing one shows its toast; a password "abc12" with
     * a matching confirmation, for example, fails the 6-20 length check before the match and
     * format check. When all pass, registration is not sent here but from the asynchronous
     * nickname result.
     */
    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        readInputs();
        switch (v.getId()) {

            case R.id.tv_next:
                if (TextUtils.isEmpty(nickName) || TextUtils.isEmpty(password) || TextUtils
                        .isEmpty(confirmPassword)) {
                    ToastUtils.show(PersonalInfoActivity.this, "信息未完善", 1000);

                } else if (!TextUtils.isEmpty(nickName) && !TextUtils.isEmpty(password) && TextUtils
                        .isEmpty(confirmPassword)) {
                    ToastUtils.show(PersonalInfoActivity.this, "再输入一次新密码", 1000);
                } else if (password.length() < 6 || password.length() > 20) {
                    ToastUtils.show(PersonalInfoActivity.this, "输入6-20位新密码", 1000);
                } else if (!password.equals(confirmPassword) || !FormatUtil
                        .isPwd(password) || !FormatUtil.isPwd(password)) {
                    // A mismatch or a format failure clears both password fields and hides both
                    // password icons so the user retypes them; clearing also runs onEnd, which
                    // disables the button again.
                    ToastUtils.show(PersonalInfoActivity.this, "请确认两次密码是否一致，密码只允许包含数字、大小写字母", 1000);
                    etwd_pwd.setText("");
                    etwd_con_pwd.setText("");
                    iv_pwd_no.setVisibility(View.GONE);
                    iv_pwd_ok.setVisibility(View.GONE);
                } else {
                    // 先校验nickname,成功后自动递交注册信息。
                    pendingSubmit = true;
                    checkNickName();
                }
                break;
            case R.id.backBtn:
                finish();
                break;
        }
    }

    /**
     * Acts only when a field loses focus. Leaving a non-empty name checks it without submitting,
     * leaving an empty name hides both name icons, and leaving the password field shows the ok or
     * no icon from FormatUtil.isPwd; the confirmation field has no case here.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        readInputs();
        switch (v.getId()) {
            case R.id.etwd_name:
                if (!hasFocus && nickName.length() > 0) {
                    pendingSubmit = false;
                    checkNickName();
                } else if (!hasFocus && nickName.length() == 0) {
                    iv_name_ok.setVisibility(View.GONE);
                    iv_name_no.setVisibility(View.GONE);
                }
                break;
            case R.id.etwd_pwd:
                if (!hasFocus) {
                    if (!FormatUtil.isPwd(password)) {
                        iv_pwd_no.setVisibility(View.VISIBLE);
                        iv_pwd_ok.setVisibility(View.GONE);
                    } else {
                        iv_pwd_no.setVisibility(View.GONE);
                        iv_pwd_ok.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }

    /**
     * 校验昵称，校验通过且需要提交时，递交注册信息。
     */
    private void checkNickName() {
        // Without a network only a toast is shown and pendingSubmit keeps its value. The nickname
        // is Base64-encoded before sending and the header is signed with the user name and an
        // empty password; the result goes to handleNickNameResult and any error to
        // handleLoginError.
        if (DeviceInfo.isNetworkConnected(this)) {
            Observable<CheckNickNameBean> observable = ApiClient.init(networkRequestHelper
                    .getNetSign(userName, ""))
                    .checkNickName(SignUtils.encodeBase64String(nickName));
            observable.subscribe(new Action1<CheckNickNameBean>() {
                @Override
                public void call(CheckNickNameBean checkNickNameBean) {
                    handleNickNameResult(checkNickNameBean);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    handleLoginError(throwable);
                }
            });
        } else {
            ToastUtils.showShort(this, R.string.network_failure);
        }
    }

    /**
     * Status "0" means the check ran, and is_legal "1" marks the nickname usable; any other status
     * shows the network-failure toast and leaves the name icons unchanged.
     */
    private void handleNickNameResult(CheckNickNameBean checkNickNameBean) {
        if ("0".equals(checkNickNameBean.status)) {
            if ("1".equals(checkNickNameBean.is_legal)) {
                iv_name_no.setVisibility(View.GONE);
                iv_name_ok.setVisibility(View.VISIBLE);
                if (pendingSubmit) {
                    submitRegistration();
                }
            } else {
                iv_name_no.setVisibility(View.VISIBLE);
                iv_name_ok.setVisibility(View.GONE);
                ToastUtils.show(PersonalInfoActivity.this, "昵称不可用，请勿使用敏感词汇！", 1000);
            }
        } else {
            ToastUtils.showShort(this, R.string.network_failure);
        }
    }

    /**
     * 递交注册信息
     */
    private void submitRegistration() {
        // Only a null code falls back to the stored value; an empty string from the intent is sent
        // as it is.
        if (validateCode == null) {
            validateCode = preferencesHelper.getString("validate_code");
        }
        if (DeviceInfo.isNetworkConnected(this)) {
            // The nickname is Base64-encoded, the user name scrambled and both passwords signed
            // separately, and the request header is signed with the user name and password.
            Observable<LoginBean> observable = ApiClient.init(networkRequestHelper
                    .getNetSign(userName, password)).registerUser(SignUtils
                    .encodeBase64String(nickName), SignUtils.scramble(userName), SignUtils
                    .sign(password), SignUtils.sign(confirmPassword), validateCode);
            observable.subscribe(new Action1<LoginBean>() {
                @Override
                public void call(LoginBean loginBean) {
                    forwardLoginResult(loginBean);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    handleLoginError(throwable);
                }
            });
        } else {
            ToastUtils.showShort(this, R.string.network_failure);
        }
    }

    /**
     * On status "0" copies the session fields into preferences, keeps the bean in the field, then
     * picks by submitType: "both" requests score for two task codes, "register" for one, and
     * anything else saves the login at once. A null bean shows a connection toast.
     */
    private void forwardLoginResult(LoginBean loginBean) {
        if (loginBean != null) {
            if ("0".equals(loginBean.status)) {
                Log.e("110", loginBean.status + loginBean.message);
                this.loginBean = loginBean;
                preferencesHelper.putString("is_set",
                        loginBean.is_set);
                preferencesHelper.putString("task_amount",
                        loginBean.task_amount);

                preferencesHelper.putString("finished_amount",
                        loginBean.finished_amount);
                preferencesHelper.putString("new_message_amount",
                        loginBean.new_message_amount);
                preferencesHelper.putString("total_score",
                        loginBean.total_score);
                preferencesHelper.putString("bind_phone",
                        loginBean.bind_phone);

                preferencesHelper.putString("token",
                        loginBean.token);
                // A null or empty token is stored as "" so the value kept from an earlier login is
                // overwritten rather than left in place.
                String dinnerValue = loginBean.duiba_token;
                String chunyu_token = loginBean.chunyu_token;
                String scan_hint = loginBean.scan_hint;
                String login_code = loginBean.login_code;
                preferencesHelper.putString("scan_hint", scan_hint);
                preferencesHelper.putString("login_code", login_code);
                if (!StringUtil.isNullorEmpty(dinnerValue)) {
                    preferencesHelper.putString("dinnerValue",
                            dinnerValue);
                } else {
                    preferencesHelper.putString("dinnerValue", "");
                }
                if (!StringUtil.isNullorEmpty(chunyu_token)) {
                    preferencesHelper.putString(
                            "chunyu_token",
                            chunyu_token);
                } else {
                    preferencesHelper.putString(
                            "chunyu_token", "");
                }
                //mall 信息
                String mallMobile;
                String mallToken;
                // Mall values are URL-encoded as UTF-8 before storing; an empty value leaves any
                // earlier stored entry untouched, and an exception here only prints its trace, so
                // the rest of the login continues.
                try {
                    if (!TextUtils.isEmpty(loginBean.mall_mobile)) {

                        mallMobile = URLEncoder.encode(loginBean.mall_mobile, "utf-8");
                        preferencesHelper.putString("mall_mobile", mallMobile);
                    }
                    if (!TextUtils.isEmpty(loginBean.mall_password)) {
                        mallToken = URLEncoder.encode(loginBean.mall_password, "utf-8");
                        preferencesHelper.putString("mall_password", mallToken);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A score status of 0, any status other than -99, or a request error all go on to
                // saveLoginData; only -99 shows UiUtils.exitDialog instead, leaving the login data
                // unsaved.
                if ("both".equals(submitType)) {

                    String tasks = "1001,1002";
                    Observable<AddScroeBean> addScore = ApiClient.init(UiUtils.getNetService()
                            .getNetworkHeader()).addScore(loginBean.token, tasks);
                    addScore.subscribe(new Action1<AddScroeBean>() {
                        @Override
                        public void call(AddScroeBean addScroeBean) {
                            if (addScroeBean.status == 0) {
                                //获取积分成功
                                saveLoginData(PersonalInfoActivity.this.loginBean);
                            } else if (-99 == addScroeBean.status) {
                                UiUtils.exitDialog(PersonalInfoActivity.this);
                            } else {
                                //获取积分失败
                                saveLoginData(PersonalInfoActivity.this.loginBean);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            saveLoginData(PersonalInfoActivity.this.loginBean);
                        }
                    });
                } else {
                    if ("register".equals(submitType)) {
                        String tip = "1001";
                        Observable<AddScroeBean> addScore = ApiClient.init(UiUtils.getNetService()
                                .getNetworkHeader()).addScore(loginBean.token, tip);
                        addScore.subscribe(new Action1<AddScroeBean>() {
                            @Override
                            public void call(AddScroeBean addScroeBean) {
                                if (addScroeBean.status == 0) {
                                    //获取积分成功
                                    saveLoginData(PersonalInfoActivity.this.loginBean);
                                } else if (-99 == addScroeBean.status) {
                                    UiUtils.exitDialog(PersonalInfoActivity.this);
                                } else {
                                    //获取积分失败
                                    saveLoginData(PersonalInfoActivity.this.loginBean);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                saveLoginData(PersonalInfoActivity.this.loginBean);
                            }
                        });
                    } else {
                        saveLoginData(loginBean);
                    }
                }
            } else if (!StringUtil.isNullorEmpty(loginBean.status) && Integer
                    .valueOf(loginBean.status) != 0) {
                if (!StringUtil.isNullorEmpty(loginBean.message)) {
                    ToastUtils.showShort(this, loginBean.message);
                } else {
                    ToastUtils.showShort(this, R.string.server_failure);
                }
            }
        } else {
            ToastUtils.showShort(PersonalInfoActivity.this, "小二走神中，似乎您的网络不给力，与服务器已失联");
        }
    }

    /**
     * 保存登录信息并检查默认生命阶段
     */
    private void saveLoginData(LoginBean loginBean) {
        preferencesHelper.putString("token", loginBean.token);
        preferencesHelper.putString("user_name",
                SignUtils.scramble(userName));
        preferencesHelper.putString("user_name_ming",
                userName);
        preferencesHelper.putString(SharedPreferencesHelper.user_password,
                SignUtils.sign(password));
        preferencesHelper.putString("nick_name", loginBean.nick_name);
        preferencesHelper.putString("weixin_nick_name",
                loginBean.weixin_nick_name);
        preferencesHelper.putString("image_url",
                loginBean.image_url);

        preferencesHelper.putString("is_set", loginBean.is_set);
        GlobalVariableUtil.hasLogin = true;
        EventBus.getDefault().post(new EventBusBean("login"));

        LifeStageBean lifeStageBean = new LifeStageBean();
        lifeStageBean.life_stage = loginBean.life_stage;
        lifeStageBean.stage_id = loginBean.stage_id;
        lifeStageBean.menstruation_start_date = loginBean.menstruation_start_date;
        lifeStageBean.menstruation_duration_days = loginBean.menstruation_duration_days;
        lifeStageBean.menstruation_circle_days = loginBean.menstruation_circle_days;
        lifeStageBean.due_date = loginBean.due_date;
        lifeStageBean.pregnancy_duration = loginBean.pregnancy_duration;
        lifeStageBean.baby_birth_duration = loginBean.baby_birth_duration;
        lifeStageBean.baby_nick_name = loginBean.baby_nick_name;
        lifeStageBean.baby_birthday = loginBean.baby_birthday;
        lifeStageBean.baby_gender = loginBean.baby_gender;

        DefaultLifeStageModle model = new DefaultLifeStageModle(this, lifeStageBean);
        model.checkDefalutLifeStage(false);

    }

    /**
     * The throwable is not inspected; every error from the nickname check or registration shows
     * the same network-failure toast.
     */
    private void handleLoginError(Throwable throwable) {
        ToastUtils.showShort(this, R.string.network_failure);
    }

    /**
     * On a press, hides the soft keyboard when the touch lands outside the focused EditText, then
     * dispatches normally. Other actions go to the window first and fall back to onTouchEvent when
     * nothing consumes them.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isShouldHideInput(view, ev)) {
                InputMethodManager imm = (InputMethodManager)getSystemService(
                        INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Compares the touch point with the view's bounds in the window, using strict comparisons so a
     * touch exactly on an edge counts as outside. For a view at (100, 200) sized 300 by 50, a
     * touch at (150, 220) returns false and one at (150, 260) returns true.
     */
    @Override
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            int[] leftTop = { 0, 0 };
            //获取当前控件所在布局位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top
                    && event.getY() < bottom) {
                // 点击的是EditText的区域，不隐藏软键盘
                return false;
            } else {
                // 点击的是自身以外的区域，隐藏软键盘
                return true;
            }
        }
        // 不是EditText时不隐藏软键盘
        return false;
    }

    @Override
    protected void onResume() {

        // Page statistics are keyed by the activity's class name; the start is recorded before
        // super.onResume and the end before super.onPause.
        StatisticalTools.onPageStart(getComponentName().getClassName());
        super.onResume();

    }

    @Override
    protected void onPause() {
        StatisticalTools.onPageEnd(getComponentName().getClassName());
        super.onPause();

    }

}//end of PersonalInfoActivity.class
