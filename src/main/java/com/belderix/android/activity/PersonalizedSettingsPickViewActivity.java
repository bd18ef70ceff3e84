/*
 * Shows a form where the user picks a due date, age, height and weight, then sends them to the
 * server and moves on to PersonalizedSettingsFlowTagActivity. initData sets up the pickers and
 * asks the server for the saved basic info. The reply either fills the fields from the server
 * (onEnd) or restores them from SharedPreferences, and it also sets the date picker's range. Each
 * picker callback stores its value in a string field, saves the fields with saveLocalValues and
 * refreshes the next button. Tapping next may first request a score award and then always goes
 * through submitBasicInfo; its success stores the due date and starts the next screen.
 */
package com.belderix.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.a_2;
import com.bigkoo.pickerview.b_2;
import com.belderix.android.R;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.mvp.ABean.PersonalizedSettingsBean;
import com.belderix.android.mvp.addscore.presenter.AddScorePresenter;
import com.belderix.android.mvp.addscore.view.AddScoreView;
import com.belderix.android.mvp.personalsettings.presenter.PersonalSettingsPresenter;
import com.belderix.android.mvp.personalsettings.view.PersonalSettingsView;
import com.belderix.android.mvp.personalsettingsset.presenter.PersonalSettingsSetPresenter;
import com.belderix.android.mvp.personalsettingsset.view.PersonalSettingsSetView;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.net.DocApplication;
import com.belderix.android.pojo.LifeStageBean;
import com.belderix.android.util.Data_U;
import com.belderix.android.util.DefaultLifeStageSharedpreferenceUtil;
import com.belderix.android.util.LogUtils;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.StringUtil;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.UiUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个性化设置：预产期、年龄、身高、体重选择
 */

