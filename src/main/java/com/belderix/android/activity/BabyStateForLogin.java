/*
 * Runs the screen where the user enters a baby's nickname, birthday and gender, then submits them.
 * initWidget installs the listeners and builds two pickers. Every input change calls
 * updateCommitState or the text watcher, which enable the submit button only when all three values
 * are present. On submit, the nickname is first checked by the server through checkNickName. If
 * that passes, a logged-in user's data goes to updateLifeStage and the server's reply is saved
 * locally. Otherwise the locally built LifeStageBean is saved directly. Both paths then open
 * Main2Activity and finish this activity.
 */
package com.belderix.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.belderix.android.R;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.net.DocApplication;
import com.belderix.android.net.SignUtils;
import com.belderix.android.netWork.beans.CheckNickNameBean;
import com.belderix.android.netWork.beans.UpdateLifeStageBean;
import com.belderix.android.netWork.ApiClient;
import com.belderix.android.pojo.LifeStageBean;
import com.belderix.android.util.Data_U;
import com.belderix.android.util.DefaultLifeStageSharedpreferenceUtil;
import com.belderix.android.util.GlobalVariableUtil;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.StatusBarUtil;
import com.belderix.android.util.StringUtil;
import com.belderix.android.util.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import rx.functions.Action1;

public class BabyStateForLogin extends BaseActivity {
    @BindView(R.id.title_relativelayout) RelativeLayout mTitleBg;
    @BindView(R.id.back_imageview)
    ImageView back_imageview;
    @BindView(R.id.babyname)
    LinearLayout babyname;
    @BindView(R.id.name)
    EditText name;
    //宝宝生日
    @BindView(R.id.baby_birthdate)
    LinearLayout baby_birthdate;
    @BindView(R.id.birthdate)
    TextView birthdate;
    //宝宝性别
    @BindView(R.id.baby_gender)
    LinearLayout baby_gender;
    @BindView(R.id.gender)
    TextView gender;
    @BindView(R.id.button)
    Button commitButton;
     /**
      * selectedBirthday stays null until the picker returns a date inside the allowed range, and
      * both updateCommitState and submitBabyInfo treat null as "no birthday yet".
      */
     private TimePickerView birthPicker;
    private Date selectedBirthday;
    private OptionsPickerView<String> genderPicker;
    /**
     * The order of genderOptions matters: femaleIndex (0) and maleIndex (1) are positions in this
     * list, and the chosen index is what gets stored in selectedGender and sent as baby_gender.
     */
    private ArrayList<String> genderOptions = new ArrayList<>();
    //当前默认定义为女孩
    private final int femaleIndex = 0;
    private final int maleIndex = 1;
    /**
     * -1 means no gender has been chosen yet, and every enable or submit check compares against
     * it.
     */
    private int selectedGender = -1;
    /**
     * Refreshed from the trimmed EditText text in updateCommitState and submitBabyInfo, so it
     * never keeps leading or trailing spaces.
     */
    private String nickName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 21 and above the title bar is made taller by the status bar height and given the
        // same top padding, so its content sits below the status bar, which is then made
        // transparent. This needs mTitleBg to be bound already when super.onCreate returns, or
        // layoutParams access fails.
        if (Build.VERSION.SDK_INT >= 21) {// 21表示5.0
            int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
            ViewGroup.LayoutParams layoutParams = mTitleBg.getLayoutParams();
            layoutParams.height += statusBarHeight;
            mTitleBg.setLayoutParams(layoutParams);
            mTitleBg.setPadding(0, statusBarHeight, 0, 0);
            StatusBarUtil.setStatusBarTransparent(this);
        }
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_baby_state_for_login);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // initListeners runs before the pickers are built, so the button starts disabled and the
        // name watcher is active from the start. Both steps use bound view fields, so they must
        // run after binding.
        initListeners();
        onEnd();
    }

    @Override
    protected void onResume() {
        StatisticalTools.onPageStart(getComponentName().getClassName());
        super.onResume();
    }

    @Override
    protected void onPause() {
        StatisticalTools.onPageEnd(getComponentName().getClassName());
        // The keyboard is hidden with the decor view's window token, so it closes no matter which
        // view holds focus when the screen pauses.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        super.onPause();
    }

    private void onEnd() {
        initBirthPicker();
        initGenderPicker();
    }

    private void initGenderPicker() {
        // Clearing first keeps the list at exactly two entries if this method runs more than once.
        genderOptions.clear();
        genderOptions.add("女宝");
        genderOptions.add("男宝");
        genderPicker = new OptionsPickerView<>(this);
        genderPicker.a(genderOptions);
        genderPicker.a(false);
        genderPicker.b(true);
        genderPicker.a(femaleIndex);
        genderPicker.a(new OptionsPickerView.a() {
            @Override
            public void a(int options1, int option2, int options3) {
                // options1 is the chosen row's index into genderOptions. The chosen text is
                // compared with the female entry, so any row that is not femaleIndex's text maps
                // to maleIndex.
                String genderString = genderOptions.get(options1);
                if (StringUtil.isNullorEmpty(genderString))
                    return;
                if (genderString.equals(genderOptions.get(femaleIndex))) {
                    selectedGender = femaleIndex;
                    gender.setText(genderOptions.get(femaleIndex));
                } else {
                    selectedGender = maleIndex;
                    gender.setText(genderOptions.get(maleIndex));
                }
                // Recomputed after each gender choice because this choice may be the last missing
                // field.
                updateCommitState();
            }
        });

    }
    private void updateCommitState()
    {
        // A set birthday becomes yyyy-MM-dd text such as "2019-07-04", while null becomes "",
        // which the check below treats as missing.
        String birthdate =
                selectedBirthday != null
                        ? new SimpleDateFormat("yyyy-MM-dd").format(selectedBirthday)
                        : "";
        nickName = name.getText().toString().trim();
        //每项都填写了之后，提交按钮应该是可点击状态,可点击状态：字段都填写了正确的信息
        if (!StringUtil.isNullorEmpty(birthdate)
                && !StringUtil.isNullorEmpty(nickName)
                && selectedGender != -1) {
            commitButton.setEnabled(true);
            commitButton.setBackgroundResource(R.drawable.round_corner_blue_clickable_background);
        } else {
            commitButton.setEnabled(false);
            commitButton.setBackgroundResource(R.drawable.round_corner_blue_unclickable_background);
        }
    }

    private void initBirthPicker() {
        birthPicker = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);

        //设置宝宝出生滑动时间的最小时间为1970年1月1日
        final Date currentDate = new Date();
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date minDate = null;
        long minDateLong = 0;
        long maxDateLong = 0;
        Date maxDate = null;
        try {
            minDate = dateFormat.parse("1970-01-01");
            minDateLong = minDate.getTime();
            // Formatting now and parsing it back drops the time of day, so maxDate is midnight at
            // the start of today in the default time zone. For example, at 15:30 maxDateLong is
            // that same day's 00:00.
            maxDate = dateFormat.parse(dateFormat.format(currentDate));
            maxDateLong = maxDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Final copies are made because the anonymous callback below can only capture final
        // locals.
        final long minDateLongVar = minDateLong;
        final long maxDateLongVar = maxDateLong;
        // Both bounds are turned into whole seconds, passed through Data_U.timesOneThree and
        // parsed as ints for the picker. Integer.parseInt throws NumberFormatException if the
        // converted text is not a plain integer.
        String startYear = "" + minDate.getTime() / 1000;
        String endYear = "" + currentDate.getTime() / 1000;
        String startTime = Data_U.timesOneThree(startYear);
        String endTime = Data_U.timesOneThree(endYear);
        int sty = Integer.parseInt(startTime);
        int edy = Integer.parseInt(endTime);
        birthPicker.a(false);
        birthPicker.b(true);
        birthPicker.a(sty, edy);
        // The Date passed here is built from maxDateLong, which is midnight today.
        birthPicker.a(new Date(maxDateLong));
        birthPicker.a(new TimePickerView.a() {
            @Override
            public void a(Date date) {
                if (date == null)
                    return;
                long currentTime = date.getTime();
                // A date before minDateLongVar or after maxDateLongVar only shows a toast, and
                // selectedBirthday keeps its previous value. A returned date later than today's
                // midnight is therefore rejected.
                if (currentTime < minDateLongVar || currentTime > maxDateLongVar) {
                    ToastUtils.showShort(BabyStateForLogin.this, "可选范围是：今天及之前的日期，请重新选择！");
                } else {
                    selectedBirthday = date;
                    String birthdateString = dateFormat
                            .format(selectedBirthday);

                    birthdate.setText(birthdateString);
                }
                // Runs in both branches, so the button state always matches the current
                // selectedBirthday.
                updateCommitState();
            }
        });
    }

    private void initListeners() {
        // The button starts disabled because no field is filled yet.
        commitButton.setEnabled(false);
        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The text is trimmed, so a name made only of spaces counts as empty and disables
                // the button.
                String nameStr = editable.toString().trim();
                if (StringUtil.isNullorEmpty(nameStr)) {
                    commitButton.setEnabled(false);
                    commitButton.setBackgroundResource(
                            R.drawable.round_corner_blue_unclickable_background);
                } else if (selectedBirthday != null && selectedGender != -1) {
                    commitButton.setEnabled(true);
                    commitButton.setBackgroundResource(
                            R.drawable.round_corner_blue_clickable_background);
                }
                //昵称超过16个字符时截断
                if (editable.toString().length() > 16) {
                    name.setText(editable.subSequence(0, 16));
                    name.setSelection(name.getText().length());
                    ToastUtils.showShort(getApplicationContext(), R.string.toast_max_length_16);
                }
            }
        });
        // The activity handles every click. babyname has no case in onClick and falls through to
        // default.
        back_imageview.setOnClickListener(this);
        babyname.setOnClickListener(this);
        baby_birthdate.setOnClickListener(this);
        baby_gender.setOnClickListener(this);
        commitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.back_imageview:
                finish();
                break;
            case R.id.baby_birthdate:
                // Focus is cleared and the keyboard hidden before a picker opens, so the keyboard
                // does not stay over it.
                name.clearFocus();
                hideKeyboard();
                // The birthday and gender rows react only after a nickname is entered, which
                // forces the order name first, then birthday and gender.
                if (StringUtil.isNullorEmpty(name.getText().toString().trim())) {
                    ToastUtils.showShort(this, "请先填写宝宝昵称");
                    return;
                } else {
                    birthPicker.d();
                }
                break;
            case R.id.baby_gender:
                name.clearFocus();
                hideKeyboard();
                if (StringUtil.isNullorEmpty(name.getText().toString().trim())) {
                    ToastUtils.showShort(this, "请先填写宝宝昵称");
                    return;
                } else {
                    genderPicker.d();
                }
                break;
            // The button is enabled only when the form is complete, but submitBabyInfo checks all
            // three values again before sending anything.
            case R.id.button:
                submitBabyInfo();
                break;
            default:
                break;
        }
    }

    private void hideKeyboard() {
        ((InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(
                        name.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
    }
    private void submitBabyInfo()
    {
        nickName = name.getText().toString().trim();

        // If any value is missing, the method returns without any message.
        if (selectedBirthday != null
                && !StringUtil.isNullorEmpty(nickName)
                && selectedGender != -1) {
            String birthdate = new SimpleDateFormat("yyyy-MM-dd").format(selectedBirthday);
            //step1:新建一个LifeStageBean对象，用来保存宝宝的信息
            final LifeStageBean lifeStageBean = new LifeStageBean();
            // life_stage and stage_id are fixed string values. The menstruation and due-date
            // fields are not assigned in this method, so they keep LifeStageBean's own initial
            // values.
            lifeStageBean.life_stage=2+"";
            lifeStageBean.stage_id=-1+"";
            lifeStageBean.baby_nick_name=nickName;
            lifeStageBean.baby_birthday=birthdate;
            lifeStageBean.baby_gender=selectedGender;
            //需要先经过昵称的合法性检测，如果合法则继续，否则提示用户修改昵称
            //1)检查当前网络是否是可用状态
            if (!DeviceInfo.isNetworkConnected(this)) {
                ToastUtils.showShort(this, "小二走神中，似乎您的网络不给力，与服务器已失联");
                return;
            }
            //2)发起检测昵称合法性的请求

            ApiClient.getInstance().checkNickName(SignUtils.encodeBase64String(nickName)).subscribe(new Action1<CheckNickNameBean>() {
                @Override
                public void call(CheckNickNameBean checkNickNameBean) {
                    handleNickNameResult(checkNickNameBean);
                }
                // The checks run in order: a null reply, then status must be exactly "0", then
                // is_legal must be present, then is_legal must equal "1". Only a reply that passes
                // all four reaches the save step.
                public void  handleNickNameResult(CheckNickNameBean checkNickNameBean) {

                    if (checkNickNameBean == null) {
                        ToastUtils.showShort(BabyStateForLogin.this,
                                "小二走神中，似乎您的网络不给力，与服务器已失联");
                        return;
                    }
                    // A missing or non-"0" status shows the server's message, or a fallback text
                    // when the message is empty.
                    if (StringUtil.isNullorEmpty(checkNickNameBean.status)
                            || !"0".equals(checkNickNameBean.status)) {
                        ToastUtils.showShort(BabyStateForLogin.this, StringUtil.isNullorEmpty(
                                checkNickNameBean.message)
                                ? "昵称合法性检查失败"
                                : checkNickNameBean.message);
                        return;
                    }
                    // An empty is_legal stops the flow without any toast.
                    if (StringUtil.isNullorEmpty(checkNickNameBean.is_legal)) {
                        return;
                    }
                    if (!checkNickNameBean.is_legal.equals("1")) {
                        ToastUtils.showShort(BabyStateForLogin.this, "昵称不合法，请重新取昵称");
                        return;
                    }
                    //在检测昵称合法性的时候，需要考虑用户是有登录信息的和没有登录信息两种情况，

                    if (GlobalVariableUtil.hasLogin) {
                        //2.1)检查当前网络是否是可用状态
                        if (!DeviceInfo.isNetworkConnected(BabyStateForLogin.this)) {
                            ToastUtils.showShort(BabyStateForLogin.this,
                                    "小二走神中，似乎您的网络不给力，与服务器已失联");
                            return;
                        }

                        String token =
                                new SharedPreferencesHelper(BabyStateForLogin.this).getString(
                                        "token");
                        // A progress dialog is shown before updateLifeStage. The success handler
                        // and the error handler below both dismiss it first thing, including when
                        // the reply is null.
                        DocApplication.getApp().showOrDismissProcessDialog(BabyStateForLogin.this,
                                true);
                        //2.2)发起更新孕期的请求
                        ApiClient.getInstance().updateLifeStage(
                                token,
                                lifeStageBean.life_stage,
                                0 + "",
                                lifeStageBean.stage_id,
                                -1 + "",
                                lifeStageBean.menstruation_start_date,
                                lifeStageBean.menstruation_duration_days,
                                lifeStageBean.menstruation_circle_days,
                                lifeStageBean.due_date,
                                SignUtils.encodeBase64String(lifeStageBean.baby_nick_name),
                                lifeStageBean.baby_birthday,
                                lifeStageBean.baby_gender

                        ).subscribe(new Action1<UpdateLifeStageBean>() {
                            @Override
                            public void call(UpdateLifeStageBean updateLifeStageBean) {

                                handleUpdateResult(updateLifeStageBean);
                            }

                            public void handleUpdateResult(UpdateLifeStageBean updateLifeStageBean) {

                                DocApplication.getApp().showOrDismissProcessDialog(
                                        BabyStateForLogin.this, false);
                                if (updateLifeStageBean == null) {
                                    ToastUtils.showShort(BabyStateForLogin.this,
                                            "小二走神中，似乎您的网络不给力，与服务器已失联");
                                    return;
                                }
                                // On status "0", the values saved locally come from the server's
                                // reply, including its default_life_stage and default_stage_id,
                                // not from the locally built bean.
                                if ("0".equals(updateLifeStageBean.status)) {
                                    //保存后台信息到本地
                                    final LifeStageBean resultBean =
                                            new LifeStageBean();
                                    resultBean.life_stage =
                                            updateLifeStageBean.default_life_stage;
                                    resultBean.stage_id =
                                            updateLifeStageBean.default_stage_id;
                                    resultBean.menstruation_start_date =
                                            updateLifeStageBean.menstruation_start_date;
                                    resultBean.menstruation_duration_days =
                                            updateLifeStageBean.menstruation_duration_days;
                                    resultBean.menstruation_circle_days =
                                            updateLifeStageBean.menstruation_circle_days;
                                    resultBean.due_date = updateLifeStageBean.due_date;
                                    resultBean.pregnancy_duration =
                                            updateLifeStageBean.pregnancy_duration;
                                    resultBean.baby_nick_name =
                                            updateLifeStageBean.baby_nick_name;
                                    resultBean.baby_birthday = updateLifeStageBean.baby_birthday;
                                    resultBean.baby_birth_duration =
                                            updateLifeStageBean.baby_birth_duration;
                                    resultBean.baby_gender = updateLifeStageBean.baby_gender;

                                    DefaultLifeStageSharedpreferenceUtil defaultLifeStageSharedpreferenceUtil =
                                            new DefaultLifeStageSharedpreferenceUtil(BabyStateForLogin.this);
                                    defaultLifeStageSharedpreferenceUtil.saveToSp(resultBean);

                                    //跳转到首页
                                    final Intent loginCompleteIntent =
                                            new Intent(BabyStateForLogin.this, Main2Activity.class);
                                    startActivity(loginCompleteIntent);
                                    // finish runs after startActivity, so pressing back from the
                                    // main screen does not return to this form.
                                    finish();
                                } else {
                                    // A non-"0" status keeps the user on this screen with the
                                    // server's message, or a retry text when the message is empty.
                                    ToastUtils.showShort(BabyStateForLogin.this,
                                            StringUtil.isNullorEmpty(updateLifeStageBean.message)
                                                    ? "提交状态失败，请重试"
                                                    : updateLifeStageBean.message);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {

                                handleUpdateError(throwable);
                            }

                            // Dismisses the dialog, logs the error and shows a toast. Nothing is
                            // saved and the screen stays open.
                            public void handleUpdateError(Throwable throwable) {

                                DocApplication.getApp().showOrDismissProcessDialog(
                                        BabyStateForLogin.this, false);
                                Log.e("PreparePregnancy", throwable.toString());
                                ToastUtils.showShort(BabyStateForLogin.this, "提交状态异常，请重试");
                            }
                        });
                    } else {
                        //未登录时直接保存到本地
                        DefaultLifeStageSharedpreferenceUtil defaultLifeStageSharedpreferenceUtil =
                                new DefaultLifeStageSharedpreferenceUtil(
                                        BabyStateForLogin.this);
                        // Without a login no server update happens, and the locally built bean,
                        // with its fixed life_stage and stage_id, is saved as it is.
                        defaultLifeStageSharedpreferenceUtil.saveToSp(lifeStageBean);
                        //跳转到首页
                        final Intent loginCompleteIntent =
                                new Intent(BabyStateForLogin.this,
                                        Main2Activity.class);
                        startActivity(loginCompleteIntent);
                        finish();
                    }
                }},new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                            handleNickNameError(throwable);
                        }
                        // Only logs and shows a toast. No progress dialog has been shown at this
                        // stage, so there is nothing to dismiss.
                        public void handleNickNameError(Throwable throwable) {

                            Log.e("throwabletag", throwable.toString());
                            ToastUtils.showShort(BabyStateForLogin.this, "昵称合法性检查异常");
                        }
                    }
            );
        }
    }
}
