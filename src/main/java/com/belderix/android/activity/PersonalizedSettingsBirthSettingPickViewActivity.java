/*
 * Collects a newborn's birth date, birth weight, sex and delivery mode, plus the mother's age,
 * height and weight, shows each answer on screen, stores every answer in SharedPreferences and
 * submits them all to the server. initWidget binds the row listeners and creates the pickers, then
 * initData asks the server for the stored basic info and gives each picker its item list and
 * selection callback, so initWidget has to run first. Each callback writes a String field,
 * recolors its row and calls savePickedValues. The finish button runs validateAndSubmit, which
 * reads those same fields and, when all are filled, builds the request in submitBasicInfo; the
 * result comes back in success or fail.
 */
package com.belderix.android.activity;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.a_2;
import com.bigkoo.pickerview.b_2;
import com.belderix.android.R;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.mvp.ABean.PersonalizedSettingsBean;
import com.belderix.android.mvp.personalsettings.presenter.PersonalSettingsPresenter;
import com.belderix.android.mvp.personalsettings.view.PersonalSettingsView;
import com.belderix.android.mvp.personalsettingsset.presenter.PersonalSettingsSetPresenter;
import com.belderix.android.mvp.personalsettingsset.view.PersonalSettingsSetView;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.net.SignUtils;
import com.belderix.android.pojo.LifeStageBean;
import com.belderix.android.util.Data_U;
import com.belderix.android.util.DefaultLifeStageSharedpreferenceUtil;
import com.belderix.android.util.LogUtils;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.SharedPreferencesHelperThreeMeal;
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

/**
 * The activity is handed to both presenters as their view; successGetBasic, showMessageGetBasic,
 * failError, success and fail are the callbacks it implements for them.
 */
public class PersonalizedSettingsBirthSettingPickViewActivity extends BaseActivity implements View.OnClickListener, PersonalSettingsView, PersonalSettingsSetView {

    @BindView(R.id.btn_menu)                 ImageButton backBtn;//返回按钮

    //宝宝出生日期
    @BindView(R.id.rl_babyDateOfBirth)        AutoRelativeLayout rlBabyDateOfBirth;//出生年月日
    @BindView(R.id.tv_babyDateOfBirth_content)         TextView tvBabyDateOfBirthContent;//出生年月日答案
    //宝宝出生体重
    @BindView(R.id.rl_babyBirthWeight)  AutoRelativeLayout rlBabyBirthWeight;// 出生体重
    @BindView(R.id.tv_babyBirthWeight_content)           TextView tvBabyBirthWeightContent;//出生体重答案
    //宝宝性别
    @BindView(R.id.rl_BabySex)                      AutoRelativeLayout rlBabySex;
    @BindView(R.id.tv_babySex_content_)               TextView tvBabySexContent;
    //生育方式
    @BindView(R.id.rl_GrowthMode)               AutoRelativeLayout rlGrowthMode;
    @BindView(R.id.tv_growthMode_content)               TextView tvGrowthModeContent;
    //孕妈年龄
    @BindView(R.id.rl_MotherAge)       AutoRelativeLayout rlMotherAge;
    @BindView(R.id.tv_age_content)     TextView tvAgeContent;
    //孕妈身高
    @BindView(R.id.rl_MotherHeight)      AutoRelativeLayout rlMotherHeight;
    @BindView(R.id.tv_height_content)    TextView tvHeightContent;
    //孕妈体重
    @BindView(R.id.rl_MotherCurrentWeight)      AutoRelativeLayout rlMotherCurrentWeight;
    @BindView(R.id.tv_weight_content)       TextView tvWeightContent;

    //宝宝昵称
    @BindView(R.id.btn_rl_baby_nick)               AutoRelativeLayout rlBabyNick;
    @BindView(R.id.et_baby_nick_name_content)         EditText tvBabyNickNameContent;

    //职业名称
    @BindView(R.id.rl_occupationName)               AutoRelativeLayout rlOccupationName;
    @BindView(R.id.tv_occupation_content)         TextView tv_occupationContent;

    //工作量
    @BindView(R.id.rl_occupationTwoName)               AutoRelativeLayout rlOccupationTwoName;
    @BindView(R.id.tv_occupationTwo_content)         TextView tvOccupationTwoContent;

