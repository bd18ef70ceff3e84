/*
 * Shows paged search results for the query delivered by the search screen. initData reads the
 * ACTION_SEARCH query, shows it and requests page 1; a footer click or the recycler's load-more
 * callback requests further pages. loadGoods fetches a page and hands a successful result to
 * showGoods, which shows the empty view, replaces or appends goods, and either advances pageNumber
 * or sets noMoreData. pageNumber and noMoreData are shared by these paths and decide whether
 * another request is made. Back and the keyword text both reopen ShopSearchActivity.
 */
package com.belderix.android.activity;

import android.app.SearchManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.belderix.android.R;
import com.belderix.android.adapter.GoodListAdapter;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.net.DocApplication;
import com.belderix.android.netWork.ApiClient;
import com.belderix.android.netWork.beans.YouXuanGoodsBean;
import com.belderix.android.netWork.beans.YouXuanTabBean;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.ToastUtils;

import java.util.List;

import rx.functions.Action1;

import space.sye.z.library.RefreshRecyclerView;
import space.sye.z.library.manager.RecyclerMode;
import space.sye.z.library.manager.b;

public class ShopSearchResultActivity extends BaseActivity {
    @BindView(R.id.rv_goods_search_result)
    RefreshRecyclerView mResultRv;
    @BindView(R.id.tv_keyword)
    TextView mTvKeyword;

    @BindView(R.id.empty_view)
    ViewGroup mTvEmpty;

    private GoodListAdapter goodsAdapter;

    /**
     * Next page to request. It advances in showGoods only after a full page, so it stays at 1
     * until the first page fills.
     */
    private int pageNumber = 1; //加载页码数
    /**
     * A page with fewer items than this is treated as the last one.
     */
    private int pageSize = 10;   // 每页商品数

    private space.sye.z.library.widget.a.a footerView;
    private b refreshManager;

    private String keyword; //搜索内容

