/*
 * Shows a list of fan-activity entries fetched from the network, with a pull-to-refresh header and
 * separate panels for empty data and network failure. initData creates the progress dialog and
 * calls onEnd. On the first good response, showFuns builds the adapter and installs the click,
 * refresh, move and scroll listeners. Later pulls go through refreshFuns, which stores the new
 * bean and posts message 0 to handler2 no sooner than two seconds after the request began; the
 * handler then copies the items into the shared contentList. Tapping the image on either fallback
 * panel calls widgetClick, which shows the list again and repeats the request.
 */
package com.belderix.android.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belderix.android.R;
import com.belderix.android.adapter.FunsAdapter;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.net.SignUtils;
import com.belderix.android.netWork.ApiClient;
import com.belderix.android.netWork.beans.FunsBean;
import com.belderix.android.util.GlobalVariableUtil;
import com.belderix.android.util.IOSProgressDialog;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.UiUtils;
import com.belderix.android.util.ViewUtil;
import com.belderix.android.view.GestureRecyclerView;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.List;

import rx.functions.Action1;

/**
 * 粉丝活动
 */

public class FunsActivity extends BaseActivity {

    @BindView(R.id.backBtn)
    Button backBtn;
    @BindView(R.id.titleText)
    TextView titleText;
    @BindView(R.id.recyclerView_list)
    GestureRecyclerView recyclerView_list;
    @BindView(R.id.nodata_LL)
    AutoRelativeLayout nodata_LL;
    @BindView(R.id.tosee_iv)
    ImageView tosee_iv;
    @BindView(R.id.nodata_tv_kaijiang)
    TextView nodata_tv_kaijiang;
    @BindView(R.id.nosignal_LL)
    AutoRelativeLayout nosignal_LL;
    @BindView(R.id.nosignal_iv)
    ImageView nosignal_iv;

    /**
     * Same list object the adapter was given on the first load, so refreshes fill it in place
     * instead of reassigning it.
     */
    private List<FunsBean.ContentFunsBean> contentList;

    private LinearLayoutManager layoutManager;
    private FunsAdapter adapter;
    private FunsBean funsBean;
    private SharedPreferencesHelper preferences;

    private IOSProgressDialog progressDialog;

