/*
 * Lets the user pick a past date between 280 and 14 days before today, and turns it into a due
 * date 280 days later. initData reads the optional update extras, wires the click handlers and
 * builds the picker. A pick inside the window stores selectedDate and enables submit. submitStage
 * then sends a pregnancy stage ("1") to the server when logged in, or saves it locally when logged
 * out. In update mode it sends mode "3" with the existing stage id; otherwise it sends mode "0"
 * with "-1". The birth-date link passes the same update extras on to AddPregnantActivity and
 * closes this screen.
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
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.StringUtil;
import com.belderix.android.util.ToastUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import rx.functions.Action1;

public class AddCaculateActivity extends BaseActivity {

    @BindView(R.id.button)
    Button commitButton;
    @BindView(R.id.lastbloodtime)
    LinearLayout lastbloodtime;
    @BindView(R.id.blooddate)
    TextView blooddate;
    @BindView(R.id.know_birthdate)
    TextView know_birthdate;
    @BindView(R.id.backBtn)
    ImageView backBtn;
    @BindView(R.id.titleText)
    TextView titleText;
    private TimePickerView timePicker;
    /**
     * Stays null until the picker delivers a date inside the allowed window, and submitStage does
     * nothing while it is null. The picked time is kept as given; only the displayed text is cut
     * to a day.
     */
    private Date selectedDate;

    private boolean updateMode = false;//当前是否是从动态模块跳转过来的
    private GetDynamicInfoBean.StageBean stageBean;//动态跳转过来修改时传递过来的数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_add_caculate);
    }

    @Override
    protected void onResume() {
        // Page start and end are reported with the same class name in onResume and onPause, so
        // each visible span is paired.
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
        // A missing extra means a fresh setup; only a true value expects the existing stage under
        // "stagebean".
        updateMode = intent.getBooleanExtra("forupdate", false);
        if (updateMode) {
            Serializable stagebeanSerialize = intent.getSerializableExtra("stagebean");
            if (stagebeanSerialize != null) {
                stageBean = (GetDynamicInfoBean.StageBean) stagebeanSerialize;
            } else {
                // Returning here skips the title, listener and picker set-up below.
                ToastUtils.showShort(this, "传递数据有误");
                return;
            }
        }

        titleText.setText("计算预产期");
        onEnd();
        initTimePicker();
    }

    private void onEnd() {
        // Submit starts disabled; only an accepted pick in the time-select listener enables it, so
        // submitStage normally runs with a date.
        commitButton.setEnabled(false);
        backBtn.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        lastbloodtime.setOnClickListener(this);
        know_birthdate.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.button:
                /**
                 * 提交
                 */

                //提交数据
                if (updateMode) {
                    // The string is the mode value passed to updateLifeStage: "3" when editing an
                    // existing stage, "0" when adding one.
                    submitStage("3");
                } else {
                    submitStage("0");
                }
                break;
            case R.id.lastbloodtime:
                // onEnd attaches this listener and initTimePicker builds timePicker in the same
                // initData call, so timePicker is set by the time a click arrives.
                timePicker.d();
                break;
            case R.id.know_birthdate://跳转到已知宝宝出生日期界面
                Intent birthdateIntent = new Intent(this, AddPregnantActivity.class);
                // Update extras are forwarded only in update mode, so the next screen edits the
                // same stage. finish() then removes this screen, so back does not return to it.
                if (updateMode){
                    birthdateIntent.putExtra("forupdate",updateMode);
                    birthdateIntent.putExtra("stagebean",stageBean);
                }
                startActivity(birthdateIntent);
                finish();
                break;
        }
    }

    /**
     * 初始化选择时间控件
     */
    private void initTimePicker() {
        timePicker = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        long nowtime = new Date().getTime();
        String time = Data_U.timesOneThree("" + nowtime / 1000);
        // Bounds are measured back from now. 280 days is 280 × 86,400,000 = 24,192,000,000 ms,
        // which needs the long literal. 14 days is 1,209,600,000 ms, which still fits in an int.
        long earliestDateTime = nowtime - 280 * 86400000L;
        Date earliestDate = new Date(earliestDateTime);
        String earliestTime = Data_U.timesOneThree("" + earliestDate.getTime() / 1000);
        long latestDateTime = nowtime - 14 * 86400000;
        Date latestDate = new Date(latestDateTime);
        String latestTime = Data_U.timesOneThree("" + latestDate.getTime() / 1000);
        // The two formatted strings are parsed as integers and passed to setRange; a non-numeric
        // result would throw NumberFormatException here.
        int minYear = Integer.parseInt(earliestTime);
        int maxYear = Integer.parseInt(latestTime);
        timePicker.setRange(minYear, maxYear);
        timePicker.a(false);
        timePicker.b(true);
        // 设置默认选中时间
        timePicker.setTime(latestDate);
        timePicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                if (date == null) return;
                long now = date.getTime();
                // Each bound and the pick are formatted to yyyy-MM-dd and parsed back, which drops
                // the time of day so the check compares whole days. A pick on exactly the 280th or
                // the 14th day back therefore passes even if its clock time lies outside the raw
                // millisecond bounds.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String earliestString = sdf.format(earliestDate);
                String latestString = sdf.format(latestDate);
                long earliest = 0;
                long latest = 0;
                try {
                    earliest = sdf.parse(earliestString).getTime();
                    latest = sdf.parse(latestString).getTime();
                    now = sdf.parse(sdf.format(date)).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Example: with today as day 0, days -280 through -14 are accepted. Day -13 or day
                // -281 shows the toast and leaves selectedDate and the button unchanged.
                if (now < earliest || now > latest) {
                    ToastUtils.showShort(AddCaculateActivity.this, "可选范围是：今天之前280天至今天之前14天，请重新选择！");
                    return;
                }
                // The unnormalised date is stored, and submitStage adds 280 days to it; the text
                // view shows only its day.
                selectedDate = date;
                String dateString = sdf.format(selectedDate);
                blooddate.setText(dateString);
                commitButton.setBackgroundResource(R.drawable.round_corner_change_state_gradient_background);
                commitButton.setEnabled(true);

            }
        });
    }

    private void submitStage(String updateMode) {
        // Without an accepted pick, nothing is sent or saved.
        if (selectedDate == null) return;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        //加280天即得到预产期
        long dueDateMill = selectedDate.getTime() + 280 * 86400000L;
        // Example: a pick 100 days ago gives a due date 180 days from today, formatted as
        // yyyy-MM-dd.
        String dueDateString = sdf.format(new Date(dueDateMill));//预计产期

        // Only the pregnancy fields are set here; the menstruation and baby fields are left as the
        // bean holds them and are sent that way.
        LifeStageBean lifeStageBean = new LifeStageBean();
        lifeStageBean.life_stage = "1";//怀孕
        lifeStageBean.stage_id = "-1";//stage_id固定为-1
        lifeStageBean.due_date = dueDateString;
        // Logged-out users skip the server entirely; the else branch writes the bean straight to
        // local storage.
        if (GlobalVariableUtil.hasLogin) {//已登录
            if (DeviceInfo.isNetworkConnected(this)) {//网络已连接
                String stage_id = "-1";
                // The parameter updateMode shadows the field, so the field is read through
                // AddCaculateActivity.this. In update mode, stageBean was checked non-null in
                // initData.
                if (AddCaculateActivity.this.updateMode) {
                    stage_id = stageBean.getStageId();
                }
                SharedPreferencesHelper sp = new SharedPreferencesHelper(this);
                String token = sp.getString("token");
                // The progress dialog opened here is closed in both the result callback and the
                // error callback.
                DocApplication.getApp().showOrDismissProcessDialog(AddCaculateActivity.this, true);
                // The fixed "-1" of lifeStageBean.stage_id and the local stage_id (the existing id
                // in update mode) are passed as separate arguments. The nickname is Base64-encoded
                // by SignUtils before sending.
                ApiClient.getInstance()
                        .updateLifeStage(token, lifeStageBean.life_stage, updateMode, lifeStageBean.stage_id,
                                stage_id, lifeStageBean.menstruation_start_date,
                                lifeStageBean.menstruation_duration_days, lifeStageBean.menstruation_circle_days,
                                lifeStageBean.due_date, SignUtils.encodeBase64String(lifeStageBean.baby_nick_name), lifeStageBean.baby_birthday
                                , lifeStageBean.baby_gender)
                        .subscribe(new Action1<UpdateLifeStageBean>() {
                                       @Override
                                       public void call(UpdateLifeStageBean updateLifeStageBean) {
                                           DocApplication.getApp().showOrDismissProcessDialog(AddCaculateActivity.this, false);
                                           // A null result is treated like lost connectivity: a
                                           // toast is shown and the screen stays open.
                                           if (updateLifeStageBean == null) {
                                               ToastUtils.showShort(AddCaculateActivity.this, "小二走神中，似乎您的网络不给力，与服务器已失联");
                                               return;
                                           }
                                           // Status "0" means success. The locally stored default
                                           // stage is then rebuilt from the server's default_* and
                                           // other returned fields, not from what was sent, so
                                           // local storage matches the server.
                                           if ("0".equals(updateLifeStageBean.status)) {//说明提交成功
                                               sp.putString("should_show_update_dialog", "");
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

                                               DefaultLifeStageSharedpreferenceUtil util = new DefaultLifeStageSharedpreferenceUtil(AddCaculateActivity.this);
                                               util.saveToSp(apperanceLifeStage);
                                               AddCaculateActivity.this.finish();
                                           } else {
                                               // Any other status shows the server message, or a
                                               // fixed retry text when that is null or empty, and
                                               // keeps the screen open for another try.
                                               ToastUtils.showShort(AddCaculateActivity.this, StringUtil.isNullorEmpty(updateLifeStageBean.message) ? "提交状态失败，请重试" : updateLifeStageBean.message);
                                           }
                                       }
                                   },
                                new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        // Errors are logged under the "PreparePregnancy" tag and
                                        // the dialog is closed; the button stays enabled so the
                                        // user can submit again.
                                        Log.e("PreparePregnancy", throwable.toString());
                                        DocApplication.getApp().showOrDismissProcessDialog(AddCaculateActivity.this, false);
                                        ToastUtils.showShort(AddCaculateActivity.this, "提交状态异常，请重试");
                                    }
                                });
            } else {//增加提示
                // When logged in without a network, nothing is saved locally and the user has to
                // retry.
                ToastUtils.showShort(this, "小二走神中，似乎您的网络不给力，与服务器已失联");
            }
        } else {//未登录
            // On the logged-out path, the locally built bean is stored as is, with stage_id "-1"
            // and the computed due date.
            DefaultLifeStageSharedpreferenceUtil util = new DefaultLifeStageSharedpreferenceUtil(this);
            util.saveToSp(lifeStageBean);
            AddCaculateActivity.this.finish();
        }
    }

}
