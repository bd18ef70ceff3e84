/*
 * Shows a list of items to prepare, loaded from the server for a category number given in the
 * arguments. Category "0" also fetches one ad for the list header on first creation. Requests go
 * through ApiClient with stored credentials and a tag taken from the saved life stage. The success
 * and error callbacks switch between the list, an empty view and a no-network view, each inflated
 * from a ViewStub when first needed. The no-network view retries the load on tap.
 */
package com.belderix.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belderix.android.R;
import com.belderix.android.adapter.PrepareListHeaderAdapter;
import com.belderix.android.base.BaseFragment;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.net.DocApplication;
import com.belderix.android.netWork.ApiClient;
import com.belderix.android.netWork.beans.AdListBean;
import com.belderix.android.netWork.beans.PrepareListBean;
import com.belderix.android.pojo.LifeStageBean;
import com.belderix.android.util.DefaultLifeStageSharedpreferenceUtil;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.UiUtils;

/**
 * 待准备列表
 */
public class PrepareListFragment extends BaseFragment {
    /**
     * Argument key for the category number, read in onCreate and passed on as cateType.
     */
    private static final String PREPARE_LIST_NUM = "com.belderix.android.fragment.prepareListNum";
    private View rootView;
    private String prepareListNum;
    private View noSignalView;
    private View emptyView;
    @BindView(R.id.rv_prepare_list)
    RecyclerView mRvPrepareList;
    @BindView(R.id.stub_empty_view)
    ViewStub mStubEmpty;
    @BindView(R.id.stub_no_signal_view)
    ViewStub mStubNoSignal;
    private PrepareListHeaderAdapter headerAdapter;
    private Context context;
    private SharedPreferencesHelper preferences;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        preferences = new SharedPreferencesHelper(context);
    }

    public static PrepareListFragment newInstance(String prepareListNum) {
        PrepareListFragment fragment = new PrepareListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PREPARE_LIST_NUM, prepareListNum);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            prepareListNum = bundle.getString(PREPARE_LIST_NUM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built once and then reused, so the adapter is created and the first load
        // runs only on the first call.
        if (rootView != null) return rootView;
        View view = inflater.inflate(R.layout.fragment_prepare_list, container, false);
        ButterKnife.bind(this, view);
        rootView = view;
        mRvPrepareList.setLayoutManager(new LinearLayoutManager(context));
        headerAdapter = new PrepareListHeaderAdapter(context, prepareListNum);
        mRvPrepareList.setAdapter(headerAdapter);

        // Only category "0" loads the ad and the list here; for other numbers the list is loaded
        // only when loadPrepareList is called.
        if (prepareListNum.equals("0")) {
            showInAppCard();

            loadPrepareList(prepareListNum);
        }
        return rootView;
    }

    /**
     * Public so a caller can load the list for another category. With no network it shows the
     * no-network view and sends no request.
     */
    public void loadPrepareList(String cateType) {
        if (DeviceInfo.isNetworkConnected(context)) {
            // The context is cast to Activity for the progress dialog, so the host must be an
            // Activity. Both callbacks dismiss the dialog.
            DocApplication.getApp().showOrDismissProcessDialog((Activity) context, true);
            String mobile = preferences.getString("mall_mobile");
            String password = preferences.getString("mall_password");
            DefaultLifeStageSharedpreferenceUtil sp = new DefaultLifeStageSharedpreferenceUtil(context);
            LifeStageBean stage = sp.getFromSp();
            // The tag is the stored life stage plus one, e.g. stage "2" gives "3". With no stored
            // stage it stays "0".
            String tag = "0";
            if (stage != null) {
                String stageStr = stage.life_stage;
                tag = String.valueOf(Integer.valueOf(stageStr) + 1);
            }
            // The no-network view is hidden before the request starts; the error path shows it
            // again.
            hideNoSignalView();
            ApiClient.init(UiUtils.getNetService().getNetworkHeader())
                    .getPrepareList(mobile, password, cateType, tag)
                    .subscribe(this::onPrepareListLoaded, this::onPrepareListError);
        } else {
            showNoSignalView();
        }
    }

    private void onPrepareListLoaded(PrepareListBean prepareListBean) {
        DocApplication.getApp().showOrDismissProcessDialog((Activity) context, false);
        // The list counts as valid only with status 0 and a non-null list. An empty list shows the
        // empty view, and any other response shows a toast and the no-network view.
        if (prepareListBean != null && prepareListBean.getStatus() == 0 && prepareListBean.getList() != null) {
            if (prepareListBean.getList().size() > 0) {
                hideEmptyView();
                headerAdapter.setTypeList(prepareListBean.getList());
            } else {
                showEmptyView();
            }
        } else {
            ToastUtils.showShort(context.getApplicationContext(), R.string.server_failure);
            showNoSignalView();
        }
    }

    private void onPrepareListError(Throwable throwable) {
        DocApplication.getApp().showOrDismissProcessDialog((Activity) context, false);
        showNoSignalView();
        Log.e("throw", throwable.toString());
    }

    /**
     * Fetches the ad with the same credentials and tag rules as loadPrepareList, but with no
     * dialog. When offline it does nothing and shows no error view.
     */
    private void showInAppCard() {
        if (DeviceInfo.isNetworkConnected(context)) {
            String mobile = preferences.getString("mall_mobile");
            String password = preferences.getString("mall_password");
            DefaultLifeStageSharedpreferenceUtil sp = new DefaultLifeStageSharedpreferenceUtil(context);
            LifeStageBean stage = sp.getFromSp();
            String tag = "0";
            if (stage != null) {
                String stageStr = stage.life_stage;
                tag = String.valueOf(Integer.valueOf(stageStr) + 1);
            }
            ApiClient.init(UiUtils.getNetService().getNetworkHeader())
                    .getAdList(mobile, password, "5", tag)
                    .subscribe(this::onAdLoaded,error -> onAdError(error));
        }
    }

    private void onAdLoaded(AdListBean adListBean) {
        if(adListBean.getStatus() == 0) {
            // Only the first ad in the list is used, and it goes to the header adapter.
            AdListBean.AdBean adBean = adListBean.getAdList().get(0);
            if (adBean != null) {
                headerAdapter.setAdBean(adBean);
            }
        }
    }

    /**
     * An ad failure is only logged; the list view is left as it is.
     */
    private static void onAdError(Throwable throwable) {
        Log.e("prepareAd", throwable.toString());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page start here and the page end in onPause use the same simple class name, so they
        // form one pair per visible period.
        StatisticalTools.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticalTools.onPageEnd(getClass().getSimpleName());
    }

    /**
     * 显示无数据界面
     */
    private void showEmptyView() {
        // A ViewStub can be inflated only once, so later calls reuse the inflated view and make it
        // visible again.
        if (emptyView == null) {
            emptyView = mStubEmpty.inflate();
            TextView tvHint = emptyView.findViewById(R.id.tv_no_data);
            tvHint.setText(R.string.string_no_prepare_item);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void hideEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示无网络状态
     */
    private void showNoSignalView() {
        // The click listener is attached once, when the stub is inflated, and stays on the reused
        // view.
        if (noSignalView == null) {
            noSignalView = mStubNoSignal.inflate();
            noSignalView.setOnClickListener(this::onRetryClick);
        } else {
            noSignalView.setVisibility(View.VISIBLE);
        }
    }

    private void onRetryClick(View view) {
        // The retry asks for the ad again only for category "0", but reloads the list for any
        // category.
        if (prepareListNum.equals("0")) {
            showInAppCard();
        }
        loadPrepareList(prepareListNum);
    }

    private void hideNoSignalView() {
        if (noSignalView != null) {
            noSignalView.setVisibility(View.GONE);
        }
    }
}