    /**
     * Set once an empty or short page arrives; after that, neither the footer click nor load-more
     * requests anything.
     */
    private boolean noMoreData;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_shop_search_result);
        // Counts an analytics event each time the layout is set.
        StatisticalTools.eventCount(this, "B040_0006");
    }

    @Override
    public void initData() {
        super.initData();
        //展示搜索内容
        //负责加载搜索商品并展示

        Intent intent = getIntent();
        // Only a search intent carries a query. Any other intent leaves keyword null and loads
        // nothing, though the list widgets below are still set up.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            keyword = intent.getStringExtra(SearchManager.QUERY);

            //展示搜索词
            mTvKeyword.setText(keyword);

            // This first request runs before footerView is created, so its footer handling in
            // loadGoods is skipped.
            loadGoods(keyword, pageNumber);
        }

        //刷新组件设置
        footerView = new space.sye.z.library.widget.a.a(this);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is ignored unless footerView.a is true, and no request is made once
                // noMoreData is set.
                if (!ShopSearchResultActivity.this.footerView.a) {
                    return;
                }
                if (!ShopSearchResultActivity.this.noMoreData) {
                    loadGoods(keyword, pageNumber);
                }
            }
        });

        goodsAdapter = new GoodListAdapter(this);
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.item_decoration));
        // The chained calls pass RecyclerMode.BOTTOM, the divider, a load-more listener, the
        // result view with this activity, and false; the footer is then given to the manager.
        refreshManager = space.sye.z.library.manager.a.a(goodsAdapter, new LinearLayoutManager(this));
        refreshManager.a(RecyclerMode.BOTTOM).a(divider).a(new space.sye.z.library.listener.b() {
            @Override
            public void onLoadMore() {
                if (!ShopSearchResultActivity.this.noMoreData)
                    if (!(1 == ShopSearchResultActivity.this.pageNumber)) {
                        loadGoods(keyword, pageNumber);
                    }

            }
        }).a(mResultRv, this).a(false);
        b recyclerManager = refreshManager;
        if (null != footerView) {
            recyclerManager.a().d(footerView);
        }
    }

    @Override
    protected void onResume() {
        StatisticalTools.onPageStart(this.getComponentName().getClassName());
        super.onResume();
    }

    @Override
    protected void onPause() {
        StatisticalTools.onPageEnd(this.getComponentName().getClassName());
        super.onPause();
    }

    /**
     * 获取搜索的商品
     *
     * @param key    搜索关键词
     * @param loadPn 页码
     */
    private void loadGoods(final String key, final int loadPn) {
        // Page 1 and later pages call different footer methods before the request.
        if (null != footerView) {
            if (1 == loadPn) {
                footerView.a();
            } else {
                footerView.b();
            }
        }
        if (DeviceInfo.isNetworkConnected(this)) {
            DocApplication.getApp().showOrDismissProcessDialog(this, true);
            String encryptedMobile = SharedPreferencesHelper.getEncryptedMobile();
            // The stored encrypted mobile and "mall_password" are sent with the keyword. The page
            // number and page size go as strings, so page 2 of 10 is sent as "2" and "10".
            String pwd = new SharedPreferencesHelper(this).getString("mall_password");

            ApiClient.getInstance().getYouXuanTabs(encryptedMobile, pwd, key,
                    String.valueOf(loadPn), String.valueOf(pageSize))
                    .subscribe(new Action1<YouXuanTabBean>() {
                        @Override
                        public void call(YouXuanTabBean searchGoodsListResponse) {
                            handleGoodsResponse(searchGoodsListResponse);
                        }

                        public void handleGoodsResponse(YouXuanTabBean response) {
                            // A null response skips showGoods and so leaves pageNumber unchanged;
                            // the dialog is still dismissed, as on the other paths.
                            if (null == response) {
                                mResultRv.i();
                                DocApplication.getInstance().showOrDismissProcessDialog(ShopSearchResultActivity.this, false);
                                return;
                            }

                            if (0 == response.status) {
                                showGoods(response.content, key);
                            } else {
                                // A failed status toasts the server message only for page 1; for
                                // later pages the footer is updated instead.
                                if (1 == loadPn) {
                                    ToastUtils.showShort(getApplicationContext(), response.message);
                                } else if (null != footerView) {
                                    footerView.c();
                                }
                            }
                            mResultRv.i();
                            DocApplication.getInstance().showOrDismissProcessDialog(ShopSearchResultActivity.this, false);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            handleGoodsError(throwable);
                        }

                        public void handleGoodsError(Throwable error) {
                            if (null != footerView) {
                                footerView.c();
                            }
                            mResultRv.i();
                            DocApplication.getInstance().showOrDismissProcessDialog(ShopSearchResultActivity.this, false);
                        }
                    });
        } else {
            // Offline, no progress dialog was shown, so only the list view call and a toast
            // follow.
            mResultRv.i();
            ToastUtils.showShort(this, R.string.network_failure);
        }
    }

    /**
     * 解析商品bean数据 将数据加入适配器中
     *
     * @param keyword 搜索的关键词
     * @param goods   从接口返回的商品集合
     */
    private void showGoods(List<YouXuanGoodsBean> goods, String keyword) {
        //如果返回数据为空
        if (goods == null || goods.size() == 0) {
            // 如果是第一页 隐藏recycleview 显示空view
            if (pageNumber == 1) {
                // An empty first page swaps the list for the empty view. An empty later page ends
                // paging and updates the footer.
                mResultRv.setVisibility(View.GONE);
                mTvEmpty.setVisibility(View.VISIBLE);
            } else {
                noMoreData = true;
                if (null != footerView) {
                    footerView.d();
                }
            }
            return;
        }

        // Reached only with at least one item, so an empty view shown after an empty first page is
        // hidden again.
        mTvEmpty.setVisibility(View.GONE);
        mResultRv.setVisibility(View.VISIBLE);
        //如果是第一页直接set提交 不是用add
        if (pageNumber == 1) {
            // Decided by the field pageNumber, not by the page that was requested: page 1 replaces
            // the adapter's goods and later pages append.
            goodsAdapter.setGoods(goods);
        } else {
            goodsAdapter.addGoods(goods);
        }

        //如果这最后小于pagesize 说明这是最后一页 首页也是 非首页也是 就要显示nomore了
        if (goods.size() < pageSize) {
            noMoreData = true;
            if (null != footerView) {
                footerView.d();
            }
        } else {
            // A full page advances the counter: 10 items on page 1 set pageNumber to 2, while 4
            // items on page 2 set noMoreData and leave pageNumber at 2.
            pageNumber++;
        }

    }

    @OnClick({R.id.btn_back, R.id.tv_keyword})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
            case R.id.tv_keyword:
                // Both the back button and the keyword text open the search screen again without
                // finishing this activity.
                startActivity(new Intent(this, ShopSearchActivity.class));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super finishes this activity first, and then the search screen is started.
        startActivity(new Intent(this, ShopSearchActivity.class));
    }
}
