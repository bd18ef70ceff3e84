/*
 * Shows a paged list of system notifications fetched with a token from shared preferences, and
 * switches between the list, a no-data view and a no-signal view. initData creates the adapter and
 * refresh recycler, then requests page 1. The pull listener requests later pages, whose items are
 * reversed and inserted at the top of the list. pageNumber and noMoreData are shared by
 * loadMessages, showMessages and the listener; pageNumber advances only after a full page arrives.
 * Failures show a toast, and on page 1 they also show the no-signal view, which reloads when
 * tapped, as the no-data view does.
 */
package com.belderix.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.belderix.android.R;
import com.belderix.android.adapter.SystemMessageListAdapter;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.netWork.ApiClient;
import com.belderix.android.netWork.beans.SystemMessageBean;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StringUtil;
import com.belderix.android.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.functions.Action1;

import space.sye.z.library.RefreshRecyclerView;
import space.sye.z.library.manager.RecyclerMode;
import space.sye.z.library.manager.b;

public class SystemMessageListActivity extends BaseActivity {
    @BindView(R.id.backBtn)
    ImageView back;
    @BindView(R.id.titleText)
    TextView title;
    @BindView(R.id.system_message_recyclerview)
    RefreshRecyclerView messageRecyclerView;
    @BindView(R.id.system_no_data)
    View nodataStub;
    @BindView(R.id.tv_no_data)
    TextView tv_nodata;
    @BindView(R.id.system_no_signal)
    View nosignalStub;
    @BindView(R.id.nosignal_tv_kaijiang)
    TextView tv_nosignal;
    @BindView(R.id.title_area)
    View titlearea;
    private SystemMessageListAdapter messageAdapter;
    /**
     * Shared with the adapter; each new page is inserted at index 0 rather than appended.
     */
    private List<SystemMessageBean.ContentBean> messageList = new ArrayList<>();
    /**
     * The next page to request; it starts at 1 and is incremented only after a page holding at
     * least pageSize items.
     */
    private int pageNumber = 1;
    private int pageSize = 10;
    /**
     * Set after an empty page or a page shorter than pageSize; the pull listener then stops
     * requesting.
     */
    private boolean noMoreData = false;
    private b recyclerManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_system_message_list);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        onEnd();
        setNoSignalText();
        title.setText("系统通知");
        titlearea.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        tv_nosignal.setText(getString(R.string.message_nosignal));
    }

    /**
     * 设置无数据提示文字
     */
    private void onEnd() {
        tv_nodata.setText(getString(R.string.message_system_nodata));
    }

    /**
     * 设置无网络提示文字
     */
    private void setNoSignalText() {
        tv_nosignal.setText(getString(R.string.message_nosignal));
    }

    /**
     * Both empty-state views retry with the current pageNumber, so a failed later page is
     * requested again, not page 1.
     */
    @OnClick({R.id.backBtn, R.id.system_no_signal, R.id.system_no_data})
    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.system_no_signal:
                loadMessages();
                break;
            case R.id.system_no_data:
                loadMessages();
                break;
            default:
                break;
        }
    }

    @Override
    public void initData() {
        super.initData();
        setupRecyclerView();
        loadMessages();
    }

    private void loadMessages() {
        // Without a connection no request is made, and the same error path runs as for a failed
        // request.
        if (DeviceInfo.isNetworkConnected(this)) {
            SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(this);
            String token = sharedPreferencesHelper.getString("token");
            // A missing token returns silently: no request, no toast, no state change and no i()
            // call.
            if (StringUtil.isNullorEmpty(token)) {
                return;
            }
            // Paging values are sent as text, for example "1" and "10" on the first request.
            String page = pageNumber + "";
            String size = pageSize + "";
            ApiClient.getInstance().getSystemMessages(token, page, size)
                    .subscribe(new Action1<SystemMessageBean>() {
                        @Override
                        public void call(SystemMessageBean systemMessageBean) {
                            onMessagesLoaded(systemMessageBean);
                        }

                        public void onMessagesLoaded(SystemMessageBean systemMessageBean) {
                            handleResponse(systemMessageBean);
                            // i() runs after every completed attempt, successful or failed, and
                            // also in the offline branch.
                            messageRecyclerView.i();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            onLoadError(throwable);
                        }

                        public void onLoadError(Throwable throwable) {
                            throwable.printStackTrace();
                            // Passing null makes showLoadError use the generic network toast
                            // instead of a server message.
                            showLoadError(null);
                            messageRecyclerView.i();
                        }
                    });
        } else {
            showLoadError(null);
            messageRecyclerView.i();
        }
    }

    private void setupRecyclerView() {
        // The null check keeps repeated calls from building a second adapter or manager.
        if (messageAdapter == null) {
            messageAdapter = new SystemMessageListAdapter(this, messageList);
            if (messageRecyclerView != null) {
                // The manager is kept in a field because showMessages and showLoadError reach the
                // adapter and layout manager through it.
                recyclerManager = new b(messageAdapter, new LinearLayoutManager(SystemMessageListActivity.this))
                        .a(RecyclerMode.TOP)
                        .a(new space.sye.z.library.listener.c() {
                            @Override
                            public void a() {
                                // pageNumber still being 1 means the first page was short or
                                // empty, so a pull fetches nothing and only shows the no-more-data
                                // toast.
                                if (noMoreData || 1 == pageNumber) {
                                    messageRecyclerView.i();
                                    ToastUtils.showShort(SystemMessageListActivity.this, "没有更多数据");
                                } else {
                                    loadMessages();
                                }
                            }
                        }).a(messageRecyclerView, this);
            }
        }
    }

    private void handleResponse(SystemMessageBean systemMessageBean) {
        // A null body is treated like a network failure.
        if (systemMessageBean == null) {
            showLoadError(null);
            return;
        }
        // status is turned into text before the comparison, so only a value that prints as 0
        // counts as success; anything else shows the server's message.
        if ("0".equals(systemMessageBean.status + "")) {
            showMessages(systemMessageBean);
        } else {
            showErrorMessage(systemMessageBean);
        }
    }

    private void showMessages(SystemMessageBean bean) {
        showMessageState();
        if (messageAdapter == null) {
            messageList.clear();
            pageNumber = 1;
            setupRecyclerView();
        }
        // A null list only shows a toast; pageNumber and noMoreData stay as they were.
        if (bean.beanList == null) {
            ToastUtils.showShort(this, "请求成功但数据有误");
        } else {
            if (bean.beanList.size() <= 0) {
                // An empty first page shows the no-data view, while an empty later page keeps the
                // list; both stop further paging.
                if (1 == pageNumber) {
                    messageRecyclerView.setVisibility(View.GONE);
                    nosignalStub.setVisibility(View.GONE);
                    nodataStub.setVisibility(View.VISIBLE);
                } else {
                    messageRecyclerView.setVisibility(View.VISIBLE);
                    nodataStub.setVisibility(View.GONE);
                    nosignalStub.setVisibility(View.GONE);
                }
                noMoreData = true;
            } else {
                // 较早的消息倒序后插入列表顶部
                List<SystemMessageBean.ContentBean> tempList = bean.beanList;
                // The reversal is done in place, so bean.beanList is reversed too; its size,
                // checked below, does not change.
                Collections.reverse(tempList);
                messageList.addAll(0, tempList);
                // This is read after the insertion but before notifyDataSetChanged, so it still
                // reflects the old layout; with nothing visible, RecyclerView.NO_POSITION (-1)
                // gives -2.
                int index = ((LinearLayoutManager) recyclerManager.c().getLayoutManager()).findLastVisibleItemPosition() - 1;
                // With pageSize 10, a page of 10 moves on to the next page, while a page of 7
                // marks the end.
                if (bean.beanList.size() >= pageSize) {
                    pageNumber++;
                    noMoreData = false;
                } else {
                    noMoreData = true;
                }
                int scrollIndex = 0;
                // With nothing visible, the scroll goes to the last new item (10 new items give
                // 9). Otherwise the old position is shifted by the number of inserted items: a
                // last visible position of 5 gives index 4, and 4 plus 10 gives 14, so the same
                // item stays in view.
                if (0 > index) {
                    scrollIndex = tempList.size() - 1;
                } else {
                    scrollIndex = tempList.size() + index;
                }
                recyclerManager.a().notifyDataSetChanged();
                // A scrollIndex of 0, as with one new item on an empty list, skips scrolling.
                if (0 < scrollIndex)
                    messageRecyclerView.getLayoutManager().scrollToPosition(scrollIndex);
            }
        }
    }

    private void showErrorMessage(SystemMessageBean bean) {
        showLoadError(bean.message);
    }

    /**
     * A null message selects the generic network toast. Page 1 failures replace the list with the
     * no-signal view, and later failures keep the list as it is.
     */
    private void showLoadError(String errorMessage) {
        if (errorMessage == null) {
            ToastUtils.showLong(this, "小二走神中，似乎您的网络不给力，与服务器已失联");
        } else {
            ToastUtils.showLong(this, errorMessage);
        }
        if (pageNumber == 1) {
            showNoSignalState();
        } else {
            recyclerManager.a().notifyDataSetChanged();
        }
    }

    /**
     * Each state method leaves exactly one of the list, no-data and no-signal views visible.
     */
    private void showNoSignalState() {
        messageRecyclerView.setVisibility(View.GONE);
        nodataStub.setVisibility(View.GONE);
        nosignalStub.setVisibility(View.VISIBLE);
    }

    private void showMessageState() {
        messageRecyclerView.setVisibility(View.VISIBLE);
        nodataStub.setVisibility(View.GONE);
        nosignalStub.setVisibility(View.GONE);
    }
}
