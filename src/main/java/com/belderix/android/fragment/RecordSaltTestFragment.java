/*
 * Shows the user's salt test records as a paged pull-to-refresh list fetched through
 * RecordSaltTestPresenter. The first load and the reload button both show the progress state, then
 * post a Handler message that after 500 ms checks the connection and calls requestRecords.
 * onRefresh and onLoadMore change pageIndex and call requestRecords directly. The presenter
 * reports back through the RecordSaltTestView methods: showResult replaces the list on page 1 and
 * appends later pages, while showMessage and showNetError handle empty or failed answers.
 * pageIndex is the shared state that decides whether a result replaces the list or is appended to
 * it.
 */
package com.belderix.android.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belderix.android.R;
import com.belderix.android.adapter.RecordSaltAdapter;
import com.belderix.android.base.BaseFragment;
import com.belderix.android.mvp.RecordSaltTest.model.RecordSaltTestBean;
import com.belderix.android.mvp.RecordSaltTest.presenter.RecordSaltTestPresenter;
import com.belderix.android.mvp.RecordSaltTest.view.RecordSaltTestView;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.util.IOSProgressDialog;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.UiUtils;
import com.belderix.android.view.XListView;

import java.util.HashMap;
import java.util.Map;

public class RecordSaltTestFragment extends BaseFragment implements RecordSaltTestView,
		XListView.XListViewListener {
	private Activity activity;
	private View rootView;
	private XListView listView;
	private RecordSaltAdapter adapter;
	/**
	 * Holds the page-1 bean; later pages are added into its detail list, so it collects every page
	 * loaded since the last page-1 result.
	 */
	private RecordSaltTestBean cachedBean;// 缓存
	private RecordSaltTestPresenter presenter;
	private RelativeLayout titleBar;
	/**
	 * Sent as split_num; showResult compares the returned count against a literal 5, so changing
	 * this value alone leaves that threshold as it is.
	 */
	private int pageSize = 5;// 每页5项
	/**
	 * Sent as page_index; reset to 1 by refresh and resume, raised by onLoadMore, and read by
	 * showResult to choose between replacing and appending.
	 */
	private int pageIndex = 1;// 默认进入显示页1的数据
	private int loadMode = 0;// 初始话数据模型
	static boolean initialized;
	private TextView titleText;
	private SharedPreferencesHelper prefsHelper;
	private LinearLayout loadFailedView;
	private IOSProgressDialog progressDialog;
	private Button backButton;
	private Button reloadButton;
	private View lineView;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_salt_record, null);
		activity = getActivity();
		bindViews();
		initListeners();
		return rootView;

	}

	/**
	 * Any message runs loadRecords, whatever its what value; every caller posts it with a 500 ms
	 * delay after showing the progress state.
	 */
	private Handler loadHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			loadRecords();
		}
	};

	/**
	 * Without a connection it shows the failure view and a toast instead of requesting, so the
	 * reload button becomes the way back.
	 */
	private void loadRecords() {
		if (DeviceInfo.isNetworkConnected(activity)) {
			requestRecords();
		} else {// 当前没有网络
			showNetError();
			ToastUtils.showShort(activity, R.string.network_failure);
		}
	}

	private void initListeners() {
		progressDialog = new IOSProgressDialog(activity, 0);
		listView.setSelector(R.drawable.nothing);
		listView.setCacheColorHint(0);
		presenter = new RecordSaltTestPresenter(this);
		loadInitialData();
		reloadButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showProcessBar();
				loadHandler.sendMessageDelayed(loadHandler.obtainMessage(1), 500l);
			}
		});
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
	}

	/**
	 * Token, page number and page size go in the headers map, while params only carries the
	 * network header taken from UiUtils; both maps go to the presenter together with the list
	 * endpoint.
	 */
	private void requestRecords() {
		Map<String, String> headers = new HashMap<String, String>();
		Map<String, String> params = new HashMap<String, String>();
		params.put("912NetWork", UiUtils.getNetService()
				.getNetworkHeader());
		String paramSize = String.valueOf(pageSize);
		String paramIndex = String.valueOf(pageIndex);
		headers.put("token", prefsHelper.getString("token"));
		headers.put("page_index",paramIndex);
		headers.put("split_num",paramSize);
		presenter.recordSalt(activity, params, headers,
				"https://www.app-server.example/get_test_list.php");
	}

	private void loadInitialData() {
		showProcessBar();
		loadHandler.sendMessageDelayed(loadHandler.obtainMessage(1), 500l);
	}

	private void bindViews() {
		prefsHelper = new SharedPreferencesHelper(activity);
		listView = (XListView) rootView.findViewById(R.id.salt_record_lv);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		listView.setPullRefreshEnable(true);
		titleBar = (RelativeLayout) rootView.findViewById(R.id.rl_title_bar);
		titleText = (TextView) rootView.findViewById(R.id.titleText);
		backButton = (Button) rootView.findViewById(R.id.backBtn);
		backButton.setVisibility(View.VISIBLE);
		loadFailedView = (LinearLayout) rootView.findViewById(R.id.load_failed_view);
		reloadButton = (Button) rootView.findViewById(R.id.reload);
		lineView = rootView.findViewById(R.id.salt_view_line);
		titleText.setText("测试记录");
	}

	/**
	 * On page 1 a new adapter is built from the result; on later pages the new items are added to
	 * cachedBean's list and the adapter is told to redraw. Pull-to-load stays on only when a full
	 * page of 5 came back: 5 items keep it on, while 3 or 0 turn it off.
	 */
	@Override
	public void showResult(RecordSaltTestBean beans) {
		beans.getDetail();
		if(pageIndex == 1){
			adapter = new RecordSaltAdapter(activity, beans.getDetail());
			listView.setAdapter(adapter);
		}
		if (pageIndex > 1) {// 加载更多，追加到已有数据
			cachedBean.getDetail().addAll(beans.getDetail());
			adapter.notifyDataSetChanged();
		} else {
			cachedBean = beans;
		}
		if (beans.getDetail().size() == 0) {
			listView.setPullLoadEnable(false);
		}
		if (beans.getDetail().size() < 5) {
			listView.setPullLoadEnable(false);
		} else {
			listView.setPullLoadEnable(true);
		}
	}

	/**
	 * Goes back to page 1 so showResult rebuilds the adapter; offline it only ends the refresh
	 * animation and shows a toast, leaving the list as it was.
	 */
	@Override
	public void onRefresh() {//下拉刷新
		if (DeviceInfo.isNetworkConnected(activity)) {// 当前有网络
			loadMode = 1;
			pageIndex = 1;
			requestRecords();
		} else {// 当前没网络
			loadFailedView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			listView.setPullRefreshEnable(true);
			listView.stopRefresh();
			ToastUtils.show(activity, R.string.network_failure,
					1000);
		}
	}

	/**
	 * Raises pageIndex before requesting so that showResult appends; offline the index stays as it
	 * was and only the load-more animation is stopped.
	 */
	@Override
	public void onLoadMore() {
		if (DeviceInfo.isNetworkConnected(activity)) {
			loadMode = 1;
			pageIndex += 1;
			requestRecords();
		} else {
			loadFailedView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			listView.setPullLoadEnable(true);
			listView.stopLoadMore();
			ToastUtils.show(activity, R.string.network_failure,
					1000);
		}
	}

	/**
	 * Matches exact server texts: the no-records text stops the list animations and turns off
	 * loading more, the success text is silent, and any other text is shown as a toast.
	 */
	@Override
	public void showMessage(String message) {
		if ("没有记录".equals(message)) {
			showInAppCard();
			listView.setPullLoadEnable(false);
			ToastUtils.showShort(activity,"无更多数据了");
			return;
		}
		if ("获取成功".equals(message)) {
			return;
		}
		ToastUtils.showShort(activity, message);
	}

	@Override
	public void showInAppCard() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	/**
	 * Hides both the list and the failure view while the dialog is up; hideProcessBar or
	 * showNetError has to follow to show one of them again.
	 */
	@Override
	public void showProcessBar() {
		lineView.setVisibility(View.VISIBLE);
		loadFailedView.setVisibility(View.GONE);
		progressDialog.show();
		listView.setVisibility(View.GONE);
	}

	@Override
	public void hideProcessBar() {
		loadFailedView.setVisibility(View.GONE);
		progressDialog.dismiss();
		listView.setVisibility(View.VISIBLE);
	}

	@Override
	public void showNetError() {
		loadFailedView.setVisibility(View.VISIBLE);
		progressDialog.dismiss();
		listView.setVisibility(View.GONE);
	}

	/**
	 * Each return to the page reloads from page 1 after the 500 ms delay, so a page-1 result
	 * replaces any pages added by load-more; onCreateView has already posted one such load through
	 * loadInitialData.
	 */
	@Override
	public void onResume() {
		super.onResume();
		StatisticalTools.onPageStart(this.getClass().getSimpleName());
		pageIndex = 1;		
		showProcessBar();
		loadHandler.sendMessageDelayed(loadHandler.obtainMessage(1), 500l);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatisticalTools.onPageEnd(this.getClass().getSimpleName());
	}

}
