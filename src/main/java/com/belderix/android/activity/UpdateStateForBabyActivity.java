/*
 * Lets the user edit or delete one baby life stage that arrives as the "beanforupdate"
 * Serializable extra. initData reads the intent flags and that stage, fills the nickname,
 * birthdate and gender widgets, and then builds the two pickers, whose listeners write the shared
 * birthday and genderValue fields. updateCommitButtonState and the nickname TextWatcher enable the
 * commit button only when a nickname, a birthday and a gender are all set. Commit first sends the
 * Base64-encoded nickname to checkNickName and calls submitState("1") only on status "0" with
 * is_legal "1", while the delete dialog calls submitState("2") directly. Logged-in users send the
 * stage to updateLifeStage and store the server's returned default stage locally, while guests
 * store the edited stage locally without any request.
 */
package com.belderix.android.activity;

import android.content.Intent;
import android.graphics.Color;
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

public class UpdateStateForBabyActivity extends BaseActivity {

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
    @BindView(R.id.title_right_text)
    TextView title_right_text;
    @BindView(R.id.toprepregnant)
    Button toprepregnant;
    @BindView(R.id.topregnant)
    TextView topregnant;

    private TimePickerView birthdatePicker;
    private OptionsPickerView<String> genderPicker;
    /**
     * Stays null until onEnd parses the incoming birthday string or the picker returns an accepted
     * date; null keeps the commit button disabled.
     */
    private Date birthday;  //宝宝生日
    private ArrayList<String> genderOptions = new ArrayList<>();
    private int genderValue = -1;  //宝宝性别，-1表示未选择

    /**
     * femaleValue and maleValue are both gender codes and indexes into genderOptions, which onEnd
     * fills in the order female then male, so they must match that order.
     */
    private final int femaleValue = 0;
    private final int maleValue = 1;

