/*
 * Verifies a phone number by SMS code on the bind-phone layout. A get-code tap checks the number
 * and sends it encrypted to get_validate_code.php; on status "0", successGetValidateCode stores
 * profile fields when is_register is "1", keeps that value as loginFlag and starts the countdown.
 * A bind tap sends the phone and code to validate_key.php, and onBindResponse receives the status
 * and new token. When loginFlag is "1", it stores the token and credentials and queries
 * is_set.php, and onSetStatus then routes to the settings picker or MainActivity; otherwise it
 * opens PersonalInfoActivity. The back key and back button call preferencesHelper.clear() before
 * finishing.
 */
package com.belderix.android.activity;

import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belderix.android.R;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.mvp.boundphone.presenter.BoundPhonePresenter;
import com.belderix.android.mvp.boundphone.view.BoundPhoneView;
import com.belderix.android.mvp.setstatus.presenter.SetStatusPresenter;
import com.belderix.android.mvp.setstatus.view.ValidateCodeView;
import com.belderix.android.net.EncryptUtils;
import com.belderix.android.net.NetworkUtils;
import com.belderix.android.util.EditTextWithDelete;
import com.belderix.android.util.FormatUtil;
import com.belderix.android.util.GlobalVariableUtil;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.UiUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class ForgetPasswordActivity extends BaseActivity implements BoundPhoneView,ValidateCodeView {
    private TextView titleText;
    private Button backButton;
    TextView getCodeButton;
    EditTextWithDelete codeEdit;
    EditTextWithDelete phoneEdit;
    TextView bindButton;
    private SharedPreferencesHelper preferencesHelper;
    private Intent intent;
    private CodeCountDownTimer countDownTimer;
    private TextView countDownText;
    private BoundPhonePresenter codePresenter;
    private String code;//验证码
    /**
     * Read from the "login_channel" extra; it decides whether the WeChat nickname is stored.
     */
    private String loginChannel;//登录渠道
    private String phone;
    /**
     * The is_register value from the last successful code request. It stays null until then, which
     * sends onBindResponse down the PersonalInfoActivity path.
     */
    private String loginFlag;//登录标标识

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_bind_phone);
    }

    @Override
    public void initViews() {
        super.initViews();
        UiUtils.getSystemBarColor(UiUtils.SystemBarColor_1,this);
        preferencesHelper = new SharedPreferencesHelper(this);
        titleText = (TextView) findViewById(R.id.title_text);
        backButton = (Button) findViewById(R.id.back_button);
        backButton.setOnClickListener(this);
        codeEdit = (EditTextWithDelete) findViewById(R.id.code_edit);
        codeEdit.setOnClickListener(this);
        getCodeButton = (TextView) findViewById(R.id.get_code_button);
        getCodeButton.setOnClickListener(this);
        bindButton = (TextView) findViewById(R.id.bind_button);
        bindButton.setOnClickListener(this);
        countDownText = (TextView) findViewById(R.id.count_down_text);
        phoneEdit = (EditTextWithDelete) findViewById(R.id.phone_edit);
        phoneEdit.setOnClickListener(this);
        codePresenter = new BoundPhonePresenter(this);
    }

    @Override
    public void initData() {
        super.initData();
        intent = getIntent();
        titleText.setText("绑定手机");
        backButton.setVisibility(View.VISIBLE);
        loginChannel = getIntent().getStringExtra("login_channel"); //传参过来的
        bindButton.setClickable(false);
        codeEdit.addTextChangedListener(new CodeTextWatcher(this));
        phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));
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

    public void showToast(String info) {
        ToastUtils.show(ForgetPasswordActivity.this,info,100);
    }

    @Override
    public void showMsg(String msg) {
        ToastUtils.show(ForgetPasswordActivity.this, msg, 100);
    }

    // get_validate_code.php answered: is_register "1" plays the old login flag
    @Override
    public void successGetValidateCode(String status, String isRegister, String isSet, String nickName, String imageUrl,
                                       String weixinNickName, String totalScore, String newMessageAmount,
                                       String hasPassword, String message) {
        // Any status other than "0" only shows the server message: loginFlag stays unchanged and
        // no countdown starts.
        if (!"0".equals(status)) {
            showMsg(message);
            return;
        }
        onValidateCodeSent(isRegister, message, nickName, imageUrl, weixinNickName, isSet, newMessageAmount);
    }

    // validate_key.php answered: status and the new token
    @Override
    public void successCheckValidateCode(JSONObject result) {
        if (result == null) {
            showMsg("小二刚才走神了，您再试试");
            return;
        }
        // optString returns "" for a missing key, so a reply without a status falls through to the
        // wrong-code message.
        onBindResponse(result.optString("status"), result.optString("new_token"));
    }

    private void onValidateCodeSent(String flag, String info, String nick_name, String image_url,String weixin_nick_name, String more, String new_message_amounts) {
        loginFlag = flag;
        if ("1".equals(flag))
        {
            preferencesHelper.putString("nick_name",nick_name);//设置昵称
            preferencesHelper.putString("image_url",image_url);//设置头像
            preferencesHelper.putString(SharedPreferencesHelper.new_message_amount,new_message_amounts);
            // A missing extra also counts as not "0", so the WeChat nickname is then stored.
            if(!"0".equals(loginChannel))
            {
                preferencesHelper.putString("weixin_nick_name",weixin_nick_name);
            }
        }
        // The timer is created on the first sent code only and restarted on each later one.
        if (countDownTimer == null)
        {
            countDownTimer = new CodeCountDownTimer(this, 60000L,1000L);
        }
        countDownTimer.start();
        countDownText.setVisibility(View.VISIBLE);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key returns false; only the back key clears preferences and finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            preferencesHelper.clear();
            finish();
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticalTools.fragmentOnPause("BindPhoneActivity");
        StatisticalTools.onPause(this, "bindPhone");

    }

    @Override
    protected void onResume()
    {
        super.onResume();
        StatisticalTools.fragmentOnResume("BindPhoneActivity");
        StatisticalTools.onResume(this, "bindPhone");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it does not keep ticking after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    //根据返回的个性化设置标记跳转（0是没有，1是有）
    @Override
    public void onSetStatus(String setFlag) {
        // "0" opens the personalised-settings picker and "1" opens MainActivity, each finishing
        // this screen; any other value leaves the user here.
        if ("0".equals(setFlag)) {
            preferencesHelper.putString("is_set", setFlag);
            startActivity(new Intent().setClass(UiUtils.getContext(), PersonalizedSettingsPickViewActivity.class));
            finish();
        } else if ("1".equals(setFlag)) {
            preferencesHelper.putString("is_set", setFlag);
            startActivity(new Intent().setClass(UiUtils.getContext(), MainActivity.class));
            finish();
        }
    }

    @Override
    public void checkSetStatus() {
        //查询用户是否进行个性化设置（flag，是否个性化设置 0是没有，1是有）
        String setFlag = preferencesHelper.getString("is_set");//获取个性化设置标记
        // Applies the same routing as onSetStatus but reads the is_set value already stored in
        // preferences.
        if ("0".equals(setFlag)) {
            preferencesHelper.putString("is_set", setFlag);
            startActivity(new Intent().setClass(UiUtils.getContext(), PersonalizedSettingsPickViewActivity.class));
            finish();
        } else if ("1".equals(setFlag)) {
            preferencesHelper.putString("is_set", setFlag);
            startActivity(new Intent().setClass(UiUtils.getContext(), MainActivity.class));
            finish();
        }
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        // Both fields are read fresh on every click, including the back button, and reused by
        // onBindResponse afterwards.
        code = codeEdit.getText().toString();//获取验证码
        phone = phoneEdit.getText().toString();
        Map<String, String> headerMap = null;
        Map<String, String> paramsMap = null;
        switch (v.getId()){
            case R.id.get_code_button:  //获取验证码
                if(phone.trim().length()==0){//手机号空
                    ToastUtils.show(ForgetPasswordActivity.this,R.string.phone_null,1000);
                    return;
                }
                // Only the trimmed number is checked, although the untrimmed text is what gets
                // signed and encrypted.
                if(FormatUtil.isMobileNO(phone.trim())){//验证手机格式
                    //发送验证码
                    if(NetworkUtils.isNetworkAvailable(this)){
                        headerMap = new HashMap<>();
                        paramsMap = new HashMap<>();
                        String sign = UiUtils.getNetService().getNetSign(phone,"");//加密后的签名
                        headerMap.put("912NetWork", sign);
                        paramsMap.put("user_name",EncryptUtils.encrypt(phone));//加密后的用户名
                        paramsMap.put("type","3");
                        codePresenter.requestValidateCode(this, headerMap, paramsMap, "https://www.service.example/get_validate_code.php");
                    }else
                    {
                        ToastUtils.show(ForgetPasswordActivity.this,R.string.no_net,100);
                    }
                } else {
                    ToastUtils.show(ForgetPasswordActivity.this,R.string.input_phone_number_error,100);
                }
                break;
            case R.id.bind_button:
                // The checks run in order: empty phone, bad format, then empty code. A format
                // failure shows its toast and falls to break without a request.
                if(phone.trim().length()==0){//手机号空
                    ToastUtils.show(this,R.string.phone_null,100);
                    return;
                }else if(!FormatUtil.isMobileNO(phone.trim()))
                {
                    ToastUtils.show(ForgetPasswordActivity.this, "请填写正确格式的手机号",100);
                }
                else if(code.trim().equals("")){
                    ToastUtils.show(this,"请输入验证码",100);
                    return;
                }else {
                    //绑定手机号
                    if(NetworkUtils.isNetworkAvailable(this)){
                        headerMap = new HashMap<>();
                        paramsMap = new HashMap<>();
                        String sign = UiUtils.getNetService().getNetSign(phone,"");
                        headerMap.put("912NetWork", sign);
                        paramsMap.put("user_name",EncryptUtils.encrypt(phone));
                        paramsMap.put("validate_code", EncryptUtils.encrypt(code));//加密验证码
                        codePresenter.checkValidateCode(this, headerMap, paramsMap, "https://www.service.example/validate_key.php");
                        Log.e("mapHeader",UiUtils.getNetService().getNetworkHeader());
                    }else
                    {
                        ToastUtils.show(this,R.string.no_net,100);
                    }
                }
                break;
            case R.id.back_button:
                preferencesHelper.clear();
                finish();
                break;
        }
    }

    private void onBindResponse(final String state, String content) {
        // Only "0" counts as success; the server's other status codes are handled below.
        if(state.equals("0")){
            ToastUtils.showCenter(ForgetPasswordActivity.this,"绑定成功",100);
            if ("1".equals(loginFlag))
            {
                //是否个性化设置
                preferencesHelper.putString("token",content);//设置token
                preferencesHelper.putString("user_name", EncryptUtils.encrypt(phone));//加密后的username
                preferencesHelper.putString("user_name_ming",phone);//设置用户名
                // The plain phone number and code are kept alongside the encrypted user name.
                preferencesHelper.putString("user_password_ming",code);
                SetStatusPresenter setStatusPresenter = new SetStatusPresenter(this);
                if(NetworkUtils.isNetworkAvailable(this)){
                    Map<String, String> headerMap = new HashMap<>();
                    Map<String, String> paramsMap = new HashMap<>();
                    String sign = UiUtils.getNetService().getNetworkHeader();
                    headerMap.put("912NetWork", sign);
                    paramsMap.put("token",preferencesHelper.getString("token"));
                    setStatusPresenter.request(this, headerMap, paramsMap, "https://www.service.example/is_set.php");
                }else
                {
                    ToastUtils.show(ForgetPasswordActivity.this,R.string.no_net,100);
                }
            }else
            {
                String nick_name = preferencesHelper.getString("nick_name");
                // Re-reads the code field and stores it encrypted under "validate_code" for the
                // next screen.
                preferencesHelper.putString("validate_code",EncryptUtils.encrypt(codeEdit.getText().toString()));
                Intent intent =new Intent();
                intent.putExtra("user_name",phone);
                intent.putExtra("nick_name",nick_name);
                startActivity(intent.setClass(this,PersonalInfoActivity.class));
                GlobalVariableUtil.bangding = "buangdingnick";
            }
        }
        else if(state.equals("-7")||state.equals("-6")) {
            // Both "-7" and "-6" show the too-many-attempts message; every other status, including
            // an empty one, is treated as a wrong code.
            ToastUtils.show(ForgetPasswordActivity.this,"今儿已经整了太多次，我都快被玩坏了，明天再试吧",100);
        }else {
            ToastUtils.show(ForgetPasswordActivity.this,"验证码有误，请重新输入或重新申请",100);
        }
    }
}
