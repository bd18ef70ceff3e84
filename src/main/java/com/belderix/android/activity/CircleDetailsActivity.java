/*
 * Shows one circle's header and a paged article list, and lets the user join or quit the circle or
 * open the publishing screen. initData reads the circle id and topic flag from the launching
 * Intent, wires the click and app-bar listeners, then calls loadData. loadData requests page
 * `page` of 30 articles and routes the reply through handleDetail into bindCircleDetail or
 * showError. bindCircleDetail builds the adapter and load-more manager on its first call, appends
 * each page to the shared articles list, and either advances page or sets reachedEnd; those two
 * fields gate later loads from scrolling and from the footer. Join and quit go through joinOrQuit,
 * which updates circleDetail.content and the header in place instead of reloading.
 */
package com.belderix.android.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.appbar.AppBarLayout;
import com.belderix.android.R;
import com.belderix.android.adapter.CircleRecommendArticalsAdapter;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.listener.AppBarStateChangeListener;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.net.DocApplication;
import com.belderix.android.net.GlideHelper;
import com.belderix.android.netWork.ApiClient;
import com.belderix.android.netWork.beans.CircleDetailBean;
import com.belderix.android.netWork.beans.CommonBean;
import com.belderix.android.netWork.beans.IArtical;
import com.belderix.android.pojo.LifeStageBean;
import com.belderix.android.util.DataDealUtil;
import com.belderix.android.util.DefaultLifeStageSharedpreferenceUtil;
import com.belderix.android.util.GlobalVariableUtil;
import com.belderix.android.util.NewDialog;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.StringUtil;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.UiUtils;
import com.belderix.android.util.UpdateScoreModel;
import com.belderix.android.util.sql.DBManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import space.sye.z.library.RefreshRecyclerView;
import space.sye.z.library.manager.RecyclerMode;
import space.sye.z.library.manager.b;
import space.sye.z.library.widget.a.a;

/**
 * Keeps the lint inspection from suggesting lambdas for the many anonymous listener classes below.
 */
@SuppressWarnings("Convert2Lambda")
public class CircleDetailsActivity extends BaseActivity {

    /**
     * Intent extra key read in initData; when true the publish button starts hidden and each
     * page's articles go through DataDealUtil.topical instead of unTopical.
     */
    public static final String TOPIC_TAG = "istopiccircle";

    /**
     * 可以点击加入/退圈 标志位
     */
    private boolean joinReady = true;

    /**
     * 是否是话题圈
     */
    private boolean isTopicCircle = false;

    /**
     * Inflated from mStubEmptyView the first time page 1 comes back empty; it stays null until
     * then, which hideEmptyView checks.
     */
    private View emptyView;

    /**
     * Parsed from the "circle_item_id" extra; -1 means no id was given, and initData finishes the
     * activity for any negative value.
     */
    private int circleId = -1;

    /**
     * One-based number of the next page to request. It only advances when a page comes back full
     * with 30 items, so after an error or a short page it still points at the page to retry.
     */
    private int page = 1;

    /**
     * Set once a page returns fewer than 30 articles or none; the footer click and onLoadMore both
     * refuse to load while it is true, and showError on a later page clears it so that page can be
     * retried.
     */
    private boolean reachedEnd = false;

    /**
     * Handed to the adapter by reference; bindCircleDetail only appends to it and then notifies
     * the adapter, so pages accumulate in request order.
     */
    private List<IArtical> articles = new ArrayList<>();

    /**
     * Created on the first successful page and reused afterwards; whether it is null is what
     * decides if bindCircleDetail still has to build the list machinery.
     */
    private CircleRecommendArticalsAdapter recommendAdapter;

    /**
     * Content of the last successful response; it stays null until one arrives, so the join and
     * publish clicks and getCircleData have to cope with null.
     */
    private CircleDetailBean.ContentBean circleContent;

    /**
     * Created on the first successful join and reused for later joins.
     */
    private UpdateScoreModel scoreModel;

    /**
     * Built together with the adapter; its a() result is what gets notified after each page, and
     * showError on a later page relies on it already existing.
     */
    private b recyclerManager;

