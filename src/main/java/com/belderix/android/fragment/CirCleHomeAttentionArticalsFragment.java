/*
 * Loads the attention tab's recommended articles page by page, using the stored mobile, password
 * and life stage, and switches between the article list, a no-signal view and a no-followed view
 * inflated from two ViewStubs. onCreateView inflates and binds only once, then init builds the
 * adapter, footer and refresh manager before the first loadArticals call. Each response passes
 * through handleArticals and handleArticalsContent, which append rows to articals. When a full
 * page of 30 arrives they advance pageIndex; otherwise they set noMoreData. An empty first page
 * fetches recommended users when hasLogin is set, and showInAppCard resets paging to reload from
 * page one.
 */
package com.belderix.android.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belderix.android.R;
import com.belderix.android.activity.Main2Activity;
import com.belderix.android.adapter.CircleRecommendArticalsAdapter;
import com.belderix.android.adapter.RecommendUsersAdapter;
import com.belderix.android.base.BaseFragment;
import com.belderix.android.net.DocApplication;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.netWork.beans.CirclesMyCirclesRecommendArticals;
import com.belderix.android.netWork.beans.IArtical;
import com.belderix.android.netWork.beans.RecommendUsersBean;
import com.belderix.android.netWork.ApiClient;
import com.belderix.android.util.DefaultLifeStageSharedpreferenceUtil;
import com.belderix.android.util.GlobalVariableUtil;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StringUtil;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.UiUtils;
import com.belderix.android.util.sql.DBManager;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

import space.sye.z.library.RefreshRecyclerView;
import space.sye.z.library.manager.RecyclerMode;
import space.sye.z.library.manager.b;
import space.sye.z.library.widget.a.a;

/**
 * 圈子首页关注文章列表
 */
public class CirCleHomeAttentionArticalsFragment extends BaseFragment {
    private static final String TAG = "attentiontest";

    private SharedPreferencesHelper sharedPrefsHelper;
    private DefaultLifeStageSharedpreferenceUtil lifeStageUtil;
    private View rootView;
    @BindView(R.id.article_list_recyclerview)
    RefreshRecyclerView recyclerView;
    @BindView(R.id.stub_no_signal_view)
    ViewStub mStubNoSignal;
    private View noSignalView;
    private CircleRecommendArticalsAdapter articalsAdapter;
    /**
     * Built once in initAdapters, and its a() result is notified after each content response and
     * each later-page error.
     */
    private b refreshManager;
    /**
     * Passed to articalsAdapter in initAdapters; handleArticalsContent appends each page here and
     * showInAppCard clears it before a reload.
     */
    private List<IArtical> articals = new ArrayList<>(); //文章数据
    private a loadMoreFooter; //加载更多
    /**
     * Set once a page comes back empty or with fewer than 30 rows; the footer click and onLoadMore
     * both return early while it is true.
     */
    private boolean noMoreData = false; //用来标记是否已加载全部文章数据
    /**
     * Page to request next, starting at 1; it advances only after a full page, and the value 1
     * selects first-page handling in loadArticals, handleArticalsContent, showLoadError and
     * onLoadMore.
     */
    private int pageIndex = 1;
    /**
     * Kept so onDestroy can cancel an article request still in flight; the recommended-users
     * request is not stored here.
     */
    private Subscription articlesSubscription; //文章请求


