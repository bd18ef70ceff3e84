/*
 * Shows a pre-pregnancy card: from the stored cycle data and a timestamp in seconds, it works out
 * where the user is in the cycle, the next fertile window and a chance figure, then writes them
 * into bound text views. newInstance puts the timestamp in the arguments, onAttach keeps the
 * context, and onCreate reads the timestamp and builds the preference helper. onCreateView
 * inflates once, binds the views and runs showInAppCard. The results stay in fields so the
 * calendar click can hand them to PrePregnantCalendarActivity as intent extras.
 */
package com.belderix.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belderix.android.R;
import com.belderix.android.activity.PrePregnantCalendarActivity;
import com.belderix.android.base.BaseFragment;
import com.belderix.android.pojo.LifeStageBean;
import com.belderix.android.util.DateUtil;
import com.belderix.android.util.DefaultLifeStageSharedpreferenceUtil;

import java.util.Calendar;
import java.util.Date;

public class PrePregnantFragment extends BaseFragment {
    @BindView(R.id.tv_tag_pre_chance)
    TextView mTvPreChanceLevel;
    @BindView(R.id.tv_pregnant_chance)
    TextView mTvPregnantChance;
    @BindView(R.id.tv_next_good_day)
    TextView mTvNextGoodDay;
    @BindView(R.id.tv_pregnant_calendar)
    TextView mTvPregnantCalendar;
    @BindView(R.id.tv_date_hint)
    TextView mTvDateHint;
    /**
     * Kept from onAttach; onCreate needs it to build sharedPrefUtil, so attach must come first.
     */
    private Context context;
    /**
     * Cached so later onCreateView calls reuse the same view without inflating, binding or
     * recalculating again.
     */
    private View rootView;
    private DefaultLifeStageSharedpreferenceUtil sharedPrefUtil;
    /**
     * Seconds since the epoch; the code multiplies it by 1000 wherever milliseconds are needed.
     */
    private long currentTime;
    private int menstruationCircle;
    private String lastMenstruationDay = "";
    private int menstruationDuration;
    private String pregnancyProbability = "<1%";
    /**
     * Stays null until showInAppCard reaches the date calculation; OnCLick passes it on as it is.
     */
    private String nextOvulationDay;

