/*
 * Lets the user record body weight and browse the weight pages in a WebView. initWidget sets up
 * the WebView and reads the last saved weight from preferences. initData sends that weight to the
 * server through the presenter, builds the picker options on a background thread and wires the
 * back and add buttons. A successful request loads the returned URL into the WebView and stores
 * the picked weight. Back moves through the WebView history before closing the screen.
 */
package com.belderix.android.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.belderix.android.R;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.mvp.weight.presenter.WeightManagePresenter;
import com.belderix.android.mvp.weight.view.WeightManageView;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.net.DocApplication;
import com.belderix.android.util.LogUtils;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.StringUtil;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * 体重管理列表
 */
public class WeightManagementActivity extends BaseActivity implements WeightManageView {
	private TextView titleView;
	private TextView saveView;

	private Button backButton;
	private WebView webView;
	private SharedPreferencesHelper prefs;
	private WeightManagePresenter presenter;

	private OptionsPickerView pickerDialog;

	/**
	 * Last weight stored under "weight_url", such as "65.3"; used as the first request's weight
	 * and as the picker's starting selection.
	 */
	private String savedWeight;
	/**
	 * Null until the user picks a value in the picker; success saves it under "weight_url" only
	 * when it is non-null.
	 */
	private String selectedWeight;
	/**
	 * Holds "40" to "125", 86 entries; fractionOptions holds one list per entry, each ".0kg" to
	 * ".9kg".
	 */
	private ArrayList<String> integerOptions;
	private ArrayList<ArrayList<String>> fractionOptions;
	private ArrayList<String> fractionValues;