    @BindView(R.id.stub_no_followed_articles)
    ViewStub mStubNoFollowedView;
    /**
     * Inflated on first use by showRecommendUsers or showNoFollowedView and null until then, which
     * is why every hide is guarded by a null check.
     */
    private View noFollowedView; //没有关注圈子的view
    private List<RecommendUsersBean.ContentBean> recommendUsers = new ArrayList<>();
    private RecommendUsersAdapter recommendUsersAdapter;
    private RecyclerView recommendRecyclerView;
    /**
     * Set in onAttach before onCreate runs, so the preference helpers and the network checks can
     * rely on it.
     */
    private Context context;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPrefsHelper = new SharedPreferencesHelper(context);
        lifeStageUtil = new DefaultLifeStageSharedpreferenceUtil(context);
    }

    @Override
    public void onDestroy() {
        // Once unsubscribed, neither callback runs to dismiss the progress dialog, so it is
        // dismissed here instead.
        if (articlesSubscription != null && !articlesSubscription.isUnsubscribed()) {
            articlesSubscription.unsubscribe();
            DocApplication.getApp().showOrDismissProcessDialog(getActivity(), false);
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept across onCreateView calls, so binding, init and the first load
        // happen once per fragment instance and a recreated view keeps its loaded rows.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.circle_artical_list_layout2, null);
            ButterKnife.bind(this, rootView);
            init();
        }


        return rootView;


    }


    /**
     * 初始化组件
     */
    private void init() {
        // Adapters must exist before loading, because the response paths call refreshManager.a()
        // and the footer.
        initAdapters();
        loadArticals();
    }

    /**
     * 重置并刷新关注数据
     */
    public void showInAppCard(){
        //重置布局
        pageIndex = 1;
        // The rows are cleared and the adapter notified before the request, so the list stays
        // empty while page 1 reloads. Resetting noMoreData re-enables the load-more paths.
        articals.clear();
        if (loadMoreFooter != null) {
          loadMoreFooter.b();
        }
        if (articalsAdapter != null) {
          articalsAdapter.notifyDataSetChanged();
        }
        noMoreData = false;
        loadArticals();

      }

    /**
     * 拉取网络文章数据， 分页加载
     */
    private void loadArticals() {
        Log.i(TAG, "network");
        //footer置于加载状态
        if (loadMoreFooter != null) {
            // Page 1 and later pages put the footer into different states before the request goes
            // out.
            if (1 == pageIndex) {
                loadMoreFooter.a();
                Log.i(TAG,"footerreset");
            } else {
                loadMoreFooter.b();
                Log.i(TAG,"footerloadingmore");
            }
        }
        if (DeviceInfo.isNetworkConnected(context)) {
            if (noSignalView != null) {
                noSignalView.setVisibility(View.GONE);
            }
            //加载圈子数据
            DocApplication.getApp().showOrDismissProcessDialog(getActivity(), true);
            String mobile = sharedPrefsHelper.getString("mall_mobile");
            String password = sharedPrefsHelper.getString("mall_password");
            //用户没有登录的时候密码为空
            if (StringUtil.isNullorEmpty(mobile)) {
                // When no mobile is stored, the request carries an empty password whatever value
                // is saved.
                password = "";
            }
            String stage = lifeStageUtil.getFromSp().life_stage;
            int articleType = 1;
            int rowCount = 30; //每页行数
            // Sends pageIndex and the row count as strings. For example, page 2 sends "2" and
            // "30", along with a fixed "1" and articleType "1".
            articlesSubscription = ApiClient.getInstance().getRecommendArticles(mobile, password, "1", stage, pageIndex + "", rowCount + "", articleType + "")
                    .subscribe(new Action1<CirclesMyCirclesRecommendArticals>() {
                        @Override
                        public void call(CirclesMyCirclesRecommendArticals circlesRecommendArticals) {
                            // Success, error and no network all end by dismissing the progress
                            // dialog and calling recyclerView.i().
                            DocApplication.getApp().showOrDismissProcessDialog(getActivity(), false);
                            handleArticals(circlesRecommendArticals);
                            recyclerView.i();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                            // A null message makes showLoadError fall back to its generic network
                            // text.
                            showLoadError(null);
                            recyclerView.i();
                            DocApplication.getApp().showOrDismissProcessDialog(getActivity(), false);
                        }
                    });

        } else {
            showLoadError(null);
            recyclerView.i();
            DocApplication.getApp().showOrDismissProcessDialog(getActivity(), false);
        }
    }


    /**
     * 加载文章
     *
     * @param articals
     */
    private void handleArticals(CirclesMyCirclesRecommendArticals articals) {
        // A null body is handled the same way as a network failure.
        if (articals == null) {
            showLoadError(null);
            return;
        }
        String status = articals.status;
        // Status "0" marks success; any other status routes the server message through
        // showLoadError.
        if ("0".equals(status)) {
            handleArticalsContent(articals);
        } else {
            showArticalsError(articals);
        }
    }

    private void showArticalsError(CirclesMyCirclesRecommendArticals articals) {
        showLoadError(articals.message);
    }


    /**
     * An empty page ends paging. On page 1 it hides the list and shows either the recommended
     * users or the no-followed view; on later pages the list stays and the footer changes. A
     * non-empty page is checked against the database and appended.
     */
    private void handleArticalsContent(CirclesMyCirclesRecommendArticals articals) {
        //显示recylerview
        showRecyclerView();
        //数据为空
        if (articals.content.size() <= 0) {
            //如果是第一页，则显示推荐关注的布局， 或者不显示
            if (1 == pageIndex) {
                recyclerView.setVisibility(View.GONE);
                if (noSignalView != null) noSignalView.setVisibility(View.GONE);
                // The recommended-users view is tried only when GlobalVariableUtil.hasLogin is
                // true; otherwise the plain no-followed view is shown.
                if (GlobalVariableUtil.hasLogin) {//用户已登录， 显示推荐关注的listview
                    showRecommendIfNotLogin();
                } else {//用户未登录， 显示没有关注
                    showNoFollowedView();
                }
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                if (noFollowedView != null && noFollowedView.getVisibility() != View.GONE) {
                    noFollowedView.setVisibility(View.GONE);
                }

                if (noSignalView != null && noSignalView.getVisibility() != View.GONE) {
                    noSignalView.setVisibility(View.GONE);
                }
                if (loadMoreFooter != null) {
                    loadMoreFooter.d();
                }
            }
            // Set on both branches, so neither onLoadMore nor a footer click asks for more after
            // an empty page until showInAppCard resets it.
            noMoreData = true;
        } else { //有数据
            //更改页数, 更改noMoreData参数
            String rowCount = "30";
            // Worked case: 30 rows on page 3 moves pageIndex to 4 and keeps paging on, while 12
            // rows leave it at 3 and set noMoreData. This 30 must match rowCount in loadArticals.
            if (articals.content.size() >= Integer.valueOf(rowCount)) { //满一页，可能还有数据
                ++pageIndex;
                noMoreData = false;
            } else {  //没数据了
                noMoreData = true;
                if (loadMoreFooter != null) {
                    loadMoreFooter.d();
                }
            }
            // 从数据库中查询已关闭广告和已读信息
            List<CirclesMyCirclesRecommendArticals.ContentBean> content = articals.content;
            DBManager dbManager = DBManager.getDBManagerInstance(DocApplication.getContext());
            String pageId = "appmain_attention_adid";
            // The page's rows go to queryClosedADandReaded with the same page id the adapter got
            // in initAdapters, before they join the list.
            dbManager.queryClosedADandReaded(pageId, content);
            this.articals.addAll(content);
        }
        // Reached on every content path, empty or not, so the list always refreshes after a
        // successful response.
        refreshManager.a().notifyDataSetChanged();

    }


    /**
     * 显示推荐关注页面
     */
    private void showRecommendIfNotLogin() {
        // Everything is hidden while users load; showRecommendUsers or showNoFollowedView then
        // decides which view comes back.
        recyclerView.setVisibility(View.GONE);
        if (noFollowedView != null && noFollowedView.getVisibility() != View.GONE) {
            noFollowedView.setVisibility(View.GONE);
        }
        if (noSignalView != null && noSignalView.getVisibility() != View.GONE) {
            noSignalView.setVisibility(View.GONE);
        }

        loadRecommendUsers();
    }

    /**
     * 加载推荐用户数据
     */
    private void loadRecommendUsers() {
        // Unlike loadArticals, the stored password is sent even when mobile is empty.
        if (DeviceInfo.isNetworkConnected(context)) {
            DocApplication.getApp().showOrDismissProcessDialog(getActivity(), true);
            String mobile = sharedPrefsHelper.getString("mall_mobile");
            String password = sharedPrefsHelper.getString("mall_password");
            String stage = lifeStageUtil.getFromSp().life_stage;
            ApiClient.getInstance().getRecommendUsers(mobile, password, stage).subscribe(new Action1<RecommendUsersBean>() {
                @Override
                public void call(RecommendUsersBean recommendUsersBean) {
                    handleResponse(recommendUsersBean);
                }

                // Only status "0" reaches showRecommendUsers. A null body, any other status or an
                // error each show a toast and fall back to showNoFollowedView.
                public void handleResponse(RecommendUsersBean recommendUsersBean) {
                    if (recommendUsersBean == null) {
                        ToastUtils.showShort(getContext(), "小二走神中，似乎您的网络不给力，与服务器已失联");
                        showNoFollowedView();
                        DocApplication.getApp().showOrDismissProcessDialog(getActivity(), false);
                    } else {
                        if ("0".equals(recommendUsersBean.status)) {
                            showRecommendUsers(recommendUsersBean);
                            DocApplication.getApp().showOrDismissProcessDialog(getActivity(), false);
                        } else {
                            // A fixed failure text is used when the server message is null or
                            // empty.
                            String message = StringUtil.isNullorEmpty(recommendUsersBean.message) ? "推荐可关注用户请求失败" : recommendUsersBean.message;
                            DocApplication.getApp().showOrDismissProcessDialog(getActivity(), false);
                            ToastUtils.showShort(getContext(), message);
                            showNoFollowedView();
                        }
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    throwable.printStackTrace();
                    DocApplication.getApp().showOrDismissProcessDialog(getActivity(), false);
                    ToastUtils.showShort(getContext(), "推荐可关注用户请求失败");
                    showNoFollowedView();
                }
            });

        } else {
            ToastUtils.showShort(getContext(), "小二走神中，似乎您的网络不给力，与服务器已失联");
            // With no network, the no-signal view is shown instead, and clicking it reloads
            // articles from page 1.
            showNoSignalView();
        }
    }

    /**
     * 显示推荐关注的用户
     *
     * @param recommendUsersBean
     */
    private void showRecommendUsers(RecommendUsersBean recommendUsersBean) {
        // A null or empty user list falls back to the plain no-followed view.
        if (recommendUsersBean.content != null && recommendUsersBean.content.size() > 0) {
            // The field is never reassigned, so the object handed to RecommendUsersAdapter on
            // first use is the one refilled here before notifyDataSetChanged.
            recommendUsers.clear();
            recommendUsers.addAll(recommendUsersBean.content);
            // The first inflation wires the button that asks Main2Activity to switch to fragment
            // 1. Later calls reuse the view and show the recommend list again, since
            // showNoFollowedView may have hidden it.
            if (noFollowedView == null) {
                noFollowedView = mStubNoFollowedView.inflate();
                recommendRecyclerView = (RecyclerView) noFollowedView.findViewById(R.id.recommendattention);
                View toattentionmore = noFollowedView.findViewById(R.id.toattentionmore);
                toattentionmore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        FragmentActivity activity = getActivity();
                        if (activity instanceof Main2Activity) {
                            Main2Activity main2Activity = (Main2Activity) activity;
                            main2Activity.changFragment(1);
                        }
                    }
                });
            } else {
                noFollowedView.setVisibility(View.VISIBLE);
                recommendRecyclerView = (RecyclerView) noFollowedView.findViewById(R.id.recommendattention);
                recommendRecyclerView.setVisibility(View.VISIBLE);
            }
            // The layout manager and item decoration are set only when the adapter is created, so
            // repeated calls do not stack decorations.
            if (recommendUsersAdapter == null) {
                recommendUsersAdapter = new RecommendUsersAdapter(getActivity(), recommendUsers);
                recommendRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                recommendRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        // Each card gets 5dp on the left and right and 20dp above and below, so
                        // two neighbouring cards sit 10dp apart.
                        int dipper5 = UiUtils.dip2px(5);
                        int dipper20 = UiUtils.dip2px(20);
                        outRect.set(dipper5, dipper20, dipper5, dipper20);
                    }
                });
                recommendRecyclerView.setAdapter(recommendUsersAdapter);
            } else {
                recommendUsersAdapter.notifyDataSetChanged();
            }
        } else {
            showNoFollowedView();
        }
    }

    /**
     * 显示用户没有关注的页面
     */
    private void showNoFollowedView() {
        // The first call inflates with the recommend list hidden. Later calls hide it again,
        // because showRecommendUsers may have made it visible.
        if (noFollowedView == null) {
            noFollowedView = mStubNoFollowedView.inflate();
            View recommendView = noFollowedView.findViewById(R.id.recommendattention);
            recommendView.setVisibility(View.GONE);
            View toattentionmore = noFollowedView.findViewById(R.id.toattentionmore);
            toattentionmore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    FragmentActivity activity = getActivity();
                    if (activity instanceof Main2Activity) {
                        Main2Activity main2Activity = (Main2Activity) activity;
                        main2Activity.changFragment(1);
                    }
                }
            });
            noFollowedView.setVisibility(View.VISIBLE);
        } else {
            noFollowedView.setVisibility(View.VISIBLE);
            View recommendView = noFollowedView.findViewById(R.id.recommendattention);
            recommendView.setVisibility(View.GONE);
        }
    }


    /**
     * 显示加载错误界面
     */
    private void showLoadError(String errorMsg) {
        // A null message stands for a network-type failure and shows the generic toast.
        if (errorMsg == null) {
            ToastUtils.showLong(getContext(), "小二走神中，似乎您的网络不给力，与服务器已失联");
        } else {
            ToastUtils.showLong(getContext(), errorMsg);
        }
        // 如果是第一页面， 没数据显示没有网络页面
        if (pageIndex == 1) {
            // Page 1 has no rows worth keeping, so the whole area becomes the no-signal view; on
            // later pages the loaded rows stay and only the footer changes.
            showNoSignalView();
        } else {
            if (loadMoreFooter != null) {
                loadMoreFooter.c();
            }
            refreshManager.a().notifyDataSetChanged();
        }

    }


    /**
     * 显示没有网络
     */
    private void showNoSignalView() {
        // The no-signal view is inflated once, and its click restarts from page 1 through
        // showInAppCard.
        recyclerView.setVisibility(View.GONE);
        if (noFollowedView != null && noFollowedView.getVisibility() != View.GONE) {
            noFollowedView.setVisibility(View.GONE);
        }
        if (noSignalView == null) {
            noSignalView = mStubNoSignal.inflate();
            noSignalView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    showInAppCard();
                }
            });
        } else {
            noSignalView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Runs first on every successful response, so the list is visible before handleArticalsContent
     * decides whether to hide it again.
     */
    private void showRecyclerView() {
        recyclerView.setVisibility(View.VISIBLE);
        if (noSignalView != null && noSignalView.getVisibility() != View.GONE) {
            noSignalView.setVisibility(View.GONE);
        }
        if (noFollowedView != null && noFollowedView.getVisibility() != View.GONE) {
            noFollowedView.setVisibility(View.GONE);
        }
    }


    /**
     * 初始化文章列表刷新框架adapter
     */
    private void initAdapters() {
        if (recyclerView != null) {
            //设置viewType为0的回收池大小为10
            recyclerView.getmRecyclerView().getRecycledViewPool().setMaxRecycledViews(0, 10);
        }
        // The adapter, footer and their listeners are created only once, even if initAdapters were
        // called again.
        if (articalsAdapter == null) {
            articalsAdapter = new CircleRecommendArticalsAdapter(getContext(), articals);
            String pageId = "appmain_attention_adid";
            // The same page id is used for the database query in handleArticalsContent.
            articalsAdapter.setAdSpaceId(pageId);
            articalsAdapter.setPageType(1);


            loadMoreFooter = new a(getContext());
            loadMoreFooter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //重试
                    if (!loadMoreFooter.a) {
                        return;
                    }
                    if (noMoreData) {
                        return;
                    }
                    loadArticals();
                }
            });
        }
        if (refreshManager == null) {
            refreshManager = new b(articalsAdapter, new LinearLayoutManager(getContext()))
                    .a(RecyclerMode.BOTTOM)
                    .a(new space.sye.z.library.listener.b() {
                        @Override
                        public void onLoadMore() {
                            // Ignored at page 1, so scrolling never fetches during or after a
                            // short first page; more pages load only once a full page has advanced
                            // pageIndex.
                            if (noMoreData || 1 == pageIndex) {
                                Log.i(TAG, "loadmore:" + pageIndex);
                                return;
                            }
                            //加载下一页
                            loadArticals();

                        }
                    })
                    .a(recyclerView, getContext())
                    .a(false);
            // The footer is attached to the manager's a() once, right after the manager is built.
            refreshManager.a().d(loadMoreFooter);
        }
    }


}
