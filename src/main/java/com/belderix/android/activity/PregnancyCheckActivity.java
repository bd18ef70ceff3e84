/*
 * Shows the prenatal-check reminder for a selected date. initWidget reads the stored due date and
 * turns the selected timestamp into a pregnancy day: 280 minus the days left until the due date.
 * That day selects the exam number and date, the exam items with a closing notes row, a daily tip
 * and a weekly oral-care text, all from string arrays. The oral-test link opens MouthTestActivity
 * with a URL from shared preferences.
 */
package com.belderix.android.activity;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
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

import com.belderix.android.R;
import com.belderix.android.adapter.PregnancyCheckAdapter;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.mvp.ABean.PregnancyExamProject;
import com.belderix.android.pojo.LifeStageBean;
import com.belderix.android.util.DateUtil;
import com.belderix.android.util.DefaultLifeStageSharedpreferenceUtil;
import com.belderix.android.util.PregnancyCheckUtils;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StatisticalTools;

import java.util.ArrayList;
import java.util.List;

public class PregnancyCheckActivity extends BaseActivity {
    @BindView(R.id.toolbar) Toolbar mToolBar;
    @BindView(R.id.tv_title) TextView mTvTitle;
    @BindView(R.id.tv_oral_test) TextView mTvOralTest;
    @BindView(R.id.iv_nurse) ImageView mIvNurse;
    @BindView(R.id.tv_check_project_title) TextView mTvCheckProjectTitle;
    @BindView(R.id.tv_check_tips_title) TextView mTvCheckTipsTitle;
    @BindView(R.id.rv_check_project) RecyclerView mRvCheckProject;
    // 检查时间，产检日期
    @BindView(R.id.tv_check_time) TextView mTvCheckTime;
    // 下次产检日期
    @BindView(R.id.tv_next_check_hint) TextView mTvNextCheckHint;
    // 当前孕周天数提示
    @BindView(R.id.tv_day_hint) TextView mTvDayHint;
    // 产检提示
    @BindView(R.id.tv_note_detail) TextView mTvNoteDetail;
    // 口腔知识小测试内容
    @BindView(R.id.tv_oral_test_detail) TextView mTvOralDeatil;
    // 产检日期提示
    @BindView(R.id.tv_label_check_time) TextView mTvLabelCheckTime;

    public final static String KEY_MOUTH_URL = "com.belderix.android.activity.mouthUrl";

