/*
 * Lets the user pick a reference date and submits a due date 280 days after it, for the pregnancy
 * stage passed in by the launching intent. initData reads that stage and two flags, sets up the
 * title bar and option views, and wires clicks through onEnd. It then builds the picker, seeded
 * from the stage's stored due date minus 280 days. Clicks go through onClick to submitStage, to
 * another stage screen, or to finish. submitStage either sends the stage to the server and caches
 * the default stage it returns, or, when logged out, caches the edited stage locally.
 */
package com.belderix.android.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.TimePickerView;
import com.belderix.android.R;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.net.DocApplication;
import com.belderix.android.net.SignUtils;
import com.belderix.android.netWork.ApiClient;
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
import java.util.Date;

import rx.functions.Action1;

public class UpdateStateForPregnantCaculateBirthday extends BaseActivity {

  // 显示选中的日期
  @BindView(R.id.blooddate)
  TextView blooddate;
  // 点击选择日期
  @BindView(R.id.lastbloodtime)
  LinearLayout lastbloodtime;
  // 是否显示删除按钮和切换状态按钮
  private boolean hasDelete = false;
  /**
   * Shows or hides the tobaby and toprepregnant options, and is passed on when switching to
   * UpdateStateForPregnantActivity.
   */
  private boolean canAlert = false;
  @BindView(R.id.backBtn)
  ImageView backBtn;
  @BindView(R.id.titleText)
  TextView titleText;
  //完成
  @BindView(R.id.button)
  Button commitButton;
  @BindView(R.id.know_birthdate)
  TextView know_birthdate;
  /**
   * The stage being edited. It is required: its due date seeds the picker, and its life stage and
   * stage id go into every submission. It is also forwarded to each screen this one opens.
   */
  private GetDynamicInfoBean.StageBean stageBean;
  // 右上角 删除
  @BindView(R.id.title_right_text)
  TextView title_right_text;
  // 生完宝宝菜单
  @BindView(R.id.tobaby)
  Button tobaby;
  // 重新备孕
  @BindView(R.id.toprepregnant)
  TextView toprepregnant;

