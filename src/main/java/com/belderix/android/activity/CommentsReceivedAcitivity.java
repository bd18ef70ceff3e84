/*
 * Lists the comments the signed-in user has received, 15 per page, requested with the stored token
 * and appended to a list shared with CommentsReceivedAdapter. initData sets the placeholder texts,
 * creates the comment dialog and the adapter with its footer, then loadData requests page 1.
 * Responses flow through handleResponse to showComments, showFailure or showError, while page and
 * loading decide whether scroll load-more and footer taps start another request. The activity also
 * takes the dialog's results through ModelBaseListener.ResultListener and, on success with data,
 * updates the score through UpdateScoreModel.
 */
package com.belderix.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belderix.android.R;
import com.belderix.android.adapter.CommentsReceivedAdapter;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.net.DocApplication;
import com.belderix.android.netWork.ApiClient;
import com.belderix.android.netWork.beans.CommentsReceivedBean;
import com.belderix.android.util.CircleCommentDialog;
import com.belderix.android.util.ModelBaseListener;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StringUtil;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.UpdateScoreModel;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

import space.sye.z.library.RefreshRecyclerView;
import space.sye.z.library.manager.RecyclerMode;
import space.sye.z.library.manager.b;

public class CommentsReceivedAcitivity extends BaseActivity implements ModelBaseListener.ResultListener {

    @BindView(R.id.backBtn)
    ImageView back;

    @BindView(R.id.titleText)
    TextView title;

    @BindView(R.id.nosignal)
    View nosignal;
    @BindView(R.id.nosignal_tv_kaijiang)
    TextView tv_nosginal;

    @BindView(R.id.nodata)
    View nodata;
    @BindView(R.id.tv_no_data)
    TextView comments_nodata_textview;

    @BindView(R.id.comments_recyclerview)
    RefreshRecyclerView recyclerView;

    /**
     * Footer view attached below the list in initAdapter and null-checked wherever it is used.
     */
    private space.sye.z.library.widget.a.a loadingView;
    /**
     * Page to request next; it advances only after a full page of pageSize items arrives.
     */
    private int page = 1;
    private final int pageSize = 15;
    /**
     * When true, load-more and footer taps do not call loadData; it becomes true once a short or
     * empty page shows there is nothing more.
     */
    private boolean loading = false;
    private CommentsReceivedAdapter adapter;

    /**
     * Backing list shared with the adapter and appended in place.
     */
    private List<CommentsReceivedBean.ContentBean> comments = new ArrayList<>();
    private b recyclerManager;

