/*
 * Lets the user enter pre-pregnancy menstruation details (last period start date, period length
 * and cycle length) and switch the current life stage to them. initData reads the stage being
 * replaced from the launching Intent, wires the click listeners and builds three pickers. Each
 * picker listener stores its value and calls updateCommitButton, which enables the commit button
 * only once all three values are set. Pressing that button shows a confirmation dialog, and its OK
 * runs submitStage. When not logged in, submitStage saves the new stage locally; otherwise it
 * sends the stage to the server and saves the server's reply locally before finishing.
 */
package com.belderix.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.belderix.android.R;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.net.DocApplication;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.net.SignUtils;
import com.belderix.android.netWork.beans.GetDynamicInfoBean;
import com.belderix.android.netWork.beans.UpdateLifeStageBean;
import com.belderix.android.netWork.ApiClient;
import com.belderix.android.pojo.LifeStageBean;
import com.belderix.android.util.Data_U;
import com.belderix.android.util.DefaultLifeStageSharedpreferenceUtil;
import com.belderix.android.util.GlobalVariableUtil;
import com.belderix.android.util.NewDialog;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.StringUtil;
import com.belderix.android.util.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import rx.functions.Action1;

/**
 * The BindView fields below are filled by UpdateStateForAddPrePregnantAcitivity_ViewBinding, which
 * looks each one up by id and nulls it again on unbind.
 */
public class UpdateStateForAddPrePregnantAcitivity extends BaseActivity {

    @BindView(R.id.menstruation_start)
    LinearLayout menstruation_start;

    @BindView(R.id.menstruation_duration)
    LinearLayout menstruation_duration;

    @BindView(R.id.menstruation_circle)
    LinearLayout menstruation_circle;

    @BindView(R.id.button)
    Button commitButton;

    @BindView(R.id.startdate)
    TextView startTextview;

    @BindView(R.id.duration)
    TextView durationTextview;

    @BindView(R.id.circle)
    TextView circleTextview;

    @BindView(R.id.backBtn)
    ImageView backBtn;

    @BindView(R.id.titleText)
    TextView titleText;

    /**
     * The pickers are built once in initPickers and only shown from onClick, so they must exist
     * before any click reaches that method.
     */
    private TimePickerView startDatePicker;
    private OptionsPickerView<Integer> durationPicker;
    private OptionsPickerView<Integer> circlePicker;

    /**
     * These lists back the two option pickers; a listener receives only an index, which is mapped
     * back to a day count through these lists.
     */
    private ArrayList<Integer> durationOptions = new ArrayList<>();
    private ArrayList<Integer> circleOptions = new ArrayList<>();

    /**
     * These hold the user's selections; null or 0 means not chosen yet, and updateCommitButton
     * uses that to keep committing disabled.
     */
    private Date startDate;
    private int circleDays = 0;
    private int durationDays = 0;

    /**
     * The stage being replaced, passed in the Intent under "beanforupdate"; its id is sent with
     * the server update.
     */
    private GetDynamicInfoBean.StageBean stageForUpdate;
    private boolean unloginStage = false;// 为 true 时提示将删除宝宝状态，否则提示将删除怀孕状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Override
    public void setRootView() {

        setContentView(R.layout.activity_update_state_for_add_pre_pregnant_acitivity);
    }


    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        stageForUpdate = (GetDynamicInfoBean.StageBean) intent.getSerializableExtra("beanforupdate");
        unloginStage = intent.getBooleanExtra("unloginstage",false);

        // Without this stage the screen cannot submit, so it shows an error toast and finishes
        // before any listeners are wired or pickers built.
        if(stageForUpdate==null)
        {
            ToastUtils.showShort(UpdateStateForAddPrePregnantAcitivity.this,"传递的状态有误");

            finish();

            return;
        }

        titleText.setText("设置备孕信息");



        // Listeners are attached before the pickers are built, but both happen in this method, so
        // the pickers exist before any click can arrive.
        onEnd();