    private String nickName;
    private GetDynamicInfoBean.StageBean stageBean;//传进来
    /**
     * Both flags come from intent extras in initData and default to false when absent.
     */
    private boolean canDelete = false;
    private boolean canAlert = false;
    /**
     * Key of a boolean extra set to true when handing this stage to the pregnant or pre-pregnant
     * screens.
     */
    public static final String UNLOGIN = "unloginstage";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_update_state_for_baby);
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
        // "hasdelete" decides whether the delete text in the title bar is shown; without it the
        // delete dialog cannot be reached.
        canDelete = getIntent().getBooleanExtra("hasdelete", false);
        canAlert = getIntent().getBooleanExtra("canalert", false);
        stageBean = (GetDynamicInfoBean.StageBean) getIntent().getSerializableExtra("beanforupdate");
        // Every later step dereferences stageBean, so a missing stage ends the screen here, and
        // the return stops the rest of setup from running.
        if (stageBean == null) {
            ToastUtils.showShort(this, "传递的状态有误");
            finish();
            return;
        }

        titleText.setText("设置宝宝信息");
        title_right_text.setVisibility(canDelete ? View.VISIBLE : View.GONE);
        title_right_text.setText("删除");
        title_right_text.setTextColor(Color.parseColor("#F96772"));
        title_right_text.setTextSize(13);

        // The two shortcuts to the other stage screens appear only for a guest who was also
        // allowed to switch via "canalert".
        if (!GlobalVariableUtil.hasLogin && canAlert) {
            topregnant.setVisibility(View.VISIBLE);
            toprepregnant.setVisibility(View.VISIBLE);
        } else {
            topregnant.setVisibility(View.GONE);
            toprepregnant.setVisibility(View.GONE);
        }
        // Listeners are attached before onEnd, so name.setText in onEnd already runs the
        // TextWatcher; birthday and genderValue are filled before that call, so the watcher sees
        // the stored values.
        setupListeners();
        onEnd();
    }

    /**
     * Copies the passed stage into the fields and widgets, then creates both pickers, which take
     * their starting date and option from those fields.
     */
    private void onEnd() {
        nickName = stageBean.getBabyNickName();
        int babyGender = stageBean.getBabyGender();
        genderValue = babyGender;
        String babyBirthday = stageBean.getBabyBirthday();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            birthday = df.parse(babyBirthday);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        //init gender options for picker
        genderOptions.clear();
        genderOptions.add("女宝");
        genderOptions.add("男宝");
        name.setText(nickName);
        if (!TextUtils.isEmpty(nickName)) {
            // The cursor goes to the end, capped at 16 to match the watcher's length limit; for
            // example, a 20-character stored name puts the cursor at 16.
            name.setSelection(nickName.length() <= 16 ? nickName.length() : 16);
        }
        birthdate.setText(babyBirthday);
        // A gender of -1, or any code other than 0 or 1, leaves the gender text unchanged.
        if (-1 != babyGender) {
            if (babyGender == femaleValue) {
                gender.setText("女宝");
            } else if (maleValue == babyGender) {
                gender.setText("男宝");
            }
        }
        updateCommitButtonState();
        setupBirthdatePicker();
        setupGenderPicker();
    }

    /**
     * Builds the date picker and limits accepted dates to the span from 1970-01-01 through today.
     */
    private void setupBirthdatePicker() {
        birthdatePicker = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        Date currentDate = new Date();
        long startTime = 0;
        long endTime = 0;
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            startTime = dateFormat.parse("1970-01-01").getTime();
            // Formatting and then parsing drops the time of day, so 15:30 today becomes today at
            // 00:00; that midnight is the upper bound.
            endTime = dateFormat.parse(dateFormat.format(currentDate)).getTime(); //格式化掉时分秒
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final long minTime = startTime;
        final long maxTime = endTime;
        String startStr = Data_U.timesOneThree(startTime / 1000 + "");
        String endStr = Data_U.timesOneThree(currentDate.getTime() / 1000 + "");
        int startYear = Integer.parseInt(startStr);//起始年year
        int endYear = Integer.parseInt(endStr);//终止年year
        birthdatePicker.a(false);
        birthdatePicker.b(true);
        birthdatePicker.a(startYear, endYear);
        birthdatePicker.a(birthday); //init time
        birthdatePicker.a(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                if (date == null) {
                    return;
                }
                long pickertime = date.getTime();
                // A date outside [minTime, maxTime] only shows a toast and leaves birthday and its
                // label unchanged; a pick exactly at today's midnight is accepted because the
                // bounds are inclusive.
                if (pickertime < minTime || pickertime > maxTime) {
                    ToastUtils.showShort(UpdateStateForBabyActivity.this, "可选范围是：今天及之前的日期，请重新选择！");
                } else {
                    birthday = date;
                    String dateStr = dateFormat.format(birthday);
                    birthdate.setText(dateStr);
                }
                // Runs after both outcomes, so the button state always reflects the current
                // fields.
                updateCommitButtonState();
            }
        });
    }

    private void setupGenderPicker() {
        genderPicker = new OptionsPickerView<>(this);
        genderPicker.a(genderOptions);//set values
        genderPicker.a(false);
        genderPicker.b(true);
        genderPicker.a(genderValue);
        genderPicker.a(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int option3) {
                // option1 is the index in the single column, so it maps straight to genderOptions.
                String text = genderOptions.get(option1);//option1表示第一列中的哪一个
                if (StringUtil.isNullorEmpty(text)) {
                    return;
                }
                // Only the female label selects femaleValue; any other non-empty label is treated
                // as male.
                if (text.equals(genderOptions.get(femaleValue))) {
                    genderValue = femaleValue;
                    gender.setText(genderOptions.get(femaleValue));
                } else {
                    genderValue = maleValue;
                    gender.setText(genderOptions.get(maleValue));
                }
                updateCommitButtonState();
            }
        });
    }

    /**
     * Recomputes the button state from scratch and also refreshes nickName from the trimmed
     * EditText text; for example, a name of three spaces trims to empty and disables the button.
     */
    private void updateCommitButtonState() {
        String birthdateStr = birthday != null ? new SimpleDateFormat("yyyy-MM-dd").format(birthday) : "";
        nickName = name.getText().toString().trim();
        if (StringUtil.isNullorEmpty(birthdateStr) || StringUtil.isNullorEmpty(nickName) || genderValue == -1) {
            commitButton.setEnabled(false);
            commitButton.setBackgroundResource(R.drawable.round_corner_change_state_unclickable_gradient_background);
        } else {
            commitButton.setEnabled(true);
            commitButton.setBackgroundResource(R.drawable.round_corner_change_state_gradient_background);
        }
    }

    private void setupListeners() {
        //set listener
        commitButton.setEnabled(false);
        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A blank nickname always disables the button, but a non-blank one enables it only
                // when birthday and gender are also set; otherwise the current state is left as it
                // is.
                if (StringUtil.isNullorEmpty(s.toString().trim())) {//if nickname is empty
                    commitButton.setEnabled(false);
                    commitButton.setBackgroundResource(R.drawable.round_corner_change_state_unclickable_gradient_background);
                } else {
                    if (birthday != null && genderValue != -1) {
                        commitButton.setEnabled(true);
                        commitButton.setBackgroundResource(R.drawable.round_corner_change_state_gradient_background);
                    }
                }
                // Text over 16 characters is cut to its first 16; the setText call fires this
                // watcher again with the cut text, which then passes this check, and the cursor is
                // moved to the end.
                if (s.toString().length() > 16) {
                    name.setText(s.subSequence(0, 16));
                    name.setSelection(name.getText().length());
                    ToastUtils.showShort(getApplicationContext(), R.string.toast_max_length_16);
                }
            }
        });
        // The activity itself handles every click, and onClick dispatches on the view id.
        back_imageview.setOnClickListener(this);
        babyname.setOnClickListener(this);
        baby_birthdate.setOnClickListener(this);
        baby_gender.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        title_right_text.setOnClickListener(this);
        toprepregnant.setOnClickListener(this);
        topregnant.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class gets the click first, then the switch acts on ids that belong to this
        // screen.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.baby_birthdate://生日
                // Focus and the keyboard are dropped before the picker opens, and both pickers
                // refuse to open while the trimmed nickname is empty.
                name.clearFocus();
                hideKeyboard();
                if (StringUtil.isNullorEmpty(name.getText().toString().trim())) {
                    ToastUtils.showShort(this, "请先填写宝宝昵称");
                    return;
                }
                birthdatePicker.d();
                break;
            case R.id.baby_gender:
                name.clearFocus();
                hideKeyboard();
                if (StringUtil.isNullorEmpty(name.getText().toString().trim())) {
                    ToastUtils.showShort(this, "请先填写宝宝昵称");
                    return;
                }
                genderPicker.d();
                break;
            case R.id.button://提交生日和性别信息
                // Type "1" updates birthday and gender, as the submitState doc states, and goes
                // through the nickname check first.
                checkNickNameThenSubmit("1");
                break;
            case R.id.backBtn:
                finish();
                break;
            case R.id.title_right_text:
                // Delete asks for confirmation, and its OK button calls submitState("2") without
                // the nickname check.
                NewDialog.Builder builder = new NewDialog.Builder(UpdateStateForBabyActivity.this,
                        NewDialog.ButtonMode.BOTH, NewDialog.ContentType.TEXT)
                        .setOkButtonListener(new NewDialog.DialogOKButtonListener() {
                            @Override
                            public void onOkClick() {
                                submitState("2");
                            }
                        })
                        .setOkText("继续").setCancelText("取消")
                        .setTextContent("删除后，宝宝的记录及相关信息都将被删除，确定删除此状态吗？")
                        .setCancleable(true);
                builder.show();
                break;
            case R.id.topregnant:
                // Moves this stage to the pregnant screen with UNLOGIN set, and finishing here
                // keeps this screen out of the back stack.
                Intent pregnantIntent = new Intent(this, UpdateStateForAddPregnantAcitivity.class);
                pregnantIntent.putExtra(UNLOGIN, true);
                pregnantIntent.putExtra("beanforupdate", stageBean);
                startActivity(pregnantIntent);
                finish();
                break;
            case R.id.toprepregnant:
                Intent prepregnantIntent = new Intent(this, UpdateStateForAddPrePregnantAcitivity.class);
                prepregnantIntent.putExtra("beanforupdate", stageBean);
                prepregnantIntent.putExtra(UNLOGIN, true);
                startActivity(prepregnantIntent);
                finish();
                break;
        }
    }

    private void hideKeyboard() {
        // Uses the nickname field's window token, so the keyboard is hidden even after that field
        // has lost focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(name.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Validates the nickname on the server before submitting; methodtype is passed through
     * unchanged to submitState.
     */
    private void checkNickNameThenSubmit(final String methodtype) {
        nickName = name.getText().toString().trim();
        // Applies the same rule as the button state, so a click cannot submit incomplete data.
        if (birthday == null || StringUtil.isNullorEmpty(nickName) || genderValue == -1) {
            return;
        }
        if (DeviceInfo.isNetworkConnected(this)) {
            ApiClient.getInstance().checkNickName(SignUtils.encodeBase64String(nickName))
                    .subscribe(
                            new Action1() {
                                @Override
                                public void call(Object o) {
                                    CheckNickNameBean bean = (CheckNickNameBean) o;
                                    onResult(bean);
                                }

                                public void onResult(CheckNickNameBean bean) {
                                    if (bean != null) {
                                        // Any status other than "0", including a missing one,
                                        // shows the server message or a fallback text and does not
                                        // submit.
                                        if (StringUtil.isNullorEmpty(bean.status) || !"0".equals(bean.status)) {
                                            ToastUtils.showShort(UpdateStateForBabyActivity.this,
                                                    StringUtil.isNullorEmpty(bean.message) ? "昵称合法性检查失败" : bean.message);
                                        } else {
                                            // With status "0" and an empty is_legal nothing
                                            // happens: there is no toast and no submit.
                                            if (!StringUtil.isNullorEmpty(bean.is_legal)) {
                                                if (bean.is_legal.equals("1")) {
                                                    submitState(methodtype);
                                                } else {
                                                    ToastUtils.showShort(UpdateStateForBabyActivity.this, "昵称不合法，请重新取昵称");
                                                }
                                            }
                                        }
                                    } else {
                                        // A null response body is reported as a lost connection.
                                        ToastUtils.showShort(UpdateStateForBabyActivity.this, "小二走神中，似乎您的网络不给力，与服务器已失联");
                                    }
                                }
                            },
                            new Action1() {
                                @Override
                                public void call(Object o) {
                                    Throwable e = (Throwable) o;
                                    onError(e);
                                }

                                // Request errors are only logged and shown as a toast; the user
                                // can press commit again.
                                public void onError(Throwable e) {
                                    Log.e("throwabletag", e.toString());
                                    ToastUtils.showShort(UpdateStateForBabyActivity.this, "昵称合法性检查异常");
                                }
                            });
        } else {
            ToastUtils.showShort(this, "小二走神中，似乎您的网络不给力，与服务器已失联");
        }
    }

    /**
     * methodtype:1.生日、性别 2.null日期、性别(删除状态)
     */
    private void submitState(String methodtype) {
        nickName = name.getText().toString().trim();
        // Type "2" (delete) skips validation, so a stage with missing fields can still be deleted.
        if (!methodtype.equals("2") && (birthday == null || StringUtil.isNullorEmpty(nickName) || genderValue == -1)) {
            return;
        }
        // A missing birthday is sent as an empty string.
        String birthdateStr = birthday != null ? new SimpleDateFormat("yyyy-MM-dd").format(birthday) : "";
        LifeStageBean bean = new LifeStageBean();
        // The stage type and id always come from the passed stage, so the update targets that
        // record.
        bean.life_stage = stageBean.getLifeStage();
        bean.stage_id = stageBean.getStageId();

        bean.baby_nick_name = nickName;
        bean.baby_birthday = birthdateStr;
        // On delete genderValue may still be -1 and is sent as it is.
        bean.baby_gender = genderValue;

        if (GlobalVariableUtil.hasLogin) {
            if (DeviceInfo.isNetworkConnected(this)) {
                String token = new SharedPreferencesHelper(this).getString("token");
                // The progress dialog shown here is dismissed in both the result and the error
                // callbacks, so each path closes it.
                DocApplication.getApp().showOrDismissProcessDialog(this, true);
                // The menstruation and due-date arguments come from the new bean, which this
                // method never fills, so they go out with LifeStageBean's default values.
                ApiClient.getInstance().updateLifeStage(token, bean.life_stage, methodtype, bean.stage_id, "-1",
                        bean.menstruation_start_date, bean.menstruation_duration_days, bean.menstruation_circle_days,
                        bean.due_date, SignUtils.encodeBase64String(bean.baby_nick_name), bean.baby_birthday,
                        bean.baby_gender)
                        .subscribe(
                                new Action1() {
                                    @Override
                                    public void call(Object o) {
                                        UpdateLifeStageBean bean = (UpdateLifeStageBean) o;
                                        onResult(bean);
                                    }

                                    public void onResult(UpdateLifeStageBean bean) {
                                        DocApplication.getApp().showOrDismissProcessDialog(UpdateStateForBabyActivity.this, false);
                                        if (bean != null) {
                                            if ("0".equals(bean.status)) {
                                                // On success the server's default stage, not the
                                                // edited one, is copied into a new bean and saved
                                                // locally before the screen closes.
                                                LifeStageBean bean1 = new LifeStageBean();
                                                bean1.life_stage = bean.default_life_stage;
                                                bean1.stage_id = bean.default_stage_id;
                                                bean1.menstruation_start_date = bean.menstruation_start_date;
                                                bean1.menstruation_duration_days = bean.menstruation_duration_days;
                                                bean1.menstruation_circle_days = bean.menstruation_circle_days;
                                                bean1.due_date = bean.due_date;
                                                bean1.pregnancy_duration = bean.pregnancy_duration;

                                                bean1.baby_nick_name = bean.baby_nick_name;
                                                bean1.baby_birthday = bean.baby_birthday;
                                                bean1.baby_birth_duration = bean.baby_birth_duration;
                                                bean1.baby_gender = bean.baby_gender;

                                                DefaultLifeStageSharedpreferenceUtil spUtil = new DefaultLifeStageSharedpreferenceUtil(UpdateStateForBabyActivity.this);
                                                spUtil.saveToSp(bean1);

                                                finish();
                                            } else {
                                                // A non-"0" status keeps the screen open and shows
                                                // the server message or a fallback text.
                                                ToastUtils.showShort(UpdateStateForBabyActivity.this,
                                                        StringUtil.isNullorEmpty(bean.message) ? "提交状态失败，请重试" : bean.message);
                                            }
                                        } else {
                                            ToastUtils.showShort(UpdateStateForBabyActivity.this, "小二走神中，似乎您的网络不给力，与服务器已失联");
                                        }
                                    }
                                },
                                new Action1() {
                                    @Override
                                    public void call(Object o) {
                                        Throwable e = (Throwable) o;
                                        onError(e);
                                    }

                                    public void onError(Throwable e) {
                                        DocApplication.getApp().showOrDismissProcessDialog(UpdateStateForBabyActivity.this, false);
                                        Log.e("PreparePregnancy", e.toString());
                                        ToastUtils.showShort(UpdateStateForBabyActivity.this, "提交状态异常，请重试");
                                    }
                                });
            } else {
                ToastUtils.showShort(this, "小二走神中，似乎您的网络不给力，与服务器已失联");
            }
        } else {
            // Guests have no server record, so the edited stage is saved locally for any
            // methodtype, delete included, and the screen closes.
            new DefaultLifeStageSharedpreferenceUtil(this).saveToSp(bean);
            finish();
        }
    }
}
