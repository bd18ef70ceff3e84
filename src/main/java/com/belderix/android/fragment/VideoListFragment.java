/*
 * Shows a paged, pull-to-refresh list of videos for the category passed in the arguments. The
 * first load runs when the layout is first inflated. Each request fetches the current page of
 * pageSize items and, on success, appends them to videoList, which the adapter reads; page
 * advances only when a full page came back. Failures and empty first pages replace the list with
 * one of two placeholder views. Tapping a placeholder or the footer, pulling to refresh or loading
 * more all go back through showInAppCard, sharing page, endReached and videoList.
 */
package com.belderix.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belderix.android.R;
import com.belderix.android.adapter.YoukuVideoAdapter;
import com.belderix.android.base.BaseFragment;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.netWork.beans.YouKuVideoListBean;
import com.belderix.android.netWork.ApiClient;
import com.belderix.android.util.GlobalVariableUtil;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StringUtil;
import com.belderix.android.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

import space.sye.z.library.RefreshRecyclerView;
import space.sye.z.library.manager.RecyclerMode;
import space.sye.z.library.manager.b;
import space.sye.z.library.widget.a.a;

/**
 * 视频列表
 */
public class VideoListFragment extends BaseFragment {

    @BindView(R.id.video_list_recyclerview)
    RefreshRecyclerView refreshRecyclerView;

    @BindView(R.id.video_nosignal)
    View nosignal;
    @BindView(R.id.video_nodata)
    View nodata;

    private Context context;

    private YoukuVideoAdapter adapter;

    private View rootView;

    private String category;//分类
    /**
     * Next page to request, starting at 1; it is raised only after a full page arrives, so it
     * stays 1 until the first full page.
     */
    private int page = 1;//页码
    private String pageSize = "20";//每页总数
    /**
     * Set once a page returns fewer than pageSize items, which blocks further load-more requests;
     * a failure on a later page clears it so that page can be retried.
     */
    private boolean endReached;

    /**
     * Backing list handed to the adapter; it is changed in place and followed by
     * notifyDataSetChanged, so it must not be replaced with a new list.
     */
    private List<YouKuVideoListBean.ContentBean> videoList = new ArrayList<>();

    b recyclerManager;
    private a footerView;

    /**
     * Holds the latest request so onDestroy can unsubscribe it and stop its callbacks from
     * touching views.
     */
    private Subscription videoListSubscription;


    /**
     * The category goes into the arguments bundle so it survives fragment recreation and is read
     * back in onCreate.
     */
    public static VideoListFragment newInstance(String category) {
        VideoListFragment fragment = new VideoListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("category", category);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context =context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            category = getArguments().getString("category");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The root view is kept across view recreation, so binding and the first load happen once
        // per fragment instance.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_video_list, container, false);
            ButterKnife.bind(this, rootView); //绑定butterknife
            showInAppCard();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        if (videoListSubscription != null) {
            videoListSubscription.unsubscribe();
            videoListSubscription = null;
        }
        super.onDestroy();
    }

    /**
     * 加载当前分类的视频列表
     */
    private void showInAppCard() {

        // Without a category no request is made and the no-signal placeholder is shown instead.
        if (StringUtil.isNullorEmpty(category)) {
            Toast.makeText(getContext(), "视频分类有误", Toast.LENGTH_SHORT).show();
            showErrorState(true);
            return;
        }

        if (!DeviceInfo.isNetworkConnected(context)) {
            showErrorState(true);
            stopRefreshing();
            return;
        }

        // Stored mobile and password values are sent only when logged in; otherwise both are empty
        // strings.
        String ciphertext = "";
        String mobile = "";

        if (GlobalVariableUtil.hasLogin) {
            mobile = SharedPreferencesHelper.getEncryptedMobile();
            ciphertext = SharedPreferencesHelper.getEncryptedPassword();
        }
        // page is sent as a string; both callbacks end the refresh state after handling the
        // result.
        videoListSubscription = ApiClient.getInstance().getYoukuVideoList(mobile, ciphertext, page + "", pageSize, category)
                .subscribe(new Action1() {
                    @Override
                    public void call(Object response) {
                        YouKuVideoListBean videoListBean = (YouKuVideoListBean) response;
                        if (videoListBean != null) {
                            // Status "0" is treated as success; any other status shows the server
                            // message through handleListFailure.
                            if ("0".equals(videoListBean.status)) {
                                appendVideoList(videoListBean.content);
                            } else {
                                handleListFailure(videoListBean);
                            }
                        }
                        else {
                            handleListFailure(null);
                        }
                        stopRefreshing();
                    }
                }, new Action1() {
                    @Override
                    public void call(Object throwable) {
                        Throwable e = (Throwable) throwable;
                        ToastUtils.show(getContext(), e.toString(), Toast.LENGTH_SHORT);
                        handleListFailure(null);
                        stopRefreshing();
                    }
                });

    }


