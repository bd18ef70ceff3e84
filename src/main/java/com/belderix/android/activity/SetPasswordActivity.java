/*
 * Lets a user choose a new password for the account named by the intent extras user_name and
 * validate_code. Two text watchers enable the save button only while both password fields hold
 * non-blank text. A save tap makes widgetClick check the format and the match, show a progress
 * dialog and call onEnd, which posts the form through SetPasswordPresenter. On a reply with data,
 * successe stores the credentials, marks the app logged in, posts a "login" EventBus event and
 * passes the returned life-stage fields to DefaultLifeStageModle.
 */
package com.belderix.android.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.belderix.android.R;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.models.DefaultLifeStageModle;
import com.belderix.android.mvp.setpassword.presenter.SetPasswordPresenter;
import com.belderix.android.mvp.result.ResultView;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.net.SignUtils;
import com.belderix.android.netWork.beans.EventBusBean;
import com.belderix.android.pojo.LifeStageBean;
import com.belderix.android.util.EditTextWithDelete;
import com.belderix.android.util.GlobalVariableUtil;
import com.belderix.android.util.IOSProgressDialog;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.StringUtil;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.ViewUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class SetPasswordActivity extends BaseActivity implements ResultView{

    @BindView(R.id.backBtn)
    ImageView backBtn;

    @BindView(R.id.titleText)
    TextView tvTitle;

    @BindView(R.id.etwd_set_password)
    EditTextWithDelete etwd_set_password;

    @BindView(R.id.etwd_set_password_again)
    EditTextWithDelete etwd_set_password_again;

    @BindView(R.id.tv_save_new_password)
    TextView tv_save_new_password;

    /**
     * Trimmed field contents, read again on every click in widgetClick and then used by onEnd for
     * the request and by successe when storing the password.
     */
    private String password, passwordAgain;

    /**
     * Set when a submit starts and cleared when the progress dialog is cancelled.
     */
    private boolean submitting;

    private SetPasswordPresenter presenter;

    private IOSProgressDialog progressDialog;

    /**
     * Taken from the launching intent in initData and null if an extra is missing; both go through
     * SignUtils.scramble before being sent, and userName is also stored as entered after success.
     */
    private String userName,validateCode;

    private DeviceInfo deviceInfo;

    private SharedPreferencesHelper prefsHelper;


    /**
     * Fetched again on every online submit in onEnd and handed to a new DeviceInfo together with
     * the application.
     */
    public ConnectivityManager mConnectivityManager;
    public TelephonyManager tm;


    @Override
    public void setRootView() {
        setContentView(R.layout.new_activity_set_password);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        prefsHelper = new SharedPreferencesHelper(this);
        backBtn.setOnClickListener(this);
        tv_save_new_password.setOnClickListener(this);
        // The activity is handed in twice; it implements ResultView, and showMessage and successe
        // below are that interface's callbacks.
        presenter = new SetPasswordPresenter(this, this);
    }

    @Override
    public void initData() {
        super.initData();
        tvTitle.setText("设置新密码");
        userName = getIntent().getStringExtra("user_name");
        validateCode = getIntent().getStringExtra("validate_code");
        progressDialog = new IOSProgressDialog(this,0);
        // Cancelling the dialog resets submitting and passes the save button to
        // ViewUtil.viewEnable, so the user can try again after abandoning a request.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                submitting = false;
                ViewUtil.viewEnable(tv_save_new_password);
            }
        });

        // Starts disabled because both fields begin empty; from here on, the two watchers below
        // decide the button state.
        tv_save_new_password.setEnabled(false);

        // Each watcher reads its own field from the Editable and the other field directly, so
        // typing in either field re-checks the pair. Whitespace counts as empty after trim: "   "
        // keeps the button disabled. The background drawable is switched along with the enabled
        // state.
        etwd_set_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String firstPass = s.toString().trim();
                String secondPass = etwd_set_password_again.getText().toString().trim();
                if(StringUtil.isNullorEmpty(firstPass)||StringUtil.isNullorEmpty(secondPass)){
                    tv_save_new_password.setEnabled(false);
                    tv_save_new_password.setBackgroundResource(R.drawable.round_corner_unclickable_red_background);
                    return;
                }else{
                    tv_save_new_password.setEnabled(true);
                    tv_save_new_password.setBackgroundResource(R.drawable.round_corner_clickable_red_background);
                }
            }
        });

        // Same rule as the first watcher, with the roles of the two fields swapped.
        etwd_set_password_again.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String firstPass = etwd_set_password.getText().toString().trim();
                String secondPass = s.toString().trim();
                if(StringUtil.isNullorEmpty(firstPass)||StringUtil.isNullorEmpty(secondPass)){
                    tv_save_new_password.setEnabled(false);
                    tv_save_new_password.setBackgroundResource(R.drawable.round_corner_unclickable_red_background);
                    return;
                }else{
                    tv_save_new_password.setEnabled(true);
                    tv_save_new_password.setBackgroundResource(R.drawable.round_corner_clickable_red_background);
                }
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        // Read before the switch, so even a back click refreshes password and passwordAgain.
        password = etwd_set_password.getText().toString().trim();
        passwordAgain = etwd_set_password_again.getText().toString().trim();
        switch (v.getId()){
            case R.id.backBtn:
                finish();
                break;
            case R.id.tv_save_new_password:
                // After trimming, only ASCII letters and digits are allowed, 6 to 20 of them:
                // "abc123" passes, while "abc12" (five characters) and "abc_123" fail. Only the
                // first field is checked here; the second must then equal it exactly.
                if (!password.matches("^[a-zA-Z0-9]{6,20}$")) {
                    ToastUtils.showLong(this, "请正确输入密码，密码由6-20位的数字、大小写字母组成");
                    return;
                }

                if (!password.equals(passwordAgain)) {
                    ToastUtils.showLong(this, "请确认两次密码是否相同");
                    // Clearing both fields fires both watchers, which disable the save button
                    // until the user types again.
                    etwd_set_password_again.setText("");
                    etwd_set_password.setText("");
                    return;
                }

                // Outside touches must not close the dialog while the request runs; any cancel
                // goes through the listener set in initData.
                progressDialog.setCanceledOnTouchOutside(false);
                submitting = true;
                progressDialog.show();
                onEnd();
                break;
        }
    }


    private void onEnd(){
        // Offline, nothing is sent: a toast is shown, the dialog is dismissed and the save button
        // goes through ViewUtil.viewEnable so the user can retry.
        if(DeviceInfo.isNetworkConnected(SetPasswordActivity.this)){
            tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            deviceInfo = new DeviceInfo(tm,mConnectivityManager,getApplication());
            // The header carries DeviceInfo's network header. The body carries the user name and
            // code through SignUtils.scramble and both passwords through SignUtils.sign.
            Map<String,String> params = new HashMap<>();
            Map<String,String> headerParams = new HashMap<>();
            headerParams.put("912NetWork",deviceInfo.getNetworkHeader());
            params.put("user_name", SignUtils.scramble(userName));
            params.put("user_password", SignUtils.sign(password));
            params.put("user_password2", SignUtils.sign(passwordAgain));
            params.put("validate_code", SignUtils.scramble(validateCode));
            presenter.submitPassword(SetPasswordActivity.this,headerParams,params,"https://www.app.example/reset_password.php");
        }else{
            ToastUtils.showShort(SetPasswordActivity.this,R.string.network_failure);
            progressDialog.dismiss();
            ViewUtil.viewEnable(tv_save_new_password);
        }
    }

    @Override
    public void showMessage(String message) {
        // Hides the dialog and restores the save button before the toast, so the user can act on
        // the message and submit again.
        progressDialog.dismiss();
        ViewUtil.viewEnable(tv_save_new_password);
        ToastUtils.showShort(SetPasswordActivity.this,message);
    }

    @Override
    public void successe(String messge, JSONObject data) {
        // Dismissed before the null check, so a reply without data still hides the dialog.
        progressDialog.dismiss();
        if(data==null){
            return;
        }
        ViewUtil.viewEnable(tv_save_new_password);
        // The stored password goes through SignUtils.sign again from the same password field. The
        // user name is stored twice: through SignUtils.scramble and as entered.
        prefsHelper.putString(SharedPreferencesHelper.user_password, SignUtils.sign(password));
        prefsHelper.putString("user_name",SignUtils.scramble(userName));
        prefsHelper.putString("user_name_ming",userName);
        // Whatever GlobalVariableUtil.alterPwd holds, each branch marks the app logged in and
        // posts a "login" event.
        if ("alterPwd".equals(GlobalVariableUtil.alterPwd)) {
            new Intent().putExtra("person", 2);
            GlobalVariableUtil.hasLogin = true;
            EventBus.getDefault().post(new EventBusBean("login"));
        } else if("forgetPwd".equals(GlobalVariableUtil.alterPwd)){
            GlobalVariableUtil.hasLogin = true;
            EventBus.getDefault().post(new EventBusBean("login"));
        } else {
            GlobalVariableUtil.hasLogin = true;
            EventBus.getDefault().post(new EventBusBean("login"));
        }
        // optString and optInt do not throw on a missing key; they return "" and 0. A reply
        // lacking baby_gender, for example, still builds a bean with baby_gender 0.
        String life_stage = data.optString("life_stage");
        String stage_id = data.optString("stage_id");
        String menstruation_start_date = data.optString("menstruation_start_date");
        int menstruation_duration_days = data.optInt("menstruation_duration_days");
        int menstruation_circle_days = data.optInt("menstruation_circle_days");
        String due_date = data.optString("due_date");
        String pregnancy_duration = data.optString("pregnancy_duration");
        String baby_birth_duration = data.optString("baby_birth_duration");
        String baby_nick_name = data.optString("baby_nick_name");
        String baby_birthday = data.optString("baby_birthday");
        int baby_gender = data.optInt("baby_gender");
        LifeStageBean bean = new LifeStageBean();
        bean.life_stage = life_stage;
        bean.stage_id = stage_id;
        bean.menstruation_start_date = menstruation_start_date;
        bean.menstruation_duration_days = menstruation_duration_days;
        bean.menstruation_circle_days = menstruation_circle_days;
        bean.due_date = due_date;
        bean.pregnancy_duration = pregnancy_duration;
        bean.baby_birth_duration = baby_birth_duration;
        bean.baby_nick_name = baby_nick_name;
        bean.baby_birthday = baby_birthday;
        bean.baby_gender = baby_gender;

        // Runs last, after the login state and credentials have been stored.
        new DefaultLifeStageModle<>(this,bean).checkDefalutLifeStage(false);
    }

    @Override
    protected void onResume() {
        // Page start and end are reported to StatisticalTools under the same key, the class name,
        // so onPause closes what onResume opened.
        StatisticalTools.onPageStart(getComponentName().getClassName());
        super.onResume();
    }

    @Override
    protected void onPause() {
        StatisticalTools.onPageEnd(getComponentName().getClassName());
        super.onPause();
    }
}
