/*
 * Shows one circle article, or a hot topic when the HOT_TOPIC extra is set, with its comments, and
 * handles following the author, liking, sharing and commenting. Each onStart calls loadArticle,
 * which starts an ad request and an article request. A successful article response fills the
 * header and WebView in showArticle, stores the content in mContentBean, and then usually calls
 * loadComments, which pages through comments 30 at a time into dataList. Follow, like, share and
 * comment taps all read mContentBean, and the follow and like callbacks write their new state back
 * into it. The static unrefreshComments flag decides whether a restart keeps the loaded comments,
 * and lazily inflated ViewStubs show the empty, offline and deleted states.
 */
package com.belderix.android.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.appbar.AppBarLayout;
import com.belderix.android.R;
import com.belderix.android.actions.ShangZhiYiAction;
import com.belderix.android.adapter.CircleArticalCommentAdapter;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.fragment.homepager.CircleMyCicleFragment;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.net.DocApplication;
import com.belderix.android.net.GlideHelper;
import com.belderix.android.netWork.ApiClient;
import com.belderix.android.netWork.beans.AdListBean;
import com.belderix.android.netWork.beans.CircleArticalCommentsBean;
import com.belderix.android.netWork.beans.CircleArticalDetailBean;
import com.belderix.android.netWork.beans.CircleCommentResultBean;
import com.belderix.android.netWork.beans.CommonBean;
import com.belderix.android.pojo.LifeStageBean;
import com.belderix.android.util.CircleCommentDialog;
import com.belderix.android.util.CircleLikeOrUnlickClick;
import com.belderix.android.util.CircleUserFollowClick;
import com.belderix.android.util.DefaultLifeStageSharedpreferenceUtil;
import com.belderix.android.util.GlobalVariableUtil;
import com.belderix.android.util.ModelBaseListener;
import com.belderix.android.util.NewDialog;
import com.belderix.android.util.RecyclerViewPoolUtil;
import com.belderix.android.util.ShareDialog;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.SingleClick;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.StringUtil;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.UiUtils;
import com.belderix.android.util.UpdateScoreModel;
import com.belderix.android.util.sql.DBManager;
import com.belderix.android.view.CircleImageView;
import com.belderix.android.view.RoundCornerView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

import space.sye.z.library.RefreshRecyclerView;
import space.sye.z.library.manager.RecyclerMode;
import space.sye.z.library.manager.b;

/**
 * 话题详情
 */
