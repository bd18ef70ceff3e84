/*
 * Fills the vaccine reminder screen for a baby. It reads the stored birthday, then measures the
 * baby's age against a timestamp in seconds taken from the launching intent, or against now. That
 * age picks an injection group from one bundled JSON asset, a weekly oral-care text from a second
 * and a daily tip from a third. It also shows the days left to the next check and the check date.
 * All of this happens once in initWidget. onResume and onPause report the page's start and end for
 * statistics, and tapping the standard-height label opens BabayWeightQueryActivity.
 */
package com.belderix.android.activity;

import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belderix.android.R;
import com.belderix.android.adapter.VaccineCheckAdapter;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.mvp.ABean.AfterChildBirthTipsBean;
import com.belderix.android.mvp.ABean.ChildBirthMouthCaresBean;
import com.belderix.android.mvp.ABean.PreventInjectionsBean;
import com.belderix.android.pojo.LifeStageBean;
import com.belderix.android.util.DateUtil;
import com.belderix.android.util.DefaultLifeStageSharedpreferenceUtil;
import com.belderix.android.util.ReadAssetsFileUtils;
import com.belderix.android.util.StateCalculateUtils;
import com.belderix.android.util.StatisticalTools;

import java.util.List;

/**
 * 疫苗检查提醒
 */

