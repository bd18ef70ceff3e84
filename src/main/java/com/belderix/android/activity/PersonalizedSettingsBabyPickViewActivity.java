/*
 * Drives a form where the user enters baby and mother basic profile data, loads the saved values
 * from a server and sends the completed profile back. initWidget creates the pickers and the
 * preferences helper; initData requests the profile, attaches the nickname watcher and fills every
 * picker with options. The server reply reaches successGetBasic, which fills the views from the
 * returned bean, or from the SharedPreferences cache when it is null. Each picker choice or
 * nickname edit writes one String field, saves all fields to the cache and recomputes whether the
 * next button is clickable. Pressing next validates the fields, may first call the add-score
 * service, then checks the nickname and submits; success() caches a LifeStageBean and opens the
 * tag settings screen.
 */
package com.belderix.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.a_2;
import com.bigkoo.pickerview.b_2;
import com.belderix.android.R;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.mvp.ABean.PersonalizedSettingsBean;
import com.belderix.android.mvp.addscore.presenter.AddScorePresenter;
import com.belderix.android.mvp.addscore.view.AddScoreView;
import com.belderix.android.mvp.personalsettings.presenter.PersonalSettingsPresenter;
import com.belderix.android.mvp.personalsettings.view.PersonalSettingsView;
import com.belderix.android.mvp.personalsettingsset.presenter.PersonalSettingsSetPresenter;
import com.belderix.android.mvp.personalsettingsset.view.PersonalSettingsSetView;
import com.belderix.android.net.DocApplication;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.net.SignUtils;
import com.belderix.android.netWork.beans.CheckNickNameBean;
import com.belderix.android.netWork.ApiClient;
import com.belderix.android.pojo.LifeStageBean;
import com.belderix.android.util.Data_U;
import com.belderix.android.util.DefaultLifeStageSharedpreferenceUtil;
import com.belderix.android.util.LogUtils;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.StringUtil;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.UiUtils;
import com.zhy.autolayout.AutoRelativeLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * 宝宝及妈妈基本信息设置界面
 */
public class PersonalizedSettingsBabyPickViewActivity extends BaseActivity implements View.OnClickListener, PersonalSettingsView, PersonalSettingsSetView, AddScoreView {


    /**
     * The next button; fillBasicInfo and updateNextButtonState always change its clickable flag,
     * background and text colour together, so the three stay in step.
     */
    @BindView(R.id.personalized_setting_next_tv)
    TextView personalized_setting_next_tv;
    @BindView(R.id.backBtn)
    Button backBtn;
    @BindView(R.id.titleText)
    TextView titleText;
    @BindView(R.id.rl_babyDateOfBirth)
    AutoRelativeLayout rlBabyDateOfBirth;
    @BindView(R.id.rl_babyBirthWeight)
    AutoRelativeLayout rlBabyBirthWeight;
    @BindView(R.id.rl_BabySex)
    AutoRelativeLayout rlBabySex;
    @BindView(R.id.rl_GrowthMode)
    AutoRelativeLayout rlGrowthMode;
    @BindView(R.id.rl_MotherAge)
    AutoRelativeLayout rlMotherAge;
    @BindView(R.id.rl_MotherHeight)
    AutoRelativeLayout rlMotherHeight;
    @BindView(R.id.rl_MotherCurrentWeight)
    AutoRelativeLayout rlMotherCurrentWeight;
    @BindView(R.id.rl_occupationName)
    AutoRelativeLayout rlOccupationName;
    @BindView(R.id.rl_occupationTwoName)
    AutoRelativeLayout rlOccupationTwoName;
    @BindView(R.id.rl_BabyNick)
    AutoRelativeLayout rlBabyNick;

    /**
     * The nickname is typed rather than picked; NickNameWatcher copies its trimmed text into
     * babyNickName after every change.
     */
    @BindView(R.id.tv_babyNickNameContent)
    EditText tvBabyNickNameContent;

    /**
     * Each value row below is written by fillBasicInfo or fillDefaultInfo on load and by its own
     * picker callback afterwards; the colour shows whether a value is set.
     */
    @BindView(R.id.tv_babyDateOfBirthContent)
    TextView tvBabyDateOfBirthContent;

    @BindView(R.id.tv_babyBirthWeightContent)
    TextView tvBabyBirthWeightContent;

    @BindView(R.id.tv_babySexContent)
    TextView tvBabySexContent;
    @BindView(R.id.tv_growthModeContent)
    TextView tvGrowthModeContent;

    @BindView(R.id.tv_ageContent)
    TextView tvAgeContent;
    @BindView(R.id.tv_heightContent)
    TextView tvHeightContent;
    @BindView(R.id.tv_weightContent)
    TextView tvWeightContent;
    @BindView(R.id.tv_occupationContent)
    TextView tv_occupationContent;
    @BindView(R.id.tv_occupationTwoContent)
    TextView tvOccupationTwoContent;

    @BindView(R.id.setInformationRl)
    AutoRelativeLayout setInformationRl;

    private TimePickerView timePicker;// 定义时间选择器
    private a_2 birthWeightPicker;// 定义宝宝出生体重选择器
    private a_2 babySexPicker;// 定义宝宝性别的单双选项选择
    private a_2 growthModePicker;// 定义宝宝生长方式
    private a_2 agePicker;// 定义母亲年龄
    private a_2 heightPicker;// 定义母亲身高
    private a_2 motherWeightPicker;// 定义母亲体重
    private b_2 occupationPicker;// 职业选择器
    /**
     * Stays null until successGetBasic runs; submitBasicInfo goes no further than validation while
     * it is null, and success() passes it on to the next screen.
     */
    private PersonalizedSettingsBean basicInfoBean;// 定义实体类从后台接口获取
    private PersonalSettingsPresenter basicInfoPresenter; // 定义个人基本信息的Presenter
    private PersonalSettingsSetPresenter setBasicInfoPresenter;// 定义个人基本信息提交到后台的Presenter
    private AddScorePresenter addScorePresenter;
    private SharedPreferencesHelper sharedPrefsHelper; // 本地数据存储
    private String isSet;  // 标识是否设置个人信息
    private String babyDateOfBirthTimeTx; // 设置宝宝生日选择器上的时间显示
    private String babyBirthWeightTx;// 宝宝出生体重
    private String babySex;  // 定义宝宝性别选择器选择的内容显示
    private String growthMode; // 定义生长方式
    private String babyNickName; // 定义宝宝昵称的回显，
    private String age; // 定义母亲的年龄
    private String height; // 定义母亲的身高
    private String motherWeight; // 定义母亲体重
    /**
     * Occupation value; loaded from the bean or from the "occupationTx" cache key and saved back
     * by saveBasicInfoToPrefs, but no completeness check reads it.
     */
    private String workLoad;
    /**
     * Server value that decides two branches: in fillBasicInfo any value other than "0" or "1"
     * (null included) enables the next button at once, and in submitBasicInfo it decides whether
     * add-score runs first.
     */
    private String mainFinishedAmount;
    /**
     * Written by the birth date callback with the current time from Data_U, as a string that is
     * then parsed as an int.
     */
    private String currentTimeSeconds;
    /**
     * Written only in setBasicInfo when the display date parses back into yyyy-MM-dd form;
     * success() reads it for the cached LifeStageBean, so it must be set before the submit
     * succeeds.
     */
    private String formattedBabyBirthDate;

