/*
 * Shows one category's goods in a paged, refreshable list and switches between the list, a
 * load-error panel and a no-data panel. onCreateView inflates the view once, sets up the list and
 * calls loadData for page 1. loadData requests 50 items for categoryId and page, and hands the
 * reply to onDataLoaded, which routes to showGoods or an error state. The goods list, page and
 * loadFinished are shared state: showGoods appends to goods and advances page only on a full page,
 * while the load-more listener, footer click and onUserVisible read or reset them.
 */
package com.belderix.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belderix.android.R;
import com.belderix.android.adapter.GoodListAdapter;
import com.belderix.android.base.BaseNoDataPreLoadFragment;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.net.DocApplication;
import com.belderix.android.netWork.ApiClient;
import com.belderix.android.netWork.beans.YouXuanGoodsBean;
import com.belderix.android.netWork.beans.YouXuanTabBean;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.StringUtil;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.view.decorator.RecyclerNoFooterDivider;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

import space.sye.z.library.RefreshRecyclerView;
import space.sye.z.library.manager.RecyclerMode;
import space.sye.z.library.manager.b;
import space.sye.z.library.widget.a.a;

//优选tab
public class YouXuanTabFragment extends BaseNoDataPreLoadFragment {
    private View rootView;
    private Context context;
    /**
     * Holds every loaded page. The adapter is given this same list, so clearing it and calling
     * notifyDataSetChanged empties the list on screen.
     */
    private List<YouXuanGoodsBean> goods=new ArrayList<>();
    private GoodListAdapter adapter;
    private a footerView;
    private b recyclerManager;
    private String tabName;

    @BindView(R.id.tab_recyclerView)
    RefreshRecyclerView tab_recyclerView;
    @BindView(R.id.tab_loaderror)
    RelativeLayout tab_loaderror;
    @BindView(R.id.tab_nodata)
    RelativeLayout tab_nodata;
    @BindView(R.id.youxuan_nestedscroll)
    NestedScrollView youxuan_nestedscroll;

