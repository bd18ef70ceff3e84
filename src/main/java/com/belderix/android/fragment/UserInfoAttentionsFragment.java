/*
 * Shows the users a given user follows, loaded with ApiClient.getCircleUserFans, and switches the
 * screen among three states: the list, an empty picture and a no-signal picture. onCreate reads
 * the user id from the "user_id" argument. onCreateView inflates once and starts the first
 * request, and setUserVisibleHint repeats it whenever the page becomes visible after its view
 * exists. Replies go through handleResult to showFansList or showErrorMessage, which choose the
 * visible state. When fromUserInfo is false the host must be UserInfoActivity, because the adapter
 * listener and the count update both cast getActivity() to it.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belderix.android.R;
import com.belderix.android.activity.UserInfoActivity;
import com.belderix.android.adapter.CircleUserFansAdapter;
import com.belderix.android.base.BaseFragment;
import com.belderix.android.net.DocApplication;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.netWork.beans.CircleUserFansBean;
import com.belderix.android.netWork.ApiClient;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.StringUtil;
import com.belderix.android.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

import space.sye.z.library.RefreshRecyclerView;
import space.sye.z.library.adapter.RefreshRecyclerViewAdapter;
import space.sye.z.library.manager.RecyclerMode;
import space.sye.z.library.manager.b;
import space.sye.z.library.widget.a.a;

/**
 * 用户信息———关注列表
 */
public class UserInfoAttentionsFragment extends BaseFragment {

    @BindView(R.id.refreshRecyclerView)
    RefreshRecyclerView recyclerView;
    @BindView(R.id.nodata)
    ViewStub nodata;
    @BindView(R.id.nosignal)
    ViewStub nosignal;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    private int page = 1;
    /**
     * Set to true once a reply with content has been handled. The footer's retry click and the
     * load-more callback request again only while it is false.
     */
    private boolean loading = false;
    /**
     * Backing list given to the adapter. It is refilled in place, so the adapter keeps the same
     * list object.
     */
    private List<CircleUserFansBean.ContentBean> fansList = new ArrayList<>();
    private CircleUserFansAdapter adapter;
    private a loadFailView;
    private Context context;
    private View rootView;
    private b refreshManager;
    private View emptyView;
    private View noSignalView;
    private String userId;
    private String emptyHint;
    /**
     * Becomes true the first time the page is visible with a view. From then on it lets
     * showFansList update the count in UserInfoActivity.
     */
    private boolean visibleLoaded = false;
    /**
     * Must be set before the first reply arrives; false makes this fragment cast its host to
     * UserInfoActivity.
     */
    private boolean fromUserInfo = false;
    private SharedPreferencesHelper prefsHelper;
    private Subscription attentionsSubscription;

