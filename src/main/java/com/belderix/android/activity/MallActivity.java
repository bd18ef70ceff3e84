/*
 * Shows the points mall: a paged list of goods under a header with the user's available score,
 * plus links to the exchange record and a task page. loadGoods sends the token, page_index and
 * split_num through MallPresenter, which answers through the MallView callbacks showGoods or
 * showError. Paging is driven by onLoadMore, which advances pageIndex before loading, and a failed
 * load steps it back. refreshPending marks a reload after returning from a product detail or task
 * page with request code 11; that reload only updates the score and order count and keeps the
 * list.
 */
package com.belderix.android.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belderix.android.R;
import com.belderix.android.adapter.MallGoodsAdapter;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.mvp.ABean.MallGoodsBean;
import com.belderix.android.mvp.mall.presenter.MallPresenter;
import com.belderix.android.mvp.mall.view.MallView;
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

public class MallActivity extends BaseActivity implements AdapterView.OnItemClickListener, MallView, XListViewListener {

    /**
     * True while a reload started from onActivityResult is in flight; it is cleared by whichever
     * of showGoods, showError or the offline branch of loadGoods ends that load.
     */
    private boolean refreshPending = false;

    private Button backButton;
    private TextView titleView;
    private TextView recordText;

    private XListView listView;
    private MallGoodsAdapter goodsAdapter;

    private SharedPreferencesHelper preferencesHelper;
    private MallPresenter presenter;
    /**
     * pageIndex starts at 1, grows through onLoadMore and steps back when that request fails; each
     * request asks for pageSize goods.
     */
    private int pageIndex = 1, pageSize = 5;
    /**
     * Given to the adapter; page 1 clears and refills it, later pages append to it, and
     * onItemClick indexes into it.
     */
    private List<MallGoodsBean.ContentBean> goodsList = new ArrayList<>();

    private View headerView;
    private TextView scoreText;
    private ImageView taskIcon;

    /**
     * Taken from the latest response and passed to the product detail page together with orderNum.
     */
    private int availableScores = 0;

    /**
     * Order count from the latest response; the exchange record opens only when it is above zero.
     */
    private int orderNum = 0;

    /**
     * When offline, no request is sent and the load is undone: a pending refresh is cleared,
     * otherwise the step made by onLoadMore is reversed. For example, pageIndex 3 goes back to 2,
     * so the next load more asks for page 3 again; page 1 is never decremented.
     */
    private void loadGoods() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showShort(this, R.string.net_check);
            if (refreshPending) {
                refreshPending = false;
            } else if (pageIndex > 1) {
                pageIndex--;
            }

