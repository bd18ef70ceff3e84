/*
 * Lets the user pick an expected due date and records a pregnancy life stage: on the server when
 * logged in, or only in local preferences otherwise. initData reads whether an existing stage is
 * being updated, wires the click handlers and builds a date picker limited to today through 279
 * days ahead. A valid pick stores birthDate and enables the commit button. The commit click runs
 * commitLifeStage, directly with "0" for a new stage, or with "3" after a confirmation dialog when
 * updating. A successful server reply is saved as the default life stage and the screen closes.
 */
package com.belderix.android.activity;

import android.content.Intent;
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

public class AddPregnantActivity extends BaseActivity {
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
	/**
	 * Set only by the picker callback, and only for an in-range date; commitLifeStage formats it,
	 * so nothing may call that method before a date is picked.
	 */
	private Date birthDate;
	private TimePickerView timePicker;
	/**
	 * Read from the "forupdate" extra; when it is true, stageBean must come from the "stagebean"
	 * extra, because commitLifeStage reads its stage id.
	 */
	private boolean forUpdate = false;
	private GetDynamicInfoBean.StageBean stageBean;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_add_pregnant);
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
		Intent intent = getIntent();
		forUpdate = intent.getBooleanExtra("forupdate", false);
		if (forUpdate) {
			stageBean = (GetDynamicInfoBean.StageBean) intent.getSerializableExtra("stagebean");
			// With update requested but no stage bean, the method returns before the title, click
			// listeners and picker are set up, so none of the screen's controls react.
			if (stageBean == null) {
				ToastUtils.showShort(this, "传递数据有误");
				return;
			}
		}
		titleText.setText("设置预产期");
		onEnd();
		initTimePicker();
	}

	private void onEnd() {
		// The commit button starts disabled and is enabled only by the picker callback, which
		// guarantees birthDate is non-null when commitLifeStage formats it.
		commitButton.setEnabled(false);
		goto_caculate_birthtime.setOnClickListener(this);
		commitButton.setOnClickListener(this);
		birthtimeLL.setOnClickListener(this);
		backBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.goto_caculate_birthtime:
				// The update extras are passed on only when updating, so the calculation screen
				// sees the same mode; this screen finishes rather than waiting for a result.
				Intent intent = new Intent(this, AddCaculateActivity.class);
				if (forUpdate) {
					intent.putExtra("forupdate", forUpdate);
					intent.putExtra("stagebean", stageBean);
				}
				startActivity(intent);
				finish();
				break;
			case R.id.button:
				// An update first asks for confirmation, since the dialog warns that the existing
				// prepare-pregnancy data will be removed; only OK sends stage change "3".
				if (forUpdate) {
					//切换生命周期
					new NewDialog.Builder(this, NewDialog.ButtonMode.BOTH, NewDialog.ContentType.TEXT)
                            .setOkButtonListener(new NewDialog.DialogOKButtonListener() {
                                @Override
                                public void onOkClick() {
                                    commitLifeStage("3");
                                }
                            }).setOkText("继续").setCancelText("取消")
							.setTextContent("已有备孕状态，开启怀孕状态会删除现有备孕状态的数据，是否确认操作？")
							.setCancleable(true)
                            .show();
				} else{//孕期选择
					// A new stage skips the dialog and sends stage change "0".
					commitLifeStage("0");
				}
				break;
			case R.id.birthtime:
				timePicker.d();
				break;
			case R.id.backBtn:
				finish();
				break;
			default:
				break;
		}
	}

	private void initTimePicker() {
		timePicker = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
		Date today = new Date();
		// 24105600 seconds is 279 × 86400, that is 279 days; the long cast keeps the ×1000 product
		// (24,105,600,000 ms) from overflowing int arithmetic.
		String todayStamp = Data_U.timesOneThree("" + today.getTime() / 1000);
		Date nextYear = new Date(today.getTime() + (long)24105600 * 1000);//279天后
		String nextYearStamp = Data_U.timesOneThree("" + nextYear.getTime() / 1000);
		// parseInt throws NumberFormatException if the formatted value is not purely numeric.
		int startYear = Integer.parseInt(todayStamp);
		int endYear = Integer.parseInt(nextYearStamp);
		timePicker.a(startYear, endYear);
		timePicker.a(false);
		timePicker.b(true);
		timePicker.a(nextYear);
		timePicker.a(new TimePickerView.a() {
			@Override
			public void a(Date date) {
				// A null date from the picker is ignored, leaving the previous choice and the
				// button state unchanged.
				if (date == null) {
					return;
				}
				long dateLong = date.getTime();
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
				String todayStr = simpleDateFormat.format(today);
				// Formatting today to yyyy-MM-dd and parsing it back truncates to local midnight,
				// so picking today passes the lower bound; for example, at 15:00 the bound becomes
				// 00:00 of the same day. If parsing failed, todayLong stays 0 and any date up to
				// the upper bound is accepted.
				long todayLong = 0;
				try {
					Date todayDate = simpleDateFormat.parse(todayStr);
					todayLong = todayDate.getTime();
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// The upper bound is the exact instant now + 279 days, including the current time
				// of day, not a midnight.
				if (dateLong < todayLong || dateLong > nextYear.getTime()) {
					ToastUtils.showShort(AddPregnantActivity.this, "可选范围是：今天至之后279天，请重新选择！");
				} else {
					birthDate = date;
					String birthTime = simpleDateFormat.format(birthDate);
					birthdate.setText(birthTime);
					// Only a date in range enables the commit button and switches it to the active
					// background.
					commitButton.setBackgroundResource(R.drawable.round_corner_change_state_gradient_background);
					commitButton.setEnabled(true);
				}
			}
		});
	}

	//切换生命周期--切换成怀孕或者备孕状态
	private void commitLifeStage(final String stage_change) {
		// The request bean fixes life_stage "1" and stage_id "-1" and carries only the due date;
		// the menstruation and baby fields keep their defaults and are sent as they are.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String birthTime = simpleDateFormat.format(birthDate);
		LifeStageBean updatedStageBean = new LifeStageBean();
		updatedStageBean.life_stage = "1";
		updatedStageBean.stage_id = "-1";
		updatedStageBean.due_date = birthTime;

        if (GlobalVariableUtil.hasLogin) {
			if (!DeviceInfo.isNetworkConnected(this)) {
				// Without a network, any progress dialog is dismissed and the method returns
				// before a request is made; the screen stays open.
				DocApplication.getApp().showOrDismissProcessDialog(this, false);
				ToastUtils.showShort(this, "小二走神中，似乎您的网络不给力，与服务器已失联");
				return;
			}
			String cur_stage_id = "-1";
			if (forUpdate) {
				// cur_stage_id names the stage being replaced; for a new stage it stays "-1".
				cur_stage_id = stageBean.getStageId();
			}
			final SharedPreferencesHelper prefs = new SharedPreferencesHelper(this);
			String token = prefs.getString("token");
			// The progress dialog opens before the request; both the result and the error
			// callbacks dismiss it.
			DocApplication.getApp().showOrDismissProcessDialog(this, true);
			//请求后台修改用户状态接口
			ApiClient.getInstance().updateLifeStage(token, updatedStageBean.life_stage, stage_change, updatedStageBean.stage_id, cur_stage_id, updatedStageBean.menstruation_start_date, updatedStageBean.menstruation_duration_days, updatedStageBean.menstruation_circle_days, updatedStageBean.due_date, SignUtils.encodeBase64String(updatedStageBean.baby_nick_name), updatedStageBean.baby_birthday, updatedStageBean.baby_gender)
					.subscribe(new Action1() {
						@Override
						public void call(Object o) {
							// The raw Action1 hands the response over as Object, so it is cast to
							// UpdateLifeStageBean here.
							handleResponse((UpdateLifeStageBean) o);
						}

						public void handleResponse(UpdateLifeStageBean result) {//请求结束后需要销毁进度条
							DocApplication.getApp().showOrDismissProcessDialog(AddPregnantActivity.this, false);
							// A null body is reported with the same no-network message as the
							// offline path.
							if (result == null) {
								ToastUtils.showShort(AddPregnantActivity.this, "小二走神中，似乎您的网络不给力，与服务器已失联");
								return;
							}
							// Status "0" means success: the update-dialog flag is cleared and the
							// server's default stage, not the request bean, is copied field by
							// field into local storage before the screen closes.
							if ("0".equals(result.status)) {
								prefs.putString("should_show_update_dialog", "");
								LifeStageBean lifeStageBeanResult = new LifeStageBean();
								lifeStageBeanResult.life_stage = result.default_life_stage;
								lifeStageBeanResult.stage_id = result.default_stage_id;
								lifeStageBeanResult.menstruation_start_date = result.menstruation_start_date;
								lifeStageBeanResult.menstruation_duration_days = result.menstruation_duration_days;
								lifeStageBeanResult.menstruation_circle_days = result.menstruation_circle_days;
								lifeStageBeanResult.due_date = result.due_date;
								lifeStageBeanResult.pregnancy_duration = result.pregnancy_duration;
								lifeStageBeanResult.baby_nick_name = result.baby_nick_name;
								lifeStageBeanResult.baby_birthday = result.baby_birthday;
								lifeStageBeanResult.baby_birth_duration = result.baby_birth_duration;
								lifeStageBeanResult.baby_gender = result.baby_gender;

								DefaultLifeStageSharedpreferenceUtil lifeStageSharedpreferenceUtil = new DefaultLifeStageSharedpreferenceUtil(AddPregnantActivity.this);
								lifeStageSharedpreferenceUtil.saveToSp(lifeStageBeanResult);
								AddPregnantActivity.this.finish();

							} else {
								// On any other status the server's message is shown, or a generic
								// failure text if it is null or empty; the screen stays open so
								// the user can retry.
								ToastUtils.showShort(AddPregnantActivity.this, StringUtil.isNullorEmpty(result.message) ? "提交状态失败，请重试" : result.message);

							}

						}
					}, new Action1<Throwable>() {
						@Override
						public void call(Throwable throwable) {
							handleError(throwable);
						}

						public void handleError(Throwable error) {
							// A request error is logged, the dialog is dismissed and a toast is
							// shown; the activity stays open.
							Log.e("PreparePregnancy", error.toString());
							DocApplication.getApp().showOrDismissProcessDialog(AddPregnantActivity.this, false);
							ToastUtils.showShort(AddPregnantActivity.this, "提交状态异常，请重试");
						}
					});
		} else {
			//用户未登录-那么需要只更新本地的sharepreference
			DefaultLifeStageSharedpreferenceUtil lifeStageSharedpreferenceUtil = new DefaultLifeStageSharedpreferenceUtil(this);
			// When logged out, the locally built bean is saved as it is (stage id "-1") and
			// stage_change is not used.
			lifeStageSharedpreferenceUtil.saveToSp(updatedStageBean);
			this.finish();
		}
	}
}
