/*
 * Shows a pre-pregnancy cycle calendar for the current month. initWidget reads cycle data from the
 * launching intent and finds the start of the cycle containing the given date. It then walks a
 * six-week grid, collecting period days, fertile-window days and ovulation days, and tags the
 * given date with one of four states. When that cycle's period reaches circle - 18 days, the
 * next-ovulation text is replaced and only period days are marked. A button opens the state-update
 * screen with the stored life stage, and onResume/onPause report page start and end.
 */
package com.belderix.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.belderix.android.R;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.netWork.beans.GetDynamicInfoBean;
import com.belderix.android.pojo.LifeStageBean;
import com.belderix.android.util.DateUtil;
import com.belderix.android.util.DefaultLifeStageSharedpreferenceUtil;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.view.decorator.MenstruationDecorator;
import com.belderix.android.view.decorator.OvulationDayDecorator;
import com.belderix.android.view.decorator.OvulationDurationDecorator;
import com.belderix.android.view.decorator.CalendarDayTagDecorator;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.format.DayFormatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PrePregnantCalendarActivity extends BaseActivity {
    /**
     * Intent extra keys. The timestamp is in seconds, the duration and cycle are whole days used
     * as day offsets, and the other values are strings.
     */
    public static final String KEY_TIMESTAMP = "com.belderix.android.activity.PrePregnantCalendar.currentTimestamp";
    public static final String KEY_NEXT_OVULATION = "com.belderix.android.activity.PrePregnantCalendar.nextOvulationDay";
    public static final String KEY_LAST_MENSTRUATION_DAY = "com.belderix.android.activity.PrePregnantCalendar.lastMenstruationDay";
    public static final String KEY_MENSTRUATION_DURATION = "com.belderix.android.activity.PrePregnantCalendar.menstruationDuration";
    public static final String KEY_MENSTRUATION_CIRCLE = "com.belderix.android.activity.PrePregnantCalendar.menstruationCircle";
    public static final String KEY_PREGNANT_PROBABILITY = "com.belderix.android.activity.PrePregnantCalendar.pregnancyProbability";

    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.tv_pregnancy_probability) TextView mTvPregnantPro;
    @BindView(R.id.tv_next_ovulation_day) TextView mTvNextOvuDay;
    @BindView(R.id.tv_title) TextView mTvTitle;
    @BindView(R.id.mcv_pre_pregnant) MaterialCalendarView mMCVPrePregnant;
    @BindView(R.id.tv_label_next_ovulation_day) TextView mTvLabelNextOvuDay;

    private long currentTimestamp;              //当前日期时间戳
    private String nextOvulationDay;         // 下次排卵日
    private String lastMenstruationDay;         // 上次月经开始日期
    private int menstruationDuration;            // 月经持续时间
    private int menstruationCircle;              // 月经周期
    private String pregnancyProbability;        // 怀孕概率

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_pre_pregnant_calendar);
    }

    @Override
    public void initWidget() {
        if (getIntent() != null) {
            Intent intent = getIntent();
            // The timestamp defaults to now in seconds and is multiplied by 1000 wherever it is
            // used. The cycle defaults to 0, but the modulo by menstruationCircle below throws
            // ArithmeticException, so the caller must pass a positive cycle.
            this.currentTimestamp = intent.getLongExtra(KEY_TIMESTAMP, System.currentTimeMillis()/1000);
            this.nextOvulationDay = intent.getStringExtra(KEY_NEXT_OVULATION);
            this.lastMenstruationDay = intent.getStringExtra(KEY_LAST_MENSTRUATION_DAY);
            this.menstruationDuration = intent.getIntExtra(KEY_MENSTRUATION_DURATION, 0);
            this.menstruationCircle = intent.getIntExtra(KEY_MENSTRUATION_CIRCLE, 0);
            this.pregnancyProbability = intent.getStringExtra(KEY_PREGNANT_PROBABILITY);
        }
        mTvPregnantPro.setText(pregnancyProbability);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // 标题
        mTvTitle.setText("今天");

        // 初始化日历
        final Calendar calendar = Calendar.getInstance();
        // The month bounds and the grid come from the device clock, not from currentTimestamp.
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));

        // Calendar.SUNDAY is 1, so firstDayOfWeek - 1 is how many days the 1st falls after Sunday.
        int firstDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        Date oneDayOfMonth = calendar.getTime();
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        Date lastDayOfMonth = calendar.getTime();

        mMCVPrePregnant.setTopbarVisible(false);
        mMCVPrePregnant.setSelectionMode(MaterialCalendarView.SELECTION_MODE_NONE);
        mMCVPrePregnant.i().a().a(oneDayOfMonth).b(lastDayOfMonth).a();

        // 当前日期
        final CalendarDay currentDay = CalendarDay.from(new Date(currentTimestamp * 1000));
        mMCVPrePregnant.setCurrentDate(currentDay);

        mMCVPrePregnant.setDayFormatter(new DayFormatter() {
            @Override
            public String format(CalendarDay calendarDay) {
                if (calendarDay.equals(currentDay)) {
                    return "今";
                }
                return String.valueOf(calendarDay.getDay());
            }
        });

        // 日历开始显示的日期
        calendar.setTime(oneDayOfMonth);
        // Steps back to the Sunday on or before the 1st. For example, a 1st on Wednesday
        // (DAY_OF_WEEK 4) starts the grid three days earlier.
        calendar.add(Calendar.DAY_OF_MONTH, -(firstDayOfWeek - 1));

        Date dateArrangeableMin = calendar.getTime();
        // Adding 41 days gives an inclusive 42-day window, six full weeks, which the marking loop
        // walks.
        calendar.add(Calendar.DAY_OF_MONTH, 7*6 - 1);
        Date dateArrangeableMax = calendar.getTime();

        // 和上次月经开始日期相差的天数模上周期
        int diff = DateUtil.daysBetween(lastMenstruationDay, DateUtil.getStringTime(String.valueOf(currentTimestamp)))
                % menstruationCircle;

        // 获取这次月经开始和这次月经结束的时间
        Calendar calendar1 = Calendar.getInstance();
        // Example: if daysBetween yields 65 with a 28-day cycle, diff is 9. The current cycle then
        // began nine days before the given date, and with a 5-day duration its period ends four
        // days after that start.
        calendar1.setTimeInMillis(currentTimestamp * 1000);
        calendar1.add(Calendar.DAY_OF_MONTH, -diff);

        Date dateCurrentMenstruationStart = calendar1.getTime();
        calendar1.add(Calendar.DAY_OF_MONTH, menstruationDuration - 1);
        Date dateCurrentMenstruationEnd = calendar1.getTime();

        // 获取排卵期推算日期
        int ovulationStart = menstruationCircle - 19 + 1;
        calendar1.setTime(dateCurrentMenstruationStart);
        calendar1.add(Calendar.DAY_OF_MONTH, ovulationStart);
        Date dateOvulationEnd = calendar1.getTime();

        calendar.setTime(dateArrangeableMin);

        // 经期日
        List<CalendarDay> calendarDayListMenstruation = new ArrayList<>();
        // 排卵期日
        List<CalendarDay> calendarDayListOvulation = new ArrayList<>();
        // 排卵日
        List<CalendarDay> calendarDayListOvuDay = new ArrayList<>();
        // 当前日期的状态
        int status = 1;

        // The loop starts at dateArrangeableMin and advances a day per pass until it passes
        // dateArrangeableMax, covering all 42 grid days, including days from neighbouring months.
        while (calendar.getTime().getTime() >= dateArrangeableMin.getTime() && calendar.getTime().getTime() <= dateArrangeableMax.getTime()) {
            // 取非负的周期内天数
            int diff2 = (DateUtil.daysBetween(dateCurrentMenstruationStart, calendar.getTime()) % menstruationCircle
                    + menstruationCircle) % menstruationCircle;
            // The three checks are independent and run in order, so a day can enter several lists.
            // The status for the given date ends as the last match: period 2, fertile window 3,
            // ovulation day 4, otherwise 1.
            if (diff2 >= 0 && diff2 <= menstruationDuration - 1) {
                // 经期，状态2
                if (DateUtil.getStringTime(calendar.getTime()).equals(DateUtil.getStringTime(currentDay.getDate()))) {
                    status = 2;
                }
                calendarDayListMenstruation.add(CalendarDay.from(calendar.getTime()));
            }
            // With a 28-day cycle the fertile window is cycle days 9 to 18, and the ovulation day
            // is 14. Day 14 therefore lands in both lists and yields status 4.
            if (diff2 >= menstruationCircle - 19 && diff2 <= menstruationCircle - 10) {
                if (DateUtil.getStringTime(calendar.getTime()).equals(DateUtil.getStringTime(currentDay.getDate()))) {
                    status = 3;
                }
                calendarDayListOvulation.add(CalendarDay.from(calendar.getTime()));
            }
            if (diff2 == menstruationCircle - 14) {
                if (DateUtil.getStringTime(calendar.getTime()).equals(DateUtil.getStringTime(currentDay.getDate()))) {
                    status = 4;
                }
                calendarDayListOvuDay.add(CalendarDay.from(calendar.getTime()));
            }
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        // The period decorator is passed on in both branches; the two ovulation lists are used
        // only in the else branch.
        mMCVPrePregnant.a(new MenstruationDecorator(calendarDayListMenstruation, this));
        // Example: a 21-day cycle with a 5-day period compares offset 3 against the period's last
        // day at offset 4, so no ovulation is predicted.
        if (dateOvulationEnd.getTime() <= dateCurrentMenstruationEnd.getTime()) {
            mTvLabelNextOvuDay.setText("无法推测下次排卵日");
            mTvNextOvuDay.setText("");
            // A period status is kept, and a fertile-window or ovulation status falls back to 1,
            // because no ovulation decorators are applied in this branch.
            if (status == 2) {
                status = 2;
            } else {
                status = 1;
            }
        } else {
            // 判断下次排卵日是否已经过了
            if (DateUtil.daysBetween(nextOvulationDay, DateUtil.getStringTime(currentDay.getDate()))>0) {
                nextOvulationDay =DateUtil.getDateOffset(nextOvulationDay, menstruationCircle);
            }

            mTvNextOvuDay.setText(nextOvulationDay);
            mMCVPrePregnant.a(new OvulationDurationDecorator(calendarDayListOvulation, this));
            mMCVPrePregnant.a(new OvulationDayDecorator(calendarDayListOvuDay, this));
        }

        // 当前日期今的状态显示
        mMCVPrePregnant.a(new CalendarDayTagDecorator(this, currentDay, status));
    }

    @Override
    protected void onResume() {
        // Page start is reported under the same class name that onPause uses for page end.
        StatisticalTools.onPageStart(getComponentName().getClassName());
        super.onResume();
    }

    @Override
    protected void onPause() {
        StatisticalTools.onPageEnd(getComponentName().getClassName());
        super.onPause();
    }

    @OnClick(R.id.tv_change_state_pregnant)
    public void onCLick(View view) {
        // Starts from an empty StageBean and copies the stored life stage into it only when one
        // exists, so the update screen receives a bean either way.
        DefaultLifeStageSharedpreferenceUtil lifeStageSharedpreferenceUtil = new DefaultLifeStageSharedpreferenceUtil(this);
        LifeStageBean lifeStageBean = lifeStageSharedpreferenceUtil.getFromSp();
        GetDynamicInfoBean.StageBean currentStageBean = new GetDynamicInfoBean.StageBean();
        if (null != lifeStageBean) {
            lifeStageSharedpreferenceUtil.lifeStageBean2StageBean(lifeStageBean, currentStageBean);
        }
        Intent intent = new Intent(PrePregnantCalendarActivity.this, UpdateStateForAddPregnantAcitivity.class);
        intent.putExtra("beanforupdate", currentStageBean);
        intent.putExtra("com.belderix.android.activity.UpdateStateForAddPregnantAcitivity.toMainActivity", "1010");
        startActivity(intent);
    }
}