    /**
     * Stays -1 until onCreate reads the "catagory_id" argument, and is sent to the server as a
     * string.
     */
    int categoryId=-1;
    /**
     * Next page to request. It starts at -1, is set to 1 on the first load, and grows by one only
     * after a full page of 50 arrives. A value of 2 or more therefore means at least one full page
     * is already shown.
     */
    int page=-1;
    /**
     * Set true once a page returns fewer than 50 items or none, which blocks the load-more
     * listener and footer clicks. onUserVisible does not reset it; only a later full page in
     * showGoods sets it false.
     */
    private boolean loadFinished=false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context=context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key "catagory_id" must match the key the caller uses, and the value is unboxed to
        // int.
        categoryId=(int)getArguments().get("catagory_id");
        tabName=getArguments().getString("tab_name");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreation, so setup and the first load run once
        // per fragment instance. Later calls return the cached view unchanged.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.youxuantabfragment_layout, null);
            ButterKnife.bind(this, rootView);
            setClickListeners();
            initRecyclerView();
            // page is set to 1 before loadData so that the footer call and the error handling
            // treat this as a first-page load.
            page=1;
            goods.clear();
            loadData();
        }

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause and keyed by the simple class name, so each visible
        // period is recorded once.
        StatisticalTools.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticalTools.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    protected void releaseData() {

    }

    private void setClickListeners(){

        // Both panels route to onClick below, which retries loadData with the current page.
        tab_loaderror.setOnClickListener(this);
        tab_nodata.setOnClickListener(this);
    }


    private void initRecyclerView() {
        // The adapter and footer are created only once, but the manager chain below runs on every
        // call.
        if (adapter == null) {
            if (tab_recyclerView != null) {
                // Caps the recycled-view pool for view type 0 at 8 holders.
                tab_recyclerView.getmRecyclerView().getRecycledViewPool().setMaxRecycledViews(0, 8);
            }
            adapter = new GoodListAdapter(getContext(),tabName);
            adapter.setGoods(goods);
            footerView = new a(getContext());
            footerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A click does nothing unless footerView.a is true, and it also does nothing
                    // once loadFinished is set.
                    if (!footerView.a) {
                        return;
                    }

                    if (!loadFinished) {
                        loadData();
                    }
                }
            });
        }
        RecyclerNoFooterDivider itemDecoration= new RecyclerNoFooterDivider(ContextCompat.getDrawable(context,R.drawable.item_decoration));

        recyclerManager = space.sye.z.library.manager.a.a(adapter, new LinearLayoutManager(getContext()))
                .a(RecyclerMode.BOTTOM)
                .a(itemDecoration)
                .a(new space.sye.z.library.listener.b() {
                    @Override
                    public void onLoadMore() {
                        // Load-more fires only after a full first page has moved page to 2 or
                        // beyond and more data may remain. For example, after page 1 returns 50
                        // items, page is 2 and reaching the bottom requests page 2. A page of 1 or
                        // -1 means no full page has arrived yet.
                        if (!loadFinished && 1 != page && -1 != page) {
                            loadData();
                        }
                    }

                })
                .a(tab_recyclerView, getContext())
                .a(false);
        if (null != footerView) {
            recyclerManager.a().d(footerView);
        }
    }


    private void loadData(){
        if (null != footerView) {
            if (1==page) {
                footerView.a();
            } else {
                footerView.b();
            }
        }
        // Without a connection no request is made: the list's i() is called and the error panel is
        // shown with a toast.
        if(DeviceInfo.isNetworkConnected(getContext()))
        {
            //载入动画
            DocApplication.getApp().showOrDismissProcessDialog(getActivity(), true);
            // The page size "50" must match the threshold in showGoods, because that comparison
            // decides whether another page is requested. The progress dialog is shown before the
            // request and dismissed in both callbacks.
            ApiClient.getInstance().getYouXuanTabsByCategory(String.valueOf(categoryId),String.valueOf(page),"50").subscribe(new Action1<YouXuanTabBean>() {
                @Override
                public void call(YouXuanTabBean youXuanTabBean) {
                    onDataLoaded(youXuanTabBean);
                    tab_recyclerView.i();
                    //关闭动画
                    DocApplication.getInstance().showOrDismissProcessDialog(getActivity(), false);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    throwable.printStackTrace();
                    ToastUtils.showLong(getContext(), "小二走神中，似乎您的网络不给力，与服务器已失联");
                    // A failed first page replaces the list with the error panel. A failed later
                    // page keeps the goods already loaded and only updates the footer and list.
                    // page is not advanced, so a retry requests the same page.
                    if (page == 1) {
                        showLoadError();

                    } else {
                        if (null != footerView) {
                            footerView.c();
                        }
                        recyclerManager.a().notifyDataSetChanged();
                    }
                    tab_recyclerView.i();

                    //关闭动画
                    DocApplication.getInstance().showOrDismissProcessDialog(getActivity(), false);
                }
            });

        }else {
            tab_recyclerView.i();
            showNetworkError();
        }
    }


    private void onDataLoaded(YouXuanTabBean result) {
        // A null reply on page 1 shows the error panel; on later pages it only shows a short toast
        // and keeps the list.
        if (null == result) {
            if (page == 1) {
                showLoadError();
            } else {
                ToastUtils.showShort(getContext(), "请求失败");
            }
        } else {
            // A status of 0 is handled as success; any other status goes to showFailure with the
            // server message.
            if (0 == result.status) {
                showGoods(result);
            } else {
                showFailure(result);
            }
        }
    }

    private void showGoods(YouXuanTabBean result) {
        showContentState();
        // On an empty result for page 1, the no-data panel replaces the list. On later pages the
        // list stays and the footer gets d(). In both cases loadFinished ends paging.
        if (result.amount<=0) {
            if (1 == page) {
                tab_recyclerView.setVisibility(View.GONE);
                youxuan_nestedscroll.setVisibility(View.VISIBLE);
                tab_nodata.setVisibility(View.VISIBLE);
            } else {
                tab_recyclerView.setVisibility(View.VISIBLE);
                youxuan_nestedscroll.setVisibility(View.GONE);
                tab_nodata.setVisibility(View.GONE);
                if (null != footerView) {
                    footerView.d();
                }
            }
            loadFinished =true;
        } else {
            // The check compares amount, not the size of content. A full page of 50 or more
            // advances page and allows another load. For example, amount 50 on page 1 sets page to
            // 2, while amount 30 marks loading finished.
            if (result.amount >= Integer.valueOf("50")) {
                page++;
                loadFinished =false;
            } else {
                loadFinished =true;
                if (null != footerView) {
                    footerView.d();
                }
            }
            List<YouXuanGoodsBean> content = result.content;
            // Appends the new items. goods is cleared only by the first load in onCreateView and
            // by onUserVisible, so pages accumulate.
            goods.addAll(content);
        }
        adapter.setGoods(goods);
        recyclerManager.a().notifyDataSetChanged();
    }

    private void showFailure(YouXuanTabBean result) {
        showErrorState();
        // Falls back to a fixed message when the server message is null or empty.
        ToastUtils.showLong(getContext(), StringUtil.isNullorEmpty(result.message) ? "小二刚才走神了，您再试试" : result.message);
    }

    private void showLoadError() {
        showErrorState();
    }

    private void showNetworkError() {
        ToastUtils.showLong(getContext(), "小二走神中，似乎您的网络不给力，与服务器已失联");
        showLoadError();
    }

    /**
     * youxuan_nestedscroll is shown together with either panel and hidden whenever the list is
     * shown.
     */
    private void showErrorState() {
        tab_recyclerView.setVisibility(View.GONE);
        tab_loaderror.setVisibility(View.VISIBLE);
        youxuan_nestedscroll.setVisibility(View.VISIBLE);
        tab_nodata.setVisibility(View.GONE);
    }

    private void showContentState() {
        tab_recyclerView.setVisibility(View.VISIBLE);
        youxuan_nestedscroll.setVisibility(View.GONE);
        tab_loaderror.setVisibility(View.GONE);
        tab_nodata.setVisibility(View.GONE);
    }

    /**
     * Both panels retry without changing page, so after a first-page failure the retry asks for
     * page 1 again.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tab_loaderror:
            case R.id.tab_nodata:
                loadData();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onUserVisible() {
        if (null != rootView) {
            if (tab_recyclerView != null) {
                try {
                    scrollToTop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            page = 1;
            goods.clear();
            if (null != footerView) {
                footerView.a();
            }
            recyclerManager.a().notifyDataSetChanged();
            loadData();
        }
    }

    public void scrollToTop() {
        // Scrolls the inner RecyclerView smoothly to the position given by
        // recyclerManager.a().b(). recyclerManager must already be set by initRecyclerView.
        int topPosition = recyclerManager.a().b();
        recyclerManager.c().getmRecyclerView().smoothScrollToPosition(topPosition);
    }


}
