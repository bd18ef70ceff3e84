/*
 * Runs a phone verification screen in three gated steps. The user first passes a picture captcha
 * fetched from the server, then requests an SMS code for the entered number, then submits that
 * code to move on. The captchaPassed flag is set true only by an accepted captcha check, and it
 * gates both the send-code button and the next button. phoneRegistered, set by the phone lookup,
 * later chooses between the registration path (PersonalInfoActivity) and the password-reset path
 * (SetPasswordActivity). Each network call is an ApiClient observable whose result goes to a
 * handle… method that treats string status "0" as success; a 60-second ValidateCodeTimer locks the
 * send button after a code is sent.
 */
package com.belderix.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.belderix.android.R;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.net.DocApplication;
import com.belderix.android.net.SignUtils;
import com.belderix.android.netWork.ApiClient;
import com.belderix.android.netWork.beans.CheckValidateCodeBean;
import com.belderix.android.netWork.beans.GetValidateCodeBean;
import com.belderix.android.netWork.beans.PhoneNumberCheckBean;
import com.belderix.android.netWork.beans.UrlBean;
import com.belderix.android.util.EditTextWithDelete;
import com.belderix.android.util.FormatUtil;
import com.belderix.android.util.GlobalVariableUtil;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.StringUtil;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.UiUtils;

import rx.Observable;
import rx.functions.Action1;

