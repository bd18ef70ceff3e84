/*
 * Shows the user's invitation page: on start it fetches the invitation and its detail list in
 * parallel, keeps whichever answers arrive with status "0", and builds a list when the invitation
 * is present, or shows a retry layout otherwise. The retry icon runs the same load again. Sharing
 * captures the current window as a bitmap, stores it in an in-memory cache, and opens the share
 * screen with the invitation URL. The progress dialog is shown for each load and cancelled when
 * the merged request finishes or fails.
 */
package com.belderix.android.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belderix.android.R;
import com.belderix.android.adapter.ZXingAdapter;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.netWork.ApiClient;
import com.belderix.android.netWork.beans.InvitationBean;
import com.belderix.android.netWork.beans.InvitationDetailBean;
import com.belderix.android.netWork.beans.InvitationDetailBean.detailitem;
import com.belderix.android.util.IOSProgressDialog;
import com.belderix.android.util.MemoryCacheUtils;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.UiUtils;
import com.belderix.android.util.ViewUtil;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.Serializable;
import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class ZXingShareActivity extends BaseActivity {
	@BindView(R.id.rv_list)
	RecyclerView   rvList;
	@BindView(R.id.tll_nosignal)
	AutoLinearLayout tll_nosignal;
	@BindView(R.id.tv_decisbe)
	TextView       tv_decisbe;

	private ZXingAdapter adapter;
	private LinearLayoutManager        layoutManager;
	private IOSProgressDialog          progressDialog;
	private InvitationBean             invitation;
	private InvitationDetailBean       invitationDetail;
	private ArrayList<detailitem>      detailItems;
	private SharedPreferencesHelper    prefsHelper;
	/**
	 * Kept so onDestroy can stop delivery of the two requests to a destroyed screen.
	 */
	private Subscription               subscription;

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_zxing_share);
		ButterKnife.bind(this);
		tv_decisbe.getPaint().setFakeBoldText(true);
	}

	@Override
	public void initData() {
		super.initData();
		prefsHelper = new SharedPreferencesHelper(this);

		// Dismisses any earlier dialog before a new one replaces it, so the old one is not left on
		// screen.
		if (progressDialog != null) {
			ViewUtil.dismissIosProgressDialog(progressDialog);
		}
		progressDialog = new IOSProgressDialog(this, 0);

		onEnd();
	}



	@Override
	protected void onResume() {
		// Page start and end are reported under the same class name so the statistics tool can
		// pair them.
		StatisticalTools.onPageStart(this.getComponentName().getClassName());
		super.onResume();
	}

	@Override
	protected void onPause() {
		StatisticalTools.onPageEnd(this.getComponentName().getClassName());
		super.onPause();
	}

	/**
	 * mergeDelayError runs both requests and passes each response to onNext as it arrives; an
	 * error from one is held until the other finishes, so one failure still lets the other's
	 * result be stored. Both the finished and the failed end cancel the dialog and call
	 * showContent. invitation and invitationDetail are not cleared here, so a retry keeps values
	 * from an earlier successful load.
	 */
	private void onEnd() {
		tll_nosignal.setVisibility(View.GONE);
		progressDialog.show();
		subscription = Observable.mergeDelayError(
				ApiClient.init(UiUtils.getNetService().getNetworkHeader()).getInvitation(prefsHelper.getString("token")),
				ApiClient.init(UiUtils.getNetService().getNetworkHeader()).getInvitationDetail(prefsHelper.getString("token"), 1, 20)).subscribe(new Subscriber(){

			@Override
			public void onNext(Object o) {

				handleResponse((Serializable) o);

			}

			@Override
			public void onCompleted() {
				progressDialog.cancel();
				showContent();
			}

			@Override
			public void onError(Throwable throwable) {
				progressDialog.cancel();
				showContent();
			}



			// Sorts a response by type; only a status of "0" is stored, a failed invitation shows
			// its message, and a failed detail is ignored without notice.
			public void handleResponse(Serializable t) {
				if (t instanceof InvitationBean) {
					InvitationBean bean = (InvitationBean) t;
					if ("0".equals(bean.status)) {
						invitation = bean;
					} else {
						ToastUtils.show(ZXingShareActivity.this, bean.message, Toast.LENGTH_SHORT);
					}
				} else if (t instanceof InvitationDetailBean) {
					InvitationDetailBean bean = (InvitationDetailBean) t;
					if ("0".equals(bean.status)) {
						invitationDetail = bean;
					}
				} else {
					Log.e("110","serializable返回值有问题");
				}
			}
		});

	}

	/**
	 * 显示UI
	 */
	private void showContent() {
		// The invitation alone decides whether content or the no-signal layout appears; a missing
		// detail gives the adapter an empty list and a null detail.
		if (invitation != null) {

			layoutManager = new LinearLayoutManager(this);
			if(invitationDetail!=null){
				detailItems = invitationDetail.detail;
				adapter = new ZXingAdapter(this, invitation, invitationDetail, detailItems);
			}else{
				detailItems = new ArrayList<detailitem>();
				adapter = new ZXingAdapter(this, invitation, null, detailItems);
			}


			rvList.setLayoutManager(layoutManager);
			rvList.setAdapter(adapter);
			//设置加载更多
			rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
					super.onScrollStateChanged(recyclerView, newState);
					// Asks the adapter for more when the last item is visible as scrolling changes
					// state; with 20 items that means position 19 equals 20 - 1.
					if (layoutManager.findLastVisibleItemPosition() == layoutManager.getItemCount() - 1) {
						adapter.loadMore();
					}
				}
			});
		} else {
			tll_nosignal.setVisibility(View.VISIBLE);
		}
	}


	@OnClick({R.id.iv_back,R.id.iv_share,R.id.nosignal_iv,R.id.tv_share})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.nosignal_iv:                                          //刷新
				onEnd();
				break;
			case R.id.iv_back:
                finish();                                                //返回
				break;
			case R.id.iv_share:                                             //分享
				// Sharing needs both an invitation and its URL; the decor view's drawing cache is
				// stored under the key "background" before ShareActivity is started.
				if (invitation != null && invitation.url != null) {
					View decorview = this.getWindow().getDecorView();
					decorview.setDrawingCacheEnabled(true);
					decorview.buildDrawingCache();
					Bitmap bmp = decorview.getDrawingCache();
					MemoryCacheUtils.getInstance().setMemoryCache("background",bmp);
					Intent intentshare = new Intent(this, ShareActivity.class);
					intentshare.putExtra("share_url", invitation.url);
					intentshare.putExtra("share_title", "share");
					startActivity(intentshare);
					overridePendingTransition(R.anim.fide_out,R.anim.fide_in);
				} else {
					ToastUtils.show(this, "您的邀请码获取失败，\n请重新获取后再分享", Toast.LENGTH_SHORT);
				}
				break;
			// This button shows the failure message without checking whether an invitation was
			// loaded.
			case R.id.tv_share:
				ToastUtils.show(this, "您的邀请码获取失败，\n请重新获取后再分享", Toast.LENGTH_SHORT);
				break;

		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Dismissed on stop so the dialog is not left attached while the activity is not visible.
		ViewUtil.dismissIosProgressDialog(progressDialog);
	}

	@Override
	protected void onDestroy() {
		// Null when no load has started; unsubscribing stops the callbacks from reaching the
		// activity's views after destruction.
		if (subscription != null) {
			subscription.unsubscribe();
		}
		super.onDestroy();
	}
}
