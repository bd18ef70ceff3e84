/*
 * Shows pregnancy progress for one day inside a swipeable date pager and updates the status card
 * as the user swipes. The start time and due date come in as fragment arguments and are read in
 * onCreate. The first onCreateView binds the views and calls showInAppCard, which works out
 * today's day index, fills the card, sets up the pager and posts the adapter setup. Page changes
 * and the go-to-today click both go through updateStateInfo. The day index currentWeek is shared
 * between the listener, the adapter and the click handler.
 */
package com.belderix.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belderix.android.R;
import com.belderix.android.app.TextColorHighLightTransformer;
import com.belderix.android.base.BaseFragment;
import com.belderix.android.util.DateUtil;
import com.belderix.android.util.UiUtils;

import java.lang.reflect.Field;

public class PregnantStateFragment extends BaseFragment {
    /**
     * Argument keys for the start time in seconds and the due date string, written by newInstance
     * and read back in onCreate.
     */
    private static final String STATE_TIME = "com.belderix.android.fragment.currentTime";
    private static final String DUE_DATE = "com.belderix.android.fragment.dueDate";
    private View rootView;
    /**
     * Seconds since the epoch; every DateUtil.getDayOffset call multiplies it by 1000 to get
     * milliseconds.
     */
    private long currentTime;
    /**
     * Despite the name, this holds a day index: 280 minus the days left until the due date. Pager
     * position currentWeek - 1 is today's page.
     */
    private int currentWeek;
    @BindView(R.id.iv_icon_border)
    ImageView mIvStateIconBorder;
    @BindView(R.id.iv_baby_icon)
    ImageView mIvBabyIcon;
    @BindView(R.id.tv_date_hint)
    TextView mTvDateHint;
    @BindView(R.id.tv_baby_weight)
    TextView mTVBabyWeight;
    @BindView(R.id.tv_baby_height)
    TextView mTvBabyHeight;
    @BindView(R.id.tv_today_date)
    TextView mTvTvTodayDate;
    @BindView(R.id.tv_to_today)
    TextView mTvGoToday;
    @BindView(R.id.group_state_desc)
    Group mGroupStateDesc;
    @BindView(R.id.baby_state_desc)
    TextView mTvBabyStateDesc;
    @BindView(R.id.pager_date)
    ViewPager mDatePager;
    @BindView(R.id.bg_pager)
    View mBgPager;

    /**
     * Set in onAttach; showInAppCard uses it for colours and drawables, so it needs the fragment
     * to be attached first.
     */
    private Context context;
    private String dueDate;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Arguments go into the Bundle rather than fields so the values survive when the framework
     * recreates the fragment.
     */
    public static PregnantStateFragment newInstance(long time, String dueDate) {
        PregnantStateFragment fragment = new PregnantStateFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(STATE_TIME, time);
        bundle.putString(DUE_DATE, dueDate);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            // If the time key is absent, the current time in seconds is used, so it keeps the same
            // unit as a passed value.
            currentTime = bundle.getLong(STATE_TIME, System.currentTimeMillis() / 1000);
            dueDate = bundle.getString(DUE_DATE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so binding and showInAppCard run only on the first call;
        // later calls return the same view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.layout_pregnant_state, container, false);
            ButterKnife.bind(this, rootView);
            showInAppCard();
        }
        return rootView;
    }

    @OnClick({R.id.tv_to_today})
    @Override
    public void onClick(View view) {
        // Clearing the adapter before setting a new one makes the pager build fresh pages, so it
        // does not reuse ones it already made. It then jumps back to today's position and hides
        // the button.
        mDatePager.setAdapter(null);
        mDatePager.setAdapter(new StateDatePagerAdapter(getChildFragmentManager()));
        mDatePager.setCurrentItem(currentWeek - 1);
        String todayDate = DateUtil.getDayOffset(currentTime * 1000, 0);
        mTvTvTodayDate.setText(todayDate);
        mTvGoToday.setVisibility(View.GONE);
    }

