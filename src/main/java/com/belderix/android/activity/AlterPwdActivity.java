/*
 * Drives the change-password screen in three gated steps: an image captcha, an SMS code, and a
 * hand-off to the password-setting screen. A captcha image is fetched when the screen opens and on
 * each refresh tap. Once the typed text reaches the captcha's length it is sent to the server, and
 * a pass sets captchaPassed, locks the field and enables the SMS button. Both the SMS and next
 * buttons validate the phone number, store a step flag in GlobalVariableUtil.isRegisterFlag and
 * send a phone-existence check. The RegisterView callbacks then offer registration on "0" or
 * continue with the SMS request or SMS validation on "1". A successful validation opens
 * SetPasswordActivity with the phone and code, and onDestroy cancels the timer and both Rx
 * subscriptions.
 */
package com.belderix.android.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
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
import com.belderix.android.mvp.ForgetPassword.presenter.ForgetPasswordPresenter;
import com.belderix.android.mvp.identity.presenter.IdentityCodePresenter;
import com.belderix.android.mvp.identity.view.IdentityCodeView;
import com.belderix.android.mvp.register.view.RegisterView;
import com.belderix.android.mvp.validatekey.presenter.ValidateKeyPresenter;
import com.belderix.android.mvp.validatekey.view.ValidateKeyView;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.net.SignUtils;
import com.belderix.android.netWork.ApiClient;
import com.belderix.android.netWork.beans.UrlBean;
import com.belderix.android.util.EditTextWithDelete;
import com.belderix.android.util.FormatUtil;
import com.belderix.android.util.GlobalVariableUtil;
import com.belderix.android.util.IOSProgressDialog;
import com.belderix.android.util.NewDialog;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.SharedPreferencesHelperThreeMeal;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.StringUtil;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.UiUtils;
import com.belderix.android.util.ViewUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import rx.Subscription;
import rx.functions.Action1;

public class AlterPwdActivity extends BaseActivity implements View.OnClickListener, RegisterView, IdentityCodeView, ValidateKeyView {
    /**
     * Last status handed to either RegisterView callback; getNexRegister reads this field for its
     * "1" branch.
     */
    private String responseCode;
    @BindView(R.id.etwd_phone)
    TextView etwd_phone;
    @BindView(R.id.etwd_code)
    EditTextWithDelete etwd_code;
    @BindView(R.id.backBtn)
    ImageView backBtn;
    @BindView(R.id.titleText)
    TextView tvTitle;
    @BindView(R.id.tv_verification_code2)
    TextView tv_verification_code2;
    @BindView(R.id.captcha_iv)
    ImageView captcha_iv;
    @BindView(R.id.tv_next)
    TextView tv_next;
    @BindView(R.id.changecaptcha_iv)
    ImageView changecaptcha_iv;
    @BindView(R.id.captchapass_iv)
    ImageView captchapass_iv;
    @BindView(R.id.captcha_et)
    EditTextWithDelete captcha_et;
    /**
     * 获取验证码次数计时器
     */
    private CaptchaCountDownTimer countDownTimer;
    /**
     * Sends the phone-existence check for both buttons; it is created once in initWidget.
     */
    private ForgetPasswordPresenter phoneCheckPresenter;
    /**
     * Recreated on each "1" reply before an SMS code is requested.
     */
    private IdentityCodePresenter captchaPresenter;
    /**
     * Set from the phone field at the start of every widgetClick; the callbacks send and forward
     * this copy rather than rereading the field.
     */
    private String phoneNumber;
    /**
     * Set from the SMS-code field on every widgetClick; SMS validation and the SetPasswordActivity
     * extras use it.
     */
    private String verificationCode;
    private boolean progressShowing;
    private IOSProgressDialog progressDialog;
    private SharedPreferencesHelper sharedPreferencesHelper;


    @Override
    public void setRootView() {
        setContentView(R.layout.new_activity_alter_pwd);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // initData reads the saved user name through this helper, so it has to exist by then.
        sharedPreferencesHelper = new SharedPreferencesHelper(this);
        backBtn.setOnClickListener(this);
        tv_verification_code2.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        phoneCheckPresenter = new ForgetPasswordPresenter(this);

    }