            listView.stopRefresh();
            listView.stopLoadMore();
            return;
        }
        Map<String, String> values = new HashMap<>();
        Map<String, String> fields = new HashMap<>();
        // The header map carries the network header under the key "912NetWork"; the field map
        // carries the saved token and the page to fetch.
        values.put("912NetWork", UiUtils.getNetService().getNetworkHeader());
        fields.put("token", preferencesHelper.getString("token"));
        fields.put("page_index", String.valueOf(pageIndex));
        fields.put("split_num", String.valueOf(pageSize));
        presenter.getProductList(this, values, fields, "https://www.mall.example/get_product_list.php");

    }

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_mall);
    }

    @Override
    public void showGoods(MallGoodsBean goodsBean) {
        // A refresh only updates the score text and the stored score and order count; the list,
        // the pull-load state and the indicators are left untouched.
        if (refreshPending) {
            scoreText.setText(goodsBean.getAvailable_score()+"");
            availableScores = goodsBean.getAvailable_score();
            orderNum = goodsBean.getOrder_num();
            refreshPending = false;
        } else {
            orderNum= goodsBean.getOrder_num();
            recordText.setVisibility(View.VISIBLE);
            availableScores = goodsBean.getAvailable_score();
            // Page 1 replaces the list and builds a new adapter; later pages append and notify the
            // existing adapter, which a page 1 response must have created first.
            if (pageIndex == 1) {
                scoreText.setText(goodsBean.getAvailable_score()+"");
                goodsList.clear();
                goodsList.addAll(goodsBean.getContent());
                // Load more stays on while fewer goods are held than total_num. With a total of 12
                // and 5 per page, holding 5 and then 10 keeps it on, and 12 turns it off.
                if (goodsBean.getTotal_num() <= goodsList.size()) {
                    listView.setPullLoadEnable(false);
                } else {
                    listView.setPullLoadEnable(true);
                }

                goodsAdapter = new MallGoodsAdapter(MallActivity.this, goodsList);
                listView.setAdapter(goodsAdapter);
            } else {
                goodsList.addAll(goodsBean.getContent());
                if (goodsBean.getTotal_num() <= goodsList.size()) {
                    listView.setPullLoadEnable(false);
                } else {
                    listView.setPullLoadEnable(true);
                }
                goodsAdapter.notifyDataSetChanged();
            }
            listView.stopRefresh();
            listView.stopLoadMore();
        }
    }

    @Override
    public void showError(String msg) {
        // Rolls back the same way as the offline branch of loadGoods, then stops both list
        // indicators and shows the message.
        if (refreshPending) {
            refreshPending = false;
        } else if (pageIndex > 1) {
            pageIndex--;
        }
        listView.stopRefresh();
        listView.stopLoadMore();
        ToastUtils.showShort(MallActivity.this, msg);
    }

    @Override
    public void initViews() {
        super.initViews();
        backButton = (Button) findViewById(R.id.btn_left);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_title);

        recordText = (TextView) findViewById(R.id.tv_right);
        recordText.setOnClickListener(this);
        listView = (XListView) findViewById(R.id.lv_common);

        // Inflated without a parent; initData adds it to the list as a header that cannot be
        // selected.
        headerView = LayoutInflater.from(MallActivity.this).inflate(R.layout.item_mall_header, null);
        scoreText = (TextView) headerView.findViewById(R.id.tv_mall_score);
        taskIcon = (ImageView) headerView.findViewById(R.id.iv_mall_task);
        taskIcon.setOnClickListener(this);

    }

    @Override
    public void initData() {
        super.initData();
        titleView.setText("积分商城");
        recordText.setText("兑换记录");
        recordText.setTextSize(16);
        recordText.setTextColor(Color.parseColor("#FF999999"));
        backButton.setVisibility(View.VISIBLE);
        preferencesHelper = new SharedPreferencesHelper(this);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.addHeaderView(headerView, null, false);
        listView.setXListViewListener(this);
        // Load more is on and pull to refresh is off from the start, so onRefresh stays empty and
        // reloads come from onActivityResult.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(false);
        listView.setOnItemClickListener(this);
        // The presenter and preferencesHelper must exist before the first loadGoods, which uses
        // both.
        presenter = new MallPresenter(this);
        loadGoods();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Moves to the next page before loading; loadGoods or showError steps it back if that load
        // fails.
        pageIndex++;
        loadGoods();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 11 is used by both the product detail and the task page; any result from
        // either reloads the score and order count.
        if (requestCode == 11) {
            refreshPending = true;
            loadGoods();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(MallActivity.this,ProductDetailActivity.class);
        // Row positions are 2 ahead of goodsList indexes, so position 2 maps to the first item.
        intent.putExtra("productBean",goodsList.get(position - 2));
        intent.putExtra("availableScores",availableScores);
        intent.putExtra("orderNums",orderNum);
        startActivityForResult(intent, 11);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticalTools.fragmentOnPause("MallActivity");

        StatisticalTools.onPause(MallActivity.this, "mall");
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticalTools.fragmentOnResume("MallActivity");
        StatisticalTools.onResume(MallActivity.this, "mall");
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.tv_right:
                if (orderNum > 0){
                    Intent intent = new Intent(this,ExchangeRecordActivity.class);
                    startActivity(intent);
                }else {
                    ToastUtils.showShort(MallActivity.this,"您还没有兑换任何商品哦");
                }
                break;
            case R.id.iv_mall_task:
                // Opens the task page with CLEAR_TOP and request code 11, so coming back refreshes
                // the score.
                Intent intent = new Intent(this, EveryTaskActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent,11);
                break;
        }
    }
}
