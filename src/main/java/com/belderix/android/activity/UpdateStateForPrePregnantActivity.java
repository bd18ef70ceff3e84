/*
 * A screen for editing or deleting a pre-pregnancy life stage that arrives in the launching
 * Intent: the last period's start date, the period length and the cycle length. initData reads the
 * extras and wires the clicks, then fillData copies the stage's values into the startDate,
 * durationDays and circleDays fields and builds three pickers seeded from them. Each picker
 * callback writes back into those same fields and calls updateCommitButton, which enables
 * confirming only when all three are set. submitStage sends the values to the server when logged
 * in and online, or stores them locally when not logged in, and then closes the screen.
 */
package com.belderix.android.activity;

import android.content.Intent;
import android.graphics.Color;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import rx.functions.Action1;

public class UpdateStateForPrePregnantActivity extends BaseActivity {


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
    @BindView(R.id.toalert)
    TextView toalert;
    @BindView(R.id.title_right_text)
    TextView title_right_text;

    /**
     * Read from the "hasdelete" extra; decides whether the red delete text in the title bar is
     * shown at all.
     */
    private boolean hasDeleteOption = false;
    /**
     * Read from the "canalert" extra; shows the toalert link, which moves the same stage on to
     * UpdateStateForAddPregnantAcitivity.
     */
    private boolean canAlert = false;

    /**
     * The stage being edited, from the "beanforupdate" extra; submitStage takes life_stage and
     * stage_id from it, and the toalert link passes it on unchanged.
     */
    private GetDynamicInfoBean.StageBean stageBean;

    private TimePickerView startDatePicker;//月经开始日期选择器
    private OptionsPickerView<Integer> durationDaysPicker;//月经持续天数选择器
    private OptionsPickerView<Integer> circleDaysPicker;//月经周期天数选择器
    /**
     * The option lists hold the day values themselves, so a selected index is turned back into
     * days with get(index): index 0 is 2 days here and 18 days in the cycle list.
     */
    private ArrayList<Integer> durationDaysOptions = new ArrayList<>();
    private ArrayList<Integer> circleDaysOptions = new ArrayList<>();

