/*
 * Runs a phone-number login by SMS code, with an image captcha that must pass before a code can be
 * requested. initData wires the field listeners and loads the captcha, and a full-length captcha
 * entry triggers checkCaptcha, whose success sets captchaPassed and unlocks the get-code button.
 * That button runs checkPhoneNumber, whose handler records whether the number exists and has a
 * password, sends the code with a matching stage flag and starts a 60-second resend countdown. The
 * login button runs attemptLogin, which uses those recorded flags (or first repeats the lookup
 * through checkPhoneNumberForLogin) to choose between new-user verification, code login and
 * password setup. All network callbacks read and write the same view and flag fields.
 */
package com.belderix.android.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.belderix.android.R;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.models.DefaultLifeStageModle;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.net.DocApplication;
import com.belderix.android.net.SignUtils;
import com.belderix.android.netWork.ApiClient;
import com.belderix.android.netWork.beans.CheckValidateCodeBean;
import com.belderix.android.netWork.beans.EventBusBean;
import com.belderix.android.netWork.beans.GetValidateCodeBean;
import com.belderix.android.netWork.beans.LoginBean;
import com.belderix.android.netWork.beans.PhoneNumberCheckBean;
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

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

/**
 * -2-->登录次数过多，请明天再试
 * -5-->操作过于频繁
 * -1-->验证码有误，请重新输入或重新申请
 * <p>
 * Description: 手机号验证码登录
 * 手机号验证码登录有两步：1.获取验证码 2.登录
 */