    /**
     * Whole last successful response; the collapsed app-bar title reads it and joinOrQuit writes
     * the new join state and member count back into its content.
     */
    private CircleDetailBean circleDetail;

    /**
     * Attached to the list on the first bind; loadData, showError and bindCircleDetail call
     * different methods on it depending on whether page is 1 and whether the end was reached.
     */
    private a footerView;

    /**
     * The publish path reshows an existing instance, while the join path always builds a new
     * dialog and overwrites this field.
     */
    private NewDialog loginDialog;

    /**
     * Built the first time a non-member taps publish and reshown on later taps.
     */
    private NewDialog joinDialog;

    @BindView(R.id.out_backimageview)
    ImageView out_backimageview;

    @BindView(R.id.back_imageview)
    ImageView back_imageview;

    @BindView(R.id.nosignal)
    ImageView nosignal;

    @BindView(R.id.content_container)
    CoordinatorLayout content_container;

    @BindView(R.id.app_bar_layout)
    AppBarLayout app_bar_layout;

    @BindView(R.id.recyclerView)
    RefreshRecyclerView recyclerView;

    @BindView(R.id.mStubEmptyView)
    ViewStub mStubEmptyView;

    @BindView(R.id.nsv_no_data)
    NestedScrollView nestedScrollView;

    @BindView(R.id.publish_button)
    ImageView publish_button;
    /**
     * 圈子名字 头部
     */
    @BindView(R.id.circle_name)
    TextView circle_name;
    /**
     * 文章数头部
     */
    @BindView(R.id.topic_count)
    TextView topic_count;
    /**
     * 头部人数
     */
    @BindView(R.id.people_count)
    TextView people_count;
    @BindView(R.id.join_or_quite)
    TextView join_or_quite;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;