public class PersonalizedSettingsPickViewActivity extends BaseActivity implements View.OnClickListener,
        PersonalSettingsView, PersonalSettingsSetView,AddScoreView{
    /**
     * Created in requestBasicInfo before the network check, so the back button and back key can
     * call cancelRequests even when no request was sent.
     */
    private PersonalSettingsPresenter basicInfoPresenter;
    @BindView(R.id.rl_expectedzDataName)
    RelativeLayout rlExpectedData;//预产期
    @BindView(R.id.rl_ageName)
    RelativeLayout rlAgeName;  //年龄
    @BindView(R.id.rl_heightName)
    RelativeLayout rlHeight; //身高
    @BindView(R.id.rl_weightName)
    RelativeLayout weightName; //体重
    @BindView(R.id.rl_occupationName)
    RelativeLayout rlOccupationName; // 职业
    @BindView(R.id.tv_occupationContent)
    TextView tv_occupationContent;

    @BindView(R.id.tv_expectedDataContent)
    TextView tvExpectedData;
    @BindView(R.id.tv_ageContent)
    TextView tvAgeContent;
    @BindView(R.id.tv_heightContent)
    TextView tvHeightContent;
    @BindView(R.id.tv_weightContent)
    TextView tvWeightContent;
    /**
     * 预产期，年龄，身高，体重，职业滚轮
     */

    private TimePickerView datePicker;
    /**
     * Each is built in initData and gets its own fixed string list and selection callback in
     * initAgePicker, initHeightPicker or initWeightPicker.
     */
    private a_2 agePicker, heightPicker, weightPicker;
    private b_2 occupationPicker;
    /**
     * 用本地变量 记录选择的数值
     */
    private String expectedDate, lastPeriod, pregnancyWeeks, age, height, weight,mainFinishedAmount;
    /**
     * Set in the date callback from Data_U.dataOneTwo of the device time and parsed as an int, to
     * compare with the picked date.
     */
    private String currentTime;
    //当前时间戳
    private String currentTimestamp;
    /**
     * The picked due date's dataOneTwo value minus 24,105,600 s (279 days); it is the source of
     * both lastPeriod and pregnancyWeeks.
     */
    private int dateOffset;
    //是否已设置
    private String isSet;
    /**
     * Holds the keys this screen reads and writes. "expectedzDataTimeSP" is the due date that gets
     * submitted, while "expectedzDataTime", "lastPeriodTime", "prefnancyTx", "ageTx", "heightTx"
     * and "weightTx" are the values restoreLocalValues reads back.
     */
    private SharedPreferencesHelper sharedPrefs;

    //个性化设置页面下一步
    @BindView(R.id.personalized_setting_next_tv)
    TextView personalized_setting_next_tv;
    /**
     * Stays null until successGetBasic gets a non-null result. While it is null, onNextClicked
     * does nothing and the server timestamp cannot be used. It is passed on to the next activity.
     */
    private PersonalizedSettingsBean basicInfo;
    private PersonalSettingsSetPresenter submitPresenter;
    private TextView titleText;
    private Button backButton;
    private AddScorePresenter addScorePresenter;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_personalized_setting_pick);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        //sharePreferences实例化对象
        sharedPrefs = new SharedPreferencesHelper(this);
        // Read once here and used only in the log line of refreshNextButton.
        isSet = sharedPrefs.getString("is_set");
        //引入title
        titleText = (TextView) findViewById(R.id.titleText);
        backButton = (Button) findViewById(R.id.backBtn);
        backButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        titleText.setText("个性化设置");
        backButton.setVisibility(View.VISIBLE);
        /**
         * 预产期，年龄，身高，体重，职业点击
         */
        rlExpectedData.setOnClickListener(this);
        rlAgeName.setOnClickListener(this);
        rlHeight.setOnClickListener(this);
        weightName.setOnClickListener(this);
        rlOccupationName.setOnClickListener(this);
        /**
         * 个性化设置下一步
         */
        personalized_setting_next_tv.setOnClickListener(this);


        // Its range, default and selection callback are set later by initPickerRanges, which can
        // run more than once and replaces the callback each time.
        datePicker = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);

        //滚动条实例化
        agePicker = new a_2<String>(this);
        heightPicker = new a_2<String>(this);
        weightPicker = new a_2<String>(this);
        occupationPicker = new b_2<String>(this);
        /**
         * 调用接口
         */
        requestBasicInfo();
        // Offline, requestBasicInfo only shows a toast and no reply will come, so the date range
        // is built here from the device clock. Online, it is built when successGetBasic,
        // showMessageGetBasic or failError runs.
        if (!DeviceInfo.isNetworkConnected(this)) {

            initPickerRanges(0);
        }
        // These lists do not depend on the server, so they are filled whatever the network state.
        initAgePicker();
        initHeightPicker();
        initWeightPicker();

    }


    /**
     * 点击请选择的类型
     *
     * @param view
     */
    @Override
    public void widgetClick(View view) {
        super.widgetClick(view);

        switch (view.getId()) {
            case R.id.backBtn:
                // Cancels a basic-info request that may still be pending before the screen closes,
                // so its reply does not reach a finished activity.
                basicInfoPresenter.cancelRequests();
                finish();
                break;
            case R.id.rl_expectedzDataName:
                //预产期
                datePicker.d();
                break;
            case R.id.rl_ageName:
                //年龄
                agePicker.d();
                break;
            case R.id.rl_heightName:
                //身高
                heightPicker.d();
                break;
            case R.id.rl_weightName:
                //体重
                weightPicker.d();
                break;
            case R.id.rl_occupationName:
                //职业
                occupationPicker.d();

                break;
            case R.id.personalized_setting_next_tv:
                // A tap that UiUtils.isFast500Click reports as too quick is dropped, which keeps a
                // double tap from starting two submit or score requests.
                if (UiUtils.isFast500Click()) {
                    return;
                }
                onNextClicked();
                break;

        }
    }

    private void onNextClicked() {
        // Requires a due date that is neither empty nor "-1", and age, height and weight other
        // than "-1". If basicInfo has not arrived yet, the click does nothing and shows no message.
        if (!TextUtils.isEmpty(expectedDate) && !"-1".equals(expectedDate) && !"-1".equals(age) &&
                !"-1".equals(height) && !"-1".equals(weight)) {
            if(null != basicInfo) {
                String finishedAmount = basicInfo.getMain_finished_amount();
                // "2" is written only by successAddScore. Once a score award has succeeded, later
                // taps skip the award and submit at once, whatever the server's count says.
                String number = sharedPrefs.getNullString("main_finished_amount");
                if ("2".equals(number)) {
                    submitBasicInfo();
                }else {
                    // For example, a server count of "0" or "1" sends the score request first, and
                    // submitting waits for successAddScore. Any other value, such as "2" or null,
                    // submits directly.
                    if ("0".equals(finishedAmount) || "1".equals(finishedAmount) ){
                        addScorePresenter = new AddScorePresenter(this);
                        // Offline, only a toast is shown; neither the award nor the submit is
                        // sent.
                        if (DeviceInfo.isNetworkConnected(this)) {
                            Map<String, String> params1 = new HashMap<>();
                            Map<String, String> params = new HashMap<>();
                            // 公共参数
                            params1.put("912NetWork", UiUtils.getNetService().getNetworkHeader());
                            params.put("token", sharedPrefs.getString("token"));
                            //个性化设置 9  完善资料 10
                            params.put("id","9,10");
                            // The log gets a copy without the token, and params itself still
                            // carries the token to the request.
                            Map<String, String> logParams = new HashMap<>(params);
                            logParams.remove("token");
                            LogUtils.e("=====================个性化/完善资料9/10-map:" + logParams);
                            // The reply comes back through successAddScore or showAddScoreMsg.
                            addScorePresenter.addScore(this, params1, params, "https://www.service.example/add_score.php");
                        } else {
                            ToastUtils.showShort(PersonalizedSettingsPickViewActivity.this, R.string.network_failure);
                        }
                    }else {
                        submitBasicInfo();
                    }
                }

            }

        }else {
            ToastUtils.showToast(this,"请填写完，您才能到下一步");
        }
    }

    /**
     * 显示加分
     * @param msg
     */
    @Override
    public void showAddScoreMsg(String msg) {
        // Only shows the message. Nothing on this path calls submitBasicInfo, so the settings are
        // not sent after this reply.
        ToastUtils.showToast(this, msg);
    }

    /**
     * 加分成功
     * @param jsonObject
     */
    @Override
    public void successAddScore(JSONObject jsonObject) {
        // The score values are stored before status is read. If a key is missing, the
        // JSONException skips the remaining reads, but the "2" mark and the submit after the catch
        // still run.
        try {
            String total_score = jsonObject.getString("total_score");
            String today_score = jsonObject.getString("today_score");
            sharedPrefs.putString("today_score",today_score);
            sharedPrefs.putString("total_score",total_score);

            String s = jsonObject.getString("status");
            if (!StringUtil.isNullorEmpty(s)){
                // For example, status "-30" or "-45" shows the server message, while "-29" or "1"
                // shows nothing.
                if (Integer.valueOf(s) <= -30){
                    String message = jsonObject.getString("message");
                    if (!StringUtil.isNullorEmpty(message)){
                        ToastUtils.show(getApplicationContext(),message, Toast.LENGTH_SHORT);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Written after the try block so that the next tap on next skips the award even if parsing
        // failed.
        sharedPrefs.putString("main_finished_amount","2");
        submitBasicInfo();
    }

    /**
     * 提交个性化设置：预产期、孕周、最近一次例假、年龄、身高、体重
     */

    private void submitBasicInfo() {
        // A new presenter is made on every submit; its reply comes back through success() or
        // fail().
        submitPresenter = new PersonalSettingsSetPresenter(this);
        if (DeviceInfo.isNetworkConnected(this)) {
            // The progress dialog shown here is dismissed in both success() and fail().
            showProcessDialog();
            Map<String, String> params = new HashMap<>();
            Map<String, String> params1 = new HashMap<>();
            // 公共参数
            params1.put("912NetWork", UiUtils.getNetService().getNetworkHeader());
            // The due date sent is the one under "expectedzDataTimeSP", which onEnd and accepted
            // picks write, not the expectedDate field, so a refused pick does not change what is
            // submitted.
            params.put("token", sharedPrefs.getString("token"));
            //预产期
            params.put("due_date", sharedPrefs.getString("expectedzDataTimeSP"));
            //怀孕周数
            params.put("pregnancy_weeks", pregnancyWeeks);
            //最近一次例假时间
            params.put("last_menstruation", lastPeriod);
            //年龄
            params.put("age", age);
            //身高
            params.put("height", height);
            //体重
            params.put("weight", weight);
            //用户状态，默认为0
            params.put("user_state", "0");
            //用户工作量
            params.put("work_load", "0");
            Map<String, String> logParams = new HashMap<>(params);
            logParams.remove("token");
            LogUtils.e("============================个性化设置1提交的map:" + logParams);
            // Sends the request built above; the outcome arrives in success() or fail().
            submitPresenter.submitSettings(this, params1, params, "https://www.service.example/set_basic_info.php");

        } else {
            ToastUtils.showToast(PersonalizedSettingsPickViewActivity.this, R.string.network_failure);
        }
    }

    /**
     * Runs after the submit succeeds. It creates a new LifeStageBean if none is stored, copies
     * only the due date into it and saves it back.
     */
    @Override
    public void success() {
        //更新本地存入的用户生命周期
        DefaultLifeStageSharedpreferenceUtil mLifeStageUtil = new DefaultLifeStageSharedpreferenceUtil(this);
        LifeStageBean lifeStageBean = mLifeStageUtil.getFromSp();
        if (null == lifeStageBean){
            lifeStageBean = new LifeStageBean();
        }
        lifeStageBean.due_date = sharedPrefs.getString("expectedzDataTimeSP");
        mLifeStageUtil.saveToSp(lifeStageBean);

        // basicInfo travels under "PerSettingsBeanData". This activity is not finished, so going
        // back from the next screen returns here.
        Intent intent = new Intent();
        intent.setClass(PersonalizedSettingsPickViewActivity.this, PersonalizedSettingsFlowTagActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("PerSettingsBeanData", basicInfo);
        intent.putExtras(bundle);
        // Closes the dialog opened in submitBasicInfo before the next screen starts.
        dismissProcessDialog();
        startActivity(intent);

    }

    /**
     * @param msg
     */
    @Override
    public void fail(String msg) {
        // Closes the dialog from submitBasicInfo and shows the server's message; the user stays on
        // this screen with the values unchanged.
        dismissProcessDialog();
        ToastUtils.showToast(this, msg);
    }

    /**
     * The boolean passed to DocApplication chooses between showing (true) and dismissing (false)
     * the shared progress dialog.
     */
    private void showProcessDialog() {
        DocApplication.getApp().showOrDismissProcessDialog(this, true);
    }

    private void dismissProcessDialog() {
        DocApplication.getApp().showOrDismissProcessDialog(this, false);
    }

    private void requestBasicInfo() {
        basicInfoPresenter = new PersonalSettingsPresenter(this);
        if (DeviceInfo.isNetworkConnected(this)) {
            Map<String, String> params1 = new HashMap<>();
            Map<String, String> params = new HashMap<>();
            // 公共参数
            params1.put("912NetWork", UiUtils.getNetService().getNetworkHeader());
            params.put("token", sharedPrefs.getString("token"));

            // The reply comes back through successGetBasic, showMessageGetBasic or failError, and
            // each of them sets up the date range.
            basicInfoPresenter.loadPersonalizedSettings(PersonalizedSettingsPickViewActivity.this, params1, params, "https://www.service.example/get_basic_info.php");
        } else {
            ToastUtils.showToast(PersonalizedSettingsPickViewActivity.this, R.string.network_failure);
        }
    }


    /**
     * 得到获取基础信息
     */
    @Override
    public void successGetBasic(PersonalizedSettingsBean results) {
        // With a result, the range comes from the server timestamp (mode 0) and the fields from
        // the server. With null, the fields come from SharedPreferences and the range from the
        // device clock (mode 1).
        basicInfo = results;
        //basic不空
        if (basicInfo != null) {
            // Must run after basicInfo is assigned, because mode 0 reads
            // basicInfo.getCurrent_timestamp.
            initPickerRanges(0);
            onEnd();
        } else {
            restoreLocalValues();
            initPickerRanges(1);
        }

    }


    @Override
    public void showMessageGetBasic(String msg) {
        // basicInfo is still null here unless an earlier reply set it. In that case, with the
        // network up, mode 0 only sets the picker flags and callback and no range.
        initPickerRanges(0);
        ToastUtils.showToast(PersonalizedSettingsPickViewActivity.this, msg);

    }


    @Override
    public void failError(VolleyError error) {
        // No server time is available, so mode 1 builds the date range from the device clock.
        initPickerRanges(1);
        ToastUtils.showToast(PersonalizedSettingsPickViewActivity.this, getString(R.string.network_failure) + error.toString());

    }

    /**
     * Copies the server values into the fields, stores the due date under "expectedzDataTimeSP",
     * saves all values locally, then shows each value or the placeholder and sets the next button.
     */
    private void onEnd() {
        //预产期
        expectedDate = basicInfo.getDue_date();
        sharedPrefs.putString("expectedzDataTimeSP",expectedDate);
        LogUtils.e("======================后台expectedzDataTime:" + expectedDate);
        //最近一次例假时间
        lastPeriod = basicInfo.getLast_menstruation();
        LogUtils.e("======================后台lastPeriodTime:" + lastPeriod);
        //怀孕周数
        pregnancyWeeks = basicInfo.getPregnancy_weeks();
        LogUtils.e("======================后台prefnancyTx:" + pregnancyWeeks);

        //年龄
        age = basicInfo.getAge();
        LogUtils.e("======================ageTx:" + age);
        //身高
        height = basicInfo.getHeight();
        LogUtils.e("======================heightTx:" + height);

        //体重
        weight = basicInfo.getWeight();
        LogUtils.e("======================weightTx:" + weight);

        mainFinishedAmount = basicInfo.getMain_finished_amount();
        LogUtils.e("======================main_finished_amount:" + mainFinishedAmount);
        // saveLocalValues skips null fields, so a null value from the server leaves the earlier
        // stored value in place.
        saveLocalValues();
        // An empty value or "-1" shows "请选择" in gray; anything else is shown in red with its unit,
        // for example age "28" becomes "28岁" and height "165" becomes "165cm".
        if (TextUtils.isEmpty(expectedDate) || "-1".equals(expectedDate)) {
            tvExpectedData.setText("请选择");
            tvExpectedData.setTextColor(getResources().getColor(R.color.black_999999));
        } else {
            tvExpectedData.setText(expectedDate);
            tvExpectedData.setTextColor(getResources().getColor(R.color.red_FF3063));
        }

        if (TextUtils.isEmpty(age) || "-1".equals(age)) {
            tvAgeContent.setText("请选择");
            tvAgeContent.setTextColor(getResources().getColor(R.color.black_999999));
        } else {
            tvAgeContent.setText(age + "岁");
            tvAgeContent.setTextColor(getResources().getColor(R.color.red_FF3063));
        }

        if (TextUtils.isEmpty(height) || "-1".equals(height)) {
            tvHeightContent.setText("请选择");
            tvHeightContent.setTextColor(getResources().getColor(R.color.black_999999));
        } else {
            tvHeightContent.setText(height + "cm");
            tvHeightContent.setTextColor(getResources().getColor(R.color.red_FF3063));

        }


        if (TextUtils.isEmpty(weight) || "-1".equals(weight)) {
            tvWeightContent.setText("请选择");
            tvWeightContent.setTextColor(getResources().getColor(R.color.black_999999));
        } else {
            tvWeightContent.setText(weight + "kg");
            tvWeightContent.setTextColor(getResources().getColor(R.color.red_FF3063));
        }

        //判断如果有一个没选中时，按钮变灰
        LogUtils.e("====main_finished_amount:" + mainFinishedAmount + "=====expectedzDataTime:" + expectedDate + "====lastPeriodTime:" + lastPeriod + "====prefnancyTx：" + pregnancyWeeks + "===ageTx:" + age +
                "===heightTx:" + height + "===weightTx:" + weight);
        // With a server count of "0" or "1", the button is enabled only when all four values are
        // set. With any other count it is enabled at once, though onNextClicked still rejects
        // missing values with a toast.
        if("0".equals(mainFinishedAmount) || "1".equals(mainFinishedAmount) ){
            if (expectedDate == null || "".equals(expectedDate) || age == null || "-1".equals(age) || height == null || "-1".equals(height) ||
                    weight == null || "-1".equals(weight)) {
                personalized_setting_next_tv.setClickable(false);
                personalized_setting_next_tv.setTextColor(getResources().getColor(R.color.gry_C0C0C0));
                personalized_setting_next_tv.setBackgroundResource(R.drawable.personalized_setting_next_color_gry);
            } else {
                personalized_setting_next_tv.setClickable(true);
                personalized_setting_next_tv.setBackgroundResource(R.drawable.personalized_setting_next_tv);
                personalized_setting_next_tv.setTextColor(getResources().getColor(R.color.red_FF3063));
            }
        }else{
            personalized_setting_next_tv.setClickable(true);
            personalized_setting_next_tv.setBackgroundResource(R.drawable.personalized_setting_next_tv);
            personalized_setting_next_tv.setTextColor(getResources().getColor(R.color.red_FF3063));
        }

    }

    /**
     * 从本地取出用户所选择的数值(SharedPreferences)
     */
    private void restoreLocalValues() {
        /**
         * 从share中读取
         */
        expectedDate = sharedPrefs.getOneString("expectedzDataTime");
        //最近一次例假时间
        lastPeriod = sharedPrefs.getOneString("lastPeriodTime");
        //怀孕周数
        pregnancyWeeks = sharedPrefs.getOneString("prefnancyTx");
        // These read back the keys that saveLocalValues writes. The text color is left unchanged
        // here, unlike in onEnd.
        age = sharedPrefs.getOneString("ageTx");
        height = sharedPrefs.getOneString("heightTx");
        weight = sharedPrefs.getOneString("weightTx");

        // Only "-1" shows the placeholder. Any other stored value is shown as it is with its unit
        // added.
        if (!"-1".equals(expectedDate)) {
            tvExpectedData.setText(expectedDate);
        } else {
            tvExpectedData.setText("请选择");
        }
        if (!"-1".equals(age)) {
            tvAgeContent.setText(age + "岁");
        } else {
            tvAgeContent.setText("请选择");
        }
        if (!"-1".equals(height)) {
            tvHeightContent.setText(height + "cm");
        } else {
            tvHeightContent.setText("请选择");
        }
        if (!"-1".equals(weight)) {
            tvWeightContent.setText(weight + "kg");
        } else {
            tvWeightContent.setText("请选择");
        }

    }

    /**
     * network 1 uses the device clock and network 0 uses the server's current_timestamp from
     * basicInfo; when offline, the device clock is used in both cases. The flags and selection
     * callback at the end are set on every call.
     */
    private void initPickerRanges(int network) {
        /**
         * 调取后台数据（current_timestamp）
         * 当前时间
         */
        if (DeviceInfo.isNetworkConnected(this)) {
            if (1 == network) {
                //预产期的时间范围选择
                String time = new Data_U().dataOne(Data_U.getCurrentTimeThree());
                int t = Integer.parseInt(time);
                int currentData = Integer.parseInt(Data_U.timesOneThree(time));//当前时间
                LogUtils.e("=====================currentData:=" + currentData);
                // For example, with t = 1,000,000 the bounds come from 1,000,000 and 25,192,000,
                // and the default from 1,086,400.
                int ExpectedData = Integer.parseInt(Data_U.timesOneThree(String.valueOf(t + 24192000)));//预产期最晚可选280天后
                LogUtils.e("=====================ExpectedData:=" + ExpectedData);
                datePicker.a(currentData, ExpectedData);
                String defaultValue = Data_U.timesOne(String.valueOf(t + 86400));//当前时间加上1天的时间
                LogUtils.e("=====================defaultValueCurrent:=" + defaultValue);
                datePicker.a(defaultValue);
            }else {
                // In mode 0 with no server data yet, the range is skipped and only the code after
                // this branch runs.
                if (null != this.basicInfo) {
                    currentTimestamp = basicInfo.getCurrent_timestamp();
                    // Integer.parseInt throws NumberFormatException if the server sends a
                    // timestamp that is not an integer.
                    int tCurrent = Integer.parseInt(currentTimestamp);
                    //预产期的时间范围选择
                    int currentDataCurrent = Integer.parseInt(Data_U.timesOneThree(currentTimestamp));//当前时间
                    LogUtils.e("=====================currentData:=" + currentDataCurrent);
                    int ExpectedDataCurrent = Integer.parseInt(Data_U.timesOneThree(String.valueOf(tCurrent + 24192000)));//预产期最晚可选280天后
                    LogUtils.e("=====================ExpectedData:=" + ExpectedDataCurrent);
                    datePicker.a(currentDataCurrent, ExpectedDataCurrent);
                    String defaultValueCurrent = Data_U.timesOne(String.valueOf(tCurrent + 86400));//当前时间加上1天的时间
                    LogUtils.e("=====================defaultValueCurrent:=" + defaultValueCurrent);
                    datePicker.a(defaultValueCurrent);
                }
            }
        }else {
            //预产期的时间范围选择
            String time = new Data_U().dataOne(Data_U.getCurrentTimeThree());
            int t = Integer.parseInt(time);
            int currentData = Integer.parseInt(Data_U.timesOneThree(time));//当前时间
            LogUtils.e("=====================currentData:=" + currentData);
            int ExpectedData = Integer.parseInt(Data_U.timesOneThree(String.valueOf(t + 24192000)));//预产期最晚可选280天后
            LogUtils.e("=====================ExpectedData:=" + ExpectedData);
            datePicker.a(currentData, ExpectedData);
            String defaultValue = Data_U.timesOne(String.valueOf(t + 86400));//当前时间加上1天的时间
            LogUtils.e("=====================defaultValueCurrent:=" + defaultValue);
            datePicker.a(defaultValue);
        }

        //年月日选择预产期
        datePicker.a(false);
        datePicker.b(true);
        // Runs when a date is picked. It formats the date, checks it against the device clock, and
        // on success derives the last period date and the pregnancy week.
        datePicker.a(new TimePickerView.a() {
            @Override
            public void a(Date date) {
                // Set before the range check, so a refused date remains in expectedDate for later
                // saveLocalValues and refreshNextButton calls.
                expectedDate = getTime(date);
                Data_U data_u = new Data_U();
                String current_timestamp_service = data_u.getCurrentTimeTwo();
                LogUtils.e("=============currentTime:" + current_timestamp_service);
                // The check always uses the device clock, even when the range shown came from the
                // server timestamp.
                currentTime = data_u.dataOneTwo(current_timestamp_service);
                String timesiMax = data_u.dataOneTwo(expectedDate);
                int iX = Integer.parseInt(currentTime);
                int iY = Integer.parseInt(timesiMax);
                LogUtils.e("===============iX:" + iX + "===============current_timestampService:--------------------" + "iY:" + iY);
                // The date is accepted only if it falls between now and now + 24,192,000 s (280
                // days), the same range the picker offers above. A refused date
                // still updates expectedDate, but it is not shown, saved or used for the derived
                // values.
                if (iY < iX) {
                    // The picked date is earlier than now.
                    ToastUtils.showShort(PersonalizedSettingsPickViewActivity.this, "请在今天至未来280天以内的时间范围里选择预产期");
                } else if (iY > iX + 24192000) {
                    // The picked date is more than 280 days after now.
                    ToastUtils.showShort(PersonalizedSettingsPickViewActivity.this, "请在今天至未来280天以内的时间范围里选择预产期");
                } else {
                    tvExpectedData.setText(expectedDate);
                    //保存预产期
                    sharedPrefs.putString("expectedzDataTimeSP", expectedDate);
                    tvExpectedData.setTextColor(getResources().getColor(R.color.red_FF3063));
                    //选择预产期再推算孕周和最近一次例假
                    if (expectedDate != null) {
                        //推算出最近一次例假
                        Data_U dataU = new Data_U();
                        String expectedDatetime = dataU.dataOneTwo(expectedDate);
                        int expectedDatetimeInt = Integer.parseInt(expectedDatetime);
                        //预产期减去24105600秒（279天）
                        dateOffset = expectedDatetimeInt - 24105600;
                        String str = Integer.toString(Math.abs(dateOffset));
                        lastPeriod = dataU.timesOneTwo(str);
                        //最近一次例假-服务器最新时间戳
                        if (DeviceInfo.isNetworkConnected(PersonalizedSettingsPickViewActivity.this)) {
                            // Online but with no server data, pregnancyWeeks keeps its previous
                            // value.
                            if (basicInfo != null) {
                                int currentCurrent = Integer.parseInt(basicInfo.getCurrent_timestamp());
                                //1 周-604800秒
                                //计算孕周
                                int weeks = Math.abs(dateOffset - currentCurrent) / 604800 + 1;
                                pregnancyWeeks = Integer.toString(weeks);
                            }
                        } else {
                            // Offline, the week count is taken from the device clock instead of
                            // the server timestamp.
                            int currentCurrent = Integer.parseInt(dataU.dataOne(Data_U.getCurrentTimeThree()));
                            //1 周-604800秒
                            int weeks = Math.abs(dateOffset - currentCurrent) / 604800 + 1;
                            pregnancyWeeks = Integer.toString(weeks);
                        }
                    }
                    //记录本地变量
                    saveLocalValues();
                    //更换下一步按钮状态
                    refreshNextButton();

                }
            }
        });
    }

    /**
     * Formats with the default locale and time zone in yyyy-MM-dd, the form the due date is shown,
     * stored and submitted in.
     */
    public static String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    private void initAgePicker() {
        // Ages 18 to 45 make 28 entries, so index 0 is "18" and index 27 is "45".
        final ArrayList<String> ageList = new ArrayList<>();
        for (int t = 18; t < 46; t++) {
            ageList.add(String.valueOf(t));
        }
        agePicker.a(ageList);
        agePicker.a(true);
        agePicker.b(true);

        agePicker.a(7);
        agePicker.a(new a_2.a() {
            @Override
            public void a(int option1, int option2, int options3) {
                // Only the first wheel's index is used; it indexes straight into the list captured
                // above.
                age = ageList.get(option1);
                tvAgeContent.setText(age + "岁");
                tvAgeContent.setTextColor(getResources().getColor(R.color.red_FF3063));
                saveLocalValues();
                refreshNextButton();
            }
        });
    }

    private void initHeightPicker() {
        final ArrayList<String> heightList = new ArrayList<>();
        // Heights 150 to 190 make 41 entries; index 15 is "165".
        for (int m = 150; m < 191; m++) {
            heightList.add(String.valueOf(m));
        }
        heightPicker.a(heightList);
        heightPicker.a(true);
        heightPicker.b(true);
        heightPicker.a(10);

        heightPicker.a("cm");
        heightPicker.a(new a_2.a() {
            @Override
            public void a(int option1, int option2, int options3) {
                height = heightList.get(option1);
                tvHeightContent.setText(height + "cm");
                tvHeightContent.setTextColor(getResources().getColor(R.color.red_FF3063));
                saveLocalValues();
                refreshNextButton();
            }
        });
    }

    private void initWeightPicker() {
        final ArrayList<String> weightList = new ArrayList<>();
        // Weights 40 to 125 make 86 entries; index 20 is "60".
        for (int M = 40; M < 126; M++) {
            weightList.add(String.valueOf(M));
        }
        weightPicker.a(weightList);
        weightPicker.a(true);
        weightPicker.b(true);
        weightPicker.a(10);
        weightPicker.a("kg");
        weightPicker.a(new a_2.a() {
            @Override
            public void a(int option1, int option2, int options3) {
                weight = weightList.get(option1);
                tvWeightContent.setText(weight + "kg");
                tvWeightContent.setTextColor(getResources().getColor(R.color.red_FF3063));
                saveLocalValues();
                refreshNextButton();
            }
        });
    }

    /**
     * Uses the same completeness test as onEnd but ignores mainFinishedAmount. After any pick, a
     * missing value greys the button even when onEnd had enabled it for a count of "2".
     */
    private void refreshNextButton() {
        LogUtils.e("nextstep====main_finished_amount:" + mainFinishedAmount + "=====expectedzDataTime:" + expectedDate + "====lastPeriodTime:" + lastPeriod + "====prefnancyTx：" +
                pregnancyWeeks + "===ageTx:" + age + "===heightTx:" + height + "===weightTx:"
                + weight + "====is_set" + isSet);

        // A due date of "-1" counts as filled here, though onNextClicked refuses it.
        if (expectedDate == null || "".equals(expectedDate) || age == null || "-1".equals(age) || height == null || "-1".equals(height) ||
                weight == null || "-1".equals(weight)) {
            personalized_setting_next_tv.setClickable(false);
            personalized_setting_next_tv.setBackgroundResource(R.drawable.personalized_setting_next_color_gry);
            personalized_setting_next_tv.setTextColor(getResources().getColor(R.color.gry_C0C0C0));
        } else {
            personalized_setting_next_tv.setClickable(true);
            personalized_setting_next_tv.setBackgroundResource(R.drawable.personalized_setting_next_tv);
            personalized_setting_next_tv.setTextColor(getResources().getColor(R.color.red_FF3063));
        }
    }

    /**
     * 滚动选择之后记录本地变量
     */
    private void saveLocalValues() {
        // Each value is written only when it is not null. A null field keeps its earlier stored
        // value rather than clearing it.
        if (expectedDate != null) {
            // Writes whatever expectedDate holds, which after a refused pick is that refused date.
            sharedPrefs.putString("expectedzDataTime", expectedDate);
            LogUtils.e("================本地expectedzDataTime:" + expectedDate);
        }
        //最近一次例假时间
        if (lastPeriod != null) {
            sharedPrefs.putString("lastPeriodTime", lastPeriod);
            LogUtils.e("================本地lastPeriodTime:" + lastPeriod);
        }
        //怀孕周数
        if (pregnancyWeeks != null) {
            sharedPrefs.putString("prefnancyTx", pregnancyWeeks);
            LogUtils.e("================本地prefnancyTx:" + pregnancyWeeks);
        }
        if (age != null) {
            sharedPrefs.putString("ageTx", age);
            LogUtils.e("================本地ageTx:" + age);
        }
        if (height != null) {
            sharedPrefs.putString("heightTx", height);
            LogUtils.e("================本地heightTx:" + height);
        }
        if (weight != null) {
            sharedPrefs.putString("weightTx", weight);
            LogUtils.e("================本地weightTx:" + weight);
        }
    }

    @Override
    protected void onResume() {
        // Page start here and page end in onPause report the same class name, so each visible
        // period is counted as one span.
        StatisticalTools.onPageStart(this.getComponentName().getClassName());
        super.onResume();
    }

    @Override
    protected void onPause() {
        StatisticalTools.onPageEnd(this.getComponentName().getClassName());
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key cancels the pending basic-info request and closes the screen, like the back
        // button. false is returned for every key, back included.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            basicInfoPresenter.cancelRequests();
            finish();
        }

        return false;
    }
}