  // 选中的日期，加280天即为预产期
  private Date selectedDueDate;
  private TimePickerView datePicker; // 日期picker

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void setRootView() {
    setContentView(R.layout.activity_update_state_for_pregnant_caculate_birthday);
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

  /**
   * Reads the "hasdelete", "canalert" and "beanforupdate" extras. Both flags default to false, so
   * the delete text and the two switch options stay hidden unless the caller enables them.
   */
  @Override
  public void initData() {
    super.initData();
    Intent intent = getIntent();
    hasDelete = intent.getBooleanExtra ("hasdelete", false);
    canAlert = intent.getBooleanExtra ("canalert", false);
    stageBean = (GetDynamicInfoBean.StageBean)intent.getSerializableExtra ("beanforupdate");
    // Without a stage there is nothing to seed or submit, so the screen closes. The return keeps
    // the view setup below from running.
    if (stageBean == null) {
      ToastUtils.showShort (this, "传递的状态有误");
      finish ();
      return;
    }
    // 给TextView下面加下划线
    know_birthdate.getPaint ().setFlags (Paint.UNDERLINE_TEXT_FLAG);
    titleText.setText ("计算预产期");
    title_right_text.setVisibility (hasDelete ? View.VISIBLE : View.GONE);
    title_right_text.setText ("删除");
    title_right_text.setTextColor (Color.parseColor ("#F96772"));
    title_right_text.setTextSize (13);
    tobaby.setVisibility (canAlert ? View.VISIBLE : View.GONE);
    toprepregnant.setVisibility (canAlert ? View.VISIBLE : View.GONE);
    // Order matters: onEnd disables the commit button, and setupBirthdayPicker then re-enables it
    // once a seeded date is shown. Reversing the calls would leave the button disabled until the
    // user picks a date.
    onEnd ();
    setupBirthdayPicker();
  }

  /**
   * Registers this activity as the click listener for all seven interactive views, so every tap is
   * handled by the switch in onClick.
   */
  private void onEnd() {
    // 完成按钮是灰色的
    commitButton.setEnabled (false);
    backBtn.setOnClickListener (this);
    commitButton.setOnClickListener (this);
    lastbloodtime.setOnClickListener (this);
    // 忘记最后一次时间
    know_birthdate.setOnClickListener (this);
    title_right_text.setOnClickListener (this);
    tobaby.setOnClickListener (this);
    toprepregnant.setOnClickListener (this);
  }

  /**
   * Dispatches by view id. Delete and commit both go through submitStage and differ only in the
   * flag string; the three navigation cases finish this screen after starting the next one.
   */
  @Override
  public void onClick(View v) {
    super.onClick (v);
    switch (v.getId()) {
      // 删除
      case R.id.title_right_text:
        new NewDialog.Builder (UpdateStateForPregnantCaculateBirthday.this, NewDialog.ButtonMode.BOTH, NewDialog.ContentType.TEXT)
            .setOkButtonListener (new NewDialog.DialogOKButtonListener() {
              @Override
              public void onOkClick() {
                // "2" is the flag used for the delete path. "1" is used by the commit button.
                submitStage ("2");
              }
            }).setOkText ("继续").setCancelText ("取消")
            .setTextContent ("删除后，怀孕的记录及相关信息都将被删除，确定删除此状态吗？")
            .setCancleable (true)
            .show();
        break;
      case R.id.lastbloodtime:
        datePicker.d();
        break;
      case R.id.button:
        submitStage ("1");
        break;
      case R.id.know_birthdate:
        //忘记最后一次时间
        Intent intent = new Intent (UpdateStateForPregnantCaculateBirthday.this, UpdateStateForPregnantActivity.class);
        intent.putExtra ("beanforupdate", stageBean);
        intent.putExtra ("canalert", canAlert);
        intent.putExtra ("hasdelete", hasDelete);
        startActivity (intent);
        finish ();
        break;
      case R.id.backBtn:
        finish ();
        break;
      case R.id.tobaby:
        // Only the stage is forwarded here and in the prepregnant case; the flags are not passed
        // on.
        Intent intenttobaby = new Intent (UpdateStateForPregnantCaculateBirthday.this, UpdateStateForAddBabyAcitivity.class);
        intenttobaby.putExtra ("beanforupdate", stageBean);
        startActivity (intenttobaby);
        finish ();
        break;
      case R.id.toprepregnant:
        Intent intenttoprepregnant = new Intent (UpdateStateForPregnantCaculateBirthday.this, UpdateStateForAddPrePregnantAcitivity.class);
        intenttoprepregnant.putExtra ("beanforupdate", stageBean);
        startActivity (intenttoprepregnant);
        finish ();
        break;
    }
  }

  // 设置日期选择器
  private void setupBirthdayPicker() {
    // Derives the initial selection as 280 days before the stored due date. Submitting adds 280
    // days back.
    String due_date = stageBean.getDueDate();
    SimpleDateFormat sdf = new SimpleDateFormat ("yyyy-MM-dd");
    long selectedMillis = 0;
    try {
      // The constant 280*24*60*60 stays in int range (24,192,000) before the long multiply, which
      // gives 24,192,000,000 ms, exactly 280 days.
      selectedMillis = sdf.parse (due_date).getTime() - 280*24*60*60*1000L;
    } catch (ParseException e) {
      e.printStackTrace ();
    }
    selectedDueDate = new Date (selectedMillis);
    String selectdateString = sdf.format (selectedDueDate);
    blooddate.setText (selectdateString);
    // Once a seeded date is displayed, commit is enabled, so the user can resubmit the existing
    // due date without touching the picker.
    if (!StringUtil.isNullorEmpty (blooddate.getText ().toString().trim())) {
      commitButton.setBackgroundResource (R.drawable.round_corner_change_state_gradient_background);
      commitButton.setEnabled (true);
    }

    datePicker = new TimePickerView (this, TimePickerView.Type.YEAR_MONTH_DAY);   //有日
    Date now = new Date();
    Data_U.timesOneThree ((now.getTime() / 1000) + "");
    // The pickable window runs from 280 days before now (datex) to 14 days before now (datexx,
    // 1,209,600,000 ms earlier than now).
    Date datex = new Date (now.getTime() - 280*24*60*60*1000L);
    String dateInt = Data_U.timesOneThree ((datex.getTime() / 1000) + "");
    Date datexx = new Date (now.getTime() - 14*24*60*60*1000L);
    String dateIntend = Data_U.timesOneThree ((datexx.getTime() / 1000) + "");

    // These final copies are captured by the callback below, which recomputes the window bounds
    // from them on each pick.
    final Date firstDate = datex;
    final Date endDate = datexx;
    // Integer.parseInt throws NumberFormatException if either converted string is not a plain
    // integer.
    int startyear = Integer.parseInt (dateInt);
    int endyear = Integer.parseInt (dateIntend);
    datePicker.a (startyear, endyear);
    datePicker.a (false);
    datePicker.b (true);

    datePicker.a (selectedDueDate);

    //设置回调
    datePicker.a (new TimePickerView.a() {
                         @Override
                         public void a(Date date) {
                           // The callback ignores a null date and keeps the previous selection.
                           if (date == null) {
                             return;
                           }
                           long pickedMillis = date.getTime();
                           SimpleDateFormat sdf = new SimpleDateFormat ("yyyy-MM-dd");
                           // Formatting and reparsing with a day-only pattern cuts each bound back
                           // to local midnight, so the comparison works on calendar days rather
                           // than the exact times of datex and datexx.
                           String firstDateString = sdf.format (firstDate);
                           String endDateString = sdf.format (endDate);
                           long firstDayMillis = 0;
                           long endDayMillis = 0;
                           try {
                             firstDayMillis = sdf.parse (firstDateString).getTime();
                             endDayMillis = sdf.parse (endDateString).getTime();
                           } catch (ParseException e) {
                             e.printStackTrace();
                           }
                           // Both bounds are inclusive. A pick 100 days ago is accepted; a pick 10
                           // days ago or 300 days ago shows the range toast and leaves
                           // selectedDueDate and the commit state as they were.
                           if (pickedMillis >= firstDayMillis && pickedMillis <= endDayMillis) {
                             selectedDueDate = date;
                             String selectdateString = sdf.format (selectedDueDate);
                             blooddate.setText (selectdateString);
                             commitButton.setBackgroundResource (R.drawable.round_corner_change_state_gradient_background);
                             commitButton.setEnabled (true);
                           } else {
                             ToastUtils.showShort (UpdateStateForPregnantCaculateBirthday.this, "可选范围是：今天之前280天至今天之前14天，请重新选择！");
                           }
                         }
                       }
    );
  }

  /**
   * isForDeoetOrAdd is sent as the second argument of updateLifeStage: "1" from commit, "2" from
   * delete. Without a selected date it returns without feedback.
   */
  private void submitStage(final String isForDeoetOrAdd) {
      if (selectedDueDate == null) {
          return;
      }
      SimpleDateFormat sdf = new SimpleDateFormat ("yyyy-MM-dd");
      // Reverses the seeding offset. A date picked 100 days ago yields a due date 180 days from
      // now.
      final String dueDate = sdf.format (new Date (selectedDueDate.getTime() + 280*24*60*60*1000L));
      final LifeStageBean lifeStageBean = new LifeStageBean();
      // Only life stage, stage id and due date are set. The other fields sent to the server keep
      // LifeStageBean's defaults.
      lifeStageBean.life_stage = stageBean.getLifeStage();
      lifeStageBean.stage_id = stageBean.getStageId();
      lifeStageBean.due_date = dueDate;

      if (GlobalVariableUtil.hasLogin) {
          if (DeviceInfo.isNetworkConnected (this)) {
              // Declared final because the success callback writes to it after the request
              // returns.
              final SharedPreferencesHelper helper = new SharedPreferencesHelper (this);
              final String token = helper.getString ("token");
              // The progress dialog shown here is dismissed first in both the success and the
              // error handlers, so it closes whatever the outcome.
              DocApplication.getApp().showOrDismissProcessDialog (this, true);
              // 调服务器更新状态接口
              ApiClient.getInstance()
                      .updateLifeStage (token, lifeStageBean.life_stage, isForDeoetOrAdd, lifeStageBean.stage_id,
                              "-1",
                              lifeStageBean.menstruation_start_date,
                              lifeStageBean.menstruation_duration_days, lifeStageBean.menstruation_circle_days, lifeStageBean.due_date,
                              SignUtils.encodeBase64String (lifeStageBean.baby_nick_name),
                              lifeStageBean.baby_birthday, lifeStageBean.baby_gender).subscribe (
                      new Action1<UpdateLifeStageBean>() {
                          @Override
                          public void call(UpdateLifeStageBean updateLifeStageBean) {
                              handleResponse (updateLifeStageBean);

                          }

                          // A null result is treated as a lost connection. Status "0" counts as
                          // success, and any other status shows the server message, or a generic
                          // retry text when the message is empty.
                          public void handleResponse(UpdateLifeStageBean bean) {
                              DocApplication.getApp().showOrDismissProcessDialog (UpdateStateForPregnantCaculateBirthday.this, false);
                              if (bean == null) {
                                  ToastUtils.showShort (UpdateStateForPregnantCaculateBirthday.this, "小二走神中，似乎您的网络不给力，与服务器已失联");
                                  return;
                              }
                              if ("0".equals (bean.status)) {
                                  // 上传成功
                                  helper.putString ("should_show_update_dialog", "");
                                  // The cached stage is built from the server's default_* fields
                                  // and returned values, not from the bean that was submitted.
                                  LifeStageBean lifeStageBean_new = new LifeStageBean();
                                  lifeStageBean_new.life_stage = bean.default_life_stage;
                                  lifeStageBean_new.stage_id = bean.default_stage_id;
                                  lifeStageBean_new.menstruation_start_date = bean.menstruation_start_date;
                                  lifeStageBean_new.menstruation_duration_days = bean.menstruation_duration_days;
                                  lifeStageBean_new.menstruation_circle_days = bean.menstruation_circle_days;
                                  lifeStageBean_new.due_date = bean.due_date;
                                  lifeStageBean_new.pregnancy_duration = bean.pregnancy_duration;
                                  lifeStageBean_new.baby_nick_name = bean.baby_nick_name;
                                  lifeStageBean_new.baby_birthday = bean.baby_birthday;
                                  lifeStageBean_new.baby_birth_duration = bean.baby_birth_duration;
                                  lifeStageBean_new.baby_gender = bean.baby_gender;
                                  DefaultLifeStageSharedpreferenceUtil util = new DefaultLifeStageSharedpreferenceUtil (UpdateStateForPregnantCaculateBirthday.this);
                                  util.saveToSp (lifeStageBean_new);
                                  finish ();
                              } else {
                                  ToastUtils.showShort (UpdateStateForPregnantCaculateBirthday.this, StringUtil.isNullorEmpty (bean.message) ? "提交状态失败，请重试" : bean.message);
                              }
                          }
                      },
                      new Action1<Throwable>() {
                          @Override
                          public void call(Throwable throwable) {
                              handleError (throwable);

                          }

                          // Logs the error under the "PreparePregnancy" tag and keeps the screen
                          // open so the user can retry.
                          public void handleError(Throwable e) {
                              DocApplication.getApp().showOrDismissProcessDialog (UpdateStateForPregnantCaculateBirthday.this, false);
                              Log.e ("PreparePregnancy", e.toString());
                              ToastUtils.showShort (UpdateStateForPregnantCaculateBirthday.this, "提交状态异常，请重试");
                          }
                      });
          } else {
              // Offline: nothing is sent or saved and the screen stays open.
              ToastUtils.showShort (UpdateStateForPregnantCaculateBirthday.this, "小二走神中，似乎您的网络不给力，与服务器已失联");
          }
      } else {
          // 没有登录，存了本地start
          DefaultLifeStageSharedpreferenceUtil util = new DefaultLifeStageSharedpreferenceUtil (UpdateStateForPregnantCaculateBirthday.this);
          util.saveToSp (lifeStageBean);
          finish ();
          //没有登录，存了本地end
      }
  }
}
