/*
 * Shows the posts of the user in the "user_id" argument as a list paged 30 at a time. onCreateView
 * binds the layout once and calls showInAppCard for page 1. Each reply flows through showTopics to
 * renderTopics, which appends to topicList and advances page when a full page arrives, or goes to
 * showError. page and loading gate further loads: the load-more callback and the footer click
 * fetch only while loading is false, and load-more also needs page past 1. On page 1, errors and
 * empty replies take over the screen, while on later pages they only change the footer.
 */
package com.belderix.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belderix.android.R;
import com.belderix.android.adapter.UserTopicAdapter;
import com.belderix.android.base.BaseFragment;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.net.DocApplication;
import com.belderix.android.netWork.ApiClient;
import com.belderix.android.netWork.beans.UserPostBean;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.StringUtil;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.sql.DBManager;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

import space.sye.z.library.RefreshRecyclerView;
import space.sye.z.library.manager.RecyclerMode;
import space.sye.z.library.manager.b;
import space.sye.z.library.widget.a.a;

public class UserInfoTopicsFragment extends BaseFragment {


    private View rootView;
    @BindView(R.id.refreshRecyclerView)
    RefreshRecyclerView recyclerView;


    private b manager;
    /**
     * The next page to fetch, starting at 1. It grows only in renderTopics after a full page, so
     * manager and footerView exist whenever it exceeds 1.
     */
    private int page = 1;
    /**
     * False only right after a full page, which lets the next page load. It turns true once a
     * short or empty page ends the list.
     */
    private boolean loading = false;
    private a footerView;
    private UserTopicAdapter adapter;
    /**
     * Rows build up across pages and are never cleared.
     */
    private List<UserPostBean.PostBean> topicList = new ArrayList<>();
    private Context context;
    private String userId;


