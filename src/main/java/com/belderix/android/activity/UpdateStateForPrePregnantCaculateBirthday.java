/*
 * Lets the user pick a last-period date between 280 and 14 days before today, works out a due date
 * 280 days after it, and records a pregnancy stage. initData requires a stage bean from the
 * intent, then wires the clicks and builds the picker. The picker callback stores the chosen date
 * and enables the commit button, whose confirm dialog calls submitStage. Logged-out users get the
 * stage saved locally; logged-in users send it through ApiClient and, on status "0", save the
 * server's returned values locally. Both success paths open Main2Activity when the source flag is
 * "1010", then finish.
 */
package com.belderix.android.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.belderix.android.util.NewDialog;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.StringUtil;
import com.belderix.android.util.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import rx.functions.Action1;

public class UpdateStateForPrePregnantCaculateBirthday extends BaseActivity{

    @BindView(R.id.backBtn)
    ImageView backBtn;
    @BindView(R.id.button)
    Button commitButton;
    @BindView(R.id.lastbloodtime)
    LinearLayout lastbloodtime;
    @BindView(R.id.blooddate)
    TextView blooddate;
    @BindView(R.id.know_birthdate)
    TextView know_birthdate;
    @BindView(R.id.titleText)
    TextView titleText;

    /**
     * Stays null until the picker accepts a date in range. It holds the date as the picker
     * returned it, not the midnight-normalized value used for the range check.
     */
    private Date birthDate;               //选中的末次月经日期
    private String sourceFlag;            //标志来源
    private GetDynamicInfoBean.StageBean stageBean;        //此值若不为空，则用户可能执行修改状态的操作，因此上传服务器，再保存本地。
    /**
     * Only chooses which warning text the confirm dialog shows; it is false when the extra is
     * absent.
     */
    private boolean unloggedInStage = false;      //登录前的状态

    private TimePickerView timePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public void setRootView() {
        setContentView(R.layout.activity_update_state_for_caculate_birthday);
    }

    @Override
    protected void onResume() {
        StatisticalTools.onPageStart(this.getComponentName().getClassName());
        super.onResume();
    }

    @Override
    protected void onPause() {
        StatisticalTools.onPageEnd(this.getComponentName().getClassName());
        super.onPause();
    }
    @Override
    public void initData() {
        super.initData();

        // After a successful save this is compared against "1010" to decide whether to open
        // Main2Activity. It is also forwarded unchanged when the user switches to the
        // known-due-date screen.
        sourceFlag = getIntent().getStringExtra("com.belderix.android.activity.UpdateStateForAddPregnantAcitivity.calculateToMainActivity");

        //有可能stageBean的值为空
        stageBean = (GetDynamicInfoBean.StageBean)getIntent().getSerializableExtra("beanforupdate");

        unloggedInStage = getIntent().getBooleanExtra("unloginstage", false);

        // The logged-in submit path reads the previous stage id from stageBean, so the screen
        // closes before any view is wired when it is missing.
        if(stageBean == null) {
            ToastUtils.showShort(this,"传递的状态有误");
            finish();
            return;
        }
        know_birthdate.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        titleText.setText("计算预产期");
        onEnd();
        initTimePicker();

    }

