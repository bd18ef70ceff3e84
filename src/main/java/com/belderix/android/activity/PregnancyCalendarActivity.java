/*
 * Shows a pregnancy calendar as a pager of day pages under a scrolling tab strip. initLayout
 * stores the bean passed in the intent, initViews binds the views and click listeners, and
 * initData reads that bean, so it depends on initLayout having run first. When the bean marks the
 * birth countdown as -1, a default pager without day tabs is shown. Otherwise 280 day tabs are
 * built, today's position is worked out from the current week and day, and the pager opens there.
 * The back and today buttons are handled in widgetClick.
 */
package com.belderix.android.activity;

import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.belderix.android.R;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.fragment.homepager.adapter.CalendarTabAdapter;
import com.belderix.android.fragment.homepager.adapter.DefaultCalendarPagerAdapter;
import com.belderix.android.fragment.homepager.adapter.PregnancyCalendarPagerAdapter;
import com.belderix.android.mvp.ABean.GetDinnerListBean;
import com.belderix.android.mvp.ABean.HeaderTabBean;
import com.belderix.android.util.DateUtil;
import com.belderix.android.util.LogUtils;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.UiUtils;
import com.belderix.android.view.RecyclerTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * DESC：孕期日历
 */
public class PregnancyCalendarActivity extends BaseActivity {


