/*
 * Lets the user pick an expected due date for a new pregnancy and submit it as the current life
 * stage. initData reads the stage being replaced from the intent and leaves at once if it is
 * absent. The picker accepts only dates from today up to 279 days ahead, and a valid choice
 * enables the commit button. After a confirm dialog, submitStage does one of two things. When
 * logged in, it sends the change to the server and stores the stage the server returns. Otherwise
 * it stores the stage locally. Either way the activity finishes, opening the main screen first
 * when the incoming flag asks for it.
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

public class UpdateStateForAddPregnantAcitivity extends BaseActivity {
    private TimePickerView timePicker;
    /**
     * Set only by the picker callback after a date passes the range check. submitStage formats it,
     * and the commit button stays disabled until it is set.
     */
    private Date birthDate;

    @BindView(R.id.goto_caculate_birthtime)
    TextView goto_caculate_birthtime;
    @BindView(R.id.button)
    Button commitButton;
    @BindView(R.id.birthtime)
    LinearLayout birthtimeLL;
    @BindView(R.id.birthdate)
    TextView birthdate;
    @BindView(R.id.backBtn)
    ImageView backBtn;
    @BindView(R.id.titleText)
    TextView titleText;

    private GetDynamicInfoBean.StageBean stageBean;
    /**
     * True when the caller passes the unloginstage extra. It picks the warning text in the confirm
     * dialog and is forwarded to the due-date calculation screen.
     */
    private boolean unloginStage = false;
    /*
    当前界面从首页跳过去时，当前界面调整到后面的界面以及后面的最后界面，需要带着从哪个界面过来的标记跳转回首页。
     */
    private String toMainActivityFlag;
    /**
     * Intent extra key under which the caller passes the flag read into toMainActivityFlag.
     */
    public static final String KEY_TO_MAIN_ACTIVITY = "com.belderix.android.activity.UpdateStateForAddPregnantAcitivity.toMainActivity";
    /**
     * Key used when forwarding that same flag to the due-date calculation screen.
     */
    public static final String KEY_CALCULATE_TO_MAIN_ACTIVITY = "com.belderix.android.activity.UpdateStateForAddPregnantAcitivity.calculateToMainActivity";
    /**
     * Only this flag value makes a successful submit open Main2Activity before finishing; any
     * other value just finishes.
     */
    public static final String FLAG_TO_MAIN_ACTIVITY = "1010";

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_update_state_for_add_pregnant_acitivity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onResume() {
        // Page start here and page end in onPause are reported with the same class name, so each
        // visit is paired.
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
        toMainActivityFlag = getIntent().getStringExtra(KEY_TO_MAIN_ACTIVITY);
        stageBean = (GetDynamicInfoBean.StageBean) getIntent().getSerializableExtra("beanforupdate");
        unloginStage = getIntent().getBooleanExtra("unloginstage", false);
        // Without the stage being replaced nothing can be submitted, so a toast is shown and the
        // activity finishes. The return keeps the views and picker from being set up.
        if (stageBean == null) {
            ToastUtils.showShort(this, "传递的状态有误");
            finish();
            return;
        }

        goto_caculate_birthtime.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        titleText.setText("设置预产期");
        // onEnd disables the commit button and routes the four clickable views to onClick before
        // the picker exists.
        onEnd();
        initTimePicker();
    }

    private void onEnd() {
        commitButton.setEnabled(false);
        goto_caculate_birthtime.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        birthtimeLL.setOnClickListener(this);
        backBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.goto_caculate_birthtime:
                // Hands the same stage, the unloginstage value and any main-screen flag to the
                // calculation screen, then finishes this one.
                Intent intent = new Intent(UpdateStateForAddPregnantAcitivity.this, UpdateStateForPrePregnantCaculateBirthday.class);
                intent.putExtra("beanforupdate", stageBean);
                intent.putExtra("unloginstage", unloginStage);
                if (!TextUtils.isEmpty(toMainActivityFlag)) {
                    intent.putExtra(KEY_CALCULATE_TO_MAIN_ACTIVITY, toMainActivityFlag);
                }
                startActivity(intent);
                finish();
                break;
            case R.id.button:
                // Submitting replaces the existing stage, so a confirm dialog comes first; only
                // its OK button calls submitStage, with stage type "3".
                new NewDialog.Builder(this, NewDialog.ButtonMode.BOTH, NewDialog.ContentType.TEXT)
                        .setOkButtonListener(new NewDialog.DialogOKButtonListener() {
                            @Override
                            public void onOkClick() {
                                submitStage("3");
                            }
                        })
                        .setOkText("继续")
                        .setCancelText("取消")
                        .setTextContent(unloginStage ? "已有宝宝状态，开启怀孕状态会删除现有宝宝状态的数据，是否确认操作？" : "已有备孕状态，开启怀孕状态会删除现有备孕状态的数据，是否确认操作？")
                        .setCancleable(true)
                        .show();
                break;
            case R.id.birthtime:
                timePicker.d();
                break;
            case R.id.backBtn:
                finish();
                break;
        }
    }

    private void initTimePicker() {
        // Both bounds come from the time at setup, so a screen left open past midnight keeps the
        // earlier day as its lower limit.
        timePicker = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        final Date now = new Date();
        // Milliseconds are cut to whole seconds before Data_U.timesOneThree turns them into the
        // int bounds passed to the picker.
        String minTimeStr = now.getTime() / 1000 + "";

        minTimeStr = Data_U.timesOneThree(minTimeStr);

        // latest selectable due date: 279 days from today
        final Date maxDate = new Date(now.getTime() + (9 * 30 * 24 * 60 * 60 * 1000L + 9 * 24 * 60 * 60 * 1000L));
        // The offset is 9×30 days plus 9 days: 23,328,000,000 ms plus 777,600,000 ms, or
        // 24,105,600,000 ms in all.
        String maxTimeStr = maxDate.getTime() / 1000 + "";
        maxTimeStr = Data_U.timesOneThree(maxTimeStr);

        // Integer.parseInt throws NumberFormatException if the converted strings are not plain
        // ints.
        int min = Integer.parseInt(minTimeStr);
        int max = Integer.parseInt(maxTimeStr);
        timePicker.a(min, max);
        timePicker.a(false);
        timePicker.b(true);
        timePicker.a(maxDate);

        timePicker.a(new TimePickerView.a() {
            @Override
            public void a(Date date) {
                // A null date is ignored, leaving the previous choice and the button state as they
                // were.
                if(date==null){
                    return;
                }
                long dateLong = date.getTime();
                SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd");
                String todayStr = formater.format(now);
                // The today string is parsed back to get midnight at the start of today, so any
                // time on the current day passes the lower bound. If parsing throws, todayLong
                // stays 0 and only the upper bound applies.
                long todayLong = 0l;
                try {
                    todayLong = formater.parse(todayStr).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Example: with today's midnight as T, a date at T minus one day, or one past
                // maxDate, is refused with a toast. In that case birthDate and the button stay
                // unchanged.
                if (dateLong < todayLong || dateLong > maxDate.getTime()) {
                    ToastUtils.showShort(UpdateStateForAddPregnantAcitivity.this, "可选范围是：今天至之后279天，请重新选择！");
                    return;
                }
                birthDate = date;
                String dateStr = formater.format(birthDate);
                birthdate.setText(dateStr);
                // A valid date restyles and enables the commit button, which is the only way into
                // the confirm dialog.
                commitButton.setBackgroundResource(R.drawable.round_corner_change_state_gradient_background);
                commitButton.setEnabled(true);
            }
        });
    }

    private void submitStage(String stageType) {
        SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd");
        // birthDate is formatted in the same yyyy-MM-dd form the picker shows.
        String dueDate = formater.format(birthDate);

        // The new stage gets the fixed strings life_stage "1" and stage_id "-1" plus the due date.
        // Its other fields are sent as they are.
        final LifeStageBean currentStageBean = new LifeStageBean();
        currentStageBean.life_stage = "1";
        currentStageBean.stage_id = "-1";
        currentStageBean.due_date = dueDate;

        // Logged-in users go through the server; otherwise the stage is only saved locally in the
        // final branch.
        if (GlobalVariableUtil.hasLogin) {
            if (DeviceInfo.isNetworkConnected(this)) {
                // The id of the stage being replaced comes from the incoming stageBean, while the
                // new stage's own id stays the fixed "-1".
                String stageId = stageBean.getStageId();
                SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(this);
                String token = sharedPreferencesHelper.getString("token");
                // The progress dialog shown here is dismissed in both the success and the error
                // callback.
                DocApplication.getApp().showOrDismissProcessDialog(this, true);
                ApiClient.getInstance().updateLifeStage(token, currentStageBean.life_stage,
                        stageType, currentStageBean.stage_id,
                        stageId, currentStageBean.menstruation_start_date, currentStageBean.menstruation_duration_days,
                        currentStageBean.menstruation_circle_days, currentStageBean.due_date,
                        SignUtils.encodeBase64String(currentStageBean.baby_nick_name),
                        currentStageBean.baby_birthday, currentStageBean.baby_gender)
                        .subscribe(new Action1<UpdateLifeStageBean>() {
                            @Override
                            public void call(UpdateLifeStageBean lifeStageBean) {
                                DocApplication.getApp().showOrDismissProcessDialog(UpdateStateForAddPregnantAcitivity.this, false);
                                if (lifeStageBean != null) {
                                    String status = lifeStageBean.status;
                                    // Status "0" means success. The server's returned default
                                    // stage, not the locally built one, is copied field by field
                                    // into preferences.
                                    if ("0".equals(status)) {
                                        final LifeStageBean newCurrentStageBean = new LifeStageBean();
                                        newCurrentStageBean.life_stage = lifeStageBean.default_life_stage;
                                        newCurrentStageBean.stage_id = lifeStageBean.default_stage_id;
                                        newCurrentStageBean.menstruation_start_date = lifeStageBean.menstruation_start_date;
                                        newCurrentStageBean.menstruation_duration_days = lifeStageBean.menstruation_duration_days;
                                        newCurrentStageBean.menstruation_circle_days = lifeStageBean.menstruation_circle_days;
                                        newCurrentStageBean.due_date = lifeStageBean.due_date;
                                        newCurrentStageBean.pregnancy_duration = lifeStageBean.pregnancy_duration;
                                        newCurrentStageBean.baby_nick_name = lifeStageBean.baby_nick_name;
                                        newCurrentStageBean.baby_birthday = lifeStageBean.baby_birthday;
                                        newCurrentStageBean.baby_birth_duration = lifeStageBean.baby_birth_duration;
                                        newCurrentStageBean.baby_gender = lifeStageBean.baby_gender;
                                        new DefaultLifeStageSharedpreferenceUtil(UpdateStateForAddPregnantAcitivity.this).saveToSp(newCurrentStageBean);

                                        // Main2Activity opens with fragment index "0" only when
                                        // the flag equals FLAG_TO_MAIN_ACTIVITY; the activity
                                        // finishes in either case.
                                        if (!TextUtils.isEmpty(toMainActivityFlag) && toMainActivityFlag
                                                .equals(FLAG_TO_MAIN_ACTIVITY)) {
                                            Intent intent = new Intent(UpdateStateForAddPregnantAcitivity.this, Main2Activity.class);
                                            intent.putExtra("com.belderix.android.activity.keyFragmentIndex", "0");
                                            startActivity(intent);
                                        }
                                        finish();
                                    } else {
                                        String message = lifeStageBean.message;
                                        // A null or empty server message falls back to a generic
                                        // failure text. The screen stays open so the user can
                                        // retry.
                                        message = StringUtil.isNullorEmpty(message) ? "提交状态失败，请重试" : message;
                                        ToastUtils.showShort(UpdateStateForAddPregnantAcitivity.this, message);
                                    }
                                } else {
                                    // A null response is reported as a lost connection, and
                                    // nothing is saved.
                                    ToastUtils.showShort(UpdateStateForAddPregnantAcitivity.this, "小二走神中，似乎您的网络不给力，与服务器已失联");
                                }

                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Errors from the request are logged, the progress dialog is
                                // closed and a toast is shown; the screen stays open.
                                Log.e("PreparePregnancy", throwable.toString());
                                DocApplication.getApp().showOrDismissProcessDialog(UpdateStateForAddPregnantAcitivity.this, false);
                                ToastUtils.showShort(UpdateStateForAddPregnantAcitivity.this, "提交状态异常，请重试");
                            }
                        });
            } else {
                // Without a connection nothing is sent: a toast reports the lost connection and
                // the screen stays open for another try.
                DocApplication.getApp().showOrDismissProcessDialog(this, false);
                ToastUtils.showShort(this, "小二走神中，似乎您的网络不给力，与服务器已失联");
            }
        } else {
            // When not logged in, the locally built stage with the chosen due date is stored
            // directly. The same main-screen check as the success path then follows.
            new DefaultLifeStageSharedpreferenceUtil(this).saveToSp(currentStageBean);
            if (!TextUtils.isEmpty(toMainActivityFlag) && toMainActivityFlag
                    .equals(FLAG_TO_MAIN_ACTIVITY)) {
                Intent intent = new Intent(UpdateStateForAddPregnantAcitivity.this, Main2Activity.class);
                intent.putExtra("com.belderix.android.activity.keyFragmentIndex", "0");
                startActivity(intent);
            }
            finish();
        }
    }
}
