/*
 * Edits a user's pregnancy-stage settings: current state, last menstrual period, pregnancy weeks,
 * due date and a breastfeeding switch. onCreateView fills the rows from the argument bean, where
 * states are codes "0" to "3", or from SharedPreferences, where states are stored as labels, and
 * then configures four pickers. Each picker callback stores its value, derives linked fields and
 * calls onPickerResult, which relaunches PersonalizedSettingsActivity, asks to confirm a changed
 * due date, or refreshes the next button. Presenter callbacks update the stored life stage,
 * navigate, or restore the bean's values. The "is_set" preference chooses between the next-button
 * flow and the confirmation-dialog flow.
 */
package com.belderix.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;


import com.android.volley.VolleyError;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.belderix.android.R;
import com.belderix.android.activity.PersonalizedSettingsActivity;
import com.belderix.android.base.BaseFragment;
import com.belderix.android.mvp.ABean.PersonalizedSettingsBean;
import com.belderix.android.mvp.addscore.presenter.AddScorePresenter;
import com.belderix.android.mvp.addscore.view.AddScoreView;
import com.belderix.android.mvp.personalsettingsset.presenter.PersonalSettingsSetPresenter;
import com.belderix.android.mvp.personalsettingsset.view.PersonalSettingsSetView;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.pojo.LifeStageBean;
import com.belderix.android.util.Data_U;
import com.belderix.android.util.DateUtil;
import com.belderix.android.util.DefaultLifeStageSharedpreferenceUtil;
import com.belderix.android.util.FragmentBackListener;
import com.belderix.android.util.LogUtils;
import com.belderix.android.util.NewDialog;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StringUtil;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.UiUtils;
import com.belderix.android.view.SwitchView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 孕期
 */
