/*
 * Shows and edits four baby details (birth date, birth weight, gender and birth way) inside a host
 * activity, then sends any confirmed change to a server. On view creation it reads a
 * PersonalizedSettingsBean from the arguments, fills any value the bean leaves unset from
 * SharedPreferences, and writes all four labels. Each row click opens a picker preset to the
 * current value. A selection goes through confirmChange, which asks the user to confirm only when
 * the bean already had that item and the choice differs. Confirming stores the value, caches all
 * four values in SharedPreferences and posts them through PersonalSettingsSetPresenter, whose
 * callbacks reopen PersonalizedSettingsActivity and finish the host activity.
 */
package com.belderix.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.belderix.android.R;
import com.belderix.android.activity.PersonalizedSettingsActivity;
import com.belderix.android.base.BaseFragment;
import com.belderix.android.mvp.ABean.PersonalizedSettingsBean;
import com.belderix.android.mvp.personalsettingsset.presenter.PersonalSettingsSetPresenter;
import com.belderix.android.mvp.personalsettingsset.view.PersonalSettingsSetView;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.pojo.LifeStageBean;
import com.belderix.android.util.Data_U;
import com.belderix.android.util.DateUtil;
import com.belderix.android.util.DefaultLifeStageSharedpreferenceUtil;
import com.belderix.android.util.LogUtils;
import com.belderix.android.util.NewDialog;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.SharedPreferencesHelperThreeMeal;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.StringUtil;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.UiUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * @description 宝宝信息
 */

public class BabyInformationFragment extends BaseFragment implements View.OnClickListener, PersonalSettingsSetView {
    private View rootView;
    private OptionsPickerView modeOfBirthPicker;//生长分娩方式
    private OptionsPickerView birthWeightPicker;//宝宝出生体重
    private OptionsPickerView genderPicker;//宝宝性别
    private TimePickerView datePicker;
    /**
     * Built once in setupWeightPicker, and its indexes are the picker positions: onClick searches
     * it to preselect a stored weight, and the select listener maps a position back to its text.
     */
    private ArrayList<String> weightOptions;
    /**
     * Set on each date selection from Data_U.dataOneTwo of the current time, then parsed as an int
     * for the range check.
     */
    private String currentTime;
    private String isSetFlag;
    private PersonalizedSettingsBean settingsBean;
    /**
     * The first four hold display values, not server codes: gender is "女宝" or "男宝", birth way is
     * "顺产" or "剖腹产", and the weight has no "kg" suffix; null means not filled. They are the old
     * values confirmChange compares against and the values submitInfo posts. pendingValue keeps
     * the old value of the change being confirmed.
     */
    private String birthDate, birthWeight, babyGender, birthMode, pendingValue;
    private SharedPreferencesHelper sharedPrefs;
    private SharedPreferencesHelperThreeMeal threeMealPrefs;
    private FragmentActivity activity;
    /**
     * Created anew on every submit, with this fragment as its view, so the result arrives in
     * success, fail or failError.
     */
    private PersonalSettingsSetPresenter presenter;

