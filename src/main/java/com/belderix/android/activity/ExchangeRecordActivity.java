/*
 * Lists the user's exchange records page by page in an XListView and opens a record's detail on
 * tap. initData wires pull-to-refresh and load-more to onRefresh and onLoadMore, which set
 * pageIndex and call requestOrderList; the presenter answers through showOrderList or showError.
 * pageIndex is shared state: it is incremented before a load-more request and decremented again on
 * failure or when offline, so the next attempt asks for the same page. Page 1 replaces contentList
 * and builds a new adapter, while later pages append and notify.
 */
package com.belderix.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belderix.android.R;
import com.belderix.android.adapter.OrderRecordAdapter;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.mvp.ABean.ExchangeRecordBean;
import com.belderix.android.mvp.exchangerecord.presenter.ExchangeRecordPresenter;
import com.belderix.android.mvp.exchangerecord.view.ExchangeRecordView;
import com.belderix.android.net.NetworkUtils;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.UiUtils;
import com.belderix.android.view.XListView;
import com.belderix.android.view.XListViewListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 兑换记录
 */

public class ExchangeRecordActivity extends BaseActivity implements AdapterView.OnItemClickListener, ExchangeRecordView, XListViewListener
{
    @BindView(R.id.back_btn)
    Button mBackBtn;
    @BindView(R.id.title_text)
    TextView mTitleText;
    private SharedPreferencesHelper preferencesHelper;
    private ExchangeRecordPresenter orderPresenter;
    private XListView listView;
    /**
     * One-based page number sent as page_index; pageSize goes out as split_num, so each request
     * asks for up to 5 records.
     */
    private int pageIndex = 1;
    private int pageSize = 5;
    private OrderRecordAdapter orderAdapter;
    private List<ExchangeRecordBean.ContentBean> contentList = new ArrayList<>();
    @Override
    public void setLayout()
    {
        setContentView(R.layout.activity_examining_report);
    }

    @Override
    public void initViews() {
        super.initViews();
        listView = (XListView) findViewById(R.id.lv_examining_report);
    }

    @Override
    public void initData() {
        super.initData();
        mTitleText.setText("兑换记录");
        mBackBtn.setVisibility(View.VISIBLE);
        preferencesHelper = new SharedPreferencesHelper(this);
        orderPresenter = new ExchangeRecordPresenter(this);
        //关闭滑动到边缘时的回弹效果
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setOnItemClickListener(this);
        requestOrderList();
    }

    private void requestOrderList(){
        if(NetworkUtils.isNetworkAvailable(this)){
            Map<String, String> headerMap = new HashMap<>();
            Map<String, String> paramsMap = new HashMap<>();
            String sign = UiUtils.getNetService().getNetworkHeader();
            headerMap.put("912NetWork", sign);
            paramsMap.put("token", preferencesHelper.getString("token"));
            paramsMap.put("page_index", String.valueOf(pageIndex));
            paramsMap.put("split_num", String.valueOf(pageSize));
            orderPresenter.request(this, headerMap, paramsMap, "https://www.service.example/get_user_order_list.php");
        }else
        {
            ToastUtils.showShort(this, R.string.no_net);
            // Undoes the increment from onLoadMore; for example, a load-more from page 2 to 3
            // while offline returns pageIndex to 2. Page 1 is never decremented below 1.
            if (pageIndex > 1) pageIndex--;
            listView.stopRefresh();
            listView.stopLoadMore();
        }
    }

    @Override
    public void showOrderList(ExchangeRecordBean orderRecord) {
        // A refresh, or the first load, discards every record already shown before adding the new
        // page.
        if (pageIndex == 1){
            contentList.clear();
            contentList.addAll(orderRecord.getContent());
            // Load-more stays enabled while the server total exceeds what is held. For example,
            // with a total of 12, two pages hold 10 and load-more stays on; the third page brings
            // the count to 12 and turns it off.
            if (orderRecord.getTotal_num() > contentList.size()){
                listView.setPullLoadEnable(true);
            }else
            {
                listView.setPullLoadEnable(false);
            }
            // A new adapter is built over the same contentList on each page-1 reply.
            orderAdapter = new OrderRecordAdapter(this, contentList);
            listView.setAdapter(orderAdapter);
        }
        else
        {
            // Later pages append to the list that orderAdapter already wraps, so notifying that
            // adapter is enough.
            contentList.addAll(orderRecord.getContent());
            if (orderRecord.getTotal_num() > contentList.size()){
                listView.setPullLoadEnable(true);
            }else
            {
                listView.setPullLoadEnable(false);
            }
            orderAdapter.notifyDataSetChanged();
        }
        //请求完成后关闭上啦加载更多
        listView.stopLoadMore();
        //请求完成关闭下拉刷新
        listView.stopRefresh();
    }

    @Override
    public void showError(String msg) {
        // Applies the same rollback as the offline path, so a failed load-more can be retried for
        // the same page.
        if (pageIndex > 1) pageIndex--;
        listView.stopRefresh();
        listView.stopLoadMore();
        ToastUtils.showShort(this, msg);
    }

    @Override
    public void onRefresh() {
        // Resets to the first page; showOrderList then clears the old records.
        pageIndex = 1;
        requestOrderList();
    }
    @Override
    public void onLoadMore() {
        pageIndex++;
        requestOrderList();
    }

    @OnClick({R.id.back_btn})
    public void onClick()
    {
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            Intent intent = new Intent(ExchangeRecordActivity.this, OrderDetailActivity.class);
            // The list position is shifted down by one before indexing contentList, so position 1
            // opens the first record.
            intent.putExtra("order_url", contentList.get(position - 1).getUrl());
            intent.putExtra("flag","2");//设置flag（订单标识，1是订单详情，2是兑换记录）
            startActivity(intent);

    }
    @Override
    protected void onPause() {
        super.onPause();
        StatisticalTools.fragmentOnPause("ExchangeRecordActivity");
        StatisticalTools.onPause(this, "exchangeRecord");

    }

    @Override
    protected void onResume()
    {
        super.onResume();
        StatisticalTools.fragmentOnResume("ExchangeRecordActivity");
        StatisticalTools.onResume(this, "exchangeRecord");

    }
}
