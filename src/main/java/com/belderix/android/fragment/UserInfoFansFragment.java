/*
 * Shows the fans of the user whose id arrives in the "user_id" argument as one list, fetched whole
 * with no page number sent. onCreateView inflates and binds the layout once and then calls
 * requestFans. requestFans asks ApiClient for the list, and the reply goes through showFans to
 * renderFans, or to showError on failure, when offline or on a non-zero status. renderFans builds
 * the adapter, footer and list manager on the first good reply, and after that it only refills the
 * shared fansList and notifies. The list, the no-data stub and the no-signal stub take turns on
 * screen, and scrollView is made visible whenever either stub shows.
 */
package com.belderix.android.fragment;

import android.content.Context;
import android.os.Bundle;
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
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.net.DocApplication;
import com.belderix.android.netWork.ApiClient;
import com.belderix.android.netWork.beans.CircleUserFansBean;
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

public class UserInfoFansFragment extends BaseFragment {


    /**
     * Kept across onCreateView calls, so the layout is inflated, bound and first requested only
     * once per fragment instance.
     */
    private View rootView;
    @BindView(R.id.refreshRecyclerView)
    RefreshRecyclerView recyclerView;


    /**
     * Built together with adapter on the first good reply and null until then.
     */
    private b manager;
    private int page = 1;
    /**
     * Set true by each render whose content is not null, whether empty or filled. The footer click
     * and the load-more callback only request while it is false.
     */
    private boolean loading = false;
    /**
     * Created in renderFans. Once it exists, requestFans calls its a() before each request.
     */
    private a footerView;
    private CircleUserFansAdapter adapter;
    /**
     * Owned here and handed to the adapter. Each good reply clears and refills it rather than
     * appending.
     */
    private List<CircleUserFansBean.ContentBean> fansList = new ArrayList<>();
    private Context context;
    private String userId;
    private SharedPreferencesHelper preferences;
    /**
     * One of two empty-list hints, chosen in onCreate by whether the viewed id equals the stored
     * "login_code". It is shown in the no-data stub.
     */
    private String emptyHint;


    @BindView(R.id.nodata)
    ViewStub nodata;
    /**
     * Null until the nodata stub is first inflated. Later shows and hides toggle this view
     * instead.
     */
    private View noDataView;
    @BindView(R.id.nosignal)
    ViewStub nosignal;
    private View noSignalView;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    /**
     * When false, renderFans registers the host activity as the adapter's tab number listener.
     */
    private boolean embedded = false;
    /**
     * Each requestFans call overwrites it without cancelling the earlier one, so only the latest
     * request is unsubscribed in onDestroy.
     */
    private Subscription fansSubscription;


