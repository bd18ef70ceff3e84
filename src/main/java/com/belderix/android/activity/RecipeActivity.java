/*
 * Shows a dinner list as calendar plus tabs: initData sets up the calendar view and asks
 * DinnerListPresenter for the list with cmd "0", and the presenter answers through
 * successDinnerList or showDinnerListMsg. A good response is first written into
 * SharedPreferencesHelper by saveDinnerInfo and then read back by bindDinnerData and
 * initCalendarRange, so saving must come before binding. Picking a calendar day calls selectDate,
 * which repeats the request with cmd "2" and that date, and the same cycle runs again.
 * LoadCalendarTask builds the absent, unrecorded and upcoming day lists on a single-thread
 * executor and sets calendarReady, so date picks are ignored until the first lists have been
 * applied.
 */
package com.belderix.android.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.belderix.android.R;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.fragment.homepager.adapter.HomeDinnerViewpagerAdapter;
import com.belderix.android.mvp.ABean.GetDinnerListBean;
import com.belderix.android.mvp.dinnerlist.presenter.DinnerListPresenter;
import com.belderix.android.mvp.dinnerlist.view.DinnerListView;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.util.Data_U;
import com.belderix.android.util.DateUtil;
import com.belderix.android.util.GlobalVariableUtil;
import com.belderix.android.util.IOSProgressDialog;
import com.belderix.android.util.LogUtils;
import com.belderix.android.util.PrefNoClearUtils;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.StringUtil;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.UiUtils;
import com.belderix.android.view.decorator.CurrentDayDecorator;
import com.belderix.android.view.decorator.DrawableDayDecorator;
import com.belderix.android.view.decorator.DrawableDaysDecorator;
import com.belderix.android.view.decorator.ExcludeDayDecorator;
import com.belderix.android.view.decorator.SelectedDateDecorator;
import com.belderix.android.view.decorator.SelectedDaysDecorator;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.format.TitleFormatter;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Acts both as the presenter's view callback and as the calendar's date listener, so a tap on a
 * day and a server answer both end in the same request and bind cycle.
 */
