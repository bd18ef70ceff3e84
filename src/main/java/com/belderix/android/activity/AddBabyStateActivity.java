/*
 * Collects a baby's nickname, birth date and gender on one screen and submits them as life stage
 * "2". Each name edit and each picker selection re-checks the three fields, and the commit button
 * is enabled only when all three are set. Submitting first sends the Base64-encoded nickname to a
 * legality check. If it passes, a logged-out user gets the bean saved locally and the screen
 * closes. A logged-in user has it uploaded with the stored token, and the default life stage
 * returned by the server then replaces the local copy.
 */
package com.belderix.android.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.belderix.android.R;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.net.DocApplication;
import com.belderix.android.net.SignUtils;
import com.belderix.android.netWork.ApiClient;
import com.belderix.android.netWork.beans.CheckNickNameBean;
import com.belderix.android.netWork.beans.UpdateLifeStageBean;
import com.belderix.android.pojo.LifeStageBean;
import com.belderix.android.util.Data_U;
import com.belderix.android.util.DefaultLifeStageSharedpreferenceUtil;
import com.belderix.android.util.GlobalVariableUtil;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.StringUtil;
import com.belderix.android.util.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import rx.functions.Action1;

/**
 * Form state lives in birthDate, genderIndex and the name field; nickName is read again from the
 * field at each check rather than kept in step by the text watcher.
 */
public class AddBabyStateActivity extends BaseActivity {

