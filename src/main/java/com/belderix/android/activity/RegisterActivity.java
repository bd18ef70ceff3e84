/*
 * Runs a phone-number sign-up screen in three server-checked steps: an image captcha, a request
 * for a verification code for the phone, and a check of that code before opening
 * PersonalInfoActivity. initData attaches the text, focus and editor listeners and loads the first
 * captcha, and widgetClick routes taps by view id. The steps share fields: captchaPassed and
 * pictureCaptcha gate the code request, and phoneNumber and validateCode are re-read from the
 * inputs before each submit. captchaReady and verifyReady allow only one captcha load and one
 * captcha check in flight at a time, and CodeCountdownTimer holds the get-code button disabled for
 * 60 seconds after a code is sent.
 */
package com.belderix.android.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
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
import com.belderix.android.util.ActionSheetDialogUtil;
import com.belderix.android.util.EditTextWithDelete;
import com.belderix.android.util.FormatUtil;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.StringUtil;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.UiUtils;

import rx.functions.Action1;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.backBtn)
    ImageView backBtn;
    @BindView(R.id.etwd_phone_forget)
    EditTextWithDelete etwd_phone_forget;
    @BindView(R.id.etwd_password_forget)
    EditTextWithDelete etwd_password_forget;
    @BindView(R.id.tv_next_step)
    TextView tv_next;
    @BindView(R.id.tv_verification_code)
    TextView tv_verification_code;
    @BindView(R.id.iv_verification_code)
    ImageView iv_verification_code;
    @BindView(R.id.iv_change_captcha)
    ImageView iv_change_captcha;
    @BindView(R.id.iv_captcha_pass)
    ImageView iv_captcha_pass;
    @BindView(R.id.etwd_verification_code)
    EditTextWithDelete etwd_verification_code;

    /**
     * Captcha text the server accepted. verifyPictureCaptcha resets it to null at the start of
     * every check, so it is non-null only after a successful verification; the focus listener
     * reads null as "captcha still pending".
     */
    private String pictureCaptcha;
    /**
     * Gates the get-code tap and the enabling of the next button. Only the response, error and
     * offline paths of verifyPictureCaptcha change it.
     */
    private boolean captchaPassed = false;
    /**
     * Expected captcha length. It starts at 6 and is replaced by the length the server reports
     * with each loaded image; the captcha watcher starts verification once the input reaches
     * exactly this length.
     */
    private int captchaLength = 6;
    /**
     * phoneNumber and validateCode are snapshots of the two inputs taken in widgetClick and in the
     * IME handler. validateAndSubmit and the network calls read these snapshots rather than the
     * views.
     */
    private String phoneNumber;//电话号码
    private String validateCode;//验证码
    private CodeCountdownTimer codeTimer;
    /**
     * Created in initWidget. It is used only by successCheckCode to save the scrambled code.
     */
    private SharedPreferencesHelper sharedPrefs;
    /**
     * True while no captcha load is in flight. loadCaptcha clears it before the request and every
     * response or error branch restores it, so refresh taps during a load are ignored.
     */
    private boolean captchaReady = true;
    /**
     * Same guard for captcha verification. It is cleared when a check request starts and restored
     * by both the response and the error handler.
     */
    private boolean verifyReady = true;

    @Override
    public void setRootView() {
        setContentView(R.layout.new_activity_register);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        onEnd();
        sharedPrefs = new SharedPreferencesHelper(this);
    }

    @Override
    public void initData() {
        super.initData();

        // If started with from equal to no_password, the screen gets the phone-verification title
        // and skips the analytics event. Any other or missing value gives the registration title
        // and counts the event.
        String from = getIntent().getStringExtra("from");
        if (!StringUtil.isNullorEmpty(from) && "no_password".equals(from)) {
            tvTitle.setText("验证手机");
        } else {
            tvTitle.setText("注册");
            StatisticalTools.eventCount(this, "B010_0003");
        }

        backBtn.setVisibility(View.VISIBLE);
        // 60 000 ms in total with a tick every 1 000 ms. The timer is created here but only
        // started in successGetCode.
        codeTimer = new CodeCountdownTimer(60000, 1000);

        // A prefilled number is set before the phone watcher below is attached, so it raises no
        // format toast and does not enable the next button.
        String phone = getIntent().getStringExtra("phoneNum");
        if (phone != null) {
            etwd_phone_forget.setText(phone);
        }

        // Both buttons start disabled. Only a successful captcha check enables the get-code
        // button, and the next button is enabled only by the watchers once captchaPassed is true.
        tv_next.setEnabled(false);
        tv_verification_code.setEnabled(false);

        etwd_phone_forget.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Next becomes clickable only when the phone has exactly 11 characters that
                // FormatUtil.isMobileNO accepts, the code field is non-empty and the captcha has
                // passed. An 11-character string the check rejects also raises a toast and an
                // inline error; shorter input just keeps the button disabled.
                if (s.toString().length() == 11 && FormatUtil.isMobileNO(s.toString())
                        && etwd_password_forget.getText().toString().length() > 0
                        && captchaPassed) {
                    tv_next.setBackgroundResource(R.drawable.round_corner_clickable_red_background);
                    tv_next.setEnabled(true);
                } else {
                    if (s.toString().length() == 11 && !FormatUtil.isMobileNO(s.toString())) {
                        ToastUtils.showShort(RegisterActivity.this, R.string.tip_input_right_phone);
                        etwd_phone_forget.setError(getString(R.string.error_phone_number_hint));
                    }
                    tv_next.setBackgroundResource(R.drawable.round_corner_unclickable_red_background);
                    tv_next.setEnabled(false);
                }
            }
        });

        /**
         * 检查手机号是否符合格式要求
         */
        etwd_phone_forget.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When the phone field loses focus, any length other than 11 (for example 10
                // digits or an empty field) shows the format toast and the inline error.
                if (!hasFocus) {
                    if (etwd_phone_forget.getText().toString().length() != 11) {
                        ToastUtils.showShort(RegisterActivity.this, R.string.tip_input_right_phone);
                        etwd_phone_forget.setError(getString(R.string.error_phone_number_hint));
                    }
                }
            }
        });

        etwd_password_forget.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the phone watcher from the code field's side, but only requires the
                // phone field to be non-empty. The 11-digit format check is left to
                // validateAndSubmit.
                if (s.toString().length() > 0 && etwd_phone_forget.getText().toString().length() > 0 && captchaPassed) {
                    tv_next.setBackgroundResource(R.drawable.round_corner_clickable_red_background);
                    tv_next.setEnabled(true);
                } else {
                    tv_next.setBackgroundResource(R.drawable.round_corner_unclickable_red_background);
                    tv_next.setEnabled(false);
                }
            }
        });

        etwd_password_forget.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's done action submits directly when both fields have text,
                // returning true to consume it. Otherwise it returns false and leaves the default
                // IME handling in place.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    phoneNumber = etwd_phone_forget.getText().toString().trim();
                    validateCode = etwd_password_forget.getText().toString().trim();
                    if (phoneNumber.length() > 0 && validateCode.length() > 0) {
                        validateAndSubmit();
                        return true;
                    }
                }

                return false;
            }
        });

        etwd_verification_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Verification fires as soon as the typed captcha reaches the server-reported
                // length, e.g. on the sixth character with the default of 6. The LengthFilter set
                // in loadCaptcha stops input from going past that length.
                if (s.toString().length() == captchaLength) {
                    verifyPictureCaptcha(s.toString());
                }
            }
        });

        etwd_verification_code.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus restores the neutral grey hint, which a failed check replaces with
                // the red error hint. This is skipped once a captcha has been accepted.
                if (hasFocus) {
                    if (pictureCaptcha == null) {
                        etwd_verification_code.setHintTextColor(Color.parseColor("#D9D9D9"));
                        etwd_verification_code.setHint("请输入图形验证码");
                    }
                } else {
                    // On losing focus, a full-length entry is sent for verification again if
                    // nothing has been accepted yet, while a shorter entry only gets the length
                    // toast. An empty field and an already accepted captcha are left alone.
                    String str = etwd_verification_code.getText().toString();
                    if (str.length() > 0) {
                        if (str.length() == captchaLength && pictureCaptcha == null) {
                            verifyPictureCaptcha(str);
                        } else if (pictureCaptcha == null) {
                            ToastUtils.show(RegisterActivity.this, R.string.pictureCaptchaLengthError, Toast.LENGTH_SHORT);
                        }
                    }
                }
            }
        });

        // The first captcha image is requested only after all listeners are attached.
        loadCaptcha();
    }

    /**
     * 初始化事件处理
     */
    private void onEnd() {
        backBtn.setOnClickListener(this);
        tv_verification_code.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        etwd_verification_code.setOnClickListener(this);
        iv_change_captcha.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        // Both inputs are snapshotted on every click, before the switch, so validateAndSubmit and
        // checkPhoneRegistered see the current text.
        phoneNumber = etwd_phone_forget.getText().toString().trim();//电话号码
        validateCode = etwd_password_forget.getText().toString().trim();//验证码

        switch (v.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.iv_change_captcha:
                loadCaptcha();
                break;
            case R.id.tv_verification_code://获取验证码
                // When UiUtils.isFast1000Click() reports true the tap is dropped, so a quick
                // double tap does not send two phone checks.
                if (UiUtils.isFast1000Click()) {
                    return;
                }
                // Without an accepted captcha the tap does nothing. Otherwise the phone is checked
                // for emptiness and then format before the server is asked whether it is
                // registered.
                if (captchaPassed) {
                    if (TextUtils.isEmpty(phoneNumber)) {
                        ToastUtils.show(RegisterActivity.this, "请输入手机号", 1000);
                        return;
                    }
                    if (!FormatUtil.isMobileNO(phoneNumber)) {
                        ToastUtils.show(RegisterActivity.this, "请填写正确格式的手机号", 1000);
                        return;
                    }
                    checkPhoneRegistered();
                }
                break;
            case R.id.tv_next_step:
                validateAndSubmit();
                break;
        }
    }

    /**
     * 校验并提交数据
     */
    private void validateAndSubmit() {
        // Checks run in order and stop at the first failure: phone present, phone format, code
        // present, code at least 6 characters. For example, 12345 is rejected locally with no
        // request; only input passing all four checks reaches verifyValidateCode.
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.show(RegisterActivity.this, "请输入手机号", 1000);
            etwd_phone_forget.setError(getString(R.string.error_phone_number_hint));
            return;
        }

        if (!FormatUtil.isMobileNO(phoneNumber)) {
            ToastUtils.show(RegisterActivity.this, "请输入正确格式的手机号", 1000);
            etwd_phone_forget.setError(getString(R.string.error_phone_number_hint));
            return;
        }
        if (TextUtils.isEmpty(validateCode)) {
            ToastUtils.show(RegisterActivity.this, "请输入验证码", 1000);
            return;
        }

        if (validateCode.length() < 6) {
            ToastUtils.show(this, "验证码有误，请重新输入", Toast.LENGTH_SHORT);
            return;
        }

        verifyValidateCode();
    }

    private void loadCaptcha() {
        // When offline, the image is replaced with the error drawable and a zero-length filter
        // blocks captcha typing until a later load succeeds. captchaReady is not touched because
        // no request was started.
        if (DeviceInfo.isNetworkConnected(RegisterActivity.this)) {
            if (captchaReady) {
                // Cleared before the request, so taps on the refresh icon during a load are
                // ignored. Every response and error branch sets it back.
                captchaReady = false;
                ApiClient.init(UiUtils.getNetService().getNetworkHeader()).getDefaultUrl()
                        .subscribe(new Action1() {
                            @Override
                            public void call(Object o) {
                                handleCaptchaResponse((UrlBean) o);
                            }

                            public void handleCaptchaResponse(UrlBean urlBean) {
                                // Status 0 carries the image as a Base64 string, decoded with
                                // NO_WRAP into a bitmap, plus the expected length, which becomes
                                // both the input filter and captchaLength. Any other status shows
                                // the error image and a zero-length filter so nothing can be
                                // typed.
                                if ("0".equals(urlBean.status)) {
                                    etwd_verification_code.setFilters(new InputFilter[]{new InputFilter.LengthFilter(urlBean.length)});
                                    captchaLength = urlBean.length;
                                    String base64 = urlBean.content;
                                    byte[] arr = Base64.decode(base64, Base64.NO_WRAP);
                                    iv_verification_code.setImageBitmap(BitmapFactory.decodeByteArray(arr, 0, arr.length));
                                    captchaReady = true;
                                } else {
                                    iv_verification_code.setImageResource(R.drawable.captchaloaderror);
                                    etwd_verification_code.setFilters(new InputFilter[]{new InputFilter.LengthFilter(0)});
                                    captchaReady = true;
                                }
                            }

                        }, new Action1() {
                            @Override
                            public void call(Object o) {
                                handleCaptchaError((Throwable) o);
                            }

                            public void handleCaptchaError(Throwable error) {
                                // A transport error is handled like a failed load: error image,
                                // typing blocked, and the guard reset so the refresh icon works
                                // again.
                                iv_verification_code.setImageResource(R.drawable.captchaloaderror);
                                etwd_verification_code.setFilters(new InputFilter[]{new InputFilter.LengthFilter(0)});
                                captchaReady = true;
                            }
                        });
            }

        } else {
            iv_verification_code.setImageResource(R.drawable.captchaloaderror);
            etwd_verification_code.setFilters(new InputFilter[]{new InputFilter.LengthFilter(0)});
            ToastUtils.show(this, R.string.network_failure, Toast.LENGTH_SHORT);
        }
    }

    private void verifyPictureCaptcha(final String str) {
        // Cleared before the network check, so even a call skipped because another check is in
        // flight drops any earlier accepted value.
        pictureCaptcha = null;
        if (DeviceInfo.isNetworkConnected(RegisterActivity.this)) {
            if (verifyReady) {
                verifyReady = false;
                // The typed text is passed through SignUtils.scramble for the request. The plain
                // text is kept in pictureCaptcha, and only on success.
                ApiClient.init(UiUtils.getNetService().getNetworkHeader()).getUrlForFans(SignUtils.scramble(str))
                        .subscribe(new Action1() {
                            @Override
                            public void call(Object o) {
                                handleVerifyResponse((UrlBean) o);
                            }

                            public void handleVerifyResponse(UrlBean urlBean) {
                                // On status 0 the captcha is locked in: the refresh icon is
                                // swapped for the pass mark, the field is made unfocusable and
                                // disabled, and focus moves to the get-code button. The keyboard
                                // is then hidden through that button's window token.
                                if ("0".equals(urlBean.status)) {
                                    captchaPassed = true;
                                    pictureCaptcha = str;
                                    iv_change_captcha.setVisibility(View.GONE);
                                    iv_captcha_pass.setVisibility(View.VISIBLE);
                                    etwd_verification_code.setFocusable(false);
                                    etwd_verification_code.setFocusableInTouchMode(false);
                                    etwd_verification_code.setEnabled(false);
                                    tv_verification_code.requestFocus();
                                    InputMethodManager imm = (InputMethodManager) RegisterActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                                    if (imm != null) {
                                        imm.hideSoftInputFromWindow(tv_verification_code.getWindowToken(), 0);
                                    }
                                    tv_verification_code.setBackgroundResource(R.drawable.round_corner_clickable_red_background);
                                    verifyReady = true;
                                } else {
                                    // On rejection the field is cleared and given a red hint.
                                    // Status -11 also shows the server's own message as a toast.
                                    captchaPassed = false;
                                    etwd_verification_code.setText("");
                                    etwd_verification_code.setHintTextColor(Color.parseColor("#FC5C63"));
                                    etwd_verification_code.setHint("您输入的验证码有误，请重新输入");
                                    verifyReady = true;
                                    if ("-11".equals(urlBean.status)) {
                                        ToastUtils.show(RegisterActivity.this, urlBean.message, Toast.LENGTH_SHORT);
                                    }
                                }
                                // After either branch the get-code button follows captchaPassed:
                                // enabled with the red background on success, disabled and grey on
                                // rejection.
                                if (captchaPassed) {
                                    tv_verification_code.setEnabled(true);
                                    tv_verification_code.setBackgroundResource(R.drawable.round_corner_clickable_red_background);
                                } else {
                                    tv_verification_code.setEnabled(false);
                                    tv_verification_code.setBackgroundResource(R.drawable.round_corner_gray_dc_background);
                                }
                            }
                        }, new Action1() {
                            @Override
                            public void call(Object o) {
                                handleVerifyError((Throwable) o);
                            }

                            public void handleVerifyError(Throwable error) {
                                // A transport error resets the captcha state the same way as a
                                // rejection, shows the server-failure toast and disables the
                                // get-code button.
                                captchaPassed = false;
                                etwd_verification_code.setText("");
                                etwd_verification_code.setHintTextColor(Color.parseColor("#FC5C63"));
                                etwd_verification_code.setHint("您输入的验证码有误，请重新输入");
                                verifyReady = true;
                                ToastUtils.show(RegisterActivity.this, R.string.server_failure, Toast.LENGTH_SHORT);
                                tv_verification_code.setEnabled(false);
                                tv_verification_code.setBackgroundResource(R.drawable.round_corner_gray_dc_background);
                            }
                        });
            }
        } else {
            // Offline, the input is cleared and the button disabled as on rejection. verifyReady
            // stays as it is because no request was started.
            captchaPassed = false;
            etwd_verification_code.setText("");
            etwd_verification_code.setHintTextColor(Color.parseColor("#FC5C63"));
            etwd_verification_code.setHint("您输入的验证码有误，请重新输入");
            ToastUtils.show(RegisterActivity.this, R.string.network_failure, Toast.LENGTH_SHORT);
            tv_verification_code.setEnabled(false);
            tv_verification_code.setBackgroundResource(R.drawable.round_corner_gray_dc_background);
        }
    }

    /**
     * 验证手机号
     */
    private void checkPhoneRegistered() {
        // The phone snapshot from widgetClick is scrambled and checked, and the result goes to
        // handlePhoneCheckResult. A transport error only shows the server-failure toast.
        if (DeviceInfo.isNetworkConnected(RegisterActivity.this)) {
            ApiClient.init(UiUtils.getNetService().getNetworkHeader()).checkPhoneNumber(
                    SignUtils.scramble(phoneNumber))
                    .subscribe(new Action1() {
                        @Override
                        public void call(Object o) {
                            handlePhoneCheckResponse((PhoneNumberCheckBean) o);
                        }

                        public void handlePhoneCheckResponse(PhoneNumberCheckBean phoneNumberCheckBean) {
                            handlePhoneCheckResult(phoneNumberCheckBean);
                        }
                    }, new Action1() {
                        @Override
                        public void call(Object o) {
                            handleCaptchaError((Throwable) o);
                        }

                        public void handleCaptchaError(Throwable error) {
                            ToastUtils.show(RegisterActivity.this, R.string.server_failure, Toast.LENGTH_SHORT);
                        }
                    });
        } else {
            ToastUtils.show(this, R.string.network_failure, Toast.LENGTH_SHORT);
        }
    }

    /**
     * 获取验证码
     */
    private void requestValidateCode() {
        if (DeviceInfo.isNetworkConnected(RegisterActivity.this)) {
            // Sends the scrambled phone, the literal "1" and the scrambled accepted captcha.
            // Status handling is left to handleValidateCodeResult.
            ApiClient.init(UiUtils.getNetService().getNetworkHeader()).requestValidateCode(
                    SignUtils.scramble(phoneNumber), "1", SignUtils.scramble(pictureCaptcha))
                    .subscribe(new Action1() {
                        @Override
                        public void call(Object o) {
                            handleValidateCodeResponse((GetValidateCodeBean) o);
                        }

                        public void handleValidateCodeResponse(GetValidateCodeBean getValidateCodeBean) {
                            handleValidateCodeResult(getValidateCodeBean);
                        }

                    }, new Action1() {
                        @Override
                        public void call(Object o) {
                            handleCaptchaError((Throwable) o);
                        }

                        public void handleCaptchaError(Throwable error) {
                            ToastUtils.show(RegisterActivity.this, R.string.server_failure, Toast.LENGTH_SHORT);
                        }
                    });
        } else {
            ToastUtils.show(this, R.string.network_failure, Toast.LENGTH_SHORT);
        }
    }

    /**
     * 处理手机号校验返回结果
     *
     * @param phoneCheckBean 实体类
     */
    private void handlePhoneCheckResult(PhoneNumberCheckBean phoneCheckBean) {
        // Status 0 with is_exist 0 means the number is free, so a code is requested. Status 0 with
        // any other is_exist opens an action sheet with three options, each starting its own
        // activity without finishing this one.
        if ("0".equals(phoneCheckBean.status)) {
            if ("0".equals(phoneCheckBean.is_exist)) {
                requestValidateCode();
            } else {
                new ActionSheetDialogUtil(this).builder()
                        .setCancelable(false).setCanceledOnTouchOutside(true)
                        .addSheetItem("直接登录", ActionSheetDialogUtil.SheetItemColor
                                .Blue, new ActionSheetDialogUtil.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                //直接登录
                                Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                                startActivity(intent);
                            }
                        })
                        .addSheetItem("找回密码", ActionSheetDialogUtil.SheetItemColor
                                .Blue, new ActionSheetDialogUtil.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                Intent intent = new Intent(RegisterActivity.this, NewForgetPasswordActivity.class);
                                startActivity(intent);

                            }
                        })
                        .addSheetItem("无密码登录", ActionSheetDialogUtil.SheetItemColor
                                .Blue, new ActionSheetDialogUtil.OnSheetItemClickListener() {

                            @Override
                            public void onClick(int which) {
                                // 无密码登录
                                Intent intent2 = new Intent(RegisterActivity.this, IdentifyCodeActivity.class);
                                startActivity(intent2);
                            }
                        }).setTitle("此号码已被注册，您可以").show();
            }

        } else {
            // For a non-zero status, values at or below -30 (e.g. -31) show the server's own
            // message, and higher ones such as -5 show the generic server-failure text.
            if (Integer.parseInt(phoneCheckBean.status) <= -30) {
                ToastUtils.show(RegisterActivity.this, phoneCheckBean.message, Toast.LENGTH_SHORT);
            } else {
                ToastUtils.show(RegisterActivity.this, R.string.server_failure, Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * 解析响应返回的状态值
     *
     * @param validateCodeBean
     */
    private void handleValidateCodeResult(GetValidateCodeBean validateCodeBean) {
        if ("0".equals(validateCodeBean.status)) {
            // When is_register is 1, four profile fields from the response are stored through a
            // helper built on the application context. Every status-0 response then starts the
            // countdown and shows a toast, whatever is_register holds.
            String queryPass = validateCodeBean.is_register;
            if (!StringUtil.isNullorEmpty(queryPass)) {
                if ("1".equals(queryPass)) {
                    SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(DocApplication.getContext());
                    sharedPreferencesHelper.putString("is_set", validateCodeBean.is_set);
                    sharedPreferencesHelper.putString("nick_name", validateCodeBean.nick_name);
                    sharedPreferencesHelper.putString("weixin_nick_name", validateCodeBean.weixin_nick_name);
                    sharedPreferencesHelper.putString("image_url", validateCodeBean.image_url);
                }
            }
            successGetCode("去发送验证码了");
        } else if ("-5".equals(validateCodeBean.status)) {
            ToastUtils.show(RegisterActivity.this, "操作过于频繁", Toast.LENGTH_SHORT);
        } else if ("-6".equals(validateCodeBean.status)) {
            ToastUtils.show(RegisterActivity.this, "今儿已经整了太多次，我都快被玩坏了，明天再试吧", Toast.LENGTH_SHORT);
        } else if ("-7".equals(validateCodeBean.status)) {
            ToastUtils.show(RegisterActivity.this, "今儿已经整了太多次，我都快被玩坏了，明天再试吧", Toast.LENGTH_SHORT);
        } else if ("-9".equals(validateCodeBean.status)) {
            ToastUtils.show(RegisterActivity.this, "该手机号已被绑定，请更换其他手机号", Toast.LENGTH_SHORT);
        } else if ("-10".equals(validateCodeBean.status)) {
            ToastUtils.show(RegisterActivity.this, "该手机号已被绑定，请更换其他手机号", Toast.LENGTH_SHORT);
        } else {
            if (Integer.parseInt(validateCodeBean.status) <= -30) {
                ToastUtils.show(RegisterActivity.this, validateCodeBean.message, Toast.LENGTH_SHORT);
            } else {
                ToastUtils.show(RegisterActivity.this, R.string.server_failure, Toast.LENGTH_SHORT);
            }
        }
    }

    public void successGetCode(String str) {
        // Starts the 60-second countdown that keeps the get-code button disabled, then shows the
        // given text.
        codeTimer.start();
        ToastUtils.show(RegisterActivity.this, str, Toast.LENGTH_SHORT);
    }

    /**
     * 验证验证码
     */
    private void verifyValidateCode() {
        // Both snapshots are scrambled and sent. Status 0 hands the bean to successCheckCode; any
        // other status shows the wrong-code toast.
        if (DeviceInfo.isNetworkConnected(RegisterActivity.this)) {
            ApiClient.init(UiUtils.getNetService().getNetworkHeader()).checkValidateCode(
                    SignUtils.scramble(phoneNumber), SignUtils.scramble(validateCode))
                    .subscribe(new Action1() {
                        @Override
                        public void call(Object o) {
                            handleVerifyCodeResponse((CheckValidateCodeBean) o);
                        }

                        public void handleVerifyCodeResponse(CheckValidateCodeBean checkValidateCodeBean) {
                            if ("0".equals(checkValidateCodeBean.status)) {
                                successCheckCode(checkValidateCodeBean);
                            } else {
                                ToastUtils.show(RegisterActivity.this, "验证码有误，请重新输入", Toast.LENGTH_SHORT);
                            }
                        }

                    }, new Action1() {
                        @Override
                        public void call(Object o) {
                            handleVerifyError((Throwable) o);
                        }

                        public void handleVerifyError(Throwable error) {
                            ToastUtils.show(RegisterActivity.this, R.string.server_failure, Toast.LENGTH_SHORT);
                        }
                    });
        } else {
            ToastUtils.show(this, R.string.network_failure, Toast.LENGTH_SHORT);
        }
    }

    public void successCheckCode(CheckValidateCodeBean checkValidateCodeBean) {
        // available_times decides the outcome. A value of 3, for example, opens
        // PersonalInfoActivity with the phone, the marker "register" and the scrambled code, which
        // is also saved under validate_code; a value of 6 only shows the daily-limit toast.
        if (checkValidateCodeBean.available_times <= 5) {
            Intent intent = new Intent(RegisterActivity.this,
                    PersonalInfoActivity.class);
            intent.putExtra("user_name", phoneNumber);
            intent.putExtra("jifen", "register");
            intent.putExtra("validate_code", SignUtils.scramble(validateCode));
            sharedPrefs.putString("validate_code", SignUtils.scramble(validateCode));
            startActivity(intent);
            // Applies the custom enter and exit animations to that transition. This activity is
            // not finished, so it stays on the back stack.
            overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
        } else if (checkValidateCodeBean.available_times > 5) {
            ToastUtils.show(this, "您已超过每日获取验证码的上限次数，请明天再试", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each finger-down, the keyboard is hidden if the touch lands outside the focused
        // EditText, then normal dispatch continues so the tap still reaches its target. Other
        // actions go to the window first and fall back to onTouchEvent when no view consumes them.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isShouldHideInput(view, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(RegisterActivity.this.INPUT_METHOD_SERVICE);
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
     * 验证码倒计时
     */
    class CodeCountdownTimer extends CountDownTimer {
        public CodeCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the button shows the retry text with the red background and
            // becomes clickable again.
            tv_verification_code.setText("重新获取");
            tv_verification_code.setBackgroundResource(R.drawable.round_corner_clickable_red_background);
            tv_verification_code.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick keeps the button disabled and shows whole seconds left by integer
            // division; for example, 42 300 ms remaining reads as 42s.
            tv_verification_code.setEnabled(false);
            tv_verification_code.setText("重新获取" + millisUntilFinished / 1000 + "s");
            tv_verification_code.setBackgroundResource(R.drawable.round_corner_gray_dc_background);
        }
    }

    /**
     * 判断触摸点是否落在获得焦点的EditText区域之外
     */
    @Override
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // The view's window position plus its size gives its box. With the view at (40, 300) and
        // size 600×120, the box spans x 40–640 and y 300–420, so a touch at (100, 350) returns
        // false and one at (100, 500) returns true. The bounds are strict, so a touch exactly on
        // an edge counts as outside.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }

        // 如果焦点不是EditText则忽略
        return false;
    }

    @Override
    protected void onPause() {
        // Reports the page end under the activity's class name before the base pause. It pairs
        // with the onPageStart call in onResume.
        StatisticalTools.onPageEnd(this.getComponentName().getClassName());
        super.onPause();
    }

    @Override
    protected void onResume() {
        StatisticalTools.onPageStart(this.getComponentName().getClassName());
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops its tick and finish callbacks from updating the button after
        // the activity is destroyed.
        if (codeTimer != null) {
            codeTimer.cancel();
        }
        super.onDestroy();
    }
}
