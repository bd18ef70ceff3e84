/*
 * Shows a paged list of knowledge articles for one category taken from the fragment arguments.
 * showInAppCard builds the list, footer and scroll-to-top behaviour, then requests page 1.
 * requestPage fetches a page when online, and showList fills or extends the adapter and decides
 * whether more pages exist. The fields page and noMoreData carry paging state between the footer
 * click, load-more and the no-signal retry.
 */
package com.belderix.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belderix.android.R;
import com.belderix.android.adapter.KnowledgeListAdapter;
import com.belderix.android.base.BaseFragment;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.netWork.ApiClient;
import com.belderix.android.netWork.beans.KnowledgeBean;
import com.belderix.android.netWork.beans.KnowledgeListBean;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.ToastUtils;

import java.util.List;

import rx.functions.Action1;

import space.sye.z.library.RefreshRecyclerView;
import space.sye.z.library.manager.RecyclerMode;
import space.sye.z.library.manager.b;
import space.sye.z.library.widget.a.a;

/**
 * 文章列表
 */
public class KnowListFragment extends BaseFragment {

    @BindView(R.id.content_recycler)
    RefreshRecyclerView mRvContent;
    @BindView(R.id.stub_empty_view)
    ViewStub mStubEmptyView;
    @BindView(R.id.stub_no_signal_view)
    ViewStub mStubNoSignal;
    @BindView(R.id.btn_knowledge_top)
    ImageView mBtnToTop;

    private Context context;
    private KnowledgeListAdapter adapter;
    private b recyclerManager;
    private a footerView;
    private View emptyView;
    private View rootView;
    private View noSignalView;

    /**
     * Next page to request. It starts at 1 and advances only when a full page of pageSize arrives,
     * so a failed request is retried with the same number.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * 0 means not yet measured; the first scroll event stores the last fully visible position, and
     * the top button is shown only past it.
     */
    private int scrollThreshold;
    /**
     * Set once a page shorter than pageSize arrives, or an empty page after the first; nothing in
     * this class sets it back, so paging stops for the life of this fragment.
     */
    private boolean noMoreData = false;
    private int catId;

    public KnowListFragment() {
    }

    public static KnowListFragment newInstance(Bundle bundle) {
        KnowListFragment articleFragment = new KnowListFragment();
        articleFragment.setArguments(bundle);
        return articleFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A later onCreateView on the same instance returns the existing view, so the list is not
        // built again and page 1 is not requested a second time.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.layout_knowledge_list, container, false);
        ButterKnife.bind(this, rootView);

        showInAppCard();

        return rootView;
    }