    private void stopRefreshing() {
        if (null != recyclerManager) {
            recyclerManager.b();
        }
    }

    /**
     * 服务器数据加载失败后的处理
     */
    private void handleListFailure(YouKuVideoListBean response) {

        // A null response is reported as a lost connection; otherwise the server message is shown,
        // with a generic text when it is empty.
        String reason = response == null ? "小二走神中，似乎您的网络不给力，与服务器已失联" : response.message;

        ToastUtils.showShort(getContext(), StringUtil.isNullorEmpty(reason) ? "小二刚才走神了，您再试试" : reason);

        // On page 1 nothing is listed, so the placeholder replaces the list. On later pages the
        // items stay and endReached is cleared, so the next load-more asks for the same page
        // again, since page was not advanced.
        if (page == 1) {
            showErrorState(true);
        } else {
            if (footerView != null)
                footerView.c();
            endReached = false;
            refreshRecyclerView.i();
            recyclerManager.a().notifyDataSetChanged();
        }
    }

    private void appendVideoList(List<YouKuVideoListBean.ContentBean> list) {
        // The footer, adapter and refresh manager are built on the first successful response, not
        // in onCreateView.
        if (null == adapter) {
            footerView = new a(context);
            footerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!footerView.a) return;
                    if (!endReached) {
                        showInAppCard();
                    }
                }
            });
            // With no bound list view this returns before storing anything; adapter stays null, so
            // setup runs again on the next response.
            if (refreshRecyclerView == null) {
                return;
            }
            videoList.clear();
            adapter = new YoukuVideoAdapter(getContext(), videoList);
            recyclerManager = new b(adapter, new LinearLayoutManager(context))
                    .a(RecyclerMode.BOTH)
                    .a(new space.sye.z.library.listener.a() {
                        @Override
                        public void a() {
                            videoList.clear();
                            recyclerManager.a().notifyDataSetChanged();
                            page = 1;
                            if (footerView != null)
                                footerView.b();
                            showInAppCard();
                        }

                        @Override
                        public void b() {
                            // Loads more only after at least one full page (page above 1) and
                            // while more may exist; a first page of 7 items leaves page at 1, so
                            // nothing more loads.
                            if (page != 1 && !endReached) {
                                showInAppCard();
                            }
                        }
                    })
                    .a(refreshRecyclerView, context);
            recyclerManager.a(false);
            if (footerView != null)
                recyclerManager.a().d(footerView);
        }
        //保存数据
        if (null == list) {
            handleListFailure(null);
            return;
        }
        int size = list.size();
        if (size <= 0) {
            // An empty first page shows the no-data view; an empty later page keeps the list shown
            // and marks the end.
            if (1 == page) {
                showErrorState(false);
            } else {
                showList();
                if (footerView != null) {
                    footerView.d();
                }
            }
            endReached = true;
        } else {
            showList();
            videoList.addAll(list);
            // With pageSize 20, a page of 20 items moves page from 1 to 2 and allows more; a page
            // of 12 marks the end and leaves page unchanged.
            if (size >= Integer.valueOf(pageSize)) {
                endReached = false;
                page++;
            }
            else{
                endReached = true;
                if (footerView != null) {
                    footerView.d();
                }
            }
            recyclerManager.a().notifyDataSetChanged();
        }
    }

    /**
     * 显示列表无数据状态或者无网络状态
     */
    private void showErrorState(boolean hasNetwork) {
        // true shows the no-signal view and false shows the no-data view; the list is hidden in
        // both cases.
        refreshRecyclerView.setVisibility(View.GONE);
        nodata.setVisibility(hasNetwork ? View.GONE : View.VISIBLE);
        nosignal.setVisibility(hasNetwork ? View.VISIBLE : View.GONE);
    }

    /**
     * 显示列表内容
     */
    private void showList() {
        refreshRecyclerView.setVisibility(View.VISIBLE);
        nodata.setVisibility(View.GONE);
        nosignal.setVisibility(View.GONE);
    }

    @OnClick({R.id.video_nosignal, R.id.video_nodata})
    public void performClick(View view) {
        switch (view.getId()) {
            case R.id.video_nosignal:
            case R.id.video_nodata:
                // Retrying from either placeholder starts again at page 1 with an empty list.
                page = 1;
                videoList.clear();
                if (null != recyclerManager) {
                    recyclerManager.a().notifyDataSetChanged();
                }
                showInAppCard();
                break;
            default:
                break;
        }
    }
}
