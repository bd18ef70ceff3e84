package com.belderix.android.activity;

import android.text.TextUtils;

import com.belderix.android.R;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.fragment.SaltTestQuestionFragment;

// Salt-test questions, opened from TestSaltTestFragment: one SaltTestQuestionFragment page at a time,
// questions 0 to 18; page 19 opens the report. The String extra "position" continues an unfinished test.
public class SaltTestQuestionsActivity extends BaseActivity {

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_salt_questions);
    }

    @Override
    public void initData() {
        super.initData();
        String position = getIntent().getStringExtra("position");
        setSelected(TextUtils.isEmpty(position) ? 0 : Integer.parseInt(position));
    }

    // Shows the page of this question; pages before the first are ignored.
    public void setSelected(int index) {
        if (index < 0) {
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_container, SaltTestQuestionFragment.newInstance(this, index))
                .commitAllowingStateLoss();
    }
}
