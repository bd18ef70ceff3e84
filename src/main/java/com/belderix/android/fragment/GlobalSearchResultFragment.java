/*
 * Shows one tab of global search results for a keyword, with a searchType fixed at creation.
 * setKeyword and showInAppCard are the public hooks: a reload is only marked, and the request goes
 * out the next time onViewCreated runs, while onLoadMore or a footer click fetch further pages.
 * loadData sends the keyword, stored credentials and saved life stage. handleResult and
 * handleError close the dialog and report failures, and showList flattens grouped results into
 * adapter items and decides whether paging continues. page, noMoreData and needRefresh are the
 * state shared by these calls.
 */
package com.belderix.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belderix.android.R;
import com.belderix.android.adapter.GlobalSearchCommonAdapter;
import com.belderix.android.base.BaseFragment;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.net.DocApplication;
import com.belderix.android.netWork.ApiClient;
import com.belderix.android.netWork.beans.GlobalSearchBaseBean;
import com.belderix.android.netWork.beans.GlobalSearchResultBean;
import com.belderix.android.pojo.LifeStageBean;
import com.belderix.android.util.DefaultLifeStageSharedpreferenceUtil;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import space.sye.z.library.RefreshRecyclerView;
import space.sye.z.library.manager.RecyclerMode;
import space.sye.z.library.manager.b;
import space.sye.z.library.widget.a.a;

public class GlobalSearchResultFragment extends BaseFragment {

    @BindView(R.id.rv_global_search_result)
    RefreshRecyclerView mRvResult;
    @BindView(R.id.stub_empty_view)
    ViewStub mStubEmpty;
    private View rootView;
    private GlobalSearchCommonAdapter adapter;
    private b recyclerManager;
    private a footerView;
    private View emptyView;
    private Context context;
    /**
     * Set when a page ends the results; only showInAppCard clears it.
     */
    private boolean noMoreData = false;
    /**
     * Next page to fetch; it grows only for a searchType other than 0.
     */
    private int page = 1;
    /**
     * Starts at 10, but loadData raises it to 60 for searchType 0, and it stays 60 for that
     * instance.
     */
    private int pageSize = 10;
    private int searchType;
    private SharedPreferencesHelper prefs;
    private DefaultLifeStageSharedpreferenceUtil lifeStageUtil;
    private String keyword="";
    /**
     * True on creation so the first onViewCreated loads; showInAppCard sets it again for a new
     * search.
     */
    private boolean needRefresh=true;

    /**
     * Null or empty keywords are ignored, so the previous keyword is kept.
     */
    public void setKeyword(String keyword){
        if (!TextUtils.isEmpty(keyword))
            this.keyword=keyword;
    }

    /**
     * Only marks a reload: page goes back to 1, and the request is sent by the next onViewCreated.
     * noMoreData is cleared so the new search can page again.
     */
    public void showInAppCard(){
        page = 1;
        noMoreData = false;
        Log.e("needrefresh","setquery");
        needRefresh = true;
    }
    public static GlobalSearchResultFragment newInstance(int searchType) {
        GlobalSearchResultFragment fragment = new GlobalSearchResultFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("com.belderix.android.fragment.searchType", searchType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context=context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments searchType stays 0, which selects the grouped layout in showList
            // and the 60-item page size.
            searchType = getArguments().getInt("com.belderix.android.fragment.searchType");
        }
        // context was stored by onAttach, which runs before onCreate, so both helpers receive it.
        prefs=new SharedPreferencesHelper(context);
        lifeStageUtil=new DefaultLifeStageSharedpreferenceUtil(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first inflated view is cached and returned on later calls, so binding and initView
        // run only once and the adapter keeps its rows when the view is recreated.
        if (null != rootView) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_global_search_result, container, false);
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // needRefresh is cleared before loading, so a recreated view does not repeat the search
        // unless showInAppCard asked for it.
        if(needRefresh){
            needRefresh=false;
            loadData();
        }
    }

    private void initView() {
        footerView = new a(getContext());
        footerView.setOnClickListener(view -> onFooterClick(view));
        adapter = new GlobalSearchCommonAdapter(getContext());
        recyclerManager = space.sye.z.library.manager.a.a(adapter, new LinearLayoutManager(getContext()));
        // Only a load-more listener, onLoadMore, is registered here; the footer is then passed to
        // the manager through a().d(footerView).
        recyclerManager.a(RecyclerMode.BOTTOM)
                .a((space.sye.z.library.listener.b) this::onLoadMore)
                .a(mRvResult, this.context)
                .a(false);
        if (footerView != null) {
            recyclerManager.a().d(footerView);
        }
    }

    private void onFooterClick(View view) {
        // Clicks do nothing while footerView.a is false; otherwise the stored page is fetched
        // unless the results are exhausted.
        if (!footerView.a) {
            return;
        }
        if (!noMoreData) {
            loadData();
        }
    }
    private void onLoadMore() {
        // Later pages load only after page has moved past 1. showList does that only for a
        // searchType other than 0, so grouped searches never page.
        if (!noMoreData && 1 != page) {
            loadData();
        }
    }

