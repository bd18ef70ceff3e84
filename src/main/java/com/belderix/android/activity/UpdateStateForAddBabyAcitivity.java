/*
 * Collects a baby's nickname, birth date and gender, then, after the user accepts a confirmation
 * dialog, checks the nickname with the server and records a baby stage. initData reads the stage
 * passed in the intent, attaches the listeners and builds the two pickers. Each change to the
 * inputs goes through updateCommitButton or the text watcher, which enable the commit button only
 * once all three values are present. submit first calls checkNickName. Only a reply with status
 * "0" and is_legal "1" lets it go on: a logged-in user gets updateLifeStage, with the server's
 * returned stage cached locally; otherwise the locally built stage is saved directly, and the
 * screen finishes.
 */
package com.belderix.android.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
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
import com.belderix.android.netWork.beans.GetDynamicInfoBean;
import com.belderix.android.netWork.beans.UpdateLifeStageBean;
import com.belderix.android.pojo.LifeStageBean;
import com.belderix.android.util.Data_U;
import com.belderix.android.util.DefaultLifeStageSharedpreferenceUtil;
import com.belderix.android.util.GlobalVariableUtil;
import com.belderix.android.util.NewDialog;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.StringUtil;
import com.belderix.android.util.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import rx.functions.Action1;

public class UpdateStateForAddBabyAcitivity extends BaseActivity {
    /**
     * These values go into selectedGender and are sent as baby_gender; they must match the order
     * in which initGenderPicker adds its two labels.
     */
    private final int femaleIndex = 0;
    private final int maleIndex = 1;
    /**
     * Used by the update-failure handler; the nickname-check error handler logs under its own tag.
     */
    private static final String TAG = "PreparePregnancy";
    /**
     * Fields marked with BindView are assigned by UpdateStateForAddBabyAcitivity_ViewBinding, so
     * they are null before that binding runs and again after unbind.
     */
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

