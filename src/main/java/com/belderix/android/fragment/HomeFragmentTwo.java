/*
 * Fills the home screen from one server response and keeps it current through the day.
 * requestDinnerList sends the request. successDinnerList stores parts of the reply in prefs and
 * fills the pregnancy, weight, task and tips views. It also calls parseMealTimeSlots, which turns
 * the server timestamp into six meal-slot ranges, shows the current slot and starts a Timer whose
 * task asks again once that slot ends. A separate version check reads cached skip and update
 * markers, asks the server, and shows an update dialog through a Handler. The two tips panels
 * animate between one line and their full height.
 */
package com.belderix.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.belderix.android.R;
import com.belderix.android.activity.FoodSearchViewActivity;
import com.belderix.android.activity.MsgTipActivity;
import com.belderix.android.activity.ShareActivity;
import com.belderix.android.mvp.ABean.GetDinnerListBean;
import com.belderix.android.mvp.dinnerlist.presenter.DinnerListPresenter;
import com.belderix.android.mvp.dinnerlist.view.DinnerListView;
import com.belderix.android.mvp.checkversion.presenter.CheckVersionPresenter;
import com.belderix.android.mvp.checkversion.view.CheckVersionView;
import com.belderix.android.net.NetworkUtils;
import com.belderix.android.util.Data_U;
import com.belderix.android.util.LocalCacheUtils;
import com.belderix.android.util.LogUtils;
import com.belderix.android.util.NewVersionCustomDialog;
import com.belderix.android.util.PrefUtilTutorials;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.ShopDialog;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.TutorialPageDialog;
import com.belderix.android.util.UiUtils;
import com.belderix.android.view.RatioLayout;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

/**
 * Home page fragment displaying pregnancy overview, daily nutrition content,
 * meal timer, task progress, and other key features.
 */
public class HomeFragmentTwo extends Fragment implements View.OnClickListener, CheckVersionView, DinnerListView {

    // Data
    private DinnerListPresenter dinnerPresenter;
    /**
     * Last server response. It is set in successDinnerList before parseMealTimeSlots reads its
     * timestamp, and onClick passes it as an extra, so it is null until the first response
     * arrives.
     */
    private GetDinnerListBean dinnerList;
    private SharedPreferencesHelper prefs;
    /**
     * Time in milliseconds when the user last skipped an update, read from the local cache in
     * checkForUpdate. It stays 0 when nothing was cached, which makes the seven-day check pass.
     */
    private long lastVersionCheckTime;

    /**
     * Captured once in onCreate and used as the Context for prefs, toasts, intents and the timer's
     * runOnUiThread call.
     */
    FragmentActivity hostActivity;
    private View rootView;

    /**
     * The only view bound by ButterKnife; every other view here is looked up with findViewById in
     * initViews.
     */
    @BindView(R.id.nutrition_pager_bg_iv)
    ImageView nutrition_pager_bg_iv;

    // Pregnancy info views
    private TextView checkDaysText;
    private TextView weeksText;
    private TextView daysForBirthText;
    private TextView daysLeftLabel;
    private TextView daysLeftUnit;
    private ImageView daysLeftIcon;
    private LinearLayout pregnancyInfoLayout;
    private TextView noBirthDateHint;

    // Weight views
    private TextView weightText;
    private TextView weightHint;

    // Task views
    private TextView taskProgressText;

    // Meal plan views
    private ImageView mealIcon;
    TextView mealTimeText;
    private TextView menuText;

    // Nutrition tips views
    ImageView mouthCareIcon;
    private TextView mouthTestLink;
    TextView nutritionTips;
    TextView mouthCareTips;
    ImageView nutritionIcon;

    // Ad and share
    private String adUrl;
    private boolean tutorialShown;

    // Expandable header layouts
    private RelativeLayout nutritionSection;
    private RelativeLayout nutritionTipsRow;
    /**
     * ScrollView ancestor found at the start of each toggle; the animator listeners read it when
     * an animation ends to lay the page out again.
     */
    ScrollView parentScroll;
    /**
     * Expanded flags for the two tips panels. Each toggle flips its flag before measuring, and
     * onResume sets both back to false.
     */
    boolean nutritionExpanded;
    boolean mouthCareExpanded;

    // Layout views
    private RatioLayout pregnancyCalendarLayout;
    private RelativeLayout weightLayout;
    private RelativeLayout taskLayout;
    private RatioLayout recipeLayout;
    private RatioLayout searchEntry;

    // Meal slot boundaries as timestamps of the current day
    private int dinnerStart, dinnerEnd;
    private int snackNightStart, snackNightEnd;
    private int breakfastStart, breakfastEnd;
    private int snackAmStart, snackAmEnd;
    private int lunchStart, lunchEnd;
    private int snackPmStart, snackPmEnd;
    /**
     * Server time in seconds from the last response, parsed to int. Every slot test and
     * MealTimerTask's clock estimate start from it.
     */
    private int currentTimestamp;

    // Message/share icons
    private ImageView msgIcon;
    private ImageView msgBadge;
    private LinearLayout searchLayout;
    private ImageView shareIcon;

    // Version update
    private CheckVersionPresenter versionPresenter;
    private String versionCode;
    private String versionName;
    private String downloadUrl;
    private String updateContent;
    /**
     * Version code from the last check response. It is 0 while no response has been parsed in this
     * fragment, and checkForUpdate treats that as a reason to ask the server.
     */
    private int remoteVersionCode;
    /**
     * Set when the last skip is under seven days old. success then needs the remote code to be at
     * least two above the installed one before it asks for the dialog.
     */
    private boolean skippedRecently;

    /**
     * Message codes posted by success to versionHandler; only SHOW_UPDATA_DIALOG makes the handler
     * act, and the other is ignored.
     */
    private static final int SHOW_UPDATA_DIALOG = 0;
    private static final int SHOW_ALREADY_NEW_VESION = 1;

    // Meal time labels
    private String[] mealTimeLabels = {
        "早餐 (5:30-9:30)",
        "早加餐 (9:30-11:30)",
        "午餐 (11:30-14:00)",
        "午加餐 (14:30-17:00)",
        "晚餐 (17:30-20:00)",
        "晚加餐 (20:00-22:00)"
    };