    /**
     * The flag is read only when the adapter is built, so it must be set before the first good
     * reply to have any effect.
     */
    public void setEmbedded(boolean embedded) {
        this.embedded = embedded;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        preferences = new SharedPreferencesHelper(getContext());
        if (getArguments() != null) {
            userId = getArguments().getString("user_id");
            // A match with the stored login code means the viewer is looking at their own fans.
            if (userId.equals(preferences.getString("login_code"))) {
                emptyHint = "您还没有粉丝哦~";
            } else {
                emptyHint = "Ta还没有粉丝哦~";
            }
        }
        // On a missing id the fragment stays alive, but context stays null and onCreateView skips
        // the request.
        if (StringUtil.isNullorEmpty(userId)) {
            ToastUtils.showShort(getContext(), "用户id有误");
            return;
        }
        context = getContext();

        Log.i("userinfotest", "oncreate1");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i("userinfotest", "oncreateview");
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_user_info_fans, container, false);
            ButterKnife.bind(this, rootView);
            Log.i("userinfotest", "oncreateview1_request");
            // Without an id nothing is fetched and the layout stays as inflated.
            if (!StringUtil.isNullorEmpty(userId)) {
                requestFans();
            }
        }
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        StatisticalTools.onPageStart(getClass().getSimpleName());
    }

    /**
     * Ignored before onCreateView, because requestFans and its callbacks use the bound views.
     */
    public void refresh() {
        if (rootView != null) {
            requestFans();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        StatisticalTools.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public void onDestroy() {
        // A request still running when the screen goes is dropped, so its reply touches no views.
        if (fansSubscription != null) {
            fansSubscription.unsubscribe();
            fansSubscription = null;
        }
        super.onDestroy();
    }

    /**
     * 加载列表数据
     */
    public void requestFans() {
        // footerView exists only after the first good reply.
        if (null != footerView) {
            footerView.a();
        }
        // When offline, the no-signal screen shows at once and no request is made.
        if (DeviceInfo.isNetworkConnected(getContext())) {
            // Shown before the request. The success, error and offline paths each dismiss it.
            DocApplication.getApp().showOrDismissProcessDialog(getActivity(), true);
            SharedPreferencesHelper preferencesHelper = new SharedPreferencesHelper(getContext());
            String mall_mobile = preferencesHelper.getString("mall_mobile");
            String mall_password = preferencesHelper.getString("mall_password");
            // Without a stored mobile, the password is sent empty too.
            if (StringUtil.isNullorEmpty(mall_mobile)) {
                mall_password = "";
            }
            String type = "2";

            fansSubscription = ApiClient.getInstance().getCircleUserFans(mall_mobile, mall_password, userId, type).subscribe(new Action1<CircleUserFansBean>() {
                @Override
                public void call(CircleUserFansBean bean) {
                    showFans(bean);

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
            showError(null);
            DocApplication.getApp().showOrDismissProcessDialog(getActivity(), false);
        }
    }

    /**
     * A null reply is handled like a network failure.
     */
    private void showFans(CircleUserFansBean data) {
        if (null == data) {
            showError(null);
            return;
        }
        // Prefixing with "" turns status into text whatever its type. A status of 0 renders, and
        // anything else goes to showServerMessage, including null, which becomes "null".
        if ("0".equals("" + data.status)) {
            renderFans(data);
        } else {
            showServerMessage(data);
        }
    }

    /**
     * 加载数据到界面
     */
    private void renderFans(final CircleUserFansBean data) {
        // The list is made visible before the content checks, so a null content leaves the list
        // showing with its old rows.
        showList();
        // adapter is assigned only here, so this setup runs on the first good reply and later
        // replies go straight to the data.
        if (null == adapter) {
            if (null != recyclerView) {
                // Lets the recycled pool keep up to 8 spare holders of view type 0.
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
                        requestFans();
                    }
                }
            });

            DividerItemDecoration divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
            divider.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_halfdp));
            recyclerView.a(divider);

            adapter = new CircleUserFansAdapter(context, fansList, 2);
            if (!embedded) {
                // The cast requires the host to be a UserInfoActivity whenever the fragment is not
                // embedded.
                adapter.setTabNumberListener((UserInfoActivity) getActivity());
            }
            manager = new b(adapter, new LinearLayoutManager(context))
                    .a(RecyclerMode.BOTTOM)
                    .a(new space.sye.z.library.listener.b() {
                        @Override
                        public void onLoadMore() {

                            // Requests only while loading is false and page is not 1.
                            if (!loading && 1 != page) {
                                requestFans();
                            }
                        }
                    })
                    .a(recyclerView, context)
                    .a(new RefreshRecyclerViewAdapter.a() {
                        @Override
                        public void a(RecyclerView.ViewHolder holder, int position) {

                        }
                    })
                    .a(false);
            if (null != footerView) {
                manager.a().d(footerView);
            }
        }


        // A null content shows a toast and returns before notifyDataSetChanged.
        if (null == data.content) {
            // 数据错误
            ToastUtils.showShort(getContext(), "请求成功但数据有误");
            return;
        } else if (data.content.size() <= 0) {
            // An empty list swaps to the no-data screen, and the no-signal view is hidden so that
            // only one stub shows.
            recyclerView.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            hideNoSignalView();
            showNoData();
            loading = true;
        } else {
            List<CircleUserFansBean.ContentBean> list = data.content;
            // Clearing first means a repeated request replaces rows instead of doubling them, so
            // two replies of 5 fans leave 5 rows.
            fansList.clear();
            fansList.addAll(list);

            loading = true;

            if (null != footerView) {
                footerView.d();
            }
        }
        // Reached from both the empty and the filled branch.
        manager.a().notifyDataSetChanged();
    }

    private void showServerMessage(CircleUserFansBean data) {
        showError(data.message);
    }

    private void showError(String error) {
        // A null argument stands for a transport or parse failure and gets the fixed network
        // message. A server message is shown as given.
        if (null == error) {
            ToastUtils.showLong(getContext(), "小二走神中，似乎您的网络不给力，与服务器已失联");
        } else {
            ToastUtils.showLong(getContext(), error);
        }
        // Whatever the cause, the list is hidden behind the no-signal screen.
        showNoSignal();
    }


    /**
     * 显示列表
     */
    private void showList() {
        // showList and showNoSignal always set recyclerView and scrollView to opposite visibility.
        recyclerView.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);
        hideNoSignalView();
        hideNoData();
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
            // A ViewStub can be inflated only once, so the result is kept and later calls only
            // show it. The icon and hint are set at that one inflation.
            noDataView = nodata.inflate();
            ImageView icon = noDataView.findViewById(R.id.iv_no_data);
            icon.setImageResource(R.drawable.empty_collections);
            TextView hint = noDataView.findViewById(R.id.tv_no_data);
            hint.setText(emptyHint);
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
            // Tapping the no-signal view retries the whole request.
            noSignalView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestFans();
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
