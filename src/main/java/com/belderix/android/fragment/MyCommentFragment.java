/*
 * Shows the comments of the account stored in preferences as a paged, refreshable list. onAttach
 * keeps the Context and preferences, and onCreateView uses them to bind views and call
 * showInAppCard. showInAppCard builds the adapter, footer and load-more listener, then requests
 * page 1. loadComments fetches one page and hands a successful result to showComments, which fills
 * or extends the adapter and advances page only after a full page; page, noMoreData and the footer
 * state are shared by every loading path. Empty and no-network views are inflated from stubs on
 * demand, and onDestroyView cancels any pending request.
 */
package com.belderix.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belderix.android.R;
import com.belderix.android.adapter.MyCommentAdapter;
import com.belderix.android.base.BaseFragment;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.net.DocApplication;
import com.belderix.android.netWork.ApiClient;
import com.belderix.android.netWork.beans.MyCommentBean;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.UiUtils;
import com.belderix.android.view.decorator.RecyclerNoFooterDivider;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

import space.sye.z.library.RefreshRecyclerView;
import space.sye.z.library.manager.RecyclerMode;
import space.sye.z.library.manager.b;
import space.sye.z.library.widget.a.a;

/**
 * 我的评论
 */
public class MyCommentFragment extends BaseFragment {

    @BindView(R.id.content_recycler)
    RefreshRecyclerView mRvComment;
    @BindView(R.id.stub_empty_view)
    ViewStub mStubEmpty;
    @BindView(R.id.stub_no_signal_view)
    ViewStub mStubNoSignal;

    /**
     * Created in onAttach, so it exists before onCreateView starts the first load. It supplies the
     * stored account and password for each request.
     */
    private SharedPreferencesHelper prefs;
    /**
     * The attach Context. It is cast to Activity for the progress dialog, so the host must be an
     * Activity.
     */
    private Context context;
    private MyCommentAdapter adapter;
    private View emptyView;
    private View noSignalView;

    private b recyclerHelper;
    private a footerView;
    /**
     * Next page to request, starting at 1. Only showComments advances it, and only after a full
     * page.
     */
    private int page = 1;
    /**
     * Rows asked for per request. It is also the threshold: a page shorter than this ends paging.
     */
    private int pageSize = 15;
    private boolean noMoreData = false;
    /**
     * Kept so onDestroyView can cancel a request that is still in flight.
     */
    private Subscription commentSubscription;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        prefs = new SharedPreferencesHelper(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_refreshrecycler_view, container, false);
        ButterKnife.bind(this, view);

