/*
 * Stage-selection screen. The user chooses preparing for pregnancy, pregnancy or parenting and is
 * sent to the matching activity, or opens the login screen from an underlined link. The boolean
 * COME_FROM extra, read in initData, decides the back behaviour. When it is true, the back arrow
 * is hidden and the back key must be pressed twice within two seconds to exit the app. Otherwise
 * the back key clears cached login data and returns to LoginActivity. The bound views must be
 * populated before initWidget and initData run.
 */
package com.belderix.android.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.belderix.android.R;
import com.belderix.android.base.AppManager;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.util.GlobalVariableUtil;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.UiUtils;

/**
 * 选择状态
 */
public class ChooseStateActivity extends BaseActivity {
    /**
     * Intent extra key for a boolean. A missing extra counts as false.
     */
    public final static String COME_FROM = "comefrom";
    @BindView(R.id.prepare_pregnancy)
    ImageView prepare_preganacyButton;
    @BindView(R.id.pregnancy)
    ImageView preganacyButton;
    @BindView(R.id.babystate)
    ImageView babyButton;
    @BindView(R.id.logintext)
    TextView logintext;
    @BindView(R.id.back_imageview)
    ImageView back_imageview;
    /**
     * Copy of the COME_FROM extra. onBackPressed reads it to choose between double-press exit and
     * returning to login.
     */
    private boolean comeFrom = false;

    /**
     * Time of the last unconfirmed back press in milliseconds. It starts at 0, so the first press
     * always shows the confirmation toast.
     */
    private long lastBackPressTime = 0;

    @Override
    public void setRootView() {
        setContentView(R.layout.choose_state_activity_layout);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Underlines the login link. setFlags replaces the paint's flag set with exactly this
        // value.
        logintext.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // onEnd registers this activity as the listener for all five views, so every tap goes
        // through onClick.
        onEnd();
    }

    @Override
    protected void onResume() {
        // Page start and end are reported in pairs under the same class name, so each period the
        // screen is visible is measured.
        StatisticalTools.onPageStart(getComponentName().getClassName());
        super.onResume();
    }

    @Override
    protected void onPause() {
        StatisticalTools.onPageEnd(getComponentName().getClassName());
        super.onPause();
    }

    @Override
    public void initData() {
        super.initData();
        comeFrom = getIntent().getBooleanExtra(COME_FROM, false);
        if (comeFrom) {
            back_imageview.setVisibility(View.INVISIBLE);
        } else {
            back_imageview.setVisibility(View.VISIBLE);
        }
        // The login link is shown only while hasLogin is false.
        if (GlobalVariableUtil.hasLogin) {
            logintext.setVisibility(View.GONE);
        } else {
            logintext.setVisibility(View.VISIBLE);
        }
    }

    private void onEnd() {
        prepare_preganacyButton.setOnClickListener(this);
        preganacyButton.setOnClickListener(this);
        babyButton.setOnClickListener(this);
        back_imageview.setOnClickListener(this);
        logintext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then this switch dispatches on the view id.
        // Unknown ids fall through to default and do nothing.
        super.onClick(v);
        Intent intent;
        switch (v.getId()) {
            case R.id.logintext:
                intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                break;
            case R.id.pregnancy:// 孕期
                intent = new Intent(this, PregnancyForLoginActivity.class);
                startActivity(intent);
                break;
            case R.id.prepare_pregnancy:// 备孕
                intent = new Intent(this, PreparePregnancyForLoginActivity.class);
                startActivity(intent);
                break;
            case R.id.babystate:// 育儿
                intent = new Intent(this, BabyStateForLogin.class);
                startActivity(intent);
                break;
            // FLAG_ACTIVITY_CLEAR_TOP reuses a LoginActivity already on the stack and removes the
            // activities above it. This screen then finishes itself.
            case R.id.back_imageview:// 返回
                intent = new Intent(this, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (comeFrom) {
            long currentTime = System.currentTimeMillis();
            // Example: a first press at 10,000 ms shows the toast and stores 10,000. A press at
            // 11,500 gives 1,500, which is under 2,000, so the app exits. A press at 12,500
            // instead gives 2,500, which shows the toast again and restarts the window.
            if ((currentTime - lastBackPressTime) < 2000) {
                AppManager.getInstance().exitApp(aty);
            } else {
                ToastUtils.showShort(this, "再次点击将退出应用");
                lastBackPressTime = currentTime;
            }
        } else {
            // 清除缓存登录数据
            UiUtils.clearLoginData(this);
            // Unlike the back arrow, the back key also clears the cached login data before
            // returning to LoginActivity.
            Intent intent = new Intent(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }
}
