/*
 * Shows a paged list of approve items fetched with the stored token, in a RefreshRecyclerView
 * whose adapter reads the shared contents list. initData sets the empty-state texts, builds the
 * adapter, manager and footer, then calls loadData for the first page. loadData checks network and
 * token and subscribes to ApiClient; handleResult sends status "0" to handleSuccess and anything
 * else to showError with the server message. handleSuccess appends rows and moves page forward.
 * page and noMoreData decide whether the footer click or load-more may start another request.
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
import com.belderix.android.adapter.ApproveListGettedAdapter;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.net.DocApplication;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.netWork.beans.ApproveBean;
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
import space.sye.z.library.widget.a.a;

public class ApproveListGettedActivity extends BaseActivity {
  @BindView(R.id.backBtn) ImageView backBtn;
  @BindView(R.id.titleText) TextView title;
  @BindView(R.id.approve_recyclerview) RefreshRecyclerView recyclerView;
  @BindView(R.id.nosignal_viewstub) View nosignal;
  @BindView(R.id.nosignal_tv_kaijiang) TextView tv_nosignal;
  @BindView(R.id.nodata_viewstub) View nodata;
  @BindView(R.id.tv_no_data) TextView tv_nodata;

  private ApproveListGettedAdapter adapter;
  private b recyclerManager;
  private a footerView;
  /**
   * The adapter is built over this same list, so addAll followed by notifyDataSetChanged shows new
   * rows; the field is only cleared, never reassigned.
   */
  private List<ApproveBean.ContentBean> contents = new ArrayList<>();
  private boolean noMoreData = false;
  /**
   * One-based number of the page to request next; it advances only after a full page arrives.
   */
  private int page = 1;
  private final int pageSize = 15;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override public void setRootView() {
    setContentView(R.layout.activity_approve_list_getted);
  }

  /**
   * Tapping either empty-state view retries loadData with the current page value.
   */
  @OnClick({ R.id.backBtn, R.id.nodata_viewstub, R.id.nosignal_viewstub })
  public void dealClick(View view) {
    switch (view.getId()) {
      case R.id.backBtn:
        finish();
        break;
      case R.id.nodata_viewstub:
      case R.id.nosignal_viewstub:
        loadData();
        break;
    }
  }

  @Override public void initWidget() {
    super.initWidget();

    title.setText("收到点赞");
  }

  /**
   * Order matters: the adapter, recyclerManager and footerView must exist before loadData, because
   * handleSuccess and showError call into recyclerManager.
   */
  @Override public void initData() {
    super.initData();

    setNoDataText();

    onEnd();

    initAdapter();

    loadData();
  }

  private void onEnd() {
    tv_nosignal.setText(getString(R.string.message_nosignal));
  }

  private void setNoDataText() {
    tv_nodata.setText(getString(R.string.message_approve_nodata));
  }

  private void loadData() {
    // The footer gets a() for a first-page request and b() for later pages.
    if (null != footerView) {
      if (1 == page) {
        footerView.a();
      } else {
        footerView.b();
      }
    }

    // Without a connection no request is made and the error path runs at once.
    if (DeviceInfo.isNetworkConnected(this)) {
      DocApplication.getApp().showOrDismissProcessDialog(this, true);

      SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(this);
      String token = sharedPreferencesHelper.getString("token");
      // A missing token is handled like a network failure; the dialog opened above is dismissed
      // here because no callback will run.
      if (StringUtil.isNullorEmpty(token)) {
        showError(null);

        recyclerView.i();
        DocApplication.getApp().showOrDismissProcessDialog(this, false);
        return;
      }

      // page and pageSize are sent as strings; both callbacks end with recyclerView.i() and
      // dismiss the dialog, so every path through loadData closes the dialog it showed.
      ApiClient.getInstance()
          .getApproveItems(token, page + "", pageSize + "")
          .subscribe(new Action1<ApproveBean>() {
            @Override public void call(ApproveBean approveBean) {
              handleResult(approveBean);

              recyclerView.i();
              DocApplication.getApp().showOrDismissProcessDialog(ApproveListGettedActivity.this,
                  false);
            }
          }, new Action1<Throwable>() {
            @Override public void call(Throwable throwable) {
              throwable.printStackTrace();
              showError(null);

              recyclerView.i();
              DocApplication.getApp().showOrDismissProcessDialog(ApproveListGettedActivity.this,
                  false);
            }
          });
    } else {
      showError(null);

      recyclerView.i();
      DocApplication.getApp().showOrDismissProcessDialog(this, false);
    }
  }

  private void handleResult(ApproveBean result) {
    if (null == result) {
      showError(null);
      return;
    }

    // Only the exact status "0" counts as success; handleFailure shows the server's message as a
    // toast.
    if ("0".equals(result.status)) {
      handleSuccess(result);
    } else {
      handleFailure(result);
    }
  }

  private void handleSuccess(ApproveBean result) {
    // If the adapter was never built, paging restarts from page 1 with an empty list before it is
    // created.
    if (null == adapter) {
      page = 1;
      contents.clear();
      initAdapter();
    }
    showContent();

    if (null == result.content) {
      ToastUtils.showShort(this, "请求成功但数据有误");
      return;
    }

    // An empty reply on page 1 swaps the list for the no-data view; on a later page the loaded
    // rows stay and the footer is marked with d().
    if (result.content.size() <= 0) {
      if (1 == page) {
        recyclerView.setVisibility(View.GONE);
        showNoData();
      } else {
        recyclerView.setVisibility(View.VISIBLE);
        hideNoData();
        hideNoSignal();

        if (null != footerView) {
          footerView.d();
        }
      }
      noMoreData = true;
    } else {
      List<ApproveBean.ContentBean> content = result.content;
      contents.addAll(content);

      // With pageSize 15: 15 rows on page 1 set page to 2 and keep loading open; 7 rows leave page
      // at 1, set noMoreData and call footerView.d().
      if (result.content.size() >= pageSize) {
        page++;
        noMoreData = false;
      } else {
        noMoreData = true;

        if (null != footerView) {
          footerView.d();
        }
      }

      recyclerManager.a().notifyDataSetChanged();
    }
  }

  private void handleFailure(ApproveBean result) {
    showError(result.message);
  }

  /**
   * A null msg selects the generic connection-lost toast. On page 1 the list is replaced by the
   * no-signal view; on later pages loaded rows stay and the footer gets c().
   */
  private void showError(String msg) {
    if (null == msg) {
      ToastUtils.showLong(this, "小二走神中，似乎您的网络不给力，与服务器已失联");
    } else {
      ToastUtils.showLong(this, msg);
    }

    if (page == 1) {
      showErrorState();
    } else {
      if (null != footerView) {
        footerView.c();
      }

      recyclerManager.a().notifyDataSetChanged();
    }
  }

  private void showContent() {
    recyclerView.setVisibility(View.VISIBLE);

    hideNoData();
    hideNoSignal();
  }

  private void showErrorState() {
    recyclerView.setVisibility(View.GONE);

    hideNoData();
    showNoSignal();
  }

  private void showNoData() {
    if (null != nodata) {
      nodata.setVisibility(View.VISIBLE);
    }
  }

  private void hideNoData() {
    if (null != nodata) {
      nodata.setVisibility(View.GONE);
    }
  }

  private void showNoSignal() {
    if (null != nosignal) {
      nosignal.setVisibility(View.VISIBLE);
    }
  }

  private void hideNoSignal() {
    if (null != nosignal) {
      nosignal.setVisibility(View.GONE);
    }
  }

  private void initAdapter() {
    if (null == adapter) {
      adapter = new ApproveListGettedAdapter(this, contents);
      footerView = new a(this);

      footerView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // The footer retries only when its a flag is set and more data may remain.
          if (!footerView.a) return;
          if (noMoreData) return;

          loadData();
        }
      });

      if (null != recyclerView) {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerManager = new b(adapter, manager).a(RecyclerMode.BOTTOM)
            .a(new space.sye.z.library.listener.b() {
              @Override public void onLoadMore() {
                // Load-more is ignored while page is still 1, since page passes 1 only after a
                // full first page has arrived.
                if (noMoreData) return;
                if (1 == page) return;

                loadData();
              }
            })
            .a(recyclerView, this);

        // The manager is configured with a(false) before the footer view is attached below.
        recyclerManager.a(false);

        if (null != footerView) {
          recyclerManager.a().d(footerView);
        }
      }
    }
  }
}