public class PregnancySettingFragment extends BaseFragment implements
        View.OnClickListener, PersonalSettingsSetView, AddScoreView, FragmentBackListener {
    /**
     * Host activity, captured in onCreate and used as the context for the pickers, the preference
     * helper, toasts and navigation intents.
     */
    private Activity activity;
    /**
     * Preference store shared by every step. The keys currStaContentTx, lastPeriodTime,
     * prefnancyTx and expectedzDataTime keep the form between rebuilds, and is_set selects the
     * flow.
     */
    private SharedPreferencesHelper prefs;
    /**
     * Settings passed in the "PerSettingsBeanData" argument. It is null when the fragment has no
     * arguments; every value then comes from preferences, and the steps that need the bean's
     * current timestamp are skipped.
     */
    private PersonalizedSettingsBean settingsBean;
    // ================================ 布局 and 插件
    private RelativeLayout lastPeriodLayout; // 上次月经时间布局
    private TextView lastPeriodText;
    private RelativeLayout currentStateLayout; // 当前状态布局
    private TextView currentStateText;
    private RelativeLayout pregnancyLayout; // 怀孕周数布局
    private TextView pregnancyWeeksText;
    private RelativeLayout expectedDateLayout; // 预产期布局
    private TextView expectedDateText;
    private RelativeLayout feedBreastLayout; // 喂奶布局
    private SwitchView feedSwitch;
    /**
     * Row groups swapped by updateLayoutForState, which shows one of the beiyun, huaiyun and
     * yueziqi groups for each state it matches. normalItemLayout is made visible only by the
     * gender "1" branch of showInAppCard.
     */
    private RelativeLayout normalItemLayout;
    private RelativeLayout beiyunItemLayout;
    private RelativeLayout huaiyunItemLayout;
    private RelativeLayout yueziqiItemLayout;
    private AddScorePresenter addScorePresenter;
    /**
     * Pickers are built in initViews and configured by the setup methods that showInAppCard calls;
     * onClick hands each row's click to its picker.
     */
    private OptionsPickerView currentStatePicker;
    TimePickerView lastPeriodPicker;
    private OptionsPickerView pregnancyWeeksPicker;
    private TimePickerView dueDatePicker;
    private View rootView;
    // ================================ 数据
    private String currentState;
    /**
     * Dates held as strings (formatDate yields yyyy-MM-dd). Here null means unset, while the bean
     * uses "" for an unset date.
     */
    private String lastPeriod;
    /**
     * Week count as a bare number string; the "周" suffix is added only for display, and the bean
     * uses "-1" for unset.
     */
    private String pregnancyWeeks;
    /**
     * Bean timestamp string, parsed with Integer.parseInt, so it has to be numeric and fit in an
     * int.
     */
    private String currentTimestamp;
    private String dueDate;
    private TextView nextTv;
    private View dividerLine;
    /**
     * Copy of the "is_set" preference taken in showInAppCard. onPickerResult, onNextClicked and
     * updateNextButton reread the preference each time instead of using this copy.
     */
    private String isSetFlag;
    private String currentDateNumber;
    private String mainFinishedAmount;
    /**
     * Last-period number derived from the due date as endData minus 24105600 (279 × 86400); kept
     * so the week count can be computed from it.
     */
    private int lmpTimestamp;
    /**
     * Raw values "0" and "1" that the switch listener writes under two separate keys. Neither key
     * is cleared when the switch flips the other way, so both can be stored at once; the off value
     * is checked last in showInAppCard and wins.
     */
    private String feedSwitchOn;
    private String feedSwitchOff;
    /**
     * Value passed to onPickerResult, compared with the bean's due date to decide whether a
     * confirmation dialog is needed.
     */
    private String selectedDueDate;
    private PersonalSettingsSetPresenter basicInfoPresenter;
    /**
     * Breastfeeding flag from the bean: "0" turns the switch off and "1" turns it on; any other
     * value leaves the switch as it is.
     */
    private String isNurse;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured here because onCreate runs before onCreateView, and onCreateView builds the
        // preference helper and the pickers with this activity.
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Arguments may be absent; settingsBean then stays null and showInAppCard falls back to
        // preferences.
        Bundle bundle = getArguments();
        if (bundle != null) {
            settingsBean = (PersonalizedSettingsBean) bundle
                    .getSerializable("PerSettingsBeanData");
        }
        rootView = inflater.inflate(R.layout.fragment_pregnancysetting,
                container, false);
        prefs = new SharedPreferencesHelper(activity);
        // initViews must run before showInAppCard, which writes into the views and configures the
        // pickers that initViews creates.
        initViews();
        showInAppCard();
        return rootView;
    }

    /**
     * Fills the rows and then configures the pickers and the switch listener, but only if no
     * branch returns early. Precedence: a bean with gender "1" shows placeholders; any other bean
     * goes to loadBeanState; without a bean, stored preference labels decide. Example: with no
     * bean and the stored label "备孕", the method shows placeholders, switches the layout and
     * returns before setupStatePicker runs.
     */
    private void showInAppCard() {
        // Read once here; the picker callbacks' row updates and submitBasicInfo use this copy.
        isSetFlag = prefs.getString("is_set");
        feedSwitchOn = prefs.getNullString("onPregnancySettSW");
        feedSwitchOff = prefs.getNullString("offPregnancySettSW");
        if (settingsBean != null) {
            // Gender "1" shows every row as unfilled and reveals normalItemLayout; the pickers
            // below are still configured.
            if ("1".equals(settingsBean.getGender())) {
                normalItemLayout.setVisibility(View.VISIBLE);
                currentStateText.setText("请填写");
                lastPeriodText.setText("请填写");
                pregnancyWeeksText.setText("请填写");
                expectedDateText.setText("请填写");
                feedSwitch.setState(false);
            } else {
                loadBeanState();
            }
        } else { // settingsBean == null
            // No bean: the state is a stored label, and a null from getNullString means the key
            // was never written.
            currentState = prefs.getNullString("currStaContentTx");
            lastPeriod = prefs.getNullString("lastPeriodTime");
            pregnancyWeeks = prefs.getNullString("prefnancyTx");
            dueDate = prefs.getNullString("expectedzDataTime");
            // Without a stored state, only rows that have stored values are filled; the others
            // keep the layout's text.
            if (currentState == null) {
                if (lastPeriod != null) {
                    lastPeriodText.setText(lastPeriod);
                }
                if (pregnancyWeeks != null) {
                    // Weeks are stored as bare numbers, so the "周" suffix is added only here for
                    // display.
                    pregnancyWeeksText.setText(pregnancyWeeks + "周");
                }
                if (dueDate != null) {
                    expectedDateText.setText(dueDate);
                }
            } else {
                if ("备孕".equals(currentState)) {
                    currentStateText.setText(currentState);
                    lastPeriodText.setText("请填写");
                    pregnancyWeeksText.setText("请填写");
                    expectedDateText.setText("请填写");
                    feedSwitch.setState(false);
                    updateLayoutForState(currentState);
                    return;
                } else if ("怀孕".equals(currentState)) {
                    feedSwitch.setState(false);
                    if (currentState != null || lastPeriod != null
                            || pregnancyWeeks != null || dueDate != null) {
                        if (currentState != null) {
                            currentStateText.setText(currentState);
                        } else {
                            currentStateText.setText("请填写");
                        }
                        if (lastPeriod != null) {
                            lastPeriodText.setText(lastPeriod);

                        } else {
                            lastPeriodText.setText("请填写");
                        }
                        if (pregnancyWeeks != null) {
                            pregnancyWeeksText.setText(pregnancyWeeks + "周");
                        } else {
                            pregnancyWeeksText.setText("请填写");
                        }
                        if (dueDate != null) {
                            expectedDateText.setText(dueDate);
                        } else {
                            expectedDateText.setText("请填写");
                        }
                        return;
                    }
                }
                // 月子期 and 产后 restore the switch from the two listener keys. The off key is checked
                // last, so it wins when both are stored.
                if ("月子期".equals(currentState) || "产后".equals(currentState)) {
                    currentStateText.setText(currentState);
                    lastPeriodText.setText("请填写");
                    pregnancyWeeksText.setText("请填写");
                    expectedDateText.setText("请填写");
                    if ("0".equals(feedSwitchOn)) {
                        feedSwitch.setState(true);
                    }
                    if ("1".equals(feedSwitchOff)) {
                        feedSwitch.setState(false);
                    }
                    return;
                }
            }
        }
        // 当前状态
        setupStatePicker();
        // 上次月经时间
        setupLastPeriodPicker();
        // 怀孕周数
        setupWeeksPicker();
        // 预产期
        setupDueDatePicker();

        // Each toggle writes its own key and never clears the other one; showInAppCard and
        // loadBeanState read both keys back when they rebuild the 月子期 and 产后 rows.
        feedSwitch.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn() {
                prefs.putString("onPregnancySettSW", "0");
                feedSwitch.setState(true); // 打开SwitchButton
            }

            @Override
            public void toggleToOff() {
                prefs.putString("offPregnancySettSW", "1");
                feedSwitch.setState(false);// 关闭SwitchButton
            }
        });
    }

    /**
     * Fills the rows from the bean, whose states are codes: "0" 备孕, "1" 怀孕, "2" 月子期, "3" 产后, per
     * the inline labels. A null bean state falls back to the preference path used by
     * showInAppCard, with the switch set from isNurse. A return here ends only this method;
     * showInAppCard still configures the pickers afterwards.
     */
    private void loadBeanState() {
        currentState = settingsBean.getCurrent_state();
        lastPeriod = settingsBean.getLast_menstruation();
        pregnancyWeeks = settingsBean.getPregnancy_weeks();
        dueDate = settingsBean.getDue_date();
        LogUtils.e("expectedzDataTime================" + dueDate);
        LogUtils.e("lastPeriodTime================" + lastPeriod);
        LogUtils.e("prefnancyTx================" + pregnancyWeeks);
        isNurse = settingsBean.getIs_nurse();
        if (currentState == null) {
            currentState = prefs.getNullString("currStaContentTx");
            lastPeriod = prefs.getNullString("lastPeriodTime");
            pregnancyWeeks = prefs.getNullString("prefnancyTx");
            dueDate = prefs.getNullString("expectedzDataTime");
            if (currentState == null) {
                if (lastPeriod != null) {
                    lastPeriodText.setText(lastPeriod);
                }
                if (pregnancyWeeks != null) {
                    pregnancyWeeksText.setText(pregnancyWeeks + "周");
                }
                if (dueDate != null) {
                    expectedDateText.setText(dueDate);
                }
                if ("0".equals(isNurse)) {
                    feedSwitch.setState(false);
                } else if ("1".equals(isNurse)) {
                    feedSwitch.setState(true);
                }
            } else {
                if ("备孕".equals(currentState)) {
                    currentStateText.setText(currentState);
                    lastPeriodText.setText("请填写");
                    pregnancyWeeksText.setText("请填写");
                    expectedDateText.setText("请填写");
                    feedSwitch.setState(false);
                    updateLayoutForState(currentState);
                    return;
                } else if ("怀孕".equals(currentState)) {
                    feedSwitch.setState(false);
                    if (currentState != null || lastPeriod != null
                            || pregnancyWeeks != null || dueDate != null) {
                        if (currentState != null) {
                            currentStateText.setText(currentState);
                        } else {
                            currentStateText.setText("请填写");
                        }
                        if (lastPeriod != null) {
                            lastPeriodText.setText(lastPeriod);

                        } else {
                            lastPeriodText.setText("请填写");
                        }
                        if (pregnancyWeeks != null) {
                            pregnancyWeeksText.setText(pregnancyWeeks + "周");
                        } else {
                            pregnancyWeeksText.setText("请填写");
                        }
                        if (dueDate != null) {
                            expectedDateText.setText(dueDate);
                        } else {
                            expectedDateText.setText("请填写");
                        }
                        return;
                    }
                }
                if ("月子期".equals(currentState) || "产后".equals(currentState)) {
                    currentStateText.setText(currentState);
                    lastPeriodText.setText("请填写");
                    pregnancyWeeksText.setText("请填写");
                    expectedDateText.setText("请填写");
                    if ("0".equals(feedSwitchOn)) {
                        feedSwitch.setState(true);
                    }
                    if ("1".equals(feedSwitchOff)) {
                        feedSwitch.setState(false);
                    }
                    return;
                }
            }
        } else { // currentState != null
            // Code "0" shows placeholders and, through updateLayoutForState, makes the date rows
            // unclickable.
            if ("0".equals(currentState)) { // 备孕
                currentStateText.setText("备孕");
                lastPeriodText.setText("请填写");
                pregnancyWeeksText.setText("请填写");
                expectedDateText.setText("请填写");
                feedSwitch.setState(false);
                updateLayoutForState(currentState);
                return;
            } else if ("1".equals(currentState)) { // 怀孕
                currentStateText.setText("怀孕");
                updateLayoutForState(currentState);
                feedSwitch.setState(false);
                mainFinishedAmount = settingsBean.getMain_finished_amount();
                if ("0".equals(isSetFlag)) {
                    if ("1".equals(mainFinishedAmount) && "0".equals(isSetFlag)) {
                        nextTv.setVisibility(View.VISIBLE);
                        dividerLine.setVisibility(View.VISIBLE);
                        nextTv.setClickable(false);
                        nextTv.setTextColor(getResources().getColor(
                                R.color.gry_999));
                    } else {
                        nextTv.setVisibility(View.VISIBLE);
                        dividerLine.setVisibility(View.VISIBLE);
                        nextTv.setClickable(true);
                        nextTv.setTextColor(getResources().getColor(
                                R.color.red_ff5));
                    }
                } else {
                    dividerLine.setVisibility(View.GONE);
                    nextTv.setVisibility(View.GONE);
                }
                // The bean marks an unset date with "" and unset weeks with "-1". Each such field
                // falls back to its preference key and then to the placeholder.
                if ("".equals(lastPeriod)) {
                    lastPeriod = prefs.getNullString("lastPeriodTime");
                    if (lastPeriod != null) {
                        lastPeriodText.setText(lastPeriod);
                    } else {
                        lastPeriodText.setText("请填写");
                    }
                } else {
                    lastPeriodText.setText(lastPeriod);
                }
                if ("-1".equals(pregnancyWeeks)) {
                    pregnancyWeeks = prefs.getNullString("prefnancyTx");
                    if (pregnancyWeeks != null) {
                        pregnancyWeeksText.setText(pregnancyWeeks + "周");
                    } else {
                        pregnancyWeeksText.setText("请填写");
                    }
                } else {
                    pregnancyWeeksText.setText(pregnancyWeeks + "周");
                }
                if ("".equals(dueDate)) {
                    dueDate = prefs.getNullString("expectedzDataTime");
                    if (dueDate != null) {
                        expectedDateText.setText(dueDate);
                    } else {
                        expectedDateText.setText("请填写");
                    }
                } else {
                    expectedDateText.setText(dueDate);
                }
            }
            // Codes "2" and "3" set the switch from isNurse. updateLayoutForState runs after that,
            // so its own switch state is the one that remains: on for "2", off for "3".
            if ("2".equals(currentState)) { // 月子期
                currentStateText.setText("月子期");
                lastPeriodText.setText("请填写");
                pregnancyWeeksText.setText("请填写");
                expectedDateText.setText("请填写");
                if ("0".equals(isNurse)) {
                    feedSwitch.setState(false);
                }
                if ("1".equals(isNurse)) {
                    feedSwitch.setState(true);
                }
                updateLayoutForState(currentState);
                return;
            }
            if ("3".equals(currentState)) { // 产后
                currentStateText.setText("产后");
                lastPeriodText.setText("请填写");
                pregnancyWeeksText.setText("请填写");
                expectedDateText.setText("请填写");
                if ("0".equals(isNurse)) {
                    feedSwitch.setState(false);
                }
                if ("1".equals(isNurse)) {
                    feedSwitch.setState(true);
                }
                updateLayoutForState(currentState);
                return;
            }
        }
    }

    /**
     * With a bean, limits the due-date picker to the bean's current time through current time plus
     * 24192000 (280 × 86400), both converted by Data_U.timesOneThree. The default selection is
     * current time plus 86400, formatted by Data_U.timesOne. Without a bean no range or default is
     * set. The handler validates the pick, derives the last period and week count, saves
     * everything and reports result type 0.
     */
    private void setupDueDatePicker() {
        if (settingsBean != null) {
            currentTimestamp = settingsBean.getCurrent_timestamp();
            int toDayNumber = Integer.parseInt(currentTimestamp);
            int mStartDate = Integer
                    .parseInt(Data_U.timesOneThree(currentTimestamp));
            LogUtils.e("=====================currentData:=" + mStartDate);
            int mEndDate = Integer.parseInt(Data_U
                    .timesOneThree(String.valueOf(toDayNumber + 24192000)));
            LogUtils.e("=====================ExpectedData:=" + mEndDate);
            dueDatePicker.a(mStartDate, mEndDate);
            String defaultValueCurrent = Data_U.timesOne(String
                    .valueOf(toDayNumber + 1 * 86400));
            LogUtils.e("=====================defaultValueCurrent:="
                    + defaultValueCurrent);
            dueDatePicker.a(defaultValueCurrent);
        }
        // These flags and the selection listener are set whether or not a bean exists.
        dueDatePicker.a(false);
        dueDatePicker.b(true);
        // 点击确定时间
        dueDatePicker.a(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                dueDate = formatDate(date);

                Data_U dataText = new Data_U();
                // Today's date and the chosen date both go through dataOneTwo, so the parsed
                // numbers can be compared directly.
                String currentTime = Data_U.getCurrentTimeTwo();
                LogUtils.e("=============currentTime:" + currentTime);
                currentDateNumber = dataText.dataOneTwo(currentTime);
                String expectedDate = dataText.dataOneTwo(dueDate);
                int iX = Integer.parseInt(currentDateNumber);
                int iY = Integer.parseInt(expectedDate);
                LogUtils.e("===============iX:" + iX
                        + "===============current_timestampService:--------------------iY:" + iY);
                // The accepted window is iX through iX + 24105600 (279 × 86400), inclusive. For iX
                // = 1,000,000, any iY from 1,000,000 to 25,105,600 passes. Anything outside shows
                // the toast and returns before preferences or rows change.
                if (iY < iX) { // 预产期小于现在时间
                    ToastUtils.showShort(getActivity(), "请在今天至未来280天以内的时间范围里选择预产期");
                    return;
                } else if (iY > iX + 24105600) {
                    ToastUtils.showShort(getActivity(), "请在今天至未来280天以内的时间范围里选择预产期");
                    return;
                }
                // The row text updates only when isSetFlag is "0"; the preference is written in
                // both flows.
                if ("0".equals(isSetFlag)) {
                    expectedDateText.setText(dueDate);
                }
                prefs.putString("expectedzDataTime", dueDate);
                if (dueDate != null) {
                    Data_U dataUtil = new Data_U();
                    int endData = Integer
                            .parseInt(dataUtil.dataOneTwo(dueDate));
                    if (settingsBean != null) {
                        Integer.parseInt(Data_U.timesOneThree(settingsBean
                                .getCurrent_timestamp()));
                    }
                    Integer.parseInt(dueDate.split("-")[0]);
                    // The last period is the due-date number minus 24105600. Math.abs keeps the
                    // string non-negative before timesOneTwo formats it for lastPeriod.
                    int dis = endData - 24105600;
                    lmpTimestamp = dis;
                    String endDate = Integer.toString(Math.abs(dis));
                    endDate = dataUtil.timesOneTwo(endDate);
                    lastPeriod = endDate;
                    lastPeriodText.setText(lastPeriod);
                    if (settingsBean != null) {
                        // 现在的日期
                        int currentDate = Integer.parseInt(settingsBean
                                .getCurrent_timestamp());
                        // Weeks are the whole 604800 (7 × 86400) spans between the derived last
                        // period and the bean's current timestamp, plus one. A difference of
                        // 1,814,400 gives 3 + 1 = 4 weeks, and any difference below 604800 gives
                        // 1.
                        int Due_Date = Math.abs(lmpTimestamp - currentDate) / 604800 + 1;
                        pregnancyWeeks = Integer.toString(Due_Date);
                        pregnancyWeeksText.setText(pregnancyWeeks + "周");
                        prefs.putString("lastPeriodTime", lastPeriod);
                        prefs.putString("prefnancyTx", pregnancyWeeks);
                    }
                }
                // saveCurrentState rewrites all non-null fields before onPickerResult, which may
                // leave the screen.
                saveCurrentState();
                onPickerResult(dueDate, 0);
            }
        });
    }

    /**
     * The picker's years run from the year of the date 300 days ago to the current year.
     * Calendar's default lenient mode rolls the negative day-of-month back across months. Both
     * ends are the same year only once the current day is past the 300th day of the year.
     */
    private void setupLastPeriodPicker() {
        Calendar calendar = Calendar.getInstance();
        Date date = new Date();
        int endYear = calendar.get(Calendar.YEAR);
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - 300);
        int startYear = calendar.get(Calendar.YEAR);
        lastPeriodPicker.a(startYear, endYear);
        lastPeriodPicker.a(new Date());
        lastPeriodPicker.a(false);
        lastPeriodPicker.b(true);
        // 点击确定时间
        lastPeriodPicker.a(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // The pick is stored at once, so it stays in preferences even when the code below
                // replaces it.
                lastPeriod = formatDate(date);
                prefs.putString("lastPeriodTime", lastPeriod);
                if ("0".equals(isSetFlag)) {
                    lastPeriodText.setText(lastPeriod);
                }
                // When isSetFlag is "0" and a due date exists, the due date takes over. lastPeriod
                // is recomputed from it with the same arithmetic as the due-date handler, so the
                // row shows the derived date rather than the picked one. Weeks are also recomputed
                // when a bean is present.
                if (("0".equals(isSetFlag))) {
                    if ((lastPeriod != null && dueDate != null)) {
                        Data_U dataText = new Data_U();
                        int endData = Integer.parseInt(dataText.dataOneTwo(dueDate));
                        int dis = endData - 24105600;
                        String endDate = Integer.toString(Math.abs(dis));
                        endDate = dataText.timesOneTwo(endDate);
                        lastPeriod = endDate;
                        lastPeriodText.setText(lastPeriod);
                        if (settingsBean != null) {
                            // 现在的日期
                            int currentDate = Integer.parseInt(settingsBean.getCurrent_timestamp());
                            int Due_Date = Math.abs(dis - currentDate) / 604800 + 1;
                            pregnancyWeeks = Integer.toString(Due_Date);
                            pregnancyWeeksText.setText(pregnancyWeeks + "周");
                        }
                    }
                }
                // saveCurrentState then overwrites lastPeriodTime with the final lastPeriod;
                // result type 1.
                saveCurrentState();
                onPickerResult(lastPeriod, 1);
            }
        });
    }

    /**
     * Week options are the strings "1" through "49", and a selected index maps straight to its
     * label, so index 0 yields "1".
     */
    private void setupWeeksPicker() {
        final ArrayList weeks = new ArrayList();
        for (int i = 1; i < 50; i++) {
            weeks.add(String.valueOf(i));
        }
        pregnancyWeeksPicker.a(weeks);
        pregnancyWeeksPicker.a(true);
        pregnancyWeeksPicker.b(true);
        pregnancyWeeksPicker.a(0);
        pregnancyWeeksPicker.a(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Stores the weeks without recomputing the due date or last period; result type 2.
                pregnancyWeeks = (String) weeks.get(options1);
                if ("0".equals(isSetFlag)) {
                    pregnancyWeeksText.setText(pregnancyWeeks + "周");
                }
                prefs.putString("prefnancyTx", pregnancyWeeks);
                onPickerResult(pregnancyWeeks, 2);
            }
        });
    }

    /**
     * State options are labels, so a picked state is stored in currentState and in preferences as
     * a label, not as a code. Indices 0 to 3 give 备孕, 怀孕, 月子期 and 产后.
     */
    private void setupStatePicker() {
        final ArrayList states = new ArrayList();
        states.add("备孕");
        states.add("怀孕");
        states.add("月子期");
        states.add("产后");
        currentStatePicker.a(states);
        currentStatePicker.a(false);
        currentStatePicker.b(true);
        currentStatePicker.a(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                currentState = (String) states.get(options1);
                if ("备孕".equals(currentState)) {
                    updateLayoutForState(currentState);
                }
                if ("怀孕".equals(currentState)) {
                    updateLayoutForState(currentState);
                }
                if ("月子期".equals(currentState) || "产后".equals(currentState)) {
                    updateLayoutForState(currentState);
                }
                // Result type 3. For any label except 怀孕, onPickerResult then leaves the screen.
                saveCurrentState();
                onPickerResult(currentState, 3);
            }
        });
    }

    /**
     * The callers pass these dateType values: 0 due date, 1 last period, 2 weeks, 3 state.
     * Branching is on currentState rather than dateType: with 备孕, 月子期 or 产后, any picker result
     * resets the rows, shows a success toast and restarts PersonalizedSettingsActivity. Otherwise,
     * is_set "1" may ask to confirm a due-date change, and is_set "0" refreshes the next button.
     */
    private void onPickerResult(String date, int dateType) {
        if ("备孕".equals(currentState)) {
            lastPeriodText.setText("请填写");
            pregnancyWeeksText.setText("请填写");
            expectedDateText.setText("请填写");
            feedSwitch.setState(false);
            ToastUtils.showLong(activity, "成功了");
            Intent intent = new Intent();
            intent.setClass(activity, PersonalizedSettingsActivity.class);
            // Adds the extra "personTwo" = 2 when isSetFlag is "0" and "person" = 1 otherwise;
            // finish() then removes this screen.
            if ("0".equals(isSetFlag)) {
                intent.putExtra("personTwo", 2);
            } else {
                intent.putExtra("person", 1);
            }
            activity.startActivity(intent);
            activity.finish();
        } else if ("月子期".equals(currentState) || "产后".equals(currentState)) {
            lastPeriodText.setText("请填写");
            pregnancyWeeksText.setText("请填写");
            expectedDateText.setText("请填写");
            ToastUtils.showLong(activity, "成功了");
            Intent intent = new Intent();
            intent.setClass(activity, PersonalizedSettingsActivity.class);
            if ("0".equals(isSetFlag)) {
                intent.putExtra("personTwo", 2);
            } else {
                intent.putExtra("person", 1);
            }
            activity.startActivity(intent);
            activity.finish();
        } else {
            // Read fresh from preferences here, unlike isSetFlag.
            String is_set = prefs.getString("is_set");
            if ("1".equals(is_set)) {
                selectedDueDate = date;
                if (settingsBean != null) {
                    String dueTime = settingsBean.getDue_date();
                    // Only due-date results (type 0) with a bean can open the dialog; other result
                    // types in this flow do nothing further.
                    if (dateType == 0) {
                        // The dialog opens when the bean has a due date that differs from the
                        // pick, or when the bean has none. An empty or null dueTime is not equal
                        // to a formatted pick, so the second branch always prompts.
                        if (!TextUtils.isEmpty(dueTime) && !selectedDueDate.equals(dueTime)) {
                            NewDialog.Builder builder = new NewDialog.Builder(getContext(),
                                    NewDialog.ButtonMode.BOTH, NewDialog.ContentType.TEXT);
                            // Yes submits through submitBasicInfo. No puts back the bean's week
                            // and last-period text, treating an empty value as unset.
                            builder.setOkButtonListener(new NewDialog.DialogOKButtonListener() {
                                @Override
                                public void onOkClick() {
                                    submitBasicInfo();
                                }
                            }).setCancelButtonListener(new NewDialog.DialogCancelButtonListener() {
                                @Override
                                public void onCancelClick() {
                                    if (settingsBean != null) {
                                        String pregnancyWeeks = settingsBean.getPregnancy_weeks();
                                        if (!TextUtils.isEmpty(pregnancyWeeks)) {
                                            pregnancyWeeksText.setText(pregnancyWeeks + "周");
                                        } else {
                                            pregnancyWeeksText.setText("请填写");
                                        }
                                        String lastPeriodTime = settingsBean.getLast_menstruation();
                                        if (!TextUtils.isEmpty(lastPeriodTime)) {
                                            lastPeriodText.setText(lastPeriodTime);
                                        } else {
                                            lastPeriodText.setText("请填写");
                                        }
                                    }
                                }
                            }).setOkText(getString(R.string.Dialog_yes))
                                    .setCancelText(getString(R.string.Dialog_no))
                                    .setTextContent("小二要根据您修改的信息重新请营养师配餐，需要等待2~3天，在此期间您仍然可以查阅原来的配餐，确认要小二发送您的修改信息吗？")
                                    .setCancleable(false)
                                    .show();
                        } else if (TextUtils.isEmpty(dueTime) && !selectedDueDate.equals(dueTime)) {
                            // This cancel path also restores the due-date row, and it reads the
                            // bean's "-1" and "" markers as unset.
                            NewDialog.Builder builder = new NewDialog.Builder(getContext(),
                                    NewDialog.ButtonMode.BOTH, NewDialog.ContentType.TEXT);
                            builder.setOkButtonListener(new NewDialog.DialogOKButtonListener() {
                                @Override
                                public void onOkClick() {
                                    submitBasicInfo();
                                }
                            }).setCancelButtonListener(new NewDialog.DialogCancelButtonListener() {
                                @Override
                                public void onCancelClick() {
                                    if (settingsBean != null) {
                                        String pregnancyWeeks = settingsBean.getPregnancy_weeks();
                                        if ("-1".equals(pregnancyWeeks)) {
                                            pregnancyWeeksText.setText("请填写");
                                        } else {
                                            pregnancyWeeksText.setText(pregnancyWeeks + "周");
                                        }
                                        String lastPeriodTime = settingsBean.getLast_menstruation();
                                        if ("".equals(lastPeriodTime)) {
                                            lastPeriodText.setText("请填写");
                                        } else {
                                            lastPeriodText.setText(lastPeriodTime);
                                        }
                                        String expectedDate = settingsBean.getDue_date();
                                        if ("".equals(expectedDate)) {
                                            expectedDateText.setText("请填写");
                                        } else {
                                            expectedDateText.setText(expectedDate);
                                        }
                                    }
                                }
                            }).setOkText(getString(R.string.Dialog_yes))
                                    .setCancelText(getString(R.string.Dialog_no))
                                    .setTextContent("小二要根据您修改的信息重新请营养师配餐，需要等待2~3天，在此期间您仍然可以查阅原来的配餐，确认要小二发送您的修改信息吗？")
                                    .setCancleable(false)
                                    .show();
                        }
                    }
                }
            } else if ("0".equals(is_set)) {
                // is_set "0" shows no dialog; the next button reflects whether all four values are
                // set.
                updateNextButton();
            }
        }
    }

    /**
     * 点击下一步时执行的动作
     */
    private void onNextClicked() {
        // 判断当前状态
        if ("0".equals(prefs.getString("is_set"))) {
            // Runs only when is_set is "0" and at least one value is set. If the bean's
            // main_finished_amount is "1", a score request with id "10" goes first and
            // successAddScore submits afterwards. Otherwise the settings are submitted directly.
            // Offline, the score path only shows a network toast.
            if ((currentState != null || lastPeriod != null || pregnancyWeeks != null || dueDate != null)) {
                if ("1".equals(settingsBean.getMain_finished_amount())) {
                    addScorePresenter = new AddScorePresenter(this);
                    if (DeviceInfo.isNetworkConnected(activity)) {
                        Map<String, String> header = new HashMap<String, String>();
                        Map<String, String> params = new HashMap<String, String>();
                        header.put("912NetWork", UiUtils.getNetService().getNetworkHeader());
                        params.put("token", prefs.getString("token"));
                        params.put("id", "10");
                        addScorePresenter.addScore(activity, header, params, "https://www.service.example/add_score.php");
                    } else {
                        ToastUtils.showShort(activity, R.string.network_failure);
                    }
                } else {
                    submitBasicInfo();
                }
            }
        }
    }

    /**
     * 数据是否齐全 决定下一步按钮的状态
     */
    private void updateNextButton() {
        // The next button is grey and unclickable until all four values are non-null, and red and
        // clickable once they are. For any is_set other than "0" it is left as it is.
        if ("0".equals(prefs.getString("is_set"))) {
            if (currentState == null || lastPeriod == null || pregnancyWeeks == null || dueDate == null) {
                dividerLine.setVisibility(View.VISIBLE);
                nextTv.setVisibility(View.VISIBLE);
                nextTv.setTextColor(getResources().getColor(R.color.gry_999));
                nextTv.setClickable(false);
            } else {
                dividerLine.setVisibility(View.VISIBLE);
                nextTv.setVisibility(View.VISIBLE);
                nextTv.setClickable(true);
                nextTv.setTextColor(getResources().getColor(R.color.red_ff5));
            }
        }
    }

    /**
     * Builds the request from preferences when isSetFlag is "1" and from the fields otherwise,
     * always adding user_state "0"; weeks are read with getOneString rather than getString. A new
     * presenter is made per call, and it reports back through success, fail or failError. Offline,
     * the method shows a toast and restores the bean's non-empty week and last-period text.
     */
    private void submitBasicInfo() {
        basicInfoPresenter = new PersonalSettingsSetPresenter(this);
        if (DeviceInfo.isNetworkConnected(activity)) {
            Map<String, String> params = new HashMap<String, String>();
            Map<String, String> header = new HashMap<String, String>();
            String str = UiUtils.getNetService().getNetworkHeader();
            header.put("912NetWork", str);
            params.put("token", prefs.getString("token"));
            if ("1".equals(isSetFlag)) {
                params.put("last_menstruation", prefs.getString("lastPeriodTime"));
                params.put("pregnancy_weeks", prefs.getOneString("prefnancyTx"));
            } else {
                params.put("last_menstruation", lastPeriod);
                params.put("pregnancy_weeks", pregnancyWeeks);
            }
            if ("1".equals(isSetFlag)) {
                params.put("due_date", prefs.getString("expectedzDataTime"));
            } else {
                params.put("due_date", dueDate);
            }
            params.put("user_state", "0");
            // 日志中不输出token
            Map<String, String> logParams = new HashMap<String, String>(params);
            logParams.remove("token");
            LogUtils.e("==============map:" + logParams);
            basicInfoPresenter.submitSettings(activity, header, params, "https://www.service.example/set_basic_info.php");
        } else {
            ToastUtils.showShort(activity, R.string.network_failure);
            if (settingsBean != null) {
                String pregnancyWeeks = settingsBean.getPregnancy_weeks();
                if (!TextUtils.isEmpty(pregnancyWeeks)) {
                    pregnancyWeeksText.setText(pregnancyWeeks + "周");
                }
                String lastPeriodTime = settingsBean.getLast_menstruation();
                if (!TextUtils.isEmpty(lastPeriodTime)) {
                    lastPeriodText.setText(lastPeriodTime);
                }
            }
        }
    }

    /**
     * 初始化View
     */
    private void initViews() {
        // Must run after rootView is inflated. The breastfeeding row gets no click listener; only
        // the switch's state listener, set in showInAppCard, reacts to it.
        lastPeriodLayout = (RelativeLayout) rootView.findViewById(R.id.rl_lastPeriodName);
        lastPeriodText = (TextView) rootView.findViewById(R.id.tv_lastPeriodContent);
        currentStateLayout = (RelativeLayout) rootView.findViewById(R.id.rl_currentStateContentName);
        currentStateText = (TextView) rootView.findViewById(R.id.tv_currentStateContent);
        // The state, last-period, weeks and due-date rows and the next button get click listeners here.
        currentStateLayout.setOnClickListener(this);
        lastPeriodLayout.setOnClickListener(this);
        pregnancyLayout = (RelativeLayout) rootView.findViewById(R.id.rl_pregnancyName);
        pregnancyLayout.setOnClickListener(this);
        pregnancyWeeksText = (TextView) rootView.findViewById(R.id.tv_prenancyContent);
        expectedDateLayout = (RelativeLayout) rootView.findViewById(R.id.rl_expectedzDataName);
        expectedDateText = (TextView) rootView.findViewById(R.id.tv_expectedDataContent);
        expectedDateLayout.setOnClickListener(this);
        feedBreastLayout = (RelativeLayout) rootView.findViewById(R.id.rl_FeedBreastName);
        feedSwitch = (SwitchView) rootView.findViewById(R.id.switch_button);
        normalItemLayout = (RelativeLayout) rootView.findViewById(R.id.rl_visible_item);
        beiyunItemLayout = (RelativeLayout) rootView.findViewById(R.id.rl_visible_item_beiyun);
        huaiyunItemLayout = (RelativeLayout) rootView.findViewById(R.id.rl_visible_item_huaiyun);
        yueziqiItemLayout = (RelativeLayout) rootView.findViewById(R.id.rl_visible_item_yueziqi);
        currentStatePicker = new OptionsPickerView<>(activity);
        lastPeriodPicker = new TimePickerView(activity, TimePickerView.Type.YEAR_MONTH_DAY);
        pregnancyWeeksPicker = new OptionsPickerView<>(activity);
        dueDatePicker = new TimePickerView(activity, TimePickerView.Type.YEAR_MONTH_DAY);
        nextTv = (TextView) rootView.findViewById(R.id.personal_next_tv);
        dividerLine = rootView.findViewById(R.id.gry_line_view);
        nextTv.setOnClickListener(this);
    }

    /**
     * Writes only non-null fields, so this method does not erase an earlier stored value. These
     * are the keys that showInAppCard and loadBeanState read back.
     */
    private void saveCurrentState() {
        if (currentState != null) {
            prefs.putString("currStaContentTx", currentState);
        }
        if (lastPeriod != null) {
            prefs.putString("lastPeriodTime", lastPeriod);
        }
        if (pregnancyWeeks != null) {
            prefs.putString("prefnancyTx", pregnancyWeeks);
        }
        if (dueDate != null) {
            prefs.putString("expectedzDataTime", dueDate);
        }
    }

    /**
     * After a successful submit, the stored life stage takes the current dueDate and a pregnancy
     * duration that DateUtil computes from today's yyyy-MM-dd date and dueDate. When isSetFlag is
     * "1", it raises isRefreshHome and isAlterPersonal and recomputes the last period and weeks
     * from dueDate as the due-date handler does. It then restarts PersonalizedSettingsActivity
     * with the same extras as onPickerResult.
     */
    @Override
    public void success() {
        DefaultLifeStageSharedpreferenceUtil lifeStageUtil = new DefaultLifeStageSharedpreferenceUtil(activity);
        LifeStageBean lifeStageBean = lifeStageUtil.getFromSp();
        lifeStageBean.due_date = dueDate;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String todayTime = formatter.format(new Date());
        lifeStageBean.pregnancy_duration = DateUtil.caculateRregnanceWeekAndDay(todayTime, dueDate);
        lifeStageUtil.saveToSp(lifeStageBean);
        if ("1".equals(isSetFlag)) {
            prefs.putInt("isRefreshHome", 1);//首页刷新
            prefs.putInt("isAlterPersonal", 1);
            if (dueDate != null) {
                Data_U dataUtil = new Data_U();
                int endData = Integer.parseInt(dataUtil.dataOneTwo(dueDate));
                if (settingsBean != null) {
                    Integer.parseInt(Data_U.timesOneThree(settingsBean.getCurrent_timestamp()));
                }
                Integer.parseInt(dueDate.split("-")[0]);
                int dis = endData - 24105600;
                lmpTimestamp = dis;
                String endDate = Integer.toString(Math.abs(dis));
                endDate = dataUtil.timesOneTwo(endDate);
                lastPeriod = endDate;
                lastPeriodText.setText(lastPeriod);
                if (settingsBean != null) {
                    int currentDate = Integer.parseInt(settingsBean
                            .getCurrent_timestamp());
                    // For a difference of 600,000, integer division by 604800 gives 0, so the week
                    // count is 1.
                    int Due_Date = Math.abs(lmpTimestamp - currentDate) / 604800 + 1;
                    pregnancyWeeks = Integer.toString(Due_Date);
                    pregnancyWeeksText.setText(pregnancyWeeks + "周");
                }
            }
        }
        Intent intent = new Intent();
        intent.setClass(activity, PersonalizedSettingsActivity.class);
        if ("0".equals(isSetFlag)) {
            intent.putExtra("personTwo", 2);
        } else {
            intent.putExtra("person", 1);
        }
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void fail(String message) {
        // A server rejection puts back the bean's values, treating "-1" weeks and "" dates as
        // unset. The toast is the fixed due-date range message whatever message holds.
        if (settingsBean != null) {
            String pregnancyWeeks = settingsBean.getPregnancy_weeks();
            if ("-1".equals(pregnancyWeeks)) {
                pregnancyWeeksText.setText("请填写");
            } else {
                pregnancyWeeksText.setText(pregnancyWeeks + "周");
            }
            String lastPeriodTime = settingsBean.getLast_menstruation();
            if ("".equals(lastPeriodTime)) {
                lastPeriodText.setText("请填写");
            } else {
                lastPeriodText.setText(lastPeriodTime);
            }
            String expectedDate = settingsBean.getDue_date();
            if ("".equals(expectedDate)) {
                expectedDateText.setText("请填写");
            } else {
                expectedDateText.setText(expectedDate);
            }
        }
        ToastUtils.showShort(activity, "请在今天至未来280天以内的时间范围里选择预产期");
    }

    /**
     * Network-level errors only show a retry toast; unlike fail, the rows keep what the pickers
     * last wrote.
     */
    @Override
    public void failError(VolleyError error) {
        ToastUtils.showToast(activity, "小二刚才走神了，您再试试");
    }

    /**
     * Accepts a state either as a code "0" to "3" or as its label, and handles each pair the same
     * way. An unmatched string changes nothing, and a null argument makes the String switch throw
     * NullPointerException. 怀孕 makes the date rows clickable, and the other states make them
     * unclickable. Only 月子期 and 产后 enable the breastfeeding row, with the switch on for 月子期 and
     * off for 产后.
     */
    private void updateLayoutForState(String state) {
        switch (state) {
            case "0": // 备孕
                beiyunItemLayout.setVisibility(View.VISIBLE);
                normalItemLayout.setVisibility(View.GONE);
                huaiyunItemLayout.setVisibility(View.GONE);
                yueziqiItemLayout.setVisibility(View.GONE);
                lastPeriodLayout.setClickable(false);
                expectedDateLayout.setClickable(false);
                pregnancyLayout.setClickable(false);
                feedBreastLayout.setEnabled(false);
                feedSwitch.setEnabled(false);
                feedSwitch.setState(false);
                break;
            case "备孕": // 备孕
                beiyunItemLayout.setVisibility(View.VISIBLE);
                normalItemLayout.setVisibility(View.GONE);
                huaiyunItemLayout.setVisibility(View.GONE);
                yueziqiItemLayout.setVisibility(View.GONE);
                lastPeriodLayout.setClickable(false);
                expectedDateLayout.setClickable(false);
                pregnancyLayout.setClickable(false);
                feedBreastLayout.setEnabled(false);
                feedSwitch.setEnabled(false);
                feedSwitch.setState(false);
                break;
            case "1": //怀孕
                huaiyunItemLayout.setVisibility(View.VISIBLE);
                beiyunItemLayout.setVisibility(View.GONE);
                normalItemLayout.setVisibility(View.GONE);
                yueziqiItemLayout.setVisibility(View.GONE);
                lastPeriodLayout.setClickable(true);
                expectedDateLayout.setClickable(true);
                pregnancyLayout.setClickable(true);
                feedBreastLayout.setEnabled(false);
                feedSwitch.setEnabled(false);
                feedSwitch.setState(false);
                break;
            case "怀孕":
                huaiyunItemLayout.setVisibility(View.VISIBLE);
                beiyunItemLayout.setVisibility(View.GONE);
                normalItemLayout.setVisibility(View.GONE);
                yueziqiItemLayout.setVisibility(View.GONE);
                lastPeriodLayout.setClickable(true);
                expectedDateLayout.setClickable(true);
                pregnancyLayout.setClickable(true);
                feedBreastLayout.setEnabled(false);
                feedSwitch.setEnabled(false);
                feedSwitch.setState(false);
                break;
            case "2": // 月子期
                yueziqiItemLayout.setVisibility(View.VISIBLE);
                huaiyunItemLayout.setVisibility(View.GONE);
                beiyunItemLayout.setVisibility(View.GONE);
                normalItemLayout.setVisibility(View.GONE);
                feedBreastLayout.setEnabled(true);
                feedSwitch.setEnabled(true);
                feedSwitch.setState(true);
                lastPeriodLayout.setClickable(false);
                expectedDateLayout.setClickable(false);
                pregnancyLayout.setClickable(false);
                break;
            case "月子期": // 月子期
                yueziqiItemLayout.setVisibility(View.VISIBLE);
                huaiyunItemLayout.setVisibility(View.GONE);
                beiyunItemLayout.setVisibility(View.GONE);
                normalItemLayout.setVisibility(View.GONE);
                feedBreastLayout.setEnabled(true);
                feedSwitch.setEnabled(true);
                feedSwitch.setState(true);
                lastPeriodLayout.setClickable(false);
                expectedDateLayout.setClickable(false);
                pregnancyLayout.setClickable(false);
                break;
            case "3": // 产后
                yueziqiItemLayout.setVisibility(View.VISIBLE);
                huaiyunItemLayout.setVisibility(View.GONE);
                beiyunItemLayout.setVisibility(View.GONE);
                normalItemLayout.setVisibility(View.GONE);
                feedBreastLayout.setEnabled(true);
                feedSwitch.setEnabled(true);
                feedSwitch.setState(false);
                lastPeriodLayout.setClickable(false);
                expectedDateLayout.setClickable(false);
                pregnancyLayout.setClickable(false);
                break;
            case "产后": // 产后
                yueziqiItemLayout.setVisibility(View.VISIBLE);
                huaiyunItemLayout.setVisibility(View.GONE);
                beiyunItemLayout.setVisibility(View.GONE);
                normalItemLayout.setVisibility(View.GONE);
                feedBreastLayout.setEnabled(true);
                feedSwitch.setEnabled(true);
                feedSwitch.setState(false);
                lastPeriodLayout.setClickable(false);
                expectedDateLayout.setClickable(false);
                pregnancyLayout.setClickable(false);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_currentStateContentName:
                currentStatePicker.d();
                break;
            case R.id.rl_lastPeriodName:
                lastPeriodPicker.d();
                break;
            case R.id.rl_pregnancyName:
                pregnancyWeeksPicker.d();
                break;
            case R.id.rl_expectedzDataName:
                // When a due date exists, the due-date picker is first preset with dueDate plus
                // the fixed suffix "-16-09-00".
                if (dueDate != null) {
                    dueDatePicker.a(dueDate + "-16-09-00");
                }
                dueDatePicker.d();
                break;
            case R.id.personal_next_tv:
                onNextClicked();
                break;
        }
    }

    /**
     * Uses a new SimpleDateFormat on each call, with the default locale and time zone; month and
     * day are zero-padded to two digits.
     */
    public static String formatDate(Date date) {// 格式化时间
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(date);
    }

    @Override
    public void onbackForward() {

    }

    /**
     * Stores the total and today scores from the reply, and shows the reply's message when status
     * is -30 or lower. submitBasicInfo runs afterwards even if a JSON field was missing, because
     * the JSONException is caught before it.
     */
    @Override
    public void successAddScore(JSONObject json) {
        try {
            String totalScore = json.getString("total_score");
            String todayScore = json.getString("today_score");
            prefs.putString("today_score", todayScore);
            prefs.putString("total_score", totalScore);
            String status = json.getString("status");
            if (!StringUtil.isNullorEmpty(status)) {
                int statusInt = Integer.valueOf(status);
                if (statusInt <= -30) {
                    if (!StringUtil.isNullorEmpty(json.getString("message"))) {
                        ToastUtils.show(getContext(), json.getString("message"), Toast.LENGTH_SHORT);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        submitBasicInfo();
    }

    @Override
    public void showAddScoreMsg(String msg) {

    }

}