    public void setFromUserInfo(boolean fromUserInfo) {
        this.fromUserInfo = fromUserInfo;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Saved here because onCreate runs after onAttach and needs it to open preferences.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefsHelper = new SharedPreferencesHelper(context);
        if (getArguments() != null) {
            userId = getArguments().getString("user_id");
            // Comparing with the stored login_code picks the empty-list hint: first person when
            // the list belongs to the signed-in user, third person otherwise.
            if (userId != null && userId.equals(prefsHelper.getString("login_code"))) {
                emptyHint = "您还没有关注好友哦~";
            } else {
                emptyHint = "Ta还没有关注好友哦~";
            }
        }
        // A missing or empty id only shows a toast; the request still goes out with that id.
        if (StringUtil.isNullorEmpty(userId)) {
            ToastUtils.showShort(context, "用户id有误");
        }
        Log.i("userinfotest", "oncreateview0");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is kept across onCreateView calls, so inflation, binding and the first request
        // happen once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_user_info_fans, container, false);
            ButterKnife.bind(this, rootView);
            Log.i("userinfotest", "oncreateview0_request");
            showInAppCard();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticalTools.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before onCreateView, rootView is null and nothing happens. After it, every visible hint
        // reloads the list and marks the page as visible.
        if (isVisibleToUser && rootView != null) {
            Log.i("userinfotest", "uervisiblehint0");
            visibleLoaded = true;
            showInAppCard();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticalTools.onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    public void onDestroy() {
        // A request still running when the screen goes is dropped, so its reply touches no views.
        if (attentionsSubscription != null) {
            attentionsSubscription.unsubscribe();
            attentionsSubscription = null;
        }
        super.onDestroy();
    }

    /**
     * 请求接口，获取订阅列表
     */
    private void showInAppCard() {
        if (loadFailView != null) {
            loadFailView.a();
        }
        if (DeviceInfo.isNetworkConnected(context)) {
            // The progress dialog shown here is dismissed in both subscription callbacks and in
            // the offline branch.
            DocApplication.getApp().showOrDismissProcessDialog(getActivity(), true);
            SharedPreferencesHelper helper = new SharedPreferencesHelper(context);
            String mobile = helper.getString("mall_mobile");
            String password = helper.getString("mall_password");
            // Without a stored mobile number the password is sent as empty text.
            if (StringUtil.isNullorEmpty(mobile)) {
                password = "";
            }
            // Page "1" is asked for on every call. The subscription is kept so that onDestroy can
            // cancel it.
            attentionsSubscription = ApiClient.getInstance().getCircleUserFans(mobile, password,
                    userId, "1").subscribe(new Action1<CircleUserFansBean>() {
                @Override
                public void call(CircleUserFansBean userFansBean) {
                    handleResult(userFansBean);
                    recyclerView.i();
                    DocApplication.getApp().showOrDismissProcessDialog(getActivity(), false);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    throwable.printStackTrace();
                    // Stream errors are shown with the generic network message.
                    showErrorMessage(null);
                    recyclerView.i();
                    DocApplication.getApp().showOrDismissProcessDialog(getActivity(), false);
                }
            });
        } else {
            showErrorMessage(null);
            DocApplication.getApp().showOrDismissProcessDialog(getActivity(), false);
        }
    }

    /**
     * 处理接口请求返回结果
     *
     * @param userFansBean
     */
    private void handleResult(CircleUserFansBean userFansBean) {
        if (userFansBean == null) {
            showErrorMessage(null);
            return;
        }
        // The status is turned into text and compared with "0"; any other value takes the
        // server-message path.
        if (TextUtils.equals("0", userFansBean.status + "")) {
            showFansList(userFansBean);
        } else {
            showErrorResult(userFansBean);
        }
    }

    /**
     * 刷新界面，初始化recyclerview的添加删除等情况
     *
     * @param userFansBean
     */
    private void showFansList(CircleUserFansBean userFansBean) {
        // 显示RecyclerView
        showListState();
        // The adapter, footer, divider and refresh manager are built only on the first reply that
        // reaches here; later replies reuse them.
        if (adapter == null) {
            if (recyclerView != null) {
                // Lets the recycled view pool hold up to 8 holders of view type 0.
                recyclerView.getmRecyclerView().getRecycledViewPool().setMaxRecycledViews(0, 8);
            }

            // 创建FooterView
            loadFailView = new a(context, "加载失败，点击重新加载");
            loadFailView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!loadFailView.a) {
                        return;
                    }
                    // Retries only while loading is false.
                    if (!loading) {
                        showInAppCard();
                    }
                }
            });
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
            dividerItemDecoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.divider_halfdp));
            recyclerView.a(dividerItemDecoration);
            adapter = new CircleUserFansAdapter(context, fansList, 1);
            // Skipped when fromUserInfo is true. Otherwise the host must be UserInfoActivity, or
            // the cast throws ClassCastException.
            if (!fromUserInfo) {
                adapter.setTabNumberListener((UserInfoActivity) getActivity());
            }
            refreshManager = new b(adapter, new LinearLayoutManager(context)).a(RecyclerMode.BOTTOM).a(new space.sye.z.library.listener.b() {
                @Override
                public void onLoadMore() {
                    // Load more requests again only when not loading and page differs from 1.
                    if (!loading && 1 != page) {
                        showInAppCard();
                    }
                }
            }).a(recyclerView, context).a(new RefreshRecyclerViewAdapter.a() {
                @Override
                public void a(RecyclerView.ViewHolder holder, int position) {
                }
            }).a(false);
            if (loadFailView != null) {
                refreshManager.a().d(loadFailView);
            }
        }
        // Null content returns after showListState has already run, so the list stays visible with
        // the items it held and the adapter is not notified.
        if (userFansBean.content == null) {
            ToastUtils.showShort(context, "请求成功但数据有误");
            return;
        }
        // Empty content hides the list and shows the empty picture inside the scroll view.
        if (userFansBean.content.size() <= 0) {
            // 显示空白图，并关闭recyclerview
            recyclerView.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            hideNoSignalView();
            showEmptyView();
            // loading becomes true in both branches, which blocks later footer retries and
            // load-more calls.
            loading = true;
        } else {
            List<CircleUserFansBean.ContentBean> fansBeanList = userFansBean.content;
            // clear followed by addAll replaces the items rather than appending, which fits the
            // fixed page "1" request.
            fansList.clear();
            fansList.addAll(fansBeanList);
            loading = true;
            if (loadFailView != null) {
                loadFailView.d();
            }
        }
        // Notified after both branches. In the empty branch fansList keeps its previous items, but
        // the list is hidden.
        refreshManager.a().notifyDataSetChanged();
        // 刷新用户信息界面的粉丝数tab
        if (!fromUserInfo && visibleLoaded == true) {
            // The count sent is the size of this reply; for example, 5 items set the tab to 5.
            int fansNumber = userFansBean.content.size();
            ((UserInfoActivity) getActivity()).updateFansNumber(fansNumber);
        }
    }

    /**
     * 处理返回结果为错误的情况
     *
     * @param userFansBean
     */
    private void showErrorResult(CircleUserFansBean userFansBean) {
        // The server's message is shown as given, and a null message falls back to the generic
        // text.
        showErrorMessage(userFansBean.message);
    }

    /**
     * 显示错误提醒，并将当前页面显示为错误状态
     *
     * @param message
     */
    private void showErrorMessage(String message) {
        if (message == null) {
            ToastUtils.showLong(context, "小二走神中，似乎您的网络不给力，与服务器已失联");
        } else {
            ToastUtils.showLong(context, message);
        }
        showErrorState();
    }

    /**
     * 显示无问题状态的列表，隐藏空白图和无信号图
     */
    private void showListState() {
        recyclerView.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);
        hideEmptyView();
        hideNoSignalView();
    }

    /**
     * 显示出问题状态，关闭列表、空白图，显示无信号图
     */
    private void showErrorState() {
        recyclerView.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
        hideEmptyView();
        showNoSignalView();
    }

    /**
     * 显示空白图状态
     */
    private void showEmptyView() {
        // A ViewStub can be inflated only once, so the inflated view is kept and later only its
        // visibility changes. The image and the hint text are set on that first inflate.
        if (emptyView == null) {
            emptyView = nodata.inflate();
            ImageView emptyImage = (ImageView) emptyView.findViewById(R.id.iv_no_data);
            emptyImage.setImageResource(R.drawable.attention_add_icon_empty_icon);
            TextView textView = (TextView) emptyView.findViewById(R.id.tv_no_data);
            textView.setText(emptyHint);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏空白图状态
     */
    private void hideEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示无信号状态
     */
    private void showNoSignalView() {
        if (noSignalView == null) {
            noSignalView = nosignal.inflate();
            // Tapping the no-signal picture retries the request.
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
     * 隐藏无信号状态
     */
    private void hideNoSignalView() {
        if (noSignalView != null) {
            noSignalView.setVisibility(View.GONE);
        }
    }
}
