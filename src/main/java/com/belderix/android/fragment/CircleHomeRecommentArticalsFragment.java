/*
 * Shows a paged list of recommended articles of fixed type "2", requesting 30 per page and
 * appending each page to the list the adapter renders. onCreateView inflates and binds the layout
 * once and then calls showInAppCard, which sets up the RecyclerView and loads page 1 without a
 * process dialog. Public refresh resets paging and reloads, with the dialog shown or not as the
 * caller chooses. Responses go through handleResponse to showArticles or showError. The small show
 * and hide helpers switch between the list, a lazily inflated no-signal view and a community empty
 * view, while page and noMoreData decide whether load-more fetches again.
 */
package com.belderix.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belderix.android.R;
import com.belderix.android.activity.Main2Activity;
import com.belderix.android.adapter.CircleRecommendArticalsAdapter;
import com.belderix.android.base.BaseFragment;
import com.belderix.android.net.DocApplication;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.netWork.beans.CirclesMyCirclesRecommendArticals;
import com.belderix.android.netWork.beans.IArtical;
import com.belderix.android.netWork.ApiClient;
import com.belderix.android.util.DefaultLifeStageSharedpreferenceUtil;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StringUtil;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.sql.DBManager;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

import space.sye.z.library.RefreshRecyclerView;
import space.sye.z.library.manager.RecyclerMode;
import space.sye.z.library.manager.b;
import space.sye.z.library.widget.a.a;

public class CircleHomeRecommentArticalsFragment extends BaseFragment {
    @BindView(R.id.article_list_recyclerview)
    RefreshRecyclerView recyclerView;
    @BindView(R.id.stub_no_signal_view)
    ViewStub mStubNoSignal;
    @BindView(R.id.stub_community_empty)
    ViewStub mStubCommunityEmpty;


    private View contentView;
    private View noSignalView;
    private View communityEmptyView;

    private b recyclerManager;
    private CircleRecommendArticalsAdapter adapter;
    /**
     * The adapter keeps this same instance, so it is only cleared or appended to, each time
     * followed by a notifyDataSetChanged.
     */
    private List<IArtical> articles = new ArrayList<>();
    private Context context;
    /**
     * Set once a page returns fewer than 30 items or none; blocks further footer and load-more
     * requests until refresh clears it.
     */
    private boolean noMoreData = false;
    private a loadMoreFooter;

    //当前页
    private int page = 1;

    private SharedPreferencesHelper prefsHelper;
    private DefaultLifeStageSharedpreferenceUtil lifeStageUtil;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These use the context stored in onAttach, which runs before onCreate.
        prefsHelper = new SharedPreferencesHelper(context);
        lifeStageUtil = new DefaultLifeStageSharedpreferenceUtil(context);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (contentView == null) {
            // Inflated against container without attaching, and cached so that later calls return
            // the same view without reloading.
            contentView = inflater.inflate(R.layout.circle_artical_list_layout, container, false);
            ButterKnife.bind(this, contentView);
            // The first load of page 1 happens here, once per fragment instance, and without a
            // process dialog.
            showInAppCard();
        }

