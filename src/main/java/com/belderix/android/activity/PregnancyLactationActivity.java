/*
 * Offers two personalization choices: the pregnancy image opens one picker screen and the
 * lactation image opens a baby picker screen. Click handling is declared with ButterKnife
 * annotations and wired by the matching view binding. initData opens the private "config"
 * preferences and an editor for them, alongside a SharedPreferencesHelper. The back button and the
 * back key both finish the screen.
 */
package com.belderix.android.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belderix.android.R;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StatisticalTools;

public class PregnancyLactationActivity extends BaseActivity {

    @BindView(R.id.backBtn)
    Button backBtn;

    @BindView(R.id.titleText)
    TextView titleText;

    @BindView(R.id.pregnancy_tv)
    ImageView pregnancyTv;

    @BindView(R.id.lactation_tv)
    ImageView lactationTv;

    /**
     * All three are created in initData from the private "config" preferences file.
     */
    private SharedPreferences.Editor editor;
    private SharedPreferencesHelper prefsHelper;
    private SharedPreferences sharedPreferences;

    /**
     * Wired to the back button by the generated binding; this method only closes the screen.
     */
    @OnClick(R.id.backBtn)
    void setBackBtn(){
        finish();
    }

    /**
     * Each image opens its own settings screen, and this screen stays in the back stack.
     */
    @OnClick(R.id.pregnancy_tv)
    void pregnancyTv(){
        Intent intent = new Intent();
        intent.setClass(this,PersonalizedSettingsPickViewActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.lactation_tv)
    void lactationTv(){
        Intent intent = new Intent();
        intent.setClass(this,PersonalizedSettingsBabyPickViewActivity.class);
        startActivity(intent);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_pregnancy_lactation);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // The shared title bar's back button is made visible and its title set here.
        backBtn.setVisibility(View.VISIBLE);
        titleText.setText("个性化设置");
    }

    @Override
    public void initData() {
        super.initData();
        prefsHelper = new SharedPreferencesHelper(this);

        sharedPreferences = getSharedPreferences("config",MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    @Override
    protected void onResume() {
        // Page timing starts here and ends in onPause, keyed by class name.
        StatisticalTools.onPageStart(getComponentName().getClassName());
        super.onResume();
    }

    @Override
    protected void onPause() {
        StatisticalTools.onPageEnd(getComponentName().getClassName());
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the activity. The method returns false for every key, so none is
        // reported as handled.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            finish();
        }
        return false;
    }
}