    @BindView(R.id.nodata)
    ViewStub nodata;
    private View noDataView;
    @BindView(R.id.nosignal)
    ViewStub nosignal;
    private View noSignalView;
    /**
     * Each showInAppCard call overwrites it, so onDestroy unsubscribes only the latest request.
     */
    private Subscription topicsSubscription;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userId = getArguments().getString("user_id");
        }
        // On a missing id, context stays null and onCreateView skips the first request.
        if (StringUtil.isNullorEmpty(userId)) {
            ToastUtils.showShort(getContext(), "用户id有误");
            return;
        }
        context = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated, bound and, when a user id is present, the first page requested
        // only once per fragment instance. Later calls return the same view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_user_info_topics, container, false);
            ButterKnife.bind(this, rootView);
            if (!StringUtil.isNullorEmpty(userId)) {
                showInAppCard();
            }
        }
        return rootView;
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

    @Override
    public void onDestroy() {
        // A request still running when the screen goes is dropped, so its reply touches no views.
        if (topicsSubscription != null) {
            topicsSubscription.unsubscribe();
            topicsSubscription = null;
        }
        super.onDestroy();
    }

    /**
     * 加载列表数据
     */
    private void showInAppCard() {
        // footerView exists only after the first good reply. It gets a() on the first page and b()
        // on later ones.
        if (null != footerView) {
            if (1 == page) {
                footerView.a();
            } else {
                footerView.b();
            }
        }
        if (DeviceInfo.isNetworkConnected(getContext())) {
            DocApplication.getApp().showOrDismissProcessDialog(getActivity(), true);
            SharedPreferencesHelper preferencesHelper = new SharedPreferencesHelper(getContext());
            String mall_mobile = preferencesHelper.getString("mall_mobile");
            String mall_password = preferencesHelper.getString("mall_password");
            // Without a stored mobile, the password is sent empty too.
            if (StringUtil.isNullorEmpty(mall_mobile)) {
                mall_password = "";
            }
            // Page size. renderTopics compares each reply against the same 30 to decide whether
            // more pages follow.
            String limit = "30";

            // page is sent as decimal text, so page 2 goes out as "2".
            topicsSubscription = ApiClient.getInstance().getUserPosts(mall_mobile, mall_password, userId,  page+"",  limit).subscribe(new Action1<UserPostBean>() {
                @Override
                public void call(UserPostBean data) {
                    showTopics(data);

                    recyclerView.i();
                    DocApplication.getApp().showOrDismissProcessDialog(getActivity(), false);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    throwable.printStackTrace();
                    showError(null);

                    recyclerView.i();
                    DocApplication.getApp().showOrDismissProcessDialog(getActivity(), false);
                }
            });
        } else {
            // When offline, the error path runs at once and no request is made.
            showError(null);
            recyclerView.i();
            DocApplication.getApp().showOrDismissProcessDialog(getActivity(), false);
        }
    }

    private void showTopics(UserPostBean data) {
        if (null == data) {
            showError(null);
            return;
        }
        // Prefixing with "" compares status as text whatever its type. A null status becomes
        // "null" and goes to showServerMessage.
        if ("0".equals("" + data.status)) {
            renderTopics(data);
        } else {
            showServerMessage(data);
        }
    }

    /**
     * 加载话题到界面
     */
    private void renderTopics(final UserPostBean data) {
        // The list is made visible before the content checks. The empty-page-1 branch below then
        // hides it again.
        showList();
        // adapter is assigned only here, so this setup runs once, on the first good reply.
        if (null == adapter) {
            if (null != recyclerView) {
                recyclerView.getmRecyclerView().getRecycledViewPool().setMaxRecycledViews(0, 8);
            }


            footerView = new a(getContext());
            footerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap does nothing unless the footer's a flag is set and loading is false.
                    if (!footerView.a) {
                        return;
                    }
                    if (!loading) {
                        showInAppCard();
                    }
                }
            });

            DividerItemDecoration divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
            divider.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_halfdp));
            recyclerView.a(divider);

            adapter = new UserTopicAdapter(context, topicList);
            manager = new b(adapter, new LinearLayoutManager(context))
                    .a(RecyclerMode.BOTTOM)
                    .a(new space.sye.z.library.listener.b() {
                        @Override
                        public void onLoadMore() {

                            // After a first page of 30, page is 2 and loading is false, so
                            // reaching the bottom fetches page 2. After a shorter first page, page
                            // stays 1 and this does nothing.
                            if (!loading && 1 != page) {
                                showInAppCard();
                            }
                        }
                    })
                    .a(recyclerView, context)
                    .a(false);
            if (null != footerView) {
                manager.a().d(footerView);
            }
        }


        // A null postList shows a toast and leaves page, loading and the rows unchanged.
        if (null == data.postList) {
            // 数据错误
            ToastUtils.showShort(getContext(), "请求成功但数据有误");
            return;
        } else if (data.postList.size() <= 0) {
            // An empty first page means the user has no posts. An empty later page means the
            // previous full page was the last, so the rows stay and only the footer changes.
            if (1 == page) {
                recyclerView.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                showNoData();
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);
                hideNoData();
                hideNoSignalView();
                if (null != footerView) {
                    footerView.d();
                }
            }
            // Either way, no further pages are requested.
            loading = true;
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            List<UserPostBean.PostBean> list = data.postList;
            DBManager.getDBManagerInstance(DocApplication.getContext()).queryExitsForList2(list);
            // New rows are appended, not swapped in, so a page of 30 followed by one of 12 leaves
            // 42 rows.
            topicList.addAll(list);

            // 看看总数是否足够，够的话打开下一条获取
            if (data.postList.size() >= Integer.valueOf("30")) {
                // 开始编辑下一页了
                page++;
                // For example, page 1 returns 30 posts, so page becomes 2 and loading false. If
                // page 2 then returns 12, loading turns true and the footer gets d().
                loading = false;
            } else {
                loading = true;

                if (null != footerView) {
                    footerView.d();
                }
            }
            // Only the filled branch notifies. The empty branches leave the adapter untouched.
            manager.a().notifyDataSetChanged();
        }
    }

    private void showServerMessage(UserPostBean data) {
        showError(data.message);
    }

    private void showError(String error) {
        if (null == error) {
            ToastUtils.showLong(getContext(), "小二走神中，似乎您的网络不给力，与服务器已失联");
        } else {
            ToastUtils.showLong(getContext(), error);
        }
        // On page 1 the error takes the whole screen. On later pages the loaded rows stay and the
        // footer gets c(), and manager is already set because page only passes 1 after setup.
        if (page == 1) {

            showNoSignal();
        } else {
            if (null != footerView) {
                footerView.c();
            }
            manager.a().notifyDataSetChanged();
        }
    }


    /**
     * 显示列表
     */
    private void showList() {
        // showList and showNoSignal always set recyclerView and scrollView to opposite visibility.
        recyclerView.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);
        hideNoData();
        hideNoSignalView();
    }

    /**
     * 显示没有信号或错误信息
     */
    private void showNoSignal() {
        recyclerView.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
        hideNoData();
        showNoSignalView();
    }

    /**
     * 显示无数据时的布局
     */
    private void showNoData() {
        if (null == noDataView) {
            // A ViewStub can be inflated only once, so the view is kept and later calls only show
            // it. The hint here is fixed text.
            noDataView = nodata.inflate();
            ImageView icon = noDataView.findViewById(R.id.iv_no_data);
            icon.setImageResource(R.drawable.empty_post);
            TextView hint = noDataView.findViewById(R.id.tv_no_data);
            hint.setText("Ta还没有发布过帖子哦~");
        } else {
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏无数据布局
     */
    private void hideNoData() {
        if (null != noDataView) {
            noDataView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示无信号布局
     */
    private void showNoSignalView() {
        if (null == noSignalView) {
            noSignalView = nosignal.inflate();
            // A retry asks again for the current page, not for page 1.
            noSignalView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showInAppCard();
                }
            });
        } else {
            noSignalView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏无信号布局
     */
    private void hideNoSignalView() {
        if (null != noSignalView) {
            noSignalView.setVisibility(View.GONE);
        }
    }
}