public class RecipeActivity extends BaseActivity implements DinnerListView, OnDateSelectedListener{
    @BindView(R.id.titleText)
    TextView titleText;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.calendar_view)
    MaterialCalendarView calendarView;
    @BindView(R.id.ll_nutrition)
    AutoLinearLayout nutritionRoot;
    @BindView(R.id.arl_hint)
    AutoRelativeLayout arl_hint;
    @BindView(R.id.tv_nutrition_supplement)
    TextView tvNutrition;
    @BindView(R.id.tv_require_energy)
    TextView tvEnergy;

    /**
     * Created once, on the first good response; later responses reach it through refreshData in
     * saveDinnerInfo.
     */
    private HomeDinnerViewpagerAdapter dinnerAdapter;
    private DinnerListPresenter dinnerPresenter;
    private SharedPreferencesHelper prefs;
    /**
     * Latest response with status 0; stays null until one arrives, which is why onViewClicked
     * checks it before reading the timestamp.
     */
    private GetDinnerListBean dinnerList;

    /**
     * titleDate is shown in the title bar only while the app bar sits just past the calendar and
     * nutrition block; titleLabel is shown otherwise.
     */
    private String titleDate;
    private String titleLabel;
    /**
     * Selected day as a string of seconds; null until the first response, which fills it from the
     * server's current timestamp.
     */
    private String selectedTimestamp;
    private Date selectedDate;
    /**
     * Server time from the latest response; initCalendarRange and the day-list builders measure
     * everything against it.
     */
    private Date currentDate;

    /**
     * "0" for the first load and "2" once a day has been picked.
     */
    private String requestCmd;
    /**
     * Read from the "page" extra; it picks the title label and the tab the ViewPager opens on.
     */
    private int pageIndex = 0;
    private IOSProgressDialog progressDialog;
    private AsyncTask<Void, Void, List<CalendarDay>> loadTask;
    /**
     * Only the newest calendar task is kept so a later response can cancel an earlier one still
     * running.
     */
    private AsyncTask<Void, Void, List[]> calendarTask;
    private final ExecutorService calendarExecutor = Executors.newSingleThreadExecutor();
    /**
     * Filled by initCalendarRange from the stored register and last dates; the day-list builders
     * read them on the background thread.
     */
    private Calendar registerCalendar, lastCalendar, yearStartCalendar;
    /**
     * Set once the first day lists are applied, and never reset afterwards.
     */
    private boolean calendarReady = false;

    @Override
    public void setRootView() {
        // Runs before setContentView; if there is no intent, titleLabel stays null and pageIndex
        // stays 0.
        Intent intent = getIntent();
        if (intent != null) {
            pageIndex = intent.getIntExtra("page", 0);
            if (pageIndex == 0) {
                titleLabel = "营养日历";
            } else {
                titleLabel = "采购日历";
            }
        }
        setContentView(R.layout.activity_recipe);
    }

    @Override
    public void initWidget() {
        super.initWidget();
    }

    @Override
    public void initData() {
        // Order matters: prefs must exist before loadDinnerList reads the token, and the calendar
        // listener is set before any response can arrive.
        super.initData();
        titleText.setText(titleLabel);
        prefs = new SharedPreferencesHelper(this);
        onEnd();
        requestCmd = "0";
        loadDinnerList(requestCmd, null);
        showRecipeHint();
    }

    /**
     * 日历的初始化
     */
    private void onEnd() {
        calendarView.setArrowColor(Color.parseColor("#D8D8D8"));
        calendarView.setShowOtherDates(6);
        calendarView.setOnDateChangedListener(this);

        String weekDays[] = {"日", "一", "二", "三", "四", "五", "六"};
        calendarView.setWeekDayLabels(weekDays);
        // CalendarDay counts months from zero here, so month 4 is shown as 5.
        calendarView.setTitleFormatter(new TitleFormatter() {
            @Override
            public CharSequence format(CalendarDay day) {
                return day.getYear() + "年" + (day.getMonth() + 1) + "月";
            }
        });
    }

    // 网络请求列表的信息
    private void loadDinnerList(String cmd, String selectedTime) {
        // The dialog is created once and reused across requests.
        if(progressDialog==null)
            progressDialog = new IOSProgressDialog(this, 0);

        dinnerPresenter = new DinnerListPresenter(this);
        // When offline only a toast is shown: no request goes out, no callback follows and the
        // dialog is not shown.
        if (DeviceInfo.isNetworkConnected(this)) {
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }

            Map<String, String> headers = new HashMap<>();
            Map<String, String> params = new HashMap<>();

            headers.put("912NetWork", UiUtils.getNetService().getNetworkHeader());
            // The token saved in preferences is sent with every request.
            params.put("token", prefs.getString("token"));
            params.put("cmd", cmd);
            // The first load sends no date; a picked day sends its formatted date.
            if (selectedTime != null){
                params.put("date", selectedTime);
            }
            // The presenter answers through successDinnerList or showDinnerListMsg.
            dinnerPresenter.loadDinnerList(this, headers, params, "https://www.api.example/get_dinner_list.php");

        } else {
            ToastUtils.showShort(this, getResources().getString(R.string.network_failure));
        }
    }

    @Override
    public void showDinnerListMsg(String msg) {
        // Failure path: the dialog is closed, both nutrition texts are cleared and a generic
        // network message is shown instead of msg.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        tvNutrition.setText("");
        tvEnergy.setText("");
        ToastUtils.show(this, R.string.network_failure, Toast.LENGTH_SHORT);
    }

    /**
     * 解析数据
     */
    @Override
    public void successDinnerList(GetDinnerListBean dinnerList) {
        Log.i("RecipeTime", "dinnerend:" + System.currentTimeMillis());
        if (dinnerList.getStatus() == 0) {
            this.dinnerList = dinnerList;
            tvNutrition.setText(StringUtil.isNullorEmpty(dinnerList.getNutrition_supplement())?"":dinnerList.getNutrition_supplement());
            // Shows the first weight of the first day's first nutrition entry, or blank when
            // data_list is empty.
            tvEnergy.setText(dinnerList.getData_list().size() > 0 ? dinnerList.getData_list().get(0).getAll_nutrition().get(0).getWeight() + "" : "");
            saveDinnerInfo();
            bindDinnerData();
        } else {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            tvNutrition.setText("");
            tvEnergy.setText("");
            ToastUtils.show(this, dinnerList.getMessage(), Toast.LENGTH_SHORT);
        }
    }

    /**
     * 储存信息
     */
    private void saveDinnerInfo() {
        // The server timestamp is in seconds; appending "000" turns it into milliseconds, so "123"
        // becomes 123000 ms.
        prefs.putString("timeTamp", String.valueOf(dinnerList.getCurrent_timestamp()));

        currentDate = new Date(Long.valueOf(prefs.getString("timeTamp")+"000"));
        // Only the first response sets the selection; after a pick, selectDate has already set it
        // and it is kept.
        if (selectedTimestamp == null) {
            selectedTimestamp = prefs.getString("timeTamp");
            selectedDate = new Date(Long.valueOf(selectedTimestamp+"000"));
            titleDate = DateUtil.getTitleTime(selectedDate);
        }

        // On the first response the adapter does not exist yet and bindDinnerData creates it with
        // the same data.
        if (dinnerAdapter != null){
            dinnerAdapter.refreshData(dinnerList, DateUtil.getStringTime(selectedDate));
        }

        Gson gson=new Gson();
        // The whole response is also stored as one JSON string.
        String dinnerListString=gson.toJson(dinnerList);
        prefs.putString("dinnerListString",dinnerListString);
        // Share URLs are stored only when at least one day came back and the value is present.
        if (dinnerList.getData_list().size() > 0){
            String shareTodayUrl = dinnerList.getData_list().get(0).getShare_url();
            if (shareTodayUrl != null){
                prefs.putString("shareTodayUrl",shareTodayUrl);
            }
            String shareBuysUrl = dinnerList.getBuy_tips_url();
            if (shareBuysUrl != null && !shareBuysUrl.isEmpty() ){
                prefs.putString("share_buys_url",shareBuysUrl);
            }
        }

        Data_U data_u=new Data_U();
        String weightDialog=data_u.getCurrentTimeTwo()+"weight_dialog";
        prefs.putString("weight_dialog",weightDialog);


        //日历上面从服务器拿的距离出生还有多少天
        int days_for_birthSum=dinnerList.getDays_for_birth();
        prefs.putInt("days_for_birth",days_for_birthSum);
        LogUtils.e("===============距离宝宝出生还剩多少天days_for_birthSum:" + String.valueOf((days_for_birthSum)));

        //体重
        double InitWeight=dinnerList.getWeight();
        if (!TextUtils.isEmpty(String.valueOf(InitWeight))){
            String weight= String.valueOf(InitWeight);
            prefs.putString("weight_url",weight);
        }

        //菜单的数量
        int taskAmount=dinnerList.getTask_amount();
        int manyCount=dinnerList.getFinished_amount();
        prefs.putString("finished_amount", String.valueOf(manyCount));
        prefs.putString("task_amount", String.valueOf(taskAmount));


        //初始化日历
        String  registerDate=dinnerList.getRegister_date();
        String lastDate=dinnerList.getLast_date();
        // initCalendarRange reads these two dates back from preferences, so they must be stored
        // before bindDinnerData runs.
        prefs.putString("registerDate", registerDate);
        prefs.putString("lastDate", lastDate);
    }


    /**
     * 刷新页面
     */
    private void bindDinnerData() {
        // The calendar range and decorations are rebuilt on every good response, while the adapter
        // and scroll listener are set up only once.
        initCalendarRange();
        if (dinnerAdapter == null) {
            dinnerAdapter = new HomeDinnerViewpagerAdapter(getSupportFragmentManager(), dinnerList, DateUtil.getStringTime(selectedDate));
            viewPager.setAdapter(dinnerAdapter);
            tabLayout.setSelected(true);
            tabLayout.setupWithViewPager(viewPager);
            // pageIndex picks the starting tab, and it is applied only when the adapter is first
            // created.
            viewPager.setCurrentItem(pageIndex);
            appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                    // The first-use hint hides as soon as the app bar moves away from its fully
                    // expanded offset of 0.
                    if (arl_hint.getVisibility() == View.VISIBLE && i != 0){
                        arl_hint.setVisibility(View.GONE);
                    }
                    // i is 0 when fully expanded and grows negative while collapsing; dix is how
                    // far the scroll has gone past calendar, nutrition block and 20dp. With 600 +
                    // 100 + 60 px, an offset of -765 gives dix 5 and shows titleDate, while -800
                    // gives 40 and shows titleLabel.
                    int dix = -i - (calendarView.getHeight() + nutritionRoot.getHeight() + UiUtils.dip2px(20));
                    if (dix >= 0 && dix <= 8) {
                        titleText.setText(titleDate);
                    } else {
                        titleText.setText(titleLabel);
                    }
                }
            });
        }

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        Log.i("RecipeTime", "selectedend:" + System.currentTimeMillis());
    }

    @Override
    public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
        Log.i("RecipeTime", "selectedstart:" + System.currentTimeMillis());
        // Taps are ignored until the first day lists are applied.
        if (calendarReady) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date.getDate());
            // Milliseconds are cut to whole seconds as a string, so 1234567 ms becomes "1234".
            selectDate(calendar.getTimeInMillis() / 1000 + "");
        }
    }

    private void selectDate(String selectedTimestamp) {
        requestCmd = "2";
        // The selection is stored before the request so that saveDinnerInfo keeps it and refreshes
        // the adapter with that day.
        this.selectedTimestamp = selectedTimestamp;
        selectedDate = new Date(Long.valueOf(selectedTimestamp+"000"));
        titleDate = DateUtil.getTitleTime(selectedDate);

        loadDinnerList(requestCmd, DateUtil.getStringTime(selectedDate));
    }

    @OnClick({R.id.backBtn, R.id.all_canEat, R.id.tv_nutruent_query})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.all_canEat:
                // The global flag is set before the settings screen starts, so that screen can
                // read it.
                GlobalVariableUtil.successBack = "successBack";
                startActivity(new Intent(RecipeActivity.this, PersonalizedSettingsActivity.class));
                break;
            case R.id.tv_nutruent_query:
                Intent nutruent_query = new Intent(RecipeActivity.this, NutruentQueryActivity.class);
                // The timestamp extra is added only once a response has arrived.
                if (dinnerList != null) {
                    nutruent_query.putExtra("currentTimeStamp", dinnerList.getCurrent_timestamp());
                }
                startActivity(nutruent_query);
                break;
        }
    }

    private void showRecipeHint(){
        // Defaults to true, so the hint shows on the first visit only; the flag is then cleared.
        if (PrefNoClearUtils.getBoolean(this,"recipe_hint",true)){
            arl_hint.setVisibility(View.VISIBLE);
            PrefNoClearUtils.setBoolean(this,"recipe_hint",false);
        }
    }

    /**
     * 初始化日历中的数据
     */
    private void initCalendarRange() {
        // 当年5月1日
        yearStartCalendar = Calendar.getInstance();
        yearStartCalendar.set(yearStartCalendar.get(Calendar.YEAR), Calendar.MAY, 1);

        // 注册时开始日期
        String registerDate = prefs.getString("registerDate");
        // Expects three hyphen-separated numbers, year, month and day, with months counted from 1,
        // hence the minus 1; a value with fewer parts throws. The time of day stays whatever
        // getInstance returned.
        String[] birthSplit = registerDate.split("-");
        registerCalendar = Calendar.getInstance();
        registerCalendar.set(Integer.valueOf(birthSplit[0]), Integer.valueOf(birthSplit[1]) - 1, Integer.valueOf(birthSplit[2]));

        // 系统最新日期
        String lastDate = prefs.getString("lastDate");
        String[] lastSplit = lastDate.split("-");
        lastCalendar = Calendar.getInstance();
        lastCalendar.set(Integer.valueOf(lastSplit[0]), Integer.valueOf(lastSplit[1]) - 1, Integer.valueOf(lastSplit[2]));

        // 当前时间和服务器返回最新日期的判断
        Calendar lastLatestCalendar = Calendar.getInstance();
        lastLatestCalendar.setTime(currentDate);
        // The later of the server's last date and the current date is passed along with
        // registerCalendar.
        if (lastLatestCalendar.before(lastCalendar)) {
            calendarView.i().a().a(registerCalendar).b(lastCalendar).a();
        } else {
            calendarView.i().a().a(registerCalendar).b(lastLatestCalendar).a();
        }

        ExcludeDayDecorator dateDecorator = new ExcludeDayDecorator(getResources().getDrawable(R.drawable.calendar_selector), currentDate);
        // Dates are compared by their formatted strings, so only the day counts and not the time;
        // today gets one drawable when selected and another when some other day is selected.
        if(DateUtil.getStringTime(selectedDate).equals(DateUtil.getStringTime(currentDate))) {
            CurrentDayDecorator currentDecorator=new CurrentDayDecorator(getResources().getDrawable(R.drawable.calendar_today_selector),currentDate);
            calendarView.a(dateDecorator, currentDecorator);
        }else {
            SelectedDateDecorator currentDecorator=new SelectedDateDecorator(getResources().getDrawable(R.drawable.calendar_today_unselector),currentDate);
            calendarView.a(dateDecorator, currentDecorator);
        }
        // The selected day is both shown and marked, so after a pick the calendar stays on that
        // day.
        calendarView.setCurrentDate(selectedDate);
        calendarView.setSelectedDate(selectedDate);

        // The day lists are built off the UI thread on the screen's single-thread executor, and a
        // task from an earlier response is cancelled first. The results
        // are applied in onPostExecute on the main thread.
        if (calendarTask != null) calendarTask.cancel(true);
        calendarTask = new LoadCalendarTask().executeOnExecutor(calendarExecutor);
    }

    private ArrayList<CalendarDay> getAbsentDates() {
        // Starts with the server's absent list and then adds every day strictly between
        // lastCalendar and the current date. With last on day 10 and current on day 13 it adds
        // days 11 and 12, and nothing when they are on the same or next day.
        ArrayList<CalendarDay> absentDates = new ArrayList<>();
        for (String absentDate : dinnerList.getAbsent_date()) {
            absentDates.add(DateUtil.String2CalendarDay(absentDate));
        }

        Calendar lastLatestCalendar = Calendar.getInstance();
        lastLatestCalendar.setTime(currentDate);

        Calendar absentCalendar = (Calendar) lastCalendar.clone();
        while (!DateUtil.getStringTime(absentCalendar.getTime()).equals(DateUtil.getStringTime(lastLatestCalendar.getTime())) && absentCalendar.before(lastLatestCalendar)) {
            absentCalendar.add(Calendar.DAY_OF_MONTH, 1);
            if(!DateUtil.getStringTime(absentCalendar.getTime()).equals(DateUtil.getStringTime(lastLatestCalendar.getTime())) && absentCalendar.before(lastLatestCalendar)) {
                absentDates.add(CalendarDay.from(absentCalendar));
            }
        }
        return absentDates;
    }

    private ArrayList<CalendarDay> getUnrecordedDates(ArrayList<CalendarDay> absentDateList) {
        // Walks from the register date and skips days already in the absent list, which is why
        // getAbsentDates must run first.
        Calendar fromCalendar = (Calendar) registerCalendar.clone();
        Calendar lastLatestCalendar = Calendar.getInstance();
        lastLatestCalendar.setTime(currentDate);

        ArrayList<CalendarDay> unrecordedDateList = new ArrayList<>();
        // When the current date is after the last date, the range is register through last
        // inclusive; otherwise it runs from register up to the day before the current date. With
        // register day 1, last day 5 and current day 8 it yields days 1 to 5; with current day 4
        // it yields days 1 to 3.
        if (!lastLatestCalendar.before(lastCalendar) && !DateUtil.getStringTime(lastLatestCalendar.getTime()).equals(DateUtil.getStringTime(lastCalendar.getTime()))) {
            if (lastCalendar.before(lastLatestCalendar) || DateUtil.getStringTime(lastLatestCalendar.getTime()).equals(DateUtil.getStringTime(lastCalendar.getTime()))) {
                while (fromCalendar.before(lastCalendar) || DateUtil.getStringTime(lastCalendar.getTime()).equals(DateUtil.getStringTime(fromCalendar.getTime()))) {
                    CalendarDay calendarDay = CalendarDay.from(fromCalendar);
                    if (!absentDateList.contains(calendarDay)) unrecordedDateList.add(calendarDay);
                    fromCalendar.add(Calendar.DAY_OF_MONTH, 1);
                }
                return unrecordedDateList;
            }
        } else {
            while (fromCalendar.before(lastLatestCalendar) && !DateUtil.getStringTime(lastLatestCalendar.getTime()).equals(DateUtil.getStringTime(fromCalendar.getTime()))) {
                CalendarDay calendarDay = CalendarDay.from(fromCalendar);
                if (!absentDateList.contains(calendarDay)) unrecordedDateList.add(calendarDay);
                fromCalendar.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
        return unrecordedDateList;
    }

    private ArrayList<CalendarDay> getFutureDates(ArrayList<CalendarDay> absentDateList) {
        ArrayList<CalendarDay> futureDateList = new ArrayList<>();
        long time=currentDate.getTime();

        // Starts the day after the current date and runs through lastCalendar inclusive.
        Calendar fromCalendar = Calendar.getInstance();
        fromCalendar.setTimeInMillis(time);
        fromCalendar.add(Calendar.DATE, 1);

        // 从明天到最新日期(含)
        while ((fromCalendar.get(Calendar.YEAR) < lastCalendar.get(Calendar.YEAR))
                || (fromCalendar.get(Calendar.YEAR) == lastCalendar.get(Calendar.YEAR)
                && ((fromCalendar.get(Calendar.MONTH) < lastCalendar.get(Calendar.MONTH)) || (fromCalendar.get(Calendar.MONTH) == lastCalendar.get(Calendar.MONTH) && fromCalendar.get(Calendar.DAY_OF_MONTH) <= lastCalendar.get(Calendar.DAY_OF_MONTH))))) {
            CalendarDay calendarDay = CalendarDay.from(fromCalendar);
            if (!absentDateList.contains(calendarDay)) futureDateList.add(calendarDay);
            fromCalendar.add(Calendar.DATE, 1);
        }
        return futureDateList;
    }

    /**
     * Runs on calendarExecutor one task at a time; onPostExecute applies the results on the main
     * thread.
     */
    private class LoadCalendarTask extends AsyncTask<Void, Void, List[]> {
        @Override
        protected List[] doInBackground(Void... voids) {
            // The absent list is built first because the other two lists leave its days out.
            ArrayList<CalendarDay> absentDateList = getAbsentDates();
            ArrayList<CalendarDay> unrecordedDateList = getUnrecordedDates(absentDateList);
            ArrayList<CalendarDay> futureDateList = getFutureDates(absentDateList);

            // Index order is fixed: 0 absent, 1 unrecorded, 2 upcoming, as read in onPostExecute.
            return new List[]{absentDateList, unrecordedDateList, futureDateList};
        }

        @Override
        protected void onPostExecute(List[] decorateArray) {
            super.onPostExecute(decorateArray);
            // A result that arrives while the screen is closing is dropped.
            if (isFinishing()) return;

            calendarView.a(new SelectedDaysDecorator(decorateArray[0]));
            calendarView.a(new DrawableDaysDecorator(getResources().getDrawable(R.drawable.gry_solid_corner), decorateArray[1]));
            calendarView.a(new DrawableDayDecorator(getResources().getDrawable(R.drawable.red_solid_corner), decorateArray[2], selectedDate));
            // From here on, date taps trigger requests.
            calendarReady = true;
        }
    }

    @Override
    protected void onPause() {
        // Page statistics are keyed by the activity's class name and paired with onPageStart in
        // onResume.
        StatisticalTools.onPageEnd(getComponentName().getClassName());
        super.onPause();
    }

    @Override
    protected void onResume() {
        StatisticalTools.onPageStart(getComponentName().getClassName());
        super.onResume();
        try {
            // prefs is created here if this runs before initData has created it.
            if(prefs == null){
                prefs = new SharedPreferencesHelper(this);
            }

            switch (prefs.getString("user_state")) {
                case "0":

                    break;
                case "1":

                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Tasks are cancelled and the executor stopped before the dialog is released, so no queued
        // calendar work starts afterwards.
        if (loadTask != null) loadTask.cancel(true);
        if (calendarTask != null) calendarTask.cancel(true);
        calendarExecutor.shutdownNow();
        if (progressDialog != null) {
            if (progressDialog.isShowing()) progressDialog.dismiss();
            // The dialog is dismissed first when showing, then released.
            progressDialog.pagedestory();
        }
        super.onDestroy();
    }
}
