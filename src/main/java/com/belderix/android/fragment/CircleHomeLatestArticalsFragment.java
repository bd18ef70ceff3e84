/*
 * Shows a paged list of recommended articles for the article type passed in the fragment's
 * arguments, requesting 30 per page from ApiClient.getRecommendArticles and appending each page to
 * the list the adapter renders. onCreateView inflates and binds the layout once, and setupViews
 * builds the adapter and RecyclerView manager and then loads page 1, except for type "4", which
 * loads from onResume through showInAppCard every time the fragment resumes. Each response passes
 * through handleResponse to either showArticles or showError. These switch between the list, a
 * no-signal view and type-specific empty views, each inflated lazily from its ViewStub. The page
 * counter and noMoreData flag are shared by the load-more listener and the footer click and decide
 * whether another page may be requested.
 */
package com.belderix.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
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

public class CircleHomeLatestArticalsFragment extends BaseFragment {
    @BindView(R.id.article_list_recyclerview)
    RefreshRecyclerView recyclerView;
    @BindView(R.id.stub_no_signal_view)
    ViewStub mStubNoSignal;
    @BindView(R.id.stub_empty_view)
    ViewStub mStubEmptyView;
    @BindView(R.id.stub_community_empty)
    ViewStub mStubCommunityEmpty;


    private View contentView;
    private View noSignalView;
    private View emptyView;
    private View communityEmptyView;

    private b recyclerManager;
    private CircleRecommendArticalsAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so it is only changed in place (clear,
     * addAll) and followed by a notifyDataSetChanged; assigning a new list here would leave the
     * adapter showing the old one.
     */
    private List<IArtical> articles = new ArrayList<>();
    private Context context;
    /**
     * Set once a page comes back with fewer than 30 items or with none; while true, footer clicks
     * and load-more events request nothing.
     */
    private boolean noMoreData = false;
    /**
     * Created together with the adapter in initRecyclerView, so it stays null until the views are
     * set up and is null-checked wherever it is used.
     */
    private a loadMoreFooter;
    //当前页
    private int page = 1;
    //文章类型
    private String articlesType;

    /**
     * Built in onCreate from the context stored in onAttach, so they depend on onAttach having run
     * first, which the fragment lifecycle ensures.
     */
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
        prefsHelper = new SharedPreferencesHelper(context);
        lifeStageUtil = new DefaultLifeStageSharedpreferenceUtil(context);

