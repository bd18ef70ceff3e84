/*
 * Shows the daily check-in screen: a seven-slot progress strip with day labels and rewards, the
 * total score and streak, a lucky-draw banner, and two tabs for earning and exchanging points.
 * initWidget first fills everything with a zero streak based on the device clock. onEnd then
 * fetches the daily-task data, and handleTaskResult and applyDailyTask redraw the strip from the
 * server timestamp and streak. The dates and rewards lists are shared buffers that refreshDates
 * rebuilds and mBonusView is given after each rebuild. The fetch subscription is kept so onDestroy
 * can cancel it.
 */
package com.belderix.android.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;
import com.belderix.android.R;
import com.belderix.android.actions.ShangZhiYiAction;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.fragment.IntegralFragment;
import com.belderix.android.fragment.ScoreGoodFragment;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.netWork.beans.DailyTaskBean;
import com.belderix.android.netWork.ApiClient;
import com.belderix.android.util.DateUtil;
import com.belderix.android.util.DefaultLifeStageSharedpreferenceUtil;
import com.belderix.android.util.GlobalVariableUtil;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.StringUtil;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.UiUtils;
import com.belderix.android.view.DailyBonusView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import rx.Subscription;
import rx.functions.Action1;

public class DailyBonusActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.view_check_in_progress)
    DailyBonusView mBonusView;
    @BindView(R.id.tv_continue_check_days)
    TextView mTvContinueDays;
    @BindView(R.id.tv_integral_num)
    TextView mTvIntegrals;
    @BindView(R.id.tv_integral_role)
    TextView mTvIntegralRole;
    @BindView(R.id.tab_content)
    TabLayout mTabContent;
    @BindView(R.id.view_pager_content)
    ViewPager mContentPager;
    @BindView(R.id.iv_daily_luck_act)
    ImageView mIvluckyAct;

    private View dialogView;
    private AlertDialog checkInDialog;
    private TextView integralText;
    private TextView integralHintText;
    /**
     * Day labels and reward strings for the seven slots, kept index-aligned. Each refreshDates
     * call clears both and adds exactly one entry to each per slot, so both hold seven entries
     * afterwards.
     */
    List<String> dates = new ArrayList<>();
    List<String> rewards = new ArrayList<>();
    private IntegralFragment integralFragment;
    private ScoreGoodFragment scoreGoodFragment;
    private SharedPreferencesHelper prefs;

    /**
     * Target of the banner click, taken from the last applied response. It stays null until then,
     * so onLuckClick falls back to the global credits URL.
     */
    private String midAdsUrl;
    private int midAdsFlag;
    /**
     * Held so onDestroy can unsubscribe. It is replaced on each onEnd call.
     */
    private Subscription taskSubscription;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_daily_bonus);
    }

    @Override
    public void initWidget() {
        prefs = new SharedPreferencesHelper(this);
        // Only an explicit isCheckIn of 0 opens the reward dialog; a missing extra defaults to 1
        // and shows nothing. Missing streak or score extras default to 0.
        if (getIntent().getIntExtra("isCheckIn", 1) == 0) {
            showCheckHintDialog(getIntent().getIntExtra("continuous_days", 0), getIntent().getIntExtra("score", 0));
        }
        mTvTitle.setText("每日签到");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvContinueDays.setText(getString(R.string.hint_continue_check_days, 0));
        mTvIntegrals.setText(String.valueOf(0));
        mTvIntegralRole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticalTools.eventCount(DailyBonusActivity.this, "B020_0009");
                startActivity(new Intent(DailyBonusActivity.this, ScoreDescActivity.class));
            }
        });
        // Draws a provisional strip from the device clock, converted to the seconds refreshDates
        // expects, with a zero streak. Today sits in slot 0 until the server reply replaces the
        // labels.
        refreshDates(System.currentTimeMillis() / 1000, 0);
        mBonusView.setLabels(dates, rewards);
        mBonusView.setFilledCount(0);
        // Existing fragment instances are reused; only null ones are created.
        if (integralFragment == null) {
            integralFragment = new IntegralFragment();
        }
        if (scoreGoodFragment == null) {
            scoreGoodFragment = new ScoreGoodFragment();
        }
        List<String> titles = new ArrayList<>();
        titles.add("赚积分");
        titles.add("积分兑换");
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(integralFragment);
        fragments.add(scoreGoodFragment);
        // Tab order follows the two lists, so position 0 pairs the earning fragment with its title
        // and position 1 the exchange fragment with its title.
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, titles);
        mContentPager.setAdapter(tabPagerAdapter);
        mTabContent.setupWithViewPager(mContentPager);
        onEnd();
    }

    private void onEnd() {
        // Without a connection only a toast is shown, and the zero placeholders stay on screen.
        if (DeviceInfo.isNetworkConnected(this)) {
            String token = prefs.getString("token");
            DefaultLifeStageSharedpreferenceUtil defaultLifeStage = new DefaultLifeStageSharedpreferenceUtil(this);
            // Sends the stored token and the saved life stage. The result goes to
            // handleTaskResult, and any error goes to handleTaskError.
            taskSubscription = ApiClient.getInstance()
                    .getDailyTasks(token, defaultLifeStage.getFromSp().life_stage)
                    .subscribe(new Action1() {
                        @Override
                        public void call(Object object) {
                            handleTaskResult((DailyTaskBean) object);
                        }
                    }, new Action1() {
                        @Override
                        public void call(Object throwable) {
                            handleTaskError((Throwable) throwable);
                        }
                    });
        } else {
            ToastUtils.showShort(getApplicationContext(), R.string.network_failure);
        }
    }

    public void handleTaskResult(DailyTaskBean result) {
        if (result == null) {
            return;
        }
        // Status 0 applies the data and -99 opens the exit dialog. Any other status is ignored and
        // leaves the screen as it is.
        switch (result.getStatus()) {
            case 0:
                applyDailyTask(result);
                break;
            case -99:
                UiUtils.exitDialog(this);
                break;
        }
    }

    private void applyDailyTask(DailyTaskBean result) {
        int continousDays = result.getContinuousDays();
        // Uses the server timestamp, in seconds, instead of the device clock, so the labels follow
        // the server's idea of today.
        refreshDates(result.getCurrentTimestamp(), continousDays);
        mBonusView.setLabels(dates, rewards);
        updateCheckIn(result.getTotalScore(), continousDays);
        if (integralFragment != null) {
            // The task list update is skipped when the response has no daily task list, so the
            // fragment keeps what it showed before.
            if(result.getDailyTask()!=null){
                integralFragment.updateTasks(result.getDailyTask(), result.getTodayScore(), result.getLeftScore());
            }
        }
        // A gif flag of 1 loads the logo as an animated gif; any other value loads it as a still
        // image. Both paths show the local lucky-draw drawable while loading and on failure.
        if (result.getMidAdsGif() == 1) {
            Glide.with(this).asGif().load(result.getMidAdsLogo())
                    .apply(new RequestOptions().placeholder(R.drawable.daily_lucky_draw).error(R.drawable.daily_lucky_draw))
                    .into(mIvluckyAct);
        } else {
            Glide.with(this).load(result.getMidAdsLogo()).apply(new RequestOptions().placeholder(R.drawable.daily_lucky_draw).error(R.drawable.daily_lucky_draw)).into(mIvluckyAct);
        }
        midAdsFlag = result.getMidAdsFlag();
        midAdsUrl = result.getMidAdsUrl();
        // Caches the total score as a string under total_score in shared preferences.
        prefs.putString("total_score", String.valueOf(result.getTotalScore()));
    }


    public void handleTaskError(Throwable throwable) {
        // Every failure gives the same server-failure toast; the throwable is not inspected.
        ToastUtils.showShort(getApplicationContext(), R.string.server_failure);
    }

    @Override
    protected void onResume() {
        StatisticalTools.onPageStart(getComponentName().getClassName());
        super.onResume();
    }

    @Override
    protected void onPause() {
        StatisticalTools.onPageEnd(getComponentName().getClassName());
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cancels an outstanding fetch so its callbacks are not delivered after the activity is
        // destroyed.
        if (taskSubscription != null) {
            taskSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @OnClick(R.id.iv_daily_luck_act)
    public void onLuckClick(View view) {
        StatisticalTools.eventCount(this,"B020_0010");
        // A null or empty midAdsUrl, including before any response arrives, opens the global
        // credits URL instead.
        if (!StringUtil.isNullorEmpty(midAdsUrl)) {
            ShangZhiYiAction.load(this, midAdsUrl, ShangZhiYiAction.ShangType.CREDITS);
        } else {
            ShangZhiYiAction.load(this, GlobalVariableUtil.creditsUrlSZY, ShangZhiYiAction.ShangType.CREDITS);
        }
    }

    public void showCheckHintDialog(int continousDays, int score) {
        // Each call inflates a fresh layout and builds a new dialog, overwriting the previous
        // view, text and dialog references.
        dialogView = LayoutInflater.from(this).inflate(R.layout.activity_sign_in_dialog, null);
        integralText = dialogView.findViewById(R.id.tv_get_integral);
        integralHintText = dialogView.findViewById(R.id.tv_get_integral_hint);
        dialogView.findViewById(R.id.tv_sign_in_success).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkInDialog != null) {
                    checkInDialog.dismiss();
                }
            }
        });
        integralText.setText(getString(R.string.string_get_integral, score));
        // The hint shows the streak and that day's reward from getScoreForDays; for example, a
        // streak of 3 shows 7.
        integralHintText.setText(getString(R.string.string_get_integral_hint, continousDays, getScoreForDays(continousDays)));
        checkInDialog = new AlertDialog.Builder(this, R.style.CheckRolesDialogStyle).setView(dialogView).create();
        checkInDialog.show();
    }

    public void updateCheckIn(int score, int continousDays) {
        mTvIntegrals.setText(String.valueOf(score));
        mTvContinueDays.setText(getString(R.string.hint_continue_check_days, continousDays));
        // Slots fill in a seven-day cycle: 1 to 7 days fill 1 to 7 slots, day 8 fills 1 and day 9
        // fills 2. A streak of 0 gives (-1 % 7) + 1 = 0 in Java, so nothing is filled.
        mBonusView.setFilledCount(((continousDays - 1) % 7) + 1);
    }

    // Builds the 7 day labels and rewards, starting at the first day of the current check-in cycle
    private void refreshDates(long timestamp, int continousDays) {
        dates.clear();
        rewards.clear();
        // Uses the default locale and time zone. The timestamp arrives in seconds, hence the
        // multiplication by 1000.
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        calendar.setTimeInMillis(timestamp * 1000);
        // A streak of 0 or below skips the step back, so the cycle starts on the timestamp's own
        // day.
        if (continousDays > 0) {
            // Steps back to the first day of the current cycle. For example, a streak of 9 gives 8
            // % 7 = 1, so the calendar starts yesterday and today sits at index 1.
            int days = (continousDays - 1) % 7;
            calendar.add(Calendar.DAY_OF_MONTH, -days);
        }
        for (int i = 0; i < 7; i++) {
            // Marks today at the cycle offset. For a streak of 0 the offset is -1 % 7 = -1, which
            // no index matches, so the next branch labels slot 0 instead. A negative streak
            // matches neither branch and gets no today label.
            if (i == ((continousDays - 1) % 7)) {
                dates.add("今日");
            } else if (continousDays == 0 && i == 0) {
                dates.add("今日");
            } else {
                // The other slots show the day of month as formatted by DateUtil.
                dates.add(DateUtil.getDayOfMonthString(calendar.getTime()));
            }
            // Advances one day per slot, whether or not the slot was labelled as today.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            // From a full week on, every slot shows 10. Before that, the slots read 5, 6, 7, 8, 9,
            // 10, 10.
            if (continousDays >= 7) {
                rewards.add("10");
            } else {
                if (i == 6) {
                    rewards.add("10");
                } else {
                    rewards.add(String.valueOf(i + 5));
                }
            }
        }
    }

    /**
     * Reward for a streak day, consistent with the rewards list: day d sits in slot d-1 worth d+4,
     * so day 1 gives 5 and day 6 gives 10. A value of 0 or less gives 0, and 7 or more gives 10.
     */
    private int getScoreForDays(int days) {
        if (days <= 0) {
            return 0;
        }
        if (days >= 7) {
            return 10;
        }
        return days + 5 - 1;
    }

    /**
     * Serves fixed pages from the given lists. titles must be at least as long as fragments, since
     * getPageTitle indexes it by the same position.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
        List<Fragment> fragments;
        List<String> titles;

        public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
