/*
 * Lets the user pick a due date from today up to 279 days later and saves it as the pregnancy life
 * stage. initWidget disables the submit button and routes clicks to onClick, then builds the date
 * picker. The button is enabled only after the picker reports a date inside the range, which also
 * fills birthDate. On submit, a logged-in user's choice is sent to the server, and on status "0"
 * the stage the server returns is stored locally. For a user who is not logged in, the chosen
 * stage is stored directly. Both successful paths open Main2Activity and finish this screen.
 */
package com.belderix.android.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.TimePickerView;
import com.belderix.android.R;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.net.DocApplication;
import com.belderix.android.net.SignUtils;
import com.belderix.android.netWork.ApiClient;
import com.belderix.android.netWork.beans.UpdateLifeStageBean;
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
import java.util.Date;

import rx.functions.Action1;

/**
 * 选择预产期并保存孕期阶段
 */
public class PregnancyForLoginActivity extends BaseActivity {

	/**
	 * Starts disabled and is enabled only once a valid date has been picked.
	 */
	@BindView(R.id.button)
	Button commitButton;

	@BindView(R.id.goto_caculate_birthtime)
	TextView goto_caculate_birthtime;

	@BindView(R.id.birthdate)
	TextView birthdate;
	@BindView(R.id.birthtime)
	LinearLayout birthtimeLL;
	@BindView(R.id.back_imageview)
	ImageView back_imageview;
	@BindView(R.id.title_relativelayout)
	RelativeLayout mTitleBg;

	/**
	 * Null until the picker accepts an in-range date; submitLifeStage formats it, so it must be
	 * set before submitting.
	 */
	private Date birthDate;
	/**
	 * Built in initTimePicker and used when the birth-time row is clicked.
	 */
	private TimePickerView timePicker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mTitleBg is used right after super.onCreate, so this relies on the base class having set
		// the layout and bound the views by then. Once the status bar is transparent, the title
		// bar grows by the status bar height and is padded down by the same amount. For example, a
		// 48 px bar with a 24 px status bar becomes 72 px with 24 px of top padding.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			int top = StatusBarUtil.getStatusBarHeight(this);

