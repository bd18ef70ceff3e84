/*
 * Shows a paged list of circles for the category id passed in the launching intent, requesting 30
 * items at a time through ApiClient and appending them to a list shared with
 * CirclesInSameCityAdapter. initData reads the id, binds the click listeners and calls onEnd for
 * the first request. Each response goes through handleResponse to showCircles, showFailure or
 * showError. The fields page and loading decide whether the scroll load-more listener, the footer
 * view click and the placeholder image taps may call onEnd again. onDestroy cancels the pending
 * subscription.
 */
package com.belderix.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belderix.android.R;
import com.belderix.android.adapter.CirclesInSameCityAdapter;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.net.DocApplication;
import com.belderix.android.netWork.ApiClient;
import com.belderix.android.netWork.beans.CirclesInOneCityBean;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.StringUtil;
import com.belderix.android.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

import space.sye.z.library.RefreshRecyclerView;
import space.sye.z.library.manager.RecyclerMode;
import space.sye.z.library.manager.b;

public class CirclesInSameCityActivity extends BaseActivity {

    /**
     * Page to request next, starting at 1; it only advances after a full page of 30 items arrives,
     * so a value of 1 also means no full page has loaded yet.
     */
    private int page = 1;
    /**
     * True while a request is in flight and also once the last page is reached, which keeps
     * load-more and footer taps from calling onEnd.
     */
    private boolean loading = false;
    private String categoryTypeId;

    private CirclesInSameCityAdapter adapter;
    private b recyclerManager;
    /**
     * Backing list handed to the adapter once; responses append to it in place, so it must not be
     * replaced with a new list.
     */
    private List<CirclesInOneCityBean.ContentBean> circles = new ArrayList<>();
    /**
     * Footer view created together with the adapter in showCircles; it is null until the first
     * successful response, so every use is null-checked.
     */
    private space.sye.z.library.widget.a.a loadingView;
    private Subscription subscription;