        return contentView;
    }

    private void showInAppCard() {
        setupRecyclerView();
        loadArticles(false);
    }

    /**
     * Restarts from page 1; the adapter is notified right after the clear so stale rows disappear
     * before the response arrives.
     */
    public void refresh(boolean showProcessDialog) {
        page = 1;
        articles.clear();

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        noMoreData = false;
        loadArticles(showProcessDialog);
    }

    private void loadArticles(boolean showProcessDialog) {
        if (null != loadMoreFooter) {
            if (1 == page) {
                // The footer call depends on the page requested: a() for page 1, b() for any later
                // page.
                loadMoreFooter.a();
            } else {
                loadMoreFooter.b();
            }
        }
        if (DeviceInfo.isNetworkConnected(context)) {
            hideNoSignalView();
            // The dialog is optional, but every outcome below dismisses it, whether or not it was
            // shown.
            if (showProcessDialog) {
                DocApplication.getApp().showOrDismissProcessDialog(getActivity(), true);
            }
            String mobile = prefsHelper.getString("mall_mobile");
            String password = prefsHelper.getString("mall_password");
            if (StringUtil.isNullorEmpty(mobile)) {
                // Without a stored mobile number the password is sent as an empty string.
                password = "";
            }
            // The article type is fixed at "2" and does not come from arguments.
            String type = "2";
            String life_stage = lifeStageUtil.getFromSp().life_stage;
            String page = "" + this.page;
            String psize = "30";
            String ofset = "1";

            // Both callbacks call recyclerView.i() and dismiss the dialog, so these steps happen
            // whether the request succeeds or fails.
            ApiClient.getInstance().getRecommendArticles(mobile, password, type, life_stage, page, psize, ofset)
                    .subscribe(new Action1<CirclesMyCirclesRecommendArticals>() {
                        @Override
                        public void call(CirclesMyCirclesRecommendArticals articals) {
                            handleResponse(articals);
                            recyclerView.i();
                            DocApplication.getApp().showOrDismissProcessDialog(getActivity(), false);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                            showError(null);
                            recyclerView.i();
                            DocApplication.getApp().showOrDismissProcessDialog(getActivity(), false);
                        }
                    });
        } else {
            showError(null);
            recyclerView.i();
            DocApplication.getApp().showOrDismissProcessDialog(getActivity(), false);
        }
    }

    /**
     * A null body is treated as a network error, status "0" as success, and any other status shows
     * the server's message.
     */
    private void handleResponse(CirclesMyCirclesRecommendArticals articals) {
        if (articals == null) {
            showError(null);
        } else {
            if ("0".equals(articals.status)) {
                showArticles(articals);
            } else {
                showServerError(articals);
            }
        }
    }

    private void showServerError(CirclesMyCirclesRecommendArticals articals) {
        showError(articals.message);
    }

    //显示列表
    private void showArticles(CirclesMyCirclesRecommendArticals articals) {
        showContentView();
        if (articals.content.size() <= 0) {
            // 如果是第一页
            if (1 == page) {
                recyclerView.setVisibility(View.GONE);
                hideNoSignalView();
                showCommunityEmptyView();
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                hideCommunityEmptyView();
                hideNoSignalView();
                if (null != loadMoreFooter) {
                    loadMoreFooter.d();
                }
            }
            noMoreData = true;
        } else {
            // A full page of 30 advances page and keeps loading enabled; for example, 25 items
            // leave page unchanged, set noMoreData and call footer d().
            if (articals.content.size() >= Integer
                    .valueOf("30")) {
                page++;
                noMoreData = false;
            } else {
                noMoreData = true;
                if (null != loadMoreFooter) {
                    loadMoreFooter.d();
                }
            }
            List<CirclesMyCirclesRecommendArticals.ContentBean> list = articals.content;
            // Every non-empty page is passed to DBManager.queryClosedADandReaded with the same ad
            // space id set on the adapter, before being appended to the list.
            DBManager.getDBManagerInstance(DocApplication.getContext()).queryClosedADandReaded("appmain_recommend_adid", list);
            articles.addAll(list);
        }
        recyclerManager.a().notifyDataSetChanged();
    }

    private void showError(String message) {
        if (message == null) {
            message = "小二走神中，似乎您的网络不给力，与服务器已失联";
        }
        ToastUtils.showLong(context, message);

        // Page 1 errors replace the list with the no-signal view; later-page errors keep loaded
        // rows and only call footer c().
        if (page == 1) {
            showNoSignalState();
        } else {
            if (null != loadMoreFooter) {
                loadMoreFooter.c();
            }
            recyclerManager.a().notifyDataSetChanged();
        }
    }

    private void showNoSignalState() {
        //如果没有数据显示网络出错提示View
        hideCommunityEmptyView();
        recyclerView.setVisibility(View.GONE);
        showNoSignalView();
    }

    private void showContentView() {
        recyclerView.setVisibility(View.VISIBLE);
        hideCommunityEmptyView();
        hideNoSignalView();
    }

    private void hideNoSignalView() {
        // Visibility is changed only when the view exists and is not already GONE; before the
        // first inflate there is nothing to hide.
        if (noSignalView != null && noSignalView.getVisibility() != View.GONE) {
            noSignalView.setVisibility(View.GONE);
        }
    }

    private void hideCommunityEmptyView() {
        if (communityEmptyView != null && communityEmptyView.getVisibility() != View.GONE) {
            communityEmptyView.setVisibility(View.GONE);
        }
    }


    private void showNoSignalView() {
        if (noSignalView == null) {
            // The stub is inflated on first use only, since a ViewStub cannot be inflated twice;
            // tapping the view retries through refresh(true).
            noSignalView = mStubNoSignal.inflate();
            noSignalView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refresh(true);
                }
            });
        } else {
            noSignalView.setVisibility(View.VISIBLE);
        }
    }

    private void showCommunityEmptyView() {
        if (communityEmptyView == null) {
            communityEmptyView = mStubCommunityEmpty.inflate();
            communityEmptyView.findViewById(R.id.btn_go_community).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentActivity activity = getActivity();
                    // The button switches tabs only when the host is Main2Activity.
                    if (activity instanceof Main2Activity) {
                        ((Main2Activity) activity).changFragment(1);
                    }
                }
            });
        } else {
            communityEmptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化recyclerView
     */
    private void setupRecyclerView() {
        //限制类型0的RecycledViewPool缓存数量
        if (null != recyclerView) {
            // Caps the recycled-view pool for view type 0 at 10 views.
            recyclerView.getmRecyclerView().getRecycledViewPool().setMaxRecycledViews(0, 10);
        }
        if (adapter == null) {
            adapter = new CircleRecommendArticalsAdapter(context, articles);
            adapter.setAdSpaceId("appmain_recommend_adid");
            // The page type is fixed at 0 here, unlike the other article list, which parses its
            // type argument.
            adapter.setPageType(0);
            loadMoreFooter = new a(context);
            loadMoreFooter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The footer click requires the footer's flag a and remaining data, and loads
                    // with the dialog shown.
                    if (!loadMoreFooter.a) return;
                    if (!noMoreData)
                        loadArticles(true);
                }
            });
        }
        if (recyclerManager == null) {
            recyclerManager = new b(adapter, new LinearLayoutManager(context))
                    .a(RecyclerMode.BOTTOM)
                    .a(new space.sye.z.library.listener.b() {
                        @Override
                        public void onLoadMore() {
                            // Load-more is ignored while page is 1, so only a full first page of
                            // 30 lets scrolling fetch page 2.
                            if (noMoreData || 1 == page)
                                return;
                            loadArticles(true);
                        }
                    }).a(recyclerView, context)
                    .a(false);
            if (null == loadMoreFooter) return;
            recyclerManager.a().d(loadMoreFooter);
        }
    }
}