public class GetCodeActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.backBtn)
    ImageView backBtn;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.iv_verification_code)
    ImageView iv_verification_code;
    @BindView(R.id.iv_change_captcha)
    ImageView iv_change_captcha;
    @BindView(R.id.tv_agree)
    TextView tv_agree;
    @BindView(R.id.tv_next)
    TextView tv_next;
    @BindView(R.id.tv_verification_code)
    TextView tv_verification_code;


    @BindView(R.id.etwd_phone_forget)
    EditTextWithDelete etwd_phone_forget;
    @BindView(R.id.etwd_verification_code)
    EditTextWithDelete etwd_verification_code;
    @BindView(R.id.etwd_password_forget)
    EditTextWithDelete etwd_password_forget;
    @BindView(R.id.iv_captcha_pass)
    ImageView iv_captcha_pass;

    /**
     * Starts as the "phoneNum" intent extra; widgetClick overwrites it with the trimmed field text
     * on every click.
     */
    private String phoneNumber;
    /**
     * SMS code typed into etwd_password_forget, re-read and trimmed on every click before any
     * handler uses it.
     */
    private String validateCode;
    private ValidateCodeTimer countDownTimer;
    /**
     * Set by handlePhoneCheck: true when the server reports the number exists. Stays false if no
     * lookup has run, so tv_next then takes the registration check.
     */
    private boolean phoneRegistered = false;
    /**
     * Becomes true only in handleCheckCaptchaResponse on status "0"; every failed or offline check
     * sets it back to false.
     */
    private boolean captchaPassed = false;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Expected captcha length. It defaults to 6 and is replaced by the server's length on each
     * successful load; the captcha text watcher submits as soon as the input reaches it.
     */
    private int captchaLength = 6;
    /**
     * Last captcha the server accepted, kept so requestValidateCode can send it. It is null while
     * no check has succeeded and is cleared at the start of every check.
     */
    private String captchaCode;
    /**
     * Guard so only one captcha load is in flight; every outcome of a started load sets it back to
     * true.
     */
    private boolean captchaIdle = true;
    /**
     * Guard so only one captcha check is in flight. The offline branch of checkCaptcha never
     * clears it, so it has nothing to restore there.
     */
    private boolean captchaCheckIdle = true;

    @Override
    public void setRootView() {
        setContentView(R.layout.new_activity_get_code);
    }

    @Override
    public void initWidget() {
        super.initWidget();

        sharedPreferencesHelper = new SharedPreferencesHelper(this);

        onEnd();
    }

    private void onEnd() {
        backBtn.setOnClickListener(this);
        tv_verification_code.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        tv_agree.setOnClickListener(this);
        etwd_verification_code.setOnClickListener(this);
        iv_change_captcha.setOnClickListener(this);

    }

    @Override
    public void initData() {
        super.initData();

        backBtn.setVisibility(View.VISIBLE);
        tvTitle.setText("验证手机");

        // 60000 ms total with a tick every 1000 ms. onTick shows whole seconds by integer
        // division, e.g. 42500 ms remaining displays 42s.
        countDownTimer = new ValidateCodeTimer(60000, 1000);

        phoneNumber = getIntent().getStringExtra("phoneNum");
        getIntent().getBooleanExtra("from", false);


        // A number passed in by the caller is shown and made unfocusable so it can't be edited;
        // without one the field stays editable.
        if (null != phoneNumber) {
            etwd_phone_forget.setText(phoneNumber);
            etwd_phone_forget.setFocusable(false);
            etwd_phone_forget.setFocusableInTouchMode(false);
        }

        tv_agree.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Both action buttons start disabled. Only a captcha result enables the send button, and
        // only the text watchers below enable next.
        tv_next.setEnabled(false);
        tv_verification_code.setEnabled(false);

        // This watcher and the one on the SMS-code field apply the same rule: next is enabled only
        // when both fields are non-empty and captchaPassed is true. The rule is evaluated only on
        // text edits, so it reflects captchaPassed as of the latest change to either field.
        etwd_phone_forget.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0 && etwd_password_forget.getText().toString().length() > 0 && captchaPassed) {
                    tv_next.setBackgroundResource(R.drawable.round_corner_clickable_red_background);
                    tv_next.setEnabled(true);
                } else {
                    tv_next.setBackgroundResource(R.drawable.round_corner_unclickable_red_background);
                    tv_next.setEnabled(false);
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
                if (s.toString().length() > 0 && etwd_phone_forget.getText().toString().length() > 0 && captchaPassed) {
                    tv_next.setBackgroundResource(R.drawable.round_corner_clickable_red_background);
                    tv_next.setEnabled(true);
                } else {
                    tv_next.setBackgroundResource(R.drawable.round_corner_unclickable_red_background);
                    tv_next.setEnabled(false);
                }
            }

        });

        // Submits the captcha as soon as its length equals captchaLength. The LengthFilter set on
        // load stops it from growing past that, so with a length of 4 the fourth character
        // triggers the check once.
        etwd_verification_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() == captchaLength) {
                    checkCaptcha(s.toString());
                }
            }
        });

        // On gaining focus with no accepted captcha, a neutral hint is shown. On losing focus, a
        // full-length entry not yet accepted is checked again and a shorter non-empty entry gets a
        // length-error toast; an empty field is left alone.
        etwd_verification_code.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    if (captchaCode == null) {
                        etwd_verification_code.setHintTextColor(Color.parseColor("#D9D9D9"));
                        etwd_verification_code.setHint("请输入图形验证码");
                    }
                } else {

                    String value = etwd_verification_code.getText().toString();

                    if (value.length() > 0) {
                        if (value.length() == captchaLength && captchaCode == null) {
                            checkCaptcha(value);
                        } else if (captchaCode == null) {
                            ToastUtils.show(GetCodeActivity.this, R.string.pictureCaptchaLengthError, 0);
                        }
                    }
                }
            }
        });

        loadCaptcha();

    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);

        // Reading both fields here, before the switch, means every branch below sees the current
        // text rather than the intent extra.
        phoneNumber = etwd_phone_forget.getText().toString().trim();
        validateCode = etwd_password_forget.getText().toString().trim();

        switch (v.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.iv_change_captcha:
                loadCaptcha();
                break;
            case R.id.tv_verification_code:

                // Tapping send does nothing until the captcha has passed. After that, the number
                // must be non-empty and pass FormatUtil.isMobileNO before the server lookup.
                if (captchaPassed) {

                    if (TextUtils.isEmpty(phoneNumber)) {
                        ToastUtils.show(GetCodeActivity.this, "请输入手机号", 1000);
                        return;
                    }

                    if (!FormatUtil.isMobileNO(phoneNumber.toString())) {
                        ToastUtils.show(GetCodeActivity.this, "请填写正确格式的手机号", 1000);
                        return;
                    }

                    checkPhoneNumber();

                }

                break;
            case R.id.tv_agree:
                startActivity(new Intent(this, AgreeActivity.class));
                break;
            case R.id.tv_next:

                // Next checks the number first, then requires a non-empty SMS code of at least 6
                // characters. That 6 is fixed and does not follow captchaLength.
                if (TextUtils.isEmpty(phoneNumber)) {
                    ToastUtils.show(GetCodeActivity.this, "请输入手机号", 1000);
                    return;
                }

                if (!FormatUtil.isMobileNO(phoneNumber.toString())) {
                    ToastUtils.show(GetCodeActivity.this, "请输入正确格式的手机号", 1000);
                    return;
                }

                if (TextUtils.isEmpty(validateCode)) {
                    ToastUtils.show(GetCodeActivity.this, "请输入验证码", 1000);
                    return;
                }
                if (validateCode.length() < 6) {
                    ToastUtils.show(GetCodeActivity.this, "验证码有误，请重新输入", 0);
                    return;
                }

                // The result of the last phone lookup picks the path: a registered number goes to
                // the reset check, any other to the registration check.
                if (phoneRegistered) {
                    checkCodeForReset();
                } else {
                    checkValidateCode();

                }


                break;

            default:
                break;
        }
    }

    /**
     * Fetches a new captcha image via getDefaultUrl; taps on the refresh icon while a load is
     * pending are ignored through captchaIdle. On a request error or with no network, an error
     * image is shown and a LengthFilter of 0 blocks typing until a load succeeds. The offline
     * branch leaves captchaIdle alone because it never cleared it.
     */
    private void loadCaptcha() {

        if (DeviceInfo.isNetworkConnected(GetCodeActivity.this)) {
            if (captchaIdle) {
                captchaIdle = false;
                Observable<UrlBean> captchaObserver = ApiClient.init(UiUtils.getNetService().getNetworkHeader())
                        .getDefaultUrl();

                captchaObserver.subscribe(new Action1<UrlBean>() {
                    @Override
                    public void call(UrlBean urlBean) {

                        handleCaptchaResponse(urlBean);

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        iv_verification_code.setImageResource(R.drawable.captchaloaderror);
                        etwd_verification_code.setFilters(new InputFilter[]{new InputFilter.LengthFilter(0)});
                        captchaIdle = true;

                    }
                });
            }
        } else {
            iv_verification_code.setImageResource(R.drawable.captchaloaderror);
            etwd_verification_code.setFilters(new InputFilter[]{new InputFilter.LengthFilter(0)});
            ToastUtils.show(GetCodeActivity.this, R.string.network_failure, 0);
        }

    }

    /**
     * On status "0", the filter limit and captchaLength both come from urlBean.length so the
     * auto-submit fires exactly at the maximum input length. The Base64 content is decoded with
     * NO_WRAP and drawn as the image. Any other status shows the error image and blocks input with
     * a zero-length filter.
     */
    private void handleCaptchaResponse(UrlBean urlBean) {
        if ("0".equals(urlBean.status)) {
            etwd_verification_code.setFilters(new InputFilter[]{new InputFilter.LengthFilter(urlBean.length)});
            captchaLength = urlBean.length;

            byte[] decode = Base64.decode(urlBean.content, Base64.NO_WRAP);
            iv_verification_code.setImageBitmap(BitmapFactory.decodeByteArray(decode, 0, decode.length));

            captchaIdle = true;

        } else {
            iv_verification_code.setImageResource(R.drawable.captchaloaderror);
            etwd_verification_code.setFilters(new InputFilter[]{new InputFilter.LengthFilter(0)});
            captchaIdle = true;
        }
    }

    private void checkCaptcha(String captcha) {

        // Clearing the accepted code first means that, while a check is pending or after it fails,
        // the focus listener treats the captcha as not accepted.
        captchaCode = null;

        if (DeviceInfo.isNetworkConnected(GetCodeActivity.this)) {
            // Drops a second check while one is pending, e.g. when the text watcher and a focus
            // loss both fire for the same full entry.
            if (captchaCheckIdle) {
                captchaCheckIdle = false;

                // The typed captcha goes through SignUtils.scramble before it is sent with
                // getUrlForFans.
                Observable<UrlBean> captchaObservable = ApiClient.init(UiUtils.getNetService().getNetworkHeader())
                        .getUrlForFans(SignUtils.scramble(captcha));

                captchaObservable.subscribe(new Action1<UrlBean>() {
                    @Override
                    public void call(UrlBean urlBean) {

                        handleCheckCaptchaResponse(urlBean, captcha);

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A request error counts as a wrong captcha: the field is emptied with an
                        // error hint and the send button is disabled and greyed.
                        captchaPassed = false;
                        etwd_verification_code.setText("");
                        etwd_verification_code.setHintTextColor(Color.parseColor("#FC5C63"));
                        etwd_verification_code.setHint("您输入的验证码有误，请重新输入");
                        captchaCheckIdle = true;
                        ToastUtils.show(GetCodeActivity.this, R.string.server_failure, 0);
                        tv_verification_code.setEnabled(false);
                        tv_verification_code.setBackgroundResource(R.drawable.round_corner_gray_dc_background);
                    }
                });
            }
        } else {
            // Same reset as the request-error path, with a network toast instead; the guard was
            // never taken, so it is not restored.
            captchaPassed = false;
            etwd_verification_code.setText("");
            etwd_verification_code.setHintTextColor(Color.parseColor("#FC5C63"));
            etwd_verification_code.setHint("您输入的验证码有误，请重新输入");
            ToastUtils.show(GetCodeActivity.this, R.string.network_failure, 0);
            tv_verification_code.setEnabled(false);
            tv_verification_code.setBackgroundResource(R.drawable.round_corner_gray_dc_background);
        }
    }

    /**
     * On acceptance, the captcha is kept in captchaCode for the SMS request and the refresh icon
     * is swapped for the pass icon. The field is locked so the accepted value can't change. On any
     * other status the field is emptied for a retry against the same image, and only status "-11"
     * shows the server's own message.
     */
    private void handleCheckCaptchaResponse(UrlBean urlBean, String captcha) {
        if ("0".equals(urlBean.status)) {
            captchaPassed = true;
            captchaCode = captcha;
            iv_change_captcha.setVisibility(View.GONE);
            iv_captcha_pass.setVisibility(View.VISIBLE);
            etwd_verification_code.setFocusable(false);
            etwd_verification_code.setFocusableInTouchMode(false);
            etwd_verification_code.setEnabled(false);
            captchaCheckIdle = true;

        } else {
            captchaPassed = false;
            etwd_verification_code.setText("");
            etwd_verification_code.setHintTextColor(Color.parseColor("#FC5C63"));
            etwd_verification_code.setHint("您输入的验证码有误，请重新输入");
            captchaCheckIdle = true;
            if ("-11".equals(urlBean.status)) {
                ToastUtils.show(GetCodeActivity.this, urlBean.message, 0);
            }
        }
        // The send button's state always follows captchaPassed after a server reply, whatever the
        // status.
        if (captchaPassed) {
            tv_verification_code.setEnabled(true);
            tv_verification_code.setBackgroundResource(R.drawable.round_corner_clickable_red_background);
        } else {
            tv_verification_code.setEnabled(false);
            tv_verification_code.setBackgroundResource(R.drawable.round_corner_gray_dc_background);
        }
    }

    /**
     * Asks the server whether the number is registered; the answer decides which kind of SMS code
     * is requested. A request error or no network only shows a toast.
     */
    private void checkPhoneNumber() {
        if (DeviceInfo.isNetworkConnected(GetCodeActivity.this)) {

            Observable<PhoneNumberCheckBean> phoneNumberObservable = ApiClient.init(UiUtils.getNetService().getNetworkHeader())
                    .checkPhoneNumber(SignUtils.scramble(phoneNumber.toString()));

            phoneNumberObservable.subscribe(new Action1<PhoneNumberCheckBean>() {
                @Override
                public void call(PhoneNumberCheckBean phoneNumberCheckBean) {

                    handlePhoneCheck(phoneNumberCheckBean);

                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {

                    ToastUtils.show(GetCodeActivity.this, R.string.server_failure, 0);

                }
            });
        } else {
            ToastUtils.show(GetCodeActivity.this, R.string.network_failure, 0);
        }
    }

    /**
     * An is_exist of "0" requests type "1" and leaves the number unregistered; any other value
     * requests type "2" and marks it registered. Setting the flag before or after the request
     * makes no difference, because handleValidateCodeResult never reads it. A non-zero status at
     * or below -30 shows the server message, e.g. -30 does but -29 falls to the generic failure. A
     * status that is not a whole number makes Integer.parseInt throw.
     */
    private void handlePhoneCheck(PhoneNumberCheckBean phoneNumberCheckBean) {
        if ("0".equals(phoneNumberCheckBean.status)) {
            if ("0".equals(phoneNumberCheckBean.is_exist)) {

                requestValidateCode("1");
                phoneRegistered = false;

            } else {

                phoneRegistered = true;
                requestValidateCode("2");

            }
        } else if (Integer.parseInt(phoneNumberCheckBean.status) <= -30) {
            ToastUtils.show(GetCodeActivity.this, phoneNumberCheckBean.message, 0);
        } else {
            ToastUtils.show(GetCodeActivity.this, R.string.server_failure, 0);
        }
    }

    /**
     * Sends the scrambled number, the type from handlePhoneCheck and the scrambled accepted
     * captcha. This path is reached only after captchaPassed, which is set together with
     * captchaCode, so the captcha is present.
     */
    private void requestValidateCode(String type) {
        if (DeviceInfo.isNetworkConnected(GetCodeActivity.this)) {

            Observable<GetValidateCodeBean> validateCodeObservable = ApiClient.getInstance()
                    .requestValidateCode(SignUtils.scramble(phoneNumber.toString()), type, SignUtils.scramble(captchaCode));

            validateCodeObservable.subscribe(new Action1<GetValidateCodeBean>() {
                @Override
                public void call(GetValidateCodeBean getValidateCode) {

                    handleValidateCodeResult(getValidateCode);

                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {

                    ToastUtils.show(GetCodeActivity.this, R.string.server_failure, 0);

                }
            });
        } else {
            ToastUtils.show(GetCodeActivity.this, R.string.network_failure, 0);
        }
    }

    /**
     * Status "0" means the code was sent. Other statuses map to fixed messages: -5 for too
     * frequent, -6 and -7 for the daily limit, -9 and -10 for a number already bound. A status at
     * or below -30 shows the server's message, and any other status gets a generic failure.
     */
    private void handleValidateCodeResult(GetValidateCodeBean getValidateCode) {
        if ("0".equals(getValidateCode.status)) {
            /**验证码发送成功**/
            String is_register = getValidateCode.is_register;
            // When the server flags the number as registered, the profile fields it returned are
            // stored in application-wide preferences under is_set, nick_name, weixin_nick_name and
            // image_url.
            if (!StringUtil.isNullorEmpty(is_register) && "1".equals(is_register)) {
                SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(DocApplication.getContext());
                sharedPreferencesHelper.putString("is_set", getValidateCode.is_set);
                sharedPreferencesHelper.putString("nick_name", getValidateCode.nick_name);
                sharedPreferencesHelper.putString("weixin_nick_name", getValidateCode.weixin_nick_name);
                sharedPreferencesHelper.putString("image_url", getValidateCode.image_url);
            }
            // Only a sent code starts the countdown, so a failed request leaves the send button
            // enabled for an immediate retry.
            successGetCode("去发送验证码了");
        } else if ("-5".equals(getValidateCode.status)) {

            ToastUtils.show(GetCodeActivity.this, "操作过于频繁", Toast.LENGTH_SHORT);

        } else if ("-6".equals(getValidateCode.status)) {

            ToastUtils.show(GetCodeActivity.this, "今儿已经整了太多次，我都快被玩坏了，明天再试吧", Toast.LENGTH_SHORT);

        } else if ("-7".equals(getValidateCode.status)) {

            ToastUtils.show(GetCodeActivity.this, "今儿已经整了太多次，我都快被玩坏了，明天再试吧", Toast.LENGTH_SHORT);

        } else if ("-9".equals(getValidateCode.status)) {

            ToastUtils.show(GetCodeActivity.this, "该手机号已被绑定，请更换其他手机号", Toast.LENGTH_SHORT);

        } else if ("-10".equals(getValidateCode.status)) {

            ToastUtils.show(GetCodeActivity.this, "该手机号已被绑定，请更换其他手机号", Toast.LENGTH_SHORT);

        } else if (Integer.parseInt(getValidateCode.status) <= -30) {
            ToastUtils.show(GetCodeActivity.this, getValidateCode.message, 0);

        } else {

            ToastUtils.show(GetCodeActivity.this, R.string.server_failure, Toast.LENGTH_SHORT);
        }
    }

    public void successGetCode(String result) {

        // Starting the timer disables the send button within the first tick and keeps it disabled
        // until onFinish, 60 seconds later.
        countDownTimer.start();

        ToastUtils.show(GetCodeActivity.this, result, Toast.LENGTH_SHORT);

    }

    /**
     * 验证验证码
     */
    private void checkValidateCode() {
        // Registration-path check. It sends the scrambled number and SMS code using the standard
        // network header, after a connectivity check.
        if (DeviceInfo.isNetworkConnected(GetCodeActivity.this)) {
            Observable<CheckValidateCodeBean> checkValidateCodeObservable = ApiClient.init(UiUtils.getNetService().getNetworkHeader())
                    .checkValidateCode(SignUtils.scramble(phoneNumber.toString()), SignUtils.scramble(validateCode.toString()));

            checkValidateCodeObservable.subscribe(new Action1<CheckValidateCodeBean>() {
                @Override
                public void call(CheckValidateCodeBean checkValidateCodeBean) {

                    handleCheckValidateResult(checkValidateCodeBean);

                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {

                    ToastUtils.show(GetCodeActivity.this, R.string.server_failure, Toast.LENGTH_SHORT);

                }
            });
        } else {
            ToastUtils.show(GetCodeActivity.this, R.string.network_failure, Toast.LENGTH_SHORT);
        }
    }

    private void handleCheckValidateResult(CheckValidateCodeBean checkValidateCodeBean) {
        // Any non-zero status gets the same wrong-code toast, whatever the server reports.
        if ("0".equals(checkValidateCodeBean.status)) {
            successCheckCode(checkValidateCodeBean);
        } else {
            ToastUtils.show(GetCodeActivity.this, "验证码有误，请重新输入", Toast.LENGTH_SHORT);
        }
    }

    public void successCheckCode(CheckValidateCodeBean checkValidateCodeBean) {
        // An available_times of 5 or fewer proceeds and 6 or more shows the daily-limit toast,
        // e.g. 5 continues and 6 is blocked. The raw number goes into the intent. The scrambled
        // code goes into both the intent and preferences under "validate_code", with "jifen" set
        // to "both".
        if (checkValidateCodeBean.available_times <= 5) {

            Intent intent = new Intent(GetCodeActivity.this, PersonalInfoActivity.class);
            intent.putExtra("user_name", phoneNumber);
            intent.putExtra("jifen", "both");
            intent.putExtra("validate_code", SignUtils.scramble(validateCode.toString()));
            sharedPreferencesHelper.putString("validate_code", SignUtils.scramble(validateCode.toString()));
            startActivity(intent);
            overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);

        } else if (checkValidateCodeBean.available_times > 5) {
            ToastUtils.show(GetCodeActivity.this, "您已超过每日获取验证码的上限次数，请明天再试", Toast.LENGTH_SHORT);

        }
    }

    /**
     * 重置密码验证码验证
     */
    private void checkCodeForReset() {


        // Reset-path check. It uses the header from getNetSign(phoneNumber, "") rather than
        // getNetworkHeader, skips the connectivity check, and reports any request error as a
        // network failure.
        Observable<CheckValidateCodeBean> checkValidateCodeObservable = ApiClient
                .init(UiUtils.getNetService().getNetSign(phoneNumber, "")).checkValidateCode(SignUtils.scramble(phoneNumber.toString()), SignUtils.scramble(validateCode.toString()));


        checkValidateCodeObservable.subscribe(new Action1<CheckValidateCodeBean>() {
                                                  @Override
                                                  public void call(CheckValidateCodeBean checkValidateCodeBean) {


                                                      handleCheckResetResult(checkValidateCodeBean);

                                                  }
                                              }, new Action1<Throwable>() {
                                                  @Override
                                                  public void call(Throwable throwable) {

                                                      ToastUtils.show(GetCodeActivity.this, R.string.network_failure, 100);
                                                  }
                                              }

        );
    }

    private void handleCheckResetResult(CheckValidateCodeBean checkValidateCodeBean) {
        // On success, the unscrambled SMS code is passed, unlike the registration path.
        // GlobalVariableUtil.alterPwd is set to "forgetPwd" before SetPasswordActivity starts.
        if ("0".equals(checkValidateCodeBean.status)) {
            Intent intent = new Intent();
            intent.putExtra("user_name", phoneNumber);
            intent.putExtra("validate_code", validateCode);
            GlobalVariableUtil.alterPwd = "forgetPwd";
            intent.setClass(GetCodeActivity.this, SetPasswordActivity.class);
            startActivity(intent);
        } else {
            ToastUtils.show(GetCodeActivity.this, "验证码有误，请重新输入或重新申请", 100);
        }
    }

    /**
     * Inner class so its callbacks can reach the send button of the enclosing activity.
     */
    class ValidateCodeTimer extends CountDownTimer {

        public ValidateCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick re-disables the button and shows the remaining whole seconds on a grey
            // background.
            tv_verification_code.setEnabled(false);
            tv_verification_code.setText("重新获取" + millisUntilFinished / 1000 + "s");
            tv_verification_code.setBackgroundResource(R.drawable.round_corner_gray_dc_background);

        }

        @Override
        public void onFinish() {
            // When the countdown ends, the button is re-enabled with retry text and the red
            // background.
            tv_verification_code.setText("重新获取");
            tv_verification_code.setBackgroundResource(R.drawable.round_corner_clickable_red_background);
            tv_verification_code.setEnabled(true);

        }

    }

    /**
     * On a finger-down outside the focused text field, the soft keyboard is hidden before normal
     * dispatch. Other actions go straight to the window, and onTouchEvent gets the event only if
     * the window does not consume it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isShouldHideInput(view, motionEvent)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(motionEvent);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(motionEvent)) {
            return true;
        }
        return onTouchEvent(motionEvent);
    }

    @Override
    public boolean isShouldHideInput(View view, MotionEvent event) {
        if (view != null && (view instanceof EditText)) {
            // getLocationInWindow fills this array with the field's window coordinates, which are
            // compared to the touch point. E.g. a field at left 40, top 300, 600 wide and 100 high
            // gives right 640 and bottom 400: a touch at (100, 350) keeps the keyboard, (100, 450)
            // hides it. The strict comparisons count a touch exactly on an edge as outside.
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            view.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    @Override
    protected void onResume() {
        // Reports page start with the full class name before the base onResume runs.
        StatisticalTools.onPageStart(this.getComponentName().getClassName());
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Pairs with onResume, reporting page end under the same class name.
        StatisticalTools.onPageEnd(this.getComponentName().getClassName());
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick or onFinish calls on this activity's views after it is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