    private TimePickerView birthdatePicker;
    private OptionsPickerView<String> genderPicker;
    /**
     * Stays null until a pick passes the range check in the birthdate picker callback; a non-null
     * value is one of the three conditions for enabling the button and for submit.
     */
    private Date birthDate;
    private ArrayList<String> genderOptions = new ArrayList<>();
    /**
     * Refreshed from the trimmed EditText text in updateCommitButton and submit, not on every
     * keystroke.
     */
    private String babyNickName;
    /**
     * The value -1 means no choice yet; while it holds, the button stays disabled and submit does
     * nothing.
     */
    private int selectedGender = -1;// 0代表女 1代表男
    private GetDynamicInfoBean.StageBean stageBean;// 从上个页面传过来的状态数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_update_state_for_add_baby_acitivity);
    }

    @Override
    protected void onResume() {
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
        // A missing extra ends the screen before any listener or picker exists, which is what lets
        // submit later call stageBean.getStageId() without a null check.
        stageBean = (GetDynamicInfoBean.StageBean) getIntent().getSerializableExtra("beanforupdate");
        if(stageBean == null){
            ToastUtils.showShort(this, "传递的状态有误");
            finish();
            return;
        }
        titleText.setText("设置宝宝信息");
        // setupListeners also disables the commit button, so the form always starts with it off.
        setupListeners();
        onEnd();
    }

    private void onEnd() {
        // 1、初始化出生日期选择器
        initBirthdatePicker();
        // 2、初始化性别选择器
        initGenderPicker();
    }

    /**
     * Allows 1970-01-01 through today, and the selection callback enforces the same bounds again.
     */
    private void initBirthdatePicker() {
        // 控件
        birthdatePicker = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        // 时间
        Date dateCurrent = new Date();
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date datemin = null;
        Date datemax = null;
        long minMillis = 0;
        long maxMillis = 0;
        try {
            datemin = dateFormat.parse("1970-01-01");
            minMillis = datemin.getTime();
            // Formatting and then reparsing today drops the time of day, so maxMillis is local
            // midnight at the start of today; at 15:30 it becomes 00:00 of the same date, and any
            // pick later than that midnight fails the check below.
            datemax = dateFormat.parse(dateFormat.format(dateCurrent));
            maxMillis = datemax.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Each call gets seconds since the epoch as text, and the result must be plain integer
        // text, because Integer.parseInt throws on anything else; the resulting min and max are
        // then handed to the picker.
        String minYearStr = Data_U.timesOneThree(datemin.getTime() / 1000 + "");
        String maxYearStr = Data_U.timesOneThree(dateCurrent.getTime() / 1000 + "");
        int min = Integer.parseInt(minYearStr);
        int max = Integer.parseInt(maxYearStr);
        birthdatePicker.a(false);
        birthdatePicker.b(true);
        birthdatePicker.a(min, max);
        birthdatePicker.a(new Date(maxMillis));
        // The values are copied into final locals so the anonymous listener can capture them.
        final long finalMax = maxMillis;
        final long finalMin = minMillis;
        birthdatePicker.a(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                if (date == null) {
                    return;
                }
                long selected = date.getTime();
                // A date outside the range only shows a toast and leaves birthDate unchanged, so
                // an earlier valid choice is kept.
                if (selected < finalMin || selected > finalMax) {
                    ToastUtils.showShort(UpdateStateForAddBabyAcitivity.this, "可选范围是：今天及之前的日期，请重新选择！");
                } else {
                    birthDate = date;
                    String birthDay = dateFormat.format(birthDate);
                    birthdate.setText(birthDay);
                }
                // Runs on both branches so the button reflects whatever birthDate now holds.
                updateCommitButton();
            }
        });
    }

    private void initGenderPicker() {
        // Clearing first keeps a repeated call from duplicating the labels; index 0 is female and
        // index 1 male, matching femaleIndex and maleIndex.
        genderOptions.clear();
        genderOptions.add("女宝");
        genderOptions.add("男宝");
        // 控件
        genderPicker = new OptionsPickerView<>(this);
        genderPicker.a(genderOptions);
        genderPicker.a(false);
        genderPicker.b(true);
        genderPicker.a(0);

        genderPicker.a(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 is the chosen row; any label other than the first is treated as male.
                String value = genderOptions.get(options1);
                if (StringUtil.isNullorEmpty(value)) {
                    return;
                } else {
                    if (value.equals(genderOptions.get(0))) {
                        selectedGender = femaleIndex;
                        gender.setText(genderOptions.get(0));// 女宝
                    } else {
                        selectedGender = maleIndex;
                        gender.setText(genderOptions.get(1));// 男宝
                    }
                }
                updateCommitButton();
            }
        });
    }

    /**
     * Enabling needs a non-null birthDate, a non-blank trimmed nickname and selectedGender other
     * than -1; the background drawable is switched to match, and babyNickName is refreshed as a
     * side effect.
     */
    private void updateCommitButton() {
        String birthDayStr = "";
        if (birthDate != null) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            birthDayStr = dateFormat.format(birthDate);
        }

        babyNickName = name.getText().toString().trim();
        if (StringUtil.isNullorEmpty(birthDayStr) || StringUtil.isNullorEmpty(babyNickName) || selectedGender == -1) {
            commitButton.setEnabled(false);
            commitButton.setBackgroundResource(R.drawable.round_corner_change_state_unclickable_gradient_background);
        } else {
            commitButton.setEnabled(true);
            commitButton.setBackgroundResource(R.drawable.round_corner_change_state_gradient_background);
        }
    }

    private void setupListeners() {
        commitButton.setEnabled(false);
        // A blank name always disables the button, while a non-blank one enables it only if a date
        // and a gender are already chosen. Unlike updateCommitButton, this watcher does not
        // refresh babyNickName.
        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!StringUtil.isNullorEmpty(s.toString().trim())) {// 不为空
                    if (birthDate != null && selectedGender != -1) {
                        commitButton.setEnabled(true);
                        commitButton.setBackgroundResource(R.drawable.round_corner_change_state_gradient_background);
                    }
                } else {
                    commitButton.setEnabled(false);
                    commitButton.setBackgroundResource(R.drawable.round_corner_change_state_unclickable_gradient_background);
                }
            }
        });
        // All five views send their clicks to onClick, but babyname has no case there, so a tap on
        // its row reaches only super.onClick.
        back_imageview.setOnClickListener(this);
        babyname.setOnClickListener(this);
        baby_birthdate.setOnClickListener(this);
        baby_gender.setOnClickListener(this);
        commitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class sees every click first; dispatch by view id follows.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.backBtn:
                UpdateStateForAddBabyAcitivity.this.finish();
                break;

            case R.id.baby_birthdate:
                // Focus and keyboard are cleared before a picker opens. The pickers open only once
                // a nickname is typed, so the form is filled top to bottom.
                name.clearFocus();
                hideKeyboard();
                if (StringUtil.isNullorEmpty(name.getText().toString().trim())) {
                    ToastUtils.showShort(this, "请先填写宝宝昵称");
                } else {
                    birthdatePicker.d();// 显示选择器
                }
                break;

            case R.id.baby_gender:
                name.clearFocus();
                hideKeyboard();
                if (StringUtil.isNullorEmpty(name.getText().toString().trim())) {
                    ToastUtils.showShort(this, "请先填写宝宝昵称");
                } else {
                    genderPicker.d();// 显示选择器
                }
                break;

            case R.id.button:
                // The commit button does not submit directly: submit("3") runs only from the OK
                // button of a dialog warning that existing pregnancy data will be removed, and
                // cancelling just closes the dialog.
                new NewDialog.Builder(UpdateStateForAddBabyAcitivity.this, NewDialog.ButtonMode.BOTH, NewDialog.ContentType.TEXT).setOkButtonListener(new NewDialog.DialogOKButtonListener() {
                    @Override
                    public void onOkClick() {
                        submit("3");
                    }
                }).setOkText("继续").setCancelText("取消").setTextContent("已有怀孕状态，开启宝宝状态会删除现有怀孕状态的数据，是否确认操作？").setCancleable(true).show();
                break;

            default:
                break;
        }
    }

    private void hideKeyboard() {
        // Uses the EditText's window token, so this works only while name is attached to a window.
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(name.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * stageKind is forwarded unchanged as the second stage value of updateLifeStage. All inputs
     * are checked again because this method is reached through the dialog; if any is missing, it
     * returns without a message.
     */
    private void submit(String stageKind) {
        babyNickName = name.getText().toString().trim();
        if (birthDate != null && !StringUtil.isNullorEmpty(babyNickName) && selectedGender != -1) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String birthDay = dateFormat.format(birthDate);
            final LifeStageBean lifeStageBean = new LifeStageBean();
            // Fields not set here, such as the menstruation values and due_date, are sent with
            // whatever a new LifeStageBean holds.
            lifeStageBean.life_stage = "2";// 宝宝状态
            lifeStageBean.stage_id = "-1";
            lifeStageBean.baby_nick_name = babyNickName;
            lifeStageBean.baby_birthday = birthDay;
            lifeStageBean.baby_gender = selectedGender;
            if (DeviceInfo.isNetworkConnected(UpdateStateForAddBabyAcitivity.this)) {//有网
                // 检查昵称合法性
                ApiClient.getInstance().checkNickName(SignUtils.encodeBase64String(babyNickName)).subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleNickNameCheck((CheckNickNameBean) o);
                    }

                    public void handleNickNameCheck(CheckNickNameBean checkNickNameBean) {
                        if (checkNickNameBean != null) {
                            // Only status "0" counts as a completed check; any other status shows
                            // the server message or a fallback text.
                            if (!StringUtil.isNullorEmpty(checkNickNameBean.status) && "0".equals(checkNickNameBean.status)) {
                                if (!StringUtil.isNullorEmpty(checkNickNameBean.is_legal)) {
                                    if (checkNickNameBean.is_legal.equals("1")) {// 昵称合法，可以使用，继续
                                        // GlobalVariableUtil.hasLogin decides between posting to
                                        // the server and keeping the stage only on the device.
                                        if (GlobalVariableUtil.hasLogin) {
                                            // 状态有变，向服务器提交
                                            if (DeviceInfo.isNetworkConnected(UpdateStateForAddBabyAcitivity.this)) {//有网
                                                String lifeStage = stageKind;
                                                String currentSpecialStageId = stageBean.getStageId();
                                                String token = new SharedPreferencesHelper(UpdateStateForAddBabyAcitivity.this).getString("token");
                                                // The success handler and the error handler below
                                                // both dismiss this progress dialog; each must keep
                                                // that call or the dialog stays on screen.
                                                DocApplication.getApp().showOrDismissProcessDialog(UpdateStateForAddBabyAcitivity.this, true);
                                                ApiClient.getInstance().updateLifeStage(token, lifeStageBean.life_stage, lifeStage, lifeStageBean.stage_id, currentSpecialStageId, lifeStageBean.menstruation_start_date, lifeStageBean.menstruation_duration_days, lifeStageBean.menstruation_circle_days, lifeStageBean.due_date,
                                                        SignUtils.encodeBase64String(lifeStageBean.baby_nick_name), lifeStageBean.baby_birthday, lifeStageBean.baby_gender).subscribe(new Action1() {
                                                    @Override
                                                    public void call(Object o) {
                                                        handleUpdateResult((UpdateLifeStageBean) o);
                                                    }

                                                    public void handleUpdateResult(UpdateLifeStageBean updateLifeStageBean) {
                                                        DocApplication.getApp().showOrDismissProcessDialog(UpdateStateForAddBabyAcitivity.this, false);
                                                        if (updateLifeStageBean == null) {
                                                            ToastUtils.showShort(UpdateStateForAddBabyAcitivity.this, "小二走神中，似乎您的网络不给力，与服务器已失联");
                                                        } else {
                                                            // On success, the cached stage is built from the
                                                            // fields the server returns, including
                                                            // default_life_stage and default_stage_id, not from
                                                            // the values typed here, so the local copy follows
                                                            // the server.
                                                            if ("0".equals(updateLifeStageBean.status)) {
                                                                // 1、更新本地缓存的生命阶段数据bean
                                                                LifeStageBean bean = new LifeStageBean();
                                                                bean.life_stage = updateLifeStageBean.default_life_stage;
                                                                bean.stage_id = updateLifeStageBean.default_stage_id;
                                                                bean.menstruation_start_date = updateLifeStageBean.menstruation_start_date;
                                                                bean.menstruation_duration_days = updateLifeStageBean.menstruation_duration_days;
                                                                bean.menstruation_circle_days = updateLifeStageBean.menstruation_circle_days;
                                                                bean.due_date = updateLifeStageBean.due_date;
                                                                bean.pregnancy_duration = updateLifeStageBean.pregnancy_duration;
                                                                bean.baby_nick_name = updateLifeStageBean.baby_nick_name;
                                                                bean.baby_birthday = updateLifeStageBean.baby_birthday;
                                                                bean.baby_birth_duration = updateLifeStageBean.baby_birth_duration;
                                                                bean.baby_gender = updateLifeStageBean.baby_gender;
                                                                new DefaultLifeStageSharedpreferenceUtil(UpdateStateForAddBabyAcitivity.this).saveToSp(bean);
                                                                // 2、退出
                                                                UpdateStateForAddBabyAcitivity.this.finish();
                                                            } else {
                                                                ToastUtils.showShort(UpdateStateForAddBabyAcitivity.this, StringUtil.isNullorEmpty(updateLifeStageBean.message) ? "提交状态失败，请重试" : updateLifeStageBean.message);
                                                            }
                                                        }

                                                    }

                                                }, new Action1() {
                                                    @Override
                                                    public void call(Object o) {
                                                        handleError((Throwable) o);
                                                    }

                                                    public void handleError(Throwable throwable) {
                                                        DocApplication.getApp().showOrDismissProcessDialog(UpdateStateForAddBabyAcitivity.this, false);
                                                        Log.e(TAG, throwable.toString());
                                                        ToastUtils.showShort(UpdateStateForAddBabyAcitivity.this, "提交状态异常，请重试");
                                                    }
                                                });
                                            } else {
                                                ToastUtils.showShort(UpdateStateForAddBabyAcitivity.this, "小二走神中，似乎您的网络不给力，与服务器已失联");
                                            }
                                        } else {// 未登录，将状态数据保存到本地SP，退出
                                            // When not logged in, the locally built bean, with
                                            // stage_id "-1", is stored as it is and no update
                                            // request is made.
                                            new DefaultLifeStageSharedpreferenceUtil(UpdateStateForAddBabyAcitivity.this).saveToSp(lifeStageBean);
                                            // 退出
                                            UpdateStateForAddBabyAcitivity.this.finish();
                                        }
                                    } else {
                                        ToastUtils.showShort(UpdateStateForAddBabyAcitivity.this, "昵称不合法，请重新取昵称");
                                    }
                                }
                            } else {
                                ToastUtils.showShort(UpdateStateForAddBabyAcitivity.this, StringUtil.isNullorEmpty(checkNickNameBean.message) ? "昵称合法性检查失败" : checkNickNameBean.message);
                            }
                        } else {
                            ToastUtils.showShort(UpdateStateForAddBabyAcitivity.this, "小二走神中，似乎您的网络不给力，与服务器已失联");
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable throwable) {
                        Log.e("throwabletag", throwable.toString());
                        ToastUtils.showShort(UpdateStateForAddBabyAcitivity.this, "昵称合法性检查异常");
                    }
                });
            } else {// 无网
                ToastUtils.showShort(this, "小二走神中，似乎您的网络不给力，与服务器已失联");
            }
        }
    }
}
