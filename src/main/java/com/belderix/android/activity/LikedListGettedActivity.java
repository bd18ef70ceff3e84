/*
 * Shows a paged list of likes received by the signed-in user. initData sets the no-data and
 * no-signal texts, builds the list once through setupRecycler, then calls loadData. loadData
 * requests page number page, of size pageSize, using the stored token, and hands the result to
 * handleResponse, which fills contents, advances page and sets noMoreData. Failures and empty
 * results switch between the list, the no-data view and the no-signal view. Taps on those views,
 * taps on the footer and the list's load-more callback all call loadData again with the current
 * page.
 */
package com.belderix.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.belderix.android.R;
import com.belderix.android.adapter.LikedListGettedAdapter;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.net.DocApplication;
import com.belderix.android.net.NetUtil;
import com.belderix.android.netWork.beans.LikedBean;
import com.belderix.android.netWork.ApiClient;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StringUtil;
import com.belderix.android.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

import space.sye.z.library.RefreshRecyclerView;
import space.sye.z.library.manager.RecyclerMode;
import space.sye.z.library.manager.b;

public class LikedListGettedActivity extends BaseActivity {
    @BindView(R.id.backBtn)
    ImageView backBtn;
    @BindView(R.id.titleText)
    TextView title;
    /**
     * Backing list shared with the adapter. In this class it is only cleared or appended to, never
     * replaced, and changes are announced through refreshManager.
     */
    private List<LikedBean.ContentBean> contents = new ArrayList<>();
    private LikedListGettedAdapter adapter;
    @BindView(R.id.approve_recyclerview)
    RefreshRecyclerView recyclerView;
    private b refreshManager;
    private space.sye.z.library.widget.a.a footerView;
    @BindView(R.id.nosignal_viewstub)
    View nosignal;
    @BindView(R.id.nosignal_tv_kaijiang)
    TextView tv_nosignal;
    @BindView(R.id.nodata_viewstub)
    View nodata;
    @BindView(R.id.tv_no_data)
    TextView tv_nodata;
    /**
     * page is the next page to request, starting at 1, and it advances only after a full page
     * arrives. noMoreData blocks further loads once a short or empty page has been seen.
     */
    private boolean noMoreData = false;
    private int page = 1;
    private final int pageSize = 15;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_liked_list_getted);
    }

    /**
     * Both placeholder views double as retry buttons: tapping either one repeats loadData for the
     * current page.
     */
    @OnClick({R.id.backBtn, R.id.nodata_viewstub, R.id.nosignal_viewstub})
    public void dealClick(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.nosignal_viewstub:
            case R.id.nodata_viewstub:
                loadData();
                break;
        }
    }

    @Override
    public void initWidget() {
        super.initWidget();
        title.setText("收到喜欢");
    }

    @Override
    public void initData() {
        super.initData();

        // setupRecycler must run before loadData, because loadData and its callbacks use the
        // footer, recyclerView and refreshManager that it prepares.
        setNoDataText();
        onEnd();
        setupRecycler();
        loadData();
    }

    private void onEnd() {
        tv_nosignal.setText(getString(R.string.message_nosignal));
    }

    private void setNoDataText() {
        tv_nodata.setText(getString(R.string.message_likes_nodata));
    }

    private void loadData() {
        // Before each request the footer gets a() for the first page and b() for later pages. If
        // the footer has not been created yet, this step is skipped.
        if (null != footerView) {
            if (1 == page) {
                footerView.a();
            } else {
                footerView.b();
            }
        }
        if (NetUtil.isNetworkAvailable(this)) {
            DocApplication.getApp().showOrDismissProcessDialog(this, true);
            // Without a stored token nothing is requested and the dialog is dismissed with no
            // message, so the views stay as they were.
            String token = new SharedPreferencesHelper(this).getString("token");
            if (StringUtil.isNullorEmpty(token)) {
                DocApplication.getApp().showOrDismissProcessDialog(this, false);
                return;
            }
            // page and pageSize are sent to the API as strings; for example, page 2 with size 15
            // becomes "2" and "15".
            ApiClient.getInstance().getReceivedLikes(token, "" + page, "" + pageSize)
                    .subscribe(new Action1() {
                        @Override
                        public void call(Object bean) {
                            onSuccess((LikedBean) bean);
                        }

                        public void onSuccess(LikedBean bean) {
                            handleResponse(bean);
                            recyclerView.i();
                            DocApplication.getApp().showOrDismissProcessDialog(LikedListGettedActivity.this, false);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            onError(throwable);
                        }

                        public void onError(Throwable throwable) {
                            throwable.printStackTrace();
                            showError(null);
                            recyclerView.i();
                            DocApplication.getApp().showOrDismissProcessDialog(LikedListGettedActivity.this, false);
                        }
                    });
        } else {
            // Being offline is treated like a failed request: the default toast is shown and, on
            // the first page, the no-signal view.
            showError(null);
            recyclerView.i();
            DocApplication.getApp().showOrDismissProcessDialog(this, false);
        }
    }

    private void handleResponse(LikedBean response) {
        if (null == response) {
            showError(null);
            return;
        }

        // Only status "0" counts as success; any other status passes the server's message to
        // showError.
        if ("0".equals(response.status)) {
            handleContent(response);
        } else {
            handleFailure(response);
        }
    }

    private void handleContent(LikedBean response) {
        // If the list was never set up, paging restarts from page 1 with an empty backing list
        // before this response is applied.
        if (null == adapter) {
            page = 1;
            contents.clear();
            setupRecycler();
        }
        showList();
        // A success with no content list shows a toast and stops here, after the list has already
        // been made visible.
        if (null == response.content) {
            ToastUtils.showShort(this, "请求成功但数据有误");
            return;
        }
        if (null == response.content || 0 >= response.content.size()) {
            // An empty first page hides the list and shows the no-data view. An empty later page
            // keeps the list visible and calls footer d(). In both cases further loads stop.
            if (1 == page) {
                recyclerView.setVisibility(View.GONE);
                showNoData();
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                hideNoData();
                hideNoSignalView();
                if (null != footerView) footerView.d();
            }
            noMoreData = true;
        } else {
            List<LikedBean.ContentBean> content = response.content;
            contents.addAll(content);
            // Worked example with pageSize 15: 15 items on page 1 move page to 2 and keep loading
            // allowed. 9 items leave page at 1 and set noMoreData, so neither load-more nor a
            // footer tap requests again.
            if (null != response.content && response.content.size() >= pageSize) {
                page += 1;
                noMoreData = false;
            } else {
                noMoreData = true;
                if (null != footerView) footerView.d();
            }
            refreshManager.a().notifyDataSetChanged();
        }
    }

    private void handleFailure(LikedBean response) {
        showError(response.message);
    }

    /**
     * A null message means a network-level failure and gets the default toast; a non-null message
     * is the server's text. Only a first-page failure replaces the list with the no-signal view,
     * so items already loaded stay on screen.
     */
    private void showError(String message) {
        if (null == message) {
            ToastUtils.showLong(this, "小二走神中，似乎您的网络不给力，与服务器已失联");
        } else {
            ToastUtils.showLong(this, message);
        }
        if (page == 1) {
            showNetworkError();
        } else {
            if (null != footerView) footerView.c();
            refreshManager.a().notifyDataSetChanged();
        }
    }

    private void showList() {
        recyclerView.setVisibility(View.VISIBLE);
        hideNoData();
        hideNoSignalView();
    }

    private void showNetworkError() {
        recyclerView.setVisibility(View.GONE);
        hideNoData();
        showNoSignalView();
    }

    private void showNoData() {
        if (nodata != null) {
            nodata.setVisibility(View.VISIBLE);
        }
    }

    private void hideNoData() {
        if (nodata != null) {
            nodata.setVisibility(View.GONE);
        }
    }

    private void showNoSignalView() {
        if (nosignal != null) {
            nosignal.setVisibility(View.VISIBLE);
        }
    }

    private void hideNoSignalView() {
        if (nosignal != null) {
            nosignal.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the adapter, footer and refreshManager once; the adapter null check turns later calls
     * into no-ops. If recyclerView is not bound, it returns before refreshManager is built.
     */
    private void setupRecycler() {
        if (null == adapter) {
            adapter = new LikedListGettedAdapter(LikedListGettedActivity.this, contents);
            footerView = new space.sye.z.library.widget.a.a(this);
            footerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A footer tap is ignored unless the footer's field a is true, and it is also
                    // ignored once noMoreData is set. Otherwise the tap loads the current page.
                    if (!footerView.a) return;
                    if (noMoreData) {
                        return;
                    }
                    loadData();
                }

            });
            if (null == recyclerView) {
                return;
            }
            refreshManager = new b(adapter,
                    new LinearLayoutManager(this))
                    .a(RecyclerMode.BOTTOM)
                    .a(new space.sye.z.library.listener.b() {
                        @Override
                        public void onLoadMore() {
                            // Load-more requests only while more data is expected and page has
                            // moved past 1, that is, after at least one full page. The first page
                            // always comes from initData or a retry tap.
                            if (!noMoreData && 1 != page) {
                                loadData();
                            }
                        }
                    }).a(recyclerView, LikedListGettedActivity.this);

            // The footer is attached through refreshManager's a() result, so this step needs
            // refreshManager to have been built just above.
            refreshManager.a(false);
            if (null != footerView) {
                refreshManager.a().d(footerView);
            }
        }
    }
}
