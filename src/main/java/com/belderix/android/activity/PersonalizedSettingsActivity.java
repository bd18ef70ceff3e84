/*
 * Loads the user's personalized diet-calendar data through a presenter, then shows one of four tab
 * fragments in a single container, switched by a radio group. initWidget binds the views, and
 * initData reads the "is_set" flag and starts the request in onEnd. The presenter answers through
 * successGetBasic, showMessageGetBasic or failError. Each of these assigns fragmentManager and the
 * radio listener before calling showFragment, so no tab can be shown before a reply arrives. The
 * finished-section count from the reply drives the progress image, the dots and which tabs are
 * clickable. The back key and the menu button share the same exit path.
 */
package com.belderix.android.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belderix.android.R;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.fragment.BabyInformationFragment;
import com.belderix.android.fragment.BasicInformationFragment;
import com.belderix.android.fragment.PreferenceTasteFragment;
import com.belderix.android.fragment.PregnancySettingFragment;
import com.belderix.android.fragment.SlowDiseaseFragment;
import com.belderix.android.mvp.ABean.PersonalizedSettingsBean;
import com.belderix.android.mvp.personalsettings.presenter.PersonalSettingsPresenter;
import com.belderix.android.mvp.personalsettings.view.PersonalSettingsView;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.util.FragmentBackListener;
import com.belderix.android.util.GlobalVariableUtil;
import com.belderix.android.util.LogUtils;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.UiUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements PersonalSettingsView so the presenter can deliver load results, and
 * RadioGroup.OnCheckedChangeListener so a tab change maps to a showFragment index.
 */
public class PersonalizedSettingsActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, PersonalSettingsView {
    /**
     * Stays null until one of the three load callbacks assigns it; showFragment dereferences it,
     * so it must not be called earlier.
     */
    private FragmentManager fragmentManager;
    private RadioGroup radioGroup;
    private RadioButton basicInformationRadio;
    private RadioButton preferenceTasteRadio;
    private RadioButton pregnancySettingRadio;
    private RadioButton slowDiseaseRadio;
    /**
     * The tab fragments are created lazily on first display and afterwards only hidden and shown.
     * The pregnancy and baby fragments both serve tab index 1, and userState picks between them.
     */
    private BasicInformationFragment basicInformationFragment;
    private PregnancySettingFragment pregnancySettingFragment;
    private BabyInformationFragment babyInformationFragment;
    private SlowDiseaseFragment slowDiseaseFragment;
    private PreferenceTasteFragment preferenceTasteFragment;
    private TextView titleTextView;
    private ImageButton menuButton;
    /**
     * Rebuilt on every showFragment call, but it is attached only to a fragment being created in
     * that call.
     */
    private Bundle arguments;
    /**
     * Set only by applyBasicInfo. On the failure callbacks it stays null, so fragments created
     * there receive a null "PerSettingsBeanData" argument.
     */
    private PersonalizedSettingsBean settingsBean;
    /**
     * Value of the "is_set" preference. When it is "0", applyBasicInfo chooses the first tab from
     * the personTwo extra or the finished count instead of the person extra.
     */
    private String isSet;
    /**
     * Finished-section count as a string. updateProgressIndicator recognizes "0" to "4", and any
     * other value, including null, leaves the indicator views unchanged.
     */
    private String mainFinishedAmount;
    /**
     * "0" selects the pregnancy fragment for tab 1, and any other non-empty value selects the baby
     * fragment. When it is empty, tab 1 shows nothing.
     */
    private String userState;
    private ImageView personalPointImage;
    private ImageView preferencePointImage;
    private ImageView slowDiseasePointImage;
    private ImageView pregnancyPointImage;
    /**
     * The "config" file, edited through editor, and the helper's store are both cleared on the
     * exit path when successBack is not set.
     */
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private SharedPreferencesHelper preferencesHelper;
    private PersonalSettingsPresenter presenter;
    /**
     * Five stages of the progress bar; each recognized count makes exactly one of them visible.
     */
    private ImageView progressImage0;
    private ImageView progressImage25;
    private ImageView progressImage50;
    private ImageView progressImage75;
    private ImageView progressImage100;
    /**
     * 返回按钮接口
     */
    private FragmentBackListener backListener;
    /**
     * 拦截不让返回
     */
    private boolean interception = false;

