/*
 * Screen where the user picks an expected due date, age, height, pre-pregnancy weight and a
 * work-load category, then uploads them. initData wires the click listeners, builds the pickers
 * and calls onEnd, which asks PersonalSettingsPresenter for the stored profile. The presenter
 * answers through successGetBasic, showMessageGetBasic or failError; these configure the date
 * picker and fill the text views from the response or from SharedPreferencesHelper. Each picker
 * callback writes the chosen value into a String field and calls saveToPreferences, so the fields
 * and the local store stay in step. The submit button validates those fields in checkAndSubmit and
 * sends them through PersonalSettingsSetPresenter, whose success callback clears a three-meal flag
 * and closes the screen.
 */
package com.belderix.android.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.a_2;
import com.bigkoo.pickerview.b_2;
import com.belderix.android.R;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.mvp.ABean.PersonalizedSettingsBean;
import com.belderix.android.mvp.personalsettings.presenter.PersonalSettingsPresenter;
import com.belderix.android.mvp.personalsettings.view.PersonalSettingsView;
import com.belderix.android.mvp.personalsettingsset.presenter.PersonalSettingsSetPresenter;
import com.belderix.android.mvp.personalsettingsset.view.PersonalSettingsSetView;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.util.Data_U;
import com.belderix.android.util.LogUtils;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.SharedPreferencesHelperThreeMeal;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.UiUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 设置个人信息
 */

