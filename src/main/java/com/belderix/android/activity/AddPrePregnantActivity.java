/*
 * Collects a start date, a duration in days and a cycle length in days through three pickers, and
 * saves them as a pre-pregnancy life stage ("0"). initData reads the optional update extras, wires
 * click handlers and builds the pickers. Each picker listener stores its value and calls
 * updateCommitButton, which enables submit only once all three are set. On submit, update mode
 * first asks for confirmation in a NewDialog and sends mode "3" with the existing stage id;
 * otherwise it sends mode "0" with "-1". Logged-in users with a network send to the server and
 * store its returned default stage; logged-out users store the entered values locally.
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
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.net.DocApplication;
import com.belderix.android.net.SignUtils;
import com.belderix.android.netWork.ApiClient;
import com.belderix.android.netWork.beans.GetDynamicInfoBean;
import com.belderix.android.netWork.beans.UpdateLifeStageBean;
import com.belderix.android.pojo.LifeStageBean;
import com.belderix.android.util.Data_U;
import com.belderix.android.util.DefaultLifeStageSharedpreferenceUtil;
import com.belderix.android.util.GlobalVariableUtil;
import com.belderix.android.util.NewDialog;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.StringUtil;
import com.belderix.android.util.ToastUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import rx.functions.Action1;

public class AddPrePregnantActivity extends BaseActivity {

    @BindView(R.id.menstruation_start)
    LinearLayout menstruation_start;
    @BindView(R.id.menstruation_duration)
    LinearLayout menstruation_duration;
    @BindView(R.id.menstruation_circle)
    LinearLayout menstruation_circle;
    @BindView(R.id.backBtn)
    ImageView backBtn;
    @BindView(R.id.button)
    Button commitButton;
    @BindView(R.id.titleText)
    TextView titleText;
    @BindView(R.id.start_textview)
    TextView startTextview;
    @BindView(R.id.duration_textview)
    TextView durationTextview;
    @BindView(R.id.circle_textview)
    TextView circleTextview;

    private OptionsPickerView<Integer> durationPicker;
    /**
     * Filled by initDurationPicker with 2 to 14; the picker's selected index is looked up in this
     * list.
     */
    private ArrayList<Integer> durationValues = new ArrayList<>();
    private OptionsPickerView<Integer> circlePicker;
    /**
     * Holds 18 to 40 after initCirclePicker; the selected index maps into this list.
     */
    private ArrayList<Integer> circleValues = new ArrayList<>();
    private TimePickerView startDatePicker;
    /**
     * Null until a date within the allowed window is chosen. submitStage formats it without a null
     * check, so submit must stay disabled until it is set.
     */
    private Date startDate;
    /**
     * Both counts stay 0 until picked, and 0 is the unset marker that updateCommitButton checks,
     * since both picker lists start above 0.
     */
    private int circleDays = 0;
    private int durationDays = 0;

    private boolean updateMode = false;//当前是否是从动态模块跳转过来的
    private GetDynamicInfoBean.StageBean stageBean;//动态跳转过来修改时传递过来的数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_add_pre_pregnant);
    }

    @Override
    protected void onResume() {
        // Page start and end are reported with the same class name in onResume and onPause,
        // pairing each visible span.
        StatisticalTools.onPageStart(getComponentName().getClassName());
        super.onResume();
    }

    @Override
    protected void onPause() {
        StatisticalTools.onPageEnd(getComponentName().getClassName());
        super.onPause();
    }

    @Override
    public void initData() {
        super.initData();

        Intent intent = getIntent();
        updateMode = intent.getBooleanExtra("forupdate", false);
        // Only a true "forupdate" needs the existing stage. If that stage is absent, the toast
        // shows and the set-up below is skipped, leaving no listeners or pickers.
        if (updateMode){
            Serializable stagebeanSerialize = intent.getSerializableExtra("stagebean");
            if (stagebeanSerialize != null){
                stageBean = (GetDynamicInfoBean.StageBean) stagebeanSerialize;
            }else {
                ToastUtils.showShort(this, "传递数据有误");
                return;
            }
        }

        titleText.setText("设置备孕信息");
        onEnd();
        initPickers();
    }

    private void onEnd() {
        // Submit starts disabled; updateCommitButton is the only place that enables it.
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
        circleValues.clear();
        // Cycle values run from 18 to 40 inclusive, 23 entries at indexes 0 to 22. The default
        // index 10 set below selects 28.
        for (int i = 18; i <= 40; i++) {
            circleValues.add(i);
        }
        circlePicker = new OptionsPickerView<>(this);
        circlePicker.setPicker(circleValues);
        circlePicker.a(false);
        //设置默认选项
        circlePicker.setSelectOptions(10);
        circlePicker.b(true);
        circlePicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int option3) {
                // The local circleDays shadows the field, which is why the field is written
                // through AddPrePregnantActivity.this. The bounds check repeats the list's own
                // range, so only 18 to 40 is ever stored.
                int circleDays = circleValues.get(options1);
                if (circleDays < 18 || circleDays > 40) {
                    return;
                }
                AddPrePregnantActivity.this.circleDays = circleDays;
                circleTextview.setText(AddPrePregnantActivity.this.circleDays + "天");
                // Re-evaluated after every pick, since any of the three pickers can be the one
                // that completes the set.
                updateCommitButton();
            }
        });
    }

    private void updateCommitButton() {
        // startString stays empty while startDate is null, and that empty string is what marks the
        // date as unset below.
        String startString = "";
        if (startDate != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            startString = sdf.format(startDate);
        }
        // Example: with a start date and duration chosen but the cycle still 0, the button stays
        // disabled with the unclickable background. Choosing a cycle enables it and switches to
        // the active background.
        if (StringUtil.isNullorEmpty(startString) || durationDays == 0 || circleDays == 0) {
            commitButton.setEnabled(false);
            commitButton.setBackgroundResource(R.drawable.round_corner_change_state_unclickable_gradient_background);
        } else {
            commitButton.setEnabled(true);
            commitButton.setBackgroundResource(R.drawable.round_corner_change_state_gradient_background);
        }
    }

    private void initDurationPicker() {
        durationValues.clear();
        // Durations run from 2 to 14, 13 entries at indexes 0 to 12.
        for (int i = 2; i <= 14; i++) {
            durationValues.add(i);
        }
        durationPicker = new OptionsPickerView<>(this);
        durationPicker.setPicker(durationValues);
        durationPicker.a(false);
        durationPicker.b(true);
        // Index 4 in the list 2..14 is 6, so the wheel opens on 6 days.
        durationPicker.setSelectOptions(4);
        durationPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int option3) {
                int duration = durationValues.get(options1);
                // The bounds match the list, so only 2 to 14 reaches durationDays.
                if (duration < 2 || duration > 14) {
                    return;
                }
                durationDays = duration;
                durationTextview.setText(durationDays + "天");
                updateCommitButton();
            }
        });
    }

    /**
     * 初始化开始日期选择器
     */
    private void initStartDatePicker() {
        Date now = new Date();
        long nowtime = now.getTime();
        String time = Data_U.timesOneThree("" + nowtime / 1000);
        // The parsed result minus one is used as the year in startBeginDate, so the earliest
        // allowed day is the first day of the previous year.
        int nowYear = Integer.parseInt(time) - 1;//一年之前
        String startBeginDate = nowYear + "-01-01";
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        startDatePicker = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        startDatePicker.a(false);
        startDatePicker.b(true);
        startDatePicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // The pick is compared in raw milliseconds. earliest is midnight at
                // startBeginDate; latest is now as captured when initStartDatePicker ran, not the
                // moment of selection.
                long selectedTime = date.getTime();
                long earliest;
                long latest;
                try {
                    earliest = sdf.parse(startBeginDate).getTime();
                    latest = now.getTime();
                    if (selectedTime < earliest || selectedTime > latest) {
                        ToastUtils.showLong(AddPrePregnantActivity.this, "可选范围是：去年1月1日至今，请重新选择！");
                        return;
                    }
                    // Only an accepted date updates startDate, the text and the button; a rejected
                    // one leaves the previous choice in place.
                    startDate = date;
                    String dateString = sdf.format(startDate);
                    startTextview.setText(dateString);
                    updateCommitButton();
                } catch (ParseException e) {
                    // On a parse failure the trace is printed and nothing is stored.
                    e.printStackTrace();
                }
            }
        });
        // The wheel's year range runs from the previous year to the parsed current value, and the
        // default selection is now.
        startDatePicker.setRange(nowYear, Integer.valueOf(time));
        // 设置默认选中时间
        startDatePicker.setTime(now);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.menstruation_start:
                // Each row opens its own picker; all three are built in initData before these
                // listeners can fire.
                startDatePicker.d();
                break;
            case R.id.menstruation_duration:
                durationPicker.d();
                break;
            case R.id.menstruation_circle:
                circlePicker.d();
                break;
            case R.id.backBtn:
                finish();
                break;
            case R.id.button:
                /**
                 * 提交
                 */
                //弹框提示用户即将进入更新模式,清空之前的数据
                //提交数据
                if (updateMode) {
                    // In update mode the dialog must be confirmed before anything is sent. Only OK
                    // calls submitStage("3"); cancelling leaves everything as it was.
                    NewDialog.Builder builder = new NewDialog.Builder(AddPrePregnantActivity.this,NewDialog.ButtonMode.BOTH,NewDialog.ContentType.TEXT);
                    builder.setOkButtonListener(new NewDialog.DialogOKButtonListener() {
                        @Override
                        public void onOkClick() {
                            submitStage("3");
                        }
                    }).setOkText("继续").setCancelText("取消").setTextContent("已有怀孕状态，开启备孕状态会删除现有怀孕状态的数据，是否确认操作？").setCancleable(true).show();
                } else {
                    submitStage("0");
                }
                break;
        }
    }

    private void submitStage(String updateMode) {
        // startDate must be set here; submit is enabled only after updateCommitButton has seen a
        // start date, a duration and a cycle.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = sdf.format(startDate);

        // Only the pre-pregnancy fields are filled; due date, baby nickname, birthday and gender
        // are left as the bean holds them and passed along that way.
        LifeStageBean lifeStageBean = new LifeStageBean();
        lifeStageBean.life_stage = "0";//备孕
        lifeStageBean.stage_id = "-1";//stage_id固定为-1
        lifeStageBean.menstruation_start_date = dateString;
        lifeStageBean.menstruation_duration_days = durationDays;
        lifeStageBean.menstruation_circle_days = circleDays;
        if (GlobalVariableUtil.hasLogin) {//已登录
            if (DeviceInfo.isNetworkConnected(AddPrePregnantActivity.this)) {//网络已连接
                String stage_id = "-1";
                // The parameter updateMode shadows the field, so the field is read through
                // AddPrePregnantActivity.this. stageBean is non-null here, because initData
                // returns before wiring the button otherwise.
                if (AddPrePregnantActivity.this.updateMode){
                    stage_id = stageBean.getStageId();
                }
                SharedPreferencesHelper sp = new SharedPreferencesHelper(AddPrePregnantActivity.this);
                String token = sp.getString("token");
                // The dialog opened here is closed in both the result callback and the error
                // callback.
                DocApplication.getApp().showOrDismissProcessDialog(AddPrePregnantActivity.this, true);
                // AddCaculateActivity uses the same argument order. The fixed "-1" stage_id and
                // the chosen stage id travel separately, and the nickname is Base64-encoded.
                ApiClient.getInstance()
                        .updateLifeStage(token,lifeStageBean.life_stage,updateMode, lifeStageBean.stage_id,
                                stage_id, lifeStageBean.menstruation_start_date,
                                lifeStageBean.menstruation_duration_days, lifeStageBean.menstruation_circle_days,
                                lifeStageBean.due_date, SignUtils.encodeBase64String(lifeStageBean.baby_nick_name), lifeStageBean.baby_birthday
                                , lifeStageBean.baby_gender)
                        .subscribe(new Action1<UpdateLifeStageBean>() {
                               @Override
                               public void call(UpdateLifeStageBean updateLifeStageBean) {
                                   DocApplication.getApp().showOrDismissProcessDialog(AddPrePregnantActivity.this, false);
                                   if (updateLifeStageBean == null) {
                                       ToastUtils.showShort(AddPrePregnantActivity.this, "小二走神中，似乎您的网络不给力，与服务器已失联");
                                       return;
                                   }
                                   // On status "0", the default stage saved locally is rebuilt
                                   // entirely from the server response, so fields such as
                                   // pregnancy_duration come from the server; then the screen
                                   // closes.
                                   if ("0".equals(updateLifeStageBean.status)) {//说明提交成功
                                       LifeStageBean apperanceLifeStage = new LifeStageBean();
                                       apperanceLifeStage.life_stage = updateLifeStageBean.default_life_stage;
                                       apperanceLifeStage.stage_id = updateLifeStageBean.default_stage_id;
                                       apperanceLifeStage.menstruation_start_date = updateLifeStageBean.menstruation_start_date;
                                       apperanceLifeStage.menstruation_duration_days = updateLifeStageBean.menstruation_duration_days;
                                       apperanceLifeStage.menstruation_circle_days = updateLifeStageBean.menstruation_circle_days;
                                       apperanceLifeStage.due_date = updateLifeStageBean.due_date;

                                       apperanceLifeStage.pregnancy_duration = updateLifeStageBean.pregnancy_duration;
                                       apperanceLifeStage.baby_nick_name = updateLifeStageBean.baby_nick_name;
                                       apperanceLifeStage.baby_birthday = updateLifeStageBean.baby_birthday;
                                       apperanceLifeStage.baby_birth_duration = updateLifeStageBean.baby_birth_duration;
                                       apperanceLifeStage.baby_gender = updateLifeStageBean.baby_gender;
                                       DefaultLifeStageSharedpreferenceUtil util = new DefaultLifeStageSharedpreferenceUtil(AddPrePregnantActivity.this);
                                       util.saveToSp(apperanceLifeStage);
                                       AddPrePregnantActivity.this.finish();
                                   } else {
                                       // Shows the server message when present, otherwise a fixed
                                       // retry text; the screen stays open.
                                       ToastUtils.showShort(AddPrePregnantActivity.this, StringUtil.isNullorEmpty(updateLifeStageBean.message) ? "提交状态失败，请重试" : updateLifeStageBean.message);
                                   }
                               }
                           },
                                new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        // Errors are logged, the dialog is closed, and submit
                                        // stays enabled for another attempt.
                                        Log.e("PreparePregnancy", throwable.toString());
                                        DocApplication.getApp().showOrDismissProcessDialog(AddPrePregnantActivity.this, false);
                                        ToastUtils.showShort(AddPrePregnantActivity.this, "提交状态异常，请重试");
                                    }
                                });
            } else {//增加提示
                // When logged in without a network nothing is stored, and the user has to retry.
                DocApplication.getApp().showOrDismissProcessDialog(AddPrePregnantActivity.this, false);
                ToastUtils.showShort(AddPrePregnantActivity.this, "小二走神中，似乎您的网络不给力，与服务器已失联");
            }
        } else {//未登录
            // Logged-out users get the entered values stored locally with stage_id "-1", and the
            // screen closes without a server call.
            DefaultLifeStageSharedpreferenceUtil util = new DefaultLifeStageSharedpreferenceUtil(AddPrePregnantActivity.this);
            util.saveToSp(lifeStageBean);
            AddPrePregnantActivity.this.finish();
        }
    }

}
