/*
 * Collects three cycle values from three pickers: the first day of the last period, the period
 * length and the cycle length. Each picker callback stores its value in startDate, durationDays or
 * circleDays and calls refreshSubmitButton, which enables submitting only once all three are set.
 * Submitting builds a LifeStageBean from those fields. A logged-in user with a network connection
 * sends it through ApiClient and, on status "0", stores the values the server returns before
 * opening Main2Activity. A guest stores the locally built bean and opens Main2Activity directly.
 */
package com.belderix.android.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.a_2;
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
import com.belderix.android.util.StatusBarUtil;
import com.belderix.android.util.StringUtil;
import com.belderix.android.util.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import rx.functions.Action1;

public class PreparePregnancyForLoginActivity extends BaseActivity {

    @BindView(R.id.menstruation_start)
    LinearLayout menstruation_start;
    @BindView(R.id.menstruation_duration)
    LinearLayout menstruation_duration;
    @BindView(R.id.menstruation_circle)
    LinearLayout menstruation_circle;

    @BindView(R.id.startdate)
    TextView startTextview;
    @BindView(R.id.duration)
    TextView durationTextview;
    @BindView(R.id.circle)
    TextView circleTextview;

    @BindView(R.id.back_imageview)
    ImageView back_imageview;
    @BindView(R.id.button)
    Button commitButton;
    @BindView(R.id.title_relativelayout)
    RelativeLayout mTitleBg;

    // 声明数据
    private ArrayList<Integer> durationOptions = new ArrayList<>();
    /**
     * Holds 18 to 40, filled by initCirclePicker; the picker callback turns a selected index back
     * into days through this list, as durationOptions does for 2 to 14.
     */
    private ArrayList<Integer> circleOptions = new ArrayList<>();

    private a_2<Integer> durationPicker;
    private a_2<Integer> circlePicker;
    private TimePickerView startDatePicker;