    private void onEnd() {
        // Stays disabled until the picker callback accepts a date, so submitStage is normally
        // reached only with birthDate set.
        commitButton.setEnabled(false);
        backBtn.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        lastbloodtime.setOnClickListener(this);
        know_birthdate.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.button:
                // Submission happens only from the dialog's OK button; cancelling leaves the
                // picked date and the screen as they are.
                new NewDialog.Builder(this, NewDialog.ButtonMode.BOTH, NewDialog.ContentType.TEXT)
                        .setOkButtonListener(new NewDialog.DialogOKButtonListener() {
                            @Override
                            public void onOkClick() {
                                // The "3" is passed through as the state argument of
                                // updateLifeStage; the local-save path ignores it.
                                submitStage("3");
                            }
                        })
                        .setOkText("继续")
                        .setCancelText("取消")
                        .setTextContent(unloggedInStage?"已有宝宝状态，开启怀孕状态会删除现有宝宝状态的数据，是否确认操作？":"已有备孕状态，开启怀孕状态会删除现有备孕状态的数据，是否确认操作？")
                        .setCancleable(true)
                        .show();
                break;
            case R.id.know_birthdate: {
                //跳转孕准妈状态时，需要把实参及类名信息一并带到下页面
                Intent intent = new Intent(UpdateStateForPrePregnantCaculateBirthday.this, UpdateStateForAddPregnantAcitivity.class);
                intent.putExtra("beanforupdate", stageBean);
                intent.putExtra("com.belderix.android.activity.UpdateStateForAddPregnantAcitivity.toMainActivity", sourceFlag);
                startActivity(intent);
                // Finishing here means that pressing back on the next screen does not return to
                // this one.
                finish();
                break;
            }
            case R.id.lastbloodtime:
                timePicker.d();
                break;
        }
    }

    /**
     * Limits the picker to a window from 280 days before now to 14 days before now and preselects
     * the 14-day end. It also installs the callback that validates and stores the chosen date.
     */
    private void initTimePicker() {
        timePicker = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        Date millDate = new Date();
        Data_U.timesOneThree(millDate.getTime() / 1000 + "");

        // 24 * 3600 * 1000 is int arithmetic giving 86,400,000, which fits in an int. The later
        // multiplications by 280 and 14 happen in long because oneDayMill is long; for example,
        // 280 days is 24,192,000,000 ms, which is beyond int range.
        long oneDayMill = 24 * 3600 * 1000;
        final Date afterDate = new Date(millDate.getTime() - oneDayMill * 280);
        String afterDateStr = Data_U.timesOneThree(afterDate.getTime() / 1000 + "");


        final Date endDate = new Date(millDate.getTime() - oneDayMill * 14);
        final String beforeDateStr = Data_U.timesOneThree(endDate.getTime() / 1000 + "");

        // The first value comes from the 280-days-ago date and the second from the 14-days-ago
        // date, and both go to timePicker.a in that order.
        int beforeDateval = Integer.parseInt(afterDateStr);
        int afterDateval = Integer.parseInt(beforeDateStr);

        timePicker.a(beforeDateval, afterDateval);

        timePicker.a(false);
        timePicker.b(true);
        timePicker.a(endDate);
        timePicker.a(new TimePickerView.a() {
            @Override
            public void a(Date date) {
                if(date == null) return;

                long selectedTime = date.getTime();
                // Formatting and then parsing with "yyyy-MM-dd" drops the time of day, so all
                // three values become midnights of their days. Without this step, a date picked on
                // the 280-days-ago day would fall below afterDate, which carries the current clock
                // time, and would be rejected.
                SimpleDateFormat formate = new SimpleDateFormat("yyyy-MM-dd");
                String startDateStr = formate.format(afterDate);


                String endDate1Str = formate.format(endDate);

                long startTime1 = 0;
                long endTime1 = 0;

                try {
                    startTime1 = formate.parse(startDateStr).getTime();
                    endTime1 = formate.parse(endDate1Str).getTime();
                    selectedTime = formate.parse(formate.format(date)).getTime();

                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Both ends are inclusive: a date 280 or 14 days back passes. A date 281 or 13
                // days back is rejected with a toast, and birthDate and the button stay unchanged.
                if(selectedTime < startTime1 || selectedTime > endTime1) {
                    ToastUtils.showShort(UpdateStateForPrePregnantCaculateBirthday.this, "可选范围是：今天之前280天至今天之前14天，请重新选择！");
                    return;
                }

                birthDate = date;
                String birthDateStr = formate.format(birthDate);


                blooddate.setText(birthDateStr);
                // Nothing in this class reverts the background or the enabled state, so a later
                // rejected pick keeps the earlier accepted date for submission.
                commitButton.setBackgroundResource(R.drawable.round_corner_change_state_gradient_background);
                commitButton.setEnabled(true);

            }
        });

    }

    /**
     * 提交状态到服务器
     */
    private void submitStage(String stateStr) {
        // Returns silently when no date was accepted, though the disabled button normally prevents
        // reaching here without one.
        if(birthDate == null) {
            return;
        }
        SimpleDateFormat formate = new SimpleDateFormat("yyyy-MM-dd");
        long oneDayMill = 24 * 3600 * 1000;
        // For example, a last period 100 days ago gives a due date 180 days from now. Only the day
        // part is kept by the "yyyy-MM-dd" format.
        long dueTime = birthDate.getTime() + oneDayMill * 280;//大部分的孕妇在280天分娩。

        String dueDateStr = formate.format(new Date(dueTime));

        LifeStageBean lifeStageBean = new LifeStageBean();
        // Only the life stage, stage id and due date are set here; the menstruation and baby
        // fields keep the bean's defaults and are sent as they are.
        lifeStageBean.life_stage = "1";
        lifeStageBean.stage_id = "-1";

        lifeStageBean.due_date = dueDateStr;


        // Logged-out users skip the network entirely: the stage is saved locally and stageBean's
        // stage id is not used.
        if (!GlobalVariableUtil.hasLogin) {
            DefaultLifeStageSharedpreferenceUtil sharedpreferenceUtil = new DefaultLifeStageSharedpreferenceUtil(this);
            sharedpreferenceUtil.saveToSp(lifeStageBean);
            //在本地请求时，需要把参数带到下一页面
            if (!TextUtils.isEmpty(sourceFlag)) {
                if(sourceFlag.equals("1010")) {
                    Intent getToMainActivityIntent = new Intent(this, Main2Activity.class);
                    getToMainActivityIntent.putExtra("com.belderix.android.activity.keyFragmentIndex", "0");
                    startActivity(getToMainActivityIntent);
                }
            }
            finish();
        } else {
            if(DeviceInfo.isNetworkConnected(this)) {
                //提交服务器
                String preStageId = stageBean.getStageId();
                //获取token
                SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(UpdateStateForPrePregnantCaculateBirthday.this);
                String token = sharedPreferencesHelper.getString("token");

                // Both handleResult and handleError dismiss this progress dialog first, so every
                // response or error clears it.
                DocApplication.getApp().showOrDismissProcessDialog(UpdateStateForPrePregnantCaculateBirthday.this, true);

                // stateStr and the previous stage id from stageBean are the only arguments not
                // taken from lifeStageBean. The nickname is Base64-encoded through SignUtils
                // before sending.
                ApiClient.getInstance().updateLifeStage(
                        token,
                        lifeStageBean.life_stage,
                        stateStr,
                        lifeStageBean.stage_id,
                        preStageId,
                        lifeStageBean.menstruation_start_date,
                        lifeStageBean.menstruation_duration_days,
                        lifeStageBean.menstruation_circle_days,
                        lifeStageBean.due_date,
                        SignUtils.encodeBase64String(lifeStageBean.baby_nick_name),
                        lifeStageBean.baby_birthday,
                        lifeStageBean.baby_gender
                ).subscribe(new Action1<UpdateLifeStageBean>() {
                    @Override
                    public void call(UpdateLifeStageBean updateLifeStageBean) {
                        handleResult(updateLifeStageBean);
                    }

                    private void handleResult(UpdateLifeStageBean updateLifeStageBean) {
                        DocApplication.getApp().showOrDismissProcessDialog(UpdateStateForPrePregnantCaculateBirthday.this, false);
                        // A null response is treated as lost connectivity, and the screen stays
                        // open so the user can retry.
                        if(updateLifeStageBean == null) {
                            ToastUtils.showShort(UpdateStateForPrePregnantCaculateBirthday.this, "小二走神中，似乎您的网络不给力，与服务器已失联");
                            return;
                        }
                        if("0".equals((updateLifeStageBean.status))) {
                            //本地化
                            LifeStageBean lifeStageBean = new LifeStageBean();

                            lifeStageBean.life_stage = updateLifeStageBean.default_life_stage;
                            lifeStageBean.stage_id = updateLifeStageBean.default_stage_id;
                            lifeStageBean.menstruation_start_date = updateLifeStageBean.menstruation_start_date;
                            lifeStageBean.menstruation_duration_days = updateLifeStageBean.menstruation_duration_days;
                            lifeStageBean.menstruation_circle_days = updateLifeStageBean.menstruation_circle_days;
                            lifeStageBean.due_date = updateLifeStageBean.due_date;
                            lifeStageBean.pregnancy_duration = updateLifeStageBean.pregnancy_duration;

                            lifeStageBean.baby_nick_name = updateLifeStageBean.baby_nick_name ;
                            lifeStageBean.baby_birthday = updateLifeStageBean.baby_birthday;
                            lifeStageBean.baby_birth_duration = updateLifeStageBean.baby_birth_duration;
                            lifeStageBean.baby_gender = updateLifeStageBean.baby_gender;

                            DefaultLifeStageSharedpreferenceUtil sharedpreferenceUtil = new DefaultLifeStageSharedpreferenceUtil(UpdateStateForPrePregnantCaculateBirthday.this);
                            sharedpreferenceUtil.saveToSp(lifeStageBean);

                            if(!TextUtils.isEmpty(sourceFlag)) {
                                if(sourceFlag.equals("1010")) {
                                    Intent getToMainActivityIntent = new Intent(UpdateStateForPrePregnantCaculateBirthday.this, Main2Activity.class);
                                    getToMainActivityIntent.putExtra("com.belderix.android.activity.keyFragmentIndex", "0");
                                    startActivity(getToMainActivityIntent);
                                }
                            }
                            finish();

                        } else {
                            // Any status other than "0" shows the server's message, or a generic
                            // retry text when that message is null or empty, and keeps the screen
                            // open.
                            ToastUtils.showShort(UpdateStateForPrePregnantCaculateBirthday.this, StringUtil.isNullorEmpty(updateLifeStageBean.message) ? "提交状态失败，请重试" : updateLifeStageBean.message);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    private void handleError(Throwable throwable) {
                        DocApplication.getApp().showOrDismissProcessDialog(UpdateStateForPrePregnantCaculateBirthday.this, false);
                        // Errors are logged under the "PreparePregnancy" tag, and the screen stays
                        // open for another attempt.
                        Log.e("PreparePregnancy", throwable.toString());
                        ToastUtils.showShort(UpdateStateForPrePregnantCaculateBirthday.this, "提交状态异常，请重试");
                    }
                });
            } else {
                // Without a connection nothing is sent, the progress dialog is never shown, and
                // the picked date is kept.
                ToastUtils.showShort(this, "小二走神中，似乎您的网络不给力，与服务器已失联");
            }


        }
    }
}
