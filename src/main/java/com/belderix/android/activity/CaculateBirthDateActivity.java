/*
 * Lets the user pick a date from a picker limited to between 280 and 14 days before today, shows
 * it, and on submit derives a due date 280 days after that date. initWidget wires the click
 * listeners with the submit button disabled, then builds the picker. The picker's selection
 * callback checks the day and only then stores birthDate and enables the button. submitBirthDate
 * reads birthDate: for a logged-in user it posts the stage to the server and saves the stage the
 * server returns, otherwise it saves the locally built stage. Both paths then open Main2Activity
 * and close this screen.
 */
package com.belderix.android.activity;

import android.content.Intent;
import android.graphics.Paint;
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
import com.belderix.android.netWork.beans.UpdateLifeStageBean;
import com.belderix.android.pojo.LifeStageBean;
import com.belderix.android.util.Data_U;
import com.belderix.android.util.DefaultLifeStageSharedpreferenceUtil;
import com.belderix.android.util.GlobalVariableUtil;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.StringUtil;
import com.belderix.android.util.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import rx.functions.Action1;

public class CaculateBirthDateActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @BindView(R.id.button)
    Button commitButton;
    @BindView(R.id.lastbloodtime)
    LinearLayout lastbloodtime;
    @BindView(R.id.blooddate)
    TextView blooddate;
    @BindView(R.id.know_birthdate)
    TextView know_birthdate;
    @BindView(R.id.back_imageview)
    ImageView back_imageview;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_caculate_birth_date);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        know_birthdate.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        onEnd();
        // pickerView is only dereferenced in onClick, so building it here during initWidget gives
        // it a value before the user can tap lastbloodtime.
        initDatePicker();

    }
    @Override
    protected void onResume() {
        // Page timing starts here and the matching end in onPause brackets each visible period,
        // keyed by the full class name.
        StatisticalTools.onPageStart(getComponentName().getClassName());
        super.onResume();
    }

    @Override
    protected void onPause() {
        StatisticalTools.onPageEnd(getComponentName().getClassName());
        super.onPause();
    }

    private void onEnd() {
        // The button stays disabled until the picker callback accepts a date, so submitBirthDate
        // normally only runs with birthDate set.
        commitButton.setEnabled(false);
        back_imageview.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        lastbloodtime.setOnClickListener(this);
        back_imageview.setOnClickListener(this);
        know_birthdate.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int i = view.getId();
        if (i == R.id.back_imageview) {
            finish();
        } else if (i == R.id.button) {
            submitBirthDate();
        } else if (i == R.id.lastbloodtime) {
            pickerView.d();
        } else if (i == R.id.know_birthdate) {
            // With CLEAR_TOP, if PregnancyForLoginActivity is already in the task, the screens
            // above it, this one included, are removed instead of stacking another copy on top.
            startActivity(new Intent(CaculateBirthDateActivity.this, PregnancyForLoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }

    }

    /**
     * 初始化时间选择控件
     * 可选时间范围：当前时间-280天---当前时间-14天
     */
    private TimePickerView pickerView;

    private void initDatePicker() {

        pickerView = new TimePickerView(CaculateBirthDateActivity.this, TimePickerView.Type.YEAR_MONTH_DAY);
        // 控制时间范围
        Date date = new Date();
        String now = "" + (date.getTime()) / 1000;
        Data_U.timesOneThree(now);
        // The start bound is now minus 24192000000 ms, which is 280 × 86400000 ms, so opening the
        // picker at 10:00 gives a start 280 days earlier at 10:00.
        long oneDaybegin = date.getTime() - 24192000000L;
        Date startDate = new Date(oneDaybegin);
        String oneDayBegin = "" + (startDate.getTime()) / 1000;
        oneDayBegin = Data_U.timesOneThree(oneDayBegin);

        // 1209600000 ms is 14 × 86400000 ms, so endDate is the latest allowed day at the current
        // clock time.
        long oneWeek = date.getTime() - (1209600000L);
        //两周之前
        Date endDate = new Date(oneWeek);
        String oneWeekEnd = "" + (endDate.getTime()) / 1000;
        oneWeekEnd = Data_U.timesOneThree(oneWeekEnd);

        pickerView.a(Integer.parseInt(oneDayBegin), Integer.parseInt(oneWeekEnd));

        pickerView.a(false);
        pickerView.b(true);

        pickerView.a(endDate);

        pickerView.a(new TimePickerView.a() {
            @Override
            public void a(Date date) {
                // A null selection is ignored, leaving any earlier birthDate and the button state
                // unchanged.
                if (date == null) return;
                long seletecdate = date.getTime();
                SimpleDateFormat sformat = new SimpleDateFormat("yyyy-MM-dd");
                String startTime = sformat.format(startDate);
                String endTime = sformat.format(endDate);
                long startTimes = 0, endTimes = 0;
                // Both bounds and the selection are formatted to yyyy-MM-dd and parsed back, which
                // moves each to local midnight so whole days are compared. For example, a pick at
                // 18:30 on the end day becomes that day's 00:00 and equals endTimes, so it passes
                // even though it is later than endDate's clock time.
                try {
                    startTimes = sformat.parse(startTime).getTime();
                    endTimes = sformat.parse(endTime).getTime();
                    seletecdate = sformat.parse(sformat.format(date)).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // 校验是否在可选择时间范围内
                if (seletecdate >= startTimes && seletecdate <= endTimes) {
                    birthDate = date;//校验通过后再赋值
                    String blooTime = sformat.format(birthDate);
                    blooddate.setText(blooTime);
                    // The enabled look is not reverted by a later rejected pick, so the previously
                    // accepted birthDate stays submittable.
                    commitButton.setBackgroundResource(R.drawable.round_corner_orang_clickable_background);
                    commitButton.setEnabled(true);
                } else {//校验不通过不赋值
                    ToastUtils.showShort(CaculateBirthDateActivity.this, "可选范围是：今天之前280天至今天之前14天，请重新选择！");
                }
            }
        });

    }

    /**
     * Holds the last accepted date from the picker and stays null until a pick passes the range
     * check, which is why submitBirthDate returns early on null.
     */
    private Date birthDate;

    private void submitBirthDate() {
        if (birthDate == null) return;
        SimpleDateFormat sformat = new SimpleDateFormat("yyyy-MM-dd");
        // 预产期：所选日期加280天
        Date date = new Date(birthDate.getTime() + 24192000000L);
        // For example, a date picked 100 days ago gives a due date 180 days from today, sent and
        // stored as yyyy-MM-dd text.
        String dueDate = sformat.format(date);

        LifeStageBean stageBean = new LifeStageBean();
        // Only life_stage, stage_id and due_date are set here. The other fields passed to
        // updateLifeStage are left as the new bean holds them.
        stageBean.life_stage = "1";
        stageBean.stage_id = "-1";
        stageBean.due_date = dueDate;
        //提交状态
        if (GlobalVariableUtil.hasLogin) {
            // Without a connection nothing is sent or saved, and the user stays on this screen
            // with a toast.
            if (DeviceInfo.isNetworkConnected(CaculateBirthDateActivity.this)) {
                SharedPreferencesHelper prefsHelper = new SharedPreferencesHelper(CaculateBirthDateActivity.this);
                String mall_token = prefsHelper.getString("token");
                // The progress dialog opened here is dismissed in both the success and the error
                // callback.
                DocApplication.getApp().showOrDismissProcessDialog(CaculateBirthDateActivity.this, true);
                // The token comes from the shared preferences key "token". The baby nickname goes
                // through SignUtils.encodeBase64String before sending.
                ApiClient.getInstance()
                        .updateLifeStage(mall_token, stageBean.life_stage, "0", stageBean.stage_id, "-1", stageBean.menstruation_start_date, stageBean.menstruation_duration_days, stageBean.menstruation_circle_days, stageBean.due_date, SignUtils.encodeBase64String(stageBean.baby_nick_name), stageBean.baby_birthday, stageBean.baby_gender).subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleUpdateResult((UpdateLifeStageBean) o);
                    }

                    public void handleUpdateResult(UpdateLifeStageBean bean) {
                        DocApplication.getApp().showOrDismissProcessDialog(CaculateBirthDateActivity.this, false);
                        if (bean == null) {
                            ToastUtils.showShort(CaculateBirthDateActivity.this, "小二走神中，似乎您的网络不给力，与服务器已失联");
                        } else {
                            // On status "0" the locally built stage is not stored. The server's
                            // default stage and dates are saved instead, so the stored due_date is
                            // whatever the server returns.
                            if ("0".equals(bean.status)) {
                                LifeStageBean stageBean1 = new LifeStageBean();
                                stageBean1.life_stage = bean.default_life_stage;
                                stageBean1.stage_id = bean.default_stage_id;
                                stageBean1.menstruation_start_date = bean.menstruation_start_date;
                                stageBean1.menstruation_duration_days = bean.menstruation_duration_days;
                                stageBean1.menstruation_circle_days = bean.menstruation_circle_days;
                                stageBean1.due_date = bean.due_date;
                                stageBean1.pregnancy_duration = bean.pregnancy_duration;
                                stageBean1.baby_nick_name = bean.baby_nick_name;
                                stageBean1.baby_birthday = bean.baby_birthday;
                                stageBean1.baby_birth_duration = bean.baby_birth_duration;
                                stageBean1.baby_gender = bean.baby_gender;
                                //存储
                                DefaultLifeStageSharedpreferenceUtil spUtil = new DefaultLifeStageSharedpreferenceUtil(CaculateBirthDateActivity.this);
                                spUtil.saveToSp(stageBean1);
                                //进入首页
                                Intent intent = new Intent(CaculateBirthDateActivity.this, Main2Activity.class);
                                startActivity(intent);
                                // This screen finishes after Main2Activity starts, so back from
                                // the home screen does not return to the picker.
                                finish();
                            } else {
                                // A non-zero status shows the server message, or a generic retry
                                // text when the message is empty, and keeps the user here to
                                // submit again.
                                ToastUtils.showShort(CaculateBirthDateActivity.this, StringUtil.isNullorEmpty(bean.message) ? "提交状态失败，请重试" : bean.message);
                            }
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object throwable) {
                        handleError((Throwable) throwable);
                    }

                    public void handleError(Throwable error) {
                        DocApplication.getApp().showOrDismissProcessDialog(CaculateBirthDateActivity.this, false);
                        // The error is logged under the tag "PreparePregnancy" before the user
                        // sees a generic retry toast.
                        Log.e("PreparePregnancy", error.toString());
                        ToastUtils.showShort(CaculateBirthDateActivity.this, "提交状态异常，请重试");
                    }
                });

            } else {
                ToastUtils.showShort(CaculateBirthDateActivity.this, "小二走神中，似乎您的网络不给力，与服务器已失联");
            }
        } else {
            //其它状态-提交状态
            DefaultLifeStageSharedpreferenceUtil spUtil = new DefaultLifeStageSharedpreferenceUtil(CaculateBirthDateActivity.this);
            // A user who is not logged in gets the locally built stage, with only the three fields
            // set above, stored without any network check.
            spUtil.saveToSp(stageBean);
            //进入首页
            Intent intent = new Intent(CaculateBirthDateActivity.this, Main2Activity.class);
            startActivity(intent);
            finish();
        }


    }
}