    /**
     * Stays null until an accepted date is picked; refreshSubmitButton and submitLifeStage both
     * depend on it being set.
     */
    private Date startDate;  // 日期
    /**
     * Zero means "not chosen yet", since a pick only ever stores 18 to 40 here;
     * refreshSubmitButton tests for zero.
     */
    private int circleDays = 0; // 周期
    /**
     * Zero means "not chosen yet", since a pick only ever stores 2 to 14 here.
     */
    private int durationDays = 0;  // 经期

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // From Lollipop on, the status bar is made transparent, so the title bar grows to reach
        // under it. For example, a 48 px title and a 24 px status bar give a height of 72 px and a
        // top padding of 24 px. This keeps the title content below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
            ViewGroup.LayoutParams params = mTitleBg.getLayoutParams();
            params.height = params.height + statusBarHeight;
            mTitleBg.setLayoutParams(params);
            mTitleBg.setPadding(0,statusBarHeight,0,0);
            StatusBarUtil.setStatusBarTransparent(this);
        }
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_prepare_pregnancy_for_login);
    }

    @Override
    public void initWidget() {
        super.initWidget();

        // Listeners are attached before the pickers are built. Both steps run here on the UI
        // thread, so no click is handled before the picker fields are assigned.
        initClickListeners();
        onEnd();
    }


    private void onEnd() {
        initStartDatePicker();  //末次月经第一天日期
        initDurationPicker();    // 月经天数
        initCirclePicker();      //  月经周期
    }


    private void initCirclePicker() {
        circleOptions.clear();
        // Gives 23 entries, index 0 being 18 days and index 22 being 40 days.
        for (int i = 18; i <= 40; i++) {
            circleOptions.add(i);
        }

        circlePicker = new a_2<>(this);
        circlePicker.a(circleOptions);
        circlePicker.a(false);
        circlePicker.b(true);
        circlePicker.a("天");
        circlePicker.a(10);
        circlePicker.a(new a_2.a() {
            @Override
            public void a(int option1, int option2, int option3) {
                // option1 is an index into circleOptions: index 0 yields 18. The range check keeps
                // circleDays within 18 to 40, so it is never zero after a pick.
                int circle = circleOptions.get(option1);
                if (circle >= 18 && circle <= 40) {
                    circleDays = circle;
                    circleTextview.setText(circleDays + "天");
                    refreshSubmitButton();
                }
            }
        });
    }


    @Override
    protected void onResume() {
        // Paired with onPageEnd in onPause, under the same class name, so the statistics tool can
        // time each visit to this page.
        StatisticalTools.onPageStart(getComponentName().getClassName());
        super.onResume();

    }

    @Override
    protected void onPause() {
        StatisticalTools.onPageEnd(getComponentName().getClassName());
        super.onPause();
    }

    private void refreshSubmitButton() {

        // The date string is empty only when startDate is null, so that emptiness test stands for
        // "no date picked".
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String date = "";
        if (startDate != null) {
            date = format.format(startDate);
        }

        // The button becomes clickable only when a date, a duration and a cycle length have all
        // been picked. Any missing value keeps it disabled and shows the unclickable background.
        if (!StringUtil.isNullorEmpty(date) && durationDays != 0
                && circleDays != 0) {
            commitButton.setEnabled(true);
            commitButton.setBackgroundResource(R.drawable.round_corner_pink_background);
        } else {
            commitButton.setEnabled(false);
            commitButton.setBackgroundResource(R.drawable.round_corner_pink_unclickable_background);
        }

    }

    /**
     * 月经天数
     */
    private void initDurationPicker() {
        durationOptions.clear();
        // Gives 13 entries: index 0 is 2 days and index 12 is 14 days.
        for (int i = 2; i <= 14; i++) {
            durationOptions.add(i);
        }

        durationPicker = new a_2<>(this);
        durationPicker.a(durationOptions);
        durationPicker.a(false);
        durationPicker.b(true);
        durationPicker.a("天");
        durationPicker.a(4);
        durationPicker.a(new a_2.a() {
            @Override
            public void a(int option1, int option2, int option3) {
                // The index is mapped through durationOptions, so index 3 stores 5 days. The range
                // check keeps durationDays non-zero after any pick.
                int duration = durationOptions.get(option1);
                if (duration >= 2 && duration <= 14) {
                    durationDays = duration;
                    durationTextview.setText(durationDays + "天");
                    refreshSubmitButton();
                }
            }
        });
    }


    /**
     * 末次月经第一天起始日期
     */
    private void initStartDatePicker() {

        Date now = new Date(System.currentTimeMillis());   //当前日期；
        // The returned string is parsed as a whole-number year. For a current year Y, minDate
        // becomes Y-1 followed by -01-01, so accepted picks run from January 1 of last year up to
        // now.
        String currentYear = Data_U.timesOneThree(now.getTime() / 1000 + "");
        int minYear = Integer.parseInt(currentYear) - 1;
        final String minDate = minYear + "-01-01";
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        startDatePicker = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        startDatePicker.a(false);
        startDatePicker.b(true);
        startDatePicker.a(new TimePickerView.a() {
            @Override
            public void a(Date date) {
                long dateMSeconds = date.getTime();
                try {
                    // minDate always has the yyyy-MM-dd form, so it parses. If a ParseException
                    // were thrown, it is only printed and startDate keeps its previous value.
                    long minDateMSeconds = format.parse(minDate).getTime();
                    // The upper bound is the instant captured when the picker was built, not the
                    // time of the pick.
                    long maxDate = now.getTime();

                    // Both bounds are inclusive. A rejected date leaves startDate unchanged and
                    // shows a toast naming the allowed range.
                    if (dateMSeconds >= minDateMSeconds && dateMSeconds <= maxDate) {
                        startDate = date;
                        startTextview.setText(format.format(startDate));
                        refreshSubmitButton();
                    } else {
                        ToastUtils.showLong(PreparePregnancyForLoginActivity.this, "可选范围是：去年1月1日至今，请重新选择！");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });

        startDatePicker.a(minYear, minYear + 1);  //年
        startDatePicker.a(now);  //当前日期
    }


    private void initClickListeners() {
        // The button starts disabled; only refreshSubmitButton enables it, once all three values
        // are present.
        commitButton.setEnabled(false);
        menstruation_start.setOnClickListener(this);
        menstruation_duration.setOnClickListener(this);
        menstruation_circle.setOnClickListener(this);
        back_imageview.setOnClickListener(this);
        commitButton.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        // The base class handles the click first. Ids not listed below fall through to default and
        // are ignored.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_imageview:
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
            case R.id.button:   // 提交服务器
                submitLifeStage();
                break;
            default:
                break;
        }

    }

    private void submitLifeStage() {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // startDate is non-null here, because the button is enabled only after refreshSubmitButton
        // sees a date.
        String startTime = format.format(startDate);

        final LifeStageBean lifeStage = new LifeStageBean();
        // This flow always submits life stage "0" with stage id "-1". The same two literals are
        // passed again as separate arguments to updateLifeStage.
        lifeStage.life_stage = "0";
        lifeStage.stage_id = "-1";
        lifeStage.menstruation_start_date = startTime;
        lifeStage.menstruation_duration_days = durationDays;
        lifeStage.menstruation_circle_days = circleDays;

        if (GlobalVariableUtil.hasLogin) {

            if (DeviceInfo.isNetworkConnected(this)) {
                SharedPreferencesHelper helper = new SharedPreferencesHelper(this);
                // The stored token is sent as the uid argument of the request.
                String uid = helper.getString("token");

                // The progress dialog is shown before the request. The success handler dismisses
                // it, including when the response is null, and so does the error handler.
                DocApplication.getApp().showOrDismissProcessDialog(this, true);  /// 加载圈

                ApiClient.getInstance().updateLifeStage(uid, lifeStage.life_stage,
                        "0", lifeStage.stage_id, "-1",
                        lifeStage.menstruation_start_date, lifeStage.menstruation_duration_days,
                        lifeStage.menstruation_circle_days, lifeStage.due_date,
                        SignUtils.encodeBase64String(lifeStage.baby_nick_name),
                        lifeStage.baby_birthday, lifeStage.baby_gender)
                        .subscribe(new Action1<UpdateLifeStageBean>() {
                                       @Override
                                       public void call(UpdateLifeStageBean updateLifeStageBean) {
                                           handleLifeStageResponse(updateLifeStageBean);

                                       }

                                       private void handleLifeStageResponse(UpdateLifeStageBean submitPageBean) {

                                           DocApplication.getApp().showOrDismissProcessDialog(PreparePregnancyForLoginActivity.this, false); // 取消加载圈

                                           // A null response is reported with the same
                                           // lost-connection message used when there is no
                                           // network.
                                           if (submitPageBean == null) {
                                               ToastUtils.showShort(PreparePregnancyForLoginActivity.this, "小二走神中，似乎您的网络不给力，与服务器已失联");
                                               return;
                                           }
                                           // Only status "0" counts as success. Any other status
                                           // shows the server's message, or a fixed retry text
                                           // when that message is empty.
                                           if ("0".equals(submitPageBean.status)) {
                                               // 成功

                                               LifeStageBean lifeStageBean = new LifeStageBean();
                                               // The stored bean is filled from the server's
                                               // response rather than from the submitted fields, so
                                               // local storage holds the default stage values the
                                               // server returns.
                                               lifeStageBean.life_stage = submitPageBean.default_life_stage;
                                               lifeStageBean.stage_id = submitPageBean.default_stage_id;
                                               lifeStageBean.menstruation_start_date = submitPageBean.menstruation_start_date;
                                               lifeStageBean.menstruation_duration_days = submitPageBean.menstruation_duration_days;
                                               lifeStageBean.menstruation_circle_days = submitPageBean.menstruation_circle_days;
                                               lifeStageBean.due_date = submitPageBean.due_date;
                                               lifeStageBean.pregnancy_duration = submitPageBean.pregnancy_duration;
                                               lifeStageBean.baby_nick_name = submitPageBean.baby_nick_name;
                                               lifeStageBean.baby_birthday = submitPageBean.baby_birthday;
                                               lifeStageBean.baby_birth_duration = submitPageBean.baby_birth_duration;
                                               lifeStageBean.baby_gender = submitPageBean.baby_gender;

                                               DefaultLifeStageSharedpreferenceUtil lifestageUtil = new DefaultLifeStageSharedpreferenceUtil(PreparePregnancyForLoginActivity.this);
                                               lifestageUtil.saveToSp(lifeStageBean);

                                               Intent intent = new Intent(PreparePregnancyForLoginActivity.this, Main2Activity.class);
                                               startActivity(intent);

                                           } else {
                                               ToastUtils.showShort(PreparePregnancyForLoginActivity.this, StringUtil.isNullorEmpty(submitPageBean.message) ? "提交状态失败，请重试" : submitPageBean.message);
                                           }
                                       }
                                   },
                                new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {

                                        handleLifeStageError(throwable);
                                    }

                                    private void handleLifeStageError(Throwable throwable) {
                                        // Logs the failure and dismisses the dialog shown before
                                        // the request, so the user can submit again.
                                        Log.e("PreparePregnancy", throwable.toString());
                                        DocApplication.getApp().showOrDismissProcessDialog(PreparePregnancyForLoginActivity.this, false); /// 取消加载圈
                                        ToastUtils.showShort(PreparePregnancyForLoginActivity.this, "提交状态异常，请重试");
                                    }
                                });
            } else {   // 没有网络
                // Nothing is sent or stored on this path; the user stays on this page with the
                // values still filled in.
                DocApplication.getApp().showOrDismissProcessDialog(this, false);
                ToastUtils.showShort(this, "小二走神中，似乎您的网络不给力，与服务器已失联");
            }

        } else {    // 游客
            // 使用默认生命周期
            final DefaultLifeStageSharedpreferenceUtil sharedpreferenceUtil = new DefaultLifeStageSharedpreferenceUtil(this);
            // A guest's bean is the locally built one, with life stage "0", stage id "-1" and the
            // three picked values.
            sharedpreferenceUtil.saveToSp(lifeStage);

            // 进入app
            Intent intent = new Intent(this, Main2Activity.class);
            startActivity(intent);
        }

    }


}