public class VaccineCheckActivity extends BaseActivity {
    @BindView(R.id.check_toolbar)
    Toolbar mToolBar;
    @BindView(R.id.iv_nurse_drawable)
    ImageView mIvNurse;
    @BindView(R.id.tv_check_project_title)
    TextView mTvCheckProjectTitle;
    @BindView(R.id.rv_check_project)
    RecyclerView mRvCheckProject;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_check_tips_title)
    TextView mTvCheckTipsTitle;
    @BindView(R.id.tv_note_detail)
    TextView mTvNoteDetail;
    @BindView(R.id.tv_oral_care_detail)
    TextView mTvOralDetail;
    @BindView(R.id.tv_standard_height)
    TextView mTvStandardHW;
    @BindView(R.id.tv_next_check_hint)
    TextView mTvNextCheckHint;
    @BindView(R.id.tv_day_hint)
    TextView mTvDayHint;
    @BindView(R.id.tv_check_time)
    TextView mTvCheckTime;
    @BindView(R.id.tv_label_check_time)
    TextView mTvLabelCheckTime;

    /**
     * Reads the saved life stage, which is the only source of the baby's birthday on this screen.
     */
    private DefaultLifeStageSharedpreferenceUtil sharedPreferenceUtil;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_check_project);
    }

    @Override
    public void initWidget() {

        sharedPreferenceUtil = new DefaultLifeStageSharedpreferenceUtil(this);
        // Stays the empty string when no life stage is stored, and is handed as is to every date
        // helper below.
        String baby_birthday = "";
        LifeStageBean lifeStageBean = sharedPreferenceUtil.getFromSp();
        if (lifeStageBean != null) {
            baby_birthday = lifeStageBean.baby_birthday;
        }
        mTvTitle.setText("疫苗提醒");
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // One color serves the section titles, the date label, the height link and the highlighted
        // day count.
        int colorPrimary = ContextCompat.getColor(this, R.color.color1DB18D);
        mIvNurse.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.drawable_green_nurse));
        mTvCheckProjectTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.check_project_green), null, null, null);
        mTvCheckProjectTitle.setTextColor(colorPrimary);
        mTvCheckProjectTitle.setText("本次疫苗项目");

        mTvLabelCheckTime.setTextColor(colorPrimary);
        mTvLabelCheckTime.setText("本次疫苗日期：");
        mTvLabelCheckTime.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.yimiao_time_icon), null, null, null);

        mTvCheckTipsTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.tips_green), null, null, null);
        mTvCheckTipsTitle.setTextColor(colorPrimary);
        mTvCheckTipsTitle.setText("疫苗贴士");

        mTvStandardHW.setTextColor(colorPrimary);
        mTvStandardHW.setText("宝宝标准身高体重");

        VaccineCheckAdapter vaccineCheckAdapter = new VaccineCheckAdapter(this);
        // Vertical scrolling is turned off for this list, so it never scrolls its injection rows
        // on its own.
        mRvCheckProject.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRvCheckProject.setAdapter(vaccineCheckAdapter);
        // The extra holds seconds. The default divides the current millis by 1000, so both sources
        // use the same unit before being formatted as a date string.
        String currentTime = DateUtil.getStringTime(String.valueOf(getIntent().getLongExtra("currentTimeStamp", System.currentTimeMillis() / 1000)));
        // The day count between birthday and the shown date. It later chooses both the oral-care
        // week and the daily tip.
        int diff = DateUtil.daysBetween(baby_birthday, currentTime);
        // dayNextCheck keeps 0 when the baby is 12 months or older, because only the branch below
        // sets it.
        int months, dayNextCheck = 0;
        mTvDayHint.setText("月龄" + DateUtil.getYearsOld(baby_birthday, currentTime));
        //下次就诊距离天数
        int[] monthAge = DateUtil.getMonthAge(baby_birthday, currentTime);
        // Under 12 months, the month age gives both the days to the next check and the group
        // index. From 12 months on, the group is fixed at index 9, the tenth entry of the
        // injection list.
        if (monthAge[0] < 12) {
            dayNextCheck = StateCalculateUtils.distanceDays(monthAge[0], baby_birthday, currentTime);
            months = StateCalculateUtils.getIndex(monthAge[0]);
        } else {
            months = 9;
        }

        final CharSequence string_next_vaccine_check = getString(R.string.string_next_vaccine_check, dayNextCheck);
        SpannableString next_clinic_text = new SpannableString(string_next_vaccine_check);
        // Colors the day count inside the formatted hint. The span starts at character 10 and is
        // as long as the number's digits: for 15 days it covers characters 10 to 12. This only
        // lines up if the string resource puts the number at offset 10.
        next_clinic_text.setSpan(new ForegroundColorSpan(colorPrimary), 10, 10 + String.valueOf(dayNextCheck).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        mTvNextCheckHint.setText(next_clinic_text);

        mTvCheckTime.setText(StateCalculateUtils.preventiveTime(monthAge[0], baby_birthday));

        String PreventNjectionsJson = ReadAssetsFileUtils.getAssetContents(this, "preventive_injections.json");
        String childbirthMouthCaresJson = ReadAssetsFileUtils.getAssetContents(this, "childbirth_mouth_care.json");
        String childbirthLittleTipsJson = ReadAssetsFileUtils.getAssetContents(this, "after_childbirth_little_tips.json");

        PreventInjectionsBean bean = new Gson().fromJson(PreventNjectionsJson, PreventInjectionsBean.class);
        // months indexes the preventive_injections array directly, so the asset must hold at least
        // months + 1 groups.
        List<PreventInjectionsBean.PreventiveInjectionsBean.InjectionsBean> injectionsBeen = bean.getPreventive_injections().get(months).getInjections();
        List<String> mouth_cares = new Gson().fromJson(childbirthMouthCaresJson, ChildBirthMouthCaresBean.class).getMouth_cares();
        // Whole weeks since birth, capped at 51. For example, 400 days gives 57 weeks, which is
        // clamped to 51, so the oral-care list needs at least 52 entries.
        int week = diff / 7;
        if (week >= 51) {
            week = 51;
        }
        String mouth_care = mouth_cares.get(week);

        List<String> tips = new Gson().fromJson(childbirthLittleTipsJson, AfterChildBirthTipsBean.class).getAfter_childbirths();
        // Tips are indexed by the raw day count with no cap, so the list needs an entry for every
        // day count this screen can reach.
        String tip = tips.get(diff);
        vaccineCheckAdapter.setInjections(injectionsBeen);
        mTvNoteDetail.setText(tip);
        mTvOralDetail.setText(mouth_care);


    }

    @Override
    protected void onResume() {
        // Starts page timing for this activity's class name. onPause ends it under the same name.
        StatisticalTools.onPageStart(getComponentName().getClassName());
        super.onResume();
    }

    @Override
    protected void onPause() {
        StatisticalTools.onPageEnd(getComponentName().getClassName());
        super.onPause();
    }

    /**
     * Reached only through the click binding on the standard-height label, so v is always that
     * label and is not checked.
     */
    @Override
    @OnClick({R.id.tv_standard_height})
    public void onClick(View v) {
        Intent intent = new Intent(this, BabayWeightQueryActivity.class);
        startActivity(intent);
    }
}