    /**
     * Public field; the dialog reports back to this activity through onsuccess and onfailed.
     */
    public CircleCommentDialog commentDialog;
    private UpdateScoreModel scoreModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_comments_received_acitivity);
    }

    @Override
    public void initWidget() {
        super.initWidget();
    }

    @Override
    public void initData() {
        super.initData();
        setNoDataText();
        onEnd();
        // initAdapter runs before loadData, so the footer and recycler manager exist before the
        // first response arrives.
        initDialog();
        initAdapter();
        loadData();
    }

    private void onEnd() {

        // Only sets the caption of the no-signal view; requests are made in loadData.
        tv_nosginal.setText(getString(R.string.message_nosignal));

    }

    private void setNoDataText() {
        comments_nodata_textview.setText(getString(R.string.message_comments_nodata));
    }

    private void loadData() {
        if (null != loadingView) {
            if (1 == page) {
                loadingView.a();
            } else {
                loadingView.b();
            }
        }

        // Without a network the request is skipped and handled like a failed one, which on page 1
        // shows the no-signal view.
        if (!DeviceInfo.isNetworkConnected(this)) {
            showError(null);
            recyclerView.i();

            DocApplication.getApp().showOrDismissProcessDialog(this, false);
            return;
        }

        DocApplication.getApp().showOrDismissProcessDialog(this, true);

        SharedPreferencesHelper spHelper = new SharedPreferencesHelper(this);
        String token = spHelper.getString("token");
        // Without a stored token no request is sent and the progress dialog is dismissed, leaving
        // the current views as they are.
        if (StringUtil.isNullorEmpty(token)) {
            recyclerView.i();
            DocApplication.getApp().showOrDismissProcessDialog(this, false);
            return;
        }

        // Page number and page size go out as strings, and showComments compares the result size
        // against the same pageSize.
        ApiClient.getInstance().getReceivedComments(token, page + "", pageSize + "")
                .subscribe(new Action1<CommentsReceivedBean>() {
                    @Override
                    public void call(CommentsReceivedBean userSettingBeans) {
                        handleResponse(userSettingBeans);
                        recyclerView.i();
                        DocApplication.getApp().showOrDismissProcessDialog(CommentsReceivedAcitivity.this, false);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        showError(null);
                        recyclerView.i();
                        DocApplication.getApp().showOrDismissProcessDialog(CommentsReceivedAcitivity.this, false);
                    }
                });
    }

    /**
     * 处理请求返回的响应结果
     *
     * @param comments 评论对象
     */
    private void handleResponse(CommentsReceivedBean comments) {
        if (null == comments) {
            showError(null);
        } else if ("0".equals(comments.status + "")) {
            showComments(comments);
        } else {
            showFailure(comments);
        }
    }

    /**
     * 显示评论信息
     *
     * @param bean 评论对象
     */
    private void showComments(CommentsReceivedBean bean) {

        // If no adapter exists yet, paging restarts at page 1 with an empty list before one is
        // built.
        if (adapter == null) {
            page = 1;
            comments.clear();
            initAdapter();
        }

        showRecyclerView();

        // A null content list is reported but leaves page and loading unchanged.
        if (null == bean.content) {
            ToastUtils.showShort(this, "请求成功但数据有误");
            return;
        }

        // An empty result on page 1 shows the no-data view, while on a later page the list stays
        // and only the footer is updated.
        if (bean.content.size() <= 0) {
            if (1 == page) {
                // 没有数据了
                recyclerView.setVisibility(View.GONE);
                showNoDataView();
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                hideNoDataView();
                hideNoSignalView();
                if (null != loadingView) {
                    loadingView.d();
                }
            }

            loading = true;
        } else {
            List<CommentsReceivedBean.ContentBean> tmp = bean.content;
            this.comments.addAll(tmp);

            // 15 items moves page from 1 to 2 and clears loading; 9 items keeps page and sets
            // loading, so no further page is requested.
            if (bean.content.size() >= pageSize) {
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
     * 显示处理评论信息失败
     *
     * @param bean 评论对象
     */
    private void showFailure(CommentsReceivedBean bean) {
        showError(bean.message);
    }

    /**
     * 显示错误信息
     *
     * @param message 错误描述
     */
    private void showError(String message) {

        if (null == message) {
            ToastUtils.showLong(this, "小二走神中，似乎您的网络不给力，与服务器已失联");
        } else {
            ToastUtils.showLong(this, message);
        }

        // On page 1 the list gives way to the no-signal view, whose tap retries; on later pages
        // the list stays and only the footer changes.
        if (1 == page) {
            showNoSignalState();
        } else {
            if (null != loadingView) {
                loadingView.c();
            }

            recyclerManager.a().notifyDataSetChanged();
        }
    }

    private void showRecyclerView() {
        recyclerView.setVisibility(View.VISIBLE);
        hideNoDataView();
        hideNoSignalView();
    }

    private void showNoSignalState() {
        recyclerView.setVisibility(View.GONE);
        hideNoDataView();
        showNoSignalView();
    }

    private void showNoDataView() {
        // The placeholder views are null-checked before their visibility changes.
        if (nodata != null) {
            nodata.setVisibility(View.VISIBLE);
        }
    }

    private void hideNoDataView() {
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

    private void initDialog() {
        commentDialog = new CircleCommentDialog(this);
        commentDialog.setListener(this);
    }

    private void initAdapter() {
        // The guard keeps a second call from replacing the adapter, footer and manager, since both
        // initData and showComments call this method.
        if (null == adapter) {
            adapter = new CommentsReceivedAdapter(this, comments);
            loadingView = new space.sye.z.library.widget.a.a(this);
            loadingView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Footer taps do nothing unless its field a is true, and never while loading
                    // is set.
                    if (!loadingView.a) {
                        return;
                    }

                    if (!loading) {
                        loadData();
                    }
                }
            });

            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
            recyclerManager = new b(adapter, layoutManager)
                    .a(RecyclerMode.BOTTOM).a(new space.sye.z.library.listener.b() {
                        @Override
                        public void onLoadMore() {
                            // Load-more is ignored while page is 1, so scrolling only fetches page
                            // 2 onward after a full first page.
                            if (!loading && 1 != page) {
                                loadData();
                            }
                        }
                    }).a(recyclerView, this);
            recyclerManager.a(false);

            if (null != loadingView) {
                recyclerManager.a().d(loadingView);
            }
        }

    }

    /**
     * The view binding attaches debounced listeners for these three ids that forward here; both
     * placeholder views retry the current page.
     */
    @OnClick({R.id.backBtn, R.id.nosignal, R.id.nodata})
    public void doclick(View view) {
        switch (view.getId()) {
            case R.id.nodata:
                loadData();
                break;
            case R.id.nosignal:
                loadData();
                break;
            case R.id.backBtn:
                finish();
                break;
        }
    }

    @Override
    public void onsuccess(String message, int state, boolean isSuccess, Object data) {

        if (StringUtil.isNullorEmpty(message)) {
            ToastUtils.showShort(this, "");
        } else {
            ToastUtils.showShort(this, message);
        }
        // The score is updated only when the dialog result carries data; the model is created once
        // and then reused with the same argument.
        if (data == null) return;
        if (scoreModel == null) {
            scoreModel = new UpdateScoreModel(this);
            scoreModel.updateScore("2042");
        } else {
            scoreModel.updateScore("2042");
        }

    }

    @Override
    public void onfailed(String message) {
        if (StringUtil.isNullorEmpty(message)) {
            ToastUtils.showShort(this, "");
        } else {
            ToastUtils.showShort(this, message);
        }
    }

    /**
     * No work is needed when the dialog's operation completes.
     */
    @Override
    public void oncomplete() {

    }

}
