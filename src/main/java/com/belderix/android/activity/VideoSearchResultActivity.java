/*
 * Shows the video results for a keyword passed in the launching intent. initWidget reads the
 * keyword and closes the screen when it is missing or empty. initData then calls onEnd, which
 * checks the connection, shows a progress dialog and subscribes to the search request. A reply
 * with status "0" goes to showResults. Any other reply, or an error, goes to showNoSignal. Both
 * dismiss the dialog and leave exactly one of the list, no-data and no-signal views visible.
 */
package com.belderix.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belderix.android.R;
import com.belderix.android.adapter.VideoSearchResultAdapter;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.net.DocApplication;
import com.belderix.android.netWork.ApiClient;
import com.belderix.android.netWork.beans.VideoSearchResultBean;
import com.belderix.android.util.GlobalVariableUtil;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StringUtil;
import com.belderix.android.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/*
 * 视频搜索结果页
 * */
public class VideoSearchResultActivity extends BaseActivity {
	/**
	 * Intent extra key read in initWidget; callers must put a non-empty string under it or the
	 * screen closes at once.
	 */
	public static final String SEARCH_KEY="keyword";

	@BindView(R.id.result_titleText)
	TextView titleText;// 搜索页面的标题
	@BindView(R.id.result_backBtn)
	View backBtn;
	@BindView(R.id.tv_no_data)
	TextView nodataTextview;
	@BindView(R.id.search_result_recyclerview)
	RecyclerView resultRecyclerVeiw;
	@BindView(R.id.search_result_nodata)
	View resultNodata;
	@BindView(R.id.search_result_nosignal)
	View resultNosignal;

	private VideoSearchResultAdapter resultAdapter;
	private String searchKeyword;
	/**
	 * The list handed to the adapter; showResults refills this same list in place and then
	 * notifies the adapter, rather than assigning a new list.
	 */
	private List<VideoSearchResultBean.ContentBean> resultItems = new ArrayList<VideoSearchResultBean.ContentBean>();
	/**
	 * Each call to onEnd overwrites this, so onDestroy only cancels the latest request; cancelling
	 * stops its callbacks from touching views after the activity is gone.
	 */
	private Subscription searchSubscription;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void onDestroy() {
		if (searchSubscription != null) {
			searchSubscription.unsubscribe();
			searchSubscription = null;
		}
		super.onDestroy();
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_video_search_result);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		searchKeyword = getIntent().getStringExtra(SEARCH_KEY);
		// A missing or empty keyword shows a toast and finishes; the return also skips setting the
		// title and the no-data text.
		if (StringUtil.isNullorEmpty(searchKeyword)) {
			ToastUtils.showShort(this, "搜索关键字有误");
			VideoSearchResultActivity.this.finish();
			return;
		}
		nodataTextview.setText(getString(R.string.no_search_result));
		titleText.setText(searchKeyword);

	}

	@Override
	public void initData() {
		super.initData();
		// The first search runs as soon as data setup happens, with no user action.
		onEnd();
	}

	@OnClick({ R.id.result_backBtn, R.id.search_result_nosignal })
	public void performClick(View view) {
		switch (view.getId()) {
		case R.id.result_backBtn:
			finish();
			break;
		// The no-signal view doubles as a retry button that repeats the whole request.
		case R.id.search_result_nosignal:
			onEnd();
			break;
		default:
			break;
		}
	}

	private void onEnd() {
		// With no connection no request is made, and the no-signal view is shown directly.
		if(DeviceInfo.isNetworkConnected(VideoSearchResultActivity.this)){
		DocApplication.getApp().showOrDismissProcessDialog(VideoSearchResultActivity.this,true);
		// Anonymous searches send empty strings for both credentials; only a logged-in user sends
		// the encrypted values kept in SharedPreferencesHelper.
		String encryptedMobile="";
		String encryptedPsd="";
		if(GlobalVariableUtil.hasLogin){
			encryptedMobile=SharedPreferencesHelper.getEncryptedMobile();
			encryptedPsd=SharedPreferencesHelper.getEncryptedPassword();
		}
			searchSubscription = ApiClient.getInstance().searchVideos(searchKeyword, encryptedMobile, encryptedPsd).
					subscribe(new Action1<VideoSearchResultBean>() {
						@Override
						public void call(VideoSearchResultBean videoSearchResultBean) {
							if (videoSearchResultBean!=null) {
								String status = videoSearchResultBean.status;
								// Only status "0" counts as success; a null bean, an empty status
								// or any other code all lead to the no-signal view.
								if (!StringUtil.isNullorEmpty(status) && "0".equals(status)) {
									List<VideoSearchResultBean.ContentBean> content = videoSearchResultBean.content;
									showResults(content);
								} else {
									VideoSearchResultActivity.this.showNoSignal();
								}
							} else {
								VideoSearchResultActivity.this.showNoSignal();
							}
						}
					}, new Action1<Throwable>() {
						@Override
						public void call(Throwable throwable) {
							// On failure the throwable's text is shown in a toast before switching
							// to the no-signal view.
							ToastUtils.showShort(VideoSearchResultActivity.this, throwable.toString());
							VideoSearchResultActivity.this.showNoSignal();
						}
					});
		}else {
			showNoSignal();
		}
	}

	private void showResults(List<VideoSearchResultBean.ContentBean> contentBeen){
		// A successful reply with null or empty content shows the no-data view instead of
		// no-signal, so the user can tell "nothing found" apart from a failed request.
		if(contentBeen==null||contentBeen.size()==0){
			resultRecyclerVeiw.setVisibility(View.GONE);
			resultNosignal.setVisibility(View.GONE);
			resultNodata.setVisibility(View.VISIBLE);
		}else {
			resultRecyclerVeiw.setVisibility(View.VISIBLE);
			resultNosignal.setVisibility(View.GONE);
			resultNodata.setVisibility(View.GONE);
			// The adapter, divider and layout manager are created on the first non-empty result
			// only; later results reuse them, so the divider is never added twice.
			if(resultAdapter==null){
				resultAdapter=new VideoSearchResultAdapter(this,resultItems);
				DividerItemDecoration dividerItemDecoration=new DividerItemDecoration(this,DividerItemDecoration.VERTICAL);
				resultRecyclerVeiw.addItemDecoration(dividerItemDecoration);
				LinearLayoutManager layoutManager = new LinearLayoutManager(this);
				resultRecyclerVeiw.setLayoutManager(layoutManager);
				resultRecyclerVeiw.setAdapter(resultAdapter);
			}
			// Clearing before addAll replaces the old results instead of appending to them.
			resultItems.clear();
			resultAdapter.notifyDataSetChanged();
			resultItems.addAll(contentBeen);
			resultAdapter.notifyDataSetChanged();
		}
		// Runs on both branches, so the dialog opened in onEnd is closed even when the result is
		// empty.
		DocApplication.getApp().showOrDismissProcessDialog(VideoSearchResultActivity.this,false);
	}
	private void showNoSignal(){
		resultRecyclerVeiw.setVisibility(View.GONE);
		resultNodata.setVisibility(View.GONE);
		resultNosignal.setVisibility(View.VISIBLE);
		DocApplication.getApp().showOrDismissProcessDialog(VideoSearchResultActivity.this,false);
	}
}
