/*
 * Lets the user view and change the due date of a pregnancy life stage passed in through the
 * intent, then either sends the change to the server or stores it locally. initData reads the
 * intent extras, sets up the title bar and optional buttons, registers the click listeners and
 * then prepares the date picker from the stage's existing due date. onClick routes each tap: it
 * opens the picker, moves to a sibling stage screen (each of which finishes this one), or calls
 * submitLifeStage with "1" to save or with "2" once the delete dialog is confirmed. The dueDate
 * field is shared state: it is seeded from the intent, replaced by valid picker choices, and
 * formatted by submitLifeStage for the request.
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

public class UpdateStateForPregnantActivity extends BaseActivity{
    @BindView(R.id.goto_caculate_birthtime)
    TextView goto_caculate_birthtime;
    @BindView(R.id.button)
    Button commitButton;
    @BindView(R.id.birthtime)
    LinearLayout birthtimeLL;
    @BindView(R.id.birthdate)
    TextView birthdate;
    @BindView(R.id.backBtn)
    ImageView backBtn;
    @BindView(R.id.titleText)
    TextView titleText;
    @BindView(R.id.title_right_text)
    TextView title_right_text;
    @BindView(R.id.tobaby)
    Button tobaby;
    @BindView(R.id.toprepregnant)
    TextView toprepregnant;
    /**
     * Current due date. It starts as the parsed intent value and is overwritten only by a picker
     * choice inside the allowed range.
     */
    private Date dueDate;
    /**
     * Whether the delete text in the title bar is shown. It is read from the "hasdelete" extra and
     * forwarded unchanged to the calculate-birthday screen.
     */
    private boolean hasDelete = false;
    /**
     * Whether the buttons for switching to the baby or pre-pregnancy screens are shown. It is read
     * from "canalert" and forwarded together with hasDelete.
     */
    private boolean canAlert = false;
    private TimePickerView timePicker;
    /**
     * Stage being edited, taken from the "beanforupdate" extra. Its life stage and stage id are
     * copied into every submission, and it is passed on to each sibling screen.
     */
    private GetDynamicInfoBean.StageBean stageBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_update_state_for_pregnant);
    }

    /**
     * Page timing starts here and ends in onPause under the same class name, so each visible
     * period is reported as a matched pair.
     */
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
        Intent intent = getIntent();
        hasDelete = intent.getBooleanExtra("hasdelete", false);
        canAlert = intent.getBooleanExtra("canalert",false);
        stageBean = (GetDynamicInfoBean.StageBean) intent.getSerializableExtra("beanforupdate");
        // The stage is required because initDatePicker and submitLifeStage read from it. Without
        // it the screen shows a toast and closes before any view is set up.
        if (stageBean==null){
            ToastUtils.showShort(this,"传递的状态有误");
            finish();
            return;
        }
        goto_caculate_birthtime.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        titleText.setText("设置预产期");
        title_right_text.setVisibility(hasDelete? View.VISIBLE:View.GONE);
        title_right_text.setText("删除");
        title_right_text.setTextColor(Color.parseColor("#F96772"));
        title_right_text.setTextSize(13);
        tobaby.setVisibility(canAlert? View.VISIBLE:View.GONE);
        toprepregnant.setVisibility(canAlert? View.VISIBLE:View.GONE);
        // onEnd must run before initDatePicker. onEnd disables the commit button and
        // initDatePicker re-enables it when a due date is already present, so swapping them would
        // leave a prefilled screen unable to submit.
        onEnd();
        initDatePicker();
    }

    /**
     * Disables submission until a date is known and routes every tappable view to onClick. The
     * delete text and the stage buttons get listeners even while hidden.
     */
    private void onEnd() {//注册回调事件
        commitButton.setEnabled(false);
        goto_caculate_birthtime.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        birthtimeLL.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        tobaby.setOnClickListener(this);
        toprepregnant.setOnClickListener(this);
        title_right_text.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // These ids are the ones the binding class maps: R.id.button is commitButton and
        // R.id.birthtime is birthtimeLL.
        switch (v.getId()) {
            case R.id.birthtime:
                timePicker.d();
                break;
            case R.id.goto_caculate_birthtime:
                // Hands over the same stage and both visibility flags so the next screen can offer
                // the same actions, then finishes so that back does not return here.
                Intent intent = new Intent(UpdateStateForPregnantActivity.this,UpdateStateForPregnantCaculateBirthday.class);
                intent.putExtra("beanforupdate",stageBean);
                intent.putExtra("canalert",canAlert);
                intent.putExtra("hasdelete",hasDelete);
                startActivity(intent);
                finish();
                break;
            case R.id.button:
                submitLifeStage("1");
                break;
            case R.id.backBtn:
                finish();
                break;
            // Deleting goes through a confirmation dialog. Only its OK button submits, and it
            // sends "2" instead of the "1" used by the commit button.
            case R.id.title_right_text:
                new NewDialog.Builder(UpdateStateForPregnantActivity.this, NewDialog.ButtonMode.BOTH, NewDialog.ContentType.TEXT).
                        setOkButtonListener(new NewDialog.DialogOKButtonListener() {
                            @Override
                            public void onOkClick() {
                                submitLifeStage("2");
                            }
                        }).setOkText("继续").setCancelText("取消").setTextContent("删除后，怀孕的记录及相关信息都将被删除，确定删除此状态吗？")
                        .setCancleable(true).show();
                break;
            case R.id.tobaby:
                Intent toBaby = new Intent(this,UpdateStateForAddBabyAcitivity.class);
                toBaby.putExtra("beanforupdate",stageBean);
                startActivity(toBaby);
                finish();
                break;
            case R.id.toprepregnant:
                Intent toPrepare = new Intent(this,UpdateStateForAddPrePregnantAcitivity.class);
                toPrepare.putExtra("beanforupdate",stageBean);
                startActivity(toPrepare);
                finish();
                break;

            default:
                break;
        }
    }
    /**
     * Parses the stage's due date string with the yyyy-MM-dd pattern and shows that same string.
     * If parsing fails, the stack trace is printed and dueDate keeps its earlier value.
     */
    private void initDatePicker() {
        String dueDateString = stageBean.getDueDate();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            dueDate = sdf.parse(dueDateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        birthdate.setText(dueDateString);
        // The commit button becomes usable here only when the shown text is not blank, so a stage
        // without a due date needs a picker choice first.
        if (!StringUtil.isNullorEmpty(birthdate.getText().toString().trim())) {
            commitButton.setBackgroundResource(R.drawable.round_corner_change_state_gradient_background);
            commitButton.setEnabled(true);
        }
        // 时间选择器
        timePicker = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        // 控制时间范围
        final Date now = new Date();
        // Both picker bounds come from the current time and from now plus a fixed millisecond
        // offset. Each is converted through Data_U from seconds and parsed as an integer before
        // being passed to the picker.
        String currentTime = Data_U.timesOneThree(now.getTime()/1000 + "");
        final Date maxDate = new Date(now.getTime() + 24105600000L);
        String maxTime = Data_U.timesOneThree(maxDate.getTime()/1000 + "");
        int minYear = Integer.parseInt(currentTime);
        int maxYear = Integer.parseInt(maxTime);
        timePicker.a(minYear,maxYear);
        timePicker.a(false);
        timePicker.b(true);
        timePicker.a(dueDate);//设置选中时间
        timePicker.a(new TimePickerView.a() {
            @Override
            public void a(Date date) {
                // A null selection is ignored and changes nothing.
                if (date == null){
                    return;
                }
                // The lower bound is the start of today, because formatting now as yyyy-MM-dd and
                // parsing it back drops the time of day. For example, at 15:30 a choice of today
                // at 00:00 still passes, while yesterday fails. The upper bound is maxDate itself,
                // including its time.
                long longDate = date.getTime();
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                String currentTime = format.format(now);
                long currentLongTime = 0;
                try {
                    currentLongTime = format.parse(currentTime).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Only an in-range choice updates dueDate, the shown text and the button.
                // Otherwise a toast asks for another choice and the previous date stays.
                if (longDate >= currentLongTime && longDate <= maxDate.getTime()) {//如果选中的时间在可选范围之内，则显示选择的时间
                    dueDate = date;
                    String datetime = format.format(dueDate);
                    UpdateStateForPregnantActivity.this.birthdate.setText(datetime);
                    commitButton.setBackgroundResource(R.drawable.round_corner_change_state_gradient_background);
                    commitButton.setEnabled(true);
                } else {
                    ToastUtils.showShort(UpdateStateForPregnantActivity.this,"可选范围是：今天至之后279天，请重新选择！");
                }
            }
        });
    }


    /**
     * Builds the request from the stage's life stage and id plus the formatted dueDate, and sends
     * the stage argument as a separate parameter. A logged-in user's change goes to the server
     * when a network is available. Otherwise the bean is saved straight to local storage and the
     * screen closes.
     */
    private void submitLifeStage(String stage) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String dueDateString = sdf.format(dueDate);
        final LifeStageBean lifeStageBean = new LifeStageBean();
        lifeStageBean.life_stage = stageBean.getLifeStage();
        lifeStageBean.stage_id = stageBean.getStageId();
        lifeStageBean.due_date = dueDateString;//预产期
        if (GlobalVariableUtil.hasLogin) {
            if (DeviceInfo.isNetworkConnected(UpdateStateForPregnantActivity.this)) {
                final SharedPreferencesHelper sharedPrefs = new SharedPreferencesHelper(this);
                String submit_token = sharedPrefs.getString("token");
                DocApplication.getApp().showOrDismissProcessDialog(UpdateStateForPregnantActivity.this, true);
                // The progress dialog is shown just before the call and dismissed in both the
                // success and the error handler. Fields never set on lifeStageBean are sent as
                // they stand on a new LifeStageBean.
                ApiClient.getInstance().updateLifeStage(
                        submit_token,
                        lifeStageBean.life_stage,
                        stage,
                        lifeStageBean.stage_id,
                        "-1",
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
                        onResponse(updateLifeStageBean);
                    }

                    // The parameter is the server response and shadows the stageBean field within
                    // this method. A null response is reported to the user as a lost connection.
                    public void onResponse(UpdateLifeStageBean stageBean) {
                        DocApplication.getApp().showOrDismissProcessDialog(UpdateStateForPregnantActivity.this, false);
                        if (stageBean == null) {
                            ToastUtils.showShort(UpdateStateForPregnantActivity.this, "小二走神中，似乎您的网络不给力，与服务器已失联");
                            return;
                        }
                        String status = stageBean.status;
                        // Status "0" is the success path. The server's default stage values are
                        // copied into a new bean and saved through
                        // DefaultLifeStageSharedpreferenceUtil, the "should_show_update_dialog"
                        // preference is set to an empty string, and the screen closes.
                        if ("0".equals(status)) {
                            sharedPrefs.putString("should_show_update_dialog","");
                            LifeStageBean bean = new LifeStageBean();
                            bean.life_stage = stageBean.default_life_stage;
                            bean.stage_id = stageBean.default_stage_id;
                            bean.menstruation_start_date = stageBean.menstruation_start_date;
                            bean.menstruation_duration_days = stageBean.menstruation_duration_days;
                            bean.menstruation_circle_days = stageBean.menstruation_circle_days;
                            bean.due_date = stageBean.due_date;
                            bean.pregnancy_duration = stageBean.pregnancy_duration;
                            bean.baby_nick_name = stageBean.baby_nick_name;
                            bean.baby_birthday = stageBean.baby_birthday;
                            bean.baby_birth_duration = stageBean.baby_birth_duration;
                            bean.baby_gender = stageBean.baby_gender;
                            new DefaultLifeStageSharedpreferenceUtil(UpdateStateForPregnantActivity.this).saveToSp(bean);
                            finish();
                        } else {
                            // Any other status shows the server's message, or a generic failure
                            // text when that message is empty.
                            ToastUtils.showShort(UpdateStateForPregnantActivity.this, StringUtil.isNullorEmpty(stageBean.message) ? "提交状态失败，请重试" : stageBean.message);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onError(throwable);
                    }

                    // Errors are logged, the progress dialog is dismissed and a retry toast is
                    // shown. The screen stays open so the user can submit again.
                    public void onError(Throwable throwable) {
                        Log.e("PreparePregnancy", throwable.toString());
                        DocApplication.getApp().showOrDismissProcessDialog(UpdateStateForPregnantActivity.this, false);
                        ToastUtils.showShort(UpdateStateForPregnantActivity.this, "提交状态异常，请重试");
                    }
                });
            } else {
                // Without a network no request is sent, and the screen stays open with a
                // connection toast.
                DocApplication.getApp().showOrDismissProcessDialog(UpdateStateForPregnantActivity.this, false);
                ToastUtils.showShort(UpdateStateForPregnantActivity.this, "小二走神中，似乎您的网络不给力，与服务器已失联");
            }
        } else {
            // When the user is not logged in, the bean built above is saved with only its life
            // stage, stage id and due date set, and the screen closes.
            new DefaultLifeStageSharedpreferenceUtil(UpdateStateForPregnantActivity.this).saveToSp(lifeStageBean);
            finish();
        }
    }
}