    /**
     * 背景虚化改变
     */
    @BindView(R.id.constraintLayout)
    ConstraintLayout constraintLayout;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_circle_details);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Registers this activity as the click handler for the five views routed in onClick, and swaps
     * the back icon and toolbar title as the app bar changes state. It is only reached after
     * initData's id check passes.
     */
    private void onEnd() {
        back_imageview.setOnClickListener(this);
        out_backimageview.setOnClickListener(this);
        join_or_quite.setOnClickListener(this);
        nosignal.setOnClickListener(this);
        publish_button.setOnClickListener(this);

        // Expanded and idle look the same (white arrow, no title); only the collapsed state shows
        // the dark arrow and the circle name.
        app_bar_layout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                switch (state) {
                    case EXPANDED:
                        back_imageview.setImageResource(R.drawable.back_arrow_white);
                        toolbar_title.setVisibility(View.GONE);
                        break;
                    case COLLAPSED:
                        back_imageview.setImageResource(R.drawable.choosestate_arrow_back);
                        toolbar_title.setVisibility(View.VISIBLE);
                        // Falls back to an empty title when no detail has loaded yet or its
                        // class_name is empty, so setText never gets null here.
                        String title = "";
                        if (circleDetail != null && circleDetail.content != null) {
                            if (!StringUtil.isNullorEmpty(circleDetail.content.class_name)) {
                                title = circleDetail.content.class_name;
                            }
                        }
                        toolbar_title.setText(title);
                        break;
                    case IDLE:
                        back_imageview.setImageResource(R.drawable.back_arrow_white);
                        toolbar_title.setVisibility(View.GONE);
                        break;
                }

            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        // The id arrives as a string extra; a missing or empty extra leaves circleId at -1, which
        // leads to the toast and finish below before any request is made.
        String idString = intent.getStringExtra("circle_item_id");
        isTopicCircle = intent.getBooleanExtra(TOPIC_TAG,false);
        if (!StringUtil.isNullorEmpty(idString)) {
            circleId = Integer.valueOf(idString);
        }
        if (circleId < 0) {
            ToastUtils.showShort(this, "id有误" + circleId);
            finish();
            return;
        }
        // Hidden here for topic circles; bindCircleDetail makes it visible again when the response
        // marks the user as admin.
        if(isTopicCircle){
            publish_button.setVisibility(View.GONE);
        }
        toolbar_title.setVisibility(View.GONE);
        onEnd();
        loadData();
    }

    @Override
    protected void onResume() {
        // The full class name serves as the page key; starting in onResume and ending in onPause
        // pairs the two calls for each visible period.
        StatisticalTools.onPageStart(getComponentName().getClassName());
        super.onResume();
    }

    @Override
    protected void onPause() {
        StatisticalTools.onPageEnd(getComponentName().getClassName());
        super.onPause();
    }

    /**
     * Requests page `page` for circleId and hands the reply to handleDetail; a thrown error and
     * the offline branch both end in showError(null). Every exit dismisses the progress dialog and
     * calls i() on the list.
     */
    private void loadData() {
        // footerView is null until the first bind, so this only runs on later loads, with page 1
        // and later pages calling different footer methods.
        if (null != footerView) {
            if (1 == page) {
                footerView.a();
            } else {
                footerView.b();
            }
        }
        if (DeviceInfo.isNetworkConnected(this)) {
            DocApplication.getApp().showOrDismissProcessDialog(this, true);
            SharedPreferencesHelper preferencesHelper = new SharedPreferencesHelper(this);
            String mobile = preferencesHelper.getString("mall_mobile");
            String pwd = preferencesHelper.getString("mall_password");
            // With no stored mobile the password is sent empty as well, so the request goes out
            // with both fields blank.
            if (StringUtil.isNullorEmpty(mobile)) {
                pwd = "";
            }
            String circleId = "" + this.circleId;
            String pageNumber = "" + this.page;
            LifeStageBean stageBean = new DefaultLifeStageSharedpreferenceUtil(this).getFromSp();
            String lifeStage = null;
            // A stored life stage of "-1" counts as none; that case and a missing stage both send
            // an empty string.
            if (stageBean != null && !stageBean.life_stage.equals("-1")) {
                lifeStage = stageBean.life_stage;
            }
            if (lifeStage == null) {
                lifeStage = "";
            }
            // Must agree with the 30 compared against in bindCircleDetail, because only a full
            // page of this size lets page advance.
            String pageSize = "30";//每次请求30条
            String newVersion = "1";
            // The first Action1 receives the emitted value and casts it to CircleDetailBean, the
            // second receives the error and casts it to Throwable.
            ApiClient.getInstance().getCircleDetail(mobile, pwd, circleId, pageNumber, pageSize, newVersion, lifeStage).subscribe(new Action1() {
                @Override
                public void call(Object o) {
                    onDetailLoaded((CircleDetailBean) o);
                }

                public void onDetailLoaded(CircleDetailBean circleDetailBean) {
                    handleDetail(circleDetailBean);
                    recyclerView.i();
                    DocApplication.getApp().showOrDismissProcessDialog(CircleDetailsActivity.this, false);
                }
            }, new Action1() {
                @Override
                public void call(Object o) {
                    onDetailError((Throwable) o);
                }

                public void onDetailError(Throwable throwable) {
                    throwable.printStackTrace();
                    showError(null);
                    recyclerView.i();
                    DocApplication.getApp().showOrDismissProcessDialog(CircleDetailsActivity.this, false);
                }
            });
        } else {
            // Offline case: no request is sent and the outcome is the same as a failed request.
            showError(null);
            recyclerView.i();
            DocApplication.getApp().showOrDismissProcessDialog(CircleDetailsActivity.this, false);
        }

    }

    /**
     * A null body gets the generic network message, a status other than "0" shows the server's
     * message through handleFailure, and only status "0" binds data.
     */
    private void handleDetail(CircleDetailBean detail) {
        if (detail == null) {
            showError(null);
        } else {
            if ("0".equals(detail.status)) {
                bindCircleDetail(detail);
            } else {
                handleFailure(detail);
            }
        }
    }

    /**
     * The header, blurred background and list setup all run before the content null check further
     * down, so a response without content still shows the content area with placeholder header
     * text before the toast.
     */
    private void bindCircleDetail(CircleDetailBean detail) {
        // is_admin "1" shows the publish button; nothing here hides it for other values.
        if (detail.content != null && !StringUtil.isNullorEmpty(detail.content.is_admin)) {
            if ("1".equals(detail.content.is_admin)) {
                publish_button.setVisibility(View.VISIBLE);
            }
        }
        this.circleDetail = detail;
        showContent();
        loadBackground(circleDetail);
        bindHeader(circleDetail.content != null);
        // Only runs on the first successful bind; later pages reuse the same adapter, manager and
        // footer.
        if (null == recommendAdapter) {
            if (recyclerView != null) {
                // Caps the recycled-view pool for view type 0 at 10 holders.
                recyclerView.getmRecyclerView().getRecycledViewPool().setMaxRecycledViews(0, 10);
            }
            footerView = new a(this);
            footerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A footer click only loads when the footer's a flag is set and more pages
                    // remain.
                    if (!footerView.a) {
                        return;
                    }
                    if (reachedEnd) {
                        return;
                    }
                    loadData();
                }
            });
            recommendAdapter = new CircleRecommendArticalsAdapter(CircleDetailsActivity.this, articles);
            String adspaceid = "circle_circledetails_adid";
            recommendAdapter.setAdSpaceId(adspaceid);
            recommendAdapter.enableCircleDetailMode();
            // Scroll-triggered load-more is ignored while page is still 1, so the first page only
            // comes from initData or a tap on the no-signal image.
            recyclerManager = new b(recommendAdapter, new LinearLayoutManager(CircleDetailsActivity.this)).a(RecyclerMode.BOTTOM).a(new space.sye.z.library.listener.b() {
                @Override
                public void onLoadMore() {
                    if (!reachedEnd) {
                        if (1 != page) {
                            loadData();
                        }
                    }

                }
            }).a(recyclerView, CircleDetailsActivity.this).a(false);

            if (footerView != null) {
                recyclerManager.a().d(this.footerView);
            }

        }

        if (circleDetail.content == null) {
            ToastUtils.showShort(CircleDetailsActivity.this, "请求数据有误");
            return;
        }
        circleContent = circleDetail.content;
        // An empty first page means the circle has no posts, so the empty view replaces the list;
        // an empty later page only marks the end and keeps the list shown. Either way reachedEnd
        // blocks further loads.
        if (detail.content.articles.size() <= 0) {
            if (1 == page) {
                recyclerView.setVisibility(View.GONE);
                showEmptyView();
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                hideEmptyView();
                if (null != footerView) {
                    footerView.d();
                }
            }
            reachedEnd = true;
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            hideEmptyView();
            List<CircleDetailBean.ContentBean.ArticlesBean> content = detail.content.articles;
            // New articles go through the DataDealUtil call chosen by the topic flag, then through
            // DBManager.queryOnlyClosedAD with the same ad space id the adapter uses, before being
            // appended.
            if (isTopicCircle) {
                DataDealUtil.topical(content);
            } else {
                DataDealUtil.unTopical(content);
            }
            DBManager.getDBManagerInstance(DocApplication.getContext()).queryOnlyClosedAD("circle_circledetails_adid", content);

            articles.addAll(content);
            // Example: page 1 returns 30, so page becomes 2 and reachedEnd stays false; page 2
            // returns 12, so page stays 2, reachedEnd becomes true and the footer gets d(). A last
            // page of exactly 30 leaves reachedEnd false, so one more request comes back empty and
            // goes through the empty branch above.
            if (detail.content.articles.size() >= Integer.valueOf("30")) {
                page++;
                reachedEnd = false;
            } else {
                reachedEnd = true;
                if (footerView != null) {
                    footerView.d();
                }
            }
            recyclerManager.a().notifyDataSetChanged();
        }

    }


    /**
     * 处理图片背景模糊化
     */
    private void loadBackground(CircleDetailBean detail) {
        // Loads the circle icon as a bitmap, blurs a copy off the main thread and sets it as the
        // header background. A missing icon, a failed load, a blur error or a null result all fall
        // back to the big_zw_blur drawable, while missing content leaves the background unchanged.
        if (detail.content == null) {
            return;
        }
        if (!StringUtil.isNullorEmpty(detail.content.icon)) {
            if (!StringUtil.isNullorEmpty(detail.content.icon)) {
                String url = detail.content.icon;
                // submit() loads with no view target, so the image only reaches the screen through
                // this listener; returning false in both callbacks leaves Glide's own handling of
                // the result unchanged.
                GlideHelper.with(this).asBitmap().load(url).listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        constraintLayout.setBackgroundResource(R.drawable.big_zw_blur);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(final Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        //傳遞渲染好的位圖
                        Observable.create(new Observable.OnSubscribe<Bitmap>() {
                            @Override
                            public void call(Subscriber<? super Bitmap> subscriber) {
                                // The copy is a mutable ARGB_8888 bitmap because blurBitmap writes
                                // back into the bitmap it receives and blurs with a four-byte
                                // element, so Glide's bitmap is left untouched. Radius 15 lies
                                // within the 0 to 25 range ScriptIntrinsicBlur accepts.
                                Bitmap bitmap = blurBitmap(resource.copy(Bitmap.Config.ARGB_8888, true), 15);
                                subscriber.onNext(bitmap);
                                subscriber.onCompleted();

                            }
                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<Bitmap>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        constraintLayout.setBackgroundResource(R.drawable.big_zw_blur);
                                    }

                                    @Override
                                    public void onNext(Bitmap bitmap) {
                                        // The blur runs on the io scheduler, and this callback is
                                        // delivered on the main thread, where views may be
                                        // changed.
                                        if (bitmap == null) {
                                            constraintLayout.setBackgroundResource(R.drawable.big_zw_blur);
                                        } else {
                                            //虚化的图额外赋值
                                            constraintLayout.setBackground(new BitmapDrawable(getResources(), bitmap));
                                        }
                                    }
                                });
                        return false;
                    }
                }).submit();
            } else {
                constraintLayout.setBackgroundResource((R.drawable.big_zw_blur));
            }
        } else {
            constraintLayout.setBackgroundResource((R.drawable.big_zw_blur));
        }
    }

    /**
     * 模糊化
     */
    private Bitmap blurBitmap(Bitmap bitmap, int radius) {
        // Blurs the bitmap in place and returns the same instance. The input allocation is created
        // from the bitmap, the output has the same type, and copyTo writes the result back, so the
        // caller must pass a mutable bitmap whose pixel format matches U8_4. The finally block
        // destroys whatever was created even when a step throws, and the exception then reaches
        // the Observable's onError.
        RenderScript rs = null;
        Allocation input = null;
        Allocation output = null;
        ScriptIntrinsicBlur blur = null;
        try {
            rs = RenderScript.create(this);
            rs.setMessageHandler(new RenderScript.RSMessageHandler());
            input = Allocation.createFromBitmap(rs, bitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
            output = Allocation.createTyped(rs, input.getType());
            blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            blur.setInput(input);
            blur.setRadius(radius);
            blur.forEach(output);
            output.copyTo(bitmap);
        } finally {
            if (rs != null) {
                rs.destroy();
            }
            if (input != null) {
                input.destroy();
            }
            if (output != null) {
                output.destroy();
            }
            if (blur != null) {
                blur.destroy();
            }
        }
        return bitmap;
    }


    /**
     * Passes the server message on; a null message makes showError fall back to the generic
     * network text.
     */
    private void handleFailure(CircleDetailBean detail) {
        showError(detail.message);
    }

    /**
     * true fills the name, the formatted counts and the join button from circleDetail.content, so
     * callers must have checked content for null; false resets everything to placeholders.
     * is_joined "1" shows the quit label with the transparent background, and any other value
     * shows the join label in blue.
     */
    private void bindHeader(boolean enable) {
        if (enable) {
            circle_name.setText(circleDetail.content.class_name);
            topic_count.setText(StringUtil.numFormat(circleDetail.content.article_num));
            people_count.setText(StringUtil.numFormat(circleDetail.content.user_amount));
            if ("1".equals(circleDetail.content.is_joined)) {
                join_or_quite.setText("退圈");
                join_or_quite.setBackgroundResource(R.drawable.round_corner_clickable_login_button_transparent);
            } else {
                join_or_quite.setText("加入");
                join_or_quite.setBackgroundResource(R.drawable.round_corner_clickable_login_button_blue);
            }
        } else {
            circle_name.setText("");
            topic_count.setText("0");
            people_count.setText("0");
            join_or_quite.setText("--");
            join_or_quite.setBackgroundResource(R.drawable.round_corner_clickable_login_button_transparent);
        }
    }

    /**
     * error handle
     */
    private void showError(String errmsg) {
        // Picks a recovery path by page: on page 1 the whole content hides behind the no-signal
        // image, which reloads when tapped; on a later page the list stays, reachedEnd is cleared
        // so load-more can retry the same page, and the adapter is refreshed.
        bindHeader(false);
        if (errmsg == null) {
            ToastUtils.showLong(CircleDetailsActivity.this, "小二走神中，似乎您的网络不给力，与服务器已失联");
        } else {
            ToastUtils.showLong(CircleDetailsActivity.this, errmsg);
        }
        if (page == 1) {
            showNoNetwork();
        } else {
            if (null != footerView) {
                footerView.c();
            }
            reachedEnd = false;
            recyclerView.i();
            recyclerManager.a().notifyDataSetChanged();
        }
    }


    /**
     * Failure screen for page 1; showContent reverses exactly these three visibility changes.
     */
    private void showNoNetwork() {
        content_container.setVisibility(View.GONE);
        out_backimageview.setVisibility(View.VISIBLE);
        nosignal.setVisibility(View.VISIBLE);
    }

    /**
     * 恢复内容container 收起这他的背景
     */
    private void showContent() {
        content_container.setVisibility(View.VISIBLE);
        nosignal.setVisibility(View.GONE);
        out_backimageview.setVisibility(View.GONE);
    }

    /**
     * A ViewStub can only be inflated once, so only the first call inflates and sets the image and
     * text, and later calls just show the inflated view.
     */
    private void showEmptyView() {
        nestedScrollView.setVisibility(View.VISIBLE);
        if (emptyView == null) {
            emptyView = mStubEmptyView.inflate();
            ImageView iv_no_data = (ImageView) emptyView.findViewById(R.id.iv_no_data);
            iv_no_data.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_no_data));
            TextView tv_no_data = (TextView) emptyView.findViewById(R.id.tv_no_data);
            tv_no_data.setText("圈内暂时没有帖子哦~");
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Works before the stub was ever inflated, because emptyView is then null; the scroll
     * container is hidden in both cases.
     */
    private void hideEmptyView() {
        if (emptyView != null) {
            if (emptyView.getVisibility() != View.GONE) {
                emptyView.setVisibility(View.GONE);
            }
        }
        nestedScrollView.setVisibility(View.GONE);
    }

    /**
     * Both back views finish the activity, and the no-signal image reloads the current page.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.out_backimageview:
            case R.id.back_imageview:
                finish();
                break;

            case R.id.join_or_quite:
                // Taps inside the debounce window and taps while a join or quit request is in
                // flight (joinReady false) are dropped.
                if (UiUtils.isFast1000Click()) {
                    return;
                }
                if (!joinReady) {
                    return;
                }
                if (!GlobalVariableUtil.hasLogin) {
                    loginDialog = new NewDialog.Builder(this, NewDialog.ButtonMode.BOTH, NewDialog.ContentType.TEXT)
                            .setOkButtonListener(new NewDialog.DialogOKButtonListener() {
                                @Override
                                public void onOkClick() {
                                    startActivity(new Intent(CircleDetailsActivity.this, LoginActivity.class));
                                }
                            }).setOkText(getString(R.string.Dialog_login))
                            .setCancelText(getString(R.string.Dialog_no))
                            .setTextContent("小二发现您还没有登录，马上去登录吧")
                            .setCancleable(true).show();
                } else {
                    if (circleContent == null) {
                        ToastUtils.showShort(CircleDetailsActivity.this, "数据有误");
                        return;
                    }
                    String name = circleContent.class_name;
                    int choice = -1;
                    // The statistics map exists only when the circle has a name, so unnamed
                    // circles skip the event. is_joined "1" quits and "0" joins; any other value
                    // leaves choice at -1 and no request is sent.
                    Map<String, String> map = null;
                    if (!StringUtil.isNullorEmpty(name)) {
                        map = new HashMap<>();
                    }
                    if ("1".equals(circleContent.is_joined)) {
                        //退圈
                        choice = 1;
                        if (map != null) {
                            map.put("quit", name);
                            StatisticalTools.eventCount(this, "B030_0005", map);
                        }
                    } else if ("0".equals(circleContent.is_joined)) {
                        //加入
                        choice = 0;
                        if (map != null) {
                            map.put("join", name);
                            StatisticalTools.eventCount(this, "B030_0005", map);
                        }
                    }
                    if (choice != -1) {
                        joinOrQuit(choice);
                    }
                }
                break;

            case R.id.nosignal:
                loadData();
                break;

            // Logged-out users get the login prompt; members go to CirclePublishArticalActivity
            // with the circle's id and name; non-members get a prompt whose confirm button calls
            // joinOrQuit(0). With no loaded content the tap does nothing, and an empty is_joined
            // shows a toast.
            case R.id.publish_button:
                if (UiUtils.isFastClick()) {
                    return;
                }
                // Logged before the login check, so every tap that passes the debounce counts.
                Map<String, String> map = new HashMap<>();
                map.put("publish_enter", "圈子详情");
                StatisticalTools.eventCount(this, "B030_0007", map);
                if (!GlobalVariableUtil.hasLogin) {
                    if (null != loginDialog) {
                        loginDialog.show();
                        return;
                    }
                    loginDialog = new NewDialog.Builder(this, NewDialog.ButtonMode.BOTH, NewDialog.ContentType.TEXT)
                            .setOkButtonListener(new NewDialog.DialogOKButtonListener() {
                                @Override
                                public void onOkClick() {
                                    startActivity(new Intent(CircleDetailsActivity.this, LoginActivity.class));
                                }
                            }).setOkText(getString(R.string.Dialog_login))
                            .setCancelText(getString(R.string.Dialog_no))
                            .setTextContent("小二发现您还没有登录，马上去登录吧")
                            .setCancleable(true).show();
                } else {
                    if (circleContent == null) {
                        return;
                    }
                    String join_state = circleContent.is_joined;
                    if (StringUtil.isNullorEmpty(join_state)) {
                        ToastUtils.showShort(this, "数据有误");
                    } else {
                        if ("1".equals(join_state)) {
                            Intent intent = new Intent(this, CirclePublishArticalActivity.class);
                            intent.putExtra("circleid", circleContent.class_id);
                            intent.putExtra("circlename", circleContent.class_name);
                            startActivity(intent);
                        } else if ("0".equals(join_state)) {
                            if (null != joinDialog) {
                                joinDialog.show();
                                return;
                            }
                            joinDialog = new NewDialog.Builder(this, NewDialog.ButtonMode.BOTH, NewDialog.ContentType.TEXT)
                                    .setOkButtonListener(new NewDialog.DialogOKButtonListener() {
                                        @Override
                                        public void onOkClick() {
                                            joinOrQuit(0);
                                        }
                                    }).setOkText(getString(R.string.join_circle))
                                    .setCancelText(getString(R.string.cancle_join_circle))
                                    .setTextContent("加入本圈后即可马上操作！期待您的加入哦")
                                    .setCancleable(true).show();
                        }
                    }
                }
                break;
            default:
                break;

        }
    }

    /**
     * 退圈 ，加入
     *
     * @param queit 1 表示退圈，0表示加入
     */
    private void joinOrQuit(final int queit) {
        // Sends leaveCircle for 1 and joinCircle for any other value. joinReady stays false until
        // the result handler, the error handler or the offline branch sets it back. On status "0"
        // the join state, the button and the member count are changed in circleDetail.content
        // locally, so later clicks see the new state without a reload.
        joinReady = false;
        if (DeviceInfo.isNetworkConnected(this)) {
            DocApplication.getApp().showOrDismissProcessDialog(this, true);
            SharedPreferencesHelper preferencesHelper = new SharedPreferencesHelper(this);
            String mobile = preferencesHelper.getString("mall_mobile");
            String pwd = preferencesHelper.getString("mall_password");
            String circleId = "" + this.circleId;
            Observable<CommonBean> observable = null;
            if (queit == 1) {
                observable = ApiClient.getInstance().leaveCircle(mobile, pwd, circleId);
            } else {
                observable = ApiClient.getInstance().joinCircle(mobile, pwd, circleId);
            }
            if (observable != null) {
                observable.subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        onJoinResult((CommonBean) o);
                    }

                    public void onJoinResult(CommonBean commonBean) {
                        if (commonBean != null) {
                            if ("0".equals(commonBean.status)) {
                                if (queit == 1) {
                                    ToastUtils.showShort(CircleDetailsActivity.this, StringUtil.isNullorEmpty(commonBean.message) ? "退圈成功" : commonBean.message);
                                    join_or_quite.setText("加入");
                                    join_or_quite.setBackgroundResource(R.drawable.round_corner_clickable_login_button_blue);
                                    circleDetail.content.is_joined = "0";
                                    // Example: a count of "12" becomes "11" after quitting; "0"
                                    // stays as it is, because only values of 1 or more are
                                    // decremented.
                                    String user_amount = circleDetail.content.user_amount;
                                    if (!StringUtil.isNullorEmpty(user_amount)) {
                                        int user_amout_int = Integer.valueOf(user_amount);
                                        if (user_amout_int >= 1) {
                                            circleDetail.content.user_amount = String.valueOf((user_amout_int - 1));
                                            people_count.setText(circleDetail.content.user_amount);
                                        }
                                    }
                                } else {
                                    ToastUtils.showShort(CircleDetailsActivity.this, StringUtil.isNullorEmpty(commonBean.message) ? "加入成功" : commonBean.message);
                                    join_or_quite.setText("退圈");
                                    join_or_quite.setBackgroundResource(R.drawable.round_corner_clickable_login_button_transparent);
                                    circleDetail.content.is_joined = "1";
                                    // Example: a count of "0" becomes "1" after joining.
                                    String user_amount = circleDetail.content.user_amount;
                                    if (!StringUtil.isNullorEmpty(user_amount)) {
                                        int user_amount_int = Integer.valueOf(user_amount);
                                        if (user_amount_int >= 0) {
                                            circleDetail.content.user_amount = String.valueOf((user_amount_int + 1));
                                            people_count.setText(circleDetail.content.user_amount);
                                        }
                                    }
                                    // Only a successful join updates the score; quitting never
                                    // does.
                                    if (scoreModel == null) {
                                        scoreModel = new UpdateScoreModel(DocApplication.getContext());
                                        scoreModel.updateScore("2045");
                                    } else {
                                        scoreModel.updateScore("2045");
                                    }
                                }
                            } else {
                                // A non-"0" status shows a generic retry toast and leaves the join
                                // state and counts as they were.
                                ToastUtils.showShort(CircleDetailsActivity.this, "请求失败，请重试");
                            }
                        } else {
                            // A null body is handled like a network failure.
                            showNetworkError();
                        }
                        DocApplication.getApp().showOrDismissProcessDialog(CircleDetailsActivity.this, false);
                        joinReady = true;
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        onJoinError((Throwable) o);
                    }

                    public void onJoinError(Throwable throwable) {
                        throwable.printStackTrace();
                        showNetworkError();
                        DocApplication.getApp().showOrDismissProcessDialog(CircleDetailsActivity.this, false);
                        joinReady = true;
                    }
                });
            }
        } else {
            showNetworkError();
            joinReady = true;
        }
    }

    /**
     * Same text as showError(null), but as a short toast and without touching the header or the
     * list.
     */
    private void showNetworkError() {
        ToastUtils.showShort(CircleDetailsActivity.this, "小二走神中，似乎您的网络不给力，与服务器已失联");
    }

    /**
     * Returns the content of the last successful response; it is null before one arrives and also
     * when that response had no content.
     */
    public CircleDetailBean.ContentBean getCircleData() {
        return circleContent;
    }
}