    @BindView(R.id.backBtn)
    ImageView backBtn;
    @BindView(R.id.titleText)
    TextView tvTitle;
    @BindView(R.id.refreshRecyclerView)
    RefreshRecyclerView recyclerView;
    @BindView(R.id.nodata)
    ImageView nodata;
    @BindView(R.id.nosignal)
    ImageView nosignal;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_circles_in_same_city);
    }

    @Override
    public void initData() {
        super.initData();

        // A missing or empty category id closes the screen before any view setup or request, since
        // every request sends it.
        categoryTypeId = getIntent().getStringExtra("category_type_id");
        if (StringUtil.isNullorEmpty(categoryTypeId)) {
            this.finish();
            return;
        }

        tvTitle.setText("同城");

        bindClickListeners();

        onEnd();
    }

    @Override
    protected void onResume() {
        StatisticalTools.onPageStart(getComponentName().getClassName());
        super.onResume();
    }

    @Override
    protected void onPause() {
        StatisticalTools.onPageEnd(getComponentName().getClassName());
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops the success or error callback from touching views after the activity
        // is destroyed.
        if (null != subscription) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * 发起圈子请求
     */
    private void onEnd() {
        if (null != loadingView) {
            // The footer gets one call for the first page and a different one for later pages.
            if (1 == page) {
                loadingView.a();
            } else {
                loadingView.b();
            }
        }

        // Without a network the request is skipped and handled like a failed one, so on page 1 the
        // no-signal image appears and a tap on it retries.
        if (!DeviceInfo.isNetworkConnected(this)) {
            showError(null);
            recyclerView.i();

            DocApplication.getApp().showOrDismissProcessDialog(this, false);

            return;
        }

        DocApplication.getApp().showOrDismissProcessDialog(this, true);

        SharedPreferencesHelper spHelper = new SharedPreferencesHelper(this);
        String tel = spHelper.getString("mall_mobile");
        String password = spHelper.getString("mall_password");
        // An empty stored phone number also blanks the password, so both credentials go out empty
        // rather than a password alone.
        if (StringUtil.isNullorEmpty(tel)) {
            password = "";
        }

        // Set before subscribing so a scroll or footer tap during the request does not start a
        // second one.
        loading = true;
        // The page size is sent as the string "30", and showCircles compares the result size
        // against the same value to decide whether more pages remain.
        subscription = ApiClient.getInstance().getCirclesInCity(tel, password, categoryTypeId, page + "", "30")
                .subscribe(new Action1<CirclesInOneCityBean>() {
                    public void call(CirclesInOneCityBean circles) {
                        handleResponse(circles);
                        recyclerView.i();
                        DocApplication.getApp().showOrDismissProcessDialog(CirclesInSameCityActivity.this, false);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        showError(null);
                        recyclerView.i();
                        DocApplication.getApp().showOrDismissProcessDialog(CirclesInSameCityActivity.this, false);
                    }
                });
    }

    /**
     * 处理请求返回的响应结果
     *
     * @param circles 圈子对象
     */
    private void handleResponse(CirclesInOneCityBean circles) {
        if (null == circles) {
            showError(null);
        } else if ("0".equals(circles.status)) {
            showCircles(circles);
        } else {
            showFailure(circles);
        }
    }

    /**
     * 显示圈子信息
     *
     * @param circles 圈子对象
     */
    private void showCircles(CirclesInOneCityBean circles) {
        showRecyclerView();

        // The adapter, recycler manager and footer are built on the first successful response
        // only, and later pages reuse them.
        if (null == adapter) {
            loadingView = new space.sye.z.library.widget.a.a(this);
            loadingView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Footer taps do nothing unless its field a is true, and never while a request
                    // is running.
                    if (!loadingView.a) {
                        return;
                    }

                    if (!loading) {
                        onEnd();
                    }
                }
            });

            adapter = new CirclesInSameCityAdapter(this, this.circles);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
            recyclerManager = new b(adapter, layoutManager)
                    .a(RecyclerMode.BOTTOM).a(new space.sye.z.library.listener.b() {
                        @Override
                        public void onLoadMore() {
                            // Load-more is ignored while page is 1, so the first page comes only
                            // from initData or a retry tap; after a full first page, page becomes
                            // 2 and scrolling then requests page 2.
                            if (!loading && 1 != page) {
                                onEnd();
                            }
                        }
                    }).a(recyclerView, this).a(false);

            if (null != loadingView) {
                recyclerManager.a().d(loadingView);
            }
        }

        // An empty result on page 1 shows the no-data image, while on a later page the list stays
        // and only the footer is updated.
        if (circles.content.size() <= 0) {
            if (1 == page) {
                // 没有数据了
                recyclerView.setVisibility(View.GONE);
                nosignal.setVisibility(View.GONE);
                nodata.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                nosignal.setVisibility(View.GONE);
                nodata.setVisibility(View.GONE);
                if (null != loadingView) {
                    loadingView.d();
                }
            }

            // Set so no further page is requested after an empty result.
            loading = true;
        } else {
            List<CirclesInOneCityBean.ContentBean> tmp = circles.content;
            this.circles.addAll(tmp);

            // A full page means more may follow: 30 items moves page from 1 to 2 and clears
            // loading, while 12 items leaves page as it is and keeps loading true, so no further
            // request is made.
            if (circles.content.size() >= Integer.valueOf("30")) {
                page++;
                loading = false;
            } else {
                loading = true;
                if (null != loadingView) {
                    loadingView.d();
                }
            }

            recyclerManager.a().notifyDataSetChanged();
        }
    }

    /**
     * 显示处理圈子信息失败
     *
     * @param circles 圈子对象
     */
    private void showFailure(CirclesInOneCityBean circles) {
        showError(circles.message);
    }

    /**
     * 显示错误信息
     *
     * @param message 错误描述
     */
    private void showError(String message) {
        // A null message stands for a network or parsing failure and shows a fixed text; otherwise
        // the server's message is shown.
        if (null == message) {
            ToastUtils.showLong(this, "小二走神中，似乎您的网络不给力，与服务器已失联");
        } else {
            ToastUtils.showLong(this, message);
        }

        // On page 1 nothing is listed yet, so the list gives way to the no-signal image; on later
        // pages loading is cleared so scrolling or the footer can retry the same page.
        if (1 == page) {
            showNoSignalView();
        } else {
            if (null != loadingView) {
                loadingView.c();
            }

            loading = false;
            recyclerView.i();
            // recyclerManager is non-null here because page only exceeds 1 after showCircles has
            // built it.
            recyclerManager.a().notifyDataSetChanged();
        }
    }

    private void showRecyclerView() {
        recyclerView.setVisibility(View.VISIBLE);
        nodata.setVisibility(View.GONE);
        nosignal.setVisibility(View.GONE);
    }

    private void showNoSignalView() {
        nodata.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        nosignal.setVisibility(View.VISIBLE);
    }

    /**
     * 绑定点击事件
     */
    private void bindClickListeners() {
        // The activity itself is the listener, so these taps arrive in onClick below.
        backBtn.setOnClickListener(this);
        nodata.setOnClickListener(this);
        nosignal.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == R.id.backBtn) {
            finish();
        } else if (v.getId() == R.id.nodata || v.getId() == R.id.nosignal) {
            // Both placeholder images retry the request with the current page.
            onEnd();
        }
    }
}