    private ImageView backButton;
    /**
     * Serialized bean from the launching intent; null when the extra is absent, in which case
     * initData does nothing.
     */
    private GetDinnerListBean dinnerListBean;
    ImageView todayButton;
    /**
     * Zero-based position of today among the day tabs, set in initData and reused by the today
     * button; keeps its default of 0 on the default-calendar path.
     */
    int todayIndex;
    private RecyclerTabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Forty drawables, one per pregnancy week in order, handed to the pager adapter with the tips
     * and titles.
     */
    private int [] weekImageIds = new int [] {
            R.drawable.grow_up_1, R.drawable.grow_up_2, R.drawable.grow_up_3, R.drawable.grow_up_4, R.drawable.grow_up_5, R.drawable.grow_up_6, R.drawable.grow_up_7, R.drawable.grow_up_8,
            R.drawable.grow_up_9, R.drawable.grow_up_10, R.drawable.grow_up_11, R.drawable.grow_up_12, R.drawable.grow_up_13, R.drawable.grow_up_14, R.drawable.grow_up_15, R.drawable.grow_up_16,
            R.drawable.grow_up_17, R.drawable.grow_up_18, R.drawable.grow_up_19, R.drawable.grow_up_20, R.drawable.grow_up_21, R.drawable.grow_up_22, R.drawable.grow_up_23, R.drawable.grow_up_24,
            R.drawable.grow_up_25, R.drawable.grow_up_26, R.drawable.grow_up_27, R.drawable.grow_up_28, R.drawable.grow_up_29, R.drawable.grow_up_30, R.drawable.grow_up_31, R.drawable.grow_up_32,
            R.drawable.grow_up_33, R.drawable.grow_up_34, R.drawable.grow_up_35, R.drawable.grow_up_36, R.drawable.grow_up_37, R.drawable.grow_up_38, R.drawable.grow_up_39, R.drawable.grow_up_40,
    };

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_pregnancy_calendar);
        dinnerListBean = (GetDinnerListBean) getIntent().getSerializableExtra("getDinnerListBean");
    }

    @Override
    public void initViews() {
        super.initViews();
        UiUtils.getSystemBarColor(UiUtils.SystemBarColor_1,this);
        tabLayout = (RecyclerTabLayout)findViewById(R.id.tab_layout) ;
        viewPager = (ViewPager)findViewById(R.id.viewPager);
        backButton = (ImageView)findViewById(R.id.fh_img);
        todayButton = (ImageView) findViewById(R.id.bonus_today_btn);
        backButton.setOnClickListener(this);
        todayButton.setOnClickListener(this);
        // The today button starts hidden; nothing in this activity makes it visible.
        todayButton.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        super.initData();
        // Without a bean the pager gets no adapter and stays empty.
        if(dinnerListBean==null)return;
        // A value of -1 selects the plain default calendar instead of the per-day tabs.
        if(dinnerListBean.getDays_for_birth()==-1){
            DefaultCalendarPagerAdapter adapter = new DefaultCalendarPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(adapter);
        }else{
            final List<HeaderTabBean> list = new ArrayList<HeaderTabBean>();
            String [] weekTitle = getResources().getStringArray(R.array.week_names);
            String [] zhenggong_6_tips = getResources().getStringArray(R.array.zhenggong_6_tips);
            String [] zhenggong_7_tips = getResources().getStringArray(R.array.zhenggong_7_tips);
            String [] zhenggong_8_tips = getResources().getStringArray(R.array.zhenggong_8_tips);
            String [] zhenggong_9_tips = getResources().getStringArray(R.array.zhenggong_9_tips);
            String [] zhenggong_10_tips = getResources().getStringArray(R.array.zhenggong_10_tips);
            String [] zhenggong_11_tips = getResources().getStringArray(R.array.zhenggong_11_tips);
            String [] zhenggong_12_tips = getResources().getStringArray(R.array.zhenggong_12_tips);
            String [] zhenggong_13_tips = getResources().getStringArray(R.array.zhenggong_13_tips);
            String [] zhenggong_14_tips = getResources().getStringArray(R.array.zhenggong_14_tips);
            String [] zhenggong_15_tips = getResources().getStringArray(R.array.zhenggong_15_tips);
            String [] zhenggong_16_tips = getResources().getStringArray(R.array.zhenggong_16_tips);
            String [] zhenggong_17_tips = getResources().getStringArray(R.array.zhenggong_17_tips);
            String [] zhenggong_18_tips = getResources().getStringArray(R.array.zhenggong_18_tips);
            // Thirteen tip arrays in fixed order: index 0 holds the set named 6 and index 12 the
            // set named 18, so the adapter must read them by that offset.
            List<String[]> tipsList = new ArrayList<>();
            tipsList.add(zhenggong_6_tips);
            tipsList.add(zhenggong_7_tips);
            tipsList.add(zhenggong_8_tips);
            tipsList.add(zhenggong_9_tips);
            tipsList.add(zhenggong_10_tips);
            tipsList.add(zhenggong_11_tips);
            tipsList.add(zhenggong_12_tips);
            tipsList.add(zhenggong_13_tips);
            tipsList.add(zhenggong_14_tips);
            tipsList.add(zhenggong_15_tips);
            tipsList.add(zhenggong_16_tips);
            tipsList.add(zhenggong_17_tips);
            tipsList.add(zhenggong_18_tips);
            String [] zhenggongTitle = getResources().getStringArray(R.array.zhenggong_title);

            //根据时间,计算当前天数
            int days_for_birth = dinnerListBean.getCurrent_week();
            int days_for_birth_day = dinnerListBean.getCurrent_day();
            LogUtils.e("==zsc=="+ days_for_birth + "===" + days_for_birth_day);
            // Negative values are clamped before the day count is computed: week -2 becomes 0, and
            // on the next line day -1 becomes 1.
            days_for_birth = days_for_birth<0 ? 0 : days_for_birth;
            days_for_birth_day = days_for_birth_day<0 ? 1: days_for_birth_day;
            int current_date = DateUtil.allDay(days_for_birth, days_for_birth_day);
            // current_date is treated as a one-based day number, so the zero-based tab position is
            // one less; for example, a day count of 15 gives todayIndex 14.
            todayIndex = current_date-1;
            // The start date is derived from the server timestamp and today's position; every
            // other tab's date is then offset from it by its own index.
            String start_date = DateUtil.getStartDate(dinnerListBean.getCurrent_timestamp(),todayIndex);

            // 280 tabs, which is 40 weeks of 7 days and matches the 40 week images.
            for (int i = 0; i < 280 ; i++) {
                HeaderTabBean headerTabBean = new HeaderTabBean();
                headerTabBean.week = DateUtil.weekAndDay(i);
                // Today's tab shows the today image instead of a date; if todayIndex falls outside
                // 0 to 279, no tab is marked.
                if(i==todayIndex){
                    headerTabBean.date = "";
                    headerTabBean.imageId = R.drawable.calendar_today;
                }else{
                    headerTabBean.date = DateUtil.getCurrentDate(start_date,i);
                }
                list.add(headerTabBean);
            }

            // A zero indicator height hides the selection indicator under the tabs.
            tabLayout.setIndicatorHeight(0);
            PregnancyCalendarPagerAdapter adapter = new PregnancyCalendarPagerAdapter(getSupportFragmentManager(),tipsList,zhenggongTitle,weekTitle,weekImageIds);
            // Tabs are given to the adapter before it is attached to the pager.
            adapter.setHeaderTabs(list);
            viewPager.setAdapter(adapter);

            // The tab layout is wired to the pager only after the pager has its adapter.
            tabLayout.setUpWithAdapter(new CalendarTabAdapter(viewPager));
            viewPager.setCurrentItem(todayIndex);
            viewPager.addOnPageChangeListener(new CalendarPageChangeListener(this));
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Statistics page names here must match those used in onResume so that each pause pairs
        // with a resume.
        StatisticalTools.fragmentOnPause("PregnancyCalenderActivity");
        StatisticalTools.onPause(this,"PregnancyCalender");
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticalTools.fragmentOnResume("PregnancyCalenderActivity");
        StatisticalTools.onResume(this,"PregnancyCalender");
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()){
            case R.id.fh_img:
                finish();
                break;
            case R.id.bonus_today_btn:
                // Jumps the pager back to today's tab.
                viewPager.setCurrentItem(todayIndex);
                break;
        }
    }
}
