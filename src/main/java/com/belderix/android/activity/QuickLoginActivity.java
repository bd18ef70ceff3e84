/*
 * Entry screen that offers register, log in, or browse the community without an account, each
 * opened from a bound click handler. The back key uses a press-twice-to-exit scheme: the first
 * press sets backPressedOnce, shows a toast and schedules ExitTask two seconds later. A later
 * press made while the flag is still set exits the whole app through AppManager. Statistics calls
 * bracket the screen in onResume and onPause.
 */
package com.belderix.android.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.belderix.android.R;
import com.belderix.android.base.AppManager;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.UiUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 描述:快速注册和登录页面
 */

public class QuickLoginActivity extends BaseActivity {

    @BindView(R.id.tv_quick_register)
    TextView tv_quick_register;

    @BindView(R.id.tv_quick_login_immediately)
    TextView tv_quick_login_immediately;

    @BindView(R.id.tv_look_around)
    TextView tv_look_around;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_quick_login);
    }

    @Override
    public void initViews() {
        super.initViews();
        UiUtils.getSystemBarColor(UiUtils.SystemBarColor_1, this);
        // Sets the underline flag on the browse link's paint so its text is drawn underlined.
        tv_look_around.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
    }

    @OnClick(R.id.tv_quick_register)
    public void quickRegister() {
        startActivity(new Intent().setClass(this, RegisterActivity.class));

    }

    @OnClick(R.id.tv_quick_login_immediately)
    public void quickLogin() {
        startActivity(new Intent().setClass(this, LoginActivity.class));

    }

    @OnClick(R.id.tv_look_around)
    public void lookAround() {
        Intent intent = new Intent();
        // The look_around extra is passed as the string "1", not a boolean.
        intent.putExtra("look_around", "1");
        startActivity(intent.setClass(this, CommunityCircleActivity.class));
    }

    /**
     * Set by the first back press; while true, the next back press exits the app.
     */
    boolean backPressedOnce;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 当点击了返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Key repeats from a held back key also arrive here; only the first event counts as a
            // press.
            handleBackPress();
        }
        return false;
    }

    private void handleBackPress() {
        if (!backPressedOnce) {
            backPressedOnce = true;
            Toast.makeText(this, "再次点击返回退出", Toast.LENGTH_SHORT).show();
            // Each first press creates a new Timer; the wrapper task runs ExitTask on the timer's
            // thread and then cancels the timer, so its thread ends after the single run.
            final Timer exitTimer = new Timer();
            final TimerTask exitTask = new ExitTask(this);
            exitTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    exitTask.run();
                    exitTimer.cancel();
                }
            }, 2000);
        } else {
            // Second branch: the flag is still set, so the app exits.
            AppManager.getInstance().exitApp(context);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Statistics names match those used in onResume.
        StatisticalTools.fragmentOnPause("QuickLoginActivity");
        StatisticalTools.onPause(this, "quicklogin");
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticalTools.fragmentOnResume("QuickLoginActivity");
        StatisticalTools.onResume(this, "quicklogin");
    }

}