    public void showInAppCard() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String tmp = bundle.getString("com.belderix.android.fragment.KnowledgeListFragment.catId");
            // Without arguments, catId stays 0; if the arguments lack the key or hold a
            // non-numeric string, parseInt throws NumberFormatException.
            catId = Integer.parseInt(tmp);
        }

        footerView = new a(context);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing unless footerView.a is true or while noMoreData is set.
                if (!footerView.a) {
                    return;
                }
                if (!noMoreData) {
                    requestPage(page);
                }
            }
        });

        mRvContent.a(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Measured once, at the first scroll: if items 0 to 6 are fully visible then, the
                // threshold is 6.
                if (scrollThreshold == 0) {
                    // 初始不显示回到顶部按钮的位置
                    scrollThreshold = layoutManager.findLastCompletelyVisibleItemPosition();
                }
                // With a threshold of 6, the button appears once item 7 is fully visible, and
                // hides again only when the last item even partly visible is at position 7 or
                // earlier.
                if (layoutManager.findLastCompletelyVisibleItemPosition() > scrollThreshold
                        && mBtnToTop.getVisibility() != View.VISIBLE) {
                    mBtnToTop.setVisibility(View.VISIBLE);
                } else if (layoutManager.findLastVisibleItemPosition() <= scrollThreshold + 1) {
                    mBtnToTop.setVisibility(View.GONE);
                }
            }
        });

        adapter = new KnowledgeListAdapter(context);

        recyclerManager = space.sye.z.library.manager.a.a(adapter, new LinearLayoutManager(context));

        recyclerManager.a(RecyclerMode.BOTTOM)
                .a(new space.sye.z.library.listener.b() {
                    @Override
                    public void onLoadMore() {
                        // page stays 1 until the first page has arrived full, so scrolling to the
                        // bottom cannot repeat the initial request; if that request fails, only
                        // the footer click or the no-signal retry asks again.
                        if (!noMoreData && 1 != page) {
                            requestPage(page);
                        }
                    }
                })
                .a(mRvContent, context)
                .a(false);

        if (footerView != null) {
            recyclerManager.a().d(footerView);
        }

        requestPage(1);
    }

    /**
     * The parameter page shadows the field, so the result callbacks below judge the first page by
     * the requested number, while showList reads the field.
     */
    private void requestPage(final int page) {
        if (footerView != null) {
            if (1 == page) {
                footerView.a();
            } else {
                footerView.b();
            }
        }
        // When offline, no request is made; the no-signal view is shown instead and mRvContent.i()
        // is still called.
        if (DeviceInfo.isNetworkConnected(context)) {
            hideNoSignalView();
            String mobile = SharedPreferencesHelper.getEncryptedMobile();
            SharedPreferencesHelper preferencesHelper = new SharedPreferencesHelper(context);
            String mallPassword = preferencesHelper.getString("mall_password");
            ApiClient.getInstance().getKnowledgeListByType(catId, String.valueOf(page), String.valueOf(pageSize), mobile, mallPassword).subscribe(new Action1() {
                @Override
                public void call(Object result) {
                    // The success callback is an untyped Action1, so the result is cast; any other
                    // type throws ClassCastException here.
                    KnowledgeListBean goodsListBean = (KnowledgeListBean) result;
                    handleBean(goodsListBean);
                }

                private void handleBean(KnowledgeListBean goodsListBean) {
                    if (goodsListBean == null) {
                        mRvContent.i();
                        return;
                    }
                    // Status 0 means the content is shown. Any other status shows the server
                    // message as a toast on the first page, or calls the footer's c() on later
                    // pages.
                    if (0 == goodsListBean.getStatus()) {
                        showList(goodsListBean.getContent());
                    } else {
                        if (page == 1) {
                            ToastUtils.showShort(context.getApplicationContext(), goodsListBean.getMessage());
                        } else {
                            if (footerView != null) {
                                footerView.c();
                            }
                        }
                    }
                    // Every outcome of requestPage ends with mRvContent.i(): a null result, any
                    // status, an error, or no network.
                    mRvContent.i();
                }
            }, new Action1() {
                @Override
                public void call(Object result) {
                    Throwable throwable = (Throwable) result;
                    handleError(throwable);
                }

                private void handleError(Throwable throwable) {
                    //网络异常
                    if (page == 1) {
                        ToastUtils.showShort(context.getApplicationContext(), R.string.network_throwable);
                    } else {
                        if (footerView != null) {
                            footerView.c();
                        }
                    }
                    mRvContent.i();
                }
            });
        } else {
            showNoSignalView();
            mRvContent.i();
        }
    }

    private void showList(List<KnowledgeBean> articleBeans) {
        // An empty first page shows the empty view; an empty later page, as when the total is an
        // exact multiple of pageSize, ends paging.
        if (articleBeans == null || articleBeans.size() == 0) {
            if (page == 1) {
                showEmptyView();
            } else {
                noMoreData = true;
                if (footerView != null) {
                    footerView.d();
                }
            }
            return;
        }
        //隐藏EmptyView
        hideEmptyView();
        //更新数据
        if (page == 1) {
            adapter.setArticles(articleBeans);
        } else {
            adapter.addArticles(articleBeans);
        }

        //判断是否还有更多数据
        if (articleBeans.size() < pageSize) {
            // With 23 articles in all, pages 1 and 2 bring 10 each and page advances to 3; page 3
            // brings 3, which is under 10, so noMoreData is set and page stays 3.
            noMoreData = true;
            if (footerView != null) {
                footerView.d();
            }
        } else {
            page++;
        }
    }

    @OnClick({R.id.btn_knowledge_top})
    @Override
    public void onClick(View view) {
        // Moves the list from mRvContent.h() back to position 0 and hides the button, which the
        // scroll listener shows again past the threshold.
        mRvContent.h().scrollToPosition(0);
        mBtnToTop.setVisibility(View.GONE);
    }

    private void showEmptyView() {
        if (emptyView == null) {
            // A ViewStub can be inflated only once, so later calls just make the stored view
            // visible again.
            emptyView = mStubEmptyView.inflate();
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
            // The retry listener is attached once, at first inflation, and asks for the current page.
            noSignalView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the field page at click time, so it retries whichever page is next
                    // when the network returns.
                    requestPage(page);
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
        StatisticalTools.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticalTools.onPageEnd(this.getClass().getSimpleName());
    }

}
