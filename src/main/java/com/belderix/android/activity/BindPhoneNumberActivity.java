/*
 * Runs a phone-binding screen in three gated steps: solve a picture captcha, request an SMS code,
 * then submit phone and code for verification. Passing the captcha unlocks the get-code button,
 * and the code request always sends the accepted captcha text. The get-code reply stores profile
 * fields in this activity, and the verify reply reads them when it writes the login state to
 * SharedPreferencesHelper. After that it starts the score request and, depending on is_register
 * and has_password, marks the user logged in or opens GetCodeActivity or PersonalInfoActivity.
 */
package com.belderix.android.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.belderix.android.R;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.models.DefaultLifeStageModle;
import com.belderix.android.mvp.addscore.presenter.AddScorePresenter;
import com.belderix.android.mvp.addscore.view.AddScoreView;
import com.belderix.android.mvp.boundphone.presenter.BoundPhonePresenter;
import com.belderix.android.mvp.boundphone.view.BoundPhoneView;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.net.SignUtils;
import com.belderix.android.netWork.ApiClient;
import com.belderix.android.netWork.beans.EventBusBean;
import com.belderix.android.netWork.beans.UrlBean;
import com.belderix.android.pojo.LifeStageBean;
import com.belderix.android.util.EditTextWithDelete;
import com.belderix.android.util.FormatUtil;
import com.belderix.android.util.GlobalVariableUtil;
import com.belderix.android.util.IOSProgressDialog;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.StringUtil;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.UiUtils;
import com.belderix.android.util.ViewUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * Acts as the view for two presenters: BoundPhonePresenter calls back with the get-code and verify
 * replies, and AddScorePresenter calls back with score totals. All click handling goes through
 * widgetClick.
 */
public class BindPhoneNumberActivity extends BaseActivity implements BoundPhoneView, AddScoreView {

    private BoundPhonePresenter phonePresenter;

