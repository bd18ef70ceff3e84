/*
 * Shows one salt test question, chosen by the position argument, as a page inside
 * SaltTestQuestionsActivity. A tap on an option writes the option number and four per-option flags
 * to the config SharedPreferences, then asks the host to select the next position; the back and
 * forward arrows move one position either way. When the page for position 19 is created, it joins
 * the stored answers of positions 0 to 18 into a comma-separated string, passes it to
 * ExaminingReportActivity and finishes the host. Answers stay in preferences after the test is
 * left, and each page reads its own flags when its view is built.
 */
package com.belderix.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belderix.android.R;
import com.belderix.android.activity.ExaminingReportActivity;
import com.belderix.android.activity.SaltTestQuestionsActivity;
import com.belderix.android.base.BaseFragment;
import com.belderix.android.util.NewDialog;

/**
 * 测盐试题
 */
public class SaltTestQuestionFragment extends BaseFragment implements
        View.OnClickListener {

    /**
     * Static; set in newInstance and again in onCreateView from the host activity, so a page that
     * the system re-creates without newInstance has it too.
     */
    private static Context appContext;
    private View rootView;
    private ExitCountdownTimer countdownTimer;
    private TextView option1View;// 答案1
    private TextView option2View;// 答案2
    private TextView option3View;// 答案3
    private TextView option4View;// 答案4
    private ImageView questionImage;// 题目前端背景图
    private RelativeLayout answerLayout;// 选择背景图
    private RelativeLayout backgroundLayout;// 背景图
    private int questionIndex;// 题目的索引
    private SharedPreferences prefs;
    /**
     * One editor shared by all option clicks; each write through it is committed at once.
     */
    private SharedPreferences.Editor prefsEditor;
    private StringBuilder answerBuilder;
    private TextView backView;
    private TextView goView;

    /**
     * Stores the context in the static appContext and puts pos in the arguments as position, which
     * onCreateView reads back as questionIndex.
     */
    public static Fragment newInstance(Context context, int pos) {
        appContext = context;
        SaltTestQuestionFragment f = new SaltTestQuestionFragment();
        Bundle args = new Bundle();
        args.putInt("position", pos);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        appContext = getActivity();
        rootView = inflater.inflate(R.layout.fragment_salt_question, null);
        // Throws if the fragment has no arguments, so pages have to be created through
        // newInstance.
        questionIndex = getArguments().getInt("position");
        // The same config file is read here and written in onClick, so an answer chosen on any
        // page is seen by every other page and by buildAnswerIds.
        prefs = appContext.getSharedPreferences("config", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        bindViews();
        initQuestion();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initQuestion() {
        // Marks the option whose q_ flag is true for this position; with no stored answer all four
        // flags read false and nothing is marked.
        option1View.setSelected(prefs.getBoolean("q_a_" + questionIndex, false));
        option2View.setSelected(prefs.getBoolean("q_b_" + questionIndex, false));
        option3View.setSelected(prefs.getBoolean("q_c_" + questionIndex, false));
        option4View.setSelected(prefs.getBoolean("q_d_" + questionIndex, false));
        // Position 0 hides the back arrow, 18 hides and disables the forward arrow as the last
        // question, and every other position shows both.
        if (questionIndex == 0) {
            goView.setVisibility(View.VISIBLE);
            goView.setClickable(true);
            backView.setVisibility(View.INVISIBLE);
            backView.setClickable(false);
        } else if (questionIndex == 18) {
            backView.setVisibility(View.VISIBLE);
            backView.setClickable(true);
            goView.setVisibility(View.INVISIBLE);
            goView.setClickable(false);
            goView.setEnabled(false);
        } else {
            goView.setVisibility(View.VISIBLE);
            goView.setClickable(true);
            backView.setVisibility(View.VISIBLE);
            backView.setClickable(true);
        }
        // Position 19 carries no question of its own: creating its page opens the report with the
        // answers for positions 0 to 18 and finishes the host activity.
        if (questionIndex == 19) {
            buildAnswerIds(19);
            Intent intent = new Intent();
            intent.putExtra("question_Id", buildAnswerIds(19));
            intent.setClass(appContext, ExaminingReportActivity.class);
            startActivity(intent);
            getActivity().finish();
        }
        setQuestionTexts(questionIndex);
        playEnterAnimation();
    }

    /**
     * 提交拼接的测盐-答案ids
     */
    public String buildAnswerIds(int num) {
        // Reads the int stored under each index string from 0 to num-1 and joins them with commas,
        // with none after the last. An unanswered position reads as 0, the same as option A:
        // answers 2 at position 0, none at 1 and 3 at 2 give "2,0,3" for num 3, and num 0 gives an
        // empty string.
        answerBuilder = new StringBuilder();
        for (int index = 0; index < num; index++) {
            int answerId = prefs.getInt("" + index, 0);
            if (index != num - 1) {
                answerBuilder.append(answerId);
                answerBuilder.append(",");
            } else {
                answerBuilder.append(answerId);
            }
        }
        return answerBuilder.toString();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 设置题目和每一项的文字
     */
    private void setQuestionTexts(int questionNumber) {
        // Positions 1 to 13 share the frequency texts and 14 to 16 the spoon texts, while 0, 17
        // and 18 have their own. Only 0 to 8 get their own image and later positions reuse
        // question_1; any other position, such as 19, leaves the views unchanged.
        switch (questionNumber) {
        case 0:// 题目1
            option1View.setText("  不吃");
            option2View.setText("  2~4两");
            option3View.setText("  6~8两");
            option4View.setText("  10两或更多");
            questionImage
                    .setBackgroundResource(R.drawable.question_1);
            break;
        case 1:// 题目2
            setFrequencyTexts();
            questionImage.setBackgroundResource(R.drawable.question_2);
            break;
        case 2:// 题目3
            setFrequencyTexts();
            questionImage.setBackgroundResource(R.drawable.question_3);
            break;
        case 3:// 题目4
            setFrequencyTexts();
            questionImage.setBackgroundResource(R.drawable.question_4);
            break;
        case 4:// 题目5
            setFrequencyTexts();
            questionImage.setBackgroundResource(R.drawable.question_5);
            break;
        case 5:// 题目6
            setFrequencyTexts();
            questionImage.setBackgroundResource(R.drawable.question_6);
            break;
        case 6:// 题目7
            setFrequencyTexts();
            questionImage.setBackgroundResource(R.drawable.question_7);
            break;
        case 7:// 题目8
            setFrequencyTexts();
            questionImage.setBackgroundResource(R.drawable.question_8);
            break;
        case 8:// 题目9
            setFrequencyTexts();
            questionImage.setBackgroundResource(R.drawable.question_9);
            break;
        case 9:// 题目10
            setFrequencyTexts();
            questionImage.setBackgroundResource(R.drawable.question_1);
            break;
        case 10:// 题目11
            setFrequencyTexts();
            questionImage.setBackgroundResource(R.drawable.question_1);
            break;
        case 11:// 题目12
            setFrequencyTexts();
            questionImage.setBackgroundResource(R.drawable.question_1);
            break;
        case 12:// 题目13
            setFrequencyTexts();
            questionImage.setBackgroundResource(R.drawable.question_1);
            break;
        case 13:// 题目14
            setFrequencyTexts();
            questionImage.setBackgroundResource(R.drawable.question_1);
            break;
        case 14:// 题目15
            setDefaultTexts();
            questionImage.setBackgroundResource(R.drawable.question_1);
            break;
        case 15:// 题目16
            setDefaultTexts();
            questionImage.setBackgroundResource(R.drawable.question_1);
            break;
        case 16:// 题目17
            setDefaultTexts();
            questionImage.setBackgroundResource(R.drawable.question_1);
            break;
        case 17:// 题目18
            option1View.setText("  少于每周一勺");
            option2View.setText("  半勺到1勺");
            option3View.setText("  1~2勺");
            option4View.setText("  2勺或更多");
            questionImage.setBackgroundResource(R.drawable.question_1);
            break;
        case 18:// 题目19
            option1View.setText("  从不吃");
            option2View.setText("  1~2次");
            option3View.setText("  3~4次");
            option4View.setText("  至少每天1次");
            questionImage.setBackgroundResource(R.drawable.question_1);
            break;
        default:
            break;
        }
    }

    /**
     * 设置默认的4个答案的文字
     */
    private void setDefaultTexts() {
        option1View.setText("  从不用");
        option2View.setText("  半勺");
        option3View.setText("  1勺");
        option4View.setText("  2勺或更多");
    }

    /**
     * 设置频率的4个答案的文字
     */
    private void setFrequencyTexts() {
        option1View.setText("  少于1次");
        option2View.setText("  1~3次");
        option3View.setText("  4~6次");
        option4View.setText("  一天多次");
    }

    /**
     * 添加进入动画
     */
    private void playEnterAnimation() {
        // Only the answer block is animated, sliding in with in_translate_low each time the page
        // view is created.
        Animation animIn = AnimationUtils.loadAnimation(appContext,
                R.anim.in_translate_top);// 进入动画
        Animation aniLow = AnimationUtils.loadAnimation(appContext,
                R.anim.in_translate_low);// 进入动画
        answerLayout.startAnimation(aniLow);
    }

    /**
     * 初始化
     */
    private void bindViews() {
        backView = rootView.findViewById(R.id.iv_salt_back);
        goView = rootView.findViewById(R.id.iv_salt_go);
        option1View = rootView.findViewById(R.id.tv_salt_1);
        option2View = rootView.findViewById(R.id.tv_salt_2);
        option3View = rootView.findViewById(R.id.tv_salt_3);
        option4View = rootView.findViewById(R.id.tv_salt_4);
        questionImage = rootView.findViewById(R.id.iv_salt_question);
        answerLayout = rootView.findViewById(R.id.rl_salt_answer);
        backgroundLayout = rootView.findViewById(R.id.rl_salt_background);
        // The arrows and the four options all go to onClick, which tells them apart by view id.
        option1View.setOnClickListener(this);
        option2View.setOnClickListener(this);
        option3View.setOnClickListener(this);
        option4View.setOnClickListener(this);
        backView.setOnClickListener(this);
        goView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Back and forward only move the host to the next or previous position; they store
        // nothing.
        case R.id.iv_salt_back:// 返回
        {
            ((SaltTestQuestionsActivity) getActivity())
                    .setSelected(questionIndex - 1);
        }
            break;
        case R.id.iv_salt_go:// 前行
        {
            ((SaltTestQuestionsActivity) getActivity())
                    .setSelected(questionIndex + 1);
        }
            break;
        case R.id.tv_salt_1:// 答案选项一
        {
            // Each option case marks its own drawable and clears the other three, stores its
            // number (0 for A up to 3 for D) under the position key that buildAnswerIds reads,
            // sets only its own q_ flag for initQuestion, and then moves to the next position. The
            // answer is committed before the host changes page.
            option1View.setBackgroundResource(R.drawable.a_choose);
            option2View.setBackgroundResource(R.drawable.b_empty);
            option3View.setBackgroundResource(R.drawable.c_empty);
            option4View.setBackgroundResource(R.drawable.d_empty);
            prefsEditor.putInt("" + questionIndex, 0).commit();

            prefsEditor.putBoolean("q_a_" + questionIndex, true).commit();
            prefsEditor.putBoolean("q_b_" + questionIndex, false).commit();
            prefsEditor.putBoolean("q_c_" + questionIndex, false).commit();
            prefsEditor.putBoolean("q_d_" + questionIndex, false).commit();
            ((SaltTestQuestionsActivity) getActivity())
                    .setSelected(questionIndex + 1);
        }
            break;
        case R.id.tv_salt_2:// 答案选项二
        {
            option1View.setBackgroundResource(R.drawable.a_empty);
            option3View.setBackgroundResource(R.drawable.c_empty);
            option4View.setBackgroundResource(R.drawable.d_empty);
            option2View.setBackgroundResource(R.drawable.b_choose);
            prefsEditor.putInt("" + questionIndex, 1).commit();
            prefsEditor.putBoolean("q_a_" + questionIndex, false).commit();
            prefsEditor.putBoolean("q_b_" + questionIndex, true).commit();
            prefsEditor.putBoolean("q_c_" + questionIndex, false).commit();
            prefsEditor.putBoolean("q_d_" + questionIndex, false).commit();
            ((SaltTestQuestionsActivity) getActivity())
                    .setSelected(questionIndex + 1);
        }
            break;
        case R.id.tv_salt_3:// 答案选项三
        {
            option1View.setBackgroundResource(R.drawable.a_empty);
            option2View.setBackgroundResource(R.drawable.b_empty);
            option4View.setBackgroundResource(R.drawable.d_empty);
            option3View.setBackgroundResource(R.drawable.c_choose);
            prefsEditor.putInt("" + questionIndex, 2).commit();
            prefsEditor.putBoolean("q_a_" + questionIndex, false).commit();
            prefsEditor.putBoolean("q_b_" + questionIndex, false).commit();
            prefsEditor.putBoolean("q_c_" + questionIndex, true).commit();
            prefsEditor.putBoolean("q_d_" + questionIndex, false).commit();
            ((SaltTestQuestionsActivity) getActivity())
                    .setSelected(questionIndex + 1);
        }
            break;
        case R.id.tv_salt_4:// 答案选项四
        {
            option1View.setBackgroundResource(R.drawable.a_empty);
            option2View.setBackgroundResource(R.drawable.b_empty);
            option3View.setBackgroundResource(R.drawable.c_empty);
            option4View.setBackgroundResource(R.drawable.d_choose);
            prefsEditor.putInt("" + questionIndex, 3).commit();
            prefsEditor.putBoolean("q_a_" + questionIndex, false).commit();
            prefsEditor.putBoolean("q_b_" + questionIndex, false).commit();
            prefsEditor.putBoolean("q_c_" + questionIndex, false).commit();
            prefsEditor.putBoolean("q_d_" + questionIndex, true).commit();
            ((SaltTestQuestionsActivity) getActivity())
                    .setSelected(questionIndex + 1);
        }
            break;
        case R.id.backBtn:// 取消
        {
            // Asks for confirmation in a dialog built with setCancleable(false) whose OK finishes
            // the host; the answers were already committed on each click, so they remain in
            // preferences after leaving.
            new NewDialog
                    .Builder(getContext(), NewDialog.ButtonMode.OK,
                            NewDialog.ContentType.TEXT)
                    .setOkButtonListener(new NewDialog.DialogOKButtonListener() {

                        @Override
                        public void onOkClick() {
                            getActivity().finish();
                        }
                    }).setOkText(getString(R.string.Dialog_yes))
                    .setTextContent("终止测试，小二将为您缓存当前测试记录，下次测试时您可以继续作答。")
                    .setCancleable(false).show();
            // The countdown finishes the host after 4 seconds, whether or not OK was pressed.
            startCountdown();
        }
            break;
        }
    }

    /**
     * 开始倒计时
     */
    private void startCountdown() {
        // The timer is created once and reused: 4000 ms in total with 1000 ms ticks, and onTick
        // does nothing.
        if (countdownTimer == null) {
            countdownTimer = new ExitCountdownTimer(4000, 1000);
        }
        countdownTimer.start();
    }

    class ExitCountdownTimer extends CountDownTimer {
        public ExitCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {// 定时过完
            // Checks getActivity because the fragment may have been detached during the 4 seconds
            // before the timer ends.
            if (SaltTestQuestionFragment.this.getActivity() != null)
                SaltTestQuestionFragment.this.getActivity().finish();
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程
        }
    }
}