    private PregnancyCheckAdapter adapter;
    private DefaultLifeStageSharedpreferenceUtil lifeStageUtil;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_check_project);
    }

    @Override
    public void initWidget() {
        lifeStageUtil = new DefaultLifeStageSharedpreferenceUtil(this);
        // 预产期
        String dueDate = "";
        LifeStageBean lifeStageBean = this.lifeStageUtil.getFromSp();
        if (lifeStageBean != null) {
            dueDate = lifeStageBean.due_date;
        }

        mTvTitle.setText("产检提醒");
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        int color = ContextCompat.getColor(this, R.color.pink_clickable_EA4C89);
        mIvNurse.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.drawable_pink_nurse));
        mTvCheckProjectTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.check_project_pink),
                null, null, null);
        mTvCheckProjectTitle.setTextColor(color);
        mTvLabelCheckTime.setTextColor(color);
        mTvLabelCheckTime.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.chanjian_time_icon), null, null, null);

        mTvCheckTipsTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.tips_pink), null, null, null);
        mTvCheckTipsTitle.setTextColor(color);
        mTvCheckTipsTitle.setText("产检贴士");
        mTvOralTest.setTextColor(color);
        mTvOralTest.setText("口腔知识小测试");

        // The list itself never scrolls vertically.
        mRvCheckProject.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapter = new PregnancyCheckAdapter(this);
        mRvCheckProject.setAdapter(adapter);
        // 上次选择查看的日期时间戳
        long timeStamp = getIntent().getLongExtra("currentTimeStamp", System.currentTimeMillis()/1000);
        // 剩余天数，选择日期--预产期
        int remainDay = DateUtil.daysBetween(DateUtil.getStringTime(String.valueOf(timeStamp)),
                dueDate);
        // 怀孕第几天
        int pregnantDay = 280 - remainDay;

        // pregnantDay is 1 at 280 days before the due date. For example, a date 100 days before it
        // gives day 180, which weekAndDay formats for the hint.
        mTvDayHint.setText(getString(R.string.string_pregnancy_weeks, DateUtil.weekAndDay(pregnantDay)));

        // 第一次到第多少次产检
        String[] exam = PregnancyCheckUtils.fromExamDays(pregnantDay - 1);
        // exam[0] fills the title and the date label, and exam[1] is the second value inserted
        // into the next-check hint.
        mTvCheckProjectTitle.setText(getString(R.string.string_pregnancy_check_project_title, exam[0]));
        mTvLabelCheckTime.setText("第" + exam[0] + "次产检日期：");

        String text = getString(R.string.string_next_pregnancy_check, exam[0], exam[1]);
        SpannableString colorSpan = new SpannableString(text);
        // The span start assumes exactly nine characters besides exam[0] precede exam[1] in the
        // formatted text. Editing string_next_pregnancy_check means changing this 9; otherwise the
        // colour lands on the wrong characters, or setSpan throws when the range runs past the
        // text.
        colorSpan.setSpan(new ForegroundColorSpan(color), exam[0].length() + 9,
                exam[0].length() + 9 + exam[1].length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mTvNextCheckHint.setText(colorSpan);

        // The zero-based day pregnantDay - 1 is passed as both the first and third argument, the
        // same value given to fromExamDays and getExamNum.
        mTvCheckTime.setText(PregnancyCheckUtils.getPregnancyExamTime(pregnantDay - 1, String.valueOf(timeStamp), pregnantDay - 1));

        List<PregnancyExamProject> projectList = new ArrayList<>();
        // 产检序号，从0开始
        int num = PregnancyCheckUtils.getExamNum(pregnantDay - 1);
        // Arrays are found by name, so num 2 yields exam3_title and exam3. A missing name makes
        // getIdentifier return 0, and getStringArray then throws Resources.NotFoundException.
        int resId = getResources().getIdentifier("exam" + (num + 1) + "_title", "array", "com.belderix.android");
        String[] title = getResources().getStringArray(resId);
        int resId1 = getResources().getIdentifier("exam" + (num + 1), "array", "com.belderix.android");
        String[] projectName = getResources().getStringArray(resId1);
        String[] notes = getResources().getStringArray(R.array.exam_notice);
        // projectName is indexed by title's positions, so each examN array needs at least as many
        // entries as examN_title.
        for (int i = 0; i < title.length; i++) {
            PregnancyExamProject examProject = new PregnancyExamProject();
            //标题
            examProject.setExamTitle(title[i]);
            // 相关检查
            examProject.setExamContent(projectName[i]);
            projectList.add(examProject);
            // The notes row is added once, after the last title row; an empty title array adds no
            // rows at all.
            if (i == title.length - 1) {
                // 最后追加注意事项
                PregnancyExamProject examProject1 = new PregnancyExamProject();
                examProject1.setExamTitle("注意事项");
                // exam_notice holds one notice per exam, indexed by the zero-based exam number.
                examProject1.setExamContent(notes[num]);
                projectList.add(examProject1);
            }
        }
        adapter.setProjects(projectList);

        String[] tips = getResources().getStringArray(R.array.little_tips);
        String[] mouthCares = getResources().getStringArray(R.array.mouth_care);
        // little_tips has one entry per day and mouth_care one per week, so day 15 uses tip 14 and
        // oral-care text 2. A pregnantDay below 1 or beyond an array's end throws
        // ArrayIndexOutOfBoundsException.
        mTvNoteDetail.setText(tips[pregnantDay - 1 ]);
        mTvOralDeatil.setText(mouthCares[(pregnantDay - 1) / 7]);
    }

    @Override
    protected void onResume() {
        // Page start here pairs with page end in onPause under the same class name.
        StatisticalTools.onPageStart(getComponentName().getClassName());
        super.onResume();
    }

    @Override
    protected void onPause() {
        StatisticalTools.onPageEnd(getComponentName().getClassName());
        super.onPause();
    }

    @OnClick(R.id.tv_oral_test)
    @Override
    public void onClick(View view) {
        SharedPreferencesHelper helper = new SharedPreferencesHelper(this);
        // The URL is read at click time, so a value stored after the screen opened is still used.
        String url = helper.getString(KEY_MOUTH_URL);
        // 带上url
        Intent intent = new Intent(this, MouthTestActivity.class);
        intent.putExtra("mouthTest", url);
        startActivity(intent);
    }
}