        showInAppCard();
        return view;
    }

    private void showInAppCard() {
        footerView = new a(context);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Footer clicks do nothing unless the footer's a flag is set. They also do nothing
                // once noMoreData is true.
                if (!footerView.a) {
                    return;
                }
                if (!noMoreData) {
                    loadComments(page);
                }
            }
        });
        adapter = new MyCommentAdapter(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerHelper = space.sye.z.library.manager.a.a(adapter, layoutManager);
        RecyclerNoFooterDivider decoration = new RecyclerNoFooterDivider(ContextCompat.getDrawable(context, R.drawable.item_decoration));
        recyclerHelper.a(RecyclerMode.BOTTOM)
                .a(new space.sye.z.library.listener.b() {
                    @Override
                    public void onLoadMore() {
                        if (noMoreData) {
                            return;
                        }
                        // page only moves past 1 after a full first page has arrived. Until then
                        // (initial load pending, failed or empty), reaching the bottom requests
                        // nothing.
                        if (1 == page) {
                            return;
                        }
                        loadComments(page);
                    }
                })
                .a(decoration)
                .a(mRvComment, context)
                .a(false);
        if (footerView != null) {
            recyclerHelper.a().d(footerView);
        }
        // The first load always asks for page 1, since page starts there.
        loadComments(page);
    }

    private void loadComments(final int pageNumber) {
        if (footerView != null) {
            // Before the request starts, the footer gets a() for the first page and b() for any
            // later page.
            if (1 == pageNumber) {
                footerView.a();
            } else {
                footerView.b();
            }
        }
        // When offline, no request is made and the no-signal view offers a retry.
        if (DeviceInfo.isNetworkConnected(context)) {
            hideNoSignalView();
            String accountName = prefs.getString("mall_mobile");
            String password = prefs.getString("mall_password");
            // The progress dialog opened here is closed by the result handler, the error handler
            // or onDestroyView, whichever runs.
            DocApplication.getInstance().showOrDismissProcessDialog((Activity) context, true);
            commentSubscription = ApiClient.init(UiUtils.getNetService().getNetworkHeader())
                    .getMyComments(accountName, password, String.valueOf(pageNumber), String.valueOf(pageSize))
                    .subscribe(new Action1<MyCommentBean>() {
                        @Override
                        public void call(MyCommentBean bean) {
                            handleComments(bean);
                        }

                        public void handleComments(MyCommentBean bean) {
                            DocApplication.getInstance().showOrDismissProcessDialog((Activity) context, false);
                            //关闭动画
                            mRvComment.i();
                            if (bean == null) {
                                return;
                            }
                            // Status 0 means success. On failure, the first page shows the server
                            // message as a toast, while a later page only updates the footer with
                            // c().
                            if (bean.getStatus() == 0) {
                                // showComments decides by the field page, not by pageNumber.
                                showComments(bean.getComments());
                            } else {
                                if (1 == pageNumber) {
                                    ToastUtils.showShort(context.getApplicationContext(), bean.getMessage());
                                } else {
                                    footerView.c();
                                }
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            handleError(throwable);
                        }

                        public void handleError(Throwable throwable) {
                            DocApplication.getInstance().showOrDismissProcessDialog((Activity) context, false);
                            // A failed first page shows a generic network toast. A failed later
                            // page keeps the existing rows and only updates the footer.
                            if (1 == pageNumber) {
                                ToastUtils.showShort(context.getApplicationContext(), R.string.network_throwable);
                            } else {
                                footerView.c();
                            }
                        }
                    });
        } else {
            showNoSignalView();
            //关闭动画
            mRvComment.i();
            ToastUtils.showShort(context.getApplicationContext(), R.string.network_failure);
        }
    }

    /**
     * With pageSize 15, a page of 15 rows moves page from 1 to 2 so the next load-more asks for
     * page 2. A page of 7 rows sets noMoreData and leaves page unchanged. An empty first page
     * shows the empty view instead.
     */
    private void showComments(List<MyCommentBean.CommentBean> comments) {
        if (comments == null || comments.size() == 0){
            if (1 == page){
                showEmptyView();
            }else {
                if (footerView != null) {
                    footerView.c();
                }
            }
        }else {
            hideEmptyView();
            if (page == 1) {
                adapter.setComments(comments);
            } else {
                adapter.addComments(comments);
            }
            if (comments.size() < pageSize) {
                noMoreData = true;
                if (footerView != null) {
                    footerView.d();
                }
            } else {
                page = page + 1;
            }
        }
    }

    private void showEmptyView() {
        if (emptyView == null) {
            // A ViewStub can inflate only once. The first call therefore inflates it and sets its
            // text and image, and later calls only change visibility.
            emptyView = mStubEmpty.inflate();
            ((TextView) emptyView.findViewById(R.id.tv_no_data)).setText("您还没有发表过评论哦~");
            ((ImageView) emptyView.findViewById(R.id.iv_no_data)).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_no_data));
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void hideEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    private void showNoSignalView() {
        if (noSignalView == null) {
            noSignalView = mStubNoSignal.inflate();
            noSignalView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry always reloads page 1, whatever value page holds.
                    loadComments(1);
                }
            });
        } else {
            noSignalView.setVisibility(View.VISIBLE);
        }
    }

    private void hideNoSignalView() {
        if (noSignalView != null) {
            noSignalView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, both keyed by the class's simple name.
        StatisticalTools.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticalTools.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops the callbacks from touching views after those views are gone. The
        // dialog is dismissed here only for a pending request, because a finished request has
        // already closed it.
        if (commentSubscription != null && !commentSubscription.isUnsubscribed()) {
            commentSubscription.unsubscribe();
            DocApplication.getInstance().showOrDismissProcessDialog((Activity) context, false);
        }
        commentSubscription = null;
        super.onDestroyView();
    }
}