    public void showInAppCard() {
        mTvDateHint.setTextColor(ContextCompat.getColor(context, R.color.text_pink_F96772));
        mIvStateIconBorder.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.drawable_border_pregnant_state));
        mBgPager.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_date_hint_pregnant));
        mTvBabyStateDesc.setTextColor(ContextCompat.getColor(context, R.color.colorA27C7C));
        String now = DateUtil.getStringTime(String.valueOf(currentTime));
        // Days from the formatted current time to the due date; the result drives every value that
        // follows.
        int daysBetween = DateUtil.daysBetween(now, dueDate);

        // For example, 100 days left gives 280 - 100 = 180, so today's page is position 179.
        currentWeek = 280 - daysBetween;
        String todayDate = DateUtil.getDayOffset(currentTime * 1000, 0);
        updateStateInfo(currentWeek, daysBetween, todayDate);

        // A 24dp gap between pages, and two pages kept alive on each side of the current one.
        mDatePager.setPageMargin(UiUtils.dip2px(24));
        mDatePager.setOffscreenPageLimit(2);
        TextColorHighLightTransformer transformer = new TextColorHighLightTransformer(getContext());
        transformer.setHighlightColor(ContextCompat.getColor(getContext(), R.color.colorD0B2B6));
        transformer.setNormalColor(ContextCompat.getColor(getContext(), R.color.colorF96772));
        mDatePager.setPageTransformer(true, transformer);

        mDatePager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The go-to-today button is hidden only on today's page and shown on any other.
                if (position == currentWeek - 1) {
                    mTvGoToday.setVisibility(View.GONE);
                } else {
                    mTvGoToday.setVisibility(View.VISIBLE);
                }
                // Position p maps to day index p + 1, with 279 - p days left and a date offset of
                // p - currentWeek + 1. With currentWeek 180 and p 181, that gives index 182, 98
                // days and today plus 2.
                updateStateInfo(position + 1, 279 - position, DateUtil.getDayOffset(currentTime * 1000, position - currentWeek + 1));
            }
        });

        // getChildFragmentManager needs an attached fragment, so the adapter is set up only when
        // the fragment is added. It is posted so it runs after the current layout pass, and it
        // repeats the same steps as onClick.
        if (isAdded()) {
            final FragmentManager childFragmentManager = getChildFragmentManager();
            mDatePager.post(new Runnable() {
                @Override
                public void run() {
                    mDatePager.setAdapter(null);
                    mDatePager.setAdapter(new StateDatePagerAdapter(childFragmentManager));
                    mDatePager.setCurrentItem(currentWeek - 1);
                    String todayDate = DateUtil.getDayOffset(currentTime * 1000, 0);
                    mTvTvTodayDate.setText(todayDate);
                    mTvGoToday.setVisibility(View.GONE);
                }
            });
        }
    }

    private void updateStateInfo(int week, int daysBetween, String todayDate) {
        // Three cases: indices 1 to 280 show the day's data, anything above 280 shows the overdue
        // message, and zero or below hides the description.
        if (week > 0 && week <= 280) {
            mGroupStateDesc.setVisibility(View.VISIBLE);
            mTvDateHint.setText(getString(R.string.string_baby_date_hint, daysBetween));
            // The weight, length and description arrays are indexed by week - 1, so each needs at
            // least 280 entries.
            String babyWeight = getResources().getStringArray(R.array.weight)[week - 1];
            String babyWeightText = "暂无";
            // A placeholder entry is shown as is; real values get a unit suffix.
            if (!babyWeight.equals("暂无")) {
                babyWeightText = babyWeight + "g";
            }
            String babyHeight = getResources().getStringArray(R.array.lump_lengths)[week - 1];
            String babyHeightText = "暂无";
            if (!babyHeight.equals("暂无")) {
                babyHeightText = babyHeight + "cm";
            }
            mTvBabyHeight.setVisibility(View.VISIBLE);
            mTVBabyWeight.setText(getString(R.string.string_baby_weight, babyWeightText, ""));
            mTvBabyHeight.setText(getString(R.string.string_baby_height, babyHeightText, ""));
            mTvBabyStateDesc.setText(getResources().getStringArray(R.array.pregnancy_des)[week - 1]);
            mTvTvTodayDate.setText(todayDate);
            int resId = R.drawable.icon_baby_default;
            try {
                // Days are grouped in sevens for the image: index 180 gives 179 / 7 + 1 = 26, so
                // grow_up_26 is looked up by name through reflection.
                int imgId = (week - 1) / 7 + 1;
                Field field = R.drawable.class.getField("grow_up_" + imgId);
                resId = field.getInt(null);
            } catch (Exception e) {
            }
            mIvBabyIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), resId));
        } else if (week > 280) {
            mGroupStateDesc.setVisibility(View.VISIBLE);
            mTvBabyStateDesc.setText(R.string.hint_baby_up_to_280);
            // The hint shows how many days past 280 the index is, e.g. 283 shows 3.
            mTvDateHint.setText(getString(R.string.string_baby_date_up_280, week - 280));
            mTVBabyWeight.setText("如果超过42周，请咨询一下医生");
            mTvBabyHeight.setVisibility(View.GONE);
            mTvTvTodayDate.setText(todayDate);
            mIvBabyIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.grow_up_40));
        } else {
            // Zero or negative hides the description group and resets the hint and the weight and
            // length texts to placeholders.
            mGroupStateDesc.setVisibility(View.GONE);
            mTvBabyHeight.setVisibility(View.VISIBLE);
            mTvDateHint.setText(getString(R.string.string_baby_date_hint, 0));
            mTVBabyWeight.setText(getString(R.string.string_baby_weight, "暂无", ""));
            mTvBabyHeight.setText(getString(R.string.string_baby_height, "暂无", ""));
        }
    }

    /**
     * Each page is a new StateDateFragment that gets its position and today's position. The count
     * is Integer.MAX_VALUE, so swiping can go past 280, where updateStateInfo takes the overdue
     * branch.
     */
    class StateDatePagerAdapter extends FragmentPagerAdapter {

        public StateDatePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return StateDateFragment.newInstance(position, 1, "", "", currentWeek - 1);
        }

        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }
    }
}
