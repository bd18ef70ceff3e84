package com.belderix.android.activity;

import com.belderix.android.R;
import com.belderix.android.base.BaseActivity;

// Salt-test question screen opened from TestSaltTestFragment; shows the question layout only.
public class SaltTestQuestionsActivityUI extends BaseActivity {
    @Override
    public void setRootView() {
        setContentView(R.layout.fragment_salt_question);
    }
}
