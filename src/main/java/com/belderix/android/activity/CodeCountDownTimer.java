package com.belderix.android.activity;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.belderix.android.R;

/**
 * ForgetPasswordActivity's wait before another code may be asked for: the get-code button is off
 * and the count-down text shows the seconds left; at the end the text hides and the button is on.
 */
class CodeCountDownTimer extends CountDownTimer {
    private final ForgetPasswordActivity activity;

    CodeCountDownTimer(ForgetPasswordActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.getCodeButton.setEnabled(false);
        ((TextView) activity.findViewById(R.id.count_down_text)).setText(millisUntilFinished / 1000 + "秒");
    }

    @Override
    public void onFinish() {
        activity.getCodeButton.setEnabled(true);
        activity.findViewById(R.id.count_down_text).setVisibility(View.GONE);
    }
}