public class IdentifyCodeActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.backBtn)
    ImageView backBtn;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.etwd_phone_forget)
    EditTextWithDelete etwd_phone_forget;
    @BindView(R.id.etwd_password_forget)
    EditTextWithDelete etwd_password_forget;
    @BindView(R.id.tv_verification_code)
    TextView tv_verification_code;
    @BindView(R.id.tv_login_code)
    TextView tv_login_code;
    @BindView(R.id.tv_agree)
    TextView tv_agree;
    @BindView(R.id.etwd_verification_code)
    EditTextWithDelete etwd_verification_code;
    @BindView(R.id.iv_change_captcha)
    ImageView iv_change_captcha;
    @BindView(R.id.iv_verification_code)
    ImageView iv_verification_code;
    @BindView(R.id.iv_captcha_pass)
    ImageView iv_captcha_pass;

    /**
     * SMS code typed into etwd_password_forget (that field holds the code, not a password);
     * refreshed from the view in widgetClick and the IME done handler before any login call reads
     * it.
     */
    private String validateCode;
    private String phoneNumber;
    /**
     * Captcha text the server accepted, or null while none is accepted; checkCaptcha resets it to
     * null before each check, the focus listener uses null to decide whether to re-check, and
     * sendValidateCode sends it with the code request.
     */
    private String verifiedCaptcha;

    /**
     * Both defaults are only acted on after a phone lookup has overwritten them in
     * handlePhoneCheck or handlePhoneCheckForLogin.
     */
    private boolean hasPassword = true;
    private boolean isNewUser = true;
    /**
     * True only after handlePhoneCheck succeeds; every edit of the phone field sets it back to
     * false, so a changed number forces a fresh lookup before login.
     */
    private boolean phoneChecked = false;
    /**
     * Set only by the captcha-check callbacks; gates both the get-code click and the login-button
     * enabling in the text watchers.
     */
    private boolean captchaPassed = false;
    /**
     * Default 6 until loadCaptcha replaces it with the length the server reports; the captcha
     * watcher starts a check when the input reaches exactly this many characters.
     */
    private int captchaLength = 6;
    /**
     * Each flag is false while its request is in flight, so repeated taps or edits are dropped;
     * every response and error path of that request sets it back to true.
     */
    private boolean captchaRequestIdle = true;
    private boolean validateRequestIdle = true;

    /**
     * Shown while loginByValidateCode waits; cancelling it re-enables the login button.
     */
    private IOSProgressDialog progressDialog;

    private SharedPreferencesHelper prefs;

    /**
     * Locks the get-code button for the resend interval. Each tick shows whole seconds left by
     * integer division, e.g. 45300 ms gives 45300 / 1000 = 45 and the text "重新获取45s"; onFinish
     * restores the red, clickable button.
     */
    class ResendCountDown extends CountDownTimer {
        public ResendCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            tv_verification_code.setText("重新获取");
            tv_verification_code.setEnabled(true);
            tv_verification_code.setBackgroundResource(R.drawable.round_corner_clickable_red_background);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tv_verification_code.setEnabled(false);
            tv_verification_code.setBackgroundResource(R.drawable.round_corner_gray_dc_background);
            tv_verification_code.setText("重新获取" + millisUntilFinished / 1000 + "s");
        }
    }

    /**
     * Created lazily on the first code request and restarted by start() on later requests;
     * cancelled in onDestroy so ticks do not touch views after the activity is gone.
     */
    private ResendCountDown resendTimer;

    @Override
    public void setRootView() {
        setContentView(R.layout.new_activity_identify_code);
    }


    @Override
    public void initWidget() {
        super.initWidget();
        // Must run before any phone lookup or login result, since those handlers write to prefs,
        // which is created here.
        onEnd();

    }

    private void onEnd() {
        // The activity is the click listener for every bound control, and the clicks are
        // dispatched through widgetClick by id.
        backBtn.setOnClickListener(this);
        etwd_password_forget.setOnClickListener(this);
        tv_verification_code.setOnClickListener(this);
        tv_login_code.setOnClickListener(this);
        etwd_phone_forget.setOnClickListener(this);
        prefs = new SharedPreferencesHelper(this);
        tv_agree.setOnClickListener(this);
        etwd_verification_code.setOnClickListener(this);
        iv_change_captcha.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // An optional title extra replaces the default title; when it is absent the default title
        // is shown and an analytics event is counted.
        String title = getIntent().getStringExtra("bundlePhone");
        if (title != null) {
            tvTitle.setText(title);
        } else {
            tvTitle.setText("无密码登录");
            StatisticalTools.eventCount(this,"B010_0002");
        }
        // An optional phone number extra pre-fills the phone field, which also runs the phone
        // watcher registered below only if the watcher is added first; here the text is set before
        // the watcher exists, so no validation runs for it.
        String phoneNum = getIntent().getStringExtra("phoneNum");
        if (phoneNum != null) {
            etwd_phone_forget.setText(phoneNum);
        }
        backBtn.setVisibility(View.VISIBLE);
        // The cancel listener re-enables the login button so a user who backs out of a pending
        // login is not left with a dead button.
        progressDialog = new IOSProgressDialog(this,0);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                ViewUtil.viewEnable(tv_login_code);
            }
        });
        tv_agree.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // Both buttons start disabled: the login button is enabled only by the text watchers, and
        // the get-code button only by a successful captcha check.
        tv_login_code.setEnabled(false);
        tv_verification_code.setEnabled(false);

        etwd_phone_forget.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit invalidates the earlier lookup. The login button is enabled only for 11
                // characters that pass FormatUtil.isMobileNO, plus a non-empty code and a passed
                // captcha; an 11-character number that fails the format check also shows a toast
                // and a field error.
                phoneChecked = false;
                if (s.toString().length() == 11 && FormatUtil.isMobileNO(s.toString()) && etwd_password_forget.getText().toString().length() > 0 && captchaPassed) {
                    tv_login_code.setBackgroundResource(R.drawable.round_corner_clickable_red_background);
                    tv_login_code.setEnabled(true);
                } else {
                    if (s.toString().length() == 11 && !FormatUtil.isMobileNO(s.toString())) {
                        ToastUtils.showShort(IdentifyCodeActivity.this, R.string.tip_input_right_phone);
                        etwd_phone_forget.setError(getString(R.string.error_phone_number_hint));
                    }
                    tv_login_code.setBackgroundResource(R.drawable.round_corner_unclickable_red_background);
                    tv_login_code.setEnabled(false);
                }
            }
        });
        etwd_phone_forget.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Leaving the phone field with any length other than 11, including empty, shows
                // the same toast and field error.
                if (!hasFocus && etwd_phone_forget.getText().toString().length() != 11) {
                    ToastUtils.showShort(IdentifyCodeActivity.this, R.string.tip_input_right_phone);
                    etwd_phone_forget.setError(getString(R.string.error_phone_number_hint));
                }
            }
        });

        etwd_password_forget.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Looser than the phone watcher: only non-empty phone text is required here, and
                // the phone format is checked later in attemptLogin.
                if (s.toString().length() > 0 && etwd_phone_forget.getText().toString().length() > 0 && captchaPassed) {
                    tv_login_code.setBackgroundResource(R.drawable.round_corner_clickable_red_background);
                    tv_login_code.setEnabled(true);
                } else {
                    tv_login_code.setBackgroundResource(R.drawable.round_corner_unclickable_red_background);
                    tv_login_code.setEnabled(false);
                }
            }
        });

        etwd_verification_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The length filter set in loadCaptcha keeps input at most captchaLength, so the
                // check fires once the last character is typed; when the filter is 0 after a
                // failed load, no text can be entered and no check runs.
                if (s.toString().length() == captchaLength) {
                    checkCaptcha(s.toString());
                }
            }
        });

        etwd_verification_code.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On focus the neutral grey hint replaces the red error hint left by a failed
                // check. On blur, a full-length unverified entry is checked, and a shorter
                // non-empty unverified entry only shows a length-error toast.
                if (hasFocus) {
                    if (verifiedCaptcha == null) {
                        etwd_verification_code.setHintTextColor(Color.parseColor("#D9D9D9"));
                        etwd_verification_code.setHint("请输入图形验证码");
                    }
                } else {
                    String inputCaptcha = etwd_verification_code.getText().toString();
                    if (inputCaptcha.length() > 0) {
                        if (inputCaptcha.length() == captchaLength && verifiedCaptcha == null) {
                            checkCaptcha(inputCaptcha);
                        } else if (verifiedCaptcha == null) {
                            ToastUtils.show(IdentifyCodeActivity.this, R.string.pictureCaptchaLengthError, 0);
                        }
                    }
                }
            }
        });

        etwd_password_forget.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's done action on the code field starts a login when both fields are
                // non-empty and returns true to consume the event; otherwise it returns false so
                // the default action still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    validateCode = etwd_password_forget.getText().toString();
                    phoneNumber = etwd_phone_forget.getText().toString();
                    if (validateCode.length() > 0 && phoneNumber.length() > 0) {
                        attemptLogin();
                        return true;
                    }
                }
                return false;
            }
        });
        //获取图形验证码
        loadCaptcha();
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        // Both fields are re-read on every click so attemptLogin and checkPhoneNumber work on the
        // current text, not values left from an earlier click.
        validateCode = etwd_password_forget.getText().toString();
        phoneNumber = etwd_phone_forget.getText().toString();
        switch (v.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.iv_change_captcha:
                loadCaptcha();
                break;
            case R.id.tv_agree:
                Intent intent = new Intent(this, AgreeActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_verification_code:
                // The get-code click does nothing until the captcha has passed; after that an
                // empty or malformed number only shows a toast, and a valid one starts the phone
                // lookup.
                if (captchaPassed) {
                    if (phoneNumber.trim().length() == 0) {
                        ToastUtils.show(this, R.string.etwd_phone_forget, 1000);
                    } else {
                        if (FormatUtil.isMobileNO(phoneNumber.trim())) {
                            checkPhoneNumber();
                        } else {
                            ToastUtils.show(this, R.string.tip_input_right_phone, 1000);
                        }
                    }
                }
                break;
            case R.id.tv_login_code:
                attemptLogin();
                break;
            default:
                break;
        }
    }

    /**
     * Checks in order: empty phone, phone format, empty code, then connectivity, showing a toast
     * at the first failure. When the number was already looked up, the stored flags choose the
     * step, e.g. an existing user without a password goes to goToSetPassword; otherwise
     * checkPhoneNumberForLogin performs the lookup and takes the same branch in its handler.
     */
    private void attemptLogin() {
        if (phoneNumber.trim().length() == 0) {
            ToastUtils.show(this, R.string.etwd_phone_forget, 1000);
            etwd_phone_forget.setError(getString(R.string.error_phone_number_hint));
        } else if (!FormatUtil.isMobileNO(phoneNumber.trim())) {
            ToastUtils.show(this, "请填写正确格式的手机号", 1000);
            etwd_phone_forget.setError(getString(R.string.error_phone_number_hint));
        } else if (validateCode.trim().equals("")) {
            ToastUtils.show(this, "请输入验证码", 100);
        } else if (DeviceInfo.isNetworkConnected(this)) {
            if (phoneChecked) {
                if (isNewUser) {
                    verifyValidateCode();
                } else {
                    if (hasPassword) {
                        loginByValidateCode();
                    } else {
                        goToSetPassword();
                    }
                }
            } else {
                checkPhoneNumberForLogin();
            }
        } else {
            ToastUtils.showShort(aty, R.string.network_failure);
        }
    }

    /**
     * Fetches a captcha image and the expected captcha length. A request already in flight makes
     * further calls no-ops; with no network, the error image and a zero-length filter are set
     * without touching the idle flag.
     */
    private void loadCaptcha() {
        if (DeviceInfo.isNetworkConnected(this)) {
            if (captchaRequestIdle) {
                captchaRequestIdle = false;
                ApiClient.init(UiUtils.getNetService().getNetworkHeader()).getDefaultUrl()
                        .subscribe(
                                new Action1<UrlBean>() {
                                    @Override
                                    public void call(UrlBean data) {
                                        handleCaptchaResponse(data);
                                    }

                                    void handleCaptchaResponse(UrlBean data) {
                                        // On status "0" the input filter and captchaLength both
                                        // take data.length, e.g. a length of 4 limits the field to
                                        // 4 characters and the fourth one triggers checkCaptcha.
                                        // The Base64 content is decoded into a bitmap; if decoding
                                        // returns null or throws, the error image is shown and a
                                        // LengthFilter(0) blocks typing until a new captcha loads.
                                        if ("0".equals(data.status)) {
                                            etwd_verification_code.setFilters(new InputFilter[]{new InputFilter.LengthFilter(data.length)});
                                            captchaLength = data.length;
                                            try {
                                                byte[] decodedString = Base64.decode(data.content, Base64.NO_WRAP);
                                                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                                                if (decodedByte != null) {
                                                    iv_verification_code.setImageBitmap(decodedByte);
                                                } else {
                                                    iv_verification_code.setImageResource(R.drawable.captchaloaderror);
                                                    etwd_verification_code.setFilters(new InputFilter[]{new InputFilter.LengthFilter(0)});
                                                }
                                                captchaRequestIdle = true;
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                iv_verification_code.setImageResource(R.drawable.captchaloaderror);
                                                etwd_verification_code.setFilters(new InputFilter[]{new InputFilter.LengthFilter(0)});
                                                captchaRequestIdle = true;
                                            }
                                        } else {
                                            iv_verification_code.setImageResource(R.drawable.captchaloaderror);
                                            etwd_verification_code.setFilters(new InputFilter[]{new InputFilter.LengthFilter(0)});
                                            captchaRequestIdle = true;
                                        }
                                    }
                                },
                                new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        handleCaptchaError(throwable);
                                    }
                                    // Network or server errors get the same error image and
                                    // blocked input, and the idle flag is released so a reload is
                                    // possible.
                                    void handleCaptchaError(Throwable throwable) {
                                        iv_verification_code.setImageResource(R.drawable.captchaloaderror);
                                        etwd_verification_code.setFilters(new InputFilter[]{new InputFilter.LengthFilter(0)});
                                        captchaRequestIdle = true;
                                    }
                                }
                        );
            }
        } else {
            iv_verification_code.setImageResource(R.drawable.captchaloaderror);
            etwd_verification_code.setFilters(new InputFilter[]{new InputFilter.LengthFilter(0)});
            ToastUtils.show(this, R.string.network_failure, 0);
        }
    }

    /**
     * Asks the server whether the typed captcha is right, sending it through SignUtils.scramble.
     * verifiedCaptcha is cleared first, so the entry counts as unverified until a success arrives;
     * when a check is already in flight the call returns after that reset and sends nothing.
     */
    private void checkCaptcha(String inputCaptcha) {
        verifiedCaptcha = null;
        // Final copy so the success callback can record exactly the text that was sent, even if
        // the field changes meanwhile.
        final String inputText = inputCaptcha;
        if (DeviceInfo.isNetworkConnected(this)) {
            if (validateRequestIdle) {
                validateRequestIdle = false;
                ApiClient.init(UiUtils.getNetService().getNetworkHeader()).getUrlForFans(SignUtils.scramble(inputCaptcha))
                        .subscribe(
                                new Action1<UrlBean>() {
                                    @Override
                                    public void call(UrlBean data) {
                                        handleCaptchaVerifyResponse(data);
                                    }

                                    void handleCaptchaVerifyResponse(UrlBean data) {
                                        // On a pass the refresh icon is swapped for the pass icon
                                        // and the field is made non-focusable and disabled, so the
                                        // accepted captcha cannot be edited. Focus moves to the
                                        // get-code button and the keyboard is hidden.
                                        if ("0".equals(data.status)) {
                                            captchaPassed = true;
                                            verifiedCaptcha = inputText;
                                            iv_change_captcha.setVisibility(View.GONE);
                                            iv_captcha_pass.setVisibility(View.VISIBLE);
                                            etwd_verification_code.setFocusable(false);
                                            etwd_verification_code.setFocusableInTouchMode(false);
                                            etwd_verification_code.setEnabled(false);
                                            tv_verification_code.requestFocus();
                                            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                                            if (imm != null) {
                                                imm.hideSoftInputFromWindow(tv_verification_code.getWindowToken(), 0);
                                            }
                                            validateRequestIdle = true;
                                        } else {
                                            // On a failure the field is cleared, which fires the
                                            // watcher with length 0 and so starts no new check,
                                            // and a red hint asks for a new entry. Only status
                                            // "-11" shows the server's own message.
                                            captchaPassed = false;
                                            etwd_verification_code.setText("");
                                            etwd_verification_code.setHintTextColor(Color.parseColor("#FC5C63"));
                                            etwd_verification_code.setHint("您输入的验证码有误，请重新输入");
                                            validateRequestIdle = true;
                                            if ("-11".equals(data.status)) {
                                                ToastUtils.show(IdentifyCodeActivity.this, data.message, 0);
                                            }
                                        }
                                        // The get-code button state always follows the result of
                                        // this check, enabled and red only after a pass.
                                        if (captchaPassed) {
                                            tv_verification_code.setEnabled(true);
                                            tv_verification_code.setBackgroundResource(R.drawable.round_corner_clickable_red_background);
                                        } else {
                                            tv_verification_code.setEnabled(false);
                                            tv_verification_code.setBackgroundResource(R.drawable.round_corner_gray_dc_background);
                                        }
                                    }
                                },
                                new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        handleCaptchaVerifyError(throwable);
                                    }

                                    // A request error counts as a failed captcha: the field is
                                    // cleared, the red hint is shown and the get-code button is
                                    // disabled, with a server-failure toast.
                                    void handleCaptchaVerifyError(Throwable t) {
                                        captchaPassed = false;
                                        etwd_verification_code.setText("");
                                        etwd_verification_code.setHintTextColor(Color.parseColor("#FC5C63"));
                                        etwd_verification_code.setHint("您输入的验证码有误，请重新输入");
                                        validateRequestIdle = true;
                                        ToastUtils.show(IdentifyCodeActivity.this, R.string.server_failure, 0);
                                        tv_verification_code.setEnabled(false);
                                        tv_verification_code.setBackgroundResource(R.drawable.round_corner_gray_dc_background);
                                    }
                                }
                        );
            }
        } else {
            // Offline, the entry is treated as failed without a request being sent; the idle flag
            // is left untouched because nothing was started.
            captchaPassed = false;
            etwd_verification_code.setText("");
            etwd_verification_code.setHintTextColor(Color.parseColor("#FC5C63"));
            etwd_verification_code.setHint("您输入的验证码有误，请重新输入");
            ToastUtils.show(this, R.string.network_failure, 0);
            tv_verification_code.setEnabled(false);
            tv_verification_code.setBackgroundResource(R.drawable.round_corner_gray_dc_background);
        }
    }

    /**
     * Lookup started by the get-code button; handlePhoneCheck both stores the account flags and
     * requests the SMS code, while errors only show a toast.
     */
    private void checkPhoneNumber() {
        if (DeviceInfo.isNetworkConnected(this)) {
            ApiClient.init(UiUtils.getNetService().getNetworkHeader()).checkPhoneNumber(SignUtils.scramble(phoneNumber)
            )
                    .subscribe(new Action1<PhoneNumberCheckBean>() {
                                   @Override
                                   public void call(PhoneNumberCheckBean phoneNumberCheckBean) {
                                       handlePhoneCheck(phoneNumberCheckBean);
                                   }
                               },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    handlePhoneCheckError(throwable);
                                }

                                void handlePhoneCheckError(Throwable t) {
                                    ToastUtils.show(IdentifyCodeActivity.this, R.string.server_failure, 0);
                                }
                            });
        } else {
            ToastUtils.show(this, R.string.network_failure, 0);
        }
    }

    /**
     * Same lookup request as checkPhoneNumber, but its handler goes straight on to the login step
     * and does not send a new code.
     */
    private void checkPhoneNumberForLogin() {
        if (DeviceInfo.isNetworkConnected(this)) {
            ApiClient.init(UiUtils.getNetService().getNetworkHeader()).checkPhoneNumber(SignUtils.scramble(phoneNumber)
            )
                    .subscribe(new Action1<PhoneNumberCheckBean>() {
                                   @Override
                                   public void call(PhoneNumberCheckBean phoneNumberCheckBean) {
                                       handlePhoneCheckForLogin(phoneNumberCheckBean);
                                   }
                               },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    handlePhoneCheckForLoginError(throwable);
                                }

                                void handlePhoneCheckForLoginError(Throwable t) {
                                    ToastUtils.show(IdentifyCodeActivity.this, R.string.server_failure, 0);
                                }
                            });
        } else {
            ToastUtils.show(this, R.string.network_failure, 0);
        }
    }

    /**
     * is_exist "0" marks a new user and sends the code with stage "1". An existing user gets stage
     * "0" when has_password is "1" and stage "2" otherwise. circle_type is saved as "0" or "1" to
     * match, and phoneChecked becomes true.
     */
    private void handlePhoneCheck(PhoneNumberCheckBean data) {
        if ("0".equals(data.status)) {
            if ("0".equals(data.is_exist)) {
                prefs.putString("circle_type", "0");
                sendValidateCode("1");
                isNewUser = true;
            } else {
                prefs.putString("circle_type", "1");
                isNewUser = false;
                if ("1".equals(data.has_password)) {
                    sendValidateCode("0");
                    hasPassword = true;
                } else {
                    sendValidateCode("2");
                    hasPassword = false;
                }
            }
            phoneChecked = true;
        } else {
            // Status must be integer text because it is parsed: values of -30 or lower show the
            // server's message (e.g. "-31"), any other non-zero status (e.g. "-3") shows the
            // generic server-failure toast.
            if (Integer.parseInt(data.status) <= -30) {
                ToastUtils.show(IdentifyCodeActivity.this, data.message, 0);
            } else {
                ToastUtils.show(IdentifyCodeActivity.this, R.string.server_failure, 0);
            }
        }
    }

    /**
     * Sets the same flags as handlePhoneCheck and then takes the same branch as attemptLogin, but
     * leaves phoneChecked unchanged, so later login attempts repeat the lookup until the get-code
     * path sets it. For a new user hasPassword keeps its previous value, which is not read on that
     * branch.
     */
    private void handlePhoneCheckForLogin(PhoneNumberCheckBean data) {
        if ("0".equals(data.status)) {
            if ("0".equals(data.is_exist)) {
                isNewUser = true;
            } else {
                isNewUser = false;
                hasPassword = "1".equals(data.has_password);
            }
            if (isNewUser) {
                verifyValidateCode();
            } else {
                if (hasPassword) {
                    loginByValidateCode();
                } else {
                    goToSetPassword();
                }
            }
        } else {
            // Same status rule as in handlePhoneCheck: -30 or lower shows the server's message,
            // anything else the generic failure.
            if (Integer.parseInt(data.status) <= -30) {
                ToastUtils.show(IdentifyCodeActivity.this, data.message, 0);
            } else {
                ToastUtils.show(IdentifyCodeActivity.this, R.string.server_failure, 0);
            }
        }
    }

    /**
     * Requests the SMS code for the given stage, sending the scrambled phone and the scrambled
     * accepted captcha. The countdown starts before the request, so the button stays locked for
     * the full 60 s (60 * 1000 ms, 1000 ms ticks) even when the request fails.
     */
    private void sendValidateCode(final String phoneStage) {
        if (DeviceInfo.isNetworkConnected(this)) {
            if (resendTimer == null) {
                resendTimer = new ResendCountDown(60 * 1000, 1000);
            }
            resendTimer.start();
            ApiClient.init(UiUtils.getNetService().getNetworkHeader()).requestValidateCode(SignUtils.scramble(phoneNumber), phoneStage, SignUtils.scramble(verifiedCaptcha)
            )
                    .subscribe(new Action1<GetValidateCodeBean>() {
                                   @Override
                                   public void call(GetValidateCodeBean getValidateCodeBean) {
                                       handleValidateCodeResponse(getValidateCodeBean);
                                   }
                               },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    handleSendCodeError(throwable);
                                }

                                void handleSendCodeError(Throwable throwable) {
                                    ToastUtils.show(IdentifyCodeActivity.this, R.string.server_failure, 0);
                                }
                            });
        } else {
            ToastUtils.showShort(this, R.string.network_failure);
        }
    }

    /**
     * Only a "0" status with is_register "1" caches profile fields, through a local prefs built
     * from the application context that shadows the field. Known negative statuses map to fixed
     * messages, and any other status follows the -30 rule used elsewhere.
     */
    private void handleValidateCodeResponse(GetValidateCodeBean data) {
        if ("0".equals(data.status)) {
            String flagIsRegister = data.is_register;
            if (!StringUtil.isNullorEmpty(flagIsRegister)) {
                if ("1".equals(flagIsRegister)) {
                    SharedPreferencesHelper prefs = new SharedPreferencesHelper(DocApplication.getContext());
                    prefs.putString("is_set", data.is_set);
                    prefs.putString("nick_name", data.nick_name);
                    prefs.putString("weixin_nick_name", data.weixin_nick_name);
                    prefs.putString("image_url", data.image_url);
                }
            }
            ToastUtils.show(IdentifyCodeActivity.this, "获取成功", 0);
        } else if ("-5".equals(data.status)) {
            ToastUtils.show(IdentifyCodeActivity.this, "操作过于频繁", 0);
        } else if ("-6".equals(data.status)) {
            ToastUtils.show(IdentifyCodeActivity.this, "今儿已经整了太多次，我都快被玩坏了，明天再试吧", 0);
        } else if ("-7".equals(data.status)) {
            ToastUtils.show(IdentifyCodeActivity.this, "今儿已经整了太多次，我都快被玩坏了，明天再试吧", 0);
        } else if ("-9".equals(data.status)) {
            ToastUtils.show(IdentifyCodeActivity.this, "该手机号已被绑定，请更换其他手机号", 0);
        } else if ("-10".equals(data.status)) {
            ToastUtils.show(IdentifyCodeActivity.this, "该手机号已被绑定，请更换其他手机号", 0);
        } else {
            if (Integer.parseInt(data.status) <= -30) {
                ToastUtils.show(IdentifyCodeActivity.this, data.message, 0);
            } else {
                ToastUtils.show(IdentifyCodeActivity.this, R.string.server_failure, 0);
            }
        }
    }

    /**
     * New-user path: checks the typed SMS code against the scrambled phone, and passes a "0"
     * status on to successCheckCode; any other status shows a wrong-code toast.
     */
    private void verifyValidateCode() {
        if (DeviceInfo.isNetworkConnected(this)) {
            ApiClient.init(UiUtils.getNetService().getNetworkHeader()).checkValidateCode(SignUtils.scramble(phoneNumber), SignUtils.scramble(validateCode)
            )
                    .subscribe(new Action1<CheckValidateCodeBean>() {
                                   @Override
                                   public void call(CheckValidateCodeBean data) {
                                       handleCheckValidateCode(data);
                                   }

                                   void handleCheckValidateCode(CheckValidateCodeBean data) {
                                       if ("0".equals(data.status)) {
                                           successCheckCode(data);
                                       } else {
                                           ToastUtils.show(IdentifyCodeActivity.this, "验证码有误，请重新输入", 0);
                                       }
                                   }
                               },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    handleCheckValidateCodeError(throwable);
                                }

                                void handleCheckValidateCodeError(Throwable t) {
                                    ToastUtils.show(IdentifyCodeActivity.this, R.string.server_failure, 0);
                                }
                            });
        } else {
            ToastUtils.show(this, R.string.network_failure, 0);
        }
    }

    /**
     * available_times of 5 or less opens PersonalInfoActivity in register mode, passing the
     * scrambled code and saving it in prefs too. Larger values show the daily-limit toast, e.g. 3
     * proceeds and 6 is refused.
     */
    public void successCheckCode(CheckValidateCodeBean data) {
        if ("0".equals(data.status)) {
            if (data.available_times <= 5) {
                Intent intent_ps2 = new Intent(this,
                        PersonalInfoActivity.class);
                intent_ps2.putExtra("user_name", phoneNumber);
                intent_ps2.putExtra("jifen", "register");
                intent_ps2.putExtra("validate_code", SignUtils.scramble(validateCode));
                SharedPreferencesHelper prefs = new SharedPreferencesHelper(this);
                prefs.putString("validate_code", SignUtils.scramble(validateCode));
                startActivity(intent_ps2);
                overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
            } else if (data.available_times > 5) {
                ToastUtils.show(IdentifyCodeActivity.this, "您已超过每日获取验证码的上限次数，请明天再试", 0);
            }
        } else {
            ToastUtils.show(IdentifyCodeActivity.this, R.string.server_failure, 0);
        }
    }

    /**
     * Existing user without a password: the code is checked with a header from
     * getNetSign(phoneNumber, "") rather than getNetworkHeader. On success it opens
     * SetPasswordActivity with the raw code and sets GlobalVariableUtil.alterPwd to "forgetPwd",
     * and every request error shows the network-failure toast.
     */
    private void goToSetPassword() {
        ApiClient.init(UiUtils.getNetService().getNetSign(phoneNumber, "")).checkValidateCode(SignUtils.scramble(phoneNumber), SignUtils.scramble(validateCode)).subscribe(
                new Action1<CheckValidateCodeBean>() {
                    @Override
                    public void call(CheckValidateCodeBean data) {
                        handleForgetPwdCheck(data);
                    }

                    void handleForgetPwdCheck(CheckValidateCodeBean data) {
                        if ("0".equals(data.status)) {
                            Intent intent = new Intent();
                            intent.putExtra("user_name", phoneNumber);
                            intent.putExtra("validate_code", validateCode);
                            intent.setClass(IdentifyCodeActivity.this, SetPasswordActivity.class);
                            GlobalVariableUtil.alterPwd = "forgetPwd";
                            startActivity(intent);
                        } else {
                            ToastUtils.show(IdentifyCodeActivity.this, "验证码有误，请重新输入或重新申请", 100);
                        }
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleForgetPwdError(throwable);
                    }

                    void handleForgetPwdError(Throwable t) {
                        ToastUtils.show(IdentifyCodeActivity.this, R.string.network_failure, 100);
                    }
                }
        );
    }

    /**
     * While the login request runs, the get-code button is disabled and the progress dialog cannot
     * be dismissed by an outside touch; both the result and the error callbacks dismiss it and
     * re-enable the button.
     */
    private void loginByValidateCode() {
        tv_verification_code.setEnabled(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        ApiClient.init(UiUtils.getNetService().getNetworkHeader()).loginWithCode(SignUtils.scramble(phoneNumber), SignUtils.scramble(validateCode)).subscribe(
                new Action1<LoginBean>() {
                    @Override
                    public void call(LoginBean s) {
                        handleLoginResult(s);
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleLoginError(throwable);
                    }

                    void handleLoginError(Throwable t) {
                        progressDialog.dismiss();
                        tv_verification_code.setEnabled(true);
                        ToastUtils.show(IdentifyCodeActivity.this, "获取失败", 0);
                    }
                }
        );
    }

    /**
     * A "0" status saves the session and profile fields from the response into prefs. Empty or
     * null tokens are stored as "" so values from an earlier account are overwritten. The two mall
     * fields are saved URL-encoded as UTF-8, and only when non-empty, so older values stay
     * otherwise.
     */
    private void handleLoginResult(LoginBean data) {
        progressDialog.dismiss();
        tv_verification_code.setEnabled(true);
        ViewUtil.viewEnable(tv_login_code);
        if ("0".equals(data.status)) {
            prefs.putString("user_name", SignUtils.scramble(phoneNumber));
            prefs.putString(SharedPreferencesHelper.user_password, SignUtils.sign(validateCode));
            prefs.putString("user_name_ming", phoneNumber);
            prefs.putString("user_password_ming", validateCode);
            prefs.putString("nick_name", data.nick_name);
            prefs.putString("token", data.token);
            prefs.putString("weixin_nick_name", data.weixin_nick_name);
            prefs.putString("total_score", data.total_score);
            prefs.putString("image_url", data.image_url);
            prefs.putString("bind_phone", data.bind_phone);
            prefs.putString("available_times", data.available_times + "");
            prefs.putString("task_amount", data.task_amount);
            prefs.putString("finished_amount", data.finished_amount);
            prefs.putString("new_message_amount", data.new_message_amount);
            prefs.putString("is_set", data.is_set);
            String dinnerValue = data.duiba_token;
            String chunyuToken = data.chunyu_token;
            if (!StringUtil.isNullorEmpty(dinnerValue)) {
                prefs.putString("dinnerValue", dinnerValue);
            } else {
                prefs.putString("dinnerValue", "");
            }
            if (!StringUtil.isNullorEmpty(chunyuToken)) {
                prefs.putString("chunyu_token", chunyuToken);
            } else {
                prefs.putString("chunyu_token", "");
            }
            // URLEncoder.encode with a named charset declares a checked exception, so the encoding
            // is wrapped even though UTF-8 is always available.
            try {
                if (!TextUtils.isEmpty(data.mall_mobile)) {
                    String mall_mobile = URLEncoder.encode(data.mall_mobile, "utf-8");
                    prefs.putString("mall_mobile", mall_mobile);
                }
                if (!TextUtils.isEmpty(data.mall_password)) {
                    String mall_password = URLEncoder.encode(data.mall_password, "utf-8");
                    prefs.putString("mall_password", mall_password);
                }
            } catch (Exception e) {
                e.printStackTrace();

            }

            // has_password "1" completes the login: the global flag is set, a "login" event is
            // posted on the default EventBus, and the life-stage fields from the response are
            // handed to DefaultLifeStageModle. Without a password the user is sent to
            // PersonalInfoActivity with the scrambled code instead.
            if ("1".equals(data.has_password)) {
                GlobalVariableUtil.hasLogin = true;
                EventBusBean eventBusBean = new EventBusBean("login");
                EventBus.getDefault().post(eventBusBean);
                String scanHit = data.scan_hint;
                String loginCode = data.login_code;
                prefs.putString("scan_hint", scanHit);
                prefs.putString("login_code", loginCode);
                DefaultLifeStageModle mDefaultLifeStageModle;
                LifeStageBean lifeStageBean = new LifeStageBean();
                lifeStageBean.life_stage = data.life_stage;
                lifeStageBean.stage_id = data.stage_id;
                lifeStageBean.menstruation_start_date = data.menstruation_start_date;
                lifeStageBean.menstruation_duration_days = data.menstruation_duration_days;
                lifeStageBean.menstruation_circle_days = data.menstruation_circle_days;
                lifeStageBean.due_date = data.due_date;
                lifeStageBean.pregnancy_duration = data.pregnancy_duration;
                lifeStageBean.baby_birth_duration = data.baby_birth_duration;
                lifeStageBean.baby_nick_name = data.baby_nick_name;
                lifeStageBean.baby_birthday = data.baby_birthday;
                lifeStageBean.baby_gender = data.baby_gender;
                mDefaultLifeStageModle = new DefaultLifeStageModle(this, lifeStageBean);
                mDefaultLifeStageModle.checkDefalutLifeStage(false);
            } else {
                Intent intent = new Intent(this, PersonalInfoActivity.class);
                intent.putExtra("user_name", phoneNumber);
                intent.putExtra("validate_code", SignUtils.scramble(validateCode));
                startActivity(intent);
            }
        } else if ("-1".equals(data.status)) {
            ToastUtils.show(this, "验证码有误，请重新输入或重新申请", 0);
        } else if ("-2".equals(data.status)) {
            ToastUtils.show(this, "登录次数过多，请明天再试", 0);
        } else {
            ToastUtils.show(IdentifyCodeActivity.this, data.message, 0);
        }
    }

    /**
     * Page-start and page-end analytics are paired by the same class-name key in onResume and
     * onPause.
     */
    @Override
    protected void onResume() {
        //统计
        StatisticalTools.onPageStart(this.getComponentName().getClassName());
        super.onResume();
    }

    @Override
    protected void onPause() {
        //结束统计
        StatisticalTools.onPageEnd(this.getComponentName().getClassName());
        super.onPause();
    }

    /**
     * Stops the resend countdown so its callbacks do not update views of a destroyed activity, and
     * dismisses the progress dialog so it is not left attached to the closed window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        ViewUtil.dismissIosProgressDialog(progressDialog);
    }
}