    @BindView(R.id.title_text)          TextView titleText;//标题
    @BindView(R.id.postpartum_preserving_tv)  TextView nutritionRecommendationTv;//产后营养推荐
    @BindView(R.id.personalized_setting_next_tv)            TextView personalized_setting_next_tv;  //完成

    @BindView(R.id.set_information_rl)          AutoRelativeLayout setInformationRl;

    /**
     * Set only by OccupationSelectListener; submitBasicInfo reads it only when the stored "is_set"
     * is "0", and savePickedValues stores it under "occupationTx".
     */
    String occupation;//职业名称
    private a_2 growthModePicker;//生育方式
    private a_2 babySexPicker;//宝宝性别
    private a_2 agePicker;//年龄
    private a_2 heightPicker;//身高
    private a_2 weightPicker;//体重
    private a_2 birthWeightPicker;
    private b_2 occupationPicker;//职业名称

    private SharedPreferencesHelperThreeMeal threeMealPrefs;
    private SharedPreferencesHelper prefs;//操作本地数据存储
    private String isSetFlag;//is_set 标记

    /**
     * datepicker
     */
    private TimePickerView birthDatePicker;

    /**
     * These answer fields are shared by the picker callbacks, savePickedValues and
     * validateAndSubmit: null means not chosen yet, and validation also treats "-1", the value
     * showBasicInfo handles as missing server data, as not chosen.
     */
    private String nickName;//昵称
    private String babySex;//宝宝性别
    private String growthMode;//生育方式
    private String age;//年龄
    private String height;//身高
    private String weight;//体重
    /**
     * Written only by submitBasicInfo; it keeps its previous value when the picked date fails to
     * parse.
     */
    private String formattedBirthDate;//提交给服务器的出生日期

    /**
     * Formatted as yyyy年MM月dd日 by getTime; set to "" when a picked date falls outside the accepted
     * window, and validateAndSubmit rejects "" the same way it rejects null.
     */
    private String birthDate;  // 用户选择的 出生日期
    private String currentTimeValue;  //当前时间
    private String birthWeight;//用户选择的出生体重值