    @BindView(R.id.etwd_password_forget)
    EditTextWithDelete etwd_password_forget;
    @BindView(R.id.etwd_phone_forget)
    EditTextWithDelete etwd_phone_forget;
    @BindView(R.id.tv_verification_code2)
    TextView tv_verification_code2;
    @BindView(R.id.tv_next_step)
    TextView tv_next_step;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.captchaCTNInput_et)
    EditTextWithDelete captcha_et;//图片验证码输入框
    @BindView(R.id.captchaCTNPic_iv)
    ImageView captcha_iv;//验证码
    @BindView(R.id.captchaCTNPass_iv)
    ImageView captchapass_iv;//通过验证码
    /**
     * Used as captchaLength when the captcha image fails to load; a LengthFilter of 0 then blocks
     * all input until a captcha loads.
     */
    private int defaultCaptchaLength = 0;//默认的验证码长度
    /**
     * Expected captcha length from the server; reaching it in the input triggers the remote check.
     */
    private int captchaLength;
    /**
     * Holds the captcha text only after the server accepted it; the get-code request refuses to
     * run while it is null or blank.
     */
    private String captchaCode;
    @BindView(R.id.captchaCTNReplace_iv)
    ImageView changecaptcha_iv;//换验证码
    /**
     * Set only on a "0" captcha reply and never reset here; both field watchers and the get-code
     * button state depend on it.
     */
    private boolean captchaPassed = false;
    @BindView(R.id.backBtn)
    ImageView backBtn;
    private String phone;
    private String password;
    /**
     * The fields from weixinNickName down to sessionId are filled only by a successful get-code
     * reply, and the verify step reads several of them.
     */
    private String weixinNickName;
    private String openId;
    private String nickName;
    private String imageUrl;
    private String newMessageAmount;
    private String unionId;
    private String isRegister;
    private String loginChannel;
    private String sessionId;
    private IOSProgressDialog progressDialog;//进度条
    /**
     * Created lazily on the first successful code request and reused afterwards; start() restarts
     * the same 60 s countdown.
     */
    private ResendCountDownTimer resendTimer;
    /**
     * 联网管理的实现类
     */
    public ConnectivityManager mConnectivityManager;
    /**
     * 获取当前 与SIM卡相关的数据
     */
    public TelephonyManager tm;

    private SharedPreferencesHelper prefs;
    @Override
    public void setRootView() {
        setContentView(R.layout.new_activity_bindphonenumber);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Must be built before any click or presenter callback, because widgetClick and the
        // success callbacks all write to prefs.
        prefs = new SharedPreferencesHelper(this);
        phonePresenter = new BoundPhonePresenter(this);


        // Routes these views' clicks to widgetClick through the base class listener.
        onEnd();
    }

    /**
     * 点击事件
     */
    private void onEnd() {
        backBtn.setOnClickListener(this);
        etwd_password_forget.setOnClickListener(this);
        tv_verification_code2.setOnClickListener(this);
        tv_next_step.setOnClickListener(this);
        etwd_phone_forget.setOnClickListener(this);

    }

    @Override
    public void showMsg(String msg) {
        dismissProgress();
        ToastUtils.show(this,msg,Toast.LENGTH_SHORT);
    }

    @Override
    public void initData() {
        super.initData();
        tvTitle.setText("绑定手机");
        backBtn.setVisibility(View.VISIBLE);
        // Get-code stays disabled until checkCaptcha gets a "0" reply.
        tv_verification_code2.setEnabled(false);
        tv_verification_code2.setTextColor(Color.parseColor("#999999"));
        Intent intent = getIntent();
        loginChannel = intent.getStringExtra("login_channel");
        // Next step starts disabled; the two watchers below are the only code that turns it on.
        tv_next_step.setEnabled(false);
        tv_verification_code2.setEnabled(false);
        etwd_password_forget.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Next step needs a non-empty code, a non-empty phone and a passed captcha. This
                // watcher and the phone watcher recompute it only when one of these two fields
                // changes.
                if (s.toString().length() > 0 && etwd_phone_forget.getText().toString().length() > 0 && captchaPassed) {
                    tv_next_step.setBackgroundResource(R.drawable.round_corner_clickable_red_background);
                    tv_next_step.setEnabled(true);
                } else {
                    tv_next_step.setBackgroundResource(R.drawable.round_corner_unclickable_red_background);
                    tv_next_step.setEnabled(false);
                }


            }
        });
        etwd_phone_forget.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the code watcher, with the roles of the two fields swapped.
                if (s.toString().length() > 0 && etwd_password_forget.getText().toString().length() > 0 && captchaPassed) {
                    tv_next_step.setBackgroundResource(R.drawable.round_corner_clickable_red_background);
                    tv_next_step.setEnabled(true);
                } else {
                    tv_next_step.setBackgroundResource(R.drawable.round_corner_unclickable_red_background);
                    tv_next_step.setEnabled(false);
                }
            }
        });


        // Fetches the first captcha image; showCaptcha sets captchaLength and the input filter
        // when the reply arrives.
        loadCaptcha();
        changecaptcha_iv.setOnClickListener(this);
        captcha_et.setEnabled(true);
        captcha_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2,
                                      int arg3) {
                String editable = captcha_et.getText().toString();
                // Strips everything that is not an ASCII letter or digit, e.g. "a1-B 2" becomes
                // "a1B2". The setText call runs this watcher again, but the cleaned text then
                // matches and nothing more changes.
                Pattern pattern = Pattern.compile("[^a-zA-Z0-9]");
                Matcher matcher = pattern.matcher(editable);
                String str = matcher.replaceAll("").trim();
                // Moves the cursor to the end after the rewrite so typing continues after the
                // cleaned text.
                if (!editable.equals(str)) {
                    captcha_et.setText(str);
                    captcha_et.setSelection(str.length());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                //验证验证码
                if (captchaLength == arg0.length()) {
                    // Fires once when the input reaches the expected length, e.g. on the fourth
                    // character when captchaLength is 4; shorter input is never sent.
                    checkCaptcha();
                }

            }
        });
        captcha_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // On losing focus, a short or empty captcha only shows a length warning; it
                    // does not send a request.
                    if (captcha_et.getText().length() < captchaLength || captcha_et.length() == 0) {
                        ToastUtils.show(BindPhoneNumberActivity.this, R.string.pictureCaptchaLengthError, Toast.LENGTH_SHORT);
                    }
                }

            }
        });

    }

    /**
     * 验证验证码
     */
    private void checkCaptcha() {
        // The typed captcha is passed through SignUtils.scramble before it is sent; the server
        // replies with a UrlBean whose status decides pass or fail.
        String code = SignUtils.scramble(captcha_et.getText().toString());
        ApiClient.getInstance().getUrlForFans(code).subscribe(new Action1<UrlBean>() {
            @Override
            public void call(UrlBean urlBean) {
                handleResult(urlBean);

            }

            public void handleResult(final UrlBean result) {
                if (result != null) {
                    // Only status "0" passes. The field is locked before captchaPassed is set, and
                    // the button state below reads the flag afterwards.
                    if ("0".equals(result.status)) {
                        onCaptchaPassed(result);
                        captchaPassed = true;
                    } else {
                        onCaptchaFailed(result);
                    }

                } else {
                    showCaptchaError("小二刚才走神了，您再试试");
                }
                // Applies to all outcomes, including a null reply: get-code is enabled only once
                // the flag is true, otherwise it is greyed out.
                if (captchaPassed) {
                    tv_verification_code2.setEnabled(true);
                    tv_verification_code2.setTextColor(ContextCompat.getColor(BindPhoneNumberActivity.this, R.color.white));
                    tv_verification_code2.setBackgroundResource(R.drawable.round_corner_clickable_red_background);

                } else {
                    tv_verification_code2.setEnabled(false);
                    tv_verification_code2.setBackgroundResource(R.drawable.round_corner_gray_dc_background);

                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                handleError(throwable);

            }

            // A network error keeps get-code disabled and clears the input for another try.
            public void handleError(Throwable e) {
                e.printStackTrace();
                showCaptchaError("小二刚才走神了，您再试试");
                tv_verification_code2.setEnabled(false);
                tv_verification_code2.setBackgroundResource(R.drawable.round_corner_gray_dc_background);
            }
        });

    }


    /**
     * 验证码请求错误
     */
    private void onCaptchaFailed(UrlBean result) {
        // "-11" shows the server message through showCaptchaError. Other failure codes clear the
        // field and show the fail hint without a toast.
        if ("-11".equals(result.status)) {
            showCaptchaError(result.message);
        } else {
            // The hint colour call uses the themed getColor overload on API 23 and above and the
            // older one below it.
            captcha_et.setEnabled(true);
            captcha_et.setText("");
            captcha_et.setHint(R.string.pictureCaptchaCheckFail);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                captcha_et.setHintTextColor(getResources().getColor(R.color.tabchecked, null));
            } else {
                captcha_et.setHintTextColor(getResources().getColor(R.color.tabchecked));
            }
        }

    }


    /**
     * 验证码请求成功
     */
    private void onCaptchaPassed(UrlBean result) {
        // Saves the accepted text, then locks the field so it cannot be edited, hides the
        // change-captcha button and shows the pass icon.
        captchaCode = captcha_et.getText().toString().trim();
        captcha_et.setFocusable(false);
        captcha_et.setFocusableInTouchMode(false);
        captcha_et.setEnabled(false);
        changecaptcha_iv.setVisibility(View.GONE);
        captchapass_iv.setVisibility(View.VISIBLE);


    }


    /**
     * 显示错误信息
     */
    private void showCaptchaError(String text) {
        // A null text skips the toast but still clears the field and shows the fail hint.
        if (text != null) {
            ToastUtils.show(this, text, Toast.LENGTH_SHORT);
        }
        captcha_et.setEnabled(true);
        captcha_et.setText("");
        captcha_et.setHint(R.string.pictureCaptchaCheckFail);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            captcha_et.setHintTextColor(getResources().getColor(R.color.tabchecked, null));
        } else {
            captcha_et.setHintTextColor(getResources().getColor(R.color.tabchecked));
        }

    }


    /**
     * 拉验证码
     */
    private void loadCaptcha() {
        // On status "0" it decodes and shows the image; any other status, a null reply or an error
        // falls back to showCaptchaLoadError.
        ApiClient.getInstance().getDefaultUrl().subscribe(new Action1<UrlBean>() {
            @Override
            public void call(UrlBean urlBean) {
                handleResult(urlBean);

            }

            public void handleResult(UrlBean result) {
                if (result != null) {
                    // Only "0" carries usable content and length; other statuses show the server
                    // message.
                    if ("0".equals(result.status)) {
                        showCaptcha(result);
                    } else {
                        showCaptchaLoadError(result.message);
                    }

                } else {
                    showCaptchaLoadError("小二刚才走神了，您再试试");
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                handleError(throwable);
            }

            public void handleError(Throwable e) {
                e.printStackTrace();
                showCaptchaLoadError("小二刚才走神了，您再试试");
            }

        });


    }


    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        // Both fields are read on every click, so phone and password hold the latest text in the
        // branches below. password holds what was typed into the SMS code field.
        password = etwd_password_forget.getText().toString();
        phone = etwd_phone_forget.getText().toString();
        switch (v.getId()) {

            //返回按钮
            case R.id.backBtn:
                // Clears everything stored through prefs before closing, as the hardware back key
                // also does.
                prefs.clear();
                finish();
                break;
            //换验证码
            case R.id.changecaptcha_iv:
                loadCaptcha();
                break;


            /**
             * 下一步
             */
            case R.id.tv_next_step:


                // Checks run in order: empty phone, then format via FormatUtil.isMobileNO, then
                // empty code. The first failure shows a toast and returns.
                if (phone.trim().length() == 0) {
                    ToastUtils.show(this, R.string.etwd_phone_forget, Toast.LENGTH_SHORT);
                    return;
                } else if (!FormatUtil.isMobileNO(phone.trim())) {
                    ToastUtils.show(this, "请填写正确格式的手机号", Toast.LENGTH_SHORT);
                    return;
                }else if (password.trim().equals("")){
                    ToastUtils.show(this, "请输入验证码", Toast.LENGTH_SHORT);
                    return;
                }
                if (DeviceInfo.isNetworkConnected(this)) {
                    Map<String, String> headParames = new HashMap<String, String>();
                    Map<String, String> parames = new HashMap<String, String>();
                    // The header value is signed with the phone number. Phone and code are
                    // scrambled, and the progress dialog stays up until a presenter callback
                    // dismisses it.
                    headParames.put("912NetWork", UiUtils.getNetService().getNetSign(phone, ""));


                    // Request body values go through SignUtils.scramble; the stored plain copies
                    // are written only after a successful check.
                    parames.put("user_name", SignUtils.scramble(phone));
                    parames.put("validate_code", SignUtils.scramble(password));
                    showProgress();
                    phonePresenter.checkValidateCode(this, headParames, parames, "https://www.app-server.example/validate_key.php");
                } else {
                    ToastUtils.show(this, com.belderix.android.R.string.network_failure, Toast.LENGTH_SHORT);
                }
                break;
            case R.id.tv_verification_code2:
                //获取验证码
                if (phone.trim().length() == 0) {
                    ToastUtils.show(this, R.string.etwd_phone_forget, 1);

                } else if (FormatUtil.isMobileNO(phone.trim())) {//判断手机号码

                    if (DeviceInfo.isNetworkConnected(this)) {//判断网络
                        Map<String, String> headParmas = new HashMap<String, String>();
                        Map<String, String> params = new HashMap<String, String>();
                        headParmas.put("912NetWork", UiUtils.getNetService().getNetSign(phone, ""));
                        params.put("user_name", SignUtils.scramble(phone));
                        params.put("type", "3");
                        // Needs an accepted captcha; the scrambled captchaCode goes with the
                        // scrambled phone and type "3".
                        if (captchaCode != null && captchaCode.trim().length() > 0) {
                            params.put("picture_code", SignUtils.scramble(captchaCode));
                            showProgress();

                            phonePresenter.requestValidateCode(this, headParmas, params, "https://www.app-server.example/get_validate_code.php");

                        } else {
                            ToastUtils.show(this, "captchaerror", Toast.LENGTH_SHORT);
                        }

                    } else {
                        ToastUtils.show(this, R.string.network_failure, Toast.LENGTH_SHORT);
                    }

                } else {
                    ToastUtils.show(this, R.string.tip_input_right_phone, Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    /**
     * 显示验证码
     */
    private void showCaptcha(UrlBean result) {
        // The server-given length both limits typing through LengthFilter and sets the count that
        // triggers checkCaptcha.
        captchaLength = result.length;
        //设置验证码的输入字节长度
        captcha_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(captchaLength)});

        // The image arrives as Base64 text in content; it is decoded to bytes and then to a Bitmap
        // for the ImageView.
        byte[] bytearray = Base64.decode(result.content, Base64.DEFAULT);
        Bitmap bmp = BitmapFactory.decodeByteArray(bytearray, 0, bytearray.length);
        captcha_iv.setImageBitmap(bmp);
    }

    /**
     * 验证码加载出错
     */
    private void showCaptchaLoadError(String text) {
        // Falls back to length 0, so no characters fit in the input until a later load succeeds.
        captchaLength = defaultCaptchaLength;
        //设置验证码的输入字节长度
        captcha_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(captchaLength)});
        if (text != null) {
            ToastUtils.show(this, text, Toast.LENGTH_SHORT);
        }
        captcha_iv.setImageResource(R.drawable.captchaloaderror);

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showProcessBar() {

    }

    @Override
    public void hideProcessBar() {

    }

    @Override
    public void successGetValidateCode(String status, String IsRegister, String SessionId, String NickName, String ImageUrl, String WeixinNickName, String OpenId, String NewMessageAmount, String UnionId, String message) {
        dismissProgress();
        // Empty status gives a generic toast. After that, statuses are tested in order: "-10",
        // "-7", "-9", then any value of -30 or less, and finally "0".
        if (StringUtil.isNullorEmpty(status)) {
            showMsg("小二刚才走神了，您再试试");

        } else {
            if ("-10".equals(status)) {
                showMsg("重复绑定");
            } else if ("-7".equals(status)) {//请求过于频繁
                showMsg("今儿已经整了太多次，我都快被玩坏了，明天再试吧");
            } else if ("-9".equals(status)) {
                ToastUtils.showLong(BindPhoneNumberActivity.this, "该手机号已绑定其他微信号，请输入其他手机号或选择使用手机号直接登录");

            } else if (Integer.valueOf(status) <= -30) {
                ToastUtils.showLong(BindPhoneNumberActivity.this, message);
            } else if ("0".equals(status)) {//发送验证码成功


                // Reuses one timer for the whole screen, 60 000 ms with 1 000 ms ticks, so the
                // button counts down about one minute.
                if (resendTimer == null) {
                    resendTimer = new ResendCountDownTimer(60 * 1000, 1000);
                }
                tv_verification_code2.setEnabled(false);
                tv_verification_code2.setTextColor(Color.parseColor("#999999"));
                ToastUtils.show(this, "去发送验证码了", Toast.LENGTH_SHORT);
                // The button is disabled and greyed out before the countdown starts; onFinish
                // re-enables it.
                resendTimer.start();
                // These profile fields are kept for successCheckValidateCode, which writes nick
                // name, image URL, message count and WeChat nick name to prefs.
                this.isRegister = IsRegister;
                this.sessionId = SessionId;
                this.nickName = NickName;
                this.imageUrl = ImageUrl;
                this.weixinNickName = WeixinNickName;
                this.openId = OpenId;
                this.newMessageAmount = NewMessageAmount;
                this.unionId = UnionId;
            }
        }

    }

    @Override
    public void successCheckValidateCode(JSONObject result) {
        dismissProgress();
        if (result==null){
            return;
        }
        String status = null;
        String new_token = null;
        String is_register = null;
        String has_password = null;
        String is_Set = null;
        String message = null;
        try {
            // All keys are read in one try block in this order, so a missing key leaves it and
            // every later key null. Status and message are read first and survive a missing
            // new_token.
            status = result.getString("status");
            message = result.optString("message");
            new_token = result.getString("new_token");
            is_register = result.getString("is_register");
            has_password = result.getString("has_password");
            is_Set = result.getString("is_set");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // An empty status ends here. "0" takes the success path, "-7" or "-6" shows the rate-limit
        // toast, values of -30 or less show message, and anything else shows message or a fallback
        // text.
        if (StringUtil.isNullorEmpty(status)) {
            ToastUtils.showShort(this, "网络数据有误");
            return;
        } else if (status.equals("0")) {//验证成功
            // is_register picks the flow: "1" stores login state in prefs, while any other
            // non-empty value sends the user to PersonalInfoActivity.
            isRegister = is_register;
            if (StringUtil.isNullorEmpty(is_register)) {
                ToastUtils.showShort(this, "核对验证码is_register为nullorempty");
                return;
            } else if ("1".equals(is_register)) {
                prefs.putString("nick_name", nickName);
                prefs.putString("image_url", imageUrl);
                prefs.putString("new_message_amount", newMessageAmount);
                // WeChat nick name is stored for every login channel except "0".
                if (!("0".equals(loginChannel))) {
                    prefs.putString("weixin_nick_name", weixinNickName);
                }
                prefs.putString("token", new_token);
                prefs.putString("user_name", SignUtils.scramble(phone));//绑定手机号的登录账号
                prefs.putString("user_name_ming", phone);//绑定手机号的登录账号
                prefs.putString("bind_phone", phone);
                prefs.putString("user_password_ming", password);
                String scanHint = result.optString("scan_hint");
                String loginCode = result.optString("login_code");
                prefs.putString("scan_hint", scanHint);
                prefs.putString("login_code", loginCode);
                //保存商城账号信息
                try {
                    // Mall fields are stored only when present, URL-encoded as UTF-8. An encoding
                    // error is caught so it cannot stop the rest of the flow.
                    if (!TextUtils.isEmpty(result.optString("mall_mobile"))) {
                        String mall_mobile = URLEncoder.encode(result.optString("mall_mobile"), "utf-8");
                        prefs.putString("mall_mobile", mall_mobile);
                    }

                    if (!TextUtils.isEmpty(result.optString("mall_password"))) {//商城密码
                        String mall_password = URLEncoder.encode(result.optString("mall_password"), "utf-8");
                        prefs.putString("mall_password", mall_password);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // 添加积分
                if (DeviceInfo.isNetworkConnected(this)) {
                    Map<String, String> headParames = new HashMap<String, String>();
                    Map<String, String> parames = new HashMap<String, String>();
                    headParames.put("912NetWork", UiUtils.getNetService().getNetworkHeader());

                    // Uses the new_token just stored above. Score id "1002" is sent for a
                    // registered account, and the result arrives in successAddScore.
                    parames.put("token", prefs.getString("token"));
                    parames.put("id", "1002");
                    new AddScorePresenter(this).addScore(this, headParames, parames, "https://www.app-server.example/add_score.php");
                } else {
                    ToastUtils.showShort(this, com.belderix.android.R.string.network_failure);
                }

                // An empty has_password does nothing more. "1" completes the login here; any other
                // value opens GetCodeActivity with the phone and nick name.
                if (!(StringUtil.isNullorEmpty(has_password))) {
                    if ("1".equals(has_password)) {
                        prefs.putString("is_set", is_Set);


                        // Sets the global login flag before posting the "login" event, so
                        // subscribers see it already set.
                        GlobalVariableUtil.hasLogin = true;
                        EventBus.getDefault().post(new EventBusBean("login"));

                        // 判断阶段
                        String life_stage = result.optString("life_stage");
                        String stage_id = result.optString("stage_id");
                        String menstruation_start_date = result.optString("menstruation_start_date");
                        int menstruation_duration_days = result.optInt("menstruation_duration_days");
                        int menstruation_circle_days = result.optInt("menstruation_circle_days");
                        String due_date = result.optString("due_date");
                        String pregnancy_duration = result.optString("pregnancy_duration");
                        String baby_birth_duration = result.optString("baby_birth_duration");
                        String baby_nick_name = result.optString("baby_nick_name");
                        String baby_birthday = result.optString("baby_birthday");
                        int baby_gender = result.optInt("baby_gender");
                        LifeStageBean modle = new LifeStageBean();
                        modle.life_stage = life_stage;
                        modle.stage_id = stage_id;
                        modle.menstruation_start_date = menstruation_start_date;
                        modle.menstruation_duration_days = menstruation_duration_days;
                        modle.menstruation_circle_days = menstruation_circle_days;
                        modle.due_date = due_date;
                        modle.pregnancy_duration = pregnancy_duration;
                        modle.baby_birth_duration = baby_birth_duration;
                        modle.baby_nick_name = baby_nick_name;
                        modle.baby_birthday = baby_birthday;
                        modle.baby_gender = baby_gender;
                        // Copies the life-stage fields from the response into a LifeStageBean and
                        // hands it to DefaultLifeStageModle; missing numbers arrive as 0 through
                        // optInt.
                        new DefaultLifeStageModle<LifeStageBean>(BindPhoneNumberActivity.this, modle).checkDefalutLifeStage(false);
                    } else {//不是设置密码
                        Intent tempit = new Intent();
                        tempit.putExtra("phoneNum", phone);
                        tempit.putExtra("nick_name", nickName);
                        // GlobalVariableUtil.bangding is set before the next screen starts.
                        GlobalVariableUtil.bangding = "buangdingnick";
                        startActivity(tempit.setClass(this, GetCodeActivity.class));
                    }
                }
            } else {

                // 添加积分
                Map<String, String> headParames = new HashMap<String, String>();
                Map<String, String> parames = new HashMap<String, String>();
                headParames.put("912NetWork", UiUtils.getNetService().getNetworkHeader());

                // On this path new_token is not stored, so the token already in prefs is used; the
                // score ids sent are "1001,1002".
                parames.put("token", prefs.getString("token"));
                parames.put("id", "1001,1002");
                new AddScorePresenter(this).addScore(this, headParames, parames, "https://www.app-server.example/add_score.php");

                String mNickName = prefs.getString("nick_name");

                // The typed code is stored scrambled and also passed to PersonalInfoActivity,
                // together with the phone as user_name.
                prefs.putString("validate_code", SignUtils.scramble(etwd_password_forget.getText().toString()));
                prefs.putString("bind_phone", phone);
                GlobalVariableUtil.bangding = "buangdingnick";
                Intent tempIntent = new Intent();
                tempIntent.putExtra("user_name", phone);//登录账号
                tempIntent.putExtra("nick_name", mNickName);
                tempIntent.putExtra("validate_code", SignUtils.scramble(etwd_password_forget.getText().toString()));
                startActivity(tempIntent.setClass(this, PersonalInfoActivity.class));
                overridePendingTransition(com.belderix.android.R.anim.anim_enter, com.belderix.android.R.anim.anim_exit);


            }
        } else if (status.equals("-7") || status.equals("-6")) {//请求过于频繁
            ToastUtils.show(this, "今儿已经整了太多次，我都快被玩坏了，明天再试吧", Toast.LENGTH_SHORT);
        } else if (Integer.valueOf(status) <= -30) {
            if (!StringUtil.isNullorEmpty(message)) {
                ToastUtils.show(this,message,Toast.LENGTH_SHORT);
            }
        } else {
            // Unlisted codes show the server message, or the generic wrong-code text when it is
            // empty.
            if (!StringUtil.isNullorEmpty(message)) {
                ToastUtils.show(this,message,Toast.LENGTH_SHORT);
            }else {
                ToastUtils.show(this, "验证码有误，请重新输入或重新申请", Toast.LENGTH_SHORT);
            }

        }

    }

    @Override
    public void successAddScore(JSONObject jsonObject) {
        try {
            // Both totals are required; if either is missing, getString throws and neither value
            // is written.
            String total_score = jsonObject.getString("total_score");
            String today_score = jsonObject.getString("today_score");
            prefs.putString("today_score", today_score);
            prefs.putString("total_score", total_score);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showAddScoreMsg(String msg) {

    }

    /**
     * Counts down the get-code button; onTick shows whole seconds left, e.g. 59 400 ms shows 59s
     * by integer division.
     */
    class ResendCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public ResendCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the button to its enabled red state with the retry label.
            tv_verification_code2.setText("重新获取");
            tv_verification_code2.setEnabled(true);
            tv_verification_code2.setTextColor(ContextCompat.getColor(BindPhoneNumberActivity.this, R.color.white));
            tv_verification_code2.setBackgroundResource(R.drawable.round_corner_clickable_red_background);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tv_verification_code2.setEnabled(false);
            // Keeps the button disabled on every tick, so no new request can be sent during the
            // countdown.
            tv_verification_code2.setText("重新获取" + millisUntilFinished / 1000 + "s");
            tv_verification_code2.setBackgroundResource(R.drawable.round_corner_gray_dc_background);
        }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key clears prefs and finishes, as the back button does, and returns false.
            prefs.clear();
            finish();
            return false;
        }
        return false;
    }

    @Override
    protected void onResume() {
        // Page statistics are keyed by the full class name; start here pairs with the end call in
        // onPause.
        StatisticalTools.onPageStart(getComponentName().getClassName());
        super.onResume();
    }

    @Override
    protected void onPause() {
        StatisticalTools.onPageEnd(getComponentName().getClassName());
        super.onPause();
    }

    private void showProgress() {
        // Reuses one dialog; a second call while it is showing does nothing, so overlapping
        // requests show only one spinner.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                return;
            }
            progressDialog.show();
        } else {
            // Built on first use; cancelling it only dismisses the dialog and does not stop the
            // running request.
            progressDialog = new IOSProgressDialog(this, 0);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    progressDialog.dismiss();
                }
            });
            progressDialog.show();
        }
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops later ticks from updating views after the activity is gone;
        // the dialog is then dismissed through ViewUtil.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        ViewUtil.dismissIosProgressDialog(progressDialog);
    }
}