        if (getArguments() != null) {
            // The key must match the one written in newInstance; without arguments articlesType
            // stays null.
            articlesType = getArguments().getString("com.belderix.android.fragment.articlesType");
        }
    }

    /**
     * Stores the type in the arguments Bundle rather than a field, so the value is restored along
     * with the fragment when the system recreates it.
     */
    public static CircleHomeLatestArticalsFragment newInstance(String articlesType) {
        CircleHomeLatestArticalsFragment fragment = new CircleHomeLatestArticalsFragment();
        //设置参数
        Bundle args = new Bundle();
        args.putString("com.belderix.android.fragment.articlesType", articlesType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so a later onCreateView returns the same view without
        // binding again, rebuilding the list or starting another load.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.circle_artical_list_layout, null);
            ButterKnife.bind(this, contentView);
            setupViews();
        }

        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only type "4" reloads on every resume, starting again from page 1; the other types load
        // once from setupViews.
        if (!TextUtils.isEmpty(articlesType) && "4".equals(articlesType)) {
            showInAppCard();
        }
    }

    private void setupViews() {
        initRecyclerView();
        // Mirrors the check in onResume so that type "4" is not loaded twice when the fragment is
        // first shown.
        if (TextUtils.isEmpty(articlesType) || !"4".equals(articlesType)) {
            loadArticles();
        }
    }

    /**
     * Resets paging to a fresh first page and notifies the adapter straight after clearing, so old
     * rows are not shown while the new request is pending.
     */
    public void showInAppCard() {
        page = 1;
        articles.clear();

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        noMoreData = false;
        loadArticles();
    }

    /**
     * The footer call depends on the page about to be requested: a() for page 1, b() for any later
     * page.
     */
    private void loadArticles() {
        if (null != loadMoreFooter) {
            if (1 == page) {
                loadMoreFooter.a();
            } else {
                loadMoreFooter.b();
            }
        }
        // When offline no request is made; showError then shows the no-signal view on page 1, or
        // calls footer c() on later pages.
        if (DeviceInfo.isNetworkConnected(context)) {
            if (noSignalView != null) {
                noSignalView.setVisibility(View.GONE);
            }
            // The dialog opened here is dismissed in both subscribe callbacks and in the offline
            // branch.
            DocApplication.getApp().showOrDismissProcessDialog(getActivity(), true);
            String mobile = prefsHelper.getString("mall_mobile");
            String password = prefsHelper.getString("mall_password");
            if (StringUtil.isNullorEmpty(mobile)) {
                // Without a stored mobile number the password is sent as an empty string.
                password = "";
            }
            String type = articlesType;
            String life_stage = lifeStageUtil.getFromSp().life_stage;
            // This local String shadows the page field, which is why the field is read through
            // this.page.
            String page = "" + this.page;
            // The page size of 30 must match the threshold in showArticles that decides whether a
            // further page exists.
            String psize = "30";
            String ofset = "1";

            // Both the success and the error callback call recyclerView.i() and dismiss the
            // dialog, so these two steps happen however the request ends.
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
     * A null body is reported as the generic network error, a status of "0" goes to showArticles,
     * and any other status shows the server's message.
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
        // Resets every view to the list-visible state first; the empty-page branch below may then
        // hide the list again.
        hideEmptyViews();
        if (articals.content.size() <= 0) {
            // 如果是第一页
            if (1 == page) {
                //显示无数据的view
                recyclerView.setVisibility(View.GONE);

                switch (articlesType) {
                    case "3":
                        if (communityEmptyView == null) {
                            // A ViewStub can be inflated only once, so later empty results make
                            // the existing view visible again instead of inflating it.
                            communityEmptyView = mStubCommunityEmpty.inflate();
                            communityEmptyView.findViewById(R.id.btn_go_community).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    FragmentActivity activity = getActivity();
                                    // The button switches tabs only when the host is
                                    // Main2Activity; in any other host the click does nothing.
                                    if (activity instanceof Main2Activity) {
                                        ((Main2Activity) activity).changFragment(1);
                                    }
                                }
                            });
                        } else {
                            communityEmptyView.setVisibility(View.VISIBLE);
                        }

                        if (noSignalView != null) {
                            noSignalView.setVisibility(View.GONE);
                        }
                        break;
                    case "4":
                        if (emptyView == null) {
                            emptyView = mStubEmptyView.inflate();
                            ((ImageView) emptyView.findViewById(R.id.iv_no_data)).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.empty_collections));
                            ((TextView) emptyView.findViewById(R.id.tv_no_data)).setText("您还没有喜欢的帖子哦~");
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                        if (noSignalView != null) {
                            noSignalView.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        break;
                }
            } else {
                // An empty later page keeps the rows already loaded and only calls footer d().
                recyclerView.setVisibility(View.VISIBLE);
                if (emptyView != null) {
                    emptyView.setVisibility(View.GONE);
                }
                if (noSignalView != null) {
                    noSignalView.setVisibility(View.GONE);
                }
                if (communityEmptyView != null) {
                    communityEmptyView.setVisibility(View.GONE);
                }
                if (null != loadMoreFooter) {
                    loadMoreFooter.d();
                }
            }
            // Any empty response ends paging, whichever page it was for.
            noMoreData = true;
        } else {
            // A full page advances the counter: 30 items on page 1 make the next request page 2,
            // while 12 items keep page at 1, set noMoreData and call footer d().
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
            if (!StringUtil.isNullorEmpty(articlesType) && !articlesType.equals("4")) {
                // Only non-empty pages of types other than "4" are passed to
                // DBManager.queryClosedADandReaded with the same ad space id set on the adapter,
                // before being appended.
                DBManager.getDBManagerInstance(DocApplication.getContext()).queryClosedADandReaded("appmain_leatest_adid", list);
            }
            articles.addAll(list);
        }
        // Runs in every branch, so the list is also refreshed when an empty result leaves it
        // unchanged.
        recyclerManager.a().notifyDataSetChanged();
    }

    private void showError(String message) {
        if (message == null) {
            // A null message means the network or the response failed; server errors pass their
            // own message.
            message = "小二走神中，似乎您的网络不给力，与服务器已失联";
        }
        ToastUtils.showLong(context, message);

        // On page 1 the whole list is replaced by the no-signal view, while on later pages rows
        // already loaded stay visible and only the footer changes.
        if (page == 1) {
            showNoSignalView();
        } else {
            if (null != loadMoreFooter) {
                loadMoreFooter.c();
            }
            recyclerManager.a().notifyDataSetChanged();
        }
    }

    private void showNoSignalView() {
        //如果没有数据显示网络出错提示View
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        if (communityEmptyView != null) {
            communityEmptyView.setVisibility(View.GONE);
        }

        if (noSignalView == null) {
            noSignalView = mStubNoSignal.inflate();
            // Tapping the no-signal view restarts from page 1 through showInAppCard.
            noSignalView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showInAppCard();
                }
            });
        } else {
            noSignalView.setVisibility(View.VISIBLE);
        }
        recyclerView.setVisibility(View.GONE);
    }

    private void hideEmptyViews() {
        recyclerView.setVisibility(View.VISIBLE);
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        if (noSignalView != null) {
            noSignalView.setVisibility(View.GONE);
        }
        if (communityEmptyView != null) {
            communityEmptyView.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化recyclerView
     */
    private void initRecyclerView() {
        //限制类型0的RecycledViewPool缓存数量
        if (null != recyclerView) {
            // Caps the recycled-view pool for view type 0 at 10 views.
            recyclerView.getmRecyclerView().getRecycledViewPool().setMaxRecycledViews(0, 10);
        }
        if (adapter == null) {
            adapter = new CircleRecommendArticalsAdapter(context, articles);
            adapter.setAdSpaceId("appmain_leatest_adid");
            // The adapter's page type is the articlesType string parsed as an integer.
            adapter.setPageType(Integer.parseInt(articlesType));
            loadMoreFooter = new a(context);
            loadMoreFooter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The footer click loads only when the footer's own flag a is set and more
                    // data remains.
                    if (!loadMoreFooter.a) return;
                    if (!noMoreData)
                        loadArticles();
                }
            });
        }
        if (recyclerManager == null) {
            // The manager is built only once, with bottom mode and a load-more listener, and binds
            // to recyclerView.
            recyclerManager = new b(adapter, new LinearLayoutManager(context))
                    .a(RecyclerMode.BOTTOM)
                    .a(new space.sye.z.library.listener.b() {
                        @Override
                        public void onLoadMore() {
                            // Load-more is ignored while page is still 1, so the first page is
                            // loaded only by setupViews or showInAppCard; page passes 1 only after
                            // a full page of 30 arrives.
                            if (noMoreData || 1 == page)
                                return;
                            loadArticles();
                        }
                    }).a(recyclerView, context)
                    .a(false);
            // loadMoreFooter is always created before this point on the first setup, so the footer
            // is passed to recyclerManager.a().d here.
            if (null == loadMoreFooter) return;
            recyclerManager.a().d(loadMoreFooter);
        }
    }
}