    @BindView(R.id.backBtn)
    ImageView back_imageview;
    @BindView(R.id.babyname)
    LinearLayout babyname;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.baby_birthdate)
    LinearLayout baby_birthdate;
    @BindView(R.id.birthdate)
    TextView birthdate;
    @BindView(R.id.baby_gender)
    LinearLayout baby_gender;
    @BindView(R.id.gender)
    TextView gender;
    @BindView(R.id.button)
    Button commitButton;
    @BindView(R.id.titleText)
    TextView titleText;

    /**
     * Intent参数：从孕期界面进入时传入的当前妊娠时期，提交时随状态一起上传
     */
    public static final String TAG_ADD_BABY_FROM_PREGNANT = "com.belderix.android.activity.AddBabyStateActivity.addBabyFromPregnant";


    /**
     * Built once by setupBirthdatePicker during initData; onClick uses it without a null check, so
     * it must exist before any tap.
     */
    private TimePickerView birthdatePicker;
    /**
     * Stays null until a date within the range 1970-01-01 to today at midnight is picked;
     * refreshCommitButton and submit both treat null as not chosen yet.
     */
    private Date birthDate;

    /**
     * Filled with the female label at position 0 and the male label at position 1, matching
     * femaleIndex and maleIndex, so a picker position maps directly to the value sent as
     * baby_gender.
     */
    private ArrayList<String> genderOptions = new ArrayList<>();
    private OptionsPickerView<String> genderPicker;
    // -1：未选择；0：女宝；1：男宝
    private int genderIndex = -1;

    private final int femaleIndex = 0; // 女
    private final int maleIndex = 1; // 男

    /**
     * Overwritten with the trimmed name text in refreshCommitButton and submit; the text watcher
     * works on its own local copy and leaves this field unchanged.
     */
    private String nickName;

    /**
     * Sent as the source type of updateLifeStage; it is "0" by default and becomes "3" when
     * initData finds the pregnancy-stage extra.
     */
    private String sourceType = "0";
    /**
     * Sent as esDate in the upload; it stays "-1" unless the extra supplies a stage.
     */
    private String sourceValue = "-1";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public void setRootView() {
        setContentView(R.layout.activity_add_baby_state);
    }

    @Override
    protected void onResume() {
        // Page timing starts here and ends in onPause, and both calls use the class name as the
        // key so that they pair up.
        StatisticalTools.onPageStart(this.getComponentName().getClassName());
        super.onResume();
    }

    @Override
    protected void onPause() {
        StatisticalTools.onPageEnd(this.getComponentName().getClassName());
        super.onPause();
    }


    @Override
    public void initData() {
        super.initData();
        // The extra is read before the listeners are wired, so sourceType is fixed before any
        // submit can run; a missing or empty extra keeps the defaults.
        String stage = getIntent().getStringExtra(TAG_ADD_BABY_FROM_PREGNANT);
        if (!TextUtils.isEmpty(stage)) {
            // 当前已处于孕期的妊娠时期
            sourceType = "3";
            sourceValue = stage;
        }
        titleText.setText("设置宝宝信息");
        // setupListeners disables the commit button first, so the screen opens in a state that
        // cannot be submitted.
        setupListeners();
        onEnd();
    }

    /**
     * Builds both pickers; onClick assumes they exist, so this must run inside initData.
     */
    private void onEnd() {
        setupBirthdatePicker();
        setupGenderPicker();
    }

    private void setupGenderPicker() {
        // The list is cleared first so that a repeat call does not add the two labels a second
        // time.
        genderOptions.clear();
        genderOptions.add("女宝");// 女
        genderOptions.add("男宝");// 男
        genderPicker = new OptionsPickerView<>(this);
        genderPicker.setPicker(genderOptions);
        genderPicker.a(false);
        genderPicker.b(true);
        genderPicker.a(0);

        genderPicker.a(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // The choice is decided by comparing the label with entry 0. A match gives
                // femaleIndex, and anything else gives maleIndex. The matching label is then shown
                // in the gender text view.
                String genderOption = genderOptions.get(options1);
                if (StringUtil.isNullorEmpty(genderOption)) {
                    return;
                }
                if (genderOption.equals(genderOptions.get(0))) {
                    // 女宝
                    genderIndex = femaleIndex;
                    gender.setText(genderOptions.get(0));
                } else {
                    // 男宝
                    genderIndex = maleIndex;
                    gender.setText(genderOptions.get(1));
                }
                // A gender pick may be the last missing field, so all three fields are re-checked.
                refreshCommitButton();
            }
        });
    }

    /**
     * Enables the button only when birthDate formats to a non-empty string, the trimmed name is
     * non-empty and genderIndex is not -1. For example, name "Bao" with a date set and genderIndex
     * 1 enables it, while the same inputs with genderIndex -1 disable it. As a side effect, it
     * also refreshes the nickName field.
     */
    private void refreshCommitButton() {
        String birth = "";
        if (birthDate != null) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            birth = format.format(birthDate);
        }
        nickName = name.getText().toString().trim();
        if (!StringUtil.isNullorEmpty(birth)
                && !StringUtil.isNullorEmpty(nickName)
                && genderIndex != -1) {
            commitButton.setEnabled(true);
            commitButton.setBackgroundResource(R.drawable.round_corner_blue_clickable_background);
        } else {
            commitButton.setEnabled(false);
            commitButton.setBackgroundResource(R.drawable.round_corner_blue_unclickable_background);
        }
    }

    /**
     * Computes two bounds for the date check: minTime at 1970-01-01 and maxTime at midnight today.
     * maxTime is found by formatting now and parsing it back, which drops the time of day; for
     * example, at 15:30 maxTime is today at 00:00 in the device's time zone.
     */
    private void setupBirthdatePicker() {
        // 时间选择器

        birthdatePicker = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        //设置时间选择范围
        Date now = new Date();
        SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd");
        long minTime = 0;
        long maxTime = 0;
        Date minDate = null;
        try {

            minDate = dateFormat.parse("1970-01-01");
            minTime = minDate.getTime();

            // 今天零点
            maxTime = dateFormat.parse(dateFormat.format(now)).getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The picker's int range comes from Data_U.timesOneThree applied to the epoch seconds of
        // minDate and of now, then Integer.parseInt, so that helper must return a numeric string.
        String minStr = Data_U.timesOneThree("" + minDate.getTime() / 1000);
        String maxStr = Data_U.timesOneThree("" + now.getTime() / 1000);

        int min = Integer.parseInt(minStr);
        int max = Integer.parseInt(maxStr);
        birthdatePicker.a(false);
        birthdatePicker.b(true);
        birthdatePicker.a(min, max);

        // Starts the picker at today's midnight.
        birthdatePicker.a(new Date(maxTime));
        // The bounds are copied into effectively final locals so that the anonymous listener can
        // capture them.
        long finalMinTime = minTime;
        long finalMaxTime = maxTime;
        birthdatePicker.a(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                if (date == null) {
                    return;
                } else {
                    long selectTime = date.getTime();
                    // Both bounds are inclusive and compared in milliseconds. A date outside them
                    // is rejected with a toast and leaves birthDate and the shown text as they
                    // were.
                    if (selectTime < finalMinTime || selectTime > finalMaxTime) {
                        ToastUtils.showShort(AddBabyStateActivity.this, "可选范围是：今天及之前的日期，请重新选择！");
                    } else {
                        birthDate = date;
                        String birthStr = dateFormat.format(birthDate);
                        birthdate.setText(birthStr);
                    }

                }

                // Reached for both accepted and rejected dates but not for a null date, which
                // returns earlier.
                refreshCommitButton();
            }
        });
    }

    private void setupListeners() {
        commitButton.setEnabled(false);
        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Works like refreshCommitButton: an empty trimmed name always disables the
                // button, and a non-empty one enables it only when birthDate and gender are
                // already set. Otherwise the button is left as it was.
                String nickName = s.toString().trim();
                if (StringUtil.isNullorEmpty(nickName)) {
                    commitButton.setEnabled(false);
                    commitButton.setBackgroundResource(R.drawable.round_corner_blue_unclickable_background);
                } else {
                    if (birthDate == null || genderIndex == -1) {
                        // 昵称已填写，生日或性别未选好，按钮状态不变
                    } else {
                        commitButton.setEnabled(true);
                        commitButton.setBackgroundResource(R.drawable.round_corner_blue_clickable_background);
                    }
                }
                // The limit counts the untrimmed text, spaces included. Longer input is cut to its
                // first 16 characters and the cursor is moved to the end. The setText call fires
                // this watcher again with 16 characters, which passes the check, so it does not
                // loop.
                if (s.toString().length() > 16) {
                    name.setText(s.subSequence(0, 16));
                    name.setSelection(name.getText().length());
                    ToastUtils.showShort(getApplicationContext(), R.string.toast_max_length_16);
                }
            }
        });

        // Every click goes to onClick; babyname has no case there and falls through to default.
        back_imageview.setOnClickListener(this);
        babyname.setOnClickListener(this);
        baby_birthdate.setOnClickListener(this);
        baby_gender.setOnClickListener(this);
        commitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.backBtn:
                // 返回
                finish();
                break;

            case R.id.baby_birthdate:
                // 出生日期
                name.clearFocus();
                hideKeyboard();
                if (StringUtil.isNullorEmpty(name.getText().toString().trim())) {
                    ToastUtils.showShort(this, "请先填写宝宝昵称");
                } else {
                    birthdatePicker.d();
                }
                break;

            case R.id.baby_gender:
                // 出生性别
                name.clearFocus();
                hideKeyboard();
                if (StringUtil.isNullorEmpty(name.getText().toString().trim())) {
                    ToastUtils.showShort(this, "请先填写宝宝昵称");
                } else {
                    genderPicker.d();
                }
                break;

            case R.id.button:
                // 提交
                submit(sourceType);
                break;
            default:
                break;
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Uses the name field's window token, since that field is the only text input on the
        // screen.
        imm.hideSoftInputFromWindow(name.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }



    /**
     * Runs as a chain: local checks, a network check, the nickname legality call, then either a
     * local save or an upload. Each failure branch shows a toast or returns quietly and leaves the
     * form filled in, so the user can tap again.
     */
    private void submit(final String sourceTag) {
        nickName = name.getText().toString().trim();
        if (birthDate == null
                || StringUtil.isNullorEmpty(nickName)
                || genderIndex == -1) {
            return;
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // The same yyyy-MM-dd pattern as the picker display, for example 2020-03-05.
        final String birthDateStr = dateFormat.format(birthDate);

        // Only the life stage, stage id and baby fields are set here; the menstruation and
        // due-date fields passed in the upload are left at whatever LifeStageBean holds by
        // default.
        final LifeStageBean lifeStageBean = new LifeStageBean();
        lifeStageBean.life_stage = "2";
        lifeStageBean.stage_id = "-1"; // 固定传 -1
        lifeStageBean.baby_nick_name = nickName; // 宝宝昵称
        lifeStageBean.baby_birthday = birthDateStr; // 宝宝生日，格式：yyyy-MM-dd
        lifeStageBean.baby_gender = genderIndex; // 宝宝性别，0：女宝；1：男宝
        // 没网络
        if (!DeviceInfo.isNetworkConnected(this)) {
            ToastUtils.showShort(this, "小二走神中，似乎您的网络不给力，与服务器已失联");
            return;
        }
        // 校验昵称合法性
        ApiClient.getInstance().checkNickName(SignUtils.encodeBase64String(nickName)).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                onNickNameChecked((CheckNickNameBean) o);
            }

            public void onNickNameChecked(CheckNickNameBean checkNickNameBean) {
                if (checkNickNameBean == null) {
                    ToastUtils.showShort(AddBabyStateActivity.this, "小二走神中，似乎您的网络不给力，与服务器已失联");
                    return;
                }

                // Status "0" is the only success. The server's message is shown when present;
                // otherwise a fixed text is shown.
                if (!"0".equals(checkNickNameBean.status)) {
                    // 请求失败或无status
                    ToastUtils.showShort(AddBabyStateActivity.this, StringUtil.isNullorEmpty(checkNickNameBean.message) ? "昵称合法性检查失败" : checkNickNameBean.message);
                    return;
                }

                // A success response with no is_legal ends here without any toast.
                if (StringUtil.isNullorEmpty(checkNickNameBean.is_legal)) {
                    // no is_legal
                    return;
                }

                // 1：合法
                if (!checkNickNameBean.is_legal.equals("1")) {
                    // 昵称不合法
                    ToastUtils.showShort(AddBabyStateActivity.this, "昵称不合法，请重新取昵称");
                    return;
                }

                // Logged-out users never reach the server: the bean is saved locally as built, and
                // sourceType and sourceValue are not recorded.
                if (!GlobalVariableUtil.hasLogin) {
                    // 未登录时只保存到本地
                    DefaultLifeStageSharedpreferenceUtil mSpUtil = new DefaultLifeStageSharedpreferenceUtil(AddBabyStateActivity.this);
                    mSpUtil.saveToSp(lifeStageBean);
                    finish();
                    return;
                }

                // Connectivity is checked again after the nickname reply and before the upload.
                if (!DeviceInfo.isNetworkConnected(AddBabyStateActivity.this)) {
                    ToastUtils.showShort(AddBabyStateActivity.this, "小二走神中，似乎您的网络不给力，与服务器已失联");
                    return;
                }
                // 更新LifeStage

                String esDate = sourceValue;
                final SharedPreferencesHelper userSp = new SharedPreferencesHelper(AddBabyStateActivity.this);
                String token = userSp.getString("token");

                // Shown here and dismissed first thing in both the success and the error
                // callbacks.
                DocApplication.getApp().showOrDismissProcessDialog(AddBabyStateActivity.this, true);
                ApiClient.getInstance().updateLifeStage(
                        token,
                        lifeStageBean.life_stage,
                        sourceTag,
                        lifeStageBean.stage_id,
                        esDate,
                        lifeStageBean.menstruation_start_date,
                        lifeStageBean.menstruation_duration_days,
                        lifeStageBean.menstruation_circle_days,
                        lifeStageBean.due_date,
                        SignUtils.encodeBase64String(lifeStageBean.baby_nick_name),
                        lifeStageBean.baby_birthday,
                        lifeStageBean.baby_gender
                ).subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        onLifeStageUpdated((UpdateLifeStageBean) o);
                    }

                    public void onLifeStageUpdated (UpdateLifeStageBean bean){
                        DocApplication.getApp().showOrDismissProcessDialog(AddBabyStateActivity.this, false);
                        if (bean == null) {
                            ToastUtils.showShort(AddBabyStateActivity.this, "小二走神中，似乎您的网络不给力，与服务器已失联");
                            return;
                        }

                        if (!"0".equals(bean.status)) {
                            // status失败
                            ToastUtils.showShort(AddBabyStateActivity.this, StringUtil.isNullorEmpty(bean.message) ? "提交状态失败，请重试" : bean.message);
                            return;
                        }

                        // Reads the sourceType field rather than sourceTag; the two are equal
                        // because onClick passes sourceType.
                        if ("3".equals(sourceType)) {
                            // 从孕期界面进入时，清空更新状态弹框的标记
                            userSp.putString("should_show_update_dialog", "");
                        }

                        // 将该生命时期信息保存为默认状态
                        LifeStageBean lifeStageBean1 = new LifeStageBean();
                        lifeStageBean1.life_stage = bean.default_life_stage;
                        lifeStageBean1.stage_id = bean.default_stage_id;
                        lifeStageBean1.menstruation_start_date = bean.menstruation_start_date;
                        lifeStageBean1.menstruation_duration_days = bean.menstruation_duration_days;
                        lifeStageBean1.menstruation_circle_days = bean.menstruation_circle_days;
                        lifeStageBean1.due_date = bean.due_date;
                        lifeStageBean1.pregnancy_duration = bean.pregnancy_duration;
                        lifeStageBean1.baby_nick_name = bean.baby_nick_name;
                        lifeStageBean1.baby_birthday = bean.baby_birthday;
                        lifeStageBean1.baby_birth_duration = bean.baby_birth_duration;
                        lifeStageBean1.baby_gender = bean.baby_gender;
                        DefaultLifeStageSharedpreferenceUtil mSpUtil = new DefaultLifeStageSharedpreferenceUtil(AddBabyStateActivity.this);
                        mSpUtil.saveToSp(lifeStageBean1);

                        finish();
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        onLifeStageUpdateError((Throwable)o);
                    }
                    public void onLifeStageUpdateError(Throwable throwable) {
                        // Dismisses the dialog, logs and toasts; form state is kept.
                        DocApplication.getApp().showOrDismissProcessDialog(AddBabyStateActivity.this, false);
                        Log.e("PreparePregnancy", throwable.toString());
                        ToastUtils.showShort(AddBabyStateActivity.this, "提交状态异常，请重试");
                    }
                });
            }
        }, new Action1() {
            @Override
            public void call(Object o) {
                onNickNameCheckError((Throwable)o);
            }

            public void onNickNameCheckError(Throwable throwable) {
                // No progress dialog is dismissed here because none is shown for the nickname
                // check.
                Log.e("throwabletag", throwable.toString());
                ToastUtils.showShort(AddBabyStateActivity.this, "昵称合法性检查异常");
            }
        });
    }

}