    /**
     * The row containers take the clicks, and the matching TextViews show the current value or
     * "请填写". All eight are assigned by the binding class when onCreateView calls ButterKnife.bind.
     */
    @BindView(R.id.rl_DateOfBirth)
    RelativeLayout rlDateOfBirth;
    @BindView(R.id.rl_BirthWeight)
    RelativeLayout rlBirthWeight;
    @BindView(R.id.rl_BabyGender)
    RelativeLayout rlBabyGender;
    @BindView(R.id.rl_ModeOfBirth)
    RelativeLayout rlModeOfBirth;
    @BindView(R.id.tv_DateOfBirthContent)
    TextView tvBabyDateOfBirthContent;
    @BindView(R.id.tv_BirthWeightContent)
    TextView tvBabyBirthWeightContent;
    @BindView(R.id.tv_BabyGenderContent)
    TextView tvBabySexContent;
    @BindView(R.id.tv_ModeOfBirthContent)
    TextView tvGrowthModeContent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached once, so the preference helpers, pickers, toasts and result navigation all use
        // the same activity.
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle data = getArguments();
        // The bean may be missing. A null settingsBean makes showBabyInfo read everything from
        // SharedPreferences and makes confirmChange ignore every selection.
        if (data != null) {
            settingsBean = (PersonalizedSettingsBean) data.getSerializable("PerSettingsBeanData");
        }
        rootView = inflater.inflate(R.layout.fragment_baby_information, container, false);
        // Binding must come before showInAppCard, which attaches listeners to the bound rows.
        // showInAppCard must in turn run before initData, which reads sharedPrefs and configures
        // the pickers created there.
        ButterKnife.bind(this, rootView);
        showInAppCard();
        initData();
        return rootView;
    }

    /**
     * 初始化SP、点击监听和选择器
     */
    private void showInAppCard() {
        // Both preference helpers are created here, so nothing may read sharedPrefs or
        // threeMealPrefs before this method has run.
        sharedPrefs = new SharedPreferencesHelper(activity);
        threeMealPrefs = new SharedPreferencesHelperThreeMeal(activity);
        rlDateOfBirth.setOnClickListener(this);
        rlBirthWeight.setOnClickListener(this);
        rlBabyGender.setOnClickListener(this);
        rlModeOfBirth.setOnClickListener(this);
        // Each picker is created once per view creation; the setup methods called from initData
        // then load its options and listener.
        modeOfBirthPicker = new OptionsPickerView<String>(activity);
        birthWeightPicker = new OptionsPickerView<String>(activity);
        genderPicker = new OptionsPickerView<String>(activity);
        datePicker = new TimePickerView(activity, TimePickerView.Type.YEAR_MONTH_DAY);
    }

    private void initData() {
        isSetFlag = sharedPrefs.getString("is_set");
        // The fields are filled before the pickers are set up. The select listeners read those
        // fields only when a selection happens, so they see any value confirmed since.
        showBabyInfo();
        setupDatePicker();
        setupWeightPicker();
        setupGenderPicker();
        setupModePicker();
    }

    /**
     * 将传入的设置数据先取出来，以便后面做比较，以确定用户是否作出改变
     */
    private void showBabyInfo() {
        // With a bean, each server value is turned into display form. An empty date or a weight of
        // "-1" means unset and falls back to SharedPreferences. Gender and birth way codes "0" and
        // "1" become their labels. A null bean field leaves both the field and its label's text
        // untouched.
        if (null != settingsBean) {
            birthDate = settingsBean.getBaby_birth_date();
            birthWeight = settingsBean.getBaby_birth_weight();
            babyGender = settingsBean.getBaby_gender();
            birthMode = settingsBean.getBaby_birth_way();
            if (null != birthDate) {
                if ("".equals(birthDate)) {//为空
                    birthDate = sharedPrefs.getNullString("babyDateOfBirthTimeTx");
                    if (null != birthDate) {//不为空即已填写
                        tvBabyDateOfBirthContent.setText(birthDate);
                    } else {//页面置为空
                        tvBabyDateOfBirthContent.setText("请填写");
                    }
                } else {
                    tvBabyDateOfBirthContent.setText(birthDate);
                }
            }
            if (null != birthWeight) {
                if ("-1".equals(birthWeight)) {//未填写的记为“-1”
                    // E.g. a bean weight of "3.2" shows "3.2kg", while "-1" with getNullString
                    // returning null shows "请填写" and leaves birthWeight null.
                    birthWeight = sharedPrefs.getNullString("babyBirthWeightTx");
                    if (null != birthWeight) {//不为空即已填写
                        tvBabyBirthWeightContent.setText(birthWeight + "kg");
                    } else {//页面置为空
                        tvBabyBirthWeightContent.setText("请填写");
                    }
                } else {
                    tvBabyBirthWeightContent.setText(birthWeight + "kg");
                }
            }
            if (null != babyGender) {
                if ("0".equals(babyGender)) {//宝宝性别女宝用"0"表示
                    babyGender = "女宝";
                    tvBabySexContent.setText(babyGender);
                } else if ("1".equals(babyGender)) {//宝宝性别男宝用"1"表示
                    babyGender = "男宝";
                    tvBabySexContent.setText(babyGender);
                } else {
                    // Codes other than "0" and "1" count as unset, so the cached label, which is
                    // already in display form, is used as it is.
                    babyGender = sharedPrefs.getNullString("babySexTx");
                    if (null != babyGender) {//不为空即已填写
                        tvBabySexContent.setText(babyGender);
                    } else {//页面置为空
                        tvBabySexContent.setText("请填写");
                    }
                }
            }
            if (null != birthMode) {
                if ("0".equals(birthMode)) {//顺产用"0"表示
                    birthMode = "顺产";
                    tvGrowthModeContent.setText(birthMode);
                } else if ("1".equals(birthMode)) {//剖腹产用"1"表示
                    birthMode = "剖腹产";
                    tvGrowthModeContent.setText(birthMode);
                } else {
                    birthMode = sharedPrefs.getNullString("growthModeTx");
                    if (null != birthMode) {//不为空即已填写
                        tvGrowthModeContent.setText(birthMode);
                    } else {
                        tvGrowthModeContent.setText("请填写");
                    }
                }
            }
        } else {
            // Without a bean, all four values come straight from SharedPreferences, where
            // saveInfoToPrefs stores them in display form, so no code conversion is needed.
            birthDate = sharedPrefs.getNullString("babyDateOfBirthTimeTx");
            birthWeight = sharedPrefs.getNullString("babyBirthWeightTx");
            babyGender = sharedPrefs.getNullString("babySexTx");
            birthMode = sharedPrefs.getNullString("growthModeTx");
            if (null != birthDate) {//不为空即已填写
                tvBabyDateOfBirthContent.setText(birthDate);
            } else {//页面置为空
                tvBabyDateOfBirthContent.setText("请填写");
            }
            if (null != birthWeight) {
                tvBabyBirthWeightContent.setText(birthWeight + "kg");
            } else {
                tvBabyBirthWeightContent.setText("请填写");
            }
            if (null != babyGender) {
                tvBabySexContent.setText(babyGender);
            } else {
                tvBabySexContent.setText("请填写");
            }
            if (null != birthMode) {
                tvGrowthModeContent.setText(birthMode);
            } else {
                tvGrowthModeContent.setText("请填写");
            }
        }
    }


    /**
     * 选择分娩方式
     */
    private void setupModePicker() {
        // The order here fixes the indexes onClick preselects: 0 for 顺产 and 1 for 剖腹产.
        final ArrayList<String> options = new ArrayList<String>();
        options.add("顺产");
        options.add("剖腹产");

        modeOfBirthPicker.setPicker(options);
        modeOfBirthPicker.a(false);
        modeOfBirthPicker.b(true);
        //默认选中第一项
        modeOfBirthPicker.setSelectOptions(0);
        modeOfBirthPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options11, int option2, int options3) {
                // birthMode is read when the selection happens, so it holds the field's current
                // value, which may already be an earlier confirmed choice.
                confirmChange(birthMode, 3, options.get(options11));
            }
        });
    }

    /**
     * 选择宝宝性别
     */
    private void setupGenderPicker() {
        // Index 0 is 女宝 and index 1 is 男宝; onClick relies on this order when it preselects.
        final ArrayList<String> options = new ArrayList<String>();
        options.add("女宝");
        options.add("男宝");

        genderPicker.setPicker(options);
        genderPicker.a(false);
        genderPicker.b(true);
        //默认选中第一项
        genderPicker.setSelectOptions(0);
        genderPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // The label is passed on, matching how babyGender is stored, so re-picking the
                // current gender compares equal and no dialog appears.
                confirmChange(babyGender, 2, options.get(options1));
            }
        });
    }

    /**
     * 宝宝出生体重
     */
    private void setupWeightPicker() {
        weightOptions = new ArrayList<String>();

        // Ten steps per whole kilogram from 1.0 to 7.9 give 70 entries, and 8.0 makes 71. The
        // entry for i.j sits at index (i-1)*10+j, so "3.5" is at 25.
        for (int i = 1; i <= 7; i++) {
            for (int j = 0; j <= 9; j++) {
                String one = String.valueOf(i);
                String two = String.valueOf(j);
                weightOptions.add(one + "." + two);
            }
        }
        weightOptions.add("8.0");

        birthWeightPicker.setPicker(weightOptions);
        birthWeightPicker.a(true);
        birthWeightPicker.b(true);
        // The label only decorates the display. The selected string carries no unit, which is why
        // the weight labels append "kg" themselves.
        birthWeightPicker.setLabels("kg");
        birthWeightPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options, int option2, int options3) {
                confirmChange(birthWeight, 1, weightOptions.get(options));
            }
        });
    }

    /**
     * 选择宝宝出生日期（YYYY-MM-DD），范围为过去一年至今天
     */
    private void setupDatePicker() {
        //获取系统的当前时间精确到秒
        Data_U u = new Data_U();
        // The upper bound comes from the current time, and the lower bound from that value minus
        // 31536000. Both are passed through Data_U.timesOneThree before being parsed as ints for
        // setRange.
        String s3 = u.dataOne(Data_U.getCurrentTimeThree());
        int i = Integer.parseInt(s3);
        s3 = Data_U.timesOneThree(s3);
        int iX = Integer.parseInt(s3);

        LogUtils.e("=====================currentData:=" + iX);
        int iY = (i - 31536000);//减了一年的秒数 31536000就是一年
        s3 = Data_U.timesOneThree(String.valueOf(iY));
        iY = Integer.parseInt(s3);
        LogUtils.e("=====================ExpectedData:=" + iY);

        datePicker.setRange(iY, iX);//传递两个int值 确定时间范围
        datePicker.a(false);
        datePicker.b(true);
        datePicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                Data_U u = new Data_U();
                // The range is checked again on selection. The chosen date and the current time
                // both go through dataOneTwo. A date above now, or more than 31622400 below it,
                // only shows a toast. Any other date reaches confirmChange as a yyyy-MM-dd string.
                String s = Data_U.getCurrentTimeTwo();
                currentTime = u.dataOneTwo(s);
                String s1 = formatDate(date);//宝宝出生时间
                s1 = u.dataOneTwo(s1);

                int iX = Integer.parseInt(currentTime);//现在的时间
                int iY = Integer.parseInt(s1);//宝宝出生时间
                LogUtils.e("===============当前的时间iX:" + iX + "--------------------宝宝选择的出生时间iY:" + iY);
                if (iY > iX) {//宝宝的出生时间大于当前的时间，未出生时间
                    ToastUtils.showShort(getContext(), "请在过去一年至今天以内的时间范围里选择宝宝出生日期");
                } else if (iY < (iX - 31622400)) {
                    ToastUtils.showShort(getContext(), "请在过去一年至今天以内的时间范围里选择宝宝出生日期");
                } else {
                    confirmChange(birthDate, 0, formatDate(date));
                }
            }
        });
    }

    /**
     * 当已填写的宝宝信息，如有改变需提示“用户是否要保存”对话框
     *
     * @param oldValue 在未修改宝宝信息前的值
     * @param key      修改项：0出生日期，1出生体重，2性别，3分娩方式
     * @param newValue 新选择的值
     */
    private void confirmChange(final String oldValue, int key, final String newValue) {
        // pendingValue takes the old value before any check, and every branch below compares
        // against it.
        pendingValue = oldValue;
        // Without a bean, a selection neither changes a field nor reaches submitInfo.
        if (null != settingsBean) {
            // These locals shadow the fields of the same names and hold the raw server values;
            // they only decide whether the item was filled before. This shadowing is why the
            // onOkClick handlers must write through BabyInformationFragment.this.
            String birthDate = settingsBean.getBaby_birth_date();
            String birthWeight = settingsBean.getBaby_birth_weight();
            String babyGender = settingsBean.getBaby_gender();
            String birthMode = settingsBean.getBaby_birth_way();
            if (!TextUtils.isEmpty(birthDate)) {//本次Set参数中宝宝出生日期是否不为空 内层判断值有无改变，有才弹出dialog
                // Each block checks its own key, so at most one dialog appears per selection.
                // Confirming stores the choice and calls submitInfo; cancelling leaves the field
                // as it was.
                if (0 == key && !pendingValue.equals(newValue)) {
                    new NewDialog.Builder(getContext(), NewDialog.ButtonMode.BOTH, NewDialog.ContentType.TEXT)
                            .setOkButtonListener(new NewDialog.DialogOKButtonListener() {
                                @Override
                                public void onOkClick() {
                                    BabyInformationFragment.this.birthDate = newValue;
                                    submitInfo();
                                }
                            }).setOkText(getString(R.string.Dialog_yes))
                            .setCancelText(getString(R.string.Dialog_no))
                            .setTextContent("小二要根据您修改的信息重新请营养师配餐，需要等待2~3天，在此期间您仍然可以查阅原来的配餐，确认要小二发送您的修改信息吗？")
                            .setCancleable(true)
                            .show();
                }
            }

            if (!TextUtils.isEmpty(birthWeight)) {
                if (1 == key) {
                    // For the weight, a null old value also counts as a change. E.g. a bean weight
                    // of "-1" with nothing cached leaves birthWeight null, and the first pick
                    // still asks.
                    if (null == pendingValue || !pendingValue.equals(newValue)) {
                        new NewDialog.Builder(getContext(), NewDialog.ButtonMode.BOTH, NewDialog.ContentType.TEXT)
                                .setOkButtonListener(new NewDialog.DialogOKButtonListener() {
                                    @Override
                                    public void onOkClick() {
                                        BabyInformationFragment.this.birthWeight = newValue;
                                        submitInfo();
                                    }
                                }).setOkText(getString(R.string.Dialog_yes))
                                .setCancelText(getString(R.string.Dialog_no))
                                .setTextContent("小二要根据您修改的信息重新请营养师配餐，需要等待2~3天，在此期间您仍然可以查阅原来的配餐，确认要小二发送您的修改信息吗？")
                                .setCancleable(true)
                                .show();
                    }
                }
            }

            if (!TextUtils.isEmpty(babyGender)) {
                // Calling equals on newValue tolerates a null pendingValue, which then counts as a
                // change. E.g. pendingValue "女宝" with newValue "男宝" shows the dialog, while
                // picking "女宝" again does not.
                if (2 == key && !newValue.equals(pendingValue)) {
                    new NewDialog.Builder(getContext(), NewDialog.ButtonMode.BOTH, NewDialog.ContentType.TEXT)
                            .setOkButtonListener(new NewDialog.DialogOKButtonListener() {
                                @Override
                                public void onOkClick() {
                                    BabyInformationFragment.this.babyGender = newValue;
                                    submitInfo();
                                }
                            }).setOkText(getString(R.string.Dialog_yes))
                            .setCancelText(getString(R.string.Dialog_no))
                            .setTextContent("小二要根据您修改的信息重新请营养师配餐，需要等待2~3天，在此期间您仍然可以查阅原来的配餐，确认要小二发送您的修改信息吗？")
                            .setCancleable(true)
                            .show();
                }
            }

            if (!TextUtils.isEmpty(birthMode)) {
                if (3 == key && !newValue.equals(pendingValue)) {
                    new NewDialog.Builder(getContext(), NewDialog.ButtonMode.BOTH, NewDialog.ContentType.TEXT)
                            .setOkButtonListener(new NewDialog.DialogOKButtonListener() {
                                @Override
                                public void onOkClick() {
                                    BabyInformationFragment.this.birthMode = newValue;
                                    submitInfo();
                                }
                            }).setOkText(getString(R.string.Dialog_yes))
                            .setCancelText(getString(R.string.Dialog_no))
                            .setTextContent("小二要根据您修改的信息重新请营养师配餐，需要等待2~3天，在此期间您仍然可以查阅原来的配餐，确认要小二发送您的修改信息吗？")
                            .setCancleable(true)
                            .show();
                }
            }
        }
    }


    /**
     * 点击dialog的”保存“
     */
    private void submitInfo() {

        // Preferences are written before the network check, so the chosen values stay cached even
        // when no request is sent.
        saveInfoToPrefs();//将修改的信息保存到SP中
        presenter = new PersonalSettingsSetPresenter(this);
        if (DeviceInfo.isNetworkConnected(activity)) {
            Map<String, String> param = new HashMap<>();
            Map<String, String> headers = new HashMap<>();
            headers.put("912NetWork", UiUtils.getNetService().getNetworkHeader());

            param.put("token", sharedPrefs.getString("token"));
            param.put("baby_birth_date", birthDate);
            // A null weight is sent as "-1", the marker showBabyInfo reads as unset; birthDate is
            // sent as it is.
            param.put("baby_birth_weight", birthWeight == null ? "-1" : birthWeight);
            // Unset (null) is sent as the same "-1" marker, and anything else but 女宝 as "1". Birth
            // way below works the same with 顺产.
            if ("女宝".equals(babyGender)) {
                param.put("baby_gender", "0");
            } else if (null == babyGender) {
                param.put("baby_gender", "-1");
            } else {
                param.put("baby_gender", "1");
            }
            if ("顺产".equals(birthMode)) {
                param.put("baby_birth_way", "0");
            } else if (null == birthMode) {
                param.put("baby_birth_way", "-1");
            } else {
                param.put("baby_birth_way", "1");
            }
            param.put("user_state", "1");
            // 日志中不输出token
            Map<String, String> logParam = new HashMap<>(param);
            logParam.remove("token");
            LogUtils.e("=====================宝宝信息：" + logParam);
            // The presenter reports back through success, fail or failError below.
            presenter.submitSettings(activity, headers, param, "https://www.app-host.example/set_basic_info.php");
        } else {
            // Offline, only a toast is shown and the fragment stays open.
            ToastUtils.showShort(activity, R.string.network_failure);
        }
    }


    @Override
    public void success() {
        //保存SP
        final DefaultLifeStageSharedpreferenceUtil defaultLifeStageSharedpreferenceUtil = new DefaultLifeStageSharedpreferenceUtil(activity);
        LifeStageBean lifeStageBean = defaultLifeStageSharedpreferenceUtil.getFromSp();
        lifeStageBean.baby_birthday = birthDate;
        // The gender code matches the request's coding: -1 for null or empty, 0 for 女宝 and 1 for
        // anything else.
        lifeStageBean.baby_gender = StringUtil.isNullorEmpty(babyGender) ? -1 : babyGender.equals("女宝") ? 0 : 1;
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String today = simpleDateFormat.format(date);
        // The time since birth is computed from birthDate up to today's date, formatted as
        // yyyy-MM-dd like birthDate itself.
        lifeStageBean.baby_birth_duration = DateUtil.getAfterBirthTime(birthDate, today);
        defaultLifeStageSharedpreferenceUtil.saveToSp(lifeStageBean);
        // Both flags are set to 1 after the life-stage record is saved, for the screens that read
        // them.
        sharedPrefs.putInt("isRefreshHome", 1);
        sharedPrefs.putInt("isAlterPersonal", 1);
        // Every result path ends the same way. It opens PersonalizedSettingsActivity with "person"
        // set to 1, sets the three-meal flag stored under the key held in "three_meal_day" to
        // false, and finishes the host activity.
        Intent intent = new Intent();
        intent.setClass(activity, PersonalizedSettingsActivity.class);
        intent.putExtra("person", 1);
        activity.startActivity(intent);
        threeMealPrefs.putBoolean(threeMealPrefs.getString("three_meal_day"), false);
        activity.finish();
    }

    @Override
    public void fail(String fail) {
        // The server message is shown first. The life-stage record and refresh flags stay
        // untouched, though the preferences written in submitInfo remain.
        ToastUtils.showShort(activity, fail);
        Intent intent = new Intent();
        intent.setClass(activity, PersonalizedSettingsActivity.class);
        intent.putExtra("person", 1);
        activity.startActivity(intent);
        threeMealPrefs.putBoolean(threeMealPrefs.getString("three_meal_day"), false);
        activity.finish();
    }

    @Override
    public void failError(VolleyError error) {
        // A network error navigates back the same way, without a toast.
        Intent intent = new Intent();
        intent.setClass(activity, PersonalizedSettingsActivity.class);
        intent.putExtra("person", 1);
        activity.startActivity(intent);
        threeMealPrefs.putBoolean(threeMealPrefs.getString("three_meal_day"), false);
        activity.finish();
    }

    /**
     * Creates a new SimpleDateFormat on each call, using the default locale and time zone, and
     * gives a zero-padded year-month-day string. The date listener and the submitted birthDate
     * both use this form.
     */
    public static String formatDate(Date date) {//格式化时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }


    /**
     * 存在SharedPreferences(本地)
     */
    private void saveInfoToPrefs() {
        // Each value is written only when it is non-null, so an unset value never clears an
        // earlier cached one. The keys match those showBabyInfo reads back.
        if (null != birthDate) {
            sharedPrefs.putString("babyDateOfBirthTimeTx", birthDate);
            LogUtils.e("================宝宝出生日期babyDateOfBirthTimeTx:" + birthDate);
        }
        if (null != birthWeight) {
            sharedPrefs.putString("babyBirthWeightTx", birthWeight);
            LogUtils.e("================宝宝出生体重babyBirthWeightTx:" + birthWeight);
        }
        if (null != babyGender) {
            sharedPrefs.putString("babySexTx", babyGender);
            LogUtils.e("================宝宝性别babySexTx:" + babyGender);
        }
        if (null != birthMode) {

            sharedPrefs.putString("growthModeTx", birthMode);
            LogUtils.e("================生育方式growthModeTx:" + birthMode);
        }
    }

    @Override
    public void onClick(View v) {
        // Each case presets its picker from the current field before showing it, so the picker
        // opens on the last confirmed choice.
        switch (v.getId()) {
            case R.id.rl_DateOfBirth://宝宝出生日期
                // An unset date falls back to the current time as formatted by Data_U; a set date
                // gets a fixed time suffix appended.
                if (null == birthDate) {
                    Data_U u = new Data_U();
                    String s = u.dataOne(Data_U.getCurrentTimeThree());
                    datePicker.a(s);
                } else {//初始化时间
                    String s1 = birthDate + "-16-09-00";//设置默认的时间小时和分钟
                    datePicker.a(s1);
                }
                datePicker.d();
                break;
            case R.id.rl_BirthWeight://宝宝出生体重
                if (null != birthWeight) {//两种情况：1.进页面有值；2.SP中有值
                    // A whole-number weight such as "3" becomes "3.0" so it can match index 20,
                    // and the field itself keeps the padded form. A weight with no exact entry,
                    // such as "3.25", keeps the picker's previous selection.
                    if (birthWeight.length() <= 1) {//整数体重补全为一位小数
                        birthWeight = birthWeight + ".0";
                    }
                    for (int i = 0; i < weightOptions.size(); i++) {
                        if (weightOptions.get(i).equals(birthWeight)) {
                            birthWeightPicker.setSelectOptions(i);
                            break;
                        }
                    }
                }
                birthWeightPicker.d();
                break;
            case R.id.rl_BabyGender://宝宝性别
                if (null != babyGender) {
                    // Any value other than 女宝 selects index 1. A null gender, like a null birth
                    // way below, keeps whatever selection the picker last had.
                    if (!"女宝".equals(babyGender)) {
                        genderPicker.setSelectOptions(1);
                    } else {
                        genderPicker.setSelectOptions(0);
                    }
                }
                genderPicker.d();
                break;
            case R.id.rl_ModeOfBirth://分娩方式
                if (null != birthMode) {
                    if ("顺产".equals(birthMode)) {
                        modeOfBirthPicker.setSelectOptions(0);
                    } else {
                        modeOfBirthPicker.setSelectOptions(1);
                    }
                }
                modeOfBirthPicker.d();
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same simple class name.
        StatisticalTools.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticalTools.onPageEnd(getClass().getSimpleName());
    }
}