    //个性化设置
    private PersonalSettingsSetPresenter submitPresenter;
    private PersonalSettingsPresenter basicInfoPresenter;
    private PersonalizedSettingsBean basicInfo;//基本信息
    private String finishedAmount;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_personalized_setting_pick_baby);
    }

    @Override
    public void initWidget() {
        super.initWidget();

        titleText.setText("出生设置");
        nutritionRecommendationTv.setText("产后及宝宝营养推荐");
        personalized_setting_next_tv.setText("完成");
        personalized_setting_next_tv.setBackgroundResource(R.drawable.personalized_setting_next_tv);
        personalized_setting_next_tv.setTextColor(getResources().getColor(R.color.red_FF3063));
        personalized_setting_next_tv.setOnClickListener(this);

        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(this);

        rlBabyDateOfBirth.setOnClickListener(this);
        rlBabyBirthWeight.setOnClickListener(this);
        rlBabySex.setOnClickListener(this);
        rlGrowthMode.setOnClickListener(this);
        rlMotherAge.setOnClickListener(this);
        rlMotherHeight.setOnClickListener(this);
        rlMotherCurrentWeight.setOnClickListener(this);
        // Every picker is created here, but its items and callback are only attached by the
        // matching init method called from initData.
        birthDatePicker = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        birthWeightPicker = new a_2(this);
        babySexPicker = new a_2(this);
        growthModePicker = new a_2(this);
        agePicker = new a_2(this);
        heightPicker = new a_2(this);
        weightPicker = new a_2(this);
        occupationPicker = new b_2(this);

        prefs = new SharedPreferencesHelper(this);
        threeMealPrefs = new SharedPreferencesHelperThreeMeal(this);
        isSetFlag = prefs.getString("is_set");


    }

    @Override
    public void initData() {
        super.initData();

        // onEnd only sends the request; the picker setup below does not use its result, because
        // successGetBasic fills just the age and height rows and fields.
        onEnd();
        initNickNameInput();
        initBirthDatePicker();
        initBirthWeightPicker();
        initBabySexPicker();
        initGrowthModePicker();
        initAgePicker();
        initHeightPicker();
        initWeightPicker();

    }

    // 服务器请求个性化设置展示的内容
    private void onEnd() {

        basicInfoPresenter = new PersonalSettingsPresenter(this);
        // When offline, only a toast is shown: basicInfo stays null and the age and height rows
        // keep their layout text until the user picks values.
        if (DeviceInfo.isNetworkConnected(this)) {

            //headers
            Map<String, String> headers = new HashMap<String, String>();
            //请求参数
            Map<String, String> Params = new HashMap<String, String>();

            // This is the same header and token pair that submitBasicInfo sends; the token is read
            // from the "token" preference.
            String authorization = UiUtils.getNetService().getNetworkHeader();
            headers.put("912NetWork", authorization);
            Params.put("token", prefs.getString("token"));

            String url = "https://www.app.example/get_basic_info.php";
            // The activity is passed as the view, so the reply arrives through successGetBasic,
            // showMessageGetBasic or failError.
            basicInfoPresenter.loadPersonalizedSettings(this, headers, Params, url);

        } else {

            ToastUtils.showToast(PersonalizedSettingsBirthSettingPickViewActivity.this, R.string.network_failure);
        }
    }

    @Override
    public void successGetBasic(PersonalizedSettingsBean basicInfo) {
        this.basicInfo = basicInfo;

        // A null bean is ignored, which leaves every row as it was.
        if (this.basicInfo != null) {
            showBasicInfo();//个人信息
        }
    }

    @Override
    public void showMessageGetBasic(String message) {

        ToastUtils.showToast(PersonalizedSettingsBirthSettingPickViewActivity.this, message);
    }

    @Override
    public void failError(VolleyError error) {

        // The Volley error text is appended after the network_failure string in a single toast.
        ToastUtils.showToast(PersonalizedSettingsBirthSettingPickViewActivity.this, getString(R.string.network_failure) + error.toString());
    }

    /**
     * 绑定个人信息
     */
    private void showBasicInfo() {
        // Only age and height are taken from the server; the other rows are filled only by the
        // pickers.
        age = basicInfo.getAge();
        height = basicInfo.getHeight();

        LogUtils.e("======================main_finished_amount:" + finishedAmount);

        //年龄
        if (age != null) {
            // A "-1" from the server is replaced by the copy savePickedValues stored under
            // "ageTx", so an earlier local pick still counts. If nothing is stored, age becomes
            // null, the row shows the grey placeholder, and validateAndSubmit blocks submission
            // until the age picker is used.
            if ("-1".equals(age)) {
                age = prefs.getNullString("ageTx");
                if (age != null) {
                    tvAgeContent.setText(age + "岁");
                    tvAgeContent.setTextColor(getResources().getColor(R.color.red_FF3063));
                } else {
                    tvAgeContent.setText("请选择");
                    tvAgeContent.setTextColor(getResources().getColor(R.color.black_999999));
                }
            } else {
                tvAgeContent.setText(age + "岁");
                // Values from the server are colored red_FF3063, while values picked on this
                // screen use red_FF5E86.
                tvAgeContent.setTextColor(getResources().getColor(R.color.red_FF3063));
            }
        }
        //身高
        if (height != null) {
            // Height follows the same fallback as age, reading "heightTx" and adding the cm
            // suffix.
            if ("-1".equals(height)) {
                height = prefs.getNullString("heightTx");
                if (height != null) {
                    tvHeightContent.setText(height + "cm");
                    tvHeightContent.setTextColor(getResources().getColor(R.color.red_FF3063));
                } else {
                    tvHeightContent.setText("请选择");
                    tvHeightContent.setTextColor(getResources().getColor(R.color.black_999999));
                }
            } else {
                tvHeightContent.setText(height + "cm");
                tvHeightContent.setTextColor(getResources().getColor(R.color.red_FF3063));
            }
        }
    }

    /**
     * 监听事件
     *
     * @param view
     */
    @Override
    public void widgetClick(View view) {
        super.widgetClick(view);

        switch (view.getId()) {
            case R.id.btn_menu:  //返回
                finish();
                break;
            case R.id.personalized_setting_next_tv:  //完成
                // When UiUtils.isFast500Click() returns true, the tap is dropped without
                // validating, so a quick double tap cannot call validateAndSubmit twice through
                // this branch.
                if (UiUtils.isFast500Click()) {
                    return;
                }

                validateAndSubmit();
                break;
            case R.id.rl_babyDateOfBirth:  //宝宝出生日期
                // Each row case only calls d() on its picker; the chosen value is handled by the
                // callback set in the matching init method.
                birthDatePicker.d();
                break;
            case R.id.rl_babyBirthWeight:  //宝宝出生体重
                birthWeightPicker.d();
                break;
            case R.id.rl_BabySex:  //宝宝性别
                babySexPicker.d();
                break;
            case R.id.rl_GrowthMode:  //生育方式
                growthModePicker.d();
                break;
            case R.id.rl_MotherAge:  //孕妈年龄
                agePicker.d();
                break;
            case R.id.rl_MotherHeight:  //孕妈身高
                heightPicker.d();
                break;
            case R.id.rl_MotherCurrentWeight:  //孕妈体重
                weightPicker.d();
                break;
            case R.id.rl_occupationName:  //工作量

                occupationPicker.d();
                break;
            default:
                break;
        }

    }

    /**
     * 验证数据是否完整
     */
    private void validateAndSubmit() {
        LogUtils.e("=========babyNickNameTx:" + nickName + "--babyDateOfBirthTimeTx:" + birthDate
                + "--babyBirthWeightTx:" + birthWeight + "--babySexTx:" + babySex + "--growthModeTx:" + growthMode
                + "--ageTx:" + age + "--heightTx:" + height + "--weightTx:" + weight);

        // nickName and birthDate must be non-empty, and the other six answers must be non-null and
        // not "-1". A failure at any level falls through to the single toast below. For example,
        // if everything is filled except weight, no request is sent and the toast appears.
        if (nickName != null && !"".equals(nickName)) {
            if (birthDate != null && !"".equals(birthDate)) {
                if (birthWeight != null && !"-1".equals(birthWeight)) {
                    if (babySex != null && !"-1".equals(babySex)) {
                        if (growthMode != null && !"-1".equals(growthMode)) {
                            if (age != null && !"-1".equals(age)) {
                                if (height != null && !"-1".equals(height)) {
                                    if (weight != null && !"-1".equals(weight)) {
                                        // 提交到服务器
                                        submitBasicInfo();
                                        // The return skips the "incomplete" toast after a
                                        // submission has started.
                                        return;
                                    }
                                }
                            }

                        }
                    }
                }
            }
        }
        ToastUtils.showShort(PersonalizedSettingsBirthSettingPickViewActivity.this, "请填写完整所有信息");
    }


    /**
     * 提交基本信息到服务器
     * 提交用户修改的个人信息
     */
    private void submitBasicInfo() {
        // A new presenter is created on every submission; this activity is its view for success
        // and fail.
        submitPresenter = new PersonalSettingsSetPresenter(this);//视图与后台通过presenter连接起来
        // When offline, only a toast is shown: nothing is sent and the entered answers stay in
        // their fields.
        if (DeviceInfo.isNetworkConnected(PersonalizedSettingsBirthSettingPickViewActivity.this)) {
            //请求参数
            Map<String, String> Params = new HashMap<String, String>();
            //headers
            Map<String, String> headers = new HashMap<String, String>();

            String authorization = UiUtils.getNetService().getNetworkHeader();
            headers.put("912NetWork", authorization);
            // Only the nickname is Base64-encoded with SignUtils; every other value is sent as the
            // plain String held in its field.
            Params.put("token", prefs.getString("token"));
            //宝宝昵称
            Params.put("baby_nick_name", SignUtils.encodeBase64String(nickName));

            //解析出生日期
            SimpleDateFormat sf = new SimpleDateFormat("yyyy年MM月dd日");
            Date d = null;
            try {
                // Parses back the yyyy年MM月dd日 text produced by getTime and rewrites it as
                // yyyy-MM-dd, so the two patterns must stay identical. On ParseException, only the
                // stack trace is printed and formattedBirthDate keeps its earlier value, null
                // before any successful parse, and that value is what gets sent.
                d = sf.parse(birthDate);
                SimpleDateFormat sf1 = new SimpleDateFormat("yyyy-MM-dd");
                formattedBirthDate = sf1.format(d);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Params.put("baby_birth_date", formattedBirthDate);
            //宝宝体重
            Params.put("baby_birth_weight", birthWeight);

            //宝宝性别
            if ("女宝".equals(babySex)) {
                Params.put("baby_gender", "0");
            } else {
                Params.put("baby_gender", "1");
            }
            //顺产
            if ("顺产".equals(growthMode)) {
                Params.put("baby_birth_way", "0");
            } else {
                //剖腹产
                Params.put("baby_birth_way", "1");
            }
            //年龄
            Params.put("age", age);
            //身高
            Params.put("height", height);
            //体重
            Params.put("mother_weight", weight);

            //状态
            Params.put("user_state", "1");

            // "is_set" is read fresh from prefs here. When it is "0", 轻, 中 and 重 map to 0, 1 and
            // 2, and anything else, including a null occupation, maps to 0. Any other is_set value
            // also sends 0.
            if ("0".equals(prefs.getString("is_set"))) {
                //轻:0，中:1，重:2
                if ("轻".equals(occupation)) {
                    Params.put("work_load", "0");
                }
                else if ("中".equals(occupation)) {
                    Params.put("work_load", "1");
                }
                else if ("重".equals(occupation)) {
                    Params.put("work_load", "2");
                } else {
                    Params.put("work_load", "0");
                }
            }
            else {
                Params.put("work_load", "0");
            }

            // 日志中不输出 token
            Map<String, String> loggedParams = new HashMap<String, String>(Params);
            loggedParams.remove("token");
            LogUtils.e("============================个性化设置1提交的map:" + loggedParams);
            String url = "https://www.app.example/set_basic_info.php";
            submitPresenter.submitSettings(this, headers, Params, url);
        } else {
            ToastUtils.showToast(PersonalizedSettingsBirthSettingPickViewActivity.this, R.string.network_failure);
        }

    }

    @Override
    public void success() {
        // The key passed to putBoolean is the value stored under "three_meal_day", not that
        // literal, and the flag at that key is set to false.
        threeMealPrefs.putBoolean(threeMealPrefs.getString("three_meal_day"), false);

        // 宝宝昵称修改
        if (!StringUtil.isNullorEmpty(nickName)) {
            prefs.putString("baby_nick_name", nickName);
            // 本地数据库 “宝宝昵称修改” 同步到 LifeStageBean
            DefaultLifeStageSharedpreferenceUtil defSpUtil = new DefaultLifeStageSharedpreferenceUtil(this);
            LifeStageBean defLifeStageBeanSp = defSpUtil.getFromSp();
            defLifeStageBeanSp.baby_nick_name = nickName;
            defSpUtil.saveToSp(defLifeStageBeanSp);
        }

        // The screen closes only on success; fail keeps it open and shows the server message as a
        // toast.
        this.finish();
    }

    @Override
    public void fail(String message) {

        ToastUtils.showToast(PersonalizedSettingsBirthSettingPickViewActivity.this, message);
    }

    /**
     * 体重
     */
    private void initWeightPicker() {

        final ArrayList<String> items = new ArrayList<>();
        // Builds "40" to "125", 86 entries. The callback uses options1 directly as the list index,
        // so index 0 gives "40" and index 20 gives "60"; the other two indexes are ignored.
        for (int i = 40; i < 126; i++) {
            items.add(String.valueOf(i));
        }

        weightPicker.a(items);
        weightPicker.a(true);
        weightPicker.b(true);
        weightPicker.a(10);
        weightPicker.a("kg");
        weightPicker.a(new a_2.a() {
            @Override
            public void a(int options1, int option2, int options3) {
                weight = items.get(options1);
                tvWeightContent.setText(weight + "kg");
                tvWeightContent.setTextColor(getResources().getColor(R.color.red_FF5E86));
                // Every pick is saved at once, so the answer survives leaving the screen without
                // submitting.
                savePickedValues();
            }
        });
    }

    /**
     * 身高
     */
    private void initHeightPicker() {

        final ArrayList<String> items = new ArrayList<>();
        // Builds "150" to "190", 41 entries; for example, index 10 gives "160".
        for (int i = 150; i < 191; i++) {
            items.add(String.valueOf(i));
        }

        heightPicker.a(items);
        heightPicker.a(true);
        heightPicker.b(true);
        heightPicker.a(10);
        heightPicker.a("cm");
        heightPicker.a(new a_2.a() {
            @Override
            public void a(int options1, int option2, int options3) {
                height = items.get(options1);
                tvHeightContent.setText(height + "cm");
                tvHeightContent.setTextColor(getResources().getColor(R.color.red_FF5E86));
                savePickedValues();
            }
        });
    }

    /**
     * 年龄
     */
    private void initAgePicker() {
        final ArrayList<String> items = new ArrayList<>();
        // Builds "18" to "45", 28 entries; for example, index 7 gives "25".
        for (int i = 18; i < 46; i++) {
            items.add(String.valueOf(i));
        }

        agePicker.a(items);
        agePicker.a(true);
        agePicker.b(true);
        agePicker.a(7);
        agePicker.a(new a_2.a() {
            @Override
            public void a(int options1, int option2, int options3) {
                age = items.get(options1);
                tvAgeContent.setText(age + "岁");
                tvAgeContent.setTextColor(getResources().getColor(R.color.red_FF5E86));
                savePickedValues();
            }
        });
    }

    private void initGrowthModePicker() {
        /**
         * 两个选项
         */
        final ArrayList<String> items = new ArrayList<>();
        // submitBasicInfo compares this text to "顺产", so renaming an item changes which
        // baby_birth_way value is sent.
        items.add("顺产");
        items.add("剖腹产");

        growthModePicker.a(items);
        growthModePicker.a(false);
        growthModePicker.b(true);
        growthModePicker.a(0);
        growthModePicker.a(new a_2.a() {
            @Override
            public void a(int options1, int option2, int options3) {

                growthMode = items.get(options1);

                tvGrowthModeContent.setText(growthMode);
                tvGrowthModeContent.setTextColor(getResources().getColor(R.color.red_FF5E86));
                savePickedValues();

            }
        });
    }

    private void initBabySexPicker() {
        /**
         * 两个选项
         */

        final ArrayList<String> items = new ArrayList<>();
        // submitBasicInfo compares this text to "女宝"; any other text is sent as gender "1".
        items.add("女宝");
        items.add("男宝");

        babySexPicker.a(items);
        babySexPicker.a(false);
        babySexPicker.b(true);
        babySexPicker.a(0);
        babySexPicker.a(new a_2.a() {
            @Override
            public void a(int options1, int option2, int options3) {

                babySex = items.get(options1);

                tvBabySexContent.setText(babySex);
                tvBabySexContent.setTextColor(getResources().getColor(R.color.red_FF5E86));

                savePickedValues();

            }
        });
    }

    private void initBirthWeightPicker() {

        // 1.0 到 7.9，再加 8.0
        final ArrayList<String> items = new ArrayList<>();
        // Builds 7 × 10 entries from "1.0" to "7.9", then adds "8.0", for 71 in total. Index (i −
        // 1) × 10 + j gives i.j, so index 15 gives "2.5" and index 70 gives "8.0".
        for (int i = 1; i <= 7; i++) {
            for (int j = 0; j <= 9; j++) {
                items.add(String.valueOf(i) + "." + String.valueOf(j));
            }
        }
        items.add("8.0");

        birthWeightPicker.a(items);
        birthWeightPicker.a(true);
        birthWeightPicker.b(true);
        birthWeightPicker.a(10);
        birthWeightPicker.a("kg");
        birthWeightPicker.a(new a_2.a() {
            @Override
            public void a(int options1, int option2, int options3) {

                birthWeight = items.get(options1);
                tvBabyBirthWeightContent.setText(birthWeight + "kg");
                tvBabyBirthWeightContent.setTextColor(getResources().getColor(R.color.red_FF5E86));
                savePickedValues();
            }
        });

    }

    private void initBirthDatePicker() {

        Data_U dataU = new Data_U();

        // 当前时间
        String currentTime = Data_U.getCurrentTimeThree();
        String data = dataU.dataOne(currentTime);

        // Integer.parseInt throws NumberFormatException if either Data_U result is not a plain
        // int.
        int currentTimestamp = Integer.parseInt(data);
        int currentData = Integer.parseInt(Data_U.timesOneThree(data));
        LogUtils.e("=====================currentData:=" + currentData);

        // 一年前
        int ExpectedData = currentTimestamp - 365 * 24 * 60 * 60;
        // The lower bound is currentTimestamp minus 31,536,000 (365 × 24 × 60 × 60); both bounds
        // pass through Data_U.timesOneThree before reaching the picker.
        ExpectedData = Integer.parseInt(Data_U.timesOneThree(String.valueOf(ExpectedData)));
        LogUtils.e("=====================ExpectedData:=" + ExpectedData);

        birthDatePicker.a(ExpectedData, currentData);

        birthDatePicker.a(currentTime);

        birthDatePicker.a(false);

        birthDatePicker.b(true);//点击以外区域是否关闭

        // 选择日期后校验范围并保存
        birthDatePicker.a(new TimePickerView.a() {
            @Override
            public void a(Date options1) {

                // getTime uses the same pattern that submitBasicInfo parses later.
                birthDate = getTime(options1);
                Data_U dataU = new Data_U();

                // 查询当前日期的时间戳
                String currentTime2 = Data_U.getCurrentTimeTwo();
                LogUtils.e("=============currentTime:" + currentTime2);
                currentTimeValue = dataU.dataOneTwo(currentTime2);

                // 查询选择日期的时间戳
                String s2 = Data_U.data_one(birthDate);

                // Both converted strings are compared as ints. Anything later than iX is rejected,
                // and anything earlier than iX − 31,622,400 (366 × 24 × 60 × 60) is rejected too;
                // that margin is 86,400 wider than the 31,536,000 used for the picker bounds.
                int iX = Integer.parseInt(currentTimeValue);
                int iY = Integer.parseInt(s2);

                LogUtils.e("===============当前的时间iX:" + iX + "--------------------宝宝选择的出生时间iY:" + iY);

                if (iY > iX) {
                    ToastUtils.showShort(PersonalizedSettingsBirthSettingPickViewActivity.this, "请在过去一年至今天以内的时间范围里选择宝宝出生日期");
                    // A rejected date clears birthDate to "" and restores the grey placeholder.
                    // savePickedValues is not called here, so the stored date stays until the next
                    // save from any picker, which then writes "".
                    birthDate = "";
                    tvBabyDateOfBirthContent.setText("请选择");
                    tvBabyDateOfBirthContent.setTextColor(getResources().getColor(R.color.black_999999));
                } else {
                    if (iY < iX - 1 * 24 * 60 * 60 * 366) {
                        ToastUtils.showShort(PersonalizedSettingsBirthSettingPickViewActivity.this, "请在过去一年至今天以内的时间范围里选择宝宝出生日期");
                        birthDate = "";
                        tvBabyDateOfBirthContent.setText("请选择");
                        tvBabyDateOfBirthContent.setTextColor(getResources().getColor(R.color.black_999999));
                    } else {
                        tvBabyDateOfBirthContent.setText(birthDate);
                        tvBabyDateOfBirthContent.setTextColor(getResources().getColor(R.color.red_FF5E86));

                        // Only an accepted date is saved here.
                        savePickedValues();
                    }
                }

            }

        });

    }

    // 格式化为 yyyy年MM月dd日
    public static String getTime(Date date) {
        // A new SimpleDateFormat is built on each call, using the default locale; its pattern must
        // match the one parsed in submitBasicInfo.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        return format.format(date);
    }

    /**
     * 宝宝昵称监听
     */
    private void initNickNameInput() {
        // 监听文本变化
        tvBabyNickNameContent.addTextChangedListener(new BabyNickTextWatcher());

        tvBabyNickNameContent.setOnClickListener(this);

    }

    /**
     * 将光标移到文本末尾
     */
    public void setEditTextCursorLocation(EditText editText) {
        // EditText.getText returns an Editable, which is Spannable, so setting the selection to
        // the text length puts the cursor at the end.
        CharSequence text = editText.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
    }


    /**
     * Keeps nickName matched to the field after every edit and saves all answers.
     */
    private class BabyNickTextWatcher implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if ("".equals(s.toString())) {

            } else {

            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The stored name is trimmed, but the 16-character limit below is checked on the
            // untrimmed text.
            nickName = tvBabyNickNameContent.getText().toString().trim();
            if (s.toString().length() > 16) {
                // setText calls this watcher again right away with the shortened text. That nested
                // call reassigns nickName and saves, so setSelection then uses the shortened
                // length. For example, a 17-character entry is cut to its first 16 characters,
                // with the cursor placed at the end.
                tvBabyNickNameContent.setText(s.subSequence(0, 16));
                tvBabyNickNameContent.setSelection(nickName.length());
                ToastUtils.showShort(getApplicationContext(), getString(R.string.longest_newname_num));
            }
            // This runs on every keystroke, so all non-null answers are rewritten each time, not
            // only the nickname.
            savePickedValues();
        }
    }

    /**
     * 个性化选择器的值
     * 点击之后存
     */
    final void savePickedValues() {

        // Each non-null answer is written under its own key. A null answer is skipped, so its
        // earlier stored value remains, while "" is written. showBasicInfo reads "ageTx" and
        // "heightTx" back as its fallback.
        if (nickName != null) {
            prefs.putString("babyNickNameTx", nickName);
            LogUtils.e("================宝宝出生日期babyNickNameTx:" + nickName);
        }
        if (birthDate != null) {
            prefs.putString("babyDateOfBirthTimeTx", birthDate);
            LogUtils.e("================宝宝出生日期babyDateOfBirthTimeTx:" + birthDate);
        }
        if (birthWeight != null) {
            prefs.putString("babyBirthWeightTx", birthWeight);
            LogUtils.e("================宝宝出生体重babyBirthWeightTx:" + birthWeight);
        }

        if (babySex != null) {
            prefs.putString("babySexTx", babySex);
            LogUtils.e("================宝宝性别babySexTx:" + babySex);
        }
        if (growthMode != null) {
            prefs.putString("growthModeTx", growthMode);
            LogUtils.e("================生育方式growthModeTx:" + growthMode);
        }
        if (age != null) {
            prefs.putString("ageTx", age);
            LogUtils.e("================妈妈年龄ageTx:" + age);
        }
        if (height != null) {
            prefs.putString("heightTx", height);
            LogUtils.e("================妈妈身高heightTx:" + height);
        }
        if (weight != null) {
            prefs.putString("weightTx", weight);
            LogUtils.e("================妈妈体重weightTx:" + weight);

        }
        // 保存用户选中的职业状态
        if (occupation != null) {
            prefs.putString("occupationTx", occupation);
            LogUtils.e("================本地occupationTx:" + occupation);
        }

    }


    @Override
    protected void onResume() {
        // 统计
        StatisticalTools.onPageStart(this.getComponentName().getClassName());
        super.onResume();
    }

    @Override
    protected void onPause() {
        // 统计
        StatisticalTools.onPageEnd(this.getComponentName().getClassName());
        super.onPause();
    }

    /**
     * The class has no constructor, so its creator must assign occupationItems and activity before
     * the callback fires, or the callback throws NullPointerException. The first index selects the
     * item, which must be a String or the cast fails; the row is then recolored and every answer
     * saved, including "occupationTx".
     */
    static class OccupationSelectListener implements b_2.a {
        ArrayList occupationItems;
        PersonalizedSettingsBirthSettingPickViewActivity activity;

        @Override
        public void a(int i, int j, int k) {
            activity.occupation = (String) occupationItems.get(i);

            activity.tv_occupationContent.setText(activity.occupation);
            activity.tv_occupationContent.setTextColor(activity.getResources().getColor(R.color.red_FF3063));

            activity.savePickedValues();
        }
    }
}