			ViewGroup.LayoutParams layoutParams = mTitleBg.getLayoutParams();
			layoutParams.height += top;
			mTitleBg.setLayoutParams(layoutParams);
			mTitleBg.setPadding(0, top, 0, 0);
			StatusBarUtil.setStatusBarTransparent(this);
		}
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_pregnancy_for_login);
	}


	@Override
	public void initWidget() {
		super.initWidget();

		goto_caculate_birthtime.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

		// onEnd runs first, so the button is disabled and clicks are routed before the picker
		// exists.
		onEnd();
		initTimePicker();
	}

	private void onEnd() {
		// Keeping submit disabled means submitLifeStage cannot run while birthDate is still null.
		commitButton.setEnabled(false);
		
		goto_caculate_birthtime.setOnClickListener(this);
		commitButton.setOnClickListener(this);
		birthtimeLL.setOnClickListener(this);

		back_imageview.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		// Page timing starts here and ends in onPause, both keyed by the activity's class name.
		StatisticalTools.onPageStart(getComponentName().getClassName());
		super.onResume();
	}

	@Override
	protected void onPause() {
		StatisticalTools.onPageEnd(getComponentName().getClassName());
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		// The base class sees every click first; then the click is dispatched by view id.
		super.onClick(v);
		switch (v.getId()) {
			case R.id.goto_caculate_birthtime:
				startActivity(new Intent(this, CaculateBirthDateActivity.class));
				break;
			case R.id.back_imageview:
				this.finish();
				break;
			case R.id.birthtime:
				// timePicker is never null here, because initWidget built it before any click
				// could arrive.
				timePicker.d();
				break;
			case R.id.button:
				submitLifeStage();
				break;
		}
	}

	/**
	 * 初始化时间选择器
	 */
	private void initTimePicker() {
		timePicker = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);

		// now is captured once and later read by the listener, so the allowed range is fixed when
		// the picker is built, not when a date is chosen.
		Date now = new Date();

		// The time is passed as whole seconds since the epoch in a string, and the returned text
		// is parsed as the start year of the picker's range.
		String strStart = Data_U.timesOneThree(now.getTime()/1000 + "");

		// 可选范围：今天至之后279天
		Date end = new Date((now.getTime() + 60 * 60 * 1000 * 24 * 279l));

		String strEnd = Data_U.timesOneThree(end.getTime()/1000 + "");

		// The end year is greater than the start year whenever the 279-day window crosses a new
		// year.
		int startYear = Integer.parseInt(strStart);
		int endYear = Integer.parseInt(strEnd);

		timePicker.setRange(startYear, endYear);
		timePicker.a(false);
		timePicker.b(true);

		// The picker opens on the latest allowed date.
		timePicker.setTime(end);

		/**
		 * 滑动控件点击确定时事件监听
		 */
		timePicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date) {
				// A null selection is ignored, and the button keeps its current state.
				if (date == null)
					return;

				long currentTimeMillis = date.getTime();

				// Formatting now as yyyy-MM-dd and parsing it back gives local midnight today. For
				// example, 15:30 becomes 00:00, so any time today passes the lower bound.
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
				String format = simpleDateFormat.format(now);

				long startTimeLong = 0;
				try {
					startTimeLong = simpleDateFormat.parse(format).getTime();
				} catch (ParseException e1) {
					e1.printStackTrace();
				}

				// The lower bound is midnight today, while the upper bound is end including its
				// time of day. Dates outside these bounds only show a toast, and the previous
				// choice stays in place.
				if (currentTimeMillis < startTimeLong || currentTimeMillis > end.getTime()) {
					ToastUtils.showShort(PregnancyForLoginActivity.this,"可选范围是：今天至之后279天，请重新选择！");
					return;
				}

				// An accepted date is stored, shown in yyyy-MM-dd form, and unlocks the submit
				// button with its clickable background.
				birthDate = date;
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

				String format1 = sdf.format(birthDate);

				birthdate.setText(format1);
				commitButton.setBackgroundResource(R.drawable.round_corner_orang_clickable_background);
				commitButton.setEnabled(true);
			}
		});
	}

	/**
	 * Builds a LifeStageBean with life_stage "1", stage_id "-1" and the due date as yyyy-MM-dd;
	 * its other fields keep their defaults. The bean is then sent to the server or saved locally,
	 * depending on login state.
	 */
	private void submitLifeStage() {

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		String format1 = formatter.format(birthDate);

		LifeStageBean lifeStageBean = new LifeStageBean();

		lifeStageBean.life_stage = "1";
		lifeStageBean.stage_id = "-1";
		lifeStageBean.due_date = format1;

		if (GlobalVariableUtil.hasLogin){
			// When logged in without a network, only a toast is shown and nothing is saved.
			if (DeviceInfo.isNetworkConnected(this)) {
				SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(this);
				String token = sharedPreferencesHelper.getString("token");
				// The progress dialog shown here is dismissed by both the success and the error
				// callback.
				DocApplication.getApp().showOrDismissProcessDialog(this, true);
				// The bean's unset fields are passed through as they are, along with the fixed "0"
				// and "-1" arguments, and the nick name is Base64-encoded first.
				ApiClient.getInstance().updateLifeStage(token, lifeStageBean.life_stage, "0", lifeStageBean.stage_id, "-1",
						lifeStageBean.menstruation_start_date, lifeStageBean.menstruation_duration_days,
						lifeStageBean.menstruation_circle_days, lifeStageBean.due_date,
						SignUtils.encodeBase64String(lifeStageBean.baby_nick_name),
						lifeStageBean.baby_birthday, lifeStageBean.baby_gender)
						.subscribe(new Action1<UpdateLifeStageBean>() {
							@Override
							public void call(UpdateLifeStageBean updateLifeStageBean) {
								onUpdateResult(updateLifeStageBean);
							}

							public void onUpdateResult(UpdateLifeStageBean updateLifeStageBean) {
								DocApplication.getApp().showOrDismissProcessDialog(PregnancyForLoginActivity.this, false);
								// A null response gets the same toast as having no network.
								if (null == updateLifeStageBean) {
									ToastUtils.showShort(PregnancyForLoginActivity.this, "小二走神中，似乎您的网络不给力，与服务器已失联");
								} else if ("0".equals(updateLifeStageBean.status)) {
									LifeStageBean lifeStageBean = new LifeStageBean();
									lifeStageBean.life_stage = updateLifeStageBean.default_life_stage;
									lifeStageBean.stage_id = updateLifeStageBean.default_stage_id;
									lifeStageBean.menstruation_start_date = updateLifeStageBean.menstruation_start_date;
									lifeStageBean.menstruation_duration_days = updateLifeStageBean.menstruation_duration_days;
									lifeStageBean.menstruation_circle_days = updateLifeStageBean.menstruation_circle_days;
									lifeStageBean.due_date = updateLifeStageBean.due_date;
									lifeStageBean.pregnancy_duration = updateLifeStageBean.pregnancy_duration;
									lifeStageBean.baby_nick_name = updateLifeStageBean.baby_nick_name;
									lifeStageBean.baby_birthday = updateLifeStageBean.baby_birthday;
									lifeStageBean.baby_birth_duration = updateLifeStageBean.baby_birth_duration;
									lifeStageBean.baby_gender = updateLifeStageBean.baby_gender;
									DefaultLifeStageSharedpreferenceUtil defaultLifeStageSharedpreferenceUtil
											 = new DefaultLifeStageSharedpreferenceUtil(PregnancyForLoginActivity.this);
									defaultLifeStageSharedpreferenceUtil.saveToSp(lifeStageBean);

									Intent intent = new Intent(PregnancyForLoginActivity.this, Main2Activity.class);
									startActivity(intent);
									finish();

								} else {
									// Any other status shows the server's message, or a fallback
									// text when that message is null or empty.
									ToastUtils.showShort(PregnancyForLoginActivity.this,
											StringUtil.isNullorEmpty(updateLifeStageBean.message) ? "提交状态失败，请重试" : updateLifeStageBean.message);
								}
							}
						}, new Action1<Throwable>() {
							@Override
							public void call(Throwable throwable) {
								onUpdateError(throwable);
							}

							// On error the user stays on this screen and can submit again.
							public void onUpdateError(Throwable throwable) {
								DocApplication.getApp().showOrDismissProcessDialog(PregnancyForLoginActivity.this, false);
								Log.e("PreparePregnancy", throwable.toString());
								ToastUtils.showShort(PregnancyForLoginActivity.this, "提交状态异常，请重试");
							}
						});
			} else {

				ToastUtils.showShort(this, "小二走神中，似乎您的网络不给力，与服务器已失联");
			}

		}else {
			// 未登录
			DefaultLifeStageSharedpreferenceUtil defaultLifeStageSharedpreferenceUtil = new DefaultLifeStageSharedpreferenceUtil(this);
			// Only life_stage, stage_id and due_date are set on the bean saved here.
			defaultLifeStageSharedpreferenceUtil.saveToSp(lifeStageBean);
			Intent intent = new Intent(this, Main2Activity.class);
			startActivity(intent);
			finish();
		}
	}
}