    @Override
    public void initData() {
        super.initData();
        // Pre-fills the phone field with the saved user name; an empty stored value leaves the
        // field as laid out.
        String userName = sharedPreferencesHelper.getString("user_name_ming");
        if (!userName.equals("")) etwd_phone.setText(userName);
        backBtn.setVisibility(View.VISIBLE);
        tvTitle.setText("修改密码");
        tv_next.setText("验证");
        progressDialog = new IOSProgressDialog(this, 0);
        progressDialog.setCancelable(true);

        // Loads the first captcha image as soon as the screen opens; the refresh icon's listener,
        // attached next, calls the same method.
        onEnd();
        changecaptcha_iv.setOnClickListener(this);
        // Both actions start disabled: next waits for the field watchers below, and the SMS button
        // waits for a passed captcha check.
        tv_next.setEnabled(false);
        tv_verification_code2.setEnabled(false);
        captcha_et.setEnabled(true);
        captcha_et.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String editable = captcha_et.getText().toString();
                // Strips anything outside ASCII letters and digits. Writing the cleaned text back
                // fires this watcher again, but that pass finds nothing to strip, so it stops. For
                // example, typing "a b-1" becomes "ab1" with the cursor moved to the end.
                String str = Pattern.compile("[^a-zA-Z0-9]").matcher(editable).replaceAll("").trim();
                if (!editable.equals(str)) {
                    captcha_et.setText(str);
                    captcha_et.setSelection(str.length());//设置光标在最后
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Submits the captcha automatically once exactly captchaLength characters are
                // present; the length filter set in showCaptcha keeps the text from growing past
                // that.
                if (captchaLength == s.length()) {
                    checkCaptcha();
                }
            }
        });
        captcha_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Leaving the field with fewer characters than the captcha needs shows a length
                // warning; it does not stop the focus from moving.
                if (!hasFocus) {
                    if (captcha_et.getText().length() < captchaLength || captcha_et.length() == 0) {
                        ToastUtils.show(AlterPwdActivity.this, R.string.pictureCaptchaLengthError, Toast.LENGTH_SHORT);
                    }
                }
            }
        });
        //验证手机号码监听事件
        etwd_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Next is enabled only when the phone and SMS-code fields both hold non-blank text
                // and captchaPassed is true. This is recomputed whenever either of those two
                // fields changes.
                String temp_phone = s.toString().trim();
                String temp_code = etwd_code.getText().toString().trim();
                // 判断是否是空字符
                if (StringUtil.isNullorEmpty(temp_phone)
                        || StringUtil.isNullorEmpty(temp_code)
                        || temp_phone.length() <= 0
                        || temp_code.length() <= 0 || !captchaPassed
                        ) {
                    // 不可点击
                    tv_next.setEnabled(false);
                    tv_next.setBackgroundResource(R.drawable.round_corner_unclickable_red_background);
                } else {
                    tv_next.setEnabled(true);
                    tv_next.setBackgroundResource(R.drawable.round_corner_clickable_red_background);
                }
            }
        });
        //验证码输入框监听事件
        etwd_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the phone watcher, so a change to either field re-evaluates the same
                // three conditions.
                String temp_code = s.toString().trim();
                String temp_phone = etwd_phone.getText().toString().trim();
                // 判断是否是空字符
                if (StringUtil.isNullorEmpty(temp_phone)
                        || StringUtil.isNullorEmpty(temp_code)
                        || temp_phone.length() <= 0
                        || temp_code.length() <= 0 || !captchaPassed) {
                    // 不可点击
                    tv_next.setEnabled(false);
                    tv_next.setBackgroundResource(R.drawable.round_corner_unclickable_red_background);
                } else {
                    tv_next.setEnabled(true);
                    tv_next.setBackgroundResource(R.drawable.round_corner_clickable_red_background);
                }
            }
        });
    }

    /**
     * Requests a captcha from ApiClient.getDefaultUrl and keeps the subscription so onDestroy can
     * cancel it. Status "0" shows the image, any other status toasts the server's message, and a
     * null result or an error toasts a generic retry message; each failure path shows the error
     * image.
     */
    private void onEnd() {

        captchaLoadSubscription = ApiClient.getInstance().getDefaultUrl().subscribe(new Action1<UrlBean>() {
            @Override
            public void call(UrlBean result) {
                onResult(result);
            }

            public void onResult(UrlBean urlBean) {
                if (urlBean != null) {
                    if ("0".equals(urlBean.status)) {
                        showCaptcha(urlBean);
                    } else {
                        showCaptchaError(urlBean.message);
                    }
                } else
                    showCaptchaError("小二刚才走神了，您再试试");
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                onError(throwable);
            }

            public void onError(Throwable throwable) {
                throwable.printStackTrace();
                showCaptchaError("小二刚才走神了，您再试试");
            }
        });
    }


    /**
     * Fallback length applied when no image could be shown; with 0, the length filter admits no
     * characters until a new image loads.
     */
    private int defaultCaptchaLength = 0;
    /**
     * Length reported by the server for the current captcha; it drives both the input filter and
     * the auto-submit in afterTextChanged.
     */
    private int captchaLength;
    /**
     * Captcha text saved when the server accepts it; the SMS request sends this saved copy, not
     * the field.
     */
    private String captchaValue;
    /**
     * Set only by the captcha-check callbacks. It gates the SMS button click and the next button's
     * enable rule.
     */
    private boolean captchaPassed = false;
    private Subscription captchaLoadSubscription;
    private Subscription captchaCheckSubscription;

    /**
     * Applies the server's length as a max-length filter, then decodes the Base64 content into a
     * bitmap. A payload that yields no bitmap, or a decode exception, falls back to
     * showCaptchaError without a toast.
     */
    private void showCaptcha(UrlBean urlBean1) {
        captchaLength = urlBean1.length;
        captcha_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(captchaLength)});
        Bitmap bitmap;
        try {
            byte[] bytes = Base64.decode(urlBean1.content, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bitmap != null) {
                captcha_iv.setImageBitmap(bitmap);
            } else {
                showCaptchaError(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showCaptchaError(null);
        }
    }

    /**
     * Resets the length to defaultCaptchaLength and swaps in the error drawable; a null message
     * skips the toast, as the decode failures in showCaptcha use.
     */
    private void showCaptchaError(String toast) {
        captchaLength = defaultCaptchaLength;
        captcha_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(captchaLength)});
        if (toast != null) {
            ToastUtils.show(this, toast, Toast.LENGTH_SHORT);
        }
        captcha_iv.setImageResource(R.drawable.captchaloaderror);
    }

    /**
     * Sends the typed captcha, passed through SignUtils.scramble, to ApiClient.getUrlForFans.
     * Status "0" sets captchaPassed and locks the field. Any other status, a null result or an
     * error clears captchaPassed and resets the field. After each reply the SMS button's enabled
     * state and background follow captchaPassed.
     */
    private void checkCaptcha() {
        String user_name = SignUtils.scramble(captcha_et.getText().toString());
        captchaCheckSubscription = ApiClient.getInstance().getUrlForFans(user_name).subscribe(new Action1<UrlBean>() {
            @Override
            public void call(UrlBean result) {
                onResult(result);
            }

            public void onResult(UrlBean urlBean) {
                if (urlBean != null) {
                    if ("0".equals(urlBean.status)) {
                        captchaPassed = true;
                        lockCaptcha(urlBean);
                    } else {
                        captchaPassed = false;
                        handleCaptchaFailure(urlBean);
                    }
                } else {
                    captchaPassed = false;
                    showCaptchaFailure("小二刚才走神了，您再试试");
                }
                if (captchaPassed) {
                    tv_verification_code2.setBackgroundResource(R.drawable.round_corner_clickable_red_background);
                    tv_verification_code2.setEnabled(true);
                } else {
                    tv_verification_code2.setBackgroundResource(R.drawable.round_corner_gray_dc_background);
                    tv_verification_code2.setEnabled(false);
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                onError(throwable);
            }

            public void onError(Throwable throwable) {
                throwable.printStackTrace();
                captchaPassed = false;
                showCaptchaFailure("小二刚才走神了，您再试试");
                tv_verification_code2.setBackgroundResource(R.drawable.round_corner_gray_dc_background);
                tv_verification_code2.setEnabled(false);
            }
        });
    }

    /**
     * Status "-11" shows the server's message through showCaptchaFailure; other failure statuses
     * reset the field the same way but without a toast.
     */
    private void handleCaptchaFailure(UrlBean urlBean) {
        if ("-11".equals(urlBean.status)) {
            showCaptchaFailure(urlBean.message);
        } else {
            captcha_et.setEnabled(true);
            captcha_et.setText("");
            captcha_et.setHint(R.string.pictureCaptchaCheckFail);
            // The getColor overload taking a Theme exists only from API 23; older versions use the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                captcha_et.setHintTextColor(getResources().getColor(R.color.tabchecked, null));
            } else {
                captcha_et.setHintTextColor(getResources().getColor(R.color.tabchecked));
            }
        }
    }

    /**
     * Saves the accepted text, then makes the field unfocusable and disabled so the value cannot
     * change after the pass. The refresh icon is hidden and the pass icon shown in its place.
     */
    private void lockCaptcha(UrlBean urlBean) {
        captchaValue = captcha_et.getText().toString().trim();
        captcha_et.setFocusable(false);
        captcha_et.setFocusableInTouchMode(false);
        captcha_et.setEnabled(false);
        changecaptcha_iv.setVisibility(View.GONE);
        captchapass_iv.setVisibility(View.VISIBLE);
    }

    /**
     * Clears the field and shows the failure hint in the tabchecked color, with the field enabled
     * again for a new attempt; captchaPassed is set by the caller.
     */
    private void showCaptchaFailure(String toast) {
        if (toast != null) {
            ToastUtils.show(this, toast, Toast.LENGTH_SHORT);
        }
        captcha_et.setEnabled(true);
        captcha_et.setText("");
        captcha_et.setHint(R.string.pictureCaptchaCheckFail);
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            captcha_et.setHintTextColor(getResources().getColor(R.color.tabchecked, null));
        } else {
            captcha_et.setHintTextColor(getResources().getColor(R.color.tabchecked));
        }
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        // Both fields are read on every click, including back and refresh, so the callbacks that
        // follow see the values from the tap that started them.
        phoneNumber = etwd_phone.getText().toString();
        verificationCode = etwd_code.getText().toString();
        switch (v.getId()) {
            case R.id.tv_verification_code2:
                // The SMS button does nothing until the captcha has passed, even when it has been
                // re-enabled by another path.
                if (!captchaPassed){
                    return;
                }
                // 手机号不为空的判断
                if (phoneNumber.trim().length() == 0) {
                    ToastUtils.show(this, R.string.etwd_phone_forget, 1000);
                } else if (!FormatUtil.isMobileNO(this.phoneNumber.trim())) {
                    // 手机号码格式验证
                    ToastUtils.show(this, "请填写正确格式的手机号", 1000);
                } else {
                    // The flag picks the branch in requestPhoneCheck. It lives in
                    // GlobalVariableUtil, so it is shared with anything else that reads it.
                    GlobalVariableUtil.isRegisterFlag = "getVerificationCodeRegister";
                    // 连接后台接口判断手机是否已经注册
                    requestPhoneCheck();
                }
                break;

            case R.id.tv_next:
                // 手机号不为空的判断
                if (phoneNumber.trim().length() == 0) {
                    ToastUtils.show(this, R.string.etwd_phone_forget, 1000);
                } else if (!FormatUtil.isMobileNO(this.phoneNumber.trim())) {
                    // 手机号码格式验证
                    ToastUtils.show(this, "请填写正确格式的手机号", 1000);
                } else if (verificationCode.trim().equals("")) {
                    ToastUtils.show(this, "请输入验证码", 100);
                } else {
                    // An outside tap cannot dismiss the dialog while the check and validation run;
                    // the callbacks or a network failure dismiss it.
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressShowing = true;
                    progressDialog.show();
                    GlobalVariableUtil.isRegisterFlag = "getNexRegister";
                    // 连接后台接口判断手机是否已经注册
                    requestPhoneCheck();
                }
                break;
            case R.id.backBtn:
                this.finish();
                break;
            // Fetches a new captcha image; lockCaptcha hides this icon after a pass, so this runs
            // only before the captcha is accepted.
            case R.id.changecaptcha_iv:
                onEnd();
                break;
        }
    }

    /**
     * 验证手机是否已经被注册了
     */
    private void requestPhoneCheck() {
        // Either flag value builds the same request: the network header plus the phone number
        // passed through SignUtils.scramble. Any other flag value sends nothing. Without a
        // connection the dialog is dismissed and the SMS button re-enabled so the user can retry.
        if (DeviceInfo.isNetworkConnected(this)) {
            if ("getNexRegister".equals(GlobalVariableUtil.isRegisterFlag)) {
                Map<String, String> params = new HashMap<>();
                Map<String, String> headers = new HashMap<>();
                headers.put("912NetWork", UiUtils.getNetService().getNetworkHeader());
                params.put("user_name", SignUtils.scramble(this.phoneNumber));
                String url = "https://www.service.example/phone_is_exist.php";
                // 请求后台服务
                phoneCheckPresenter.submitForgetPassword(this, headers, params, url);
            } else if ("getVerificationCodeRegister".equals(GlobalVariableUtil.isRegisterFlag)) {
                Map<String, String> params = new HashMap<>();
                Map<String, String> headers = new HashMap<>();
                headers.put("912NetWork", UiUtils.getNetService().getNetworkHeader());
                params.put("user_name", SignUtils.scramble(this.phoneNumber));
                String url = "https://www.service.example/phone_is_exist.php";
                phoneCheckPresenter.submitForgetPassword(this, headers, params, url);

            }

        } else {
            progressDialog.dismiss();
            tv_verification_code2.setEnabled(true);
            ToastUtils.showShort(this, R.string.network_failure);
        }
    }

    @Override
    public void showProcessBar() {

    }

    @Override
    public void hideProcessBar() {

    }

    @Override
    public void isAgreeDialog(String s) {

    }

    @Override
    public void getNexRegister(String statusCode, String message, String passwordHasMobile, String passwordRandom) {

    }

    /**
     * "0" means the phone is not registered: a dialog offers to open RegisterActivity with the
     * number and close this screen. "1" starts the 60-second countdown and requests an SMS code of
     * type "4" carrying the saved captcha text. With no saved captcha a toast appears and no
     * request is sent.
     */
    @Override
    public void getVerificationCodeRegister(String responseCode) {
        this.responseCode = responseCode;
        if ("0".equals(responseCode)) {
            new NewDialog.Builder(this, NewDialog.ButtonMode.BOTH, NewDialog.ContentType.TEXT)
                    .setOkButtonListener(new NewDialog.DialogOKButtonListener() {
                        @Override
                        public void onOkClick() {
                            Intent intent = new Intent();
                            intent.putExtra("phoneNum", phoneNumber);
                            startActivity(intent.setClass(AlterPwdActivity.this, RegisterActivity.class));
                            AlterPwdActivity.this.finish();
                        }

                    })
                    .setOkText(getString(R.string.Dialog_yes))
                    .setCancelText(getString(R.string.Dialog_no))
                    .setTextContent("小二发现您还没有注册哦，马上去注册")
                    .setCancleable(true)
                    .show();

        } else if ("1".equals(responseCode)) {
            // 获取短信验证码
            captchaPresenter = new IdentityCodePresenter(this);
            if (DeviceInfo.isNetworkConnected(this)) {
                // The timer is created once and reused for later requests.
                if (countDownTimer == null) {
                    countDownTimer = new CaptchaCountDownTimer(60000L, 1000L);
                }
                countDownTimer.start();
                Map<String, String> params = new HashMap<>();
                Map<String, String> headers = new HashMap<>();
                headers.put("912NetWork", UiUtils.getNetService().getNetworkHeader());
                params.put("user_name", SignUtils.scramble(this.phoneNumber));
                params.put("type", "4");
                String captcha = this.captchaValue;
                if (captcha == null || captcha.trim().length() <= 0) {
                    ToastUtils.show(this, "captchaerror", Toast.LENGTH_SHORT);
                    return;
                }
                params.put("picture_code", SignUtils.scramble(this.captchaValue));
                String url = "https://www.service.example/get_validate_code.php";
                captchaPresenter.requestIdentityCode(aty, headers, params, url);
            } else {
                ToastUtils.showShort(aty, R.string.network_failure);
            }
        }
    }

    /**
     * "0" stops the progress dialog, restores both buttons and offers registration as in
     * getVerificationCodeRegister. "1" sends the SMS code from the last next tap through
     * ValidateKeyPresenter, whose success handler here is successValidateKey. With no network the
     * dialog is dismissed and the controls are re-enabled.
     */
    @Override
    public void getNexRegister(String responseCode) {
        this.responseCode = responseCode;
        if ("0".equals(responseCode)) {
            progressDialog.dismiss();
            tv_verification_code2.setEnabled(true);
            ViewUtil.viewEnable(tv_next);
            new NewDialog.Builder(this, NewDialog.ButtonMode.BOTH, NewDialog.ContentType.TEXT)
                    .setOkButtonListener(new NewDialog.DialogOKButtonListener() {
                        @Override
                        public void onOkClick() {
                            Intent intent = new Intent();
                            intent.putExtra("phoneNum", phoneNumber);
                            startActivity(intent.setClass(AlterPwdActivity.this, RegisterActivity.class));
                            AlterPwdActivity.this.finish();
                        }

                    })
                    .setOkText(getString(R.string.Dialog_yes))
                    .setCancelText(getString(R.string.Dialog_no))
                    .setTextContent("小二发现您还没有注册哦，马上去注册")
                    .setCancleable(true)
                    .show();

        } else if ("1".equals(this.responseCode)) {
            // 验证短信验证码
            ValidateKeyPresenter validateKeyPresenter = new ValidateKeyPresenter(this);
            if (DeviceInfo.isNetworkConnected(this)) {
                Map<String, String> params = new HashMap<>();
                Map<String, String> headers = new HashMap<>();
                headers.put("912NetWork", UiUtils.getNetService().getNetworkHeader());
                params.put("user_name", SignUtils.scramble(this.phoneNumber));
                params.put("validate_code", SignUtils.scramble(this.verificationCode));
                String url = "https://www.service.example/validate_key.php";
                validateKeyPresenter.requestValidateKey(aty, headers, params, url);
            } else {
                ToastUtils.showShort(aty, R.string.network_failure);
                progressDialog.dismiss();
                tv_verification_code2.setEnabled(true);
                ViewUtil.viewEnable(tv_next);
            }
        }

    }

    public void showAgreeDialog() {

    }

    public void success(String s) {

    }

    /**
     * Shared error path: hides the progress dialog, re-enables the SMS button and shows the
     * message as a short toast.
     */
    @Override
    public void showMessage(String message) {
        progressDialog.dismiss();
        tv_verification_code2.setEnabled(true);
        ToastUtils.showShort(aty, message);
    }

    @Override
    public void showNetError() {

    }

    public void successCheckFree(String info, String num, String day, String usable, String isnormal, String normal, String freenormal, String isspecial, String special, String freespecial, String isagree) {

    }


    /**
     * Opens SetPasswordActivity with the phone and SMS code as the user_name and validate_code
     * extras. Before that it stores false in the three-meal preferences under the key saved as
     * "three_meal_day", and it marks GlobalVariableUtil.alterPwd. This screen stays open.
     */
    @Override
    public void successValidateKey(String killKey) {
        progressDialog.dismiss();
        tv_verification_code2.setEnabled(true);
        ViewUtil.viewEnable(tv_next);
        Intent intent = new Intent();
        intent.putExtra("user_name", phoneNumber);
        intent.putExtra("validate_code", verificationCode);
        SharedPreferencesHelperThreeMeal threeMealHelper = new SharedPreferencesHelperThreeMeal(this);
        String day_time = threeMealHelper.getString("three_meal_day");
        threeMealHelper.putBoolean(day_time, false);
        startActivity(intent.setClass(AlterPwdActivity.this, SetPasswordActivity.class));
        GlobalVariableUtil.alterPwd = "alterPwd";
    }

    /**
     * On ACTION_DOWN the keyboard is hidden when the tap lands outside the focused EditText, and
     * the event is then dispatched normally. Other actions go to the window first and fall back to
     * onTouchEvent when no view consumes them.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // isShouldHideInput returns true only for a non-null EditText, so v is
                    // non-null here.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    @Override
    public boolean isShouldHideInput(View v, MotionEvent ev) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Drives the SMS button's resend countdown: each tick keeps it disabled and gray with the
     * remaining seconds, and onFinish restores the clickable state. With a 60000 ms total and a
     * 1000 ms interval, a tick at 59999 ms left shows 59 s, because until / 1000 truncates.
     */
    class CaptchaCountDownTimer extends CountDownTimer {

        public CaptchaCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long until) {

            tv_verification_code2.setEnabled(false);
            tv_verification_code2.setBackgroundResource(R.drawable.round_corner_gray_dc_background);
            tv_verification_code2.setText("重新获取" + (until / 1000) + "s");
        }

        @Override
        public void onFinish() {
            tv_verification_code2.setText("重新获取");
            tv_verification_code2.setEnabled(true);
            tv_verification_code2.setBackgroundResource(R.drawable.round_corner_clickable_red_background);
        }

    }

    @Override
    protected void onResume() {
        // Page timing goes to StatisticalTools around each visible period; onPause ends what
        // onResume started.
        StatisticalTools.onPageStart(getComponentName().getClassName());
        super.onResume();
    }

    @Override
    protected void onPause() {
        StatisticalTools.onPageEnd(getComponentName().getClassName());
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer and unsubscribing stop late ticks or network results from updating
        // this activity's views after it is destroyed.
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (captchaLoadSubscription != null) {
            captchaLoadSubscription.unsubscribe();
        }
        if (captchaCheckSubscription != null) {
            captchaCheckSubscription.unsubscribe();
        }
        ViewUtil.dismissIosProgressDialog(progressDialog);
    }
}
