/*
 * Builds the home screen: on view creation it may show a one-time tutorial dialog, decides whether
 * to ask the server for a newer app version, binds the views, then fills the screen from today's
 * cached dinner-list JSON or from a network request. Presenter callbacks (successDinnerList,
 * showScore, updateTaskIcon, success) write results into the views and shared preferences, and
 * version results reach the update dialog through a Handler message. A GetDinnerListBean drives
 * both the day calendar (weekPager with recyclerTabs) and the three content tabs (tabPager with
 * tabLayout). Preference flags read in onResume, isRefreshHome and isRefreshWeight, let the screen
 * reload; the dinner-list paths reset them to -1 and "".
 */
package com.belderix.android.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belderix.android.R;
import com.belderix.android.activity.AdviceActivity;
import com.belderix.android.activity.EveryTaskActivity;
import com.belderix.android.activity.FoodSearchViewActivity;
import com.belderix.android.activity.MsgTipActivity;
import com.belderix.android.activity.ShareActivity;
import com.belderix.android.fragment.homepager.FragmentFutureThre;
import com.belderix.android.fragment.homepager.FragmentShopping;
import com.belderix.android.fragment.homepager.FragmentToday;
import com.belderix.android.fragment.homepager.adapter.CalendarPagerAdapter;
import com.belderix.android.fragment.homepager.adapter.DinnerPagerAdapter;
import com.belderix.android.fragment.homepager.adapter.HomeTabPagerAdapter;
import com.belderix.android.fragment.homepager.adapter.RecyclerTabAdapter;
import com.belderix.android.mvp.ABean.GetDinnerListBean;
import com.belderix.android.mvp.ABean.GetScroreBean;
import com.belderix.android.mvp.ABean.HeaderTabBean;
import com.belderix.android.mvp.dinnerlist.presenter.DinnerListPresenter;
import com.belderix.android.mvp.dinnerlist.view.DinnerListView;
import com.belderix.android.mvp.latesttask.presenter.LatestTaskPresenter;
import com.belderix.android.mvp.latesttask.view.LatestTaskView;
import com.belderix.android.mvp.score.presenter.ScorePresenter;
import com.belderix.android.mvp.score.view.ScoreView;
import com.belderix.android.mvp.checkversion.presenter.CheckVersionPresenter;
import com.belderix.android.mvp.checkversion.view.CheckVersionView;
import com.belderix.android.net.NetworkUtils;
import com.belderix.android.util.DateUtil;
import com.belderix.android.util.LocalCacheUtils;
import com.belderix.android.util.LogUtils;
import com.belderix.android.util.NewVersionCustomDialog;
import com.belderix.android.util.PrefUtils;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.TutorialPageDialog;
import com.belderix.android.util.UiUtils;
import com.belderix.android.view.RecyclerTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomePageFragment extends Fragment implements View.OnClickListener, CheckVersionView, DinnerListView, ScoreView, LatestTaskView {
    private TextView birthdayText;
    /**
     * Zero-based weekPager position of today, set by setupWeekPager; the switch icon jumps back to
     * it and PageChangeListener compares against it.
     */
    int currentDayIndex = 0;
    private RecyclerTabLayout recyclerTabs;
    /**
     * Milliseconds of the last version check, parsed from the local cache; stays 0 when nothing is
     * cached.
     */
    private long lastCheckTime;
    private String updateLink;
    private CheckVersionPresenter updatePresenter;
    private String versionCodeText;
    private TabLayout tabLayout;
    private RelativeLayout topLayout;
    /**
     * Set true in onPause; from then on updateWeightView skips requestScore and onResume requests
     * the score instead.
     */
    private boolean isPaused;
    private TextView taskProgressText;
    private SharedPreferencesHelper prefHelper;
    private ImageView taskIcon;
    private boolean isTutorialShown;
    private View rootView;
    private ViewPager tabPager;
    private String[] weekNames;
    private ScorePresenter scorePresenter;
    private TextView weightText;
    private TextView weightTipsText;
    private ViewPager weekPager;
    ImageView switchIcon;
    RelativeLayout switchLayout;
    private DinnerListPresenter dinnerPresenter;
    private SharedPreferences.Editor prefEditor;
    private LinearLayout searchBar;
    private ImageView msgBadge;
    private LatestTaskPresenter taskPresenter;
    private ImageView msgIcon;
    /**
     * Separates a task request started by a tap on the task icon from the one made at creation;
     * updateTaskIcon opens a screen only while this is true.
     */
    private boolean isTaskClicked;
    private AppBarLayout appBar;
    /**
     * Server version code parsed in success; 0 until a version response has arrived on this
     * instance.
     */
    private int latestVersionCode;
    /**
     * Set when the last check is under a week old; success then needs the server code to exceed
     * the installed code by 2, so with 10 installed, 11 sends message 1 and 12 sends message 0.
     */
    private boolean skippedRecently;
    /**
     * Forty drawables in order, so index n holds grow_up_(n+1).
     */
    private int[] iconResIds = {R.drawable.grow_up_1, R.drawable.grow_up_2, R.drawable.grow_up_3, R.drawable.grow_up_4, R.drawable.grow_up_5, R.drawable.grow_up_6, R.drawable.grow_up_7, R.drawable.grow_up_8,
            R.drawable.grow_up_9, R.drawable.grow_up_10, R.drawable.grow_up_11, R.drawable.grow_up_12, R.drawable.grow_up_13, R.drawable.grow_up_14, R.drawable.grow_up_15, R.drawable.grow_up_16, R.drawable.grow_up_17,
            R.drawable.grow_up_18, R.drawable.grow_up_19, R.drawable.grow_up_20, R.drawable.grow_up_21, R.drawable.grow_up_22, R.drawable.grow_up_23, R.drawable.grow_up_24, R.drawable.grow_up_25, R.drawable.grow_up_26,
            R.drawable.grow_up_27, R.drawable.grow_up_28, R.drawable.grow_up_29, R.drawable.grow_up_30, R.drawable.grow_up_31, R.drawable.grow_up_32, R.drawable.grow_up_33, R.drawable.grow_up_34, R.drawable.grow_up_35,
            R.drawable.grow_up_36, R.drawable.grow_up_37, R.drawable.grow_up_38, R.drawable.grow_up_39, R.drawable.grow_up_40};
    private String versionName;
    private String updateContent;
    private int[] taskIconIds = {R.drawable.task_icon_todo, R.drawable.task_icon_sign_in, R.drawable.task_icon_share, R.drawable.task_icon_advice, R.drawable.task_icon_done};
    /**
     * Created with the fragment, so it posts to the constructing thread's looper; success sends it
     * messages rather than opening the dialog itself.
     */
    private Handler handler = new HomeHandler(this);
    private SharedPreferences prefs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view.
        this.rootView = inflater.inflate(R.layout.fragment_home_page, container, false);
        // Created before any request because every request and the dinner cache lookup read from
        // it.
        this.prefHelper = new SharedPreferencesHelper(getContext());

        checkTutorial();
        checkVersion();
        // Must run before the cache branch below, which writes into the bound views and pagers.
        initViews();
        // The presenters have to exist before the cache branch, since updateWeightView calls
        // requestScore, which uses scorePresenter.
        this.dinnerPresenter = new DinnerListPresenter(this);
        this.scorePresenter = new ScorePresenter(this);
        this.taskPresenter = new LatestTaskPresenter(this);

        // The key ends with today's date from DateUtil.timeMillsToDate, so a list cached on an
        // earlier day is not found and a fresh one is requested.
        String cache = this.prefHelper.getString("todayDinnerCache" + DateUtil.timeMillsToDate(System.currentTimeMillis()));
        if (cache.equals("") || cache == null) {
            requestDinnerList();
        } else {
            // Rebuilds the bean from the JSON that successDinnerList stored under the same key.
            GetDinnerListBean dinnerListBean = new Gson().fromJson(cache, GetDinnerListBean.class);
            setupTabs(dinnerListBean);
            updateWeightView(dinnerListBean.getWeight(), dinnerListBean.getWeight_tips(), dinnerListBean);
            // A days_for_birth of -1 gets the empty pager instead of the calendar, and on this
            // cached path the birthday, tips and weight texts are hidden too.
            if (dinnerListBean.getDays_for_birth() == -1) {
                showEmptyPager();
                this.birthdayText.setVisibility(View.GONE);
                this.weightTipsText.setVisibility(View.GONE);
                this.weightText.setVisibility(View.GONE);
            } else {
                setupWeekPager(dinnerListBean);
            }
            // Resets the refresh flags so onResume does not reload the list it just showed.
            this.prefHelper.putInt("isRefreshHome", -1);
            this.prefHelper.putString("isRefreshWeight", "");
        }
        // False here so the first task response only sets the icon and opens no screen.
        this.isTaskClicked = false;
        requestLatestTask();
        return this.rootView;
    }

    /**
     * Binds the views and registers this fragment as click listener on five of them; onClick
     * dispatches by view id.
     */
    private void initViews() {
        this.tabPager = (ViewPager) this.rootView.findViewById(R.id.tab_pager);
        this.tabLayout = (TabLayout) this.rootView.findViewById(R.id.tab_layout_home);
        this.topLayout = (RelativeLayout) this.rootView.findViewById(R.id.rl_home_top);
        this.switchLayout = (RelativeLayout) this.rootView.findViewById(R.id.swich_layout);
        this.msgIcon = (ImageView) this.rootView.findViewById(R.id.msgIcon);
        this.msgIcon.setOnClickListener(this);
        this.switchIcon = (ImageView) this.rootView.findViewById(R.id.switchIcon);
        this.switchIcon.setOnClickListener(this);
        this.taskIcon = (ImageView) this.rootView.findViewById(R.id.taskIcon);
        this.taskIcon.setOnClickListener(this);
        this.searchBar = (LinearLayout) this.rootView.findViewById(R.id.searchBar);
        this.searchBar.setOnClickListener(this);
        this.taskProgressText = (TextView) this.rootView.findViewById(R.id.taskProgressText);
        this.taskProgressText.setOnClickListener(this);
        this.appBar = (AppBarLayout) this.rootView.findViewById(R.id.appbar);
        this.msgBadge = (ImageView) this.rootView.findViewById(R.id.msgBadge);
        this.weekPager = (ViewPager) this.rootView.findViewById(R.id.weekPager);
        this.weightText = (TextView) this.rootView.findViewById(R.id.weightText);
        this.weightTipsText = (TextView) this.rootView.findViewById(R.id.birthday_tips);
        this.birthdayText = (TextView) this.rootView.findViewById(R.id.birthday_text);
        this.recyclerTabs = (RecyclerTabLayout) this.rootView.findViewById(R.id.recycler_tab_layout);
    }

    /**
     * Gives weekPager a DinnerPagerAdapter in place of the calendar; no day tabs are built.
     */
    private void showEmptyPager() {
        DinnerPagerAdapter adapter = new DinnerPagerAdapter(getChildFragmentManager());
        this.weekPager.setAdapter(adapter);
    }

    /**
     * Reads the shown flag through PrefUtils; when unset it shows the dialog at full display width
     * and stores the flag so later creations skip it. The "config" preferences and their editor
     * are opened in either case.
     */
    private void checkTutorial() {
        PrefUtils pref = new PrefUtils(getContext());
        this.isTutorialShown = pref.getBooleanMore("is_getTutorial_showed");
        this.prefs = getContext().getSharedPreferences("config", 0);
        this.prefEditor = this.prefs.edit();
        if (!this.isTutorialShown) {
            TutorialPageDialog dialog = new TutorialPageDialog(getContext());
            dialog.show();
            Display d = getActivity().getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
            p.width = d.getWidth();
            dialog.getWindow().setAttributes(p);
            pref.putBoolean("is_getTutorial_showed", true);
        }
    }

    /**
     * Asks for today's task counts, answered in showScore; without a network nothing happens and
     * no toast is shown.
     */
    private void requestScore() {
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            Map<String, String> heads = new HashMap<>();
            Map<String, String> params = new HashMap<>();
            heads.put("912NetWork", UiUtils.getNetService().getNetworkHeader());
            params.put("token", this.prefHelper.getString("token"));
            this.scorePresenter.request(getActivity(), heads, params, "https://www.app.example/get_score.php");
        }
    }

    /**
     * With the auto-update cache present, a check older than 604800 * 1000 ms (seven days) always
     * requests; a newer one sets skippedRecently and requests only when latestVersionCode is 0 or
     * above installed + 1 (installed 10: 12 requests, 11 does not). Every branch without that
     * cache requests.
     */
    private void checkVersion() {
        long dataCurrent = System.currentTimeMillis();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("=======================dataCurrent:");
        stringBuilder.append(dataCurrent);
        LogUtils.e(stringBuilder.toString());
        String lastCheckCache = LocalCacheUtils.loadLocal("version_cache_6kena");
        String isAutoUpdateCache = LocalCacheUtils.loadLocal("isUpdate_cache_6kena");
        String updateCache = LocalCacheUtils.loadLocal("Update_cache_6kena");
        // Without a cached time lastCheckTime keeps its value, 0 on a new instance, so an
        // elapsed-time test against it passes.
        if (lastCheckCache != null) {
            this.lastCheckTime = Long.parseLong(lastCheckCache);
        }
        if (isAutoUpdateCache != null) {
            if (dataCurrent - this.lastCheckTime > 604800L * 1000L) {
                requestNewVersion();
            } else {
                this.skippedRecently = true;
                if (this.latestVersionCode == 0 || this.latestVersionCode > UiUtils.getVersionCode() + 1) {
                    requestNewVersion();
                }
            }
        } else if (updateCache != null) {
            requestNewVersion();
        } else {
            requestNewVersion();
        }
    }

    /**
     * Builds a new presenter on each call; the answer arrives in success, and without a network
     * only a toast is shown.
     */
    private void requestNewVersion() {
        this.updatePresenter = new CheckVersionPresenter(this);
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            Map<String, String> params = new HashMap<>();
            Map<String, String> heads = new HashMap<>();
            heads.put("912NetWork", UiUtils.getNetService().getNetworkHeader());
            params.put("type", "0");
            this.updatePresenter.loadCheckVersion(getActivity(), heads, params, "https://www.app.example/get_new_version.php");
            return;
        }
        ToastUtils.showShort(getContext(), R.string.no_net);
    }

    /**
     * Sends the stored token with cmd "0"; the answer arrives in successDinnerList or, on an error
     * code, showDinnerListMsg.
     */
    private void requestDinnerList() {
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            Map<String, String> heads = new HashMap<>();
            Map<String, String> params = new HashMap<>();
            heads.put("912NetWork", UiUtils.getNetService().getNetworkHeader());
            params.put("token", this.prefHelper.getString("token"));
            params.put("cmd", "0");
            this.dinnerPresenter.loadDinnerList(getActivity(), heads, params, "https://www.app.example/get_dinner_list.php");
        } else {
            ToastUtils.show(getContext(), R.string.no_net, 1000);
            Log.e("today", "today");
        }
    }

    /**
     * The answer arrives in updateTaskIcon, which uses isTaskClicked to decide whether to open a
     * screen.
     */
    private void requestLatestTask() {
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            Map<String, String> heads = new HashMap<>();
            Map<String, String> params = new HashMap<>();
            heads.put("912NetWork", UiUtils.getNetService().getNetworkHeader());
            params.put("token", this.prefHelper.getString("token"));
            this.taskPresenter.request(getActivity(), heads, params, "https://www.app.example/get_latest_task.php");
            return;
        }
        ToastUtils.showShort(getContext(), R.string.no_net);
    }

    /**
     * Builds 280 day tabs and binds them to weekPager and recyclerTabs, starting on today.
     */
    private void setupWeekPager(GetDinnerListBean bean) {
        List<HeaderTabBean> headerTabs = new ArrayList<>();
        this.weekNames = getActivity().getResources().getStringArray(R.array.week_names);
        int currentWeek = bean.getCurrent_week();
        int currentDay = bean.getCurrent_day();
        // A week or day of 0 is read as 1, so DateUtil.allDay always receives values of at least
        // 1.
        if (currentWeek == 0) {
            currentWeek = 1;
        }
        if (currentDay == 0) {
            currentDay = 1;
        }
        int days = DateUtil.allDay(currentWeek, currentDay);
        // allDay gives a one-based day count, so a count of 15 puts today at index 14.
        this.currentDayIndex = days - 1;
        // The first tab's date comes from the server timestamp and today's day count, so tab i
        // shows startDate plus i days.
        String startDate = DateUtil.getStartDate(bean.getCurrent_timestamp(), days);
        // One tab per day of the 280-day span
        for (int i = 0; i < 280; i++) {
            HeaderTabBean headerTab = new HeaderTabBean();
            headerTab.week = DateUtil.weekAndDay(i);
            // Today's tab shows the calendar_today image with an empty date instead of a date
            // text.
            if (i == this.currentDayIndex) {
                headerTab.date = "";
                headerTab.imageId = R.drawable.calendar_today;
            } else {
                headerTab.date = DateUtil.getCurrentDate(startDate, i);
            }
            headerTabs.add(headerTab);
        }
        this.recyclerTabs.setIndicatorHeight(0);
        CalendarPagerAdapter calendarPagerAdapter = new CalendarPagerAdapter(getChildFragmentManager());
        calendarPagerAdapter.setHeaderTabs(headerTabs);
        this.weekPager.setAdapter(calendarPagerAdapter);
        this.recyclerTabs.setUpWithAdapter(new RecyclerTabAdapter(this.weekPager));
        // Selecting today before the listener is added means PageChangeListener is not called for
        // this first jump.
        this.weekPager.setCurrentItem(this.currentDayIndex);
        this.weekPager.addOnPageChangeListener(new PageChangeListener(this));
    }

    /**
     * The bean is not read, which is why showDinnerListMsg can pass null. Three fragments are
     * added in order, and the shopping tab gets today's date string.
     */
    private void setupTabs(GetDinnerListBean bean) {
        HomeTabPagerAdapter homeTabPagerAdapter = new HomeTabPagerAdapter(getChildFragmentManager());
        homeTabPagerAdapter.addFragment(FragmentToday.newInstance(), "今日推荐");
        homeTabPagerAdapter.addFragment(FragmentFutureThre.newInstance(), "营养日历");
        homeTabPagerAdapter.addFragment(FragmentShopping.newInstance(DateUtil.getStringTime(new java.util.Date())), "采购建议");
        this.tabPager.setAdapter(homeTabPagerAdapter);
        this.tabLayout.addTab(this.tabLayout.newTab().setText("今日推荐"));
        this.tabLayout.addTab(this.tabLayout.newTab().setText("营养日历"));
        this.tabLayout.addTab(this.tabLayout.newTab().setText("采购建议"));
        this.tabLayout.setSelected(true);
        // setupWithViewPager rebuilds the tab list from the adapter's page titles, so the adapter
        // titles are the ones shown.
        this.tabLayout.setupWithViewPager(this.tabPager);
        this.tabPager.setCurrentItem(0);
    }

    /**
     * An empty stored message count hides the badge and a count above 0 shows it; "0" leaves it as
     * it is.
     */
    private void updateWeightView(double weight, String weight_tips, GetDinnerListBean bean) {
        String newMessageAmount = this.prefHelper.getString(SharedPreferencesHelper.new_message_amount);
        if (!newMessageAmount.equals("")) {
            if (Integer.valueOf(newMessageAmount).intValue() > 0) {
                this.msgBadge.setVisibility(View.VISIBLE);
            }
        } else {
            this.msgBadge.setVisibility(View.GONE);
        }
        // Once paused, score loading is left to onResume.
        if (!this.isPaused) {
            requestScore();
        }
        // String.valueOf on a double always keeps a decimal, so 60 shows as "60.0Kg" and 62.5 as
        // "62.5Kg".
        this.weightText.setText(String.valueOf(weight) + "Kg");
        String weightUrl = String.valueOf(weight);
        this.prefHelper.putString("weight_url", weightUrl);
        TextView textView = this.weightTipsText;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("");
        // A null weight_tips is appended as the text "null".
        stringBuilder.append(weight_tips);
        textView.setText(stringBuilder.toString());
        // The listener keeps the bean shown here, so the weight screen receives the data from the
        // last update.
        this.weightTipsText.setOnClickListener(new WeightClickListener(this, bean));
    }

    /**
     * Non-cancelable dialog whose buttons go to UpdateDialogClickListener, which takes updateLink
     * when this runs; only HomeHandler calls it, after success has stored the version fields.
     */
    protected void showUpdateDialog() {
        new NewVersionCustomDialog(getActivity()).setBackgroundDialog(R.drawable.bg_update_dialog).setContent(this.updateContent)
                .setTitle("发现新版本V" + this.versionName).setOkText("更新").setCacelText("跳过")
                .setOnMyClickListener(new UpdateDialogClickListener(this)).setCancelable(false).show();
    }

    @Override
    public void successDinnerList(GetDinnerListBean bean) {
        LogUtils.e("获取今日套餐成功");
        // Stored under today's dated key so the next view creation on the same day uses the cache
        // instead of the network.
        String dinnerJson = new Gson().toJson(bean);
        this.prefHelper.putString("todayDinnerCache" + DateUtil.timeMillsToDate(System.currentTimeMillis()), dinnerJson);
        Log.e("dayfor", bean.getDays_for_birth() + "");
        if (bean.getDays_for_birth() == -1) {
            showEmptyPager();
        } else {
            setupWeekPager(bean);
        }
        // Tabs and weight are set after the day pager, whichever pager was chosen.
        setupTabs(bean);
        updateWeightView(bean.getWeight(), bean.getWeight_tips(), bean);
        this.prefHelper.putInt("isRefreshHome", -1);
        this.prefHelper.putString("isRefreshWeight", "");
    }

    @Override
    public void showScore(GetScroreBean bean) {
        // The progress text is "每日任务" followed by finished/total, so 2 of 5 tasks reads "每日任务2/5".
        int task_amount = bean.getAmount();
        int finished_amount = bean.getFinished_amount();
        TextView textView = this.taskProgressText;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("每日任务");
        stringBuilder.append(finished_amount);
        stringBuilder.append("/");
        stringBuilder.append(task_amount);
        textView.setText(stringBuilder.toString());
        // Clearing this flag stops onResume from requesting the score again until the flag is set
        // once more.
        this.prefHelper.putBoolean("isWeChatShare", false);
        Log.d("home", stringBuilder.toString());
        // Both counts are stored as strings for reading elsewhere.
        this.prefHelper.putString(SharedPreferencesHelper.finished_amount, String.valueOf(finished_amount));
        this.prefHelper.putString(SharedPreferencesHelper.task_amount, String.valueOf(task_amount));
    }

    @Override
    public void showDinnerListMsg(String code) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("获取今日套餐异常");
        stringBuilder.append(code);
        LogUtils.e(stringBuilder.toString());
        // Only code "-3" builds the empty pager and the tabs and resets the refresh flags; any
        // other code is only logged.
        if (code.equals("-3")) {
            showEmptyPager();
            setupTabs(null);
            this.prefHelper.putInt("isRefreshHome", -1);
            this.prefHelper.putString("isRefreshWeight", "");
        }
    }

    @Override
    public void success(String versionCode, String version, String releaseNote, String forceUpdate, String patchSize, String patchURL, String updateURL) {
        this.versionCodeText = versionCode;
        this.versionName = version;
        this.updateLink = updateURL;
        this.updateContent = releaseNote;
        // The threshold below adds 1 when skippedRecently is set, so installed 10 and server 11
        // sends message 1 after a recent check and message 0 otherwise.
        this.latestVersionCode = Integer.parseInt(this.versionCodeText);
        Message message = Message.obtain();
        if (this.latestVersionCode > UiUtils.getVersionCode() + (this.skippedRecently ? 1 : 0)) {
            message.what = 0;
        } else {
            message.what = 1;
        }
        // HomeHandler acts only on message 0; message 1 changes nothing.
        this.handler.sendMessage(message);
    }

    @Override
    public void showError(String code) {
        ToastUtils.showShort(getContext(), code);
    }

    @Override
    public void onNoData(String code) {
    }

    // Sets the task icon for the status; after a tap on the icon also opens the matching screen
    @Override
    public void updateTaskIcon(String taskStatus) {
        // Statuses outside -1 to 7 leave the icon unchanged, and 4 and -1 only change the icon,
        // even after a tap.
        switch (Integer.valueOf(taskStatus).intValue()) {
            case -1:
                this.taskIcon.setImageResource(this.taskIconIds[4]);
                return;
            case 0:
            case 1:
            case 2:
                if (this.isTaskClicked) {
                    getActivity().startActivity(new Intent(getActivity(), EveryTaskActivity.class));
                }
                this.taskIcon.setImageResource(this.taskIconIds[0]);
                return;
            case 3:
                if (this.isTaskClicked) {
                    getActivity().startActivity(new Intent(getActivity(), EveryTaskActivity.class));
                }
                this.taskIcon.setImageResource(this.taskIconIds[1]);
                return;
            case 4:
                this.taskIcon.setImageResource(this.taskIconIds[0]);
                return;
            case 5:
                if (this.isTaskClicked) {
                    Intent intent = new Intent(getActivity(), ShareActivity.class);
                    // Status 5 shares a fixed download link with id "5", while status 6 shares the
                    // stored shareTodayUrl with id "6".
                    intent.putExtra("share_url", "http://www.share.example/download");
                    intent.putExtra("share_title", "app");
                    intent.putExtra("id", "5");
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.popunder, R.anim.modal_in);
                }
                this.taskIcon.setImageResource(this.taskIconIds[2]);
                return;
            case 6:
                if (this.isTaskClicked) {
                    Intent intent2 = new Intent(getActivity(), ShareActivity.class);
                    intent2.putExtra("share_url", this.prefHelper.getString("shareTodayUrl"));
                    intent2.putExtra("share_title", "dinner_list");
                    intent2.putExtra("id", "6");
                    getActivity().startActivity(intent2);
                    getActivity().overridePendingTransition(R.anim.popunder, R.anim.modal_in);
                }
                this.taskIcon.setImageResource(this.taskIconIds[2]);
                return;
            case 7:
                if (this.isTaskClicked) {
                    getActivity().startActivity(new Intent(getActivity(), AdviceActivity.class));
                }
                this.taskIcon.setImageResource(this.taskIconIds[3]);
                return;
            default:
                return;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.msgIcon:
                this.msgBadge.setVisibility(View.GONE);
                startActivity(new Intent(getContext(), MsgTipActivity.class));
                return;
            case R.id.searchBar:
                startActivity(new Intent(getContext(), FoodSearchViewActivity.class));
                return;
            case R.id.switchIcon:
                // Jumping to today makes PageChangeListener hide the icon as well when the page
                // changes; the direct view changes also cover the case where the page was already
                // today.
                this.weekPager.setCurrentItem(this.currentDayIndex);
                this.switchIcon.setVisibility(View.GONE);
                this.switchLayout.setVisibility(View.VISIBLE);
                return;
            case R.id.taskIcon:
                // Marks the request as tap-started and disables the icon so more taps cannot start
                // requests; onResume makes it clickable again.
                this.isTaskClicked = true;
                requestLatestTask();
                this.taskIcon.setClickable(false);
                return;
            case R.id.taskProgressText:
                startActivity(new Intent(getContext(), EveryTaskActivity.class));
                return;
            default:
                return;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticalTools.fragmentOnPause("HomePageFragment");
        // Makes onResume request the score and makes updateWeightView skip its own request.
        this.isPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticalTools.fragmentOnResume("HomePageFragment");
        Log.d("home=====Page", "onResume");
        // The score is requested when a share flag is set or after any pause; both can be true,
        // giving two requests.
        if (this.prefHelper.getBoolean("isWeChatShare")) {
            Log.d("home=====Page", "onResume");
            requestScore();
        }
        if (this.isPaused) {
            requestScore();
        }
        // Another screen can set isRefreshHome to 1 to make the list reload here.
        if (this.prefHelper.getInt("isRefreshHome") == 1) {
            requestDinnerList();
        }
        // The flag holds its own name as the value when a new weight is stored under
        // occupationText.
        if ("isRefreshWeight".equals(this.prefHelper.getString("isRefreshWeight"))) {
            this.weightText.setText(this.prefHelper.getString("occupationText") + "Kg");
        }
        // Re-enables the task icon that a tap disabled.
        this.taskIcon.setClickable(true);
    }

    /** Message 0: a newer version was found. */
    static class HomeHandler extends Handler {
        private final HomePageFragment fragment;

        HomeHandler(HomePageFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void handleMessage(Message msg) {
            // isAdded skips the dialog when the fragment is no longer attached to an activity,
            // since the dialog is built from getActivity().
            if (msg.what == 0 && fragment.isAdded()) {
                fragment.showUpdateDialog();
            }
        }
    }

    /** Away from today the calendar offers the way back to today. */
    static class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
        private final HomePageFragment fragment;

        PageChangeListener(HomePageFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onPageSelected(int position) {
            // switchIcon and switchLayout are always set opposite to each other.
            boolean today = position == fragment.currentDayIndex;
            fragment.switchIcon.setVisibility(today ? View.GONE : View.VISIBLE);
            fragment.switchLayout.setVisibility(today ? View.VISIBLE : View.GONE);
        }
    }

    /** The weight tips open weight management. */
    static class WeightClickListener implements View.OnClickListener {
        private final HomePageFragment fragment;
        private final GetDinnerListBean bean;

        WeightClickListener(HomePageFragment fragment, GetDinnerListBean bean) {
            this.fragment = fragment;
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(fragment.getActivity(), com.belderix.android.activity.WeightManagementActivity.class);
            // The bean captured when the weight view was last updated is passed to the weight
            // screen.
            intent.putExtra("getDinnerListBean", bean);
            fragment.startActivity(intent);
        }
    }

    /** Update opens the download; skip keeps the dialog away for a week. */
    static class UpdateDialogClickListener extends HomeFragmentTwo.UpdateDialogClickListener {
        UpdateDialogClickListener(HomePageFragment fragment) {
            // updateLink is read at construction, which happens in showUpdateDialog after success
            // has set it.
            super(fragment, fragment.updateLink);
        }
    }
}