public class CircleArticalDetailActivity extends BaseActivity implements ModelBaseListener.ResultListener<CircleCommentResultBean.ContentBean> {
    /**
     * Log tag taken from the runtime class's simple name; only the article request's error
     * callback uses it.
     */
    private final String tag = getClass().getSimpleName();
    /**
     * Intent extra key for the article id; initData closes the screen when this extra is null or
     * empty.
     */
    public static final String ARTICAL_ID = "artical_id";
    /**
     * Intent extra key; when true, leaving by the back button or by back press sets
     * CircleMyCicleFragment.skipRefresh. The author-profile screen is also opened with this same
     * key set to true.
     */
    public static final String COME_FROM = "comefrom";//从我的圈子过来
    /**
     * Static, so every instance shares it and other classes can set it. When true at onStart, the
     * loaded comments are kept, and showArticle skips loadComments and resets the flag. onPause
     * also resets it, so it only takes effect if it is set after this screen pauses and before it
     * starts again.
     */
    public static boolean unrefreshComments;//在圈子里进行点赞评论等得再返回后不刷新整个页面
    /**
     * Intent extra key; true switches the header to read and participation counts plus topic time,
     * instead of post time, author state and fan count.
     */
    public static final String HOT_TOPIC = "is_hot_topic";
    /**
     * Besides picking the header layout, this also decides whether a follow success updates the
     * shown fan count; it only does so when this is false.
     */
    private boolean isHotTopic = false;
    /**
     * Id sent with the article and comment requests; it is assigned only after the extra passed
     * the empty check.
     */
    public String articalId;
    @BindView(R.id.backBtn)
    ImageView backimage;
    @BindView(R.id.right_imageview)
    ImageView right_imageview;
    @BindView(R.id.titletext)
    TextView titletext;
    @BindView(R.id.articletitle)
    TextView articletitle;
    @BindView(R.id.circleName)
    TextView circleName;
    @BindView(R.id.recyclerView)
    public RefreshRecyclerView recyclerView;
    @BindView(R.id.scrollView)
    public NestedScrollView scrollView;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.articalContentArea)
    AppBarLayout articalContentArea;
    @BindView(R.id.author_state)
    TextView author_state;
    @BindView(R.id.author_name)
    TextView author_name;
    @BindView(R.id.author_fannumber)
    TextView author_fannumber;
    @BindView(R.id.author_icon)
    CircleImageView author_icon;
    @BindView(R.id.like_iv)
    ImageView like_iv;
    @BindView(R.id.share_iv)
    ImageView share_iv;
    @BindView(R.id.edit_area)
    LinearLayout edit_area;
    @BindView(R.id.join_or_quite)
    TextView join_or_quite;
    @BindView(R.id.webView)
    WebView webView;
    /**
     * Next comment page to request, counted from 1. renderComments raises it only after a full
     * batch of 30 arrives, and onStart puts it back to 1 when comments are to be reloaded.
     */
    private int page = 1;
    @BindView(R.id.post_time)
    TextView post_time;
    /**
     * The adapter is handed this same list, so changes here followed by notifyDataSetChanged
     * update the screen. New comments from the dialog are inserted at index 0.
     */
    public List<CircleArticalCommentsBean.ContentBean> dataList = new ArrayList<>();
    private final int pageSize = 10;
    /**
     * Built once in renderComments around the adapter. It stays null until the first successful
     * comment response, which is why onStart and onsuccess check it before use.
     */
    public b refreshRecyclerAdapterManager;
    /**
     * Created together with the adapter and attached to it. loadComments, renderComments and
     * showLoadError each call a different method on it, depending on the page and the outcome.
     */
    public space.sye.z.library.widget.a.a mFooter;
    private CircleArticalCommentAdapter commentAdapter;
    /**
     * Set true when a response holds fewer than 30 comments or none; it then blocks both footer
     * taps and load-more from requesting further pages. showLoadError sets it false again so a
     * failed later page can be retried.
     */
    private boolean isLastPage;
    /**
     * Created by onEnd with this activity as its listener, so comment results arrive in onsuccess,
     * onfailed and oncomplete below.
     */
    public CircleCommentDialog commentDialog;
    @BindView(R.id.wechat)
    LinearLayout wechat;
    @BindView(R.id.wechat_moment)
    LinearLayout wechat_moment;
    @BindView(R.id.qq)
    LinearLayout qq;
    @BindView(R.id.sina)
    LinearLayout sina;
    /**
     * Built from mContentBean the first time showArticle or the share button needs it, then
     * reused, so the title and link stay those of the first article loaded. The four platform
     * buttons do nothing until it exists.
     */
    private ShareDialog shareDialog;
    @BindView(R.id.topic_readandpartin_numarea)
    LinearLayout topic_readandpartin_numarea;
    @BindView(R.id.topic_publish_time)
    TextView topic_publish_time;
    @BindView(R.id.topic_time)
    LinearLayout topic_time;

    @BindView(R.id.edittext)
    TextView edittext;
    /**
     * Kept with likeClick; both are created on the first logged-in like tap with loaded content
     * and reused for later taps.
     */
    private CircleLikeOrUnlickClick.ResultListener likeListener;
    private CircleLikeOrUnlickClick likeClick;
    /**
     * Content of the last successful article response. It is null before that and reset to null
     * when loading fails.
     */
    public CircleArticalDetailBean.ContentBean mContentBean;
    /**
     * One login prompt shared by the comment, follow and like taps; whichever runs first without
     * login builds it, and later taps show it again.
     */
    private NewDialog loginDialog;
    /**
     * Created on the first successful join or comment and reused for later score updates.
     */
    private UpdateScoreModel updateScoreModel;
    /**
     * Value of the COME_FROM extra, read in initData.
     */
    private boolean comeFrom = false;

    /**
     * Views inflated from the stubs below. Each stays null until its first show call, because a
     * ViewStub can be inflated only once; after that, show and hide only toggle visibility.
     */
    private View listEmptyView;
    private View listNoSignalView;
    private View noSignalView;
    private View articleDeletedView;

    // 空列表、无网络及文章已删除时显示的 ViewStub
    @BindView(R.id.stub_no_signal)
    ViewStub mStubNoSignal;
    @BindView(R.id.stub_list_no_signal)
    ViewStub mStubListNoSignal;
    @BindView(R.id.stub_list_empty)
    ViewStub mStubListEmpty;
    @BindView(R.id.stub_article_deleted)
    ViewStub mStubArticleDeleted;

    //广告
    @BindView(R.id.adImg)
    ImageView adImg;
    @BindView(R.id.adImgArea)
    RoundCornerView adImgArea;
    @BindView(R.id.adArea)
    ConstraintLayout adArea;
    /**
     * Cleared while a follow request runs and set back in that request's oncomplete, so taps in
     * between are ignored. Without a network connection no request starts and it stays true.
     */
    private boolean followEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.circle_artical_detail_activity_layout);
    }

    /**
     * Sets the "详情" title and hides the share button and the article header; the header becomes
     * visible only when loadArticle gets a response.
     */
    @Override
    public void initWidget() {
        super.initWidget();
        right_imageview.setVisibility(View.VISIBLE);
        titletext.setText("详情");
        right_imageview.setVisibility(View.GONE);
        articalContentArea.setVisibility(View.GONE);
    }

    /**
     * Reads the three extras. With an empty id it shows a toast and finishes without binding
     * listeners or creating the comment dialog. Otherwise it records the id through DBManager,
     * enables JavaScript for the article page in the WebView, and picks the hot-topic or normal
     * header rows.
     */
    @Override
    public void initData() {
        super.initData();
        String id = getIntent().getStringExtra(ARTICAL_ID);
        isHotTopic = getIntent().getBooleanExtra(HOT_TOPIC, false);
        comeFrom = getIntent().getBooleanExtra(COME_FROM, false);
        if (StringUtil.isNullorEmpty(id)) {
            ToastUtils.showShort(this, "用户id数据有误");
            finish();
            return;
        }
        DBManager.getDBManagerInstance(DocApplication.getContext()).addLog(id);
        webView.getSettings().setJavaScriptEnabled(true);
        articalId = id;
        if (isHotTopic) {
            topic_readandpartin_numarea.setVisibility(View.VISIBLE);
            topic_time.setVisibility(View.VISIBLE);
            post_time.setVisibility(View.GONE);
            artical_stateandfansnum.setVisibility(View.GONE);
            if (titletext != null) {
                titletext.setText("话题详情");
            }
        } else {
            topic_readandpartin_numarea.setVisibility(View.GONE);
            topic_time.setVisibility(View.GONE);
            post_time.setVisibility(View.VISIBLE);
            artical_stateandfansnum.setVisibility(View.VISIBLE);
        }
        // Click handlers and the comment dialog are set up only after the id check has passed.
        bindClickListeners();
        onEnd();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Runs on the first start and on every return to the screen. Unless unrefreshComments is set,
     * it resets paging and empties the list so that showArticle reloads comments from page 1. The
     * article and the ad are reloaded in either case.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!unrefreshComments) {
            page = 1;
            dataList.clear();
            if (refreshRecyclerAdapterManager != null) {
                // The adapter holds dataList itself, so it must be told about the clear. Before
                // the first comment response the manager is null and there is nothing to notify.
                refreshRecyclerAdapterManager.a().notifyDataSetChanged();
            }
        }
        loadArticle();
    }

    @Override
    protected void onResume() {
        StatisticalTools.onPageStart(getComponentName().getClassName());
        super.onResume();
    }

    /**
     * Ends the page statistics and dismisses the comment adapter's delete dialog, then clears
     * unrefreshComments after super.onPause.
     */
    @Override
    protected void onPause() {
        StatisticalTools.onPageEnd(getComponentName().getClassName());
        if (commentAdapter != null) {
            commentAdapter.dismissDeleteDialog();
        }
        super.onPause();
        unrefreshComments = false;
    }

    /**
     * Creates the comment dialog and registers this activity for its results; initData calls it
     * only after a valid id.
     */
    private void onEnd() {
        commentDialog = new CircleCommentDialog(this);
        commentDialog.setListener(this);
    }

    /**
     * Requests the current page with a limit of 30, using the stored mall_mobile and mall_password
     * values. A success goes through handleComments; an error or a missing connection goes to
     * showLoadError(null). Every path ends by calling recyclerView.i() and dismissing the progress
     * dialog. Before the request, page 1 and later pages call different footer methods.
     */
    private void loadComments() {
        if (mFooter != null) {
            if (1 == page)
                mFooter.a();
            else
                mFooter.b();
        }
        if (DeviceInfo.isNetworkConnected(this)) {
            DocApplication.getApp().showOrDismissProcessDialog(CircleArticalDetailActivity.this, true);
            SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(DocApplication.getContext());
            String mobile = sharedPreferencesHelper.getString("mall_mobile");
            String token = sharedPreferencesHelper.getString("mall_password");
            // Without a stored mobile number the token is sent empty, whatever value was stored.
            if (StringUtil.isNullorEmpty(mobile)) {
                token = "";
            }
            // The locals copy the fields at request time, with the page turned into text, for
            // example 2 becomes "2".
            String articalId = this.articalId;
            String page = this.page + "";
            String limit = "30";
            ApiClient.getInstance()
                    .getArticleComments(mobile, token, articalId, page, limit)
                    .subscribe(new Action1<CircleArticalCommentsBean>() {
                        @Override
                        public void call(CircleArticalCommentsBean circleArticalCommentsBean) {
                            handleComments(circleArticalCommentsBean);
                            recyclerView.i();
                            DocApplication.getApp().showOrDismissProcessDialog(CircleArticalDetailActivity.this, false);
                        }

                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                            showLoadError(null);
                            recyclerView.i();
                            DocApplication.getApp().showOrDismissProcessDialog(CircleArticalDetailActivity.this, false);
                        }
                    });
        } else {
            showLoadError(null);
            recyclerView.i();
            DocApplication.getApp().showOrDismissProcessDialog(CircleArticalDetailActivity.this, false);
        }

    }

    /**
     * A null response is handled like a network failure. The status is compared as text after
     * concatenation, so a value of 0 counts as success; any other status shows the server's
     * message.
     */
    private void handleComments(CircleArticalCommentsBean circleArticalCommentsBean) {
        if (circleArticalCommentsBean == null) {
            showLoadError(null);
            return;
        }
        String status = circleArticalCommentsBean.status + "";
        if ("0".equals(status)) {
            renderComments(circleArticalCommentsBean);
        } else {
            showCommentsError(circleArticalCommentsBean);
        }
    }

    /**
     * The first successful response builds the list once: a footer whose tap loads the next page,
     * a half-dp divider, a named shared view pool, an adapter over dataList, and the manager in
     * bottom mode with a load-more listener. The footer is then attached. Every call then shows
     * the list and appends the batch.
     */
    private void renderComments(CircleArticalCommentsBean circleArticalCommentsBean) {
        showCommentList();
        if (commentAdapter == null) {
            mFooter = new space.sye.z.library.widget.a.a(CircleArticalDetailActivity.this);
            mFooter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!mFooter.a) {
                        return;
                    }
                    if (!isLastPage) {
                        loadComments();
                    }
                }
            });
            DividerItemDecoration divider = new DividerItemDecoration(CircleArticalDetailActivity.this, DividerItemDecoration.VERTICAL);
            divider.setDrawable(ContextCompat.getDrawable(CircleArticalDetailActivity.this, R.drawable.divider_halfdp));
            // Returning here leaves commentAdapter null, so the next successful response repeats
            // this setup.
            if (recyclerView == null) {
                return;
            }
            recyclerView.a(divider);
            try {
                // The pool is looked up by recyclerPoolName, the same name that onDestroy shuts
                // down.
                recyclerView.getmRecyclerView().setRecycledViewPool(RecyclerViewPoolUtil.getRecyclerViewPoolInstance(recyclerPoolName, 0, 10));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            commentAdapter = new CircleArticalCommentAdapter(CircleArticalDetailActivity.this, dataList);
            // Load-more requests only when more pages remain and page is past 1, which happens
            // only after a full first batch of 30. After a short first page, scrolling to the
            // bottom requests nothing.
            refreshRecyclerAdapterManager = new b(commentAdapter, new LinearLayoutManager(CircleArticalDetailActivity.this))
                    .a(RecyclerMode.BOTTOM).a(new space.sye.z.library.listener.b() {
                        @Override
                        public void onLoadMore() {
                            //触发事件为加载更多
                            if (!isLastPage && 1 != page) {
                                loadComments();
                            }

                        }
                    })
                    .a(recyclerView, this).a(false);
            if (mFooter != null)
                refreshRecyclerAdapterManager.a().d(mFooter);
        }
        // A null content list shows a toast and stops. The list stays visible, and page and
        // isLastPage are left unchanged.
        if (circleArticalCommentsBean.content == null) {
            ToastUtils.showShort(CircleArticalDetailActivity.this, "请求成功但数据有误");
            return;
        }
        // An empty batch on page 1 means there are no comments, so the scroll view with the empty
        // message replaces the list. On a later page it means the previous full batch was the last
        // one, so the list stays visible. Either way paging stops.
        if (circleArticalCommentsBean.content.size() <= 0) {
            if (1 == page) {
                recyclerView.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                showListEmptyView();
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);
                hideListEmptyView();
                hideListNoSignal();
                if (mFooter != null)
                    mFooter.d();
            }
            isLastPage = true;
        } else {
            List<CircleArticalCommentsBean.ContentBean> content = circleArticalCommentsBean.content;
            dataList.addAll(content);
            // Only a full batch advances the page. For example, page 1 gets 30 items, so page
            // becomes 2 and isLastPage false; page 2 then gets 12, so page stays 2 and isLastPage
            // becomes true. Had page 2 returned 0 items, the empty branch above would apply.
            if (circleArticalCommentsBean.content.size() >= Integer.valueOf("30")) {
                page++;
                isLastPage = false;
            } else {
                isLastPage = true;
                if (mFooter != null)
                    mFooter.d();
            }
            refreshRecyclerAdapterManager.a().notifyDataSetChanged();
        }
    }

    /**
     * Passes the server message on. A null message falls back to the generic network toast in
     * showLoadError.
     */
    private void showCommentsError(CircleArticalCommentsBean circleArticalCommentsBean) {
        showLoadError(circleArticalCommentsBean.message);
    }

    /**
     * On page 1 the whole list area is swapped for the no-signal view, and tapping it calls
     * loadComments again. On later pages the loaded comments stay, and isLastPage is set false so
     * that the footer or load-more can retry the same page.
     */
    private void showLoadError(String errorMsg) {
        if (errorMsg == null) {
            ToastUtils.showLong(CircleArticalDetailActivity.this, "小二走神中，似乎您的网络不给力，与服务器已失联");
        } else {
            ToastUtils.showLong(CircleArticalDetailActivity.this, errorMsg);
        }
        if (page == 1) {
            showNoNetworkState();
        } else {
            if (mFooter != null)
                mFooter.c();
            isLastPage = false;
            recyclerView.i();
            refreshRecyclerAdapterManager.a().notifyDataSetChanged();
        }

    }

    /**
     * Join prompt built once in isJoined and shown again on later taps.
     */
    private NewDialog joinDialog;


    /**
     * List mode: the RecyclerView is visible, and the scroll view with its placeholders is hidden.
     */
    private void showCommentList() {
        recyclerView.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);
        hideListEmptyView();
        hideListNoSignal();
    }


    /**
     * Page-1 failure mode: the scroll view is shown with only the tappable no-signal placeholder.
     */
    private void showNoNetworkState() {
        recyclerView.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
        hideListEmptyView();
        showListNoSignalView();
    }

    /**
     * Every header, share-platform and comment-bar view reports to onClick below; the ad image
     * gets its own listener in loadAd.
     */
    private void bindClickListeners() {
        backimage.setOnClickListener(this);
        right_imageview.setOnClickListener(this);
        like_iv.setOnClickListener(this);
        share_iv.setOnClickListener(this);
        author_icon.setOnClickListener(this);
        join_or_quite.setOnClickListener(this);
        wechat.setOnClickListener(this);
        wechat_moment.setOnClickListener(this);
        sina.setOnClickListener(this);
        qq.setOnClickListener(this);
        edittext.setOnClickListener(this);
    }

    /**
     * Dispatches by view id. Most branches first drop rapid repeat taps through UiUtils and log a
     * StatisticalTools event.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.backBtn:
                // Marks the circle fragment to skip its refresh when this screen was opened from
                // it.
                if (comeFrom) {
                    CircleMyCicleFragment.skipRefresh = true;
                }
                finish();
                break;
            case R.id.edittext:
                if (UiUtils.isFastClick()) return;
                StatisticalTools.eventCount(this, "B030_0010");
                // Commenting needs login and a joined circle. isJoined returns false when
                // mContentBean is null, so author_name is read only while content is loaded.
                if (GlobalVariableUtil.hasLogin) {
                    if (isJoined()) {
                        commentDialog.setData(articalId, null, true, mContentBean.author_name);
                        commentDialog.show();
                    }
                } else {
                    if (loginDialog == null) {
                        loginDialog = new NewDialog.Builder(this, NewDialog.ButtonMode.BOTH, NewDialog.ContentType.TEXT)
                                .setOkButtonListener(new NewDialog.DialogOKButtonListener() {
                                    @Override
                                    public void onOkClick() {
                                        startActivity(new Intent(CircleArticalDetailActivity.this, LoginActivity.class));
                                    }
                                })
                                .setOkText(getString(R.string.Dialog_login))
                                .setCancelText(getString(R.string.Dialog_no))
                                .setTextContent("小二发现您还没有登录，马上去登录吧")
                                .setCancleable(true)
                                .show();
                    } else {
                        if (loginDialog != null)
                            loginDialog.show();
                    }
                }
                break;
            case R.id.join_or_quite:
                //防止连点导致网络请求多次调用
                if (UiUtils.isFast1000Click()) return;
                // Guards run in order: rapid tap, a pending follow request, login, then loaded
                // content with an author id and a non-empty follow state.
                if (!followEnabled) return;
                if (!GlobalVariableUtil.hasLogin) {
                    if (loginDialog == null) {
                        loginDialog = new NewDialog.Builder(this, NewDialog.ButtonMode.BOTH, NewDialog.ContentType.TEXT)
                                .setOkButtonListener(new NewDialog.DialogOKButtonListener() {
                                    @Override
                                    public void onOkClick() {
                                        startActivity(new Intent(CircleArticalDetailActivity.this, LoginActivity.class));
                                    }
                                })
                                .setOkText(getString(R.string.Dialog_login))
                                .setCancelText(getString(R.string.Dialog_no))
                                .setTextContent("小二发现您还没有登录，马上去登录吧")
                                .setCancleable(true)
                                .show();
                    } else {
                        loginDialog.show();
                    }
                    return;
                }
                if (mContentBean == null) return;
                if (StringUtil.isNullorEmpty(mContentBean.user_id))
                    return;//无效状态下的关注按钮
                String is_follow = mContentBean.is_follow;//是否关注了作者
                if (StringUtil.isNullorEmpty(is_follow)) return;//无效的关注按钮
                CircleUserFollowClick followClick = new CircleUserFollowClick();
                followClick.setUserID(mContentBean.user_id);
                // "1" means the user already follows the author, so the request unfollows; "0"
                // requests a follow.
                if ("1".equals(mContentBean.is_follow)) {//取消关注
                    followClick.setState(false);
                } else if ("0".equals(mContentBean.is_follow)) {//关注
                    followClick.setState(true);
                }
                followClick.setListener(new CircleUserFollowClick.ResultListener() {
                    @Override
                    public void onsuccess(String successMsg, String followstateText, int followbtn_bg, int followbtn_color) {
                        if (!isHotTopic) {
                            String fansnumber = mContentBean.fans_num + "";
                            // fans_num is turned into text and parsed, and -1 is left as it is.
                            // For example, is_follow "0" with 5 fans becomes "1" with 6;
                            // unfollowing at 0 fans keeps 0.
                            int fansMum = -1;
                            if (!StringUtil.isNullorEmpty(fansnumber)) {
                                fansMum = Integer.valueOf(fansnumber);
                            }
                            if ("1".equals(mContentBean.is_follow)) {//取消关注
                                mContentBean.is_follow = "0";
                                if (fansMum > 0) {
                                    fansMum--;
                                }
                            } else if ("0".equals(mContentBean.is_follow)) {//关注
                                mContentBean.is_follow = "1";
                                if (fansMum >= 0) {
                                    fansMum++;
                                }
                            }
                            mContentBean.fans_num = fansMum;
                            author_fannumber.setText(StringUtil.numFormat(mContentBean.fans_num) + "粉丝");
                        } else {
                            if ("1".equals(mContentBean.is_follow)) {//取消关注
                                mContentBean.is_follow = "0";
                            } else if ("0".equals(mContentBean.is_follow)) {//关注
                                mContentBean.is_follow = "1";
                            }
                        }
                        join_or_quite.setTextColor(followbtn_color);
                        join_or_quite.setBackgroundResource(followbtn_bg);
                        join_or_quite.setText(followstateText);
                        ToastUtils.showShort(CircleArticalDetailActivity.this, successMsg);
                    }

                    @Override
                    public void onfailed(String errorMsg) {
                        ToastUtils.showShort(CircleArticalDetailActivity.this, errorMsg);
                    }

                    @Override
                    public void oncomplete() {
                        DocApplication.getApp().showOrDismissProcessDialog(CircleArticalDetailActivity.this, false);
                        followEnabled = true;
                    }
                });
                //连接服务器的进度框
                if (DeviceInfo.isNetworkConnected(this)) {
                    DocApplication.getApp().showOrDismissProcessDialog(this, true);
                    followEnabled = false;
                    followClick.start();
                } else {
                    ToastUtils.showShort(CircleArticalDetailActivity.this, "小二走神中，似乎您的网络不给力，与服务器已失联");
                }

                break;
            case R.id.like_iv:
                if (UiUtils.isFastClick()) return;
                StatisticalTools.eventCount(this, "B030_0012");
                if (GlobalVariableUtil.hasLogin) {
                    // Liking needs loaded content with both an article id and a like state.
                    if ((mContentBean == null) || StringUtil.isNullorEmpty(mContentBean.article_id)
                            || StringUtil.isNullorEmpty(mContentBean.is_like))
                        return;//无效的点赞或取消点赞按钮
                    // The first tap creates the click object from the current is_like. Later taps
                    // first sync it with mContentBean.is_like, which the success callback rewrites
                    // to "1" or "0", so each tap starts from the latest known state.
                    if (likeClick == null) {
                        likeClick = new CircleLikeOrUnlickClick(mContentBean.is_like, mContentBean.article_id);
                        likeListener = new CircleLikeOrUnlickClick.ResultListener() {
                            @Override
                            public void onsuccess(String successMsg, int showlikeIcon, boolean isThumbUp) {
                                ToastUtils.showShort(CircleArticalDetailActivity.this, successMsg);
                                like_iv.setImageResource(showlikeIcon);//显示选中效果或取消效果
                                String like_state = "0";
                                if (isThumbUp)
                                    like_state = "1";
                                mContentBean.is_like = like_state;
                            }

                            @Override
                            public void onfailed(String errorMsg) {
                                ToastUtils.showShort(CircleArticalDetailActivity.this, errorMsg);//提示点赞或取消点赞失败
                            }

                            @Override
                            public void oncomplete() {
                            }
                        };
                        likeClick.setListener(likeListener);
                    } else {
                        likeClick.updateLikeState(mContentBean.is_like);
                    }
                    if (DeviceInfo.isNetworkConnected(this)) {
                        likeClick.start();
                    } else {
                        ToastUtils.showShort(CircleArticalDetailActivity.this, "小二走神中，似乎您的网络不给力，与服务器已失联");
                    }
                } else {
                    if (loginDialog == null) {
                        loginDialog = new NewDialog.Builder(this, NewDialog.ButtonMode.BOTH, NewDialog.ContentType.TEXT)
                                .setOkButtonListener(new NewDialog.DialogOKButtonListener() {
                                    @Override
                                    public void onOkClick() {
                                        startActivity(new Intent(CircleArticalDetailActivity.this, LoginActivity.class));
                                    }
                                })
                                .setOkText(getString(R.string.Dialog_login))
                                .setCancelText(getString(R.string.Dialog_no))
                                .setTextContent("小二发现您还没有登录，马上去登录吧")
                                .setCancleable(true)
                                .show();
                    } else {
                        loginDialog.show();
                    }
                }
                break;
            case R.id.share_iv:
            // The share icon and the title-bar button behave the same. The link is article_details
            // with "?share=1&channel=0" appended, and the title falls back to an empty string.
            case R.id.right_imageview:
                if (UiUtils.isFastClick()) return;
                StatisticalTools.eventCount(this, "B030_0013");
                if (mContentBean == null) return;
                if (StringUtil.isNullorEmpty(mContentBean.article_details))
                    return;
                if (shareDialog == null) {
                    String shareUrl = mContentBean.article_details + "?share=1&channel=" + 0;
                    String title = "";
                    if (!StringUtil.isNullorEmpty(mContentBean.title))
                        title = mContentBean.title;
                    String desc = null;
                    String img = null;
                    shareDialog = new ShareDialog(CircleArticalDetailActivity.this,
                            title, desc, shareUrl, img);
                }
                if (shareDialog != null) {
                    shareDialog.showdialog();//分享
                }
                break;
            // Each platform button hands off to the share dialog and does nothing until that
            // dialog has been built.
            case R.id.wechat:
                if (UiUtils.isFastClick()) return;
                StatisticalTools.eventCount(this, "B030_0013");
                if (shareDialog != null) {
                    shareDialog.triggerWeChat();
                }
                break;
            case R.id.wechat_moment:
                if (UiUtils.isFastClick()) return;
                StatisticalTools.eventCount(this, "B030_0013");
                if (shareDialog != null) {
                    shareDialog.triggerMoment();
                }
                break;
            case R.id.qq:
                if (UiUtils.isFastClick()) return;
                StatisticalTools.eventCount(this, "B030_0013");
                if (shareDialog != null) {
                    shareDialog.triggerQQ();
                }
                break;
            case R.id.sina:
                if (UiUtils.isFastClick()) return;
                StatisticalTools.eventCount(this, "B030_0013");
                if (shareDialog != null) {
                    shareDialog.triggerSina();
                }
                break;
            case R.id.author_icon:

                // Opens UserInfoActivity for the author's user_id, passing the COME_FROM key set
                // to true.
                if (mContentBean == null)
                    return;
                if (StringUtil.isNullorEmpty(mContentBean.user_id))
                    return;
                Intent inAuthorInfo = new Intent(CircleArticalDetailActivity.this,
                        UserInfoActivity.class);
                inAuthorInfo.putExtra("user_id",
                        mContentBean.user_id);
                inAuthorInfo.putExtra(this.COME_FROM, true);
                this.startActivity(inAuthorInfo);
                break;
        }
    }

    /**
     * Returns true only when is_joined is non-empty and not "0". For "0" it shows the join prompt,
     * whose OK button calls joinOrQuitCircle(0), and returns false. Null content or an empty value
     * returns false with no prompt. After joining, the user has to tap the comment bar again.
     */
    private boolean isJoined() {
        String is_joied;
        if (mContentBean != null)
            is_joied = mContentBean.is_joined;
        else
            is_joied = null;
        if (StringUtil.isNullorEmpty(is_joied)) {
            return false;
        }
        //未加入圈子
        if (is_joied.equals("0")) {
            if (joinDialog == null) {
                joinDialog = new NewDialog.Builder(this, NewDialog.ButtonMode.BOTH, NewDialog.ContentType.TEXT)
                        .setOkButtonListener(new NewDialog.DialogOKButtonListener() {
                            @Override
                            public void onOkClick() {
                                joinOrQuitCircle(0);
                            }
                        })
                        .setOkText(getString(R.string.join_circle))
                        .setCancelText(getString(R.string.cancle_join_circle))
                        .setTextContent("加入本圈后即可马上操作！期待您的加入哦")
                        .setCancleable(true)
                        .show();
            } else {
                joinDialog.show();
            }
            return false;
        }
        return true;
    }


    //加入或退出圈子
    private void joinOrQuitCircle(final int state) {
        //连接服务器的进度框
        if (DeviceInfo.isNetworkConnected(this)) {
            // state 1 sends quitCircle and any other value sends joinCircle, both for
            // mContentBean.class_id. Results go to showJoinOrQuitCircleResult; an error or a
            // missing connection shows the network toast.
            DocApplication.getApp().showOrDismissProcessDialog(CircleArticalDetailActivity.this, true);
            SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(CircleArticalDetailActivity.this);
            String mobile = sharedPreferencesHelper.getString("mall_mobile");
            String token = sharedPreferencesHelper.getString("mall_password");
            String circleId = mContentBean.class_id;
            Observable<CommonBean> call = null;
            if (state == 1) {//退出圈子
                call = ApiClient.getInstance()
                        .quitCircle(mobile, token, circleId);
            } else {//加入圈子
                call = ApiClient.getInstance()
                        .joinCircle(mobile, token, circleId);
            }

            if (call != null)
                call.subscribe(new Action1<CommonBean>() {
                    @Override
                    public void call(CommonBean commonBean) {
                        showJoinOrQuitCircleResult(commonBean, state);
                        DocApplication.getApp().showOrDismissProcessDialog(CircleArticalDetailActivity.this, false);
                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        showNetworkError();
                        DocApplication.getApp().showOrDismissProcessDialog(CircleArticalDetailActivity.this, false);
                    }
                });
        } else {
            showNetworkError();
        }

    }

    /**
     * Status "0" means success and updates is_joined in mContentBean; a quit sets "0", and a join
     * sets "1" and updates the score. Server messages are used when present, otherwise fixed
     * defaults are shown.
     */
    private void showJoinOrQuitCircleResult(CommonBean commonBean, int state) {
        if (commonBean != null) {
            String statuscode = commonBean.status + "";
            String messagetext = commonBean.message;
            if ("0".equals(statuscode)) {
                if (state == -1)
                    return;
                //退出圈子
                if (state == 1) {
                    ToastUtils.showShort(CircleArticalDetailActivity.this,
                            StringUtil.isNullorEmpty(messagetext) ? "退圈成功" : messagetext);
                    mContentBean.is_joined = "0";

                } else {
                    ToastUtils.showShort(CircleArticalDetailActivity.this,
                            StringUtil.isNullorEmpty(messagetext) ? "加入成功" : messagetext);
                    mContentBean.is_joined = "1";
                    //加入成功, 加积分
                    if (updateScoreModel == null) {
                        updateScoreModel = new UpdateScoreModel(DocApplication.getContext());
                        updateScoreModel.updateScore("2045");
                    } else {
                        updateScoreModel.updateScore("2045");
                    }
                }
            } else {
                // Any non-zero status shows a generic retry toast, and the server message is not
                // shown.
                ToastUtils.showShort(CircleArticalDetailActivity.this, "请求失败，请重试");
            }
        } else {
            showNetworkError();
        }
    }

    /**
     * Shared toast for requests that failed or could not start.
     */
    private void showNetworkError() {
        ToastUtils.showShort(CircleArticalDetailActivity.this, "小二走神中，似乎您的网络不给力，与服务器已失联");
    }

    /**
     * Always starts the ad request first, then the article request when online. Status "0" renders
     * the article, "-2" shows the deleted placeholder, and a null response, any other status, an
     * error or a missing connection all go to showArticleLoadFailed.
     */
    private void loadArticle() {
        loadAd();
        if (DeviceInfo.isNetworkConnected(this)) {
            DocApplication.getApp().showOrDismissProcessDialog(CircleArticalDetailActivity.this, true);
            SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(CircleArticalDetailActivity.this);
            String mobile = sharedPreferencesHelper.getString("mall_mobile");
            String token = sharedPreferencesHelper.getString("mall_password");
            String articalID = this.articalId;
            ApiClient.getInstance()
                    .getArticleDetail(mobile, token, articalID)
                    .subscribe(new Action1<CircleArticalDetailBean>() {
                        @Override
                        public void call(CircleArticalDetailBean circleArticalDetailBean) {
                            // The header is made visible for any response, before the status is
                            // checked.
                            articalContentArea.setVisibility(View.VISIBLE);
                            if (null == circleArticalDetailBean) {
                                hideArticleDeletedView();
                                showArticleLoadFailed();
                            } else if ("0".equals(circleArticalDetailBean.status)) {
                                hideArticleDeletedView();
                                showArticle(circleArticalDetailBean);
                            } else if ("-2".equals(circleArticalDetailBean.status)) {
                                // Only this branch dismisses the progress dialog itself; the other
                                // branches leave that to showArticle or showArticleLoadFailed.
                                showArticleDeletedView();
                                DocApplication.getApp().showOrDismissProcessDialog(CircleArticalDetailActivity.this, false);
                            } else {
                                String msg = circleArticalDetailBean.message;
                                if (!StringUtil.isNullorEmpty(msg)) {
                                    ToastUtils.showShort(CircleArticalDetailActivity.this, msg);
                                }
                                hideArticleDeletedView();
                                showArticleLoadFailed();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // On error the throwable is only logged; no stack trace is printed
                            // here.
                            Log.e(tag, throwable.toString());
                            ToastUtils.showShort(CircleArticalDetailActivity.this, "小二走神中，似乎您的网络不给力，与服务器已失联");
                            showArticleLoadFailed();
                        }
                    });
        } else {
            showArticleLoadFailed();
        }
    }

    // 获取圈子相关广告
    private void loadAd() {
        // Asks for ads at position "4" with a channel derived from the stored life stage. The
        // first ad of a status-0 response is drawn into adImg. An empty list, a non-zero status,
        // an error or a missing connection hides the whole ad area.
        if (DeviceInfo.isNetworkConnected(this)) {
            SharedPreferencesHelper sp = new SharedPreferencesHelper(this);
            String mobile = sp.getString("mall_mobile");
            String pwd = sp.getString("mall_password");
            String position = "4";

            String channel = "";
            LifeStageBean lifeStageBean = new DefaultLifeStageSharedpreferenceUtil(this).getFromSp();
            // A missing stored bean counts as "0", which becomes channel "1". "-1" becomes an
            // empty channel, "3" becomes "4", and an empty stage is sent empty.
            String channel_number = lifeStageBean != null ? lifeStageBean.life_stage : "0";
            if (!StringUtil.isNullorEmpty(channel_number)) {
                if ("-1".equals(channel_number)) {
                    channel = "";
                } else {
                    int lifeStageType = Integer.valueOf(channel_number);
                    lifeStageType += 1;
                    channel = lifeStageType + "";
                }
            } else {
                channel = channel_number;
            }
            ApiClient.getInstance().getAdList(mobile, pwd, position, channel)
                    .subscribe(new Action1<AdListBean>() {
                                   @Override
                                   public void call(AdListBean adListBean) {
                                       if (adListBean != null && 0 == adListBean.getStatus()) {
                                           List<AdListBean.AdBean> adList = adListBean.getAdList();
                                           if (adList != null && adList.size() > 0) {
                                               final AdListBean.AdBean ad = adList.get(0);
                                               GlideHelper
                                                       .with(CircleArticalDetailActivity.this)
                                                       .asBitmap()
                                                       .error(R.drawable.big_zw)
                                                       .placeholder(R.drawable.big_zw)
                                                       .load(ad.getImg())
                                                       .into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
                                                           @Override
                                                           public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                                               // The cast holds only while adImg's layout params
                                                               // are FrameLayout.LayoutParams; the size is fixed in
                                                               // pixels before the bitmap is set.
                                                               FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) adImg.getLayoutParams();
                                                               lp.width = 700;
                                                               lp.height = 290;
                                                               adImg.setLayoutParams(lp);

                                                               adImg.setImageBitmap(resource);
                                                               adImg.setOnClickListener(new View.OnClickListener() {
                                                                   @Override
                                                                   public void onClick(View v) {
                                                                       if (UiUtils.isFast1000Click()) return;
                                                                       StatisticalTools.eventCount(CircleArticalDetailActivity.this, "B030_0017");
                                                                       if (StringUtil.isNullorEmpty(ad.getUrl())) {
                                                                           ToastUtils.showShort(CircleArticalDetailActivity.this, "广告跳转链接为空");
                                                                           return;
                                                                       }
                                                                       // Type 2 ads need login and open through
                                                                       // ShangZhiYiAction, otherwise the two-button login
                                                                       // dialog appears. Every other type opens
                                                                       // CommunityCircleActivity with the url, after
                                                                       // setting the global title it reads.
                                                                       if (2 == ad.getProductType()) { // 2.商之翼
                                                                           // 只针对登录
                                                                           if (GlobalVariableUtil.hasLogin) {
                                                                               ShangZhiYiAction.load(CircleArticalDetailActivity.this, ad.getUrl(), null);
                                                                           } else {
                                                                               SingleClick.
                                                                                       showTwoButtonLoginDialog(CircleArticalDetailActivity.this);
                                                                           }
                                                                       } else {
                                                                           Intent intent = new Intent(CircleArticalDetailActivity
                                                                                   .this, CommunityCircleActivity.class);
                                                                           intent.putExtra("url", ad.getUrl());
                                                                           GlobalVariableUtil.circleWevView_title = StringUtil.isNullorEmpty(ad.getTitle()) ? "" : ad.getTitle();
                                                                           startActivity(intent);
                                                                       }
                                                                   }
                                                               });
                                                           }
                                                           //此处不需要处理
                                                           @Override
                                                           public void onLoadCleared(Drawable errorDrawable) {

                                                           }
                                                       });
                                           } else {
                                               adArea.setVisibility(View.GONE);
                                           }

                                       } else {
                                           adArea.setVisibility(View.GONE);
                                       }
                                   }
                               }, new Action1<Throwable>() {
                                   @Override
                                   public void call(Throwable throwable) {
                                       ToastUtils.showShort(CircleArticalDetailActivity.this, throwable.toString());
                                       adArea.setVisibility(View.GONE);
                                   }
                               }
                    );
        } else {
            adArea.setVisibility(View.GONE);
        }
    }

    @BindView(R.id.topic_readnum)
    TextView topic_readnum;
    @BindView(R.id.topic_partinnum)
    TextView topic_partinnum;
    @BindView(R.id.artical_stateandfansnum)
    LinearLayout artical_stateandfansnum;

    /**
     * Fills the header from a status-0 response. Content that is null is treated as a load
     * failure. mContentBean is stored before comments load and before the share dialog is built,
     * since both read it. The method ends by dismissing the progress dialog.
     */
    private void showArticle(CircleArticalDetailBean circleArticalDetailBean) {
        CircleArticalDetailBean.ContentBean contentBean = circleArticalDetailBean.content;
        if (contentBean == null) {
            showArticleLoadFailed();
            return;
        }
        if (StringUtil.isNullorEmpty(contentBean.article_details)) {
            right_imageview.setVisibility(View.GONE);//无分享按钮
        } else {
            right_imageview.setVisibility(View.VISIBLE);//有分享按钮
        }

        mContentBean = contentBean;
        // Skipping here keeps the comments that onStart left in place, and it consumes the flag.
        if (unrefreshComments) {//为了在进行评论等后在返回圈子时不进行评论刷新
            unrefreshComments = false;
        } else {
            loadComments();
        }

        if (mContentBean != null && !StringUtil.isNullorEmpty(mContentBean.article_details)) {
            //首次初始化分享数据
            if (shareDialog == null) {
                String shareUrl = mContentBean.article_details + "?share=1&channel=" + 0;
                String title = "";
                if (!StringUtil.isNullorEmpty(mContentBean.title))
                    title = mContentBean.title;
                String desc = null;
                String img = null;
                shareDialog = new ShareDialog(CircleArticalDetailActivity.this,
                        title, desc, shareUrl, img);
            }
        }

        // Runs after mContentBean is assigned, because it uses mContentBean to decide the share
        // button's visibility.
        showArticleContent();
        GlideHelper.with(this)
                .asBitmap()
                .placeholder(R.drawable.icon_people_default)
                .error(R.drawable.icon_people_default)
                .load(contentBean.author_portrait)
                .into(author_icon);
        String authorName = contentBean.author_name;
        if (StringUtil.isNullorEmpty(authorName)) {
            authorName = "";
        }
        author_name.setText(authorName);
        String articletitleText = contentBean.title;
        if (StringUtil.isNullorEmpty(articletitleText))
            articletitleText = "";
        articletitle.setText(articletitleText);
        String circleNametext = contentBean.class_name;
        if (StringUtil.isNullorEmpty(circleNametext))
            circleNametext = "";
        circleName.setText(circleNametext);
        if (isHotTopic) {
            topic_readnum.setText(StringUtil.numFormat(contentBean.hits_num) + "阅读");
            topic_partinnum.setText(StringUtil.numFormat(contentBean.join_num) + "参与");
            topic_publish_time.setText(!StringUtil.isNullorEmpty(contentBean.post_time) ? contentBean.post_time : "");
        } else {
            String timetext = contentBean.post_time;
            if (StringUtil.isNullorEmpty(timetext))
                timetext = "发布于--";
            post_time.setText(timetext);
            String stateText = contentBean.current_state;
            if (StringUtil.isNullorEmpty(stateText))
                stateText = "";
            author_state.setText(stateText);
            String fannumber = StringUtil.numFormat(contentBean.fans_num);
            author_fannumber.setText(fannumber + "粉丝");
        }

        // When the stored login_code equals the author's user_id, the follow button is hidden.
        // Without a login_code its visibility is left as it was.
        String loginUserID = new SharedPreferencesHelper(this).getString("login_code");
        String author_ID = mContentBean.user_id;
        //作者身份则不显示关注
        if (!StringUtil.isNullorEmpty(loginUserID)) {
            if (!StringUtil.isNullorEmpty(author_ID) && loginUserID.equals(author_ID)) {
                join_or_quite.setVisibility(View.GONE);
            } else {
                join_or_quite.setVisibility(View.VISIBLE);
            }
        }
        String is_followText = contentBean.is_follow;
        // The button is re-enabled on each load. An empty is_follow disables it, and any value
        // other than "1" or "0" leaves its text and style unchanged.
        join_or_quite.setEnabled(true);
        if (StringUtil.isNullorEmpty(is_followText)) {
            join_or_quite.setEnabled(false);
        } else if ("1".equals(is_followText)) {//取关
            join_or_quite.setText("取消关注");
            join_or_quite.setBackgroundResource(R.drawable.round_corner_gray9b_stroke_background);
            join_or_quite.setTextColor(Color.parseColor("#9B9B9B"));
        } else if ("0".equals(is_followText)) {//关注
            join_or_quite.setText("关注");
            join_or_quite.setBackgroundResource(R.drawable.round_corner_blue1dc_stroke_background_);
            join_or_quite.setTextColor(Color.parseColor("#1DC1B7"));
        }
        if (!StringUtil.isNullorEmpty(contentBean.article_details)) {
            webView.loadUrl(contentBean.article_details);
        }
        // Only "1" and "0" change the icon; any other value keeps the current image.
        if (!StringUtil.isNullorEmpty(contentBean.is_like)) {
            String is_like = contentBean.is_like;//是否点赞
            if ("1".equals(is_like)) {
                like_iv.setImageResource(R.drawable.like_light_button);
            } else if ("0".equals(is_like)) {
                like_iv.setImageResource(R.drawable.like_nor_button);
            }
        }
        DocApplication.getApp().showOrDismissProcessDialog(CircleArticalDetailActivity.this, false);
    }

    /**
     * Hides the article and shows the tappable no-signal view, then drops mContentBean so that the
     * click handlers ignore the stale content.
     */
    private void showArticleLoadFailed() {
        hideArticleContent();
        mContentBean = null;
        DocApplication.getApp().showOrDismissProcessDialog(CircleArticalDetailActivity.this, false);
    }

    /**
     * If any of the three views is null it returns without showing anything. Otherwise tapping the
     * no-signal view calls loadArticle again.
     */
    private void hideArticleContent() {
        if (right_imageview == null || coordinatorLayout == null || edit_area == null)
            return;
        right_imageview.setVisibility(View.GONE);
        coordinatorLayout.setVisibility(View.GONE);
        edit_area.setVisibility(View.GONE);
        showNoSignalView();
    }

    /**
     * Shows the share button only when mContentBean has a share link.
     */
    private void showArticleContent() {
        if (right_imageview == null || coordinatorLayout == null || edit_area == null)
            return;
        right_imageview.setVisibility(mContentBean != null && !StringUtil.isNullorEmpty(mContentBean.article_details) ? View.VISIBLE : View.GONE);
        right_imageview.setImageResource(R.drawable.circle_share_button);
        coordinatorLayout.setVisibility(View.VISIBLE);
        edit_area.setVisibility(View.VISIBLE);
        hideNoSignalView();
    }


    /**
     * The first call inflates the stub and sets its icon and text; a freshly inflated view is
     * already visible, so later calls only toggle visibility.
     */
    public void showListEmptyView() {
        if (listEmptyView == null) {
            listEmptyView = mStubListEmpty.inflate();
            ((ImageView) listEmptyView.findViewById(R.id.iv_no_data)).setImageDrawable(ContextCompat.getDrawable(CircleArticalDetailActivity.this, R.drawable.icon_no_data));
            ((TextView) listEmptyView.findViewById(R.id.tv_no_data)).setText("暂时没有评论哦~\n快来抢占沙发吧");
        } else {
            listEmptyView.setVisibility(View.VISIBLE);
        }
    }

    private void hideListEmptyView() {
        if (listEmptyView != null) {
            if (listEmptyView.getVisibility() != View.GONE) {
                listEmptyView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Tapping this placeholder retries loadComments with the current page value.
     */
    private void showListNoSignalView() {
        if (listNoSignalView == null) {
            listNoSignalView = mStubListNoSignal.inflate();
            listNoSignalView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadComments();
                }
            });
        } else {
            listNoSignalView.setVisibility(View.VISIBLE);
        }
    }

    public void hideListNoSignal() {
        if (listNoSignalView != null) {
            if (listNoSignalView.getVisibility() != View.GONE) {
                listNoSignalView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Tapping this placeholder retries the whole article load, which starts a new ad request too.
     */
    private void showNoSignalView() {
        if (noSignalView == null) {
            noSignalView = mStubNoSignal.inflate();
            noSignalView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadArticle();
                }
            });
        } else {
            noSignalView.setVisibility(View.VISIBLE);
        }
    }

    private void hideNoSignalView() {
        if (noSignalView != null) {
            if (noSignalView.getVisibility() != View.GONE) {
                noSignalView.setVisibility(View.GONE);
            }
        }
    }

    private void hideArticleDeletedView() {
        if (articleDeletedView != null) {
            if (articleDeletedView.getVisibility() != View.GONE) {
                articleDeletedView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Also hides the share button, since there is no article to share.
     */
    private void showArticleDeletedView() {
        if (articleDeletedView == null) {
            articleDeletedView = mStubArticleDeleted.inflate();
            ((ImageView) articleDeletedView.findViewById(R.id.iv_no_data)).setImageDrawable(ContextCompat.getDrawable(CircleArticalDetailActivity.this, R.drawable.icon_no_data));
            ((TextView) articleDeletedView.findViewById(R.id.tv_no_data)).setText("该文章已被删除");
        } else {
            articleDeletedView.setVisibility(View.VISIBLE);
        }
        if (right_imageview != null) {
            right_imageview.setVisibility(View.GONE);
        }
    }

    /**
     * Called by the comment dialog. It shows the message and stops when no comment came back.
     * Otherwise it updates the score with code 2042, copies the result into a list item and puts
     * it at the top of the list.
     */
    @Override
    public void onsuccess(String successMsg, int showLikeBtn, boolean isLiked, CircleCommentResultBean.ContentBean contentBean) {
        ToastUtils.showShort(CircleArticalDetailActivity.this,
                StringUtil.isNullorEmpty(successMsg) ? "" : successMsg);//提示用户评论成功或回复成功
        if (contentBean == null) return;
        //评论成功,加积分
        if (updateScoreModel == null) {
            updateScoreModel = new UpdateScoreModel(CircleArticalDetailActivity.this);
            updateScoreModel.updateScore("2042");
        } else {
            updateScoreModel.updateScore("2042");
        }
        //添加评论,将当前评论置于队列头部
        CircleArticalCommentsBean.ContentBean addCommentContentBean = new CircleArticalCommentsBean.ContentBean();
        // The result and the list use different bean types, so the fields are copied one by one.
        addCommentContentBean.id = contentBean.id;
        addCommentContentBean.user_name = contentBean.user_name;
        addCommentContentBean.user_portrait = contentBean.user_portrait;
        addCommentContentBean.user_id = contentBean.user_id;
        addCommentContentBean.current_state = contentBean.current_state;
        addCommentContentBean.post_time = contentBean.post_time;
        addCommentContentBean.details = contentBean.details;
        addCommentContentBean.by_reply_id = contentBean.by_reply_id;
        addCommentContentBean.by_reply_name = contentBean.by_reply_name;
        // Until the first comment page has loaded, the list is not set up; that load includes it.
        if (refreshRecyclerAdapterManager == null) return;
        // Inserting at index 0 shows the newest comment first, ahead of the loaded pages.
        dataList.add(0, addCommentContentBean);
        if (dataList.size() > 0) {
            // After the insert, the list view is shown and the empty and offline placeholders are
            // hidden.
            recyclerView.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            hideListNoSignal();
            hideListEmptyView();
        } else {
            scrollView.setVisibility(View.VISIBLE);
            showListEmptyView();
            hideListNoSignal();
            recyclerView.setVisibility(View.GONE);
        }
        // When the new comment is the only entry, the footer gets the same call renderComments
        // makes when the last page has been reached.
        if (dataList.size() == 1) {
            if (mFooter != null)
                mFooter.d();
        }
        refreshRecyclerAdapterManager.a().notifyDataSetChanged();
    }

    @Override
    public void onfailed(String errorMsg) {
        // A null or empty error becomes an empty toast.
        ToastUtils.showShort(CircleArticalDetailActivity.this,
                StringUtil.isNullorEmpty(errorMsg) ? "" : errorMsg);//提示用户评论失败或回复失败
    }

    @Override
    public void oncomplete() {
        // Runs after each comment request finishes and dismisses the app-wide progress dialog.
        DocApplication.getApp().showOrDismissProcessDialog(CircleArticalDetailActivity.this, false);
    }

    @Override
    public void onBackPressed() {
        // Dismisses the progress dialog first, then finishes directly rather than calling
        // super.onBackPressed().
        DocApplication.getApp().showOrDismissProcessDialog(CircleArticalDetailActivity.this, false);
        if (comeFrom) {
            CircleMyCicleFragment.skipRefresh = true;
        }
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * One name ties together the pool that renderComments takes and the pool that onDestroy shuts
     * down.
     */
    private final String recyclerPoolName = "recyclerview_comments";

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Shuts down the shared comment view pool by name; an IllegalAccessException is only
            // printed.
            RecyclerViewPoolUtil.shutDownRecyclerViewPool(recyclerPoolName);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