    // Meal icon drawable resources for each meal slot
    private int[] mealIconRes = {
        R.drawable.meal_breakfast,  // breakfast
        R.drawable.meal_breakfast_snack,  // morning snack
        R.drawable.meal_lunch,  // lunch
        R.drawable.meal_lunch_snack,  // afternoon snack
        R.drawable.meal_dinner,  // dinner
        R.drawable.meal_dinner_snack,  // night snack
    };

    // Nutrition banner background resources for each meal slot
    private int[] mealBgRes = {
        R.drawable.nutrition_bg_breakfast,
        R.drawable.nutrition_bg_breakfast_snack,
        R.drawable.nutrition_bg_lunch,
        R.drawable.nutrition_bg_lunch_snack,
        R.drawable.nutrition_bg_dinner,
        R.drawable.nutrition_bg_dinner_snack,
    };

    /**
     * Set back to 0 on each resume.
     */
    int pendingTicks = 0;
    /**
     * Only one Timer is kept: startMealTimer cancels the previous one before creating another, and
     * onDestroy cancels it.
     */
    private Timer mealTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home_two, container, false);
        // Binds nutrition_pager_bg_iv, which parseMealTimeSlots sets for each slot, so binding has
        // to happen before any response is handled.
        ButterKnife.bind(this, rootView);

        // initViews must run first, because initData reads prefs and msgBadge, which initViews
        // creates.
        initViews();
        initData();

        return rootView;
    }

    private void initViews() {
        prefs = new SharedPreferencesHelper(hostActivity);

        // Pregnancy calendar
        pregnancyCalendarLayout = rootView.findViewById(R.id.rl_pregnancy_calendar);
        pregnancyCalendarLayout.setOnClickListener(this);
        checkDaysText = rootView.findViewById(R.id.tv_check_days);
        weeksText = rootView.findViewById(R.id.tv_weeks);
        daysForBirthText = rootView.findViewById(R.id.tv_days_for_birth);
        pregnancyInfoLayout = rootView.findViewById(R.id.ll_pregnancy_info);
        daysLeftLabel = rootView.findViewById(R.id.tv_days_left_label);
        daysLeftUnit = rootView.findViewById(R.id.tv_days_left_unit);
        daysLeftIcon = rootView.findViewById(R.id.iv_days_left_icon);
        noBirthDateHint = rootView.findViewById(R.id.tv_no_birth_date_hint);

        // The fragment is passed as the presenter's view, so results come back through
        // successDinnerList and showDinnerListMsg.
        dinnerPresenter = new DinnerListPresenter(this);

        // Weight management
        weightLayout = rootView.findViewById(R.id.rl_weight_management);
        weightLayout.setOnClickListener(this);
        weightText = rootView.findViewById(R.id.tv_weight);
        weightHint = rootView.findViewById(R.id.tv_weight_hint);

        // Task progress
        taskLayout = rootView.findViewById(R.id.rl_task);
        taskLayout.setOnClickListener(this);
        taskProgressText = rootView.findViewById(R.id.tv_task_progress);

        // Recipe / meal plan
        recipeLayout = rootView.findViewById(R.id.rl_recipe);
        recipeLayout.setOnClickListener(this);
        mealIcon = rootView.findViewById(R.id.iv_meal_icon);
        mealTimeText = rootView.findViewById(R.id.tv_meal_time);
        menuText = rootView.findViewById(R.id.tv_menu);

        // Search
        searchEntry = rootView.findViewById(R.id.rl_search);
        searchEntry.setOnClickListener(this);

        // Nutrition expandable tips
        nutritionTipsRow = rootView.findViewById(R.id.rl_nutrition_tips);
        nutritionTipsRow.setOnClickListener(this);
        nutritionTips = rootView.findViewById(R.id.tv_nutrition_tips);
        nutritionIcon = rootView.findViewById(R.id.iv_nutrition_icon);

        // Mouth care expandable tips
        mouthCareIcon = rootView.findViewById(R.id.iv_mouth_care_icon);
        nutritionSection = rootView.findViewById(R.id.rl_nutrition_section);
        nutritionSection.setOnClickListener(this);
        mouthCareTips = rootView.findViewById(R.id.tv_mouth_care_tips);
        mouthTestLink = rootView.findViewById(R.id.tv_mouth_test_link);
        mouthTestLink.setOnClickListener(this);

        // Message / share
        msgIcon = rootView.findViewById(R.id.iv_msg_icon);
        msgIcon.setOnClickListener(this);
        msgBadge = rootView.findViewById(R.id.iv_msg_badge);
        searchLayout = rootView.findViewById(R.id.ll_search_layout);
        searchLayout.setOnClickListener(this);
        shareIcon = rootView.findViewById(R.id.iv_share_icon);
        shareIcon.setOnClickListener(this);
    }

    /**
     * Starts both server requests, sets the unread badge from prefs, and then shows the tutorial
     * or ad dialog.
     */
    private void initData() {
        requestDinnerList();
        checkForUpdate();
        String unreadCount = prefs.getString(SharedPreferencesHelper.new_message_amount);
        // An empty stored count hides the badge and a count above zero shows it, e.g. "3" →
        // VISIBLE. A value of "0" leaves the badge as the layout defines it.
        if (!unreadCount.equals("")) {
            if (Integer.valueOf(unreadCount) > 0) {
                msgBadge.setVisibility(View.VISIBLE);
            }
        } else {
            msgBadge.setVisibility(View.GONE);
        }
        // Runs right after the request is sent, so the ad URL it reads is whatever
        // successDinnerList stored earlier, possibly on an earlier launch.
        showPregnancyTutorial();
    }

    private void requestDinnerList() {
        // Without a network nothing is requested and only a toast appears; the views keep their
        // previous content.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            Map<String, String> headers = new HashMap<>();
            Map<String, String> params = new HashMap<>();
            headers.put("912NetWork", UiUtils.getNetService().getNetworkHeader());
            // The stored token and cmd "0" are the request parameters, and results arrive through
            // successDinnerList.
            params.put("token", prefs.getString("token"));
            params.put("cmd", "0");
            dinnerPresenter.loadDinnerList(getActivity(), headers, params,
                    "https://www.service-host.example/get_dinner_list.php");
        } else {
            ToastUtils.showToast(hostActivity, getResources().getString(R.string.no_net));
        }
    }

    /**
     * Parse meal time slots from server timestamp and update meal display.
     */
    private void parseMealTimeSlots() {
        // Precondition: dinnerList must already be set, which successDinnerList does just before
        // calling this.
        long serverTime = dinnerList.getCurrent_timestamp();
        Data_U dataUtil = new Data_U();
        dataUtil.timesOneFour(serverTime);

        String currentDate = Data_U.getCurrentTimeTwo();
        // prefs is rebuilt here with hostActivity before the weight_dialog key is written, with
        // today's date string as its prefix.
        prefs = new SharedPreferencesHelper(hostActivity);
        prefs.putString("weight_dialog", currentDate + "weight_dialog");

        // Data_U.timesOne formats the server timestamp into a dash-separated string. Parts 0, 1, 2
        // and 5 are used as year, month, day and weekday, so the string must have at least six
        // parts.
        String dateStr = Data_U.timesOne(Long.toString(serverTime));
        String[] dateParts = dateStr.split("-");
        String year = dateParts[0];
        String month = dateParts[1];
        String day = dateParts[2];
        String weekday = dateParts[5];

        if (!TextUtils.isEmpty(dataUtil.weekTwo(dateStr))) {
        }

        dataUtil.dataOne(dateStr);
        // The seconds value goes through a String to become an int, matching the int slot
        // boundaries below so they compare directly.
        currentTimestamp = Integer.parseInt(Long.toString(serverTime));

        // Calculate timestamp boundaries for each meal slot
        String datePrefix = year + ":" + month + ":" + day;
        // Each boundary is built as "year:month:day:HH:MM:weekday" and converted by
        // Data_U.dataOneThree into a number compared with currentTimestamp. Ranges are inclusive
        // at both ends and listed in day order: breakfast 00:00–09:30, morning snack 09:31–11:30,
        // lunch 11:31–14:00, afternoon snack 14:01–17:00, dinner 17:01–20:00, and night snack
        // 20:01–23:59.
        breakfastStart = Integer.parseInt(dataUtil.dataOneThree(datePrefix + ":00:00:" + weekday));
        breakfastEnd = Integer.parseInt(dataUtil.dataOneThree(datePrefix + ":09:30:" + weekday));
        snackAmStart = Integer.parseInt(dataUtil.dataOneThree(datePrefix + ":09:31:" + weekday));
        snackAmEnd = Integer.parseInt(dataUtil.dataOneThree(datePrefix + ":11:30:" + weekday));
        lunchStart = Integer.parseInt(dataUtil.dataOneThree(datePrefix + ":11:31:" + weekday));
        lunchEnd = Integer.parseInt(dataUtil.dataOneThree(datePrefix + ":14:00:" + weekday));
        snackPmStart = Integer.parseInt(dataUtil.dataOneThree(datePrefix + ":14:01:" + weekday));
        snackPmEnd = Integer.parseInt(dataUtil.dataOneThree(datePrefix + ":17:00:" + weekday));
        dinnerStart = Integer.parseInt(dataUtil.dataOneThree(datePrefix + ":17:01:" + weekday));
        dinnerEnd = Integer.parseInt(dataUtil.dataOneThree(datePrefix + ":20:00:" + weekday));
        snackNightStart = Integer.parseInt(dataUtil.dataOneThree(datePrefix + ":20:01:" + weekday));
        snackNightEnd = Integer.parseInt(dataUtil.dataOneThree(datePrefix + ":23:59:" + weekday));

        // Determine meal slot based on current time
        if (currentTimestamp >= breakfastStart && currentTimestamp <= breakfastEnd) {
            // Index 0 to 5 follows the slot order, and mealIconRes, mealBgRes, mealTimeLabels and
            // the server's dinner list are all read at the same index. If no range matches, the
            // icon, banner and label keep their previous values.
            mealIcon.setBackgroundResource(mealIconRes[0]);
            nutrition_pager_bg_iv.setBackgroundResource(mealBgRes[0]);
            mealTimeText.setText(mealTimeLabels[0]);
            mealTimeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        } else if (currentTimestamp >= snackAmStart && currentTimestamp <= snackAmEnd) {
            mealIcon.setBackgroundResource(mealIconRes[1]);
            nutrition_pager_bg_iv.setBackgroundResource(mealBgRes[1]);
            mealTimeText.setText(mealTimeLabels[1]);
            mealTimeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        } else if (currentTimestamp >= lunchStart && currentTimestamp <= lunchEnd) {
            mealIcon.setBackgroundResource(mealIconRes[2]);
            nutrition_pager_bg_iv.setBackgroundResource(mealBgRes[2]);
            mealTimeText.setText(mealTimeLabels[2]);
            mealTimeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        } else if (currentTimestamp >= snackPmStart && currentTimestamp <= snackPmEnd) {
            mealIcon.setBackgroundResource(mealIconRes[3]);
            nutrition_pager_bg_iv.setBackgroundResource(mealBgRes[3]);
            mealTimeText.setText(mealTimeLabels[3]);
            mealTimeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        } else if (currentTimestamp >= dinnerStart && currentTimestamp <= dinnerEnd) {
            mealIcon.setBackgroundResource(mealIconRes[4]);
            nutrition_pager_bg_iv.setBackgroundResource(mealBgRes[4]);
            mealTimeText.setText(mealTimeLabels[4]);
            mealTimeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        } else if (currentTimestamp >= snackNightStart && currentTimestamp <= snackNightEnd) {
            mealIcon.setBackgroundResource(mealIconRes[5]);
            nutrition_pager_bg_iv.setBackgroundResource(mealBgRes[5]);
            mealTimeText.setText(mealTimeLabels[5]);
            mealTimeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        }

        // Started only after the boundaries and currentTimestamp are set, since MealTimerTask
        // computes its slot end from them in its constructor.
        startMealTimer();
    }

    /**
     * Shows the tutorial dialog once: the stored flag is false on first run and is set to true
     * right after the dialog is shown. On later runs an ad dialog appears only when a non-empty ad
     * URL is stored.
     */
    private void showPregnancyTutorial() {
        PrefUtilTutorials prefs1 = new PrefUtilTutorials(getContext());
        tutorialShown = prefs1.getBooleanMore("is_getTutorial_showed");
        adUrl = prefs.getString("ad_url");
        LogUtils.e("+++++++++++++++++++++++++mAd_url1:" + adUrl);
        if (tutorialShown) {
            if (adUrl != null && !"".equals(adUrl)) {
                ShopDialog mDialog = new ShopDialog(getContext());
                mDialog.show();
                mDialog.setBackgroundDialog(adUrl);
                // The width is applied after show(), stretching the dialog's window to the full
                // display width.
                Display d = getActivity().getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams p = mDialog.getWindow().getAttributes();
                p.width = d.getWidth();
                mDialog.getWindow().setAttributes(p);
            }
        } else {
            TutorialPageDialog tutorialDialog = new TutorialPageDialog(getContext());
            tutorialDialog.show();
            Display d = getActivity().getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams p = tutorialDialog.getWindow().getAttributes();
            p.width = d.getWidth();
            tutorialDialog.getWindow().setAttributes(p);
            // Written right after showing, so the tutorial does not come back on later launches
            // even if it is dismissed at once.
            prefs1.putBoolean("is_getTutorial_showed", true);
        }
    }

    /**
     * Created with the no-argument Handler constructor, so its messages run on the looper of the
     * thread that builds the fragment.
     */
    private Handler versionHandler = new VersionHandler(this);

    /**
     * Decides whether to ask the server for the latest version, using three cached markers written
     * by UpdateDialogClickListener: the skip time, a skip marker and an update marker. Every
     * branch requests except one: a skip within the last seven days while remoteVersionCode is
     * already known and at most one above the installed code.
     */
    private void checkForUpdate() {
        long dataCurrent = System.currentTimeMillis();
        LogUtils.e("=======================dataCurrent:" + dataCurrent);
        String localTimeStr = LocalCacheUtils.loadLocal("version_cache_6kena");
        LogUtils.e("=======================outData:" + localTimeStr);
        String skipUpdate = LocalCacheUtils.loadLocal("isUpdate_cache_6kena");
        LogUtils.e("=======================isUpdate_cache_6kena:" + skipUpdate);
        String graceUpdate = LocalCacheUtils.loadLocal("Update_cache_6kena");
        LogUtils.e("=======================update_cache_6kena:" + graceUpdate);

        // With no cached time lastVersionCheckTime stays 0, so any current time counts as more
        // than a week later.
        if (localTimeStr != null) {
            lastVersionCheckTime = Long.parseLong(localTimeStr);
        }

        if (skipUpdate != null) {
            // 7 * 24 * 3600 * 1000 = 604,800,000 ms, one week. The product fits in an int, so it
            // does not overflow before being widened to long.
            if (dataCurrent - lastVersionCheckTime > 7 * 24 * 3600 * 1000) {
                requestNewVersion();
            } else {
                // Kept for success, which then compares against the installed code plus one.
                skippedRecently = true;
                // On a new fragment remoteVersionCode is still 0, so the request goes out anyway,
                // and the skip is honoured by the higher threshold in success.
                if (remoteVersionCode == 0 || remoteVersionCode > UiUtils.getVersionCode() + 1) {
                    requestNewVersion();
                }
            }
        } else if (graceUpdate != null) {
            // Both remaining cases request: after the user chose update, and when no marker
            // exists.
            requestNewVersion();
        } else {
            requestNewVersion();
        }
    }

    private void requestNewVersion() {
        // A new presenter is built for each request with this fragment as its view, so the reply
        // arrives in success.
        versionPresenter = new CheckVersionPresenter(this);
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            Map<String, String> param = new HashMap<>();
            Map<String, String> header = new HashMap<>();
            header.put("912NetWork", UiUtils.getNetService().getNetworkHeader());
            param.put("type", "0");
            versionPresenter.loadCheckVersion(getActivity(), header, param,
                    "https://www.service-host.example/get_new_version.php");
        } else {
            ToastUtils.showShort(getContext(), R.string.no_net);
        }
    }

    /**
     * Stores parts of the response in prefs, then fills every home view from it. The order
     * matters: dinnerList is set before parseMealTimeSlots reads its timestamp. That call also
     * sets the slot boundaries that the menu choice further down compares against.
     */
    @Override
    public void successDinnerList(GetDinnerListBean getDinnerListBean) {
        if (getDinnerListBean != null) {
            String adUrl = getDinnerListBean.getAd_url();
            LogUtils.e("=====================ad_url:" + adUrl);
            // Only a non-null value overwrites what is stored, so an earlier ad URL survives a
            // response without one.
            if (adUrl != null) {
                prefs.putString("ad_url", adUrl);
            }

            // The whole response is saved in prefs as JSON, with its timestamp alongside as a
            // string.
            String json = new Gson().toJson(getDinnerListBean);
            LogUtils.e("==========================dinnerListString:" + json);
            prefs.putString("dinnerListString", json);
            prefs.putString("timeTamp", String.valueOf(getDinnerListBean.getCurrent_timestamp()));

            // Share and buy-tips URLs are saved only when the list has a first item; an empty list
            // leaves the stored values as they were.
            if (getDinnerListBean.getData_list().size() > 0) {
                String shareUrl = getDinnerListBean.getData_list().get(0).getShare_url();
                if (shareUrl != null) {
                    prefs.putString("shareTodayUrl", shareUrl);
                }
                String jjUrl = getDinnerListBean.getBuy_tips_url();
                if (jjUrl != null && !"".equals(jjUrl)) {
                    prefs.putString("share_buys_url", jjUrl);
                }
            }

            dinnerList = getDinnerListBean;

            // Pregnancy calendar
            String pregnancy_weeks = dinnerList.getPregnancied_weeks();
            // An empty string leaves the previous text in place rather than clearing it.
            if (!TextUtils.isEmpty(pregnancy_weeks)) {
                checkDaysText.setText(pregnancy_weeks);
            }
            String pregnancy_check_days = dinnerList.getPregnancy_check_days();
            if (!TextUtils.isEmpty(pregnancy_check_days)) {
                weeksText.setText(pregnancy_check_days);
            }

            // Refresh meal time display
            parseMealTimeSlots();

            // Days until birth
            String days_for_birth = String.valueOf(getDinnerListBean.getDays_for_birth());
            // days_for_birth comes from String.valueOf, so it is never empty. The value "-1" hides
            // the countdown and weeks text with their label, unit and icon, and shows the
            // no-birth-date hint. Any other value, e.g. "120", shows them and writes the number.
            if (!TextUtils.isEmpty(days_for_birth)) {
                if ("-1".equals(days_for_birth)) {
                    pregnancyInfoLayout.setVisibility(View.GONE);
                    weeksText.setVisibility(View.GONE);
                    daysLeftLabel.setVisibility(View.GONE);
                    daysLeftUnit.setVisibility(View.GONE);
                    daysLeftIcon.setVisibility(View.GONE);
                    noBirthDateHint.setVisibility(View.VISIBLE);
                } else {
                    weeksText.setVisibility(View.VISIBLE);
                    pregnancyInfoLayout.setVisibility(View.VISIBLE);
                    daysLeftLabel.setVisibility(View.VISIBLE);
                    daysLeftUnit.setVisibility(View.VISIBLE);
                    daysLeftIcon.setVisibility(View.VISIBLE);
                    noBirthDateHint.setVisibility(View.GONE);
                    daysForBirthText.setText(days_for_birth);
                }
            }

            // Weight status color
            String overweight_flag = dinnerList.getOverweight_flag();
            LogUtils.e("overweight_flag:" + overweight_flag);
            if (!TextUtils.isEmpty(overweight_flag)) {
                // "1" colours the weight as over and any other non-empty flag uses the normal
                // colour; an empty flag keeps the current colour.
                if ("1".equals(overweight_flag)) {
                    weightText.setTextColor(getResources().getColor(R.color.weight_over));
                } else {
                    weightText.setTextColor(getResources().getColor(R.color.weight_normal));
                }
            }

            // Current weight
            double weight = dinnerList.getWeight();
            // String.valueOf of a double is never empty, so this block always runs. For example,
            // 55.5 shows as "55.5Kg" and is saved as "55.5".
            if (!TextUtils.isEmpty(String.valueOf(weight))) {
                weightText.setText(String.valueOf(weight) + "Kg");
                String weightStr = String.valueOf(weight);
                prefs.putString("weight_url", weightStr);
            }

            String weight_hint = dinnerList.getWeight_hint();
            if (!TextUtils.isEmpty(weight_hint)) {
                weightHint.setText("标准"+weight_hint);
            }

            // Task progress
            int task_amount = dinnerList.getTask_amount();
            int finished_amount = dinnerList.getFinished_amount();
            // Shown as finished/total, e.g. 3 of 5 tasks → "3/5"; both counts are also saved to
            // prefs as strings.
            taskProgressText.setText(finished_amount + "/" + task_amount);
            prefs.putString(SharedPreferencesHelper.finished_amount, String.valueOf(finished_amount));
            prefs.putString(SharedPreferencesHelper.task_amount, String.valueOf(task_amount));

            // Uses the boundaries set by parseMealTimeSlots above. The slot picks entry 0 to 5 of
            // the first item's dinner list, in the same order as the icons, so the night snack
            // slot needs six entries. Outside every slot the breakfast entry is shown.
            if (getDinnerListBean.getData_list().size() > 0) {
                if (currentTimestamp >= breakfastStart && currentTimestamp <= breakfastEnd) {
                    // Breakfast
                    String menuStr = getDinnerListBean.getData_list().get(0).getDinner().get(0).getMenu_list();
                    if (!TextUtils.isEmpty(menuStr) && !"".equals(menuStr)) {
                        menuText.setText(menuStr);
                    }
                } else if (currentTimestamp >= snackAmStart && currentTimestamp <= snackAmEnd) {
                    // Morning snack
                    String menuStr = getDinnerListBean.getData_list().get(0).getDinner().get(1).getMenu_list();
                    if (!TextUtils.isEmpty(menuStr) && !"".equals(menuStr)) {
                        menuText.setText(menuStr);
                    }
                } else if (currentTimestamp >= lunchStart && currentTimestamp <= lunchEnd) {
                    // Lunch
                    String menuStr = getDinnerListBean.getData_list().get(0).getDinner().get(2).getMenu_list();
                    if (!TextUtils.isEmpty(menuStr) && !"".equals(menuStr)) {
                        menuText.setText(menuStr);
                    }
                } else if (currentTimestamp >= snackPmStart && currentTimestamp <= snackPmEnd) {
                    // Afternoon snack
                    String menuStr = getDinnerListBean.getData_list().get(0).getDinner().get(3).getMenu_list();
                    if (!TextUtils.isEmpty(menuStr) && !"".equals(menuStr)) {
                        menuText.setText(menuStr);
                    }
                } else if (currentTimestamp >= dinnerStart && currentTimestamp <= dinnerEnd) {
                    // Dinner
                    String menuStr = getDinnerListBean.getData_list().get(0).getDinner().get(4).getMenu_list();
                    if (!TextUtils.isEmpty(menuStr) && !"".equals(menuStr)) {
                        menuText.setText(menuStr);
                    }
                } else if (currentTimestamp >= snackNightStart && currentTimestamp <= snackNightEnd) {
                    // Night snack
                    String menuStr = getDinnerListBean.getData_list().get(0).getDinner().get(5).getMenu_list();
                    if (!TextUtils.isEmpty(menuStr) && !"".equals(menuStr)) {
                        menuText.setText(menuStr);
                    }
                } else {
                    // Default: show breakfast
                    String menuStr = getDinnerListBean.getData_list().get(0).getDinner().get(0).getMenu_list();
                    if (!TextUtils.isEmpty(menuStr) && !"".equals(menuStr)) {
                        menuText.setText(menuStr);
                    }
                }
            }

            // Nutrition tips in collapsed state
            String nutrition_tips = dinnerList.getNutrition_tips();
            if (!TextUtils.isEmpty(nutrition_tips)) {
                nutritionTips.setText(nutrition_tips);
            } else {
                // Without tips text, the fallback string appears only when there is no birth date;
                // otherwise the old text stays.
                if ("-1".equals(days_for_birth)) {
                    nutritionTips.setText(R.string.nutrition_tips_no_birth);
                }
            }

            // Set collapsed layout height for nutrition tips
            ViewGroup.LayoutParams params = nutritionTips.getLayoutParams();
            // Each response puts the panel back to its one-line collapsed height with the expand
            // icon, whatever state it was in.
            params.height = measureNutritionTipsHeight();
            nutritionTips.setLayoutParams(params);
            nutritionIcon.setImageResource(R.drawable.tips_expand);

            // Mouth care tips in collapsed state
            String mouth_care_knowledge = dinnerList.getMouth_care_knowledge();
            if (!TextUtils.isEmpty(mouth_care_knowledge)) {
                mouthCareTips.setText(mouth_care_knowledge);
            }
            // Same collapse for the mouth care panel.
            ViewGroup.LayoutParams params1 = mouthCareTips.getLayoutParams();
            params1.height = measureMouthCareTipsHeight();
            mouthCareTips.setLayoutParams(params1);
            mouthCareIcon.setImageResource(R.drawable.tips_expand);
        }
    }

    /**
     * Failure messages are not shown; the views keep what the last successful response put there.
     */
    @Override
    public void showDinnerListMsg(String msg) {
        // Failures are ignored
    }

    /**
     * Called with the latest version data. The remote code is compared with the installed code,
     * raised by one after a recent skip, and the outcome is handed to versionHandler as a message.
     */
    @Override
    public void success(String latestVersionCode, String latestVersionName, String description, String name, String packageName, String releaseDate, String latestDownloadUrl) {
        versionCode = latestVersionCode;
        versionName = latestVersionName;
        downloadUrl = latestDownloadUrl;
        LogUtils.e("mDownloadUrl============================" + downloadUrl);
        updateContent = description;
        // Integer.parseInt needs a numeric version code string. The value is kept so
        // checkForUpdate can compare with it on a later call.
        remoteVersionCode = Integer.parseInt(versionCode);
        Message msg = Message.obtain();
        // Example without a recent skip: installed 40, remote 41 gives SHOW_UPDATA_DIALOG. With
        // skippedRecently the same pair gives SHOW_ALREADY_NEW_VESION, while remote 42 still shows
        // the dialog.
        if (remoteVersionCode > UiUtils.getVersionCode() + (skippedRecently ? 1 : 0)) {
            msg.what = SHOW_UPDATA_DIALOG;
        } else {
            msg.what = SHOW_ALREADY_NEW_VESION;
        }
        // The dialog is built from handleMessage on the handler's thread rather than directly
        // here.
        versionHandler.sendMessage(msg);
    }

    /**
     * Show the version update dialog.
     */
    protected void showUpdateDialog() {
        // The listener copies downloadUrl when it is built here, so a later version response does
        // not change what this dialog opens. setCancelable(false) leaves the two buttons as the
        // way to close it.
        NewVersionCustomDialog myDialog = new NewVersionCustomDialog(getActivity());
        myDialog.setBackgroundDialog(R.drawable.bg_update_dialog).setContent(updateContent)
                .setTitle("发现新版本V" + versionName).setOkText("更新").setCacelText("跳过")
                .setOnMyClickListener(new UpdateDialogClickListener(this)).setCancelable(false).show();
    }

    /**
     * Restarts the slot watcher; cancelling the old Timer first keeps a single task running. The
     * task first runs after 1 ms and then every 2500 ms.
     */
    public void startMealTimer() {
        if (mealTimer != null) {
            mealTimer.cancel();
        }
        mealTimer = new Timer();
        mealTimer.schedule(new MealTimerTask(this), 1, 2500);
    }

    @Override
    public void onClick(View v) {
        // One Intent is shared by the cases that use setClass; the share case builds its own.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.rl_pregnancy_calendar:
                // dinnerList is null until the first response, so an early tap passes a null
                // extra.
                intent.putExtra("getDinnerListBean", dinnerList);
                startActivity(intent.setClass(hostActivity, com.belderix.android.activity.PregnancyCalendarActivity.class));
                break;
            case R.id.rl_weight_management:
                startActivity(intent.setClass(hostActivity, com.belderix.android.activity.WeightManagementActivity.class));
                break;
            case R.id.rl_task:
                // Counted as an event before the task screen opens.
                StatisticalTools.eventCount(hostActivity, "task_num", "每日任务的点击量", null);
                startActivity(intent.setClass(hostActivity, com.belderix.android.activity.EveryTaskActivity.class));
                break;
            case R.id.rl_recipe:
                intent.putExtra("getDinnerListBean", dinnerList);
                startActivity(intent.setClass(hostActivity, com.belderix.android.activity.RecipeActivity.class));
                break;
            case R.id.rl_nutrition_tips:
                updateFoodIntakeTips();
                break;
            case R.id.rl_nutrition_section:
                updateMouthCareTips();
                break;
            case R.id.tv_mouth_test_link:
                // The mouth care URL extra is added only when a response is present and its URL is
                // non-empty; otherwise the screen opens without it.
                if (dinnerList == null) {
                    startActivity(intent.setClass(hostActivity, com.belderix.android.activity.MouthTestActivity.class));
                } else {
                    String mouth_care_url = dinnerList.getMouth_care_url();
                    if (!TextUtils.isEmpty(mouth_care_url) && !"".equals(mouth_care_url)) {
                        intent.putExtra("mouthTest", mouth_care_url);
                    }
                    startActivity(intent.setClass(hostActivity, com.belderix.android.activity.MouthTestActivity.class));
                }
                break;
            case R.id.iv_msg_icon:
                // Hides the badge on tap; the stored count in prefs is not changed here.
                msgBadge.setVisibility(View.GONE);
                startActivity(intent.setClass(hostActivity, MsgTipActivity.class));
                break;
            // Both search views open the same screen.
            case R.id.ll_search_layout:
            case R.id.rl_search:
                startActivity(intent.setClass(hostActivity, FoodSearchViewActivity.class));
                break;
            case R.id.iv_share_icon:
                Intent shareIntent = new Intent(getActivity(), ShareActivity.class);
                shareIntent.putExtra("share_url", "http://www.share-site.example/download");
                shareIntent.putExtra("share_title", "app");
                shareIntent.putExtra("id", "5");
                getActivity().startActivity(shareIntent);
                // The transition animation is set on the activity right after starting the share
                // screen.
                getActivity().overridePendingTransition(R.anim.popunder, R.anim.modal_in);
                break;
        }
    }

    /**
     * Toggle expandable mouth care tips section with animation.
     */
    private void updateMouthCareTips() {
        // Flips the flag first, then picks the start and end heights: one line to wrapped when
        // opening, wrapped to one line when closing. The same LayoutParams object is written on
        // each frame for 500 ms, and the ScrollView ancestor is laid out again at the end.
        parentScroll = findScrollParent(nutritionSection);
        int startHeight;
        int endHeight;
        if (!mouthCareExpanded) {
            mouthCareExpanded = true;
            startHeight = measureMouthCareTipsHeight();
            // measureWrappedMouthCareHeight sets the params height to WRAP_CONTENT and measures
            // the real view; the animator's first frame then overwrites that height.
            endHeight = measureWrappedMouthCareHeight();
        } else {
            mouthCareExpanded = false;
            startHeight = measureWrappedMouthCareHeight();
            endHeight = measureMouthCareTipsHeight();
        }

        ViewGroup.LayoutParams animParams = mouthCareTips.getLayoutParams();
        android.animation.ValueAnimator heightAnimator = android.animation.ValueAnimator.ofInt(startHeight, endHeight);
        heightAnimator.addUpdateListener(new MouthCareTipsHeightListener(this, animParams));
        heightAnimator.addListener(new MouthCareTipsAnimatorListener(this));
        heightAnimator.setDuration(500L);
        heightAnimator.start();
    }

    /**
     * Toggle expandable nutrition tips section with animation.
     */
    private void updateFoodIntakeTips() {
        // Same steps as updateMouthCareTips, for the nutrition panel and its own flag.
        parentScroll = findScrollParent(nutritionTipsRow);
        int startHeight;
        int endHeight;
        if (!nutritionExpanded) {
            nutritionExpanded = true;
            startHeight = measureNutritionTipsHeight();
            endHeight = measureWrappedNutritionHeight();
        } else {
            nutritionExpanded = false;
            startHeight = measureWrappedNutritionHeight();
            endHeight = measureNutritionTipsHeight();
        }

        ViewGroup.LayoutParams animParams = nutritionTips.getLayoutParams();
        android.animation.ValueAnimator heightAnimator = android.animation.ValueAnimator.ofInt(startHeight, endHeight);
        heightAnimator.addUpdateListener(new NutritionTipsHeightListener(this, animParams));
        heightAnimator.addListener(new NutritionTipsAnimatorListener(this));
        heightAnimator.setDuration(500L);
        heightAnimator.start();
    }

    /**
     * Measure the collapsed height of the nutrition tips text view (1 line).
     */
    private int measureNutritionTipsHeight() {
        // Measures a fresh TextView with no text, set to one line at 13sp and the panel's current
        // width. The result is the height of a single line, not of the panel's own text.
        TextView tp = new TextView(UiUtils.getContext());
        tp.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tp.setMaxLines(1);
        tp.setLines(1);
        tp.setEllipsize(TextUtils.TruncateAt.END);
        // Relies on the panel having been laid out, since before that its measured width is 0. The
        // AT_MOST spec caps the height at 1000 px.
        int width = nutritionTips.getMeasuredWidth();
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST);
        tp.measure(widthMeasureSpec, heightMeasureSpec);
        return tp.getMeasuredHeight();
    }

    /**
     * Measure the collapsed height of the mouth care tips text view (1 line).
     */
    private int measureMouthCareTipsHeight() {
        // Same one-line measurement, using the mouth care panel's width.
        TextView tp = new TextView(UiUtils.getContext());
        tp.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tp.setMaxLines(1);
        tp.setLines(1);
        tp.setEllipsize(TextUtils.TruncateAt.END);
        int width = mouthCareTips.getMeasuredWidth();
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST);
        tp.measure(widthMeasureSpec, heightMeasureSpec);
        return tp.getMeasuredHeight();
    }

    /**
     * Measure expanded height of nutrition tips (auto height).
     */
    public int measureWrappedNutritionHeight() {
        // Measures the panel itself at its current width with WRAP_CONTENT, giving the height its
        // full text needs, up to 1000 px. The params height is left at WRAP_CONTENT afterwards.
        int width = nutritionTips.getMeasuredWidth();
        ViewGroup.LayoutParams layoutParams = nutritionTips.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST);
        nutritionTips.measure(widthMeasureSpec, heightMeasureSpec);
        return nutritionTips.getMeasuredHeight();
    }

    /**
     * Measure expanded height of mouth care tips (auto height).
     */
    public int measureWrappedMouthCareHeight() {
        // Same as measureWrappedNutritionHeight for the mouth care panel, including leaving its
        // params at WRAP_CONTENT.
        int width = mouthCareTips.getMeasuredWidth();
        ViewGroup.LayoutParams layoutParams = mouthCareTips.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST);
        mouthCareTips.measure(widthMeasureSpec, heightMeasureSpec);
        return mouthCareTips.getMeasuredHeight();
    }

    /**
     * Walk up the view hierarchy to find the nearest ScrollView ancestor.
     */
    public ScrollView findScrollParent(View child) {
        // Recurses up one parent at a time. It returns null when it reaches a parent that is not a
        // ViewGroup, such as the window root, without meeting a ScrollView.
        ViewParent parent = child.getParent();
        ScrollView result = null;
        if (parent instanceof ViewGroup) {
            ViewGroup morph = (ViewGroup) parent;
            if (morph instanceof ScrollView) {
                result = (ScrollView) morph;
            } else {
                result = findScrollParent(morph);
            }
        }
        return result;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with fragmentOnResume under the same page name.
        StatisticalTools.fragmentOnPause("HomePageFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticalTools.fragmentOnResume("HomePageFragment");
        // Both panels are treated as collapsed again after a resume.
        nutritionExpanded = false;
        mouthCareExpanded = false;
        // A fresh request is sent on each resume; on first display this follows the one sent by
        // initData. Each reply rebuilds the meal slots and restarts the timer.
        requestDinnerList();
        pendingTicks = 0;
        // Re-enables the share icon on each resume.
        shareIcon.setClickable(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the meal timer so no task fires after the fragment is destroyed; MealTimerTask
        // also stops itself once the fragment is no longer added.
        if (mealTimer != null) {
            mealTimer.cancel();
        }
    }

    /** Shows the update dialog when a newer version was found. */
    static class VersionHandler extends Handler {
        /**
         * Held for as long as the handler exists.
         */
        private final HomeFragmentTwo fragment;

        VersionHandler(HomeFragmentTwo fragment) {
            this.fragment = fragment;
        }

        @Override
        public void handleMessage(Message msg) {
            // isAdded keeps the dialog from being built after the fragment has left its activity;
            // SHOW_ALREADY_NEW_VESION messages do nothing.
            if (msg.what == SHOW_UPDATA_DIALOG && fragment.isAdded()) {
                fragment.showUpdateDialog();
            }
        }
    }

    /** Update opens the download; skip keeps the dialog away for a week. */
    static class UpdateDialogClickListener implements NewVersionCustomDialog.OnMyClickListener {
        private final Fragment fragment;
        private final String downloadUrl;

        UpdateDialogClickListener(HomeFragmentTwo fragment) {
            // Copies the fragment's downloadUrl at construction time.
            this(fragment, fragment.downloadUrl);
        }

        UpdateDialogClickListener(Fragment fragment, String downloadUrl) {
            this.fragment = fragment;
            this.downloadUrl = downloadUrl;
        }

        @Override
        public void onClick(boolean ok) {
            if (ok) {
                // Opens the app's market details with the saved URL and writes the update marker
                // that checkForUpdate tests in its second branch.
                com.belderix.android.util.MarketUtils.launchAppDetail(fragment.getActivity(), downloadUrl);
                LocalCacheUtils.saveLocal("Update_cache_6kena", "Update_cache_6kena");
            } else {
                // A skip stores the current time in milliseconds and the skip marker.
                // checkForUpdate then raises the threshold by one for seven days from this time.
                LocalCacheUtils.saveLocal(System.currentTimeMillis() + "", "version_cache_6kena");
                LocalCacheUtils.saveLocal("isUpdate_cache_6kena", "isUpdate_cache_6kena");
            }
        }
    }

    /** Once the clock leaves the meal slot shown, loads the menu again for the next meal. */
    static class MealTimerTask extends java.util.TimerTask {
        private final HomeFragmentTwo fragment;
        /**
         * Wall-clock start of this task. Elapsed device time is added to the server timestamp, so
         * the device's own clock setting does not matter.
         */
        private final long started = System.currentTimeMillis();
        private final int slotEnd;

        MealTimerTask(HomeFragmentTwo fragment) {
            this.fragment = fragment;
            // Picks the end of the slot that holds currentTimestamp: the first end boundary, in
            // day order, that is not before it. For example, at 10:00 breakfastEnd 09:30 is passed
            // and snackAmEnd 11:30 is chosen. After snackNightEnd the fallback is breakfastStart
            // plus 86,400 seconds, the start of the next day.
            int end = fragment.breakfastStart + 24 * 3600;
            for (int boundary : new int[]{fragment.breakfastEnd, fragment.snackAmEnd, fragment.lunchEnd,
                    fragment.snackPmEnd, fragment.dinnerEnd, fragment.snackNightEnd}) {
                if (fragment.currentTimestamp <= boundary) {
                    end = boundary;
                    break;
                }
            }
            slotEnd = end;
        }

        @Override
        public void run() {
            // Stops ticking once the fragment is no longer added, since its views and activity may
            // be gone.
            if (!fragment.isAdded()) {
                cancel();
                return;
            }
            // Estimated server time in seconds: the response timestamp plus the whole seconds
            // elapsed since the task was built. For example, if built at 11:29:00 with slotEnd
            // 11:30:00, the first tick with more than 60 s elapsed triggers, within one 2.5 s
            // period.
            long now = fragment.currentTimestamp + (System.currentTimeMillis() - started) / 1000;
            if (now > slotEnd) {
                // Cancelled before the reload so it fires once. The reply calls startMealTimer,
                // which builds a new task for the next slot.
                cancel();
                // A TimerTask runs on the Timer's own thread, so the request is posted to the UI
                // thread.
                fragment.hostActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        fragment.requestDinnerList();
                    }
                });
            }
        }
    }

    /** Sets the tips' height while it animates. */
    static class NutritionTipsHeightListener implements android.animation.ValueAnimator.AnimatorUpdateListener {
        /**
         * The view and params are captured once. Each frame writes the animated int into
         * params.height and sets the params back so the view lays out again.
         */
        private final View tips;
        private final ViewGroup.LayoutParams params;

        NutritionTipsHeightListener(HomeFragmentTwo fragment, ViewGroup.LayoutParams params) {
            // Uses the nutrition panel as the target view.
            this(fragment.nutritionTips, params);
        }

        NutritionTipsHeightListener(View tips, ViewGroup.LayoutParams params) {
            this.tips = tips;
            this.params = params;
        }

        @Override
        public void onAnimationUpdate(android.animation.ValueAnimator animation) {
            params.height = (Integer) animation.getAnimatedValue();
            tips.setLayoutParams(params);
        }
    }

    /**
     * Reuses the same per-frame height update, aimed at the mouth care panel.
     */
    static class MouthCareTipsHeightListener extends NutritionTipsHeightListener {
        MouthCareTipsHeightListener(HomeFragmentTwo fragment, ViewGroup.LayoutParams params) {
            super(fragment.mouthCareTips, params);
        }
    }

    /** Lays the page out again once the tips have opened or closed. */
    static class NutritionTipsAnimatorListener extends android.animation.AnimatorListenerAdapter {
        /**
         * parentScroll is read when the animation ends, so it is whichever ScrollView the most
         * recent toggle found.
         */
        private final HomeFragmentTwo fragment;

        NutritionTipsAnimatorListener(HomeFragmentTwo fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onAnimationEnd(android.animation.Animator animation) {
            // parentScroll is null when no ScrollView ancestor exists, and then nothing is done.
            if (fragment.parentScroll != null) {
                fragment.parentScroll.requestLayout();
            }
        }
    }

    /**
     * Adds no behaviour; the end-of-animation layout request is the same for both panels.
     */
    static class MouthCareTipsAnimatorListener extends NutritionTipsAnimatorListener {
        MouthCareTipsAnimatorListener(HomeFragmentTwo fragment) {
            super(fragment);
        }
    }
}
