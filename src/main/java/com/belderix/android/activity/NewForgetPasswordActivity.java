/*
 * Runs a password-reset screen as a chain of server calls. It loads an image captcha and verifies
 * the typed answer, then checks whether the entered phone number is registered, then either
 * requests an SMS code or checks the typed SMS code before opening SetPasswordActivity. The
 * activity is the view for every presenter it creates, so results come back through
 * getVerificationCodeRegister, getNexRegister, successValidateKey and showMessage. Shared fields
 * carry state between steps: captchaPassed and pictureCode record an accepted captcha, phoneNumber
 * and validateCode hold the inputs read at the last click, and two idle flags keep captcha
 * requests from overlapping.
 */
package com.belderix.android.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputFilter;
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
import com.belderix.android.mvp.ForgetPassword.presenter.ForgetPasswordPresenter;
import com.belderix.android.mvp.identity.presenter.IdentityCodePresenter;
import com.belderix.android.mvp.identity.view.IdentityCodeView;
import com.belderix.android.mvp.net.contract.PublicNetContract;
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
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.UiUtils;
import com.belderix.android.util.ViewUtil;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

public class NewForgetPasswordActivity extends BaseActivity implements RegisterView,IdentityCodeView,ValidateKeyView,PublicNetContract{

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.backBtn)
    ImageView backBtn;

    /**
     * Set true when checkAndSubmit sends the existence check and false again when the user cancels
     * the progress dialog.
     */
    private boolean submitting;
    /**
     * Text of etwd_password_forget, read before each submit; it is sent as the SMS validate_code,
     * not as a new password.
     */
    private String validateCode;
    private IdentityCodePresenter validateCodePresenter;
    /**
     * Last status string from an existence check; "0" leads to the register prompt and "1"
     * continues the reset.
     */
    private String registerStatus;
    /**
     * Created once in initWidget and reused for every existence check sent by
     * checkPhoneRegistered.
     */
    private ForgetPasswordPresenter phoneExistPresenter;
    /**
     * Shown only by checkAndSubmit; the success, error and offline paths dismiss it, and
     * cancelling it re-enables the next-step button.
     */
    private IOSProgressDialog progressDialog;
    /**
     * Refreshed from etwd_phone_forget in widgetClick and in the IME done handler, so it must be
     * read there before checkAndSubmit or checkPhoneRegistered use it.
     */
    private String phoneNumber;
    @BindView(R.id.tv_next_step)
    TextView tv_next_step;
    @BindView(R.id.etwd_phone_forget)
    EditTextWithDelete etwd_phone_forget;
    @BindView(R.id.etwd_password_forget)
    EditTextWithDelete etwd_password_forget;
    @BindView(R.id.etwd_verification_code)
    EditTextWithDelete etwd_verification_code;
    @BindView(R.id.iv_verification_code)
    ImageView iv_verification_code;
    @BindView(R.id.tv_verification_code)
    TextView tv_verification_code;
    @BindView(R.id.iv_captcha_pass)
    ImageView iv_captcha_pass;
    @BindView(R.id.iv_change_captcha)
    ImageView iv_change_captcha;


    /** 短信验证码倒计时*/
    private ResendTimer countDownTimer;
    private SharedPreferencesHelper sharedPrefsHelper;
    /**
     * Non-null only after the server has accepted a captcha answer; verifyCaptcha clears it first,
     * and the focus listener and the SMS request both depend on its value.
     */
    private String pictureCode;
    /**
     * 是否已经通过图形验证码
     */
    private boolean captchaPassed = false;
    /**
     * 图形验证码长度
     */
    private int captchaLength = 6;
    /**
     * Rebuilt from fresh telephony and connectivity services before each request so the network
     * header reflects the current connection.
     */
    private DeviceInfo networkHelper;
    /**
     * 图形验证码通讯标记，设置为true表示可以继续下一次通讯
     */
    private boolean captchaRequestIdle = true;
    /**
     * 验证是否有误的验证请求标识，设置为true表示可以继续下一次验证
     */
    private boolean verifyRequestIdle = true;

    public ConnectivityManager mConnectivityManager;
    public TelephonyManager tm;
    /**
     * Written only by successThirdPart, in the order that method's parameters give.
     */
    private String thirdPartValue1,thirdPartValue2,thirdPartValue3,thirdPartValue4,thirdPartValue5,thirdPartValue6,thirdPartValue7,thirdPartValue8;

    @Override
    public void setRootView() {
        setContentView(R.layout.new_activity_forget_password);
    }

    /**
     * Creates the prefs helper and the existence-check presenter before onEnd wires the click
     * listeners.
     */
    @Override
    public void initWidget() {
        super.initWidget();
        sharedPrefsHelper=new SharedPreferencesHelper(this);
        phoneExistPresenter = new ForgetPasswordPresenter(this);
        onEnd();
    }

    /**
     * Makes the activity the click listener for the inputs and buttons; only backBtn,
     * iv_change_captcha, tv_next_step and tv_verification_code have cases in widgetClick.
     */
    private void onEnd() {
        backBtn.setOnClickListener(this);
        etwd_password_forget.setOnClickListener(this);
        tv_verification_code.setOnClickListener(this);
        tv_next_step.setOnClickListener(this);
        etwd_phone_forget.setOnClickListener(this);
        etwd_verification_code.setOnClickListener(this);
        iv_change_captcha.setOnClickListener(this);
    }

    /**
     * Sets up the title, the progress dialog and all input listeners, then starts the first
     * captcha load. Both action buttons begin disabled and are enabled later by the watchers and
     * by the captcha result.
     */
    @Override
    public void initData() {
        super.initData();
        //事件统计：忘记密码
        StatisticalTools.eventCount(this, "B010_0005");
        tvTitle.setText("忘记密码");
        backBtn.setVisibility(View.VISIBLE);

        // Cancelling the dialog is the user's way out of a pending submit, so it clears submitting
        // and turns the next-step button back on.
        progressDialog=new IOSProgressDialog(this, 0);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                submitting = false;
                ViewUtil.viewEnable(tv_next_step);
            }
        });
        // A phone number passed in as "phoneNum" pre-fills the field; setText also fires the phone
        // watcher below.
        String phone=getIntent().getStringExtra("phoneNum");
        if (phone!=null) {
            etwd_phone_forget.setText(phone);
        }
        // Next step needs a valid phone, a non-empty SMS code and a passed captcha; the SMS button
        // needs a passed captcha, so both stay off until verifyCaptcha succeeds.
        tv_next_step.setEnabled(false);
        tv_verification_code.setEnabled(false);
        // Gates next step on the SMS-code field. Enablement is recomputed only when this field or
        // the phone field changes, not when captchaPassed changes.
        etwd_password_forget.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This check only requires some phone text. The phone watcher below is stricter
                // and needs 11 digits that FormatUtil.isMobileNO accepts.
                if ((s.toString().length() > 0)&& etwd_phone_forget.getText().toString().length()>0 && captchaPassed) {
                    tv_next_step.setBackgroundResource(R.drawable.round_corner_clickable_red_background);
                    tv_next_step.setEnabled(true);
                } else {
                    tv_next_step.setBackgroundResource(R.drawable.round_corner_unclickable_red_background);
                    tv_next_step.setEnabled(false);
                }
            }
        });
        // Gates next step on the phone field and warns as soon as an 11-character entry fails
        // FormatUtil.isMobileNO.
        etwd_phone_forget.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, an 11-digit accepted number with a non-empty code and a passed
                // captcha enables the button. A 10-digit number disables it without a warning.
                if ((s.toString().length() == 11 && FormatUtil.isMobileNO(s.toString())) &&
                        etwd_password_forget.getText().toString().length()>0 && captchaPassed) {
                    tv_next_step.setBackgroundResource(R.drawable.round_corner_clickable_red_background);
                    tv_next_step.setEnabled(true);
                } else {
                    // The warning appears only at exactly 11 characters, so shorter partial input
                    // is not flagged while the user types.
                    if(s.toString().length()==11 && !FormatUtil.isMobileNO(s.toString())){
                        ToastUtils.showShort(NewForgetPasswordActivity.this,R.string.tip_input_right_phone);
                        etwd_phone_forget.setError(getString(R.string.error_phone_number_hint));
                    }
                    tv_next_step.setBackgroundResource(R.drawable.round_corner_unclickable_red_background);
                    tv_next_step.setEnabled(false);
                }
            }
        });
        // On leaving the phone field, any length other than 11, including empty, shows the phone
        // hint as an error.
        etwd_phone_forget.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    if(etwd_phone_forget.getText().toString().length()!=11){
                        ToastUtils.showShort(NewForgetPasswordActivity.this,R.string.tip_input_right_phone);
                        etwd_phone_forget.setError(getString(R.string.error_phone_number_hint));
                    }
                }
            }
        });
        // Sends the captcha answer once its length reaches captchaLength. With the default 6,
        // typing the sixth character triggers verifyCaptcha.
        etwd_verification_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An equality test, so deleting back below the length or pasting past it sends
                // nothing. The length filter set by loadCaptcha normally caps the input anyway.
                if (s.toString().length() == captchaLength) {
                    // 输入的验证码长度等于图形验证码长度，则发送验证码验证请求
                    verifyCaptcha(s.toString());
                }
            }
        });
        // Handles focus on the captcha input: a grey hint on entry while no captcha is accepted,
        // and on exit either a verify attempt or a length warning.
        etwd_verification_code.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The null check skips the hint once a captcha is accepted. In that case the field
                // is disabled and unfocusable anyway.
                if(hasFocus){
                    if (null==pictureCode){
                        etwd_verification_code.setHintTextColor(Color.parseColor("#D9D9D9"));
                        etwd_verification_code.setHint("请输入图形验证码");
                    }
                }else {
                    String code=etwd_verification_code.getText().toString();
                    if(code.length()>0){
                        // On focus loss, a full-length answer is verified. A shorter non-empty
                        // answer, such as 4 of 6 characters, only shows the length-error toast.
                        if( code.length() == captchaLength && null==pictureCode){
                            verifyCaptcha(code);
                        }else if(null==pictureCode){
                            ToastUtils.show(NewForgetPasswordActivity.this,R.string.pictureCaptchaLengthError,0);
                        }
                    }
                }
            }
        });
        // The IME done action on the SMS-code field submits like the next-step button, but only
        // when both inputs are non-empty. Otherwise it returns false and the default handling
        // runs.
        etwd_password_forget.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    validateCode = etwd_password_forget.getText().toString();
                    phoneNumber=etwd_phone_forget.getText().toString();
                    if (validateCode.length() > 0 && phoneNumber.length() > 0) {
                        checkAndSubmit();
                        return true;
                    }
                }
                return false;
            }
        });
        // The first captcha load happens here. The captcha input accepts text only after a load
        // reports status "0" and sets its length filter.
        loadCaptcha();
    }

    /**
     * Reads both inputs into fields before the switch, so checkAndSubmit and checkPhoneRegistered
     * see the current text.
     */
    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        validateCode=etwd_password_forget.getText().toString();
        phoneNumber=etwd_phone_forget.getText().toString();
        switch (v.getId()) {
            case R.id.backBtn://back
                finish();
                break;
            case R.id.iv_change_captcha://Change Captcha
                loadCaptcha();
                break;
            case R.id.tv_next_step://next_step
                checkAndSubmit();
                break;
            case R.id.tv_verification_code://getVerificationCode
                // The SMS button does nothing before a captcha is accepted. After that, the phone
                // must be non-blank and pass FormatUtil.isMobileNO before the existence check is
                // sent.
                if(captchaPassed){
                    if (phoneNumber.trim().length() == 0) {
                        ToastUtils.show(this, "请输入手机号",100);
                    } else {
                        if (!FormatUtil.isMobileNO(phoneNumber.trim())) {
                            ToastUtils.show(this, "请填写正确格式的手机号",100);
                        }else{
                            // This flag is set to the same string as the callback name
                            // getVerificationCodeRegister. The submit path sets it to
                            // "getNexRegister"; both paths then share checkPhoneRegistered.
                            GlobalVariableUtil.isRegisterFlag = "getVerificationCodeRegister";
                            checkPhoneRegistered();
                        }
                    }
                }
                break;
            default:
                break;
        }

    }
    /**
     * 验证信息
     */
    private void checkAndSubmit() {
        // Checks run in order: empty phone, then phone format, then blank SMS code. Only the first
        // failure is reported, and nothing is sent unless all three pass.
        if (phoneNumber.trim().length() == 0) {
            ToastUtils.show(this, R.string.etwd_phone_forget,100);
            etwd_phone_forget.setError(getString(R.string.error_phone_number_hint));
        } else {
            if (!FormatUtil.isMobileNO(phoneNumber.trim())) {
                ToastUtils.show(this, "请填写正确格式的手机号",100);
                etwd_phone_forget.setError(getString(R.string.error_phone_number_hint));
            } else {
                if (validateCode.trim().equals("")) {
                    ToastUtils.show(this, "请输入验证码",100);
                } else {
                    // Outside touches cannot dismiss the dialog, so the pending state ends only
                    // through a result callback, the offline branch or an explicit cancel.
                    progressDialog.setCanceledOnTouchOutside(false);
                    submitting = true;
                    progressDialog.show();
                    GlobalVariableUtil.isRegisterFlag = "getNexRegister";
                    checkPhoneRegistered();
                }
            }
        }
    }

    /**
     * 加载图形验证码
     */
    private void loadCaptcha() {
        // Offline, nothing is sent. The error image is shown and a zero length filter blocks
        // typing until a later load succeeds.
        if (DeviceInfo.isNetworkConnected(this)) {
            // captchaRequestIdle is cleared before subscribing and restored in every callback
            // branch, so extra taps on the change button during a load are ignored.
            if (captchaRequestIdle) {
                captchaRequestIdle = false;
                ApiClient.init(UiUtils.getNetService().getNetworkHeader()).getDefaultUrl().subscribe(new Action1<UrlBean>() {
                    @Override
                    public void call(UrlBean urlBean) {
                        // Status "0" carries the captcha length and a Base64 image. For example, a
                        // length of 4 caps the input at 4 characters and makes the watcher verify
                        // at the fourth character.
                        if("0".equals(urlBean.status)) {
                            // 加载图形验证码成功，显示验证码并更改输入框的限制长度
                            etwd_verification_code.setFilters(new InputFilter[]{new InputFilter.LengthFilter(urlBean.length)});
                            captchaLength = urlBean.length;
                            // NO_WRAP matches a payload without line breaks; the decoded bytes go
                            // straight to BitmapFactory.
                            byte[] bts = Base64.decode(urlBean.content,Base64.NO_WRAP);
                            iv_verification_code.setImageBitmap(BitmapFactory.decodeByteArray(bts, 0, bts.length));
                            captchaRequestIdle = true;
                        }else{
                            // Any other status is treated as a failed load, with the same
                            // zero-length lock as the error and offline paths.
                            iv_verification_code.setImageResource(R.drawable.captchaloaderror);
                            etwd_verification_code.setFilters(new InputFilter[]{new InputFilter.LengthFilter(0)});
                            captchaRequestIdle = true;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // 加载图形验证码失败，显示提示图片
                        iv_verification_code.setImageResource(R.drawable.captchaloaderror);
                        etwd_verification_code.setFilters(new InputFilter[]{new InputFilter.LengthFilter(0)});
                        captchaRequestIdle = true;
                    }
                });
            }
        } else {
            iv_verification_code.setImageResource(R.drawable.captchaloaderror);
            etwd_verification_code.setFilters(new InputFilter[]{new InputFilter.LengthFilter(0)});
            ToastUtils.show(this, R.string.network_failure,0);
        }
    }

    /**
     * 验证图形验证码
     */
    private void verifyCaptcha(final String code) {
        // 设置为未通过图形验证码验证，pictureCode置null
        pictureCode = null;
        // pictureCode was cleared above, so while this request runs the focus listener still
        // treats the captcha as unaccepted. If a check is already in flight, this call sends
        // nothing.
        if (DeviceInfo.isNetworkConnected(this)) {
            if (verifyRequestIdle) {
                verifyRequestIdle = false;
                // The answer is passed through SignUtils.scramble before sending; only the
                // unscrambled text is kept in pictureCode on success.
                ApiClient.init(UiUtils.getNetService().getNetworkHeader()).getUrlForFans(SignUtils.scramble(code)).subscribe(new Action1<UrlBean>() {
                    @Override
                    public void call(UrlBean urlBean) {
                        // On success the input is locked and focus moves to the SMS button, so the
                        // accepted answer cannot be edited. Loading a new image would not unlock
                        // it.
                        if ("0".equals(urlBean.status)) {
                            // 设置为通过图形验证码验证，pictureCode置为获取到的验证码，captchaPassed置true
                            captchaPassed = true;
                            pictureCode = code;
                            iv_change_captcha.setVisibility(View.GONE);
                            iv_captcha_pass.setVisibility(View.VISIBLE);
                            // 设置成功后，输入框不可继续输入，切换焦点到获取短信验证按钮
                            etwd_verification_code.setFocusable(false);
                            etwd_verification_code.setFocusableInTouchMode(false);
                            etwd_verification_code.setEnabled(false);
                            tv_verification_code.requestFocus();
                            // 隐藏键盘
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (imm != null) {
                                imm.hideSoftInputFromWindow(tv_verification_code.getWindowToken(), 0);
                            }
                            verifyRequestIdle = true;
                        } else {
                            // 设置为未通过图形验证码验证，captchaPassed置false，并提示用户输入有误，请重试
                            captchaPassed = false;
                            // Clearing the text fires the captcha watcher with length 0, which
                            // does not match captchaLength, so no new check is sent. The failure
                            // then shows as a red hint.
                            etwd_verification_code.setText("");
                            etwd_verification_code.setHintTextColor(Color.parseColor("#FC5C63"));
                            etwd_verification_code.setHint("您输入的验证码有误，请重新输入");
                            verifyRequestIdle = true;
                            // 状态为-11时，提示服务端返回的信息
                            if ("-11".equals(urlBean.status)) {
                                ToastUtils.show(NewForgetPasswordActivity.this, urlBean.message, 0);
                            }
                        }
                        // The SMS button state follows captchaPassed for both outcomes of this
                        // callback.
                        if (captchaPassed) {
                            tv_verification_code.setEnabled(true);
                            tv_verification_code.setBackgroundResource(R.drawable.round_corner_clickable_red_background);
                        } else {
                            tv_verification_code.setEnabled(false);
                            tv_verification_code.setBackgroundResource(R.drawable.round_corner_gray_dc_background);
                        }
                    }
                }, new Action1<Throwable>() {
                    // A transport error counts as a wrong answer: the state is reset, the
                    // server-failure toast is shown and the SMS button is disabled.
                    @Override
                    public void call(Throwable throwable) {
                        // 通讯失败，设置为未通过图形验证码验证，captchaPassed置false，清除并提示有误，请重试
                        captchaPassed = false;
                        etwd_verification_code.setText("");
                        etwd_verification_code.setHintTextColor(Color.parseColor("#FC5C63"));
                        etwd_verification_code.setHint("您输入的验证码有误，请重新输入");
                        verifyRequestIdle = true;
                        ToastUtils.show(NewForgetPasswordActivity.this, R.string.server_failure,0);
                        tv_verification_code.setEnabled(false);
                        tv_verification_code.setBackgroundResource(R.drawable.round_corner_gray_dc_background);
                    }
                });
            }
        } else {
            // 网络不可用，设置为未通过图形验证码验证，captchaPassed置false，清除并提示有误，请重试
            captchaPassed = false;
            etwd_verification_code.setText("");
            etwd_verification_code.setHintTextColor(Color.parseColor("#FC5C63"));
            etwd_verification_code.setHint("您输入的验证码有误，请重新输入");
            ToastUtils.show(this, R.string.network_failure,0);
            tv_verification_code.setEnabled(false);
            tv_verification_code.setBackgroundResource(R.drawable.round_corner_gray_dc_background);
        }
    }

    /**
     * 查询手机号是否已注册
     */
    private void checkPhoneRegistered() {
        // Sends the scrambled phone number to the existence-check endpoint. The presenter reports
        // back through getVerificationCodeRegister, getNexRegister or showMessage.
        if (DeviceInfo.isNetworkConnected(NewForgetPasswordActivity.this)) {
            tm =(TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
            mConnectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
            networkHelper = new DeviceInfo(tm, mConnectivityManager, getApplication());
            Map<String, String> params = new HashMap<>();
            Map<String, String> headerParams = new HashMap<>();
            headerParams.put("912NetWork", networkHelper.getNetworkHeader());
            params.put("user_name", SignUtils.scramble(phoneNumber));
            phoneExistPresenter.submitForgetPassword(NewForgetPasswordActivity.this, headerParams, params, "https://www.shop.example/phone_is_exist.php");
        } else {
            // Offline, the pending dialog is dismissed and the SMS button re-enabled so the user
            // can retry.
            progressDialog.dismiss();
            tv_verification_code.setEnabled(true);
            ToastUtils.showShort(NewForgetPasswordActivity.this, R.string.network_failure);
        }
    }

    /**
     * Page-start and page-end statistics are paired in onResume and onPause using the same class
     * name.
     */
    @Override
    protected void onResume() {
        StatisticalTools.onPageStart(getComponentName().getClassName());
        super.onResume();
    }

    @Override
    protected void onPause() {
        StatisticalTools.onPageEnd(getComponentName().getClassName());
        super.onPause();
    }

    /**
     * No-op; this screen shows progress with progressDialog instead.
     */
    @Override
    public void showProcessBar() {

    }

    @Override
    public void hideProcessBar() {

    }

    public void success(String result) {

    }

    /**
     * Reports a presenter message and releases the pending state: the dialog is dismissed and the
     * SMS button re-enabled.
     */
    @Override
    public void showMessage(String message) {
        progressDialog.dismiss();
        tv_verification_code.setEnabled(true);
        ToastUtils.showShort(aty, message);
    }


    @Override
    public void isAgreeDialog(String content) {

    }

    public void showAgreeDialog() {

    }

    /**
     * Final step of the submit path. The raw phone and SMS code, without scrambling, are handed to
     * SetPasswordActivity. This activity stays on the stack, so back returns here.
     */
    @Override
    public void successValidateKey(String validateKey) {
        progressDialog.dismiss();
        tv_verification_code.setEnabled(true);
        ViewUtil.viewEnable(tv_next_step);
        Intent intent = new Intent();
        intent.putExtra("user_name", phoneNumber);
        intent.putExtra("validate_code", validateCode);
        intent.setClass(NewForgetPasswordActivity.this, SetPasswordActivity.class);
        // Set before starting SetPasswordActivity.
        GlobalVariableUtil.alterPwd = "forgetPwd";
        startActivity(intent);
    }

    @Override
    public void showNetError() {

    }


    /**
     * Result of the existence check sent from the SMS button. Status "0" means the number is not
     * registered and offers to open RegisterActivity. Status "1" requests the SMS code. Any other
     * status does nothing here.
     */
    @Override
    public void getVerificationCodeRegister(String status) {
        registerStatus = status;
        if ("0".equals(registerStatus)) {
            new NewDialog.Builder(this, NewDialog.ButtonMode.BOTH, NewDialog.ContentType.TEXT)
                    .setOkButtonListener(new NewDialog.DialogOKButtonListener() {
                        @Override
                        public void onOkClick() {
                            Intent intent = new Intent(NewForgetPasswordActivity.this, RegisterActivity.class);
                            intent.putExtra("phoneNum", phoneNumber);
                            startActivity(intent);
                            finish();
                        }
                    }).setOkText(getString(R.string.Dialog_yes)).setCancelText(getString(R.string.Dialog_no))
                    .setTextContent("小二发现您还没有注册哦，马上去注册").setCancleable(true).show();

        } else if ("1".equals(registerStatus)) {
            // A new IdentityCodePresenter is created for each request.
            validateCodePresenter = new IdentityCodePresenter(this);
            if (DeviceInfo.isNetworkConnected(this)) {
                // One timer is reused. It starts before the request is sent, so the SMS button is
                // locked for 60 s, with a tick each second, whatever the request returns.
                if (countDownTimer == null) {
                    countDownTimer = new ResendTimer(60 * 1000, 1000);
                }
                countDownTimer.start();
                tm =(TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
                mConnectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
                networkHelper = new DeviceInfo(tm, mConnectivityManager, getApplication());
                Map<String, String> params = new HashMap<>();
                Map<String, String> headerParams = new HashMap<>();
                headerParams.put("912NetWork", networkHelper.getNetworkHeader());
                params.put("user_name", SignUtils.scramble(phoneNumber));
                // Besides the scrambled phone, the request carries type "2" and the accepted
                // captcha answer, which pictureCode holds whenever this path is reached from the
                // SMS button.
                params.put("type", "2");
                params.put("picture_code",SignUtils.scramble(pictureCode));
                validateCodePresenter.requestIdentityCode(aty, headerParams, params, "https://www.shop.example/get_validate_code.php");
            } else {
                ToastUtils.showShort(aty, R.string.network_failure);
            }
        }
    }

    /**
     * Result of the existence check sent by checkAndSubmit. Status "0" releases the pending state
     * and offers registration. Status "1" sends the scrambled phone and SMS code to be checked,
     * which leads to successValidateKey. Any other status does nothing here.
     */
    @Override
    public void getNexRegister(String status) {
        registerStatus = status;
        if ("0".equals(registerStatus)) {
            progressDialog.dismiss();
            tv_verification_code.setEnabled(true);
            ViewUtil.viewEnable(tv_next_step);
            new NewDialog.Builder(this, NewDialog.ButtonMode.BOTH, NewDialog.ContentType.TEXT)
                    .setOkButtonListener(new NewDialog.DialogOKButtonListener() {
                        @Override
                        public void onOkClick() {
                            Intent intent = new Intent(NewForgetPasswordActivity.this, RegisterActivity.class);
                            intent.putExtra("phoneNum", phoneNumber);
                            startActivity(intent);
                            finish();
                        }
                    }).setOkText(getString(R.string.Dialog_yes)).setCancelText(getString(R.string.Dialog_no))
                    .setTextContent("小二发现您还没有注册哦，马上去注册").setCancleable(true).show();

        } else if ("1".equals(registerStatus)) {
            // A new presenter is created for each submit, and the progress dialog stays up until
            // its result arrives.
            ValidateKeyPresenter validateKeyPresenter = new ValidateKeyPresenter(this);
            if (DeviceInfo.isNetworkConnected(NewForgetPasswordActivity.this)) {
                tm =(TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
                mConnectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
                networkHelper = new DeviceInfo(tm, mConnectivityManager, getApplication());
                Map<String, String> params = new HashMap<>();
                Map<String, String> headerParams = new HashMap<>();
                headerParams.put("912NetWork", networkHelper.getNetworkHeader());
                params.put("user_name", SignUtils.scramble(phoneNumber));
                params.put("validate_code", SignUtils.scramble(validateCode));
                validateKeyPresenter.requestValidateKey(aty, headerParams, params, "https://www.shop.example/validate_key.php");
            } else {
                ToastUtils.showShort(aty, R.string.network_failure);
                progressDialog.dismiss();
                tv_verification_code.setEnabled(true);
                ViewUtil.viewEnable(tv_next_step);
            }
        }
    }



    /**
     * 短信验证码倒计时
     */
    class ResendTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call to {@link #start()}
         *                          until the countdown is done and {@link #onFinish()} is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public ResendTimer(long millisInFuture, long countDownInterval) {
            // Built once, as 60,000 ms in 1,000 ms steps, by getVerificationCodeRegister.
            super(millisInFuture, countDownInterval);
        }

        /**
         * When the countdown ends, the button shows the resend text again and is re-enabled with
         * the clickable background.
         */
        @Override
        public void onFinish() {
            tv_verification_code.setText("重新获取");
            tv_verification_code.setEnabled(true);
            tv_verification_code.setBackgroundResource(R.drawable.round_corner_clickable_red_background);

        }

        /**
         * Each tick keeps the button disabled and shows whole seconds left. Integer division drops
         * the remainder, so 59,400 ms shows as 59s.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            tv_verification_code.setEnabled(false);
            tv_verification_code.setBackgroundResource(R.drawable.round_corner_unclickable_red_background);
            tv_verification_code.setText("重新获取" + millisUntilFinished / 1000 + "s");
        }
    }

    /**
     * Copies each argument into the field of the same name. The first parameter is
     * thirdPartValue8, so callers must pass that value first.
     */
    public void successThirdPart(
            String thirdPartValue8,
            String thirdPartValue1,
            String thirdPartValue2,
            String thirdPartValue3,
            String thirdPartValue4,
            String thirdPartValue5,
            String thirdPartValue6,
            String thirdPartValue7
    ) {
        this.thirdPartValue8 = thirdPartValue8;
        this.thirdPartValue1 = thirdPartValue1;
        this.thirdPartValue2 = thirdPartValue2;
        this.thirdPartValue3 = thirdPartValue3;
        this.thirdPartValue4 = thirdPartValue4;
        this.thirdPartValue5 = thirdPartValue5;
        this.thirdPartValue6 = thirdPartValue6;
        this.thirdPartValue7 = thirdPartValue7;
    }


    /**
     * No-op; none of these values are used on this screen.
     */
    public void successCheckFree(String website, String weipaipvip, String jumei,
                                 String juhuasuan, String jumeiyoupin, String jingdong,
                                 String tmall, String taobao, String yangmao, String amazon, String shop4s) {

    }
    /**
     * No-op; this screen uses only the one-argument getNexRegister.
     */
    @Override
    public void getNexRegister(String status, String autoAddress, String logisticsCode, String logisticsName) {

    }

    /**
     * Cancelling the timer stops ticks from touching views after destroy, and the pending progress
     * dialog is dismissed through ViewUtil.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(countDownTimer!=null){
            countDownTimer.cancel();
        }
        ViewUtil.dismissIosProgressDialog(progressDialog);
    }
}