	//标识当前展示的页面，true为展示记录页面，false为其他页面
	private boolean recordPageShown = false;

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_weight_activity);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		/**数据存储使用*/
		prefs = new SharedPreferencesHelper(this);

		titleView = (TextView) findViewById(R.id.titleText);
		titleView.setText("体重管理");

		backButton = (Button) findViewById(R.id.backBtn);
		backButton.setVisibility(View.VISIBLE);

		saveView = (TextView) findViewById(R.id.tv_save);
		saveView.setVisibility(View.VISIBLE);
		saveView.setBackgroundResource(R.drawable.weight_jiahao);
		saveView.setOnClickListener(this);

		pickerDialog = new OptionsPickerView<String>(this);
		webView = (WebView) findViewById(R.id.weight_wv);
		// Removes these named JavaScript interfaces from the WebView before JavaScript is enabled
		// below.
		webView.removeJavascriptInterface("searchBoxJavaBridge_");
		webView.removeJavascriptInterface("accessibilityTraversal");
		webView.removeJavascriptInterface("accessibility");
		WebSettings settings = webView.getSettings();
		settings.setAllowFileAccess(false);
		// The file-URL access settings exist only from API 16 on, hence the version guard.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			settings.setAllowFileAccessFromFileURLs(false);
			settings.setAllowUniversalAccessFromFileURLs(false);
		}
		settings.setUseWideViewPort(true);
		settings.setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every link loads in this same WebView and true is returned; a URL containing
				// "show_weight_record" sets the flag that onPageStarted reads next.
				view.loadUrl(url);
				Log.i("weighttest","overrideurl"+url);
				if(!StringUtil.isNullorEmpty(url)&&url.contains("show_weight_record")){
					recordPageShown=true;
				}
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				Log.i("weighttest","onpagestart"+url);
				//展示记录页面时隐藏添加按钮
				if(recordPageShown){
					saveView.setVisibility(View.GONE);
				}else {
					saveView.setVisibility(View.VISIBLE);
				}
				// The flag is reset after each page start, so only the page opened right from a
				// record link hides the add button; the next page shows it again.
				recordPageShown=false;

				// Shown at each page start and dismissed in onPageFinished.
				DocApplication.getApp().showOrDismissProcessDialog(WeightManagementActivity.this, true);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				Log.i("weighttest","onpagefinished"+url);
				DocApplication.getApp().showOrDismissProcessDialog(WeightManagementActivity.this, false);
			}
		});

		savedWeight = prefs.getString("weight_url");

	}

	@Override
	public void initData() {
		super.initData();
		Log.e("110", "weightNum  " + savedWeight);
		// The first request resubmits the saved weight; if nothing was saved, the weight parameter
		// is null.
		saveWeight(savedWeight);
		// Options are built off the main thread; the picker only gets them in onPostExecute, on
		// the main thread.
		new WeightDataLoader().executeOnExecutor(Executors.newSingleThreadExecutor());

		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onEnd();
			}
		});

		/**点击添加体重的按钮，弹出选择器，让用户选择*/
		saveView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				pickerDialog.d();

			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onEnd();
		}
		return super.onKeyUp(keyCode, event);
	}

	private void onEnd() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else
			finish();
	}

	/**
	 * 存储体重
	 * @param selectedWeight
	 */
	private void saveWeight(String selectedWeight) {
		// A new presenter is made on every save; releasePresenter cancels whichever one is
		// current.
		presenter = new WeightManagePresenter(this);
		if (DeviceInfo.isNetworkConnected(this)) {
			Map<String, String> param = new HashMap<String, String>();
			Map<String, String> header = new HashMap<>();

			header.put("912NetWork", UiUtils.getNetService().getNetworkHeader());
			param.put("token", prefs.getString("token"));
			param.put("weight", selectedWeight);
			presenter.requestWeight(aty, header, param, "https://www.server.example/record_weight.php");
		} else {
			ToastUtils.showShort(this, R.string.network_failure);
		}
	}

	@Override
	public void success(String data) {
		LogUtils.e("录入体重");
		// Non-empty data is treated as a URL to show; empty data hides the WebView.
		if (!TextUtils.isEmpty(data)) {
			String weightNum = selectedWeight;
			if (weightNum != null) {
				prefs.putString("weight_url", weightNum);
			}
			webView.loadUrl(data);
			prefs.putString("occupationText", selectedWeight);
			prefs.putString("isRefreshWeight", "isRefreshWeight");
		} else {
			webView.setVisibility(View.GONE);
		}

	}

	@Override
	public void showMessage(String msg) {
		ToastUtils.showShort(WeightManagementActivity.this,msg);

	}

	@Override
	protected void onResume() {
		StatisticalTools.onPageStart(this.getComponentName().getClassName());
		super.onResume();
	}

	@Override
	protected void onPause() {
		StatisticalTools.onPageEnd(this.getComponentName().getClassName());
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		releasePresenter();
	}

	private void releasePresenter(){
		// presenter is set in saveWeight, which initData always calls, so it is non-null by
		// onStop.
		presenter.cancel();
	}

	/**
	 * 异步加载体重点的值
	 */
	private class WeightDataLoader extends AsyncTask<Object, Object, Object> {

		@Override
		protected Object doInBackground(Object... arg0) {
			//设置体重的单位
			final String unit = "kg";

			// 整数（体重）最小值
			int minNum = 40;
			// 整数（体重）最大值
			int maxNum = 125;

			//存储所有的整数
			integerOptions = new ArrayList<>();
			//存储具体的数字，作为第二级联动选择的内容
			fractionOptions = new ArrayList<>();
			fractionValues = new ArrayList<>();

			//将整数（体重）转换为String类型的ArrayList
			for (int i = minNum; i < maxNum + 1; i++) {
				String sNum = String.valueOf(i);
				integerOptions.add(sNum);
			}
			for (int i = minNum; i < maxNum + 1; i++) {
				//存储选择器中，点点后面的数据，用于第二级联动选择
				fractionValues = new ArrayList<>();
				for (int j = 0; j < 10; j++) {
					String sNum = String.valueOf(j);
					fractionValues.add("." + sNum + unit);
				}
				fractionOptions.add(fractionValues);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			pickerDialog.a("当前体重");
			pickerDialog.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
				@Override
				public void onOptionsSelect(int options1, int option2, int options3) {
					try {
						//标记已经选择过体重
						prefs.putBoolean(prefs.getString("weight_dialog"), true);
						// Example: options1 25 and option2 3 give "65" + ".3kg" = "65.3kg";
						// cutting the last two characters leaves "65.3".
						selectedWeight = integerOptions.get(options1) + fractionOptions.get(options1).get(option2);
						selectedWeight = selectedWeight.substring(0, selectedWeight.length() - 2);
						saveWeight(selectedWeight);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			pickerDialog.setPicker(integerOptions, fractionOptions, true);
			pickerDialog.setCyclic(true, false, false);

			//Pop选择器赋初值
			if (!TextUtils.isEmpty(savedWeight)) {
				LogUtils.e("======================weightNum:" + savedWeight);
				// Expects the "integer.digit" form the picker writes: "65.3" splits into "65" and
				// "3", giving indexes 65 - 40 = 25 and 3.
				String[] Str = savedWeight.replace(".", ",").split(",");
				String zhengshu = Str[0];
				String xiaoshu = Str[1];
				pickerDialog.setSelectOptions(Math.abs(Integer.parseInt(zhengshu) - 40), Integer.parseInt(xiaoshu));
			} else {
				// With no saved weight the picker starts at indexes 6 and 5, that is 46.5 kg.
				pickerDialog.setSelectOptions(6, 5);
			}

			// The picker opens automatically until the user has picked a weight once.
			if (!prefs.getBoolean(prefs.getString("weight_dialog"))) {
				pickerDialog.d();
			}
		}

	}

}
