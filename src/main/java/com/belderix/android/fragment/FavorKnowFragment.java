/*
 * Shows the user's collected knowledge articles as a paged list with refresh and load-more
 * callbacks. showInAppCard wires the footer, adapter and list manager. loadData checks
 * connectivity and requests one page using the stored mobile and password, then routes the reply
 * to showData, which replaces or appends articles and advances the page counter. The page,
 * noMoreData and the lazily inflated empty and no-signal views are state shared by these calls.
 * Each resume reloads from the first page while the fragment is visible.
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
import com.belderix.android.adapter.KnowledgeListAdapter;
import com.belderix.android.base.BaseFragment;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.net.DocApplication;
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
 * 收藏知识界面
 */
public class FavorKnowFragment extends BaseFragment {
    @BindView(R.id.content_recycler)
    RefreshRecyclerView mRvContent;
    private KnowledgeListAdapter adapter;
    @BindView(R.id.stub_empty_view)
    ViewStub mStubEmpty;
    @BindView(R.id.stub_no_signal_view)
    ViewStub mStubNoSignal;

    private View emptyView;
    private View noSignalView;
    private a footerView;
    private Activity activity;
    private b recyclerManager;
    /**
     * Next page to request, starting at 1; only showData advances it, and only after a full page
     * arrives.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Set when a page comes back short or empty; it blocks further loads until a first-page load
     * clears it.
     */
    private boolean noMoreData = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the adapter, footer, toasts and dialogs; the cast requires the host context to
        // be an Activity.
        activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_refreshrecycler_view, container, false);
        ButterKnife.bind(this, rootView);
        showInAppCard();
        return rootView;
    }

    private void showInAppCard() {
        footerView = new a(activity);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored while footerView.a is false; otherwise the stored next page
                // is fetched unless the list is exhausted.
                if (!footerView.a) {
                    return;
                }
                if (!noMoreData) {
                    loadData(page);
                }
            }
        });

        adapter = new KnowledgeListAdapter(activity);
        adapter.setType(1);
        recyclerManager = space.sye.z.library.manager.a.a(adapter, new LinearLayoutManager(activity));
        recyclerManager.a(RecyclerMode.BOTH)
                .a(new space.sye.z.library.listener.a() {
                    @Override
                    public void a() {
                        // Listener callback a() always restarts from page 1.
                        loadData(1);
                    }

                    @Override
                    public void b() {
                        // Callback b() fetches only when more data may exist and page has moved
                        // past 1. That happens only after a full first page, so an empty or short
                        // first load never triggers a second request.
                        if (!noMoreData && 1 != page) {
                            loadData(page);
                        }
                    }
                })
                .a(mRvContent, activity)
                .a(false);
    }


    @Override
    public void onResume() {
        super.onResume();
        StatisticalTools.onPageStart(getClass().getSimpleName());
        // isVisible() is false while the view is hidden or not attached, so the reload runs only
        // for a shown fragment. Resetting page makes loadData clear noMoreData and replace the
        // list.
        if (isVisible()) {
            page = 1;
            loadData(page);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticalTools.onPageEnd(getClass().getSimpleName());
    }


    /**
     * The parameter shadows the field: the callbacks below test the requested page, while showData
     * reads this.page. Example: loadData(3) that gets a server error shows no toast and calls
     * footerView.c() instead.
     */
    private void loadData(int page) {
        if (1 == page) {
            // a first-page request starts the list over
            this.page = 1;
            noMoreData = false;
        }
        // The footer gets a() for a first-page load and b() for any later page.
        if (null != footerView) {
            if (1 == page) {
                footerView.a();
            } else {
                footerView.b();
            }
        }
        if (DeviceInfo.isNetworkConnected(activity)) {
            if (null != noSignalView) {
                noSignalView.setVisibility(View.GONE);
            }
            final String encryptedMobile = SharedPreferencesHelper.getEncryptedMobile();
            String mallPassword = new SharedPreferencesHelper(activity).getString("mall_password");
            // The progress dialog opened here is closed on every callback path below, including a
            // null response and an error.
            DocApplication.getInstance().showOrDismissProcessDialog(activity, true);
            ApiClient.getInstance().getKnowledgeList(encryptedMobile, mallPassword, String.valueOf(page), String.valueOf(pageSize)).subscribe(new Action1<KnowledgeListBean>() {
                @Override
                public void call(KnowledgeListBean response) {
                    // A null response still calls i() on the list and closes the dialog, but it
                    // leaves page and noMoreData unchanged.
                    if (response == null) {
                        mRvContent.i();
                        DocApplication.getInstance().showOrDismissProcessDialog(activity, false);
                        return;
                    }
                    if (response.getStatus() == 0) {
                        showData(response.getContent());
                    } else {
                        // On a non-zero status, a first-page failure shows the server message as a
                        // toast, while a later-page failure only calls footerView.c() and keeps
                        // the items already shown.
                        if (page == 1) {
                            ToastUtils.showShort(activity.getApplicationContext(), response.getMessage());
                        } else {
                            if (null != footerView) {
                                footerView.c();
                            }
                        }
                    }
                    mRvContent.i();
                    DocApplication.getInstance().showOrDismissProcessDialog(activity, false);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    if (page == 1) {
                        ToastUtils.showShort(activity.getApplicationContext(), R.string.network_throwable);
                    } else {
                        if (null != footerView) {
                            footerView.c();
                        }
                    }
                    mRvContent.i();
                    DocApplication.getInstance().showOrDismissProcessDialog(activity, false);
                }
            });
        } else {
            // A ViewStub can be inflated only once, so the no-signal view is inflated on first
            // need and afterwards only made visible again. Tapping it retries from page 1, and the
            // next connected load hides it.
            if (null == noSignalView) {
                noSignalView = mStubNoSignal.inflate();
                noSignalView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData(1);
                    }
                });
            } else {
                noSignalView.setVisibility(View.VISIBLE);
            }
            // No dialog is opened offline, so only the list's i() is called here.
            mRvContent.i();
        }
    }

    private void showData(List<KnowledgeBean> list) {
        // An empty first page shows the empty-state view, inflated once from its stub with its own
        // text and image. An empty later page marks the list exhausted.
        if (list == null || list.size() == 0) {
            if (page == 1) {
                if (null == emptyView) {
                    emptyView = mStubEmpty.inflate();
                    TextView mTvNoData = (TextView) emptyView.findViewById(R.id.tv_no_data);
                    mTvNoData.setText("您还没有喜欢的知识文章哦~");
                    ImageView mIvNoData = (ImageView) emptyView.findViewById(R.id.iv_no_data);
                    mIvNoData.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.empty_collections));
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
            } else {
                noMoreData = true;
                if (null != footerView) {
                    footerView.d();
                }
            }
        } else {
            if (null != emptyView) {
                emptyView.setVisibility(View.GONE);
            }
            // Page 1 replaces the adapter's articles so a reload drops old rows; later pages
            // append.
            if (1 == page) {
                adapter.setArticles(list);
            } else {
                adapter.addArticles(list);
            }
            // whether has more data
            if (list.size() < pageSize) {
                noMoreData = true;
                if (null != footerView) {
                    footerView.d();
                }
            } else {
                // With pageSize 10: 10 items on page 1 move page to 2 for the next load, while 7
                // items set noMoreData and call footerView.d(), so no further page is requested.
                this.page++;
            }
        }
    }
}