public class PersonalizedSettingsPregnancySettingPickViewActivity extends BaseActivity implements View.OnClickListener, PersonalSettingsView, PersonalSettingsSetView {
    /**
     * The five RelativeLayout rows below are click targets; initData registers this activity as
     * their listener and widgetClick dispatches on their ids.
     */
    @BindView(R.id.rl_expectedzDataName)
    RelativeLayout rlExpectedData;
    @BindView(R.id.rl_ageName)
    RelativeLayout rlAgeName;
    @BindView(R.id.rl_heightName)
    RelativeLayout rlHeight;
    @BindView(R.id.rl_weightName)
    RelativeLayout weightName;
    @BindView(R.id.rl_occupationName)
    RelativeLayout rlOccupationName;
    /**
     * These TextViews show each current choice; a chosen value is drawn in red_FF3063, and an
     * unset one is left blank, sometimes in black_999999.
     */
    @BindView(R.id.tv_expectedData)
    TextView tvExpectedData;
    @BindView(R.id.tv_ageContent)
    TextView tvAgeContent;
    @BindView(R.id.tv_heightContent)
    TextView tvHeightContent;
    @BindView(R.id.tv_weightContent)
    TextView tvWeightContent;
    @BindView(R.id.tv_occupationContent)
    TextView tv_occupationContent;
    /**
     * Submit control; its click goes through widgetClick to checkAndSubmit.
     */
    @BindView(R.id.personalized_setting_next_tv)
    TextView personalized_setting_next_tv;
    private ImageButton menuButton;
    /**
     * Server profile from successGetBasic; null until that callback runs or when the response is
     * null. initDatePicker and the date listener check it to decide whether the current time comes
     * from the server's timestamp or from the device.
     */
    private PersonalizedSettingsBean settingsBean;
    private TextView titleText;
    /**
     * Created in onEnd during initData; btn_menu and the back key call cancelRequests on it before
     * finishing.
     */
    private PersonalSettingsPresenter basicInfoPresenter;
    //Expect Date yyyy-mm-dd
    private TimePickerView expectedDatePicker;
    /**
     * Single-column pickers whose callbacks turn the selected index into an entry of a fixed list;
     * see initAgePicker, initHeightPicker and initWeightPicker.
     */
    private a_2 agePicker;
    private a_2 heightPicker;
    private a_2 weightPicker;
    /**
     * Two-level picker, though its callback stores only the top-level choice.
     */
    private b_2 occupationPicker;
    //sp
    private SharedPreferences preferences;
    /**
     * Editor opened in initWidget on the private "config" file; every value this screen saves goes
     * through sharedPreferencesHelper instead.
     */
    private SharedPreferences.Editor preferencesEditor;
    //Expect Date yyyy-mm-dd
    private String expectedDate;
    //age; height; weight; occupation; pregnancy weeks
    private String age, height, weight, occupation, pregnancyWeeks;
    //current time stamps, last menstrual day, is_set flag
    private String currentTimeString, current_timestamp, lastPeriodDate, is_set;
    /**
     * Created anew on every submitInfo call.
     */
    private PersonalSettingsSetPresenter setBasicInfoPresenter;
    /**
     * Local store for the token, is_set and every value written by saveToPreferences;
     * bindBasicInfo and loadLocalInfo read back the same keys.
     */
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Read from the server profile in bindBasicInfo and only logged.
     */
    private String mainFinishedAmount;
    /**
     * Separate store whose three_meal_day entry names the flag cleared in success.
     */
    private SharedPreferencesHelperThreeMeal threeMealPreferencesHelper;
    //timestamp of the expected date minus 279 days
    private int expectedDayOffset;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_personalized_setting_pick);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // The helpers are created here because onEnd, called from initData, reads the token
        // through sharedPreferencesHelper.
        sharedPreferencesHelper = new SharedPreferencesHelper(this);
        threeMealPreferencesHelper = new SharedPreferencesHelperThreeMeal(this);
        preferences = this.getSharedPreferences("config", Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();
        // Cached once here; submitInfo reads is_set again from the helper instead of this field.
        is_set = sharedPreferencesHelper.getString("is_set");
        titleText = (TextView) findViewById(R.id.titleText);
        menuButton = (ImageButton) findViewById(R.id.btn_menu);
        menuButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        titleText.setText("");
        menuButton.setVisibility(View.VISIBLE);
        personalized_setting_next_tv.setText("");
        personalized_setting_next_tv.setBackgroundResource(R.drawable.personalized_setting_next_tv);
        personalized_setting_next_tv.setTextColor(getResources().getColor(R.color.red_FF3063));
        //submit
        personalized_setting_next_tv.setOnClickListener(this);
        rlExpectedData.setOnClickListener(this);
        rlAgeName.setOnClickListener(this);
        rlHeight.setOnClickListener(this);
        weightName.setOnClickListener(this);
        rlOccupationName.setOnClickListener(this);
        //Expect Date yyyy-mm-dd
        expectedDatePicker = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        // Every picker is built before onEnd starts the request, because the response callbacks
        // configure expectedDatePicker.
        agePicker = new a_2(this);
        heightPicker = new a_2(this);
        weightPicker = new a_2(this);
        occupationPicker = new b_2<>(this);
        // Starts the profile request; the date picker's range is then set by whichever callback
        // answers.
        onEnd();
        //default time
        if (!DeviceInfo.isNetworkConnected(this)) {
            initDatePicker(0);
        }
        // These pickers need no server data and are filled from fixed ranges.
        initAgePicker();
        initHeightPicker();
        initWeightPicker();
        initOccupationPicker();
    }


    //Acquisition data
    private void onEnd() {
        // The presenter is created even when offline, so cancelRequests in widgetClick and
        // onKeyDown has an object once initData has run.
        basicInfoPresenter = new PersonalSettingsPresenter(this);
        if (DeviceInfo.isNetworkConnected(this)) {
            String url = "https://app.example/get_basic_info.php";
            Map<String, String> params = new HashMap<>();
            Map<String, String> headers = new HashMap<>();
            params.put("", UiUtils.getNetService().getNetworkHeader());
            // The saved login token travels as a request header here, whereas submitInfo sends it
            // as a body parameter.
            headers.put("token", sharedPreferencesHelper.getString("token"));
            basicInfoPresenter.loadPersonalizedSettings(this, params, headers, url);
        } else {
            // No request is made offline, so none of the three callbacks will run.
            ToastUtils.showToast(this, R.string.network_failure);
        }
    }

    @Override
    public void successGetBasic(PersonalizedSettingsBean basicInfoBeanService) {
        // Stored before initDatePicker(0), which reads current_timestamp from it.
        settingsBean = basicInfoBeanService;
        // A null response falls back to loadLocalInfo and skips initDatePicker, so the date picker
        // gets no range in that case.
        if (settingsBean != null) {
            initDatePicker(0);
            bindBasicInfo();
        } else loadLocalInfo();
    }

    /**
     * If no earlier success has stored a bean, settingsBean is still null here, so
     * initDatePicker(0) sets no range or default and applies only the shared options and listener.
     */
    @Override
    public void showMessageGetBasic(String msg) {
        //default time
        initDatePicker(0);
        ToastUtils.showToast(this, msg);
    }

    /**
     * On a network error no server time is available, so mode 1 takes the range and default from
     * the device clock.
     */
    @Override
    public void failError(VolleyError error) {
        //default time
        initDatePicker(1);
        ToastUtils.showToast(this, "" + error.toString());
    }

    //show
    private void bindBasicInfo() {
        // The server values replace the fields; weight is not taken from the response, so until
        // the weight picker or loadLocalInfo sets it, weight stays null and checkAndSubmit rejects
        // the form.
        age = settingsBean.getAge();
        height = settingsBean.getHeight();
        occupation = settingsBean.getWork_load();
        LogUtils.e("======================后台occupationTx:" + occupation);
        mainFinishedAmount = settingsBean.getMain_finished_amount();
        LogUtils.e("======================main_finished_amount:" + mainFinishedAmount);
        //age
        if (age != null) {
            // "-1" marks an unset value on the server; the locally saved ageTx is then shown if
            // present and not "-1" itself. Example: server "-1" with local "28" shows "28" in red;
            // server "-1" with nothing saved shows a blank grey text. A null server age leaves the
            // text view untouched.
            if ("-1".equals(age)) {
                age = this.sharedPreferencesHelper.getNullString("ageTx");
                if (age != null) {
                    if ("-1".equals(age)) {
                        tvAgeContent.setText("");
                        tvAgeContent.setTextColor(getResources().getColor(R.color.black_999999));
                    } else {
                        tvAgeContent.setText(age + "");
                        tvAgeContent.setTextColor(getResources().getColor(R.color.red_FF3063));
                    }
                } else {
                    tvAgeContent.setText("");
                    tvAgeContent.setTextColor(getResources().getColor(R.color.black_999999));
                }
            } else {
                tvAgeContent.setText(age + "");
                tvAgeContent.setTextColor(getResources().getColor(R.color.red_FF3063));
            }
        }
        //height
        if (height != null) {
            // Same fallback as age, using heightTx.
            if ("-1".equals(height)) {
                height = this.sharedPreferencesHelper.getNullString("heightTx");
                if (height != null) {
                    if ("-1".equals(height)) {
                        tvHeightContent.setText("");
                        tvHeightContent.setTextColor(getResources().getColor(R.color.black_999999));
                    } else {
                        tvHeightContent.setText(height + "");
                        tvHeightContent.setTextColor(getResources().getColor(R.color.red_FF3063));
                    }
                } else {
                    tvHeightContent.setText("");
                    tvHeightContent.setTextColor(getResources().getColor(R.color.black_999999));
                }
            } else {
                tvHeightContent.setText(height + "");
                tvHeightContent.setTextColor(getResources().getColor(R.color.red_FF3063));
            }
        }
        //occupation (work load 0, 1 or 2)
        if ("0".equals(occupation)) {
            occupation = "";
            tv_occupationContent.setText("");
            tv_occupationContent.setTextColor(getResources().getColor(R.color.red_FF3063));
        } else if ("1".equals(occupation)) {
            occupation = "";
            tv_occupationContent.setText("");
            tv_occupationContent.setTextColor(getResources().getColor(R.color.red_FF3063));
        } else if ("2".equals(occupation)) {
            occupation = "";
            tv_occupationContent.setText("");
            tv_occupationContent.setTextColor(getResources().getColor(R.color.red_FF3063));
        } else {
            occupation = this.sharedPreferencesHelper.getNullString("occupationTx");
            if (occupation != null) {
                tv_occupationContent.setText(occupation);
                tv_occupationContent.setTextColor(getResources().getColor(R.color.red_FF3063));
            } else {
                tv_occupationContent.setText("");
                tv_occupationContent.setTextColor(getResources().getColor(R.color.black_999999));
            }
        }
    }

    //show
    private void loadLocalInfo() {
        // Restores each field from the keys saveToPreferences writes, so earlier choices survive a
        // null server response; a null result is shown as blank text.
        expectedDate = sharedPreferencesHelper.getNullString("expectedzDataTime");
        lastPeriodDate = sharedPreferencesHelper.getNullString("lastPeriodTime");
        pregnancyWeeks = sharedPreferencesHelper.getNullString("prefnancyTx");
        age = sharedPreferencesHelper.getNullString("ageTx");
        height = sharedPreferencesHelper.getNullString("heightTx");
        // weight, expectedDate, lastPeriodDate and pregnancyWeeks are restored into fields for
        // submission, but only age, height and occupation are written to text views below.
        weight = sharedPreferencesHelper.getNullString("weightTx");
        occupation = sharedPreferencesHelper.getNullString("occupationTx");
        //age
        if (age != null) {
            tvAgeContent.setText(age + "");
        } else {
            tvAgeContent.setText("");
        }
        //height
        if (height != null) {
            tvHeightContent.setText(height + "");
        } else {
            tvHeightContent.setText("");
        }
        //occupationTx:
        if (occupation != null) {
            tv_occupationContent.setText(occupation);
        } else {
            tv_occupationContent.setText("");
        }
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        // Dispatches each click registered in initData by view id.
        switch (v.getId()) {
            case R.id.rl_expectedzDataName://The expected date.
                // Each row calls d() on its own picker; the chosen value comes back through the
                // callback set in the matching init method.
                expectedDatePicker.d();
                break;
            case R.id.rl_ageName://the age
                agePicker.d();
                break;
            case R.id.rl_heightName://height
                heightPicker.d();
                break;
            case R.id.rl_weightName://Pre-pregnancy weight
                weightPicker.d();
                break;
            case R.id.rl_occupationName://occupationTx:
                occupationPicker.d();
                break;
            case R.id.btn_menu:
                // Cancels the profile request started in onEnd before closing.
                basicInfoPresenter.cancelRequests();
                //Close the activity
                finish();
                break;
            case R.id.personalized_setting_next_tv:
            {
                // When UiUtils.isFast500Click reports true the tap is ignored, so rapid repeated
                // taps do not reach checkAndSubmit.
                if (UiUtils.isFast500Click()) return;
                checkAndSubmit();
            }
            break;
            default:
                break;
        }
    }

    //check and submit
    private void checkAndSubmit() {
        LogUtils.e("====expectedzDataTime:" + expectedDate + "==ageTx:" + age + "==heightTx:" + height
                + "weightTx:" + weight);
        // Expected date must be non-null and non-empty, and age, height and weight must be
        // non-null and not the "-1" marker; occupation, lastPeriodDate and pregnancyWeeks are not
        // checked. Example: a form with everything picked except weight shows the toast and sends
        // nothing.
        if (expectedDate == null || "".equals(expectedDate)
                || age == null || "-1".equals(age)
                || height == null || "-1".equals(height)
                || weight == null || "-1".equals(weight)) {
            ToastUtils.showShort(this, "请填写完整所有信息");
        } else {
            submitInfo();
        }
    }

    //Submit information
    private void submitInfo() {
        // A new presenter per submission; its result comes back through success or fail.
        setBasicInfoPresenter = new PersonalSettingsSetPresenter(this);
        // Offline, nothing is sent and only a toast is shown.
        if (DeviceInfo.isNetworkConnected(this)) {
            String url = "https://app.example/set_basic_info.php";
            Map<String, String> params = new HashMap<>();
            Map<String, String> headers = new HashMap<>();
            headers.put("", UiUtils.getNetService().getNetworkHeader());
            // The expected date sent is the one saved under expectedzDataTimeSP by the date
            // listener, not the expectedDate field.
            params.put("token", sharedPreferencesHelper.getString("token"));
            //expected date, yyyy-MM-dd
            params.put("", sharedPreferencesHelper.getString("expectedzDataTimeSP"));
            //Gestational age
            params.put("pregnancy_weeks", pregnancyWeeks);
            //Last menstrual day
            params.put("last_menstruation", lastPeriodDate);
            //the age
            params.put("age", age);
            //height
            params.put("height", height);
            //weight
            params.put("weight", weight);
            //Physiological stage
            params.put("user_state", "0");
            //occupationTx:
            if ("0".equals(sharedPreferencesHelper.getString("is_set"))) {//is_set = 0

                // This branch is reached only when the stored is_set is "0", read fresh from the
                // helper rather than the field cached in initWidget; otherwise work_load is "0".
                if ("".equals(occupation)) {
                    params.put("work_load", "0");
                } else if ("".equals(occupation)) {
                    params.put("work_load", "1");
                } else if ("".equals(occupation)) {
                    params.put("work_load", "2");
                } else {
                    params.put("work_load", "0");
                }
            } else {//otherwise the default work load
                params.put("work_load", "0");
            }

            //log the parameters without the token
            Map<String, String> loggedParams = new HashMap<>(params);
            // Removing the token from a copy keeps the real params intact for the request below.
            loggedParams.remove("token");
            LogUtils.e(loggedParams + "");
            // Headers come before params in this call, the reverse of the argument order used by
            // loadPersonalizedSettings in onEnd.
            setBasicInfoPresenter.submitSettings(this, headers, params, url);
        } else {
            ToastUtils.showToast(this, R.string.network_failure);
        }
    }


    /**
     * On a successful upload, the boolean stored under the key named by the three_meal_day string
     * is set to false, so the key itself comes from preferences; then the screen closes.
     */
    @Override
    public void success() {
        //clear the three meal flag
        threeMealPreferencesHelper.putBoolean(threeMealPreferencesHelper.getString("three_meal_day"), false);
        finish();
    }

    @Override
    public void fail(String msg) {
        // The screen stays open after a failure, so the user can submit again.
        ToastUtils.showToast(this, msg);
    }

    //Universal date selectors
    private void initDatePicker(int currs) {
        // currs matters only when connected: 1 takes the current time from the device, 0 from
        // settingsBean's current_timestamp, and 0 with a null bean leaves range and default unset.
        // Offline always uses the device clock.
        if (DeviceInfo.isNetworkConnected(this)) {//network
            if (1 == currs) {
                String currmill = new Data_U().dataOne(Data_U.getCurrentTimeThree());
                int curtime = Integer.parseInt(currmill);
                // Timestamps are handled in seconds, as the offsets show: 24192000 is 280 × 86400
                // and 86400 is one day. Example: curtime 1,000,000 gives an upper bound from
                // 25,192,000 and a default from 1,086,400, each converted by Data_U before
                // reaching the picker.
                int currentData = Integer.parseInt(Data_U.timesOneThree(currmill));
                LogUtils.e("=====================currentData:=" + currentData);
                //280 days later
                int ExpectedData = Integer.parseInt(Data_U.timesOneThree(String.valueOf(curtime + 24192000)));
                LogUtils.e("=====================ExpectedData:=" + ExpectedData);
                // currentData and ExpectedData are the converted lower and upper bounds passed
                // together; defaultValueCurrent is the converted time one day ahead.
                expectedDatePicker.a(currentData, ExpectedData);
                //The default value
                String defaultValueCurrent = Data_U.timesOne(String.valueOf(curtime + 86400));
                LogUtils.e("=====================defaultValueCurrent:=" + defaultValueCurrent);
                expectedDatePicker.a(defaultValueCurrent);
            } else {
                if (settingsBean != null) {
                    //Get the current time
                    current_timestamp = settingsBean.getCurrent_timestamp();
                    // Integer.parseInt throws NumberFormatException if the server timestamp is not
                    // a plain integer.
                    int curtime = Integer.parseInt(current_timestamp);
                    int currentData = Integer.parseInt(Data_U.timesOneThree(current_timestamp));
                    LogUtils.e("=====================currentData:=" + currentData);
                    //280 days later
                    int ExpectedData = Integer.parseInt(Data_U.timesOneThree(String.valueOf(curtime + 24192000)));
                    LogUtils.e("=====================ExpectedData:=" + ExpectedData);
                    expectedDatePicker.a(currentData, ExpectedData);
                    //The default value
                    String defaultValueCurrent = Data_U.timesOne(String.valueOf(curtime + 86400));
                    LogUtils.e("=====================defaultValueCurrent:=" + defaultValueCurrent);
                    expectedDatePicker.a(defaultValueCurrent);
                }
            }
        } else {//no network
            String currmill = new Data_U().dataOne(Data_U.getCurrentTimeThree());
            int curtime = Integer.parseInt(currmill);
            int currentData = Integer.parseInt(Data_U.timesOneThree(currmill));
            LogUtils.e("=====================currentData:=" + currentData);
            //280 days later
            int ExpectedData = Integer.parseInt(Data_U.timesOneThree(String.valueOf(curtime + 24192000)));
            LogUtils.e("=====================ExpectedData:=" + ExpectedData);
            expectedDatePicker.a(currentData, ExpectedData);
            //The default value
            String defaultValueCurrent = Data_U.timesOne(String.valueOf(curtime + 86400));
            LogUtils.e("=====================defaultValueCurrent:=" + defaultValueCurrent);
            expectedDatePicker.a(defaultValueCurrent);
        }
        // These options and the listener below are applied on every call, including calls that set
        // no range.
        expectedDatePicker.a(false);
        expectedDatePicker.b(true);
        expectedDatePicker.a(new TimePickerView.a() {
            @Override
            public void a(Date date) {
                // The listener validates the picked date, derives the last menstrual day and
                // pregnancy week, then saves all fields.
                expectedDate = getTime(date);
                //dataOneTwo  timestamp
                Data_U dataU = new Data_U();
                String currentTime = Data_U.getCurrentTimeTwo();
                LogUtils.e("=============currentTime:" + currentTime);
                //current time --> timestamp
                currentTimeString = dataU.dataOneTwo(currentTime);
                //expected date --> timestamp
                String dataa = dataU.dataOneTwo(expectedDate);
                //typecast
                int iA = Integer.parseInt(currentTimeString);
                // Both values come from dataOneTwo, so the picked date and the present are
                // compared in the same unit.
                int iY = Integer.parseInt(dataa);
                LogUtils.e(iA + "===============current_timestampService:--------------------iY:" + iY);
                // Dates before now, or more than 24105600 seconds (279 × 86400) after it, clear
                // expectedDate and return without saving. Example: with now at 0, a pick at
                // 24,192,000 (280 days) is rejected and one at 24,105,600 is kept.
                if (iY < iA) {
                    ToastUtils.showShort(PersonalizedSettingsPregnancySettingPickViewActivity.this, "请在今天至未来280天以内的时间范围里选择预产期");
                    expectedDate = "";
                    return;
                } else if (iY > iA + 24105600) {
                    ToastUtils.showShort(PersonalizedSettingsPregnancySettingPickViewActivity.this, "请在今天至未来280天以内的时间范围里选择预产期");
                    expectedDate = "";
                    return;
                } else {
                    //to end day time text and show time (yyyy-MM-dd)
                    tvExpectedData.setText(expectedDate);
                    //save the expected date
                    sharedPreferencesHelper.putString("expectedzDataTimeSP", expectedDate);
                    tvExpectedData.setTextColor(getResources().getColor(R.color.red_FF3063));
                }
                if (expectedDate != null) {
                    //expected date minus 279 days gives the last menstrual day
                    Data_U periodDataU = new Data_U();
                    int ExpectedDay = Integer.parseInt(periodDataU.dataOneTwo(expectedDate));
                    // Subtracting 279 days from the due date gives the period start; example: a
                    // due date at 30,000,000 gives 5,894,400.
                    expectedDayOffset = ExpectedDay - 24105600;
                    String mENDStr = Integer.toString(Math.abs(expectedDayOffset));
                    lastPeriodDate = periodDataU.timesOneTwo(mENDStr);
                    // With a network and a server profile the present comes from the server's
                    // current_timestamp; otherwise the device clock is used.
                    if (DeviceInfo.isNetworkConnected(PersonalizedSettingsPregnancySettingPickViewActivity.this) && settingsBean != null) {//network, server time
                        //Pregnancy weeks
                        if (settingsBean != null) {
                            int currentT = Integer.parseInt(settingsBean.getCurrent_timestamp());
                            int diff = expectedDayOffset - currentT;
                            int absDiff = Math.abs(diff);
                            // The week is the whole weeks between period start and now, plus one.
                            // Example: a period start 2,592,000 seconds (30 days) before now gives
                            // 2,592,000 / 604,800 = 4, so week 5.
                            pregnancyWeeks = Integer.toString(absDiff / 7 / 24 / 60 / 60 + 1);
                        }
                    } else {//no network, or no server time
                        //Pregnancy weeks
                        String currmill = periodDataU.dataOne(Data_U.getCurrentTimeThree());
                        int curtime = Integer.parseInt(currmill);
                        int diff = expectedDayOffset - curtime;
                        int absDiff = Math.abs(diff);
                        pregnancyWeeks = Integer.toString(absDiff / 7 / 24 / 60 / 60 + 1);
                    }
                }
                // Reached only for accepted dates, since rejected ones return earlier.
                saveToPreferences();
            }
        });
    }

    //yyyy-MM-dd
    public static String getTime(Date date) {
        // A new SimpleDateFormat per call, since instances are not thread-safe; the device's
        // default time zone applies.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    //age
    private void initAgePicker() {
        // Ages 18 through 45 inclusive, 28 entries; the callback maps the selected index back into
        // this list, so index 0 is "18" and index 27 is "45".
        final ArrayList<String> ages = new ArrayList<>();
        //Expecting mum 18~45
        for (int i = 18; i < 46; i++) {
            ages.add(String.valueOf(i));
        }
        agePicker.a(ages);
        agePicker.a(true);
        agePicker.b(true);
        agePicker.a(7);
        agePicker.a(new a_2.a() {
            @Override
            public void a(int options1, int option2, int options3) {
                age = ages.get(options1);
                tvAgeContent.setText(age + "");
                tvAgeContent.setTextColor(getResources().getColor(R.color.red_FF3063));
                // Saving all fields after each pick lets loadLocalInfo restore them if a later
                // server response is null.
                saveToPreferences();
            }
        });
    }

    //height
    private void initHeightPicker() {
        // Heights 150 through 190 inclusive, 41 entries; index 10 is "160".
        final ArrayList<String> heights = new ArrayList<>();
        //mum height 150-190
        for (int i = 150; i < 191; i++) {
            heights.add(String.valueOf(i));
        }
        heightPicker.a(heights);
        heightPicker.a(true);
        heightPicker.b(true);
        heightPicker.a(10);
        heightPicker.a("");
        heightPicker.a(new a_2.a() {
            @Override
            public void a(int options1, int option2, int options3) {
                height = heights.get(options1);
                tvHeightContent.setText(height + "");
                tvHeightContent.setTextColor(getResources().getColor(R.color.red_FF3063));
                saveToPreferences();
            }
        });
    }

    //weight
    private void initWeightPicker() {
        // Weights 40 through 125 inclusive, 86 entries; index 10 is "50".
        final ArrayList<String> weights = new ArrayList<>();
        //mum pre-pregnancy weight
        for (int i = 40; i < 126; i++) {
            weights.add(String.valueOf(i));
        }
        weightPicker.a(weights);
        weightPicker.a(true);
        weightPicker.b(true);
        weightPicker.a(10);
        weightPicker.a("");
        weightPicker.a(new a_2.a() {
            @Override
            public void a(int options1, int option2, int options3) {
                weight = weights.get(options1);
                tvWeightContent.setText(weight + "");
                tvWeightContent.setTextColor(getResources().getColor(R.color.red_FF3063));
                saveToPreferences();
            }
        });
    }

    //occupationTx:
    private void initOccupationPicker() {
        // option2s holds one second-level list per top-level entry, in the same order: light with
        // 4 items, middle with 5 and heavy with 3; adding a top-level entry needs a matching list.
        final ArrayList<String> occupations = new ArrayList<>();
        occupations.add("");
        occupations.add("");
        occupations.add("");
        ArrayList<ArrayList<String>> option2s = new ArrayList<>();
        //first grade
        ArrayList<String> light = new ArrayList<>();
        light.add("");
        light.add("");
        light.add("");
        light.add("员、科学研究人员等");
        //Second grade
        ArrayList<String> middle = new ArrayList<>();
        middle.add("学生、司机、外科医");
        middle.add("生、体育活动、厨师、技");
        middle.add("");
        middle.add("每周保证一定量");
        middle.add("");
        //Third grade
        ArrayList<String> heavy = new ArrayList<>();
        heavy.add("");
        heavy.add("部工作时间都在大");
        heavy.add("");
        option2s.add(light);
        option2s.add(middle);
        option2s.add(heavy);
        occupationPicker.b(true);
        occupationPicker.a(occupations, option2s, true);
        occupationPicker.a(false, false, false);
        occupationPicker.a(0, 1);
        occupationPicker.a(new b_2.a() {
            @Override
            public void a(int options1, int options2, int options3) {
                // Only options1 is used, so the second-level choice is neither shown nor stored.
                occupation = occupations.get(options1);
                tv_occupationContent.setText(occupation);
                tv_occupationContent.setTextColor(getResources().getColor(R.color.red_FF3063));
                saveToPreferences();
            }
        });
    }

    //save of data
    private void saveToPreferences() {
        // Only non-null fields are written, so a field not set this session keeps its earlier
        // saved value. The keys match those read in loadLocalInfo and bindBasicInfo.
        if (expectedDate != null) {
            sharedPreferencesHelper.putString("expectedzDataTime", expectedDate);
            LogUtils.e("================本地expectedzDataTime:" + expectedDate);
        }
        if (lastPeriodDate != null) {
            sharedPreferencesHelper.putString("lastPeriodTime", lastPeriodDate);
            LogUtils.e("================本地lastPeriodTime:" + lastPeriodDate);
        }
        if (pregnancyWeeks != null) {
            sharedPreferencesHelper.putString("prefnancyTx", pregnancyWeeks);
            LogUtils.e("================本地prefnancyTx:" + pregnancyWeeks);
        }
        if (age != null) {
            sharedPreferencesHelper.putString("ageTx", age);
            LogUtils.e("================本地ageTx:" + age);
        }
        if (height != null) {
            sharedPreferencesHelper.putString("heightTx", height);
            LogUtils.e("================本地heightTx:" + height);
        }
        if (weight != null) {
            sharedPreferencesHelper.putString("weightTx", weight);
            LogUtils.e("================本地weightTx:" + weight);
        }
        if (occupation != null) {
            sharedPreferencesHelper.putString("occupationTx", occupation);
            LogUtils.e("================本地occupationTx:" + occupation);
        }
    }

    @Override
    protected void onResume() {
        // Page start and end are reported with the same class name, so the statistics calls pair
        // up.
        StatisticalTools.onPageStart(this.getComponentName().getClassName());
        super.onResume();
    }

    @Override
    protected void onPause() {
        StatisticalTools.onPageEnd(this.getComponentName().getClassName());
        super.onPause();
    }

    /*Physical button events*/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back cancels the profile request and finishes; the method returns false for every key,
        // including back.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK://The return button
                basicInfoPresenter.cancelRequests();
                //Close the activity
                finish();
                break;
        }
        return false;
    }
}