    /**
     * Reads the field page directly; only showInAppCard resets it to 1.
     */
    public void loadData() {
        if (footerView != null) {
            if (1 == page) {
                footerView.a();
            } else {
                footerView.b();
            }
        }
        // A first-page load empties the adapter before the request, so old results disappear even
        // if the request then fails.
        if(1==page){
            adapter.clearData();
        }
        if (DeviceInfo.isNetworkConnected(getContext())) {
            DocApplication.getInstance().showOrDismissProcessDialog(getActivity(), true);
            String encryptedMobile = SharedPreferencesHelper.getEncryptedMobile();
            String mallPassword = prefs.getString("mall_password");
            LifeStageBean lifeStage = lifeStageUtil.getFromSp();
            String life_stage="0";
            if(lifeStage!=null){
                life_stage=lifeStage.life_stage;
            }
            // searchType 0 always asks for 60 items in a single page.
            if(searchType==0)
                pageSize=60;
            ApiClient.getInstance().globalSearch(encryptedMobile, mallPassword, String.valueOf(page), String.valueOf(pageSize),
                    keyword,
                    life_stage,
                    searchType)
                    .subscribe(response -> {
                        handleResult(response);
                    }, throwable -> {
                        handleError(throwable);
                    });
        } else {
            // Offline, no dialog was opened, so only the list's i() is called. A first-page
            // attempt gets a toast, and a later one calls footerView.c().
            mRvResult.i();
            if (page == 1) {
                ToastUtils.showShort(context.getApplicationContext(), "小二走神中，似乎您的网络不给力，与服务器已失联");
            } else if (footerView != null) {
                footerView.c();
            }
        }
    }

    private void handleResult(GlobalSearchResultBean response) {
        // A null response still calls i() and closes the dialog, and it changes no paging state.
        if (response == null) {
            mRvResult.i();
            DocApplication.getInstance().showOrDismissProcessDialog(getActivity(), false);
            return;
        }
        if (response.getStatus() == 0) {
            mRvResult.requestFocus();
            showList(response.getList());
        } else {
            if (page == 1) {
                ToastUtils.showShort(context.getApplicationContext(), R.string.server_failure);
            } else if (footerView != null) {
                footerView.c();
            }
        }
        mRvResult.i();
        DocApplication.getInstance().showOrDismissProcessDialog(getActivity(), false);
    }

    private void handleError(Throwable throwable) {
        // String.valueOf turns a null message into text, so a throwable without a message still
        // logs.
        Log.e("getDataThrowable", String.valueOf(throwable.getMessage()));
        if (page == 1) {
            ToastUtils.showShort(context.getApplicationContext(), R.string.network_throwable);
        } else if (footerView != null) {
            footerView.c();
        }
        mRvResult.i();
        DocApplication.getInstance().showOrDismissProcessDialog(getActivity(), false);
    }

    private void showList(List<GlobalSearchResultBean.ListBean> list) {
        // An empty later page calls footerView.c() and leaves noMoreData unchanged, unlike the
        // end-of-results case below.
        if (list == null || list.size() == 0) {
            if (page == 1) {
                showEmptyView();
            } else if (footerView != null) {
                footerView.c();
            }
        } else {
            hideEmptyView();
            ArrayList<GlobalSearchBaseBean> lists = new ArrayList<>();
            for(int i=0;i<list.size();i++){
                GlobalSearchResultBean.ListBean listBean=list.get(i);
                List childlist=listBean.getList();
                // For searchType 0 each group becomes a header item of type group type + 4, then
                // at most five children retagged with the group type, and a trailer of type + 8
                // only when a fifth child exists. Example: group type 1 with 7 children gives
                // header 5, five children of type 1 and trailer 9; with 3 children the trailer is
                // left out.
                if(searchType==0){
                    //头部
                    lists.add(new GlobalSearchBaseBean(listBean.getType()+4));
                    for(int j=0;j<5 && j<childlist.size();j++){
                        GlobalSearchBaseBean bean=(GlobalSearchBaseBean)childlist.get(j);
                        bean.setType(listBean.getType());
                        lists.add(bean);
                        if(j==4)
                            lists.add(new GlobalSearchBaseBean(listBean.getType()+8));
                    }
                }else{
                    // Other search types append every child, retagged with its group type, with no
                    // header or trailer.
                    for(int j=0;j<childlist.size();j++) {
                        GlobalSearchBaseBean bean = (GlobalSearchBaseBean) childlist.get(j);
                        bean.setType(listBean.getType());
                        lists.add(bean);
                    }
                }

            }
            // Page 1 replaces the adapter data; later pages append to it.
            if (1 == page) {
                adapter.setData(lists);
            } else {
                adapter.addData(lists);
            }
            // Paging continues only for a searchType other than 0 and a full page. With pageSize
            // 10, 10 flattened items move page to 2, while 9 items end paging with footerView.d().
            // searchType 0 always ends after one page.
            if(searchType!=0 && lists.size()>=pageSize){
                Log.e("searchpage","page++");
                page++;
            }
            else{
                noMoreData = true;
                if (null != footerView) {
                    footerView.d();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticalTools.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticalTools.onPageEnd(getClass().getSimpleName());
    }

    private void showEmptyView() {
        // A ViewStub inflates only once, so the empty view and its no-result text are created on
        // first use and only shown again afterwards.
        if (null == emptyView) {
            emptyView = mStubEmpty.inflate();
            TextView tv = (TextView) emptyView.findViewById(R.id.tv_no_data);
            tv.setText(R.string.no_search_result);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void hideEmptyView() {
        if (null != emptyView) {
            emptyView.setVisibility(View.GONE);
        }
    }
}