    @Override
    public void setRootView() {  // 布局资源id
        // Inflates the layout whose view ids the @BindView fields above refer to.
        setContentView(R.layout.activity_personalized_setting_pick_baby);
    }

    @Override
    public void initWidget() {  // 布局元素初始化
        // The init*Picker methods called from initData call methods on these pickers and read
        // sharedPrefsHelper, so this setup has to be done before initData runs.
        super.initWidget();
        titleText.setText("");
        backBtn.setVisibility(View.VISIBLE); // 返回按钮设置可见
        backBtn.setOnClickListener(this); // 返回键设置监听器
        rlBabyDateOfBirth.setOnClickListener(this);// 宝宝生日选择器
        rlBabyBirthWeight.setOnClickListener(this); // 宝宝出生体重选择器
        rlBabySex.setOnClickListener(this); // 宝宝性别选择器
        rlGrowthMode.setOnClickListener(this); // 生长方式选择器
        rlMotherAge.setOnClickListener(this); // 母亲年龄选择器
        rlMotherHeight.setOnClickListener(this);// 母亲身高选择器
        rlMotherCurrentWeight.setOnClickListener(this);// 母亲体重
        personalized_setting_next_tv.setOnClickListener(this); // 设置监听

        // Each picker is created once and reused; the options and callbacks are attached later in
        // initData, so clicks only reach configured pickers after that.
        timePicker = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);// 时间选择器
        birthWeightPicker = new a_2(this);// 宝宝出生体重选择器
        babySexPicker = new a_2(this);// 宝宝性别的选择器
        growthModePicker = new a_2(this);// 生长方式的选择器
        agePicker = new a_2(this);// 母亲年龄选择器
        heightPicker = new a_2(this);// 母亲身高选择器
        motherWeightPicker = new a_2(this); // 母亲体重
        occupationPicker = new b_2(this);
        // The same helper supplies the token for every request and holds the cached form values
        // that saveBasicInfoToPrefs writes.
        sharedPrefsHelper = new SharedPreferencesHelper(this);
        isSet = sharedPrefsHelper.getString("is_set"); // 标识是否设置过个人信息
    }

    @Override
    public void initData() { // 初始化数据
        // The profile request is started first; the nickname watcher and all picker options are
        // set up right after it in this method.
        super.initData();
        onEnd();
        // Once the watcher is attached, every later setText on the nickname field, including those
        // in fillBasicInfo and fillDefaultInfo, runs afterTextChanged and so saves the cache and
        // updates the next button.
        initNickNameInput();
        initBirthDatePicker();
        initBirthWeightPicker();
        initBabySexPicker();
        initGrowthModePicker();
        initAgePicker();
        initHeightPicker();
        initMotherWeightPicker();
    }

    private void onEnd() {
        // The presenter reports back through this activity's PersonalSettingsView methods:
        // successGetBasic, showMessageGetBasic or failError.
        basicInfoPresenter = new PersonalSettingsPresenter(this);
        // Without a connection only a toast is shown and no request is made, so every form field
        // stays null until the user picks values.
        if (DeviceInfo.isNetworkConnected(this)) {
            Map<String, String> params = new HashMap<String, String>();
            Map<String, String> body = new HashMap<String, String>();
            params.put("", UiUtils.getNetService().getNetworkHeader());
            // The stored login token identifies the user whose profile is loaded.
            body.put("token", sharedPrefsHelper.getString("token"));
            basicInfoPresenter.loadPersonalizedSettings(this, params, body, "https://www.app.example/get_basic_info.php");
        } else {
            ToastUtils.showShort(getApplicationContext(), R.string.network_failure);
        }
    }

    /**
     * 获取个人基本信息成功的回调
     * @param perSettingsBean 返回的个人基本信息数据
     */
    @Override
    public void successGetBasic(PersonalizedSettingsBean perSettingsBean) {
        // Kept in a field because submitBasicInfo needs it to choose the submit path and success()
        // forwards it to the next activity.
        basicInfoBean = perSettingsBean;
        if (basicInfoBean != null) {
            // A non-null bean prefers server values and falls back to the cache per field; a null
            // bean restores everything from the cache alone.
            fillBasicInfo();
        } else {
            fillDefaultInfo();
        }
    }

    @Override
    public void showMessageGetBasic(String message) {
        // Shows the server message only; the form fields are not filled on this path.
        ToastUtils.showShort(getApplicationContext(), message);
    }

    @Override
    public void failError(VolleyError error) {
        // Shows the Volley error text; no field is filled and no retry is made.
        ToastUtils.showShort(getApplicationContext(), "" + error.toString());
    }

    /**
     * 从接口获取的填充基本信息
     */
    private void fillBasicInfo() {
        // Copies every server value into the String fields first, then for each field shows the
        // server value when it is set, otherwise the cached value from SharedPreferences, and
        // finally decides whether the next button is clickable. A set value is drawn in
        // red_FF3063, an empty one in black_999999.
        babyNickName = basicInfoBean.getBaby_nick_name();
        babyDateOfBirthTimeTx = basicInfoBean.getBaby_birth_date();
        babyBirthWeightTx = basicInfoBean.getBaby_birth_weight();
        babySex=basicInfoBean.getBaby_gender();
        growthMode=basicInfoBean.getBaby_birth_way();
        age = basicInfoBean.getAge();
        height = basicInfoBean.getHeight();
        motherWeight = basicInfoBean.getMother_weight();
        workLoad= basicInfoBean.getWork_load();
        mainFinishedAmount = basicInfoBean.getMain_finished_amount();

        LogUtils.e("======:" + mainFinishedAmount +"====获取到哺乳情况下后台的各项数据之宝宝昵称："+ babyNickName+"宝宝出生日期："+babyDateOfBirthTimeTx+""+babyBirthWeightTx+""+babySex+"宝宝出生方式："+growthMode+""+age+""+height+"宝妈当前体重："+motherWeight);
        // A null nickname leaves the field untouched; an empty one ends in the inner else, which
        // clears the field and greys it, since the nested repeat of the same tests cannot match
        // the non-empty case.
        if (babyNickName != null) {
            if (!"".equals(babyNickName)) {
                // With the watcher attached this setText runs afterTextChanged, which recolours
                // the text; the setTextColor on the next line runs afterwards, so its colour is
                // the one that stays.
                tvBabyNickNameContent.setText(babyNickName);
                tvBabyNickNameContent.setTextColor(getResources().getColor(R.color.red_FF3063));
                // Puts the cursor after the last character so typing continues at the end of the
                // loaded nickname.
                tvBabyNickNameContent.setSelection(babyNickName.length());
            } else {
                if (babyNickName != null) {
                    if (!"".equals(babyNickName)) {
                        tvBabyNickNameContent.setText(babyNickName);
                        tvBabyNickNameContent.setTextColor(getResources().getColor(R.color.red_FF3063));
                        tvBabyNickNameContent.setSelection(babyNickName.length());
                    } else {
                        tvBabyNickNameContent.setText("");
                        tvBabyNickNameContent.setTextColor(getResources().getColor(R.color.black_999999));
                    }
                } else {
                    tvBabyNickNameContent.setText("");
                    tvBabyNickNameContent.setTextColor(getResources().getColor(R.color.black_999999));
                }
            }
        }

        // A server date is parsed as yyyy-MM-dd and reformatted into the display pattern that
        // getTime also uses, so setBasicInfo can parse the shown text back; on ParseException the
        // raw server string is kept and shown as it is.
        if (babyDateOfBirthTimeTx != null) {
            if (!"".equals(babyDateOfBirthTimeTx)) {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date date = formatter.parse(babyDateOfBirthTimeTx);
                    SimpleDateFormat formatter1 = new SimpleDateFormat("");
                    babyDateOfBirthTimeTx = formatter1.format(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                tvBabyDateOfBirthContent.setText(babyDateOfBirthTimeTx);
                tvBabyDateOfBirthContent.setTextColor(getResources().getColor(R.color.red_FF3063));
            } else {
                // An empty server date falls back to the date cached under
                // "babyDateOfBirthTimeTx", which the date picker callback saves as display text.
                babyDateOfBirthTimeTx = sharedPrefsHelper.getNullString("babyDateOfBirthTimeTx");
                if (babyDateOfBirthTimeTx != null) {
                    if (!"".equals(babyDateOfBirthTimeTx)) {
                        tvBabyDateOfBirthContent.setText(babyDateOfBirthTimeTx);
                        tvBabyDateOfBirthContent.setTextColor(getResources().getColor(R.color.red_FF3063));
                    } else {
                        tvBabyDateOfBirthContent.setText("");
                        tvBabyDateOfBirthContent.setTextColor(getResources().getColor(R.color.black_999999));
                    }
                } else {
                    tvBabyDateOfBirthContent.setText("");
                    tvBabyDateOfBirthContent.setTextColor(getResources().getColor(R.color.black_999999));
                }
            }
        }
        // "-1" from the server marks the weight as unset and switches to the "babyBirthWeightTx"
        // cache; a null server value leaves the row untouched.
        if (babyBirthWeightTx != null) {
            if (!"-1".equals(babyBirthWeightTx)) {
                tvBabyBirthWeightContent.setText(babyBirthWeightTx + "");
                tvBabyBirthWeightContent.setTextColor(getResources().getColor(R.color.red_FF3063));
            } else {
                babyBirthWeightTx = sharedPrefsHelper.getNullString("babyBirthWeightTx");
                if (babyBirthWeightTx != null) {
                    if (!"-1".equals((babyBirthWeightTx))) {
                        tvBabyBirthWeightContent.setText(babyBirthWeightTx + "");
                        tvBabyBirthWeightContent.setTextColor(getResources().getColor(R.color.red_FF3063));
                    } else {
                        tvBabyBirthWeightContent.setText("");
                        tvBabyBirthWeightContent.setTextColor(getResources().getColor(R.color.black_999999));
                    }
                } else {
                    tvBabyBirthWeightContent.setText("");
                    tvBabyBirthWeightContent.setTextColor(getResources().getColor(R.color.black_999999));
                }
            }
        }

        // Server codes "0" and "1" are each replaced by a display label stored back into babySex,
        // so the later checks and setBasicInfo work on the label rather than the code; any other
        // code falls back to the cache.
        if (babySex != null) {
            if ("0".equals(babySex)) {
                babySex = "";
                tvBabySexContent.setText(babySex);
                tvBabySexContent.setTextColor(getResources().getColor(R.color.red_FF3063));
            }else if ("1".equals(babySex)) {
                babySex = "";
                tvBabySexContent.setText(babySex);
                tvBabySexContent.setTextColor(getResources().getColor(R.color.red_FF3063));
            }else{
                babySex = sharedPrefsHelper.getNullString("");
                if (babySex != null){
                    if (!"-1".equals(babySex)){
                        tvBabySexContent.setText(babySex);
                        tvBabySexContent.setTextColor(getResources().getColor(R.color.red_FF3063));
                    }else {
                        tvBabySexContent.setText("");
                        tvBabySexContent.setTextColor(getResources().getColor(R.color.black_999999));
                    }
                }else {
                    tvBabySexContent.setText("");
                    tvBabySexContent.setTextColor(getResources().getColor(R.color.black_999999));
                }
            }
        }

        // Same code-to-label handling as the sex row, with the cache key "growthModeTx" used when
        // the code is neither "0" nor "1".
        if (growthMode != null) {
            if ("0".equals(growthMode)) {
                growthMode = "";
                tvGrowthModeContent.setText(growthMode);
                tvGrowthModeContent.setTextColor(getResources().getColor(R.color.red_FF3063));
            }else if ("1".equals(growthMode)) {
                growthMode = "";
                tvGrowthModeContent.setText(growthMode);
                tvGrowthModeContent.setTextColor(getResources().getColor(R.color.red_FF3063));
            }else{
                growthMode = sharedPrefsHelper.getNullString("growthModeTx");
                if (growthMode != null) {
                    if (!"-1".equals(growthMode)) {
                        tvGrowthModeContent.setText(growthMode);
                        tvGrowthModeContent.setTextColor(getResources().getColor(R.color.red_FF3063));
                    } else {
                        tvGrowthModeContent.setText("");
                        tvGrowthModeContent.setTextColor(getResources().getColor(R.color.black_999999));
                    }
                } else {
                    tvGrowthModeContent.setText("");
                    tvGrowthModeContent.setTextColor(getResources().getColor(R.color.black_999999));
                }
            }
        }
        // Age, height and weight below share one rule: "-1" means unset and triggers the cache
        // lookup under "ageTx", "heightTx" or "weightTx", and a cached "-1" or null shows an empty
        // grey row.
        if (age != null) {
            if (!"-1".equals(age)) {
                tvAgeContent.setText(age + "");
                tvAgeContent.setTextColor(getResources().getColor(R.color.red_FF3063));
            } else {
                age = sharedPrefsHelper.getNullString("ageTx");
                if (age != null) {
                    if (!"-1".equals(age)) {
                        tvAgeContent.setText(age + "");
                        tvAgeContent.setTextColor(getResources().getColor(R.color.red_FF3063));
                    } else {
                        tvAgeContent.setText("");
                        tvAgeContent.setTextColor(getResources().getColor(R.color.black_999999));
                    }
                } else {
                    tvAgeContent.setText("");
                    tvAgeContent.setTextColor(getResources().getColor(R.color.black_999999));
                }
            }
        }

        if (height != null) {
            if (!"-1".equals(height)) {
                tvHeightContent.setText(height + "");
                tvHeightContent.setTextColor(getResources().getColor(R.color.red_FF3063));
            } else {
                height = sharedPrefsHelper.getNullString("heightTx");
                if (height != null) {
                    if (!"-1".equals((height))) {
                        tvHeightContent.setText(height + "");
                        tvHeightContent.setTextColor(getResources().getColor(R.color.red_FF3063));
                    } else {
                        tvHeightContent.setText("");
                        tvHeightContent.setTextColor(getResources().getColor(R.color.black_999999));
                    }
                } else {
                    tvHeightContent.setText("");
                    tvHeightContent.setTextColor(getResources().getColor(R.color.black_999999));
                }
            }
        }

        if (motherWeight != null) {
            if (!"-1".equals(motherWeight)) {
                tvWeightContent.setText(motherWeight + "");
                tvWeightContent.setTextColor(getResources().getColor(R.color.red_FF3063));
            } else {
                motherWeight = sharedPrefsHelper.getNullString("weightTx");
                if (motherWeight != null) {
                    if (!"-1".equals(motherWeight)) {
                        tvWeightContent.setText(motherWeight + "");
                        tvWeightContent.setTextColor(getResources().getColor(R.color.red_FF3063));
                    } else {
                        tvWeightContent.setText("");
                        tvWeightContent.setTextColor(getResources().getColor(R.color.black_999999));
                    }
                } else {
                    tvWeightContent.setText("");
                    tvWeightContent.setTextColor(getResources().getColor(R.color.black_999999));
                }
            }
        }

        // The codes "0", "1" and "2" each become a label; any other value, null included, since
        // equals on a literal never matches null, falls back to the "occupationTx" cache, and only
        // a null cache greys the row.
        if ("0".equals(workLoad)) {
            workLoad = "";
            tv_occupationContent.setText("");
            tv_occupationContent.setTextColor(getResources().getColor(R.color.red_FF3063));
        } else if ("1".equals(workLoad)) {
            workLoad = "";
            tv_occupationContent.setText("");
            tv_occupationContent.setTextColor(getResources().getColor(R.color.red_FF3063));
        } else if ("2".equals(workLoad)) {
            workLoad = "";
            tv_occupationContent.setText("");
            tv_occupationContent.setTextColor(getResources().getColor(R.color.red_FF3063));
        } else {
            workLoad = sharedPrefsHelper.getNullString("occupationTx");
            if (workLoad != null) {
                tv_occupationContent.setText(workLoad);
                tv_occupationContent.setTextColor(getResources().getColor(R.color.red_FF3063));
            } else {
                tv_occupationContent.setText("");
                tv_occupationContent.setTextColor(getResources().getColor(R.color.black_999999));
            }
        }
       // When the profile's main_finished_amount is neither "0" nor "1" the button is enabled
       // without checking any field; otherwise the same completeness test as updateNextButtonState
       // applies. Any later edit calls updateNextButtonState, which ignores this flag.
       if (!"0".equals(mainFinishedAmount) && !"1".equals(mainFinishedAmount)) {
            personalized_setting_next_tv.setClickable(true);
            personalized_setting_next_tv.setBackgroundResource(R.drawable.personalized_setting_next_tv);
            personalized_setting_next_tv.setTextColor(getResources().getColor(R.color.red_FF3063));
        } else {
           // 判断下一步的按钮是否可点击
             if (babyNickName != null && !"".equals(babyNickName)
                    && babyDateOfBirthTimeTx != null && !"".equals(babyDateOfBirthTimeTx)
                    && babyBirthWeightTx != null && !"-1".equals(babyBirthWeightTx)
                    && babySex != null && !"-1".equals(babySex)
                    && growthMode != null && !"-1".equals(growthMode)
                    && age != null && !"-1".equals(age)
                    && height != null && !"-1".equals(height)
                    && motherWeight != null && !"-1".equals(motherWeight)
                    )
                 {
                        //信息正确
                        personalized_setting_next_tv.setClickable(true);
                        personalized_setting_next_tv.setBackgroundResource(R.drawable.personalized_setting_next_tv);
                        personalized_setting_next_tv.setTextColor(getResources().getColor(R.color.red_FF3063));
            } else {
                // Disabled state: not clickable, grey text and the grey background drawable.
                personalized_setting_next_tv.setClickable(false);
                personalized_setting_next_tv.setTextColor(getResources().getColor(R.color.gry_C0C0C0));
                personalized_setting_next_tv.setBackgroundResource(R.drawable.personalized_setting_next_color_gry);
            }
        }
    }

    /**
     * 填充默认宝宝基本信息
     */
    private void fillDefaultInfo() {
        // Used when the server returned no bean: every field is restored from the cache, and a
        // null cache entry shows an empty row. workLoad is not reloaded here, so the occupation
        // row shows whatever the field already holds.
        age = sharedPrefsHelper.getNullString("ageTx");
        height = sharedPrefsHelper.getNullString("heightTx");
        motherWeight = sharedPrefsHelper.getNullString("weightTx");
        babyNickName = sharedPrefsHelper.getNullString("babyNickNameTx");
        babyDateOfBirthTimeTx = sharedPrefsHelper.getNullString("babyDateOfBirthTimeTx");
        babyBirthWeightTx = sharedPrefsHelper.getNullString("babyBirthWeightTx");
        babySex = sharedPrefsHelper.getNullString("");
        growthMode = sharedPrefsHelper.getNullString("growthModeTx");
        if (babyNickName != null) {
            // If the watcher is already attached, this setText also saves the cache and recomputes
            // the next button through afterTextChanged; no other step here touches the button.
            tvBabyNickNameContent.setText(babyNickName); // 设置宝宝昵称
        } else {
            tvBabyNickNameContent.setText("");
        }
        if (babyDateOfBirthTimeTx != null) {
            tvBabyDateOfBirthContent.setText(babyDateOfBirthTimeTx); // 设置宝宝出生日期
        } else {
            tvBabyDateOfBirthContent.setText("");
        }
        if (babyBirthWeightTx != null) {
            tvBabyBirthWeightContent.setText(babyBirthWeightTx + ""); // 设置宝宝体重
        } else {
            tvBabyBirthWeightContent.setText("");
        }
        if (babySex != null) {
            tvBabySexContent.setText(babySex); // 设置宝宝性别
        } else {
            tvBabySexContent.setText("");
        }
        if (growthMode != null) {
            tvGrowthModeContent.setText(growthMode); // 设置宝宝生长方式
        } else {
            tvGrowthModeContent.setText("");
        }
        if (age != null) {
            tvAgeContent.setText(age + ""); // 设置用户年龄
        } else {
            tvAgeContent.setText("");
        }
        if (height != null) {
            tvHeightContent.setText(height + ""); // 设置身高
        } else {
            tvHeightContent.setText("");
        }
        if (motherWeight != null) {
            tvWeightContent.setText(motherWeight + ""); // 设置当前体重
        } else {
            tvWeightContent.setText("");
        }
        if (workLoad != null) {
            tv_occupationContent.setText(workLoad); // 设置职业
        } else {
            tv_occupationContent.setText("");
        }
    }

    @Override
    public void widgetClick(View v) {
        // Dispatches by view id; each picker row calls d() on its own picker, and the selection
        // comes back through the callback set in the matching init*Picker method.
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.backBtn: //返回按钮
                finish();
                break;
            case R.id.rl_babyDateOfBirth:// 宝宝生日选择器
                timePicker.d();
                break;
            case R.id.rl_babyBirthWeight:// 宝宝出生体重选择器
                birthWeightPicker.d();
                break;
            case R.id.rl_BabySex:// 宝宝性别选择器
                babySexPicker.d();
                break;
            case R.id.rl_GrowthMode:// 生长方式选择器
                growthModePicker.d();
                break;
            case R.id.rl_MotherAge:// 母亲年龄选择器
                agePicker.d();
                break;
            case R.id.rl_MotherHeight:// 母亲身高选择器
                heightPicker.d();
                break;
            case R.id.rl_MotherCurrentWeight:// 母亲体重选择器
                motherWeightPicker.d();
                break;
            case R.id.rl_occupationName:
                occupationPicker.d();
                break;
            case R.id.personalized_setting_next_tv: // 点击下一步
                // When UiUtils.isFast500Click reports a rapid repeat the tap is dropped, which
                // keeps one quick double tap from starting two submissions.
                if (UiUtils.isFast500Click()) {
                    return;
                }
                submitBasicInfo();
                break;
            default:
                break;
        }
    }

    //下一步:更新后台的数据库
    private void submitBasicInfo() {
        // 确认个人填写信息无误,再往下一步
        if (!"".equals(babyNickName) && !"".equals(babyDateOfBirthTimeTx)
                && !"-1".equals(babyBirthWeightTx) && !"-1".equals(babySex)
                && !"-1".equals(growthMode) && !"-1".equals(age) && !"-1".equals(height)
                && !"-1".equals(motherWeight)) {
            // The check above uses equality tests only, so a null field passes it; the stricter
            // null checks are in updateNextButtonState, which decides whether the button can be
            // clicked. After that, nothing happens unless the server profile was loaded.
            if (basicInfoBean != null) {
                String main_finished_amount = basicInfoBean.getMain_finished_amount();
                // The cached flag is "2" once successAddScore has run, and then submission skips
                // the score call. Example: bean value "0" and no flag goes to addScore,
                // successAddScore caches "2" and submits; the next press finds "2" and submits
                // directly.
                String nullString = sharedPrefsHelper.getNullString("main_finished_amount");
                if ("2".equals(nullString)){  //标志位为"2"时直接提交基本信息
                    setBasicInfo();
                }else {
                    // Bean values other than "0" or "1" submit directly; "0" or "1" award the
                    // score first, and successAddScore then calls setBasicInfo.
                    if (!"0".equals(main_finished_amount) && !"1".equals(main_finished_amount)) {
                        setBasicInfo();
                    } else {
                        // A new presenter is made per press; its reply comes back through
                        // showAddScoreMsg or successAddScore.
                        addScorePresenter = new AddScorePresenter(this);
                        if (DeviceInfo.isNetworkConnected(PersonalizedSettingsBabyPickViewActivity.this)) {
                            Map<String, String> params = new HashMap<String, String>();
                            Map<String, String> body = new HashMap<String, String>();
                            params.put("", UiUtils.getNetService().getNetworkHeader());
                            body.put("token", sharedPrefsHelper.getString("token"));
                            body.put("", "9,10");
                            LogUtils.e("" + body.keySet());
                            addScorePresenter.addScore(PersonalizedSettingsBabyPickViewActivity.this, params, body, "https://www.app.example/add_score.php");
                        } else {
                            // Without a connection neither the score call nor the submission
                            // happens.
                            ToastUtils.showShort(getApplicationContext(), R.string.network_failure);
                        }
                    }
                }
            }
        } else {  //否则提示用户完成输入
            // Shown when any field is still empty or "-1"; nothing is sent.
            ToastUtils.showShort(getApplicationContext(), "请填写完，您才能到下一步");
        }


    }

    @Override
    public void showAddScoreMsg(String message) {
        // Only shows the message; this path does not call setBasicInfo.
        ToastUtils.showShort(getApplicationContext(), message);
    }

    @Override
    public void successAddScore(JSONObject root) {
        // The scores are cached before status is read, so they are stored even when the status key
        // is missing. A JSONException from any missing key skips the rest of the block, but the
        // flag write and setBasicInfo below still run.
        try {
            String total_score = root.getString("total_score");
            String todayScore = root.getString("today_score");
            sharedPrefsHelper.putString("today_score",todayScore);
            sharedPrefsHelper.putString("total_score", total_score);
            String status = root.getString("status");
            if (!StringUtil.isNullorEmpty(status)) {
                // Integer.valueOf needs a numeric status. Example: status "-30" with a non-empty
                // message shows that message; "-29" shows nothing.
                if (Integer.valueOf(status) <= -30 && !StringUtil.isNullorEmpty(root.getString("message"))) {
                    ToastUtils.show(getApplicationContext(), root.getString("message"), Toast.LENGTH_SHORT);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Caching "2" makes the next submitBasicInfo call skip the score step and submit directly.
        sharedPrefsHelper.putString("main_finished_amount","2");
        setBasicInfo();
    }


    /**
     * 提交个人基本信息到服务器
     */
    private void setBasicInfo() {
        // The progress dialog is shown before any request; the nickname rejection and error
        // callbacks dismiss it here, and an accepted submission leaves that to success() or
        // fail().
        setBasicInfoPresenter = new PersonalSettingsSetPresenter(this);
        if (DeviceInfo.isNetworkConnected(PersonalizedSettingsBabyPickViewActivity.this)) {
            showProgressDialog();
            final Map<String, String> body = new HashMap<String, String>();  // 请求数据主体
            final Map<String, String> params = new HashMap<String, String>();
            params.put("", UiUtils.getNetService().getNetworkHeader());
            body.put("token", sharedPrefsHelper.getString("token")); // 获取本地用户token
            // The nickname is sent Base64-encoded through SignUtils, the same encoding used for
            // the nickname check below.
            body.put("baby_nick_name", SignUtils.encodeBase64String(babyNickName));
            // Parses the display date with the pattern getTime uses and rewrites it as yyyy-MM-dd.
            // On ParseException formattedBabyBirthDate keeps its previous value, null on the first
            // attempt.
            SimpleDateFormat formatter = new SimpleDateFormat("");
                try {
                    Date date = formatter.parse(babyDateOfBirthTimeTx);
                    SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd");
                    formattedBabyBirthDate = formatter1.format(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            LogUtils.e("==============babyDateOfBirthTimeTx:"+babyDateOfBirthTimeTx+"=======formatBabyDateOfBirthTimeTx"+ formattedBabyBirthDate);
            body.put("baby_birth_date", formattedBabyBirthDate); // 宝宝出生日期
            body.put("baby_birth_weight", babyBirthWeightTx);  // 宝宝出生体重

            // babySex holds a picker or server label; a match with this one label sends "0" and
            // every other value sends "1". The same rule maps growthMode to baby_birth_way below.
            if ("".equals(babySex)) {
                body.put("baby_gender", "0"); // 宝宝性别选择
            } else {
                body.put("baby_gender","1");
            }

            if ("".equals(growthMode)) {
                body.put("baby_birth_way", "0"); // 宝宝生长方式选择
            }else {
                body.put("baby_birth_way", "1"); // 宝宝生长方式选择
            }
            body.put("age", age);
            body.put("height", height);
            body.put("mother_weight", motherWeight);// 获取用户最新体重
            body.put("user_state", "1");
            sharedPrefsHelper.getString("is_set");
            LogUtils.e("" + body.keySet());
            // The nickname is checked first; the profile is submitted only from inside this
            // success callback, so body and params are final for the anonymous class to capture.
            ApiClient.init(UiUtils.getNetService().getNetworkHeader()).checkNickName(SignUtils.encodeBase64String(babyNickName))
                    .subscribe(new Action1<CheckNickNameBean>() {
                        @Override
                        public void call(CheckNickNameBean bean) {
                            if (bean == null) {
                                ToastUtils.showShort(PersonalizedSettingsBabyPickViewActivity.this.getApplicationContext(), R.string.server_failure);
                                return;
                            }
                            // 昵称合法时才提交基本信息
                            if ("0".equals(bean.status) && "1".equals(bean.is_legal)) {
                                setBasicInfoPresenter.submitSettings(PersonalizedSettingsBabyPickViewActivity.this, params, body, "https://www.app.example/set_basic_info.php");
                            } else {
                                dismissProgressDialog();
                                ToastUtils.showShort(PersonalizedSettingsBabyPickViewActivity.this.getApplicationContext(), !TextUtils.isEmpty(bean.message) ? bean.message : "");
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // A failed nickname check dismisses the dialog and shows the generic
                            // server failure text; nothing is submitted.
                            PersonalizedSettingsBabyPickViewActivity.this.dismissProgressDialog();
                            ToastUtils.showShort(PersonalizedSettingsBabyPickViewActivity.this.getApplicationContext(), R.string.server_failure);
                        }
                    });
        } else {
            ToastUtils.showShort(getApplicationContext(), R.string.network_failure);
        }
    }

    /**
     * 个人基本信息提交到服务器成功回调
     */
    @Override
    public void success() {
        // Merges the new baby values into the cached LifeStageBean, creating one when none is
        // stored, so other cached fields of that bean are kept.
        DefaultLifeStageSharedpreferenceUtil util = new DefaultLifeStageSharedpreferenceUtil(this);
        LifeStageBean bean = util.getFromSp();
        if(bean == null){
            bean = new LifeStageBean();
        }
        bean.baby_nick_name = babyNickName;
        bean.baby_birthday = formattedBabyBirthDate;
        // Uses the same label comparison as setBasicInfo, so the cached gender is 0 exactly when
        // the form sent "0".
        bean.baby_gender = babySex.equals("") ? 0 : 1;
        bean.baby_birth_duration = "";
        util.saveToSp(bean);

        Intent intent = new Intent();
        intent.setClass(this, PersonalizedSettingsFlowTagActivity.class);  // 跳转到标签设置界面
        Bundle bundle = new Bundle();
        // Never null here: setBasicInfo is only reached from submitBasicInfo and successAddScore,
        // both inside its basicInfoBean != null branch.
        bundle.putSerializable("PerSettingsBeanData", basicInfoBean);
        Data_U dataUtil = new Data_U();
        String currentTimeTwo = dataUtil.getCurrentTimeTwo();
        String currenttimeone = dataUtil.dataOneTwo(currentTimeTwo);
        int currentData = Integer.parseInt(currenttimeone);
        Data_U dataUtil2 = new Data_U();
        String timeone = dataUtil2.data_one(babyDateOfBirthTimeTx);
        int prenatalTime = Integer.parseInt(timeone);
        // Both values come from Data_U as seconds-style integers; the difference is compared with
        // 2592000. Example: babytime 2592001 sends IsConfinement "1", while exactly 2592000 sends
        // "0".
        int babytime = currentData - prenatalTime;
        LogUtils.e("" + currentData+"宝宝出生时间："+prenatalTime);
        LogUtils.e("当前的减去宝宝出生的时间："+babytime);
        if (babytime>2592000){
            bundle.putSerializable("IsConfinement", "1");
        }else {
            bundle.putSerializable("IsConfinement", "0");
        }
        // The dialog opened in setBasicInfo is closed before navigating; finish() is not called,
        // so this screen stays on the back stack.
        dismissProgressDialog();
        intent.putExtras(bundle);
        startActivity(intent); // 启动标签设置界面
    }

    @Override
    public void fail(String message) {
        // Submission failure closes the dialog and shows the server message; the cached form
        // values stay for another try.
        dismissProgressDialog();
        ToastUtils.showShort(getApplicationContext(), message);
    }

    private void showProgressDialog() {
        // Both helpers pass through one DocApplication method with a show/dismiss flag, so each
        // show needs a matching dismiss call.
        DocApplication.getApp().showOrDismissProcessDialog(this, true);
    }

    private void dismissProgressDialog() {
        DocApplication.getApp().showOrDismissProcessDialog(this, false);
    }


    // 母亲当前体重选择器
    private void initMotherWeightPicker() {
        // The local list has the same name as the field, so the callback reaches the field through
        // PersonalizedSettingsBabyPickViewActivity.this. The loop yields 86 options, "40" to
        // "125".
        final ArrayList<String> motherWeight = new ArrayList<String>();
        for (int i = 40; i < 126; i++) { // 母亲体重的选项
            motherWeight.add(String.valueOf(i));
        }

        motherWeightPicker.a(motherWeight);
        motherWeightPicker.a(true);
        motherWeightPicker.b(true);
        motherWeightPicker.a(10);
        motherWeightPicker.a("");
        motherWeightPicker.a(new a_2.a() {
            @Override
            public void a(int options1, int option2, int options3) {
                // options1 indexes the list built above: index 0 gives "40" and index 85 gives
                // "125".
                String operatorsName = motherWeight.get(options1);
                PersonalizedSettingsBabyPickViewActivity.this.motherWeight = operatorsName;
                tvWeightContent.setText(motherWeight.get(options1) + "");
                tvWeightContent.setTextColor(getResources().getColor(R.color.red_FF5E86));
                // Each picker saves every field, not just its own, then recomputes the button, so
                // the cache and button always follow the latest choice.
                saveBasicInfoToPrefs();
                updateNextButtonState();
            }
        });
    }

    // 母亲身高选择器
    private void initHeightPicker() {
        // Heights run from "150" to "190", 41 options; index 10 gives "160".
        final ArrayList<String> motherHeight = new ArrayList<String>();
        for (int i = 150; i < 191; i++) { // 母亲身高的选项
            motherHeight.add(String.valueOf(i));
        }

        heightPicker.a(motherHeight);
        heightPicker.a(true);
        heightPicker.b(true);
        heightPicker.a(10);
        heightPicker.a("");
        heightPicker.a(new a_2.a() {
            @Override
            public void a(int options1, int option2, int options3) {
                // The local list shadows no field here, but the field is still set through the
                // qualified this, as in the weight picker.
                String operatorsName = motherHeight.get(options1);
                PersonalizedSettingsBabyPickViewActivity.this.height = operatorsName;
                tvHeightContent.setText(motherHeight.get(options1) + "");
                tvHeightContent.setTextColor(getResources().getColor(R.color.red_FF5E86));
                saveBasicInfoToPrefs();
                updateNextButtonState();
            }
        });
    }

    // 母亲年龄选择器
    private void initAgePicker() {
        // Ages run from "18" to "45", 28 options; this picker gets a(7) where the others get
        // a(10), and index 7 gives "25".
        final ArrayList<String> motherAge = new ArrayList<String>();
        for (int i = 18; i < 46; i++) { // 母亲年龄的选项
            motherAge.add(String.valueOf(i));
        }
        agePicker.a(motherAge);
        agePicker.a(true);
        agePicker.b(true);
        agePicker.a(7);
        agePicker.a(new a_2.a() {
            @Override
            public void a(int options1, int option2, int options3) {
                String operatorsName = motherAge.get(options1);
                PersonalizedSettingsBabyPickViewActivity.this.age = operatorsName;
                tvAgeContent.setText(motherAge.get(options1) + "");
                tvAgeContent.setTextColor(getResources().getColor(R.color.red_FF5E86));
                saveBasicInfoToPrefs();
                updateNextButtonState();
            }
        });

    }

    // 生长方式选择器
    private void initGrowthModePicker() {
        // Two labels only; the chosen label, not an index, is stored in growthMode, and
        // setBasicInfo turns it back into "0" or "1".
        final ArrayList<String> growthManner = new ArrayList<String>();
        growthManner.add("");
        growthManner.add(""); // 生长方式也就是宝宝出生方式的显示

        growthModePicker.a(growthManner);
        growthModePicker.a(false);
        growthModePicker.b(true);
        growthModePicker.a(0);
        growthModePicker.a(new a_2.a() {
            @Override
            public void a(int options1, int option2, int options3) {
                String operatorsName = growthManner.get(options1);
                PersonalizedSettingsBabyPickViewActivity.this.growthMode = operatorsName;
                // growthMode here is the field, already set on the line above, since the local
                // list has a different name.
                tvGrowthModeContent.setText(growthMode);
                tvGrowthModeContent.setTextColor(getResources().getColor(R.color.red_FF5E86));
                saveBasicInfoToPrefs();
                updateNextButtonState();
            }
        });
    }


    // 宝宝性别选择器
    private void initBabySexPicker() {
        // The chosen label is stored in babySex and mapped back to "0" or "1" by setBasicInfo and
        // success().
        final ArrayList<String> babySexChoice = new ArrayList<String>();
        babySexChoice.add("");
        babySexChoice.add(""); // 宝宝性别的显示

        babySexPicker.a(babySexChoice);
        babySexPicker.a(false);
        babySexPicker.b(true);
        babySexPicker.a(0);
        babySexPicker.a(new a_2.a() {
            @Override
            public void a(int options1, int option2, int options3) {
                String operatorsName = babySexChoice.get(options1);
                PersonalizedSettingsBabyPickViewActivity.this.babySex = operatorsName;
                tvBabySexContent.setText(babySex);
                tvBabySexContent.setTextColor(getResources().getColor(R.color.red_FF5E86));
                saveBasicInfoToPrefs();
                updateNextButtonState();
            }
        });
    }

    // 宝宝出生体重选择器
    private void initBirthWeightPicker() {
        // Builds "1.0" to "7.9" in steps of 0.1, which is 70 options, then adds "8.0" for 71.
        // Index 0 gives "1.0", index 25 gives "3.5" and index 70 gives "8.0".
        final ArrayList<String> birthWeight = new ArrayList<String>();
        for (int i = 1; i <= 7; i++) { // 宝宝出生体重的选项
            for (int j = 0; j <= 9; j++) {
                birthWeight.add(String.valueOf(i) + "." + String.valueOf(j));
            }
        }
        birthWeight.add("8.0");

        birthWeightPicker.a(birthWeight);
        birthWeightPicker.a(true);
        birthWeightPicker.b(true);
        birthWeightPicker.a(10);
        birthWeightPicker.a("");
        birthWeightPicker.a(new a_2.a() {
            @Override
            public void a(int options1, int option2, int options3) {
                String operatorsName = birthWeight.get(options1);
                PersonalizedSettingsBabyPickViewActivity.this.babyBirthWeightTx = operatorsName;
                tvBabyBirthWeightContent.setText(birthWeight.get(options1) + "");
                tvBabyBirthWeightContent.setTextColor(getResources().getColor(R.color.red_FF5E86));
                saveBasicInfoToPrefs();
                updateNextButtonState();
            }
        });
    }

    // 宝宝出生日期的选择器
    private void initBirthDatePicker() {
        // 当前时间
        final Data_U dataUtil = new Data_U();
        // The picker's range is built from the current time in Data_U integers. Example: if
        // currentData were 1000000000, the lower input to timesOneThree would be 968464000; both
        // bounds pass through timesOneThree before timePicker.a.
        String currentTimeThree = dataUtil.getCurrentTimeThree();
        String currenttimeone = dataUtil.dataOne(currentTimeThree);
        int currentData = Integer.parseInt(currenttimeone);
        String currenttimeoneQW = dataUtil.timesOneThree(currenttimeone);
        int currSecondsData = Integer.parseInt(currenttimeoneQW);
        LogUtils.e("=====================currentData:=" + currSecondsData);
        String currenttimeoneHQ = dataUtil.timesOneThree(String.valueOf(currentData - 31536000));
        int ExpectedData = Integer.parseInt(currenttimeoneHQ);
        LogUtils.e("=====================ExpectedData:=" + ExpectedData);
        timePicker.a(ExpectedData, currSecondsData); // 设置可选范围
        // The picker starts on the current time string from Data_U.
        timePicker.a(currentTimeThree);

        timePicker.a(false);
        timePicker.b(true);
        timePicker.a(new TimePickerView.a() {
            @Override
            public void a(Date date) {
                // The chosen date becomes display text via getTime, then both it and now are
                // turned into integers through Data_U so they can be compared.
                babyDateOfBirthTimeTx = getTime(date); // 格式化所选日期
                Data_U dataUtil = new Data_U();
                String currentTimey = dataUtil.getCurrentTimeTwo();
                LogUtils.e("=============currentTime:" + currentTimey);
                currentTimeSeconds = dataUtil.dataOneTwo(currentTimey);
                String birthDateSeconds = dataUtil.data_one(babyDateOfBirthTimeTx);
                int currentSeconds = Integer.parseInt(currentTimeSeconds);
                int birthSeconds = Integer.parseInt(birthDateSeconds);
                LogUtils.e(""+currentSeconds+""+birthSeconds);
                        // A date after now is rejected; equal to now is accepted by the next
                        // branch; a date below currentSeconds - 31622400 is rejected; anything
                        // else is accepted. Example with current 1000000000: birth 968377599 is
                        // rejected and 968377600 is accepted.
                        if (birthSeconds > currentSeconds) {
                            ToastUtils.showShort(PersonalizedSettingsBabyPickViewActivity.this, "请在过去一年至今天以内的时间范围里选择宝宝出生日期");
                            // Rejection empties the field and the row and shows the range toast;
                            // it calls neither saveBasicInfoToPrefs nor updateNextButtonState.
                            babyDateOfBirthTimeTx = "";
                            tvBabyDateOfBirthContent.setText("");
                            tvBabyDateOfBirthContent.setTextColor(getResources().getColor(R.color.black_999999));
                        }else if(birthSeconds >= currentSeconds){
                            tvBabyDateOfBirthContent.setText(babyDateOfBirthTimeTx);
                            tvBabyDateOfBirthContent.setTextColor(getResources().getColor(R.color.red_FF5E86));
                            saveBasicInfoToPrefs();
                            updateNextButtonState();
                        }else if(birthSeconds < currentSeconds-31622400){
                            ToastUtils.showShort(PersonalizedSettingsBabyPickViewActivity.this, "请在过去一年至今天以内的时间范围里选择宝宝出生日期");
                            babyDateOfBirthTimeTx = "";
                            tvBabyDateOfBirthContent.setText("");
                            tvBabyDateOfBirthContent.setTextColor(getResources().getColor(R.color.black_999999));
                        }else{
                            tvBabyDateOfBirthContent.setText(babyDateOfBirthTimeTx);
                            tvBabyDateOfBirthContent.setTextColor(getResources().getColor(R.color.red_FF5E86));
                            saveBasicInfoToPrefs();
                            updateNextButtonState();
                        }

            }
        });
    }

    public static String getTime(Date date) {
        // Formats with the same pattern that fillBasicInfo produces and setBasicInfo parses, so
        // display dates stay consistent between those methods; a new formatter is made on every
        // call.
        SimpleDateFormat format = new SimpleDateFormat("");
        return format.format(date);
    }

    private void initNickNameInput() {
        // The field is also registered with this activity's click listener, though widgetClick has
        // no case for its id.
        tvBabyNickNameContent.addTextChangedListener(new NickNameWatcher()); // 监听昵称输入
        tvBabyNickNameContent.setOnClickListener(this);
    }
    //监听输入框
    private class NickNameWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if ("".equals(s.toString())) {
            } else {
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The field keeps the trimmed text, while the length check below uses the untrimmed
            // Editable.
            babyNickName = tvBabyNickNameContent.getText().toString().trim();
            tvBabyNickNameContent.setTextColor(getResources().getColor(R.color.red_FF5E86));
            // Longer than 16 characters: setText with the first 16 runs this method again before
            // returning, and that nested pass sets babyNickName to the cut text, so setSelection
            // gets at most 16. Example: 17 typed characters end as 16 with the cursor at 16 and
            // one toast.
            if (s.toString().length() > 16) {
                tvBabyNickNameContent.setText(s.subSequence(0, 16));
                tvBabyNickNameContent.setSelection(babyNickName.length());
                ToastUtils.showShort(getApplicationContext(), getString(R.string.longest_newname_num));
            }
            // Runs on every edit, including the nested pass after a cut, so the cache always holds
            // the latest nickname.
            saveBasicInfoToPrefs();
            updateNextButtonState();
        }
    }
    /*让光标定位到EditText文字的最后面*/
    public void setEditTextCursorLocation(EditText et) {
        // An EditText's text is an Editable, which is Spannable, so the cursor is moved to the
        // end; text that is not Spannable is left as it is.
        CharSequence text = et.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }

    }

    /**
     * 动态实时缓存数据变量
     */
    private void saveBasicInfoToPrefs(){
        // Writes every non-null field under the keys that fillBasicInfo and fillDefaultInfo read
        // back; a null field leaves its cached value in place, and nothing in this class clears
        // the cache after submission.
        if (babyNickName != null) {
            sharedPrefsHelper.putString("babyNickNameTx", babyNickName); //保存宝宝昵称
            LogUtils.e( "================宝宝出生日期babyNickNameTx:"+babyNickName);
        }
        if (babyDateOfBirthTimeTx != null) {
            sharedPrefsHelper.putString("babyDateOfBirthTimeTx", babyDateOfBirthTimeTx); //保存宝宝出生日期
            LogUtils.e( "================宝宝出生日期babyDateOfBirthTimeTx:"+babyDateOfBirthTimeTx);
        }
        if (babyBirthWeightTx != null) {
            sharedPrefsHelper.putString("babyBirthWeightTx", babyBirthWeightTx); //保存宝宝出生体重
            LogUtils.e( "================宝宝出生体重babyBirthWeightTx:"+babyBirthWeightTx);
        }
        if (babySex != null) {
            sharedPrefsHelper.putString("", babySex); // "设置宝宝的性别"
            LogUtils.e( ""+babySex);
        }
        if (growthMode != null){
            sharedPrefsHelper.putString("growthModeTx", growthMode); // "设置宝宝的生长方式"
            LogUtils.e("================生育方式growthModeTx:"+ growthMode);
        }
        if (age != null) {
            sharedPrefsHelper.putString("ageTx", age); // 妈妈年龄
            LogUtils.e("================妈妈年龄ageTx:"+age );
        }

        if (height != null) {
            sharedPrefsHelper.putString("heightTx", height);// 妈妈身高
            LogUtils.e( "================妈妈身高heightTx:"+height);
        }
        if (motherWeight != null) {
            sharedPrefsHelper.putString("weightTx", motherWeight);// 妈妈体重
            LogUtils.e("================妈妈体重weightTx:"+motherWeight);
        }
        if (workLoad!=null){
            sharedPrefsHelper.putString("occupationTx", workLoad);// 职业
            LogUtils.e("================本地occupationTx:"+workLoad);
        }
    }
    /**
     * Strict completeness test: nickname and date must be non-null and non-empty, every other
     * field non-null and not "-1". Example: all set except age "-1" disables the button. workLoad
     * and mainFinishedAmount play no part here.
     */
    private void updateNextButtonState() {
        // 确认个人填写信息无误,再往下一步
        if (babyNickName != null && !"".equals(babyNickName)
                && babyDateOfBirthTimeTx != null && !"".equals(babyDateOfBirthTimeTx)
                && babyBirthWeightTx != null && !"-1".equals(babyBirthWeightTx)
                && babySex != null && !"-1".equals(babySex)
                && growthMode != null && !"-1".equals(growthMode)
                && age != null && !"-1".equals(age)
                && height != null && !"-1".equals(height)
                && motherWeight != null && !"-1".equals(motherWeight)) {
            //信息正确
            personalized_setting_next_tv.setClickable(true);
            personalized_setting_next_tv.setBackgroundResource(R.drawable.personalized_setting_next_tv);
            personalized_setting_next_tv.setTextColor(getResources().getColor(R.color.red_FF3063));
        } else {
            personalized_setting_next_tv.setClickable(false);
            personalized_setting_next_tv.setBackgroundResource(R.drawable.personalized_setting_next_color_gry);
            personalized_setting_next_tv.setTextColor(getResources().getColor(R.color.gry_C0C0C0));
        }

    }
    @Override
    protected void onResume() {
        // Reports the page start with the activity's class name before the base class runs its
        // resume.
        StatisticalTools.onPageStart(getComponentName().getClassName());
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Reports the page end with the same class name, pairing with onResume.
        StatisticalTools.onPageEnd(getComponentName().getClassName());
        super.onPause();
    }
}