    private int selectedIndex = 0;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_personalized_setting);
    }

    @Override
    public void initWidget() {
        super.initWidget();

        preferencesHelper = new SharedPreferencesHelper(this);
        // Editor is kept so the exit path can clear the whole "config" file.
        preferences = getSharedPreferences("config", Context.MODE_PRIVATE);
        editor = preferences.edit();
        radioGroup = findViewById(R.id.rg_pers_setting);
        basicInformationRadio = findViewById(R.id.basic_information_rdbt);
        preferenceTasteRadio = findViewById(R.id.preference_taste_rbtn);
        pregnancySettingRadio = findViewById(R.id.pregnancy_setting_rbtn);
        slowDiseaseRadio = findViewById(R.id.slow_disease_rbtn);
        titleTextView = findViewById(R.id.titleText);
        menuButton = findViewById(R.id.btn_menu);
        menuButton.setOnClickListener(this);

        personalPointImage = findViewById(R.id.iv_personal_ponit);
        preferencePointImage = findViewById(R.id.iv_preference_ponit);
        slowDiseasePointImage = findViewById(R.id.iv_slow_ponit);
        pregnancyPointImage = findViewById(R.id.iv_pregnancy_ponit);
        progressImage0 = findViewById(R.id.iv_progress_bar0);
        progressImage25 = findViewById(R.id.iv_progress_bar25);
        progressImage50 = findViewById(R.id.iv_progress_bar50);
        progressImage75 = findViewById(R.id.iv_progress_bar75);
        progressImage100 = findViewById(R.id.iv_progress_bar100);

    }

    @Override
    public void initData() {
        super.initData();
        titleTextView.setText("营养日历设置");
        menuButton.setVisibility(View.VISIBLE);
        // Read before onEnd so applyBasicInfo can use it when the reply arrives.
        isSet = preferencesHelper.getString("is_set");
        onEnd();
    }

    private void onEnd() {
        // Created before the connectivity check, so the back key and menu handlers can call
        // cancelRequests even when offline. Offline, only a toast appears; no callback runs, no
        // tab is shown and fragmentManager stays null.
        presenter = new PersonalSettingsPresenter(PersonalizedSettingsActivity.this);
        if (DeviceInfo.isNetworkConnected(PersonalizedSettingsActivity.this)) {
            Map<String, String> paramsMap = new HashMap<>();
            Map<String, String> params = new HashMap<>();
            // The network header goes in the first map and the stored token in the second; the
            // presenter receives both maps together with the endpoint.
            paramsMap.put("912NetWork", UiUtils.getNetService().getNetworkHeader());
            params.put("token", preferencesHelper.getString("token"));
            presenter.loadPersonalizedSettings(PersonalizedSettingsActivity.this, paramsMap, params, "https://www.app-server.example/get_basic_info.php");

        } else {
            ToastUtils.showShort(PersonalizedSettingsActivity.this, R.string.network_failure);
        }

    }


    /**
     * Hides every fragment created so far, then adds or shows the one for index, all inside one
     * transaction. Indices 0 to 3 match onCheckedChanged. Any other index just hides everything
     * and commits.
     */
    private void showFragment(int index) {
        arguments = new Bundle();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Hiding first keeps at most one tab visible in layout_fragment.
        hideFragments(transaction);
        switch (index) {
            case 0:
                // Every case refreshes the indicator first, so switching tabs reapplies the
                // clickable states for the current count.
                updateProgressIndicator();
                if (basicInformationFragment == null) {
                    basicInformationFragment = new BasicInformationFragment();
                    arguments.putSerializable("PerSettingsBeanData", settingsBean);
                    basicInformationFragment.setArguments(arguments);
                    if (!basicInformationFragment.isAdded()) {
                        transaction.add(R.id.layout_fragment, basicInformationFragment);
                    }
                } else {
                    transaction.show(basicInformationFragment);
                }
                break;
            case 1:
                updateProgressIndicator();
                // With an empty userState, tab 1 adds nothing, and since everything was hidden
                // above, the container shows no fragment.
                if (!TextUtils.isEmpty(userState)) {
                    if (userState.equals("0")) {
                        if (pregnancySettingFragment == null) {
                            pregnancySettingFragment = new PregnancySettingFragment();
                            arguments.putSerializable("PerSettingsBeanData", settingsBean);
                            pregnancySettingFragment.setArguments(arguments);
                            if (!pregnancySettingFragment.isAdded()) {
                                transaction.add(R.id.layout_fragment, pregnancySettingFragment);
                            }
                        } else {
                            transaction.show(pregnancySettingFragment);
                        }
                    } else {
                        if (babyInformationFragment == null) {
                            babyInformationFragment = new BabyInformationFragment();
                            arguments.putSerializable("PerSettingsBeanData", settingsBean);
                            babyInformationFragment.setArguments(arguments);
                            if (!babyInformationFragment.isAdded()) {
                                transaction.add(R.id.layout_fragment, babyInformationFragment);
                            }
                        } else {
                            transaction.show(babyInformationFragment);
                        }
                    }
                }
                break;
            case 2:
                updateProgressIndicator();
                if (slowDiseaseFragment == null) {
                    slowDiseaseFragment = new SlowDiseaseFragment();
                    arguments.putSerializable("PerSettingsBeanData", settingsBean);
                    slowDiseaseFragment.setArguments(arguments);
                    if (!slowDiseaseFragment.isAdded()) {
                        transaction.add(R.id.layout_fragment, slowDiseaseFragment);
                    }
                } else {
                    transaction.show(slowDiseaseFragment);
                }
                break;
            case 3:
                updateProgressIndicator();
                if (preferenceTasteFragment == null) {
                    preferenceTasteFragment = new PreferenceTasteFragment();
                    arguments.putSerializable("PerSettingsBeanData", settingsBean);
                    preferenceTasteFragment.setArguments(arguments);
                    if (!preferenceTasteFragment.isAdded()) {
                        transaction.add(R.id.layout_fragment, preferenceTasteFragment);
                    }

                } else {
                    transaction.show(preferenceTasteFragment);
                }
                break;
        }
        // Allows state loss so that a commit made from a network callback after the activity's
        // state was saved does not throw.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Maps the count n to the views: the first n dots are hidden, the first min(n+1, 4) tabs are
     * clickable, and the image for n*25 percent is shown. For example, "2" hides the personal and
     * pregnancy dots, makes the basic, pregnancy and slow-disease tabs clickable and shows only
     * progressImage50. The basic tab is clickable for every recognized count.
     */
    private void updateProgressIndicator() {
        if (mainFinishedAmount != null) {
            if ("0".equals(mainFinishedAmount)) {
                personalPointImage.setVisibility(View.VISIBLE);
                pregnancyPointImage.setVisibility(View.VISIBLE);
                slowDiseasePointImage.setVisibility(View.VISIBLE);
                preferencePointImage.setVisibility(View.VISIBLE);
                basicInformationRadio.setClickable(true);
                pregnancySettingRadio.setClickable(false);
                slowDiseaseRadio.setClickable(false);
                preferenceTasteRadio.setClickable(false);
                progressImage0.setVisibility(View.VISIBLE);
                progressImage25.setVisibility(View.GONE);
                progressImage50.setVisibility(View.GONE);
                progressImage75.setVisibility(View.GONE);
                progressImage100.setVisibility(View.GONE);
            } else if ("1".equals(mainFinishedAmount)) {
                personalPointImage.setVisibility(View.GONE);
                pregnancyPointImage.setVisibility(View.VISIBLE);
                slowDiseasePointImage.setVisibility(View.VISIBLE);
                preferencePointImage.setVisibility(View.VISIBLE);
                basicInformationRadio.setClickable(true);
                pregnancySettingRadio.setClickable(true);
                slowDiseaseRadio.setClickable(false);
                preferenceTasteRadio.setClickable(false);
                progressImage0.setVisibility(View.GONE);
                progressImage25.setVisibility(View.VISIBLE);
                progressImage50.setVisibility(View.GONE);
                progressImage75.setVisibility(View.GONE);
                progressImage100.setVisibility(View.GONE);
            } else if ("2".equals(mainFinishedAmount)) {
                personalPointImage.setVisibility(View.GONE);
                pregnancyPointImage.setVisibility(View.GONE);
                slowDiseasePointImage.setVisibility(View.VISIBLE);
                preferencePointImage.setVisibility(View.VISIBLE);
                basicInformationRadio.setClickable(true);
                pregnancySettingRadio.setClickable(true);
                slowDiseaseRadio.setClickable(true);
                preferenceTasteRadio.setClickable(false);
                progressImage0.setVisibility(View.GONE);
                progressImage25.setVisibility(View.GONE);
                progressImage50.setVisibility(View.VISIBLE);
                progressImage75.setVisibility(View.GONE);
                progressImage100.setVisibility(View.GONE);
            } else if ("3".equals(mainFinishedAmount)) {
                personalPointImage.setVisibility(View.GONE);
                pregnancyPointImage.setVisibility(View.GONE);
                slowDiseasePointImage.setVisibility(View.GONE);
                preferencePointImage.setVisibility(View.VISIBLE);
                basicInformationRadio.setClickable(true);
                pregnancySettingRadio.setClickable(true);
                slowDiseaseRadio.setClickable(true);
                preferenceTasteRadio.setClickable(true);
                progressImage0.setVisibility(View.GONE);
                progressImage25.setVisibility(View.GONE);
                progressImage50.setVisibility(View.GONE);
                progressImage75.setVisibility(View.VISIBLE);
                progressImage100.setVisibility(View.GONE);
            } else if ("4".equals(mainFinishedAmount)) {
                personalPointImage.setVisibility(View.GONE);
                pregnancyPointImage.setVisibility(View.GONE);
                slowDiseasePointImage.setVisibility(View.GONE);
                preferencePointImage.setVisibility(View.GONE);
                basicInformationRadio.setClickable(true);
                pregnancySettingRadio.setClickable(true);
                slowDiseaseRadio.setClickable(true);
                preferenceTasteRadio.setClickable(true);
                progressImage0.setVisibility(View.GONE);
                progressImage25.setVisibility(View.GONE);
                progressImage50.setVisibility(View.GONE);
                progressImage75.setVisibility(View.GONE);
                progressImage100.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * 获取基础信息请求成功回调
     *
     * @param settingsBean 返回的数据
     */
    @Override
    public void successGetBasic(PersonalizedSettingsBean settingsBean) {

        // Delegates to applyBasicInfo.
        applyBasicInfo(settingsBean);
    }

    private void applyBasicInfo(PersonalizedSettingsBean settingsBean) {

        // Stored before anything else so fragments created by the showFragment calls below receive
        // this bean.
        this.settingsBean = settingsBean;
        Gson gson = new Gson();
        // Logs the whole bean as JSON.
        LogUtils.e("=======================getPerSettingsBeanData:" + gson.toJson(this.settingsBean));
        if (null != this.settingsBean) {
            mainFinishedAmount = this.settingsBean.getMain_finished_amount();
        }
        userState = this.settingsBean.getUser_state();
        LogUtils.e("===============个性化返回的user_state:" + userState);

        // User state "1" gives the mother and baby labels, and any other non-empty value gives the
        // basic and user-state labels. An empty value keeps the labels from the layout.
        if (!TextUtils.isEmpty(userState)) {
            if ("1".equals(userState)) {
                //妈妈
                basicInformationRadio.setText("妈妈信息");
                pregnancySettingRadio.setText("宝宝信息");
            } else if ("0".equals(userState)) {
                //备孕
                basicInformationRadio.setText("基本信息");
                pregnancySettingRadio.setText("用户状态");
            } else {
                //备孕

                basicInformationRadio.setText("基本信息");
                pregnancySettingRadio.setText("用户状态");
            }
        }

        // Both must be set before showFragment and before radioGroup.check, which can trigger
        // onCheckedChanged.
        fragmentManager = getSupportFragmentManager();
        radioGroup.setOnCheckedChangeListener(this);
        // Both extras default to 0 when absent, which leads to tab 0.
        int person = getIntent().getIntExtra("person", 0);
        int personTwo = getIntent().getIntExtra("personTwo", 0);
        // With is_set "0" and personTwo 0, the count picks the tab: "1" to "3" open tabs 1 to 3,
        // and anything else opens tab 0 (for example, "4" opens the basic tab). A non-zero
        // personTwo picks the tab directly. When is_set is anything else, the person extra picks
        // it.
        if ("0".equals(isSet)) {
            if (personTwo == 0) {
                if ("1".equals(mainFinishedAmount)) {
                    showFragment(1);
                    // If check changes the selection, it notifies onCheckedChanged, which repeats
                    // showFragment for the same index. That second pass only hides and re-shows
                    // the fragment that was just created.
                    radioGroup.check(R.id.pregnancy_setting_rbtn);
                } else if ("2".equals(mainFinishedAmount)) {
                    showFragment(2);
                    radioGroup.check(R.id.slow_disease_rbtn);
                } else if ("3".equals(mainFinishedAmount)) {
                    showFragment(3);
                    radioGroup.check(R.id.preference_taste_rbtn);
                } else {
                    showFragment(0);
                    radioGroup.check(R.id.basic_information_rdbt);
                }
            } else {
                if (1 == personTwo) {
                    showFragment(1);
                    radioGroup.check(R.id.pregnancy_setting_rbtn);
                } else if (2 == personTwo) {
                    showFragment(2);
                    radioGroup.check(R.id.slow_disease_rbtn);
                } else if (3 == personTwo) {
                    showFragment(3);
                    radioGroup.check(R.id.preference_taste_rbtn);
                } else {
                    showFragment(0);
                    radioGroup.check(R.id.basic_information_rdbt);
                }
            }

        } else {
            if (1 == person) {
                showFragment(1);
                radioGroup.check(R.id.pregnancy_setting_rbtn);
            } else if (2 == person) {
                showFragment(2);
                radioGroup.check(R.id.slow_disease_rbtn);
            } else if (3 == person) {
                showFragment(3);
                radioGroup.check(R.id.preference_taste_rbtn);
            } else {
                showFragment(0);
                radioGroup.check(R.id.basic_information_rdbt);
            }
        }

    }

    /**
     * 获取基础信息请求失败回调
     *
     * @param msg 错误信息
     */
    @Override
    public void showMessageGetBasic(String msg) {
        // Every message is shown as a toast. For the one fixed message compared below, no tab is
        // opened; any other message falls back to the tab named by the person extra, without bean
        // data.
        ToastUtils.showShort(PersonalizedSettingsActivity.this, msg);
        if (!"小二刚才走神了，您再试试".equals(msg)) {
            fragmentManager = getSupportFragmentManager();
            radioGroup.setOnCheckedChangeListener(this);
            int person = getIntent().getIntExtra("person", 0);
            if (1 == person) {
                showFragment(1);
                radioGroup.check(R.id.pregnancy_setting_rbtn);
            } else if (2 == person) {
                showFragment(2);
                radioGroup.check(R.id.slow_disease_rbtn);
            } else if (3 == person) {
                showFragment(3);
                radioGroup.check(R.id.preference_taste_rbtn);
            } else {
                showFragment(0);
                radioGroup.check(R.id.basic_information_rdbt);
            }
        }

    }

    /**
     * 获取基础信息请求出现异常回调
     *
     * @param error 错误信息
     */
    @Override
    public void failError(VolleyError error) {
        // Shows no message and falls back to the person extra. settingsBean and mainFinishedAmount
        // keep their previous values, null on a first load, so the indicator stays as the layout
        // set it.
        fragmentManager = getSupportFragmentManager();
        radioGroup.setOnCheckedChangeListener(this);
        int person = getIntent().getIntExtra("person", 0);
        if (1 == person) {
            showFragment(1);
            radioGroup.check(R.id.pregnancy_setting_rbtn);
        } else if (2 == person) {
            showFragment(2);
            radioGroup.check(R.id.slow_disease_rbtn);
        } else if (3 == person) {
            showFragment(3);
            radioGroup.check(R.id.preference_taste_rbtn);
        } else {
            showFragment(0);
            radioGroup.check(R.id.basic_information_rdbt);
        }
    }

    /**
     * @return the backListener
     */
    public FragmentBackListener getBackListener() {
        return backListener;
    }

    /**
     * @param backListener the backListener to set
     */
    public void setBackListener(FragmentBackListener backListener) {
        this.backListener = backListener;
    }

    /**
     * @return the interception
     */
    public boolean isInterception() {
        return interception;
    }

    /**
     * @param interception the interception to set
     */
    public void setInterception(boolean interception) {
        this.interception = interception;
    }

    /**
     * The back key cancels pending requests, then either just finishes when successBack equals
     * "successBack" or wipes stored data and returns to Main2Activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

            // 监听返回键
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                presenter.cancelRequests();
                if ("successBack".equals(GlobalVariableUtil.successBack)) {
                    finish();
                } else {

                    // Clears the helper's store and then the "config" file; commit writes
                    // synchronously, so the data is gone before Main2Activity starts.
                    preferencesHelper.clear();
                    editor.clear();
                    editor.commit();
                    startActivity(new Intent().setClass(PersonalizedSettingsActivity.this, Main2Activity.class));
                    finish();
                }

            }
        return false;
    }

    /**
     * The menu button repeats the back key's exit path: cancel requests, then finish or wipe data
     * and go to Main2Activity.
     */
    @Override
    public void widgetClick(View view) {
        super.widgetClick(view);
        switch (view.getId()) {
            case R.id.btn_menu:
                presenter.cancelRequests();
                if ("successBack".equals(GlobalVariableUtil.successBack)) {
                    finish();
                } else {
                    preferencesHelper.clear();
                    editor.clear();
                    editor.commit();
                    startActivity(new Intent().setClass(PersonalizedSettingsActivity.this, Main2Activity.class));
                    finish();
                }

                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Each radio id maps to the showFragment index it opens, 0 to 3 in tab order.
        switch (i) {
            //基本信息用户设置界面
            case R.id.basic_information_rdbt:
                showFragment(0);
                break;

            //用户状态界面
            case R.id.pregnancy_setting_rbtn:
                showFragment(1);
                break;

            //慢性病与饮食禁忌
            case R.id.slow_disease_rbtn:
                showFragment(2);
                break;

            //口味偏好
            case R.id.preference_taste_rbtn:
                showFragment(3);
                break;
            default:
                break;

        }
    }

    /**
     * Hides each fragment already created. For tab 1, only the fragment matching the current
     * userState is hidden, and when userState is empty, neither of the two is.
     */
    private void hideFragments(FragmentTransaction transaction) {

        //基本信息
        if (basicInformationFragment != null) {
            transaction.hide(basicInformationFragment);
        }

        if (!TextUtils.isEmpty(userState)) {
            if (userState.equals("0")) {
                //备孕信息
                if (pregnancySettingFragment != null) {
                    transaction.hide(pregnancySettingFragment);
                }
            } else {
                //宝宝信息
                if (babyInformationFragment != null) {
                    transaction.hide(babyInformationFragment);
                }
            }
        }

        //慢性病与饮食禁忌
        if (slowDiseaseFragment != null) {
            transaction.hide(slowDiseaseFragment);
        }

        //口味偏好
        if (preferenceTasteFragment != null) {
            transaction.hide(preferenceTasteFragment);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        // Page start and end statistics are reported in pairs under the activity's class name, in
        // onResume and onPause.
        StatisticalTools.onPageStart(getComponentName().getClassName());
        super.onResume();
    }

    @Override
    protected void onPause() {
        StatisticalTools.onPageEnd(getComponentName().getClassName());
        super.onPause();
    }
}