    /**
     * Only message 0 is handled. Clearing and then calling addAll keeps the adapter's list
     * reference valid, and onPullReleased(0) hands the adapter a release distance of zero after
     * the new data is shown.
     */
    Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    contentList.clear();
                    contentList.addAll(funsBean.content);
                    adapter.notifyDataSetChanged();
                    adapter.onPullReleased(0);
                    break;
            }
        }
    };

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_funs);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        backBtn.setVisibility(View.VISIBLE);
        titleText.setText("粉丝活动");
        preferences = new SharedPreferencesHelper(FunsActivity.this);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Must exist before onEnd, which calls show() on it unconditionally.
        progressDialog = new IOSProgressDialog(this, 0);
        onEnd();

    }

    /**
     * Runs on first entry and on each retry from a fallback panel, dismissing any showing dialog
     * before showing it again. A status of "0" passes the bean to showFuns, which still checks its
     * content and amount. Any other status, or an error from the request, replaces the list with a
     * fallback panel.
     */
    private void onEnd() {
        if (progressDialog != null) {
            ViewUtil.dismissIosProgressDialog(progressDialog);
        }
        progressDialog.show();
        ApiClient.init(UiUtils.getNetService().getNetworkHeader()).getFunsList()
                .subscribe(new Action1<FunsBean>() {
                    @Override
                    public void call(FunsBean funsBean) {
                        handleResult(funsBean);
                    }

                    public void handleResult(FunsBean funsBean) {
                        // The literal comes first, so a null status goes to showNoData instead of
                        // throwing.
                        if ("0".equals(funsBean.status)) {
                            showFuns(funsBean);
                        } else {
                            showNoData();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    public void handleError(Throwable throwable) {
                        showNoSignal();
                        ToastUtils.show(FunsActivity.this, R.string.network_failure, Toast.LENGTH_SHORT);
                    }
                });
    }

    private void showFuns(FunsBean funsBean) {
        // A null bean, null content or an amount of zero or less leads to the same empty-data
        // panel as a non-"0" status.
        if (funsBean != null && funsBean.content != null && funsBean.amount > 0) {
            if (progressDialog.isShowing()) {
                progressDialog.cancel();
            }
            // The layout manager and adapter are created again on each successful onEnd, and the
            // listeners below are attached to the new ones.
            this.contentList = funsBean.content;
            layoutManager = new LinearLayoutManager(this);
            adapter = new FunsAdapter(this, contentList);
            recyclerView_list.setLayoutManager(layoutManager);
            recyclerView_list.setAdapter(adapter);

            adapter.setOnItemClickListener(new FunsAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int pos) {
                    // This local shadows both the field and the parameter; it is the row at the
                    // tapped position.
                    FunsBean.ContentFunsBean funsBean = contentList.get(pos);
                    String messageUrl = funsBean.message_url;
                    // Rows with a null or empty message_url ignore taps.
                    if (null != messageUrl && !TextUtils.isEmpty(messageUrl)) {
                        Intent intent = new Intent(FunsActivity.this, ProductDetailsActivity.class);
                        // Logged-in users get a login-process URL built from the scrambled bound
                        // phone, or the scrambled user name when that is empty. The URL also
                        // carries the stored password, circle type and token, with message_url as
                        // the redirect. Other users get message_url Base64-decoded with NO_WRAP
                        // and used as the URL directly.
                        if (GlobalVariableUtil.hasLogin) {
                            String phone = SignUtils.scramble(preferences.getString("bind_phone"));
                            String username = SignUtils.scramble(preferences.getString("user_name_ming"));
                            String pwd = preferences.getString(SharedPreferencesHelper.user_password);
                            intent.putExtra("url", !TextUtils.isEmpty(phone) ?
                                    "https://sns.community.example/community/?/account/ajax/login_process2/mobile-" + phone + "__password-" + pwd + "___post_type-ajax__target-2__type-" + preferences.getOneString("circle_type") + "__token-" + preferences.getString("token") + "__v-1000__redirect_url-" + messageUrl :
                                    "https://sns.community.example/community/?/account/ajax/login_process2/mobile-" + username + "__password-" + pwd + "___post_type-ajax__target-2__type-" + preferences.getOneString("circle_type") + "__token-" + preferences.getString("token") + "__v-1000__redirect_url-" + messageUrl);
                            intent.putExtra("title", funsBean.title);
                            startActivity(intent);
                        } else {
                            intent.putExtra("url", new String(Base64.decode(messageUrl, Base64.NO_WRAP)));
                            intent.putExtra("title", funsBean.title);
                            startActivity(intent);
                        }
                    }
                }
            });

            adapter.setOnRefreshListener(new FunsAdapter.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refreshFuns();
                }
            });

            // Pull distances reach the adapter only while atTop holds, so drags in the middle of
            // the list do not move the header.
            recyclerView_list.setMoveListener(new GestureRecyclerView.OnMoveListener() {
                @Override
                public void onMove(int yMove) {
                    if (atTop) {
                        adapter.setPullOffset(yMove);
                    }
                }

                @Override
                public void onMoveEnd(int debounceDist) {
                    if (atTop) {
                        adapter.onPullReleased(debounceDist);
                    }
                }
            });

            recyclerView_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView view, int scrollState) {
                    super.onScrollStateChanged(view, scrollState);
                    // Recomputed only when the scroll state changes; true only when the first
                    // visible position is exactly 1.
                    atTop = layoutManager.findFirstVisibleItemPosition() == 1;
                }
            });
        } else {
            showNoData();
        }

    }

    /**
     * Unlike onEnd, shows no dialog and keeps the existing adapter. A valid response is applied
     * later through handler2 instead of directly.
     */
    private void refreshFuns() {
        // Taken before the request, so the two-second minimum includes network time.
        final long startTime = System.currentTimeMillis();
        ApiClient.init(UiUtils.getNetService().getNetworkHeader()).getFunsList()
                .subscribe(new Action1<FunsBean>() {
                    @Override
                    public void call(FunsBean funsBean) {
                        handleResult(funsBean);
                    }

                    public void handleResult(FunsBean funsBean) {
                        if ("0".equals(funsBean.status) && funsBean.content != null && funsBean.amount > 0) {
                            FunsActivity.this.funsBean = funsBean;
                            // For example, a response after 600 ms is posted with a 1400 ms delay,
                            // and one after 2500 ms is posted with no delay.
                            handler2.sendEmptyMessageDelayed(0, remainingDelay(startTime));
                        }else {
                            showNoData();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    public void handleError(Throwable throwable) {
                        showNoSignal();
                        ToastUtils.show(FunsActivity.this, R.string.network_failure, Toast.LENGTH_SHORT);
                    }
                });
    }

    /**
     * Milliseconds still left until 2000 ms have passed since startTime; never negative.
     */
    private int remainingDelay(long startTime){
        int duration = (int)(System.currentTimeMillis() - startTime);
        final int delay = 2000;
        return duration >= delay ? 0 : delay - duration;
    }

    /**
     * Reached on a non-"0" status or an empty result from either load path. The activity itself
     * becomes the image's click listener.
     */
    private void showNoData() {
        if (progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        recyclerView_list.setVisibility(View.GONE);
        nosignal_LL.setVisibility(View.GONE);
        nodata_LL.setVisibility(View.VISIBLE);
        nodata_tv_kaijiang.setText("小二正在加班加点修理数据\n各位妈妈耐心等待");
        tosee_iv.setOnClickListener(this);
    }

    /**
     * Reached on any request error from either load path. The image gets the activity as its click
     * listener.
     */
    private void showNoSignal() {
        if (progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        recyclerView_list.setVisibility(View.GONE);
        nodata_LL.setVisibility(View.GONE);
        nosignal_LL.setVisibility(View.VISIBLE);
        nosignal_iv.setOnClickListener(this);
    }

    /**
     * Activity界面stop调用
     */
    @Override
    protected void onStop() {
        super.onStop();
        // Keeps the dialog from staying up while the screen is stopped.
        ViewUtil.dismissIosProgressDialog(progressDialog);
    }

    /**
     * Shows the list again and hides both fallback panels before onEnd reloads and shows the
     * dialog.
     */
    @Override
    public void widgetClick(View v) {
        recyclerView_list.setVisibility(View.VISIBLE);
        nosignal_LL.setVisibility(View.GONE);
        nodata_LL.setVisibility(View.GONE);
        onEnd();
    }

    /**
     * Starts true so a pull works before any scroll. The move listener reads it and the scroll
     * listener writes it.
     */
    boolean atTop = true;
}
