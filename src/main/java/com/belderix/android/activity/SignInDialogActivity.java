/*
 * Shows the points earned and a hint built from the streak length and the bonus that
 * calculateBonus derives from it. The values come from the "score" and "continuous_days" extras,
 * which default to 0 when absent. A tap on the tv_sign_in_success view closes the activity with
 * the fide_out and fide_in animations.
 */
package com.belderix.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belderix.android.R;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.util.StatisticalTools;

public class SignInDialogActivity extends BaseActivity {

    @BindView(R.id.tv_get_integral)
    TextView mTvGetIntegral;
    @BindView(R.id.tv_get_integral_hint)
    TextView mTvGetIntegralHint;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_sign_in_dialog);
    }

    @Override
    public void initWidget() {
        Intent it = getIntent();
        int continuousDays = it.getIntExtra("continuous_days", 0);
        int score = it.getIntExtra("score", 0);

        mTvGetIntegral.setText(getString(R.string.string_get_integral, score));
        mTvGetIntegralHint.setText(getString(R.string.string_get_integral_hint, continuousDays, calculateBonus(continuousDays)));
    }

    @Override
    @OnClick({R.id.tv_sign_in_success})
    public void onClick(View view) {
        finish();
        // Called right after finish so that the closing uses these animations.
        overridePendingTransition(R.anim.fide_out,R.anim.fide_in);
    }

    @Override
    protected void onPause() {
        StatisticalTools.onPageEnd(this.getComponentName().getClassName());
        super.onPause();
    }

    @Override
    protected void onResume() {
        StatisticalTools.onPageStart(this.getComponentName().getClassName());
        super.onResume();
    }

    /**
     * 计算签到奖分
     */
    private int calculateBonus(int days) {
        // Zero or negative days give 0 and seven or more give the maximum of 10. From 1 to 6 days
        // the result is days + 4: 1 day gives 5, 3 give 7 and 6 give 10.
        int bonusCalculated;
        int extraBonus = 10; //最高奖分
        int day = 0;
        //先判断签到天数是否小于等于零
        if (days <= 0)
            return day;

        if (days >= 7) {
            bonusCalculated = extraBonus;
        } else {
            bonusCalculated = days + 5 - 1;
        }
        return bonusCalculated;
    }

}