        initPickers();
    }

    @Override
    protected void onResume() {
        // Page start here and page end in onPause are reported with the same class name, so the
        // statistics tool can pair them.
        StatisticalTools.onPageStart(getComponentName().getClassName());
        super.onResume();
    }

    @Override
    protected void onPause() {
        StatisticalTools.onPageEnd(getComponentName().getClassName());
        super.onPause();
    }

    private void onEnd() {
        // The button starts disabled because nothing is chosen yet; updateCommitButton enables it
        // later.
        commitButton.setEnabled(false);
        menstruation_start.setOnClickListener(this);
        menstruation_duration.setOnClickListener(this);
        menstruation_circle.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        commitButton.setOnClickListener(this);
    }

    private void initPickers() {
        initStartDatePicker();
        initDurationPicker();
        initCirclePicker();
    }

    private void initCirclePicker() {
        // Clearing first keeps the list from doubling if the picker is ever built again.
        circleOptions.clear();

        // Cycle lengths run from 18 to 40 days, giving 23 entries.
        for (int i = 18; i <= 40; i++) {
            circleOptions.add(i);
        }

        circlePicker = new OptionsPickerView<Integer>(this);
        circlePicker.setPicker(circleOptions);
        circlePicker.a(false);
        // Index 10 preselects 28 days in the wheel; circleDays still stays 0 until the user
        // confirms a choice.
        circlePicker.setSelectOptions(10);
        circlePicker.b(true);
        circlePicker.setLabels("天");

        circlePicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                int days = circleOptions.get(options1);
                // Values outside 18 to 40 are ignored, so circleDays keeps its earlier value.
                if (days >= 18 && days <= 40) {
                    circleDays = days;
                    circleTextview.setText(circleDays + "天");
                    updateCommitButton();
                }
            }
        });
    }

    /**
     * Enables the commit button with the active background only when a start date, period length
     * and cycle length are all set; otherwise it disables the button with the greyed background.
     * For example, after picking only a date and a 6-day period, circleDays is still 0 and the
     * button stays off.
     */
    private void updateCommitButton() {
        String startDateStr = "";
        if (startDate != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            startDateStr = sdf.format(startDate);
        }

        if (StringUtil.isNullorEmpty(startDateStr) || durationDays == 0 || circleDays == 0) {
            commitButton.setEnabled(false);
            commitButton.setBackgroundResource(R.drawable.round_corner_change_state_unclickable_gradient_background);
        }else{
            commitButton.setEnabled(true);
            commitButton.setBackgroundResource(R.drawable.round_corner_change_state_gradient_background);
        }
    }

    private void initDurationPicker() {
        durationOptions.clear();

        // Period lengths run from 2 to 14 days, so the index 4 set below preselects 6 days.
        for (int i = 2; i <= 14; i++) {
            durationOptions.add(i);
        }
        durationPicker = new OptionsPickerView<Integer>(this);
        durationPicker.setPicker(durationOptions);
        durationPicker.a(false);

        durationPicker.b(true);
        durationPicker.setLabels("天");
        durationPicker.setSelectOptions(4);
        durationPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                int days = durationOptions.get(options1);
                // Out-of-range values return early without changing the current choice.
                if (days < 2 || days > 14) {
                    return;
                } else {
                    durationDays = days;
                    durationTextview.setText(durationDays + "天");
                    updateCommitButton();
                }
            }
        });
    }

    private void initStartDatePicker() {

        // today is captured once when the picker is built and is reused by the listener as the
        // upper bound, so the allowed range ends at the moment the screen set up its pickers.
        Date today = new Date();
        Integer currentYear = 0;
        String thisTime = "";
        long nowExactTime = today.getTime() / 1000;

        // The timestamp in seconds is passed as a string to Data_U.timesOneThree, and the result
        // is parsed as the current year; a non-numeric result would throw NumberFormatException
        // here.
        thisTime = "" + nowExactTime;
        thisTime = Data_U.timesOneThree(thisTime);
        currentYear = Integer.parseInt(thisTime);

        int lastYear = currentYear - 1;
        // The lower bound is January 1 of last year: with current year Y, lastYear is Y-1 and
        // startOfYear is "(Y-1)-01-01", parsed at midnight in the default time zone.
        final String startOfYear = "" + lastYear + "-01-01";
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        startDatePicker = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        startDatePicker.a(false);
        startDatePicker.b(true);

        startDatePicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                long selectDate = date.getTime();
                try {
                    long start = dateFormat.parse(startOfYear).getTime();
                    long end = today.getTime();
                    // A date before that bound or after today gets a toast asking for a date
                    // between January 1 of last year and now, and the previous choice is kept.
                    if (selectDate < start || selectDate > end) {
                        ToastUtils.showLong(
                                UpdateStateForAddPrePregnantAcitivity.this, "可选范围是：去年1月1日至今，请重新选择！");
                    } else {
                        startDate = date;
                        startTextview.setText(dateFormat.format(startDate));
                        updateCommitButton();
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        // A whole-year range cannot exclude later days of the current year, which is why the
        // listener also compares against today.
        startDatePicker.setRange(lastYear, currentYear);

        startDatePicker.setTime(today);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then each id is routed here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.backBtn:
                finish();
                break;

            case R.id.menstruation_start:
                startDatePicker.d();
                break;

            case R.id.menstruation_duration:
                durationPicker.d();
                break;

            case R.id.menstruation_circle:
                circlePicker.d();
                break;

            // Commit can only be clicked after updateCommitButton has enabled it, so submitStage
            // can rely on startDate being set.
            case R.id.button:

                // Switching to pre-pregnancy wipes the existing stage, so the user must confirm
                // first; unloginStage chooses which data the warning names, and only OK submits,
                // with stage type "3".
                new NewDialog.Builder(UpdateStateForAddPrePregnantAcitivity.this, NewDialog.ButtonMode.BOTH, NewDialog.ContentType.TEXT)
                        .setOkButtonListener(new NewDialog.DialogOKButtonListener() {

                            @Override
                            public void onOkClick() {
                                //上传信息
                                submitStage("3");

                            }
                        }).setOkText("继续").setCancelText("取消").setTextContent(unloginStage?"已有宝宝状态，开启备孕状态会删除现有宝宝状态的数据，是否确认操作？":"已有怀孕状态，开启备孕状态会删除现有怀孕状态的数据，是否确认操作？").setCancleable(true)
                        .show();


                break;
        }

    }

    /**
     * @param stageType 提交的阶段类型（备孕传 "3"）
     */
    private void submitStage(String stageType) {

        // startDate must be non-null here, which the commit button's gating guarantees; it is sent
        // as yyyy-MM-dd.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String processedStartDate = sdf.format(startDate);

        LifeStageBean currentInfo = new LifeStageBean();
        // The new stage is given life_stage "0" and stage_id "-1"; the due date and baby fields
        // are left as LifeStageBean creates them and are sent as they are.
        currentInfo.life_stage = "0";
        currentInfo.stage_id = "-1";
        currentInfo.menstruation_start_date = processedStartDate;
        currentInfo.menstruation_duration_days = durationDays;
        currentInfo.menstruation_circle_days = circleDays;

        if (!GlobalVariableUtil.hasLogin) {//未登录状态 直接保存到本地
            // The activity finishes right after saving, with no server call.
            new DefaultLifeStageSharedpreferenceUtil(UpdateStateForAddPrePregnantAcitivity.this).saveToSp(currentInfo);

            finish();

        } else {//已登录
            // When offline, nothing is sent and the user is told the server cannot be reached.
            if (DeviceInfo.isNetworkConnected(UpdateStateForAddPrePregnantAcitivity.this)) {
                String stageId = stageForUpdate.getStageId();

                // The value stored under "token" is sent as the uid argument.
                String uid = new SharedPreferencesHelper(UpdateStateForAddPrePregnantAcitivity.this).getString("token");
                // A progress dialog covers the request, and each outcome branch below dismisses
                // it.
                DocApplication.getApp().showOrDismissProcessDialog(UpdateStateForAddPrePregnantAcitivity.this, true);
                // The arguments are, in order: the new stage fields, the stage type, the new stage
                // id, the id of the stage being replaced, then the due date and baby fields from
                // currentInfo, with the nickname Base64-encoded by SignUtils first.
                ApiClient.getInstance().updateLifeStage(uid, currentInfo.life_stage, stageType, currentInfo.stage_id, stageId, currentInfo.menstruation_start_date, currentInfo.menstruation_duration_days, currentInfo.menstruation_circle_days, currentInfo.due_date, SignUtils.encodeBase64String(currentInfo.baby_nick_name), currentInfo.baby_birthday, currentInfo.baby_gender)
                        .subscribe(new Action1() {
                            @Override
                            public void call(Object o) {
                                handleUpdateResult((UpdateLifeStageBean) o);
                            }

                            private void handleUpdateResult(UpdateLifeStageBean result) {
                                DocApplication.getApp().showOrDismissProcessDialog(UpdateStateForAddPrePregnantAcitivity.this, false);
                                // A null result is reported with the same lost-connection message
                                // as the offline case.
                                if (result == null) {
                                    ToastUtils.showShort(UpdateStateForAddPrePregnantAcitivity.this, "小二走神中，似乎您的网络不给力，与服务器已失联");
                                } else {
                                    // On status "0", the server's returned stage, not currentInfo,
                                    // becomes the locally saved default, so the saved record
                                    // carries the server's stage id and durations rather than the
                                    // local "-1".
                                    if ("0".equals(result.status)) {


                                        LifeStageBean bean = new LifeStageBean();
                                        bean.life_stage = result.default_life_stage;
                                        bean.stage_id = result.default_stage_id;
                                        bean.menstruation_start_date = result.menstruation_start_date;
                                        bean.menstruation_duration_days = result.menstruation_duration_days;
                                        bean.menstruation_circle_days = result.menstruation_circle_days;
                                        bean.due_date = result.due_date;
                                        bean.pregnancy_duration = result.pregnancy_duration;
                                        bean.baby_nick_name = result.baby_nick_name;
                                        bean.baby_birthday = result.baby_birthday;
                                        bean.baby_birth_duration = result.baby_birth_duration;
                                        bean.baby_gender = result.baby_gender;

                                        new DefaultLifeStageSharedpreferenceUtil(UpdateStateForAddPrePregnantAcitivity.this).saveToSp(bean);

                                        finish();

                                    } else {
                                        // Other statuses show the server's message, or a generic
                                        // retry prompt when that message is empty.
                                        ToastUtils.showShort(UpdateStateForAddPrePregnantAcitivity.this, StringUtil.isNullorEmpty(result.message) ? "提交状态失败，请重试" : result.message);
                                    }
                                }
                            }
                        }, new Action1() {
                            @Override
                            public void call(Object o) {
                                handleUpdateError((Throwable) o);
                            }

                            private void handleUpdateError(Throwable error) {
                                // Request errors are logged under "PreparePregnancy", the dialog
                                // is closed and a retry prompt is shown; the activity stays open
                                // so the user can submit again.
                                Log.e("PreparePregnancy", error.toString());
                                DocApplication.getApp().showOrDismissProcessDialog(UpdateStateForAddPrePregnantAcitivity.this, false);
                                ToastUtils.showShort(UpdateStateForAddPrePregnantAcitivity.this, "提交状态异常，请重试");
                            }
                        });
            } else {
                DocApplication.getApp().showOrDismissProcessDialog(UpdateStateForAddPrePregnantAcitivity.this, false);
                ToastUtils.showShort(UpdateStateForAddPrePregnantAcitivity.this, "小二走神中，似乎您的网络不给力，与服务器已失联");
            }
        }
    }
}
