/*
 * Shows the user's score records as a paged, pull-to-refresh list. initData sends the first
 * request through onEnd, and the presenter answers with updateAdapter on success or showMsg on
 * failure. pageIndex, scoreDetail and adapter are the shared paging state: page 1 builds a new
 * adapter, and later pages are appended to the rows already loaded. Refresh resets the page to 1,
 * and load-more moves it forward before requesting.
 */
package com.belderix.android.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.belderix.android.R;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.mvp.ABean.GetScoreDetailBean;
import com.belderix.android.mvp.scoredetail.presenter.ScoreDetailPresenter;
import com.belderix.android.mvp.scoredetail.view.ScoreDetailView;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.UiUtils;
import com.belderix.android.view.XListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetCoinRecordActivity extends BaseActivity implements ScoreDetailView, XListView.XListViewListener{

	private Button backButton;
	private TextView titleView;
	private XListView listView;
	private ScoreDetailPresenter presenter;
	private SharedPreferencesHelper prefsHelper;

	private ScoreDetailAdapter adapter;
	private GetScoreDetailBean scoreDetail;

	/**
	 * pageSize is sent as split_num, and updateAdapter takes a page shorter than pageSize as the
	 * last one.
	 */
	private int pageSize=20;
	/**
	 * The 1-based page sent as page_index. onLoadMore raises it, showMsg lowers it again after a
	 * failed request, and onRefresh resets it to 1.
	 */
	private int pageIndex=1;

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_get_coin_record);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		backButton = (Button) findViewById(R.id.backBtn);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.titleText);

		// The header row is added with isSelectable false, so it scrolls with the records but
		// cannot be clicked.
		TextView headView = new TextView(this);
		headView.setText("积分记录");
		headView.setPadding(30,40,0,20);
		headView.setTextSize(10);
		headView.setTextColor(getResources().getColor(R.color.gry_999));
		headView.setBackgroundColor(getResources().getColor(R.color.gry_f4));

		listView = findViewById(R.id.lv_getCoinRecord);
		listView.setOverScrollMode( View. OVER_SCROLL_NEVER);

		// 添加记录标题
		listView.addHeaderView(headView,null,false);
		// 加载更多
		listView.setPullLoadEnable(true);

		listView.setXListViewListener(this);
		listView.setPullRefreshEnable(true);
	}

	@Override
	public void initData() {
		super.initData();
		backButton.setVisibility(View.VISIBLE);
		titleView.setText("积分记录");

		prefsHelper = new SharedPreferencesHelper(this);
		presenter = new ScoreDetailPresenter(this);

		// Without a connection only a toast is shown and no request is made, so the list stays
		// empty until the user pulls to refresh.
		if (DeviceInfo.isNetworkConnected(this)) {
			//发送api消息
			onEnd();
		} else {
			ToastUtils.showShort(this, R.string.network_failure);
		}
	}

	/**
	 * Builds one request for the current pageIndex and pageSize, using the token saved in shared
	 * preferences. The response is delivered later to updateAdapter or showMsg.
	 */
	private void onEnd() {
		Map<String, String> header = new HashMap<>();
		Map<String, String> bodyParams = new HashMap<>();

		header.put("912NetWork", UiUtils.getNetService().getNetworkHeader());

        bodyParams.put("token",prefsHelper.getString("token"));
		bodyParams.put("page_index",String.valueOf(pageIndex));
		bodyParams.put("split_num",String.valueOf(pageSize));

        presenter.loadScoreDetail(this, header, bodyParams, "https://www.app.example/get_score_detail.php");
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.backBtn://返回键
			finish();
			break;

			default:
				break;
		}
	}

	@Override
	public void showMsg(String msg) {
		//网络加载错误 请求失败？
		ToastUtils.showShort(this,msg);
		// Undoes the increment made by onLoadMore, so the next load-more asks for the same page
		// again; page 1 is never lowered.
		if (pageIndex>1){
			pageIndex--;
		}
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	/**
	 * On page 1 a new adapter wraps the returned rows and scoreDetail keeps the bean. On later
	 * pages the rows are appended to scoreDetail's detail list and the adapter is told to redraw.
	 */
	@Override
	public void updateAdapter(GetScoreDetailBean bean) {

		List<GetScoreDetailBean.DetailBean> detailBeans=bean.getDetail();

		if (pageIndex==1){
			//绑定adapter
			adapter=new ScoreDetailAdapter(detailBeans);
			listView.setAdapter(adapter);
		}

		if (pageIndex>1){
			//加载更多
			scoreDetail.getDetail().addAll(detailBeans);
			adapter.notifyDataSetChanged();
		}else{
			scoreDetail=bean;
		}
		if (bean.getDetail().size()==0){
			listView.setPullLoadEnable(false);
		}
		// The page size decides whether more pages exist. With pageSize 20, a page of 13 rows
		// turns load-more off, and a full page of 20 turns it back on.
		if (bean.getDetail().size()<pageSize){
			listView.setPullLoadEnable(false);
		}else{
			// 加载更多
			listView.setPullLoadEnable(true);
		}
	}

	/**
	 * Stops both the refresh and the load-more indicators.
	 */
	@Override
	public void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		// 下拉刷新数据
		if (DeviceInfo.isNetworkConnected(this)){
			// A refresh restarts at page 1, so updateAdapter replaces the adapter instead of
			// appending rows.
			pageIndex=1;
			onEnd();
		}else{
			listView.setVisibility(View.VISIBLE);
			listView.setPullRefreshEnable(true);
			listView.stopRefresh();
			ToastUtils.showShort(this, R.string.network_failure);
		}
	}

	@Override
	public void onLoadMore() {
		if (DeviceInfo.isNetworkConnected(this)){
			// The page only advances once a first page has arrived. Before that, load-more asks
			// for the current page again.
			if (scoreDetail!=null){
				pageIndex++;
			}
			onEnd();
		}else{
			listView.setVisibility(View.VISIBLE);
			listView.setPullRefreshEnable(true);
			listView.stopLoadMore();
			ToastUtils.showShort(this, R.string.network_failure);

		}
	}

	private class ScoreDetailAdapter extends BaseAdapter {

		private List<GetScoreDetailBean.DetailBean> details;

		public ScoreDetailAdapter(List<GetScoreDetailBean.DetailBean> details) {
			this.details=details;
		}

		@Override
		public int getCount() {
			return details.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// The row layout is inflated and its three text views are looked up only for a new
			// row. Recycled rows get their holder back from the view tag.
			if (convertView == null) {
				// 获得视图对象，缓存视图组件对象
				convertView = View.inflate(GetCoinRecordActivity.this, R.layout.getcoinrecord_item, null);
				holder = new ViewHolder();
				holder.nameView = (TextView) convertView.findViewById(R.id.tv_tackName);
				holder.coinNumView = (TextView) convertView.findViewById(R.id.tv_getCoinNum);
				holder.dateView = (TextView) convertView.findViewById(R.id.tv_getCoinDate);
				convertView.setTag(holder);
			} else {
				// 直接获得缓存的视图对象，无需重新绑定组件对象。
				holder = (ViewHolder) convertView.getTag();
			}
			// 显示数据
			holder.nameView.setText(details.get(position).getName());

			int coinNum=details.get(position).getScore();

			// Positive scores get an explicit plus sign; others print as is. For example, 5 shows
			// "+5", -3 shows "-3" and 0 shows "0".
			if (coinNum > 0) {
				holder.coinNumView.setText("+" + coinNum);
			} else {
				holder.coinNumView.setText("" + coinNum);
			}
			// Date and time are shown joined by a single space.
			holder.dateView.setText(details.get(position).getDate()+" "+details.get(position).getTime());
			return convertView;
		}
	}

	/**
	 * ViewHolder 内部类用Java中的static关键字修饰，表示内部类可以被当成普通内部类来对待
	 * @description 该类主要是结合Adapter完成数据与View的映射及绑定操作
	 */
	static class ViewHolder {
		/**
		 * Caches a row's three text views so getView does not look them up again for a recycled
		 * row.
		 */
		public TextView nameView;
		public TextView coinNumView;
		public TextView dateView;
	}

	@Override
	protected void onResume() {
		// Reports the page start under the activity's class name; onPause reports the matching
		// page end.
		StatisticalTools.onPageStart(this
				.getComponentName().getClassName());
		super.onResume();
	}

	@Override
	protected void onPause() {
		StatisticalTools.onPageEnd(this
				.getComponentName().getClassName());
		super.onPause();
	}


}