    private Date startDate;//月经开始日期
    /**
     * Zero means not set yet; updateCommitButton treats a zero here, or a null startDate, as
     * missing.
     */
    private int circleDays = 0;
    private int durationDays = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_update_state_for_pre_pregnant);
    }

    @Override
    protected void onResume() {
        StatisticalTools.onPageStart(getComponentName().getClassName());//统计
        super.onResume();
    }

    @Override
    protected void onPause() {
        StatisticalTools.onPageEnd(getComponentName().getClassName());//统计
        super.onPause();
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        hasDeleteOption = intent.getBooleanExtra("hasdelete", false);
        canAlert = intent.getBooleanExtra("canalert", false);
        stageBean = (GetDynamicInfoBean.StageBean) intent.getSerializableExtra("beanforupdate");
        if (stageBean == null) {
            ToastUtils.showShort(this, "传递的状态有误");
            finish();
            return;
        }
        title_right_text.setVisibility(hasDeleteOption ? View.VISIBLE : View.GONE);
        title_right_text.setText("删除");
        title_right_text.setTextColor(Color.parseColor("#F96772"));
        title_right_text.setTextSize(13f);
        toalert.setVisibility(canAlert ? View.VISIBLE : View.GONE);
        titleText.setText("设置备孕信息");
        onEnd();

        fillData();
    }


    private void onEnd() {
        // Disabled until updateCommitButton has checked the three values; every listed view routes
        // its clicks to this activity's onClick.
        commitButton.setEnabled(false);

        menstruation_start.setOnClickListener(this);
        menstruation_duration.setOnClickListener(this);
        menstruation_circle.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        toalert.setOnClickListener(this);
        title_right_text.setOnClickListener(this);
    }


    //这个填充的待机状态不需要请求后台动态，直接使用动态的beanfromserver进行填充即可
    private void fillData() {
        // If the server date does not parse, startDate stays null while the text view still shows
        // the raw string, so updateCommitButton keeps the button disabled.
        String menstruationStartDate = stageBean.getMenstruationStartDate();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            startDate = simpleDateFormat.parse(menstruationStartDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int circleDays = stageBean.getMenstruationCircleDays();
        int durationDays = stageBean.getMenstruationDurationDays();
        // The locals above shadow the fields, so they are copied over explicitly; the pickers
        // built below read these fields for their starting selection, so this must come first.
        this.circleDays = circleDays;
        this.durationDays = durationDays;
        startTextview.setText(menstruationStartDate);
        durationTextview.setText(durationDays + "天");
        circleTextview.setText(circleDays + "天");
        updateCommitButton();

        setupStartDatePicker();
        setupDurationPicker();
        setupCirclePicker();
    }


    private void setupCirclePicker() {
        circleDaysOptions.clear();
        // Cycle choices run from 18 to 40 days inclusive, 23 entries.
        for (int i = 18; i <= 40; i++) {
            circleDaysOptions.add(i);
        }
        circleDaysPicker = new OptionsPickerView<>(this);
        circleDaysPicker.a(circleDaysOptions);
        circleDaysPicker.a(false);
        circleDaysPicker.b(true);
        circleDaysPicker.a("天");//单位
        // circleDays - 18 is the list index of the current cycle length: 28 days gives index 10,
        // whose entry is 28.
        circleDaysPicker.a(circleDays - 18);
        circleDaysPicker.a(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                int selectedDays = circleDaysOptions.get(options1);
                // Values outside 18 to 40 are ignored and leave circleDays and its text unchanged.
                if (selectedDays < 18) {
                    //超出选择范围，取消操作
                    return;
                }
                if (selectedDays > 40) {
                    //超出选择范围，取消操作
                    return;
                }
                circleDays = selectedDays;
                circleTextview.setText(circleDays + "天");
                updateCommitButton();
            }
        });
    }

    private void updateCommitButton() {
        // The date is formatted back to text so that a null date becomes "" and fails the same
        // emptiness check as the other two values; the background drawable is swapped together
        // with the enabled state so the button also looks inactive.
        String startDateText = (startDate == null) ? "" : new SimpleDateFormat("yyyy-MM-dd").format(startDate);
        if (StringUtil.isNullorEmpty(startDateText) || durationDays == 0 || circleDays == 0) {
            commitButton.setEnabled(false);
            commitButton.setBackgroundResource(R.drawable.round_corner_change_state_unclickable_gradient_background);
        } else {
            commitButton.setEnabled(true);
            commitButton.setBackgroundResource(R.drawable.round_corner_change_state_gradient_background);
        }
    }

    private void setupDurationPicker() {
        durationDaysOptions.clear();
        // Period length choices run from 2 to 14 days inclusive, 13 entries.
        for (int i = 2; i <= 14; i++) {
            durationDaysOptions.add(i);
        }
        durationDaysPicker = new OptionsPickerView<>(this);
        durationDaysPicker.a(durationDaysOptions);
        durationDaysPicker.a(false);
        durationDaysPicker.b(true);
        durationDaysPicker.a("天");//单位
        // durationDays - 2 is the list index of the current length: 5 days gives index 3, whose
        // entry is 5.
        durationDaysPicker.a(durationDays - 2);
        durationDaysPicker.a(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                int selectedDays = durationDaysOptions.get(options1);
                // Values outside 2 to 14 are ignored and leave durationDays unchanged.
                if (selectedDays < 2) {
                    //超出选择范围，取消操作
                    return;
                }
                if (selectedDays > 14) {
                    //超出选择范围，取消操作
                    return;
                }
                durationDays = selectedDays;
                durationTextview.setText(durationDays + "天");
                updateCommitButton();
            }
        });
    }


    private void setupStartDatePicker() {
        // Captured once when the picker is built, so the upper limit on a selection is the moment
        // fillData ran, not the moment of choosing.
        Date currentDate = new Date();
        //取系统时间中的年份
        String currentYearStamp = "" + currentDate.getTime() / 1000;
        // The current time in seconds goes to Data_U.timesOneThree and the result is parsed as an
        // int and used as the current year; a non-numeric result would throw here.
        int currentYear = Integer.parseInt(Data_U.timesOneThree(currentYearStamp));
        int lastYear = currentYear - 1;
        String yearText = "" + lastYear;
        // With current year Y the earliest allowed date is (Y-1)-01-01, read as midnight in the
        // default time zone when parsed below.
        final String minDate = yearText + "-01-01";
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        startDatePicker = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        startDatePicker.a(false);
        startDatePicker.b(true);
        //去年1月1日至今天为可选范围，超出时提示重新选择
        startDatePicker.a(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                long selectedLong = date.getTime();
                long minLong;//最小值
                long nowTime;//当前时间
                try {
                    minLong = format.parse(minDate).getTime();
                    nowTime = currentDate.getTime();

                    //增加对于时间边界的验证
                    if (selectedLong < minLong || selectedLong > nowTime) {
                        ToastUtils.showLong(UpdateStateForPrePregnantActivity.this, "可选范围是：去年1月1日至今，请重新选择！");

                    } else {
                        //未超出时间范围则可以进行选择确认
                        startDate = date;
                        startTextview.setText(format.format(startDate));
                        updateCommitButton();
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        });
        // The year range lastYear to currentYear matches the bounds checked in the listener above.
        startDatePicker.a(lastYear, currentYear);//起始年至结束年

        // Uses the date parsed in fillData, so this picker must be built after that parse.
        startDatePicker.a(startDate);//通过当前的状态设置一个默认值


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The confirm button submits with operation "1"; the delete text submits with "2" only
        // after the user confirms the dialog.
        switch (v.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.menstruation_start:
                startDatePicker.d();
                break;
            case R.id.menstruation_duration:
                durationDaysPicker.d();
                break;
            case R.id.menstruation_circle:
                circleDaysPicker.d();
                break;
            case R.id.button:
                submitStage("1");
                break;
            case R.id.title_right_text:
                new NewDialog.Builder(this, NewDialog.ButtonMode.BOTH, NewDialog.ContentType.TEXT)
                        .setOkButtonListener(new NewDialog.DialogOKButtonListener() {
                            @Override
                            public void onOkClick() {
                                submitStage("2");
                            }
                        })
                        .setOkText("继续")
                        .setCancelText("取消")
                        .setTextContent("删除后，备孕的记录及相关信息都将被删除，确定删除此状态吗？")
                        .setCancleable(true)
                        .show();
                break;
            case R.id.toalert:
                // The same stageBean is handed on, and this screen finishes so going back does not
                // return to it.
                Intent intent = new Intent(this, UpdateStateForAddPregnantAcitivity.class);
                intent.putExtra("beanforupdate", stageBean);
                startActivity(intent);
                finish();
                break;

            default:
                break;
        }
    }


    //operationType 操作类型：
//    1 确认（如果已经有的话就是确认修改，如果以前没有的话就是确认添加）
//    2 删除（只有原本有状态的时候才可以）
    private void submitStage(final String operationType) {
        // This local shadows the field, so the field is reached through the qualified this.
        final String startDate = new SimpleDateFormat("yyyy-MM-dd").format(UpdateStateForPrePregnantActivity.this.startDate);
        final LifeStageBean bean = new LifeStageBean();
        bean.life_stage = stageBean.getLifeStage();
        bean.stage_id = stageBean.getStageId();
        bean.menstruation_start_date = startDate;
        bean.menstruation_duration_days = durationDays;
        bean.menstruation_circle_days = circleDays;

        if (GlobalVariableUtil.hasLogin) {
            if (DeviceInfo.isNetworkConnected(UpdateStateForPrePregnantActivity.this)) {
                SharedPreferencesHelper sph = new SharedPreferencesHelper(UpdateStateForPrePregnantActivity.this);
                String tokenStr = sph.getString("token");
                // The progress dialog is hidden again in both the success and the error callback.
                DocApplication.getApp().showOrDismissProcessDialog(UpdateStateForPrePregnantActivity.this, true);
                String title = "-1";
                ApiClient.getInstance().updateLifeStage(tokenStr, bean.life_stage, operationType, bean.stage_id, title,
                        bean.menstruation_start_date,
                        bean.menstruation_duration_days,
                        bean.menstruation_circle_days,
                        bean.due_date,
                        SignUtils.encodeBase64String(bean.baby_nick_name),
                        bean.baby_birthday,
                        bean.baby_gender).subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        onSuccess((UpdateLifeStageBean) o);
                    }

                    public void onSuccess(UpdateLifeStageBean bean) {
                        DocApplication.getApp().showOrDismissProcessDialog(UpdateStateForPrePregnantActivity.this, false);
                        if (bean == null) {
                            ToastUtils.showShort(UpdateStateForPrePregnantActivity.this, "小二走神中，似乎您的网络不给力，与服务器已失联");
                            return;
                        }
                        // Only status "0" counts as success; otherwise the server's message is
                        // shown, or a generic retry text when it is empty, and the screen stays
                        // open.
                        if (!"0".equals(bean.status)) {
                            ToastUtils.showShort(UpdateStateForPrePregnantActivity.this, StringUtil.isNullorEmpty(bean.message) ? "提交状态失败，请重试" : bean.message);
                            return;
                        }
                        //提交成功，保存服务器返回的默认状态
                        LifeStageBean defaultStageBean = new LifeStageBean();
                        defaultStageBean.life_stage = bean.default_life_stage;
                        defaultStageBean.stage_id = bean.default_stage_id;
                        defaultStageBean.menstruation_start_date = bean.menstruation_start_date;
                        defaultStageBean.menstruation_duration_days = bean.menstruation_duration_days;
                        defaultStageBean.menstruation_circle_days = bean.menstruation_circle_days;
                        defaultStageBean.due_date = bean.due_date;
                        defaultStageBean.pregnancy_duration = bean.pregnancy_duration;

                        defaultStageBean.baby_nick_name = bean.baby_nick_name;
                        defaultStageBean.baby_birthday = bean.baby_birthday;
                        defaultStageBean.baby_birth_duration = bean.baby_birth_duration;
                        defaultStageBean.baby_gender = bean.baby_gender;
                        DefaultLifeStageSharedpreferenceUtil sp = new DefaultLifeStageSharedpreferenceUtil(UpdateStateForPrePregnantActivity.this);
                        sp.saveToSp(defaultStageBean);
                        finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onError(throwable);

                    }

                    public void onError(Throwable throwable) {
                        // On failure the screen stays open so the user can retry with the same
                        // values.
                        Log.e("PreparePregnancy", throwable.toString());
                        DocApplication.getApp().showOrDismissProcessDialog(UpdateStateForPrePregnantActivity.this, false);
                        ToastUtils.showShort(UpdateStateForPrePregnantActivity.this, "提交状态异常，请重试");
                    }
                });
            } else {
                DocApplication.getApp().showOrDismissProcessDialog(UpdateStateForPrePregnantActivity.this, false);
                ToastUtils.showShort(UpdateStateForPrePregnantActivity.this, "小二走神中，似乎您的网络不给力，与服务器已失联");
                return;
            }
        } else {
            // Without login nothing goes to the server; the edited bean becomes the locally stored
            // default directly.
            DefaultLifeStageSharedpreferenceUtil sp = new DefaultLifeStageSharedpreferenceUtil(UpdateStateForPrePregnantActivity.this);
            sp.saveToSp(bean);
            finish();
        }
    }


}