    public static PrePregnantFragment newInstance(long time) {

        Bundle args = new Bundle();
        args.putLong("com.belderix.android.fragment.currentTime", time);
        PrePregnantFragment fragment = new PrePregnantFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context mContext) {
        super.onAttach(mContext);
        context = mContext;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            //从参数中获取当前时间
            currentTime = getArguments().getLong("com.belderix.android.fragment.currentTime");
        }
        sharedPrefUtil = new DefaultLifeStageSharedpreferenceUtil(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.layout_pre_pregnant, container, false);
            ButterKnife.bind(this, rootView);
            showInAppCard();
        }
        return rootView;
    }

    public void showInAppCard() {
        //各种备孕相关计算，并显示在界面上
        LifeStageBean bean = sharedPrefUtil.getFromSp();
        // With no stored bean the cycle fields keep their zero defaults, which sends the method to
        // the error branch below.
        if (bean != null) {
            lastMenstruationDay = bean.menstruation_start_date;
            menstruationDuration = bean.menstruation_duration_days;
            menstruationCircle = bean.menstruation_circle_days;
        }
        if (menstruationCircle > 0 && menstruationDuration > 0) {
            mTvNextGoodDay.setVisibility(View.VISIBLE);
            mTvPregnantCalendar.setVisibility(View.VISIBLE);
            // Days since the stored period start, folded into the current cycle below; for
            // example, a 28-day cycle and 38 days gives 10.
            int passDays = DateUtil.daysBetween(lastMenstruationDay, DateUtil.getStringTime(String.valueOf(currentTime)));
            passDays = passDays % menstruationCircle;
            // Inside the period the hint shows the day number, so passDays 2 shows day 3.
            // Otherwise it shows the days left in the cycle, 28 - 10 = 18 in the running example.
            if (passDays >= 0 && passDays < menstruationDuration) {

                mTvDateHint.setText(getString(R.string.string_in_menstruation_hint, passDays + 1));
            } else {
                mTvDateHint.setText(getString(R.string.string_pre_pregnant_date_hint, menstruationCircle - passDays));
            }
            // All dates are shifted from currentTime by whole days. The period starts passDays
            // back and ends duration - 1 days after that. Ovulation falls circle - 14 days after
            // the start, and the fertile window runs from 5 days before ovulation to 4 days after.
            // For a 28-day cycle with 5 period days and passDays 10, that gives a period end at
            // start+4, ovulation at start+14 and a window from start+9 to start+18.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(currentTime * 1000);
            calendar.add(Calendar.DATE, -passDays);
            Date menstruationStartDate = calendar.getTime();
            calendar.add(Calendar.DATE, menstruationDuration - 1);
            Date menstruationEndDate = calendar.getTime();
            calendar.setTime(menstruationStartDate);
            calendar.add(Calendar.DATE, menstruationCircle - 14);
            Date nextOvulationDate = calendar.getTime();
            nextOvulationDay = DateUtil.getStringTime(nextOvulationDate);
            calendar.add(Calendar.DATE, -5);
            Date nextGoodDayStartDate = calendar.getTime();
            calendar.add(Calendar.DATE, 9);
            Date nextGoodDayEndDate = calendar.getTime();
            String mProbLevel = "低";
            //判断月经周期是否过短
            if (nextGoodDayStartDate.getTime() <= menstruationEndDate.getTime()) {
                //月经周期问题，无法计算
                mTvNextGoodDay.setText("无法推测下次最佳受孕期");
                pregnancyProbability = "<1%";
            } else {
                //先给出下一个最佳怀孕日期
                if (currentTime * 1000 >= nextGoodDayStartDate.getTime() && currentTime * 1000 <= nextGoodDayEndDate.getTime()) {
                    //当前处于最佳日期
                    int firstDay = (int) ((currentTime - nextGoodDayStartDate.getTime() / 1000) / (3600 * 24));
                    mTvNextGoodDay.setText(getString(R.string.string_pregnant_is_good_day, firstDay + 1));
                } else if (currentTime * 1000 > nextGoodDayEndDate.getTime()) {
                    //已经过了最佳受孕期
                    calendar.setTime(menstruationStartDate);
                    calendar.add(Calendar.DATE, 2 * menstruationCircle - 14);
                    nextOvulationDay = DateUtil.getStringTime(calendar.getTime());
                    calendar.add(Calendar.DATE, -5);
                    nextGoodDayStartDate = calendar.getTime();
                    calendar.add(Calendar.DATE, 9);
                    nextGoodDayEndDate = calendar.getTime();
                    mTvNextGoodDay.setText(getString(R.string.string_pregnant_next_good_day, DateUtil.getDayOfMonthString(nextGoodDayStartDate) + "~" +DateUtil.getDayOfMonthString(nextGoodDayEndDate)));
                } else {
                    //距离最佳受孕期还有一段时日
                    mTvNextGoodDay.setText(getString(R.string.string_pregnant_next_good_day, DateUtil.getDayOfMonthString(nextGoodDayStartDate) + "~" + DateUtil.getDayOfMonthString(nextGoodDayEndDate)));
                }
                //判断当前怀孕几率
                int pregnantDays = (int) ((currentTime - nextOvulationDate.getTime() / 1000) / (24 * 3600));
                switch (pregnantDays) {
                    case -5:
                    case -4:
                        pregnancyProbability = "17%";
                        mProbLevel = "中";
                        break;
                    case -3:
                        pregnancyProbability = "20%";
                        mProbLevel = "中";
                        break;
                    case -2:
                    case 2:
                        pregnancyProbability = "27%";
                        mProbLevel = "高";
                        break;
                    case -1:
                        pregnancyProbability = "34%";
                        mProbLevel = "极高";
                        break;
                    case 0:
                        pregnancyProbability = "36%";
                        mProbLevel = "极高";
                        break;
                    case 1:
                        pregnancyProbability = "32%";
                        mProbLevel = "极高";
                        break;
                    case 3:
                        pregnancyProbability = "22%";
                        mProbLevel = "高";
                        break;
                    case 4:
                        pregnancyProbability = "18%";
                        mProbLevel = "中";
                        break;
                    // These days keep the initial low level label, and any offset outside -6..6
                    // falls to the default.
                    case -6:
                    case 5:
                    case 6:
                        pregnancyProbability = "5%";
                        break;
                    default:
                        pregnancyProbability = "<1%";
                }
            }
            mTvPreChanceLevel.setText(mProbLevel);
            mTvPregnantChance.setText(pregnancyProbability);
        } else {
            mTvPreChanceLevel.setText("低");
            mTvPregnantChance.setText("0%");
            mTvNextGoodDay.setVisibility(View.GONE);
            mTvPregnantCalendar.setVisibility(View.GONE);
            mTvDateHint.setText("备孕信息有误，请重新设置当前状态信息");
        }
    }

    @OnClick({R.id.tv_pregnant_calendar})
    public void OnCLick(View view) {
        Intent intent = new Intent(context, PrePregnantCalendarActivity.class);
        intent.putExtra("com.belderix.android.activity.PrePregnantCalendar.currentTimestamp", currentTime);
        intent.putExtra("com.belderix.android.activity.PrePregnantCalendar.nextOvulationDay", nextOvulationDay);
        intent.putExtra("com.belderix.android.activity.PrePregnantCalendar.lastMenstruationDay", lastMenstruationDay);
        intent.putExtra("com.belderix.android.activity.PrePregnantCalendar.menstruationDuration", menstruationDuration);
        intent.putExtra("com.belderix.android.activity.PrePregnantCalendar.menstruationCircle", menstruationCircle);
        intent.putExtra("com.belderix.android.activity.PrePregnantCalendar.pregnancyProbability", pregnancyProbability);
        startActivity(intent);
    }
}
