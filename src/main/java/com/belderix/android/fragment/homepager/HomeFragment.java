/*
 * Drives the app's home screen: it inflates the home layout once, tints it for the user's life
 * stage and loads each section from the network every time the fragment resumes. onAttach keeps
 * the host context and onCreate builds lifeStageStore. Then showInAppCard, run from the first
 * onCreateView, creates prefsHelper, the adapters and the community pager that the onResume
 * loaders depend on, so that call order must hold. loadHomeInfo feeds applyHomeInfo, which caches
 * values, picks the default stage, fills the tools and builds a carousel padded with copies at
 * both ends. Two Rx interval timers rotate the news ticker and the carousel, and onPause stops
 * both. A version check runs each time the view is requested.
 */
package com.belderix.android.fragment.homepager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belderix.android.R;
import com.belderix.android.activity.AddBabyStateActivity;
import com.belderix.android.activity.CircleArticalDetailActivity;
import com.belderix.android.activity.CirclePublishArticalActivity;
import com.belderix.android.activity.DailyBonusActivity;
import com.belderix.android.activity.GlobalSearchActivity;
import com.belderix.android.activity.KnowledgeListActivity;
import com.belderix.android.activity.LoginActivity;
import com.belderix.android.activity.MessageActivity;
import com.belderix.android.activity.SecondHeadLineActivity;
import com.belderix.android.activity.StateListActivity;
import com.belderix.android.activity.UpdateStateForBabyActivity;
import com.belderix.android.activity.UpdateStateForPrePregnantActivity;
import com.belderix.android.activity.UpdateStateForPregnantActivity;
import com.belderix.android.activity.Video2Activity;
import com.belderix.android.activity.YoukuVideoPlayActivity;
import com.belderix.android.adapter.HomeAdsAdapter;
import com.belderix.android.adapter.KnowledgeListAdapter;
import com.belderix.android.adapter.ToolsAdapter;
import com.belderix.android.base.BaseFragment;
import com.belderix.android.behavior.CommunityPagerBehavior;
import com.belderix.android.fragment.BabyStateFragment;
import com.belderix.android.fragment.CirCleHomeAttentionArticalsFragment;
import com.belderix.android.fragment.CircleHomeLatestArticalsFragment;
import com.belderix.android.fragment.CircleHomeRecommentArticalsFragment;
import com.belderix.android.fragment.PrePregnantFragment;
import com.belderix.android.fragment.PregnantStateFragment;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.net.GlideHelper;
import com.belderix.android.netWork.beans.AddScroeBean;
import com.belderix.android.netWork.beans.CheckVersionBean;
import com.belderix.android.netWork.beans.CircleJoinedCirclesBean;
import com.belderix.android.netWork.beans.GetDynamicInfoBean;
import com.belderix.android.netWork.beans.HotTopicBean;
import com.belderix.android.netWork.beans.KnowledgeListBean;
import com.belderix.android.netWork.beans.VideoListResponseBean;
import com.belderix.android.netWork.beans.XiaoErMessageListBean;
import com.belderix.android.netWork.ApiClient;
import com.belderix.android.pojo.LifeStageBean;
import com.belderix.android.util.DateUtil;
import com.belderix.android.util.DefaultLifeStageSharedpreferenceUtil;
import com.belderix.android.util.GlobalVariableUtil;
import com.belderix.android.util.LocalCacheUtils;
import com.belderix.android.util.MarketUtils;
import com.belderix.android.util.NewDialog;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.StatusBarUtil;
import com.belderix.android.util.StringUtil;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.UiUtils;
import com.belderix.android.view.CarouselPageIndicator;
import com.belderix.android.view.NoScrollViewPager;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Fragment behind the home page. ButterKnife injects the view fields below when onCreateView first
 * binds rootView, so they stay null before that. The plain fields that follow are state shared
 * between the loaders, the Rx callbacks and onClick.
 */
public class HomeFragment extends BaseFragment {

    /**
     * showInAppCard casts this view's CoordinatorLayout behavior to CommunityPagerBehavior, so the
     * layout has to attach that behavior here or the cast fails.
     */
    @BindView(R.id.pager_scroll_container)
    NestedScrollView mPagerScrollContainer;
    /**
     * Ad carousel. Each applyHomeInfo gives it a new HomeAdsAdapter over a list padded with a copy
     * at each end whenever there is more than one ad.
     */
    @BindView(R.id.vp_ads)
    ViewPager mVpAds;
    @BindView(R.id.ads_group)
    Group mAdsGroup;
    /**
     * Page indicator that takes a 0-based real-ad index, which is why it is set to adsCurrentPage
     * - 1 rather than the raw pager position.
     */
    @BindView(R.id.ads_indicator)
    CarouselPageIndicator mIndicatorAds;

    /**
     * Spacer whose height is increased by the status bar height in onCreateView so that the bar
     * content sits below the status bar.
     */
    @BindView(R.id.bar_space)
    Space mBarSpace;
    /**
     * Home bar group, shown while the community list is scrolled down and hidden while it is
     * scrolled up. The unread badge is shown only while this group is visible.
     */
    @BindView(R.id.message_group)
    Group mHomeBarGroup;
    @BindView(R.id.tv_message_count)
    TextView mTvMessageCount;
    @BindView(R.id.iv_change_stage)
    ImageView mIvChangeStage;
    @BindView(R.id.tv_search_hint)
    TextView mTvSearchBar;
    @BindView(R.id.tv_change_stage)
    TextView mTvChangeStage;
    /**
     * Community tab strip, shown only while the list is scrolled up. onResume reads its visibility
     * to choose between the gray status bar and the image-mode status bar.
     */
    @BindView(R.id.group_tabs)
    View mGroupTabs;
    /**
     * Community pager whose page order is set in showInAppCard: 0 is followed, 1 is recommended
     * and 2 is latest. selectTab and the refresh button rely on this order.
     */
    @BindView(R.id.community_pager)
    NoScrollViewPager mCommunityPager;

    @BindView(R.id.iv_news_icon)
    ImageView mIvNewsIcon;
    /**
     * News ticker. Its ViewFactory is installed in showInAppCard, which must happen before any
     * setCurrentText or setText call.
     */
    @BindView(R.id.ts_news)
    TextSwitcher mTsNews;

    @BindView(R.id.rv_tools)
    RecyclerView mRvTools;
    @BindView(R.id.bg_home_bar)
    ImageView mBgHomeBar;
    @BindView(R.id.iv_divider_comm)
    ImageView mIvDividerComm;
    @BindView(R.id.iv_divider_video)
    ImageView mIvDividerVideo;
    @BindView(R.id.iv_divider_know)
    ImageView mIvDividerKnow;
    @BindView(R.id.tv_knowledge_label)
    TextView mTvKnowledgeLabel;
    @BindView(R.id.tv_more_knowledge)
    TextView mTvMoreKnowledge;
    @BindView(R.id.rv_knowledge)
    RecyclerView mRvKnowledge;
    /**
     * Stub for the no-signal view of the knowledge list. showKnowNoSignal inflates it at most
     * once.
     */
    @BindView(R.id.stub_know_no_signal)
    ViewStub mStubKnowNoSignal;
    @BindView(R.id.group_topic)
    Group mGroupTopic;
    @BindView(R.id.iv_community_label)
    TextView mTvCommunityLabel;
    @BindView(R.id.iv_btn_publish)
    ImageView mBtnPublish;
    @BindView(R.id.tab_followed)
    TextView mTabFollowed;
    @BindView(R.id.tab_recommend)
    TextView mTabRecommend;
    @BindView(R.id.tab_latest)
    TextView mTabLatest;
    @BindView(R.id.iv_video_label)
    TextView mTvVideoLabel;
    @BindView(R.id.tv_more_videos)
    TextView mTvMoreVideos;
    @BindView(R.id.video_group)
    Group mVideoGroup;
    /**
     * The first hot video image carries the video id as a tag under R.id.hotVideoId. The matching
     * card click reads that tag back.
     */
    @BindView(R.id.iv_hot_video_1)
    ImageView mIvHotVideo1;
    @BindView(R.id.tv_hot_video_1)
    TextView mTvHotVideo1;
    /**
     * Second hot video image. Its id tag is set only when the response has at least two videos.
     */
    @BindView(R.id.iv_hot_video_2)
    ImageView mIvHotVideo2;
    @BindView(R.id.tv_hot_video_2)
    TextView mTvHotVideo2;
    @BindView(R.id.tv_topic_title)
    TextView mTvTopicTitle;
    @BindView(R.id.tv_topic_view)
    TextView mTvTopicView;
    @BindView(R.id.tv_topic_discuss)
    TextView mTvTopicDiscuss;
    @BindView(R.id.tv_topic_hint)
    TextView mTvTopicHint;
    /**
     * Check-in icon whose background must be an AnimationDrawable, because showInAppCard casts it
     * and starts the animation.
     */
    @BindView(R.id.iv_check_in)
    ImageView mIvCheckIn;
    @BindView(R.id.hot_video_card2)
    CardView mHotVideoCard2;
    @BindView(R.id.hot_video_card1)
    CardView mHotVideoCard1;

    /**
     * The baby stage fragment is kept and reused each time stage "2" is applied. The pre-pregnant
     * and pregnant fragments are created fresh on each call.
     */
    private BabyStateFragment babyStateFragment;

    /**
     * Pager index inside the padded ad list. onPageSelected maps it back to a real page between 1
     * and adsLastPosition.
     */
    private int adsCurrentPage = 1;//广告当前页数
    /**
     * Check-in state from the server. A tap with 0 sends the check-in request, and any other value
     * opens the bonus page directly. It starts at 1 until applyHomeInfo overwrites it.
     */
    private int checkInStatus = 1;//打卡状态
    /**
     * Index of the last real ad in the padded list. For example, three ads pad to five entries,
     * which gives 5 - 2 = 3.
     */
    private int adsLastPosition = 0;//广告滑动到的最后位置
    private int latestVersionCode;//app新版本编号
    private String latestVersionName;//app新版本名称
    private String downloadUrl;//app新版本下载地址
    private String updateDescription;//app新版本描述
    /**
     * Millisecond time read from the version cache. checkUpdateIfNeeded compares it with the
     * current time.
     */
    private long lastVersionCheckTime;//上次版本检查时间
    /**
     * Kept in a field so that the dialog's own buttons can dismiss it.
     */
    private AlertDialog updateDialog;//版本更新提示
    private SharedPreferencesHelper prefsHelper;
    private DefaultLifeStageSharedpreferenceUtil lifeStageStore;
    private CommunityPagerBehavior communityBehavior;

    private CirCleHomeAttentionArticalsFragment attentionFragment;
    private CircleHomeRecommentArticalsFragment recommendFragment;
    private CircleHomeLatestArticalsFragment latestFragment;
    private ToolsAdapter toolsAdapter;
    private KnowledgeListAdapter knowledgeAdapter;

    /**
     * The inflated view is cached so that a later onCreateView returns the same view and skips
     * binding and setup. Only the version check runs again.
     */
    private View rootView;
    /**
     * Null until the first showKnowNoSignal call inflates the stub.
     */
    private View knowNoSignalView;
    private FragmentManager childFragmentManager;
    private String searchHint;
    /**
     * Last topic shown by showHotTopic. While it is null, taps on the topic group do nothing.
     */
    private HotTopicBean.ContentBean hotTopic;
    /**
     * Handle to the news rotation timer. onPause unsubscribes it.
     */
    private Subscription newsSubscription;
    /**
     * Handle to the carousel timer. onPause unsubscribes it.
     */
    private Subscription adsSubscription;
    /**
     * True between ACTION_DOWN and ACTION_UP or ACTION_CANCEL on the carousel. advanceAd skips its
     * tick while a finger is down.
     */
    private boolean adsTouching;
    /**
     * Set when a padding copy is selected. onPageScrollStateChanged clears it once scrolling goes
     * idle and jumps to the real page.
     */
    private boolean adsWrapPending;
    /**
     * Kept in a field so that onPause can remove this exact listener from the carousel.
     */
    private ViewPager.OnPageChangeListener adsPageListener;
    /**
     * loadNewsTitles starts a rotation only while this is true. onPause clears it when it stops a
     * running rotation, and onResume then restarts the rotation itself.
     */
    private boolean newsAutoScroll = true;
    /**
     * Ticker titles, holding at most four server titles or a single placeholder line.
     */
    private List<String> newsTitles = new ArrayList<>();
    /**
     * Volunteer news from the last home response, forwarded to SecondHeadLineActivity when the
     * news button is tapped.
     */
    private ArrayList<GetDynamicInfoBean.VolunteerNews> volunteerNews = new ArrayList<>();
    /**
     * Baby icon from the last home response. After the baby fragment is committed it receives this
     * icon through loadBabyIcon.
     */
    private String babyIcon;
    /**
     * Guards the due-date dialog in applyLifeStage.
     */
    private boolean dueDateDialogShown;
    /**
     * Rotation counter that only grows. The title shown is newsIndex % size, so with four titles
     * the fifth tick shows index 5 % 4 = 1.
     */
    private int newsIndex = 0;
    /**
     * Tab last picked through selectTab. The refresh button uses it to decide which child list to
     * reload.
     */
    private int currentTabIndex = 1;
    /**
     * False while loadHomeInfo waits for the server. Stage-change taps are ignored until one of
     * its branches sets it back to true.
     */
    private boolean stageLoaded;
    /**
     * Stage list from the last successful home response. It is cleared at the start of each online
     * load and passed to StateListActivity.
     */
    private List<GetDynamicInfoBean.StageBean> stageBeans = new ArrayList<>();

    /**
     * Host context saved in onAttach. The code casts it to Activity and AppCompatActivity in
     * several places, so the host has to be an AppCompatActivity.
     */
    private Context context;


    /**
     * Permissions checked before video playback. findMissingPermissions reads them by index 0, 1
     * and 2, so their order matters.
     */
    private static String[] requiredPermissions;

    static {
        requiredPermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
    }

    /**
     * The context saved here is used by onCreate and every later step, so it has to be stored
     * before the super chain moves on.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.e("homefragmenttest","onattach");
        this.context = context;
    }

    /**
     * Sets the status bar to image mode, registers with the WeChat open SDK and creates
     * lifeStageStore. showInAppCard later reads lifeStageStore during the first onCreateView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("homefragmenttest","oncreate");
        StatusBarUtil.setStatusBarImageMode((Activity) context);

        WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true).registerApp("YOUR_WECHAT_APP_ID");

        lifeStageStore=new DefaultLifeStageSharedpreferenceUtil(context);
    }

    /**
     * Only the first call inflates, binds and sets up the layout. Later calls return the cached
     * rootView unchanged apart from running the version check.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.e("homefragmenttest","oncreateview");

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home, container, false);
            ButterKnife.bind(this, rootView);

            childFragmentManager = getChildFragmentManager();

            // On Lollipop and later, the header background, the bar spacer and the tab strip each
            // grow by the status bar height so that their content clears the status bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int statusBarHeight = StatusBarUtil.getStatusBarHeight(context);

                // The existing LayoutParams are changed in place and then set again, which makes
                // the view lay itself out with the new height.
                ViewGroup.LayoutParams bgHomeBarParams = mBgHomeBar.getLayoutParams();
                bgHomeBarParams.height += statusBarHeight;
                mBgHomeBar.setLayoutParams(bgHomeBarParams);        // 适应沉浸式状态栏

                ViewGroup.LayoutParams params = mBarSpace.getLayoutParams();
                params.height += statusBarHeight;
                mBarSpace.setLayoutParams(params);          // 适应沉浸式状态栏
                ViewGroup.LayoutParams tabParams = mGroupTabs.getLayoutParams();
                tabParams.height += statusBarHeight;
                mGroupTabs.setLayoutParams(tabParams);      // 适应沉浸式状态栏
            }

            //配置数据，绑定适配器
            showInAppCard();
        }
        // Runs on every onCreateView, including calls that reuse the cached view.
        checkUpdateIfNeeded();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e("homefragmenttest","onstart");
    }

    /*
    显示首页数据，初始化
     */
    private void showInAppCard() {
        //配置打卡，小工具，新闻，使用适配器

        ((AnimationDrawable) mIvCheckIn.getBackground()).start();
        // prefsHelper is first created here. loadHomeInfo, applyHomeInfo and the click handlers
        // all use it, so this setup has to run before onResume.
        prefsHelper = new SharedPreferencesHelper(context);


        // Applies the stored stage with the device time in seconds, so the header is colored
        // before any server data arrives. Fragment swaps inside applyLifeStage happen only once
        // the fragment is resumed.
        LifeStageBean bean=lifeStageStore.getFromSp();
        String stage=bean.life_stage;
        applyLifeStage(bean.stage_id,stage,bean.due_date,System.currentTimeMillis() / 1000);



        // Seeds the tool row with the locally built list and the flag "1". A server tool list from
        // applyHomeInfo later replaces it, using the flag "2".
        toolsAdapter = new ToolsAdapter(context);
        toolsAdapter.updateParams(stage, System.currentTimeMillis() / 1000);
        toolsAdapter.setTools(buildToolList(stage), "1");
        // Lays the tool row out horizontally.
        mRvTools.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mRvTools.setAdapter(toolsAdapter);

        // Each ticker line is a single-line TextView of 13sp, vertically centered and cut off with
        // an ellipsis at the end.
        mTsNews.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView textView = new TextView(context);
                textView.setTextColor(ContextCompat.getColor(context, R.color.colorGray89));
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                textView.setSingleLine();
                textView.setMaxLines(1);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                return textView;
            }
        });

        //知识列表绑定适配器
        knowledgeAdapter = new KnowledgeListAdapter(context);
        // The knowledge list is vertical, and loadKnowledgeList fills its adapter.
        mRvKnowledge.setLayoutManager(new LinearLayoutManager(context));
        mRvKnowledge.setAdapter(knowledgeAdapter);

        // 初始隐藏广告
        mAdsGroup.setVisibility(View.GONE);


        //社区模块fragment适配器
        List<Fragment> fragments = new ArrayList();
        // Child fragments are created only when their fields are still null. The add order that
        // follows fixes the tab indexes: followed is 0, recommended is 1 and latest is 2.
        if (recommendFragment == null) {
            recommendFragment = new CircleHomeRecommentArticalsFragment();
        }
        if (attentionFragment == null) {
            attentionFragment = new CirCleHomeAttentionArticalsFragment();
        }
        if (latestFragment == null) {
            latestFragment = CircleHomeLatestArticalsFragment.newInstance("3");
        }

        fragments.add(attentionFragment);
        fragments.add(recommendFragment);
        fragments.add(latestFragment);
        // The adapter uses the child fragment manager, so the community pages live inside this
        // fragment's lifecycle.
        CommunityPagerAdapter adapter = new CommunityPagerAdapter(getChildFragmentManager(), fragments);
        mCommunityPager.setAdapter(adapter);
        // Starts on the recommended tab, which also logs a tab event and sets currentTabIndex to
        // 1.
        selectTab(1);

        // Casts to CommunityPagerBehavior, so the layout must give the scroll container that
        // behavior.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) mPagerScrollContainer.getLayoutParams();
        communityBehavior = (CommunityPagerBehavior) params.getBehavior();
        // Scrolling up switches to the community view: gray status bar, tabs and publish button
        // shown, home bar and badge hidden. Scrolling down reverses each of these. Every toggle
        // first compares the current visibility.
        communityBehavior.setListener(new CommunityPagerBehavior.OnScrollListener() {
            @Override
            public void onScrollUp() {
                StatusBarUtil.setStatusBarGray((Activity) context);
                if (mGroupTabs.getVisibility() != View.VISIBLE) {
                    mGroupTabs.setVisibility(View.VISIBLE);
                }
                if (mBtnPublish.getVisibility() != View.VISIBLE) {
                    mBtnPublish.setVisibility(View.VISIBLE);
                }
                if (mHomeBarGroup.getVisibility() != View.GONE) {
                    mHomeBarGroup.setVisibility(View.GONE);
                    mTvMessageCount.setVisibility(View.GONE);
                }


            }

            @Override
            public void onScrollDown() {
                StatusBarUtil.setStatusBarImageMode((Activity) context);
                if (mHomeBarGroup.getVisibility() != View.VISIBLE) {
                    mHomeBarGroup.setVisibility(View.VISIBLE);
                }
                // The badge comes back only when the count cached by applyHomeInfo parses to more
                // than zero. For example, "3" shows it and "0" leaves it hidden.
                if (mHomeBarGroup.getVisibility() == View.VISIBLE &&
                        !StringUtil.isNullorEmpty(prefsHelper.getString("new_message_amount")) && Integer.parseInt(prefsHelper.getString("new_message_amount")) > 0) {
                    mTvMessageCount.setVisibility(View.VISIBLE);
                }
                if (mBtnPublish.getVisibility() != View.GONE) {
                    mBtnPublish.setVisibility(View.GONE);
                }
                if (mGroupTabs.getVisibility() != View.GONE) {
                    mGroupTabs.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Indexes 0 and 2 pick followed and latest, and any other value highlights recommended and
     * logs it. The raw index is still stored and passed to the pager.
     */
    private void selectTab(int index) {
        Map<String, String> params = new HashMap<>();
        switch (index) {
            case 0:
                params.put("tab_name", "关注");
                mTabFollowed.setSelected(true);
                mTabRecommend.setSelected(false);
                mTabLatest.setSelected(false);
                break;
            case 2:
                params.put("tab_name", "最新");
                mTabFollowed.setSelected(false);
                mTabRecommend.setSelected(false);
                mTabLatest.setSelected(true);
                break;
            default:
                params.put("tab_name", "推荐");
                mTabFollowed.setSelected(false);
                mTabRecommend.setSelected(true);
                mTabLatest.setSelected(false);
                break;
        }
        // Logs a tab event with the tab's display name as the parameter.
        StatisticalTools.eventCount(context, "B020_0024", params);
        currentTabIndex = index;
        // Switches the page after the highlight and currentTabIndex are updated.
        mCommunityPager.setCurrentItem(index);
    }


    /**
     * 承载首页的核心内容
     */
    private void loadHomeInfo() {
        // Blocks stage-change taps until the offline path, the success callback or the error
        // callback marks loading as done.
        stageLoaded = false;


        //获取本地孕期状态
        String lifeStage = "";
        String dueDate="";
        // These defaults ("", "" and "-1") are used when the store returns no bean. With an empty
        // stage, applyLifeStage matches no case and buildToolList returns only the four shared
        // tools.
        String stageId="-1";
        LifeStageBean bean=lifeStageStore.getFromSp();
        if(bean!=null){
            lifeStage=bean.life_stage;
            dueDate=bean.due_date;
            stageId=bean.stage_id;
        }

        // Offline, the stored stage and local tools are applied and the method returns without a
        // request. loadHomeInfo does not touch the carousel and badge here, so they keep their
        // previous state.
        if (!DeviceInfo.isNetworkConnected(context)) {
            applyLifeStage(stageId, lifeStage,dueDate, System.currentTimeMillis() / 1000);
            toolsAdapter.updateParams(lifeStage, System.currentTimeMillis() / 1000);
            toolsAdapter.setTools(buildToolList(lifeStage), "1");
            stageLoaded = true;
            return;
        }

        // Session token sent with the home request.
        String token = prefsHelper.getString("token");
        // Cleared before the request so that applyHomeInfo's addAll does not pile up stages across
        // resumes.
        stageBeans.clear();
        // Final copies so the anonymous callbacks can use the local stage as a fallback.
        final String finalStageId = stageId;
        final String finalLifeStage = lifeStage;
        final String finalDueDate=dueDate;


        //提交导航栏主要内容相关的请求，获得首页的关键数据
        ApiClient.getInstance().getDynamicInfo(token,lifeStage).subscribe(new Action1<GetDynamicInfoBean>() {
            @Override
            public void call(GetDynamicInfoBean bean) {
                // A null response is handled like the offline path, using the local stage and
                // local tools.
                if (bean == null) {
                    applyLifeStage(finalStageId, finalLifeStage,finalDueDate, System.currentTimeMillis() / 1000);
                    toolsAdapter.updateParams(finalLifeStage, System.currentTimeMillis() / 1000);
                    toolsAdapter.setTools(buildToolList(finalLifeStage), "1");
                    stageLoaded = true;
                    return;
                }
                // Status 0 applies the data, and -99 shows the exit dialog. Any other status
                // changes nothing on screen but still marks loading as done.
                if(bean.getStatus()==0){
                    applyHomeInfo(bean);
                }else if(bean.getStatus()==-99){
                    UiUtils.exitDialog(context);
                }
                stageLoaded = true;
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            // A failed request falls back to the local stage and tools, and a network failure
            // toast is shown.
            applyLifeStage(finalStageId, finalLifeStage,finalDueDate, System.currentTimeMillis() / 1000);
            toolsAdapter.updateParams(finalLifeStage, System.currentTimeMillis() / 1000);
            toolsAdapter.setTools(buildToolList(finalLifeStage), "1");
            ToastUtils.showShort(context.getApplicationContext(), R.string.network_failure);
            stageLoaded = true;
            }
        });
    }


    /**
     * 应用首页的核心内容
     *

     * @param data 加载数据
     *
     */
    private void applyHomeInfo(GetDynamicInfoBean data) {
        // The tool stage starts empty, then takes the stored stage and finally any default stage
        // in the response.
        String lifeStage = "";
        //应用动态配置的商城链接
        updateMallUrls(data);
        //缓存常量
        prefsHelper.putString("com.belderix.android.activity.mouthUrl", data.getMouthCareUrl());
        prefsHelper.putString("total_score", String.valueOf(data.getTotalScore()));
        prefsHelper.putString("weight_url", String.valueOf(data.getWeight()));
        // Stored as a decimal string. onScrollDown parses it back to decide whether the badge
        // reappears.
        prefsHelper.putString("new_message_amount", String.valueOf(data.getNewMessageAmount()));
        //展示未读消息数量
        if (mHomeBarGroup.getVisibility() == View.VISIBLE && data.getNewMessageAmount() > 0) {
            mTvMessageCount.setVisibility(View.VISIBLE);
            mTvMessageCount.setText(StringUtil.numFormatTwo(data.getNewMessageAmount()));
            // Runs after layout. If the measured badge is taller than it is wide, its width is set
            // to its height so the badge is never narrower than it is tall. The posted task
            // returns early when the view is gone or hidden by then.
            mTvMessageCount.post(new Runnable() {
                @Override
                public void run() {
                    if (mTvMessageCount == null || mTvMessageCount.getVisibility() != View.VISIBLE) return;
                    if (mTvMessageCount.getHeight() > mTvMessageCount.getWidth()) {
                        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mTvMessageCount.getLayoutParams();
                        params.width = mTvMessageCount.getHeight();
                        mTvMessageCount.setLayoutParams(params);
                    }
                }
            });
        } else {
            mTvMessageCount.setVisibility(View.GONE);
        }
        //获取搜索栏的提示数据
        babyIcon = data.getBabyIcon();
        // An empty server hint falls back to a fixed default. The chosen hint is cached and also
        // passed to the search screen on tap.
        searchHint = TextUtils.isEmpty(data.getSearchHint()) ? "备孕注意事项" : data.getSearchHint();
        prefsHelper.putString("home_search_hint", searchHint);
        mTvSearchBar.setText(searchHint);
        //获取打卡状态
        checkInStatus = data.getIsCheckIn();
        // Server time, used instead of the device clock for the stage fragments and the tools.
        long timestamp = data.getCurrentTimestamp();

        //孕期状态
        LifeStageBean oldstage=lifeStageStore.getFromSp();
        if(oldstage!=null)
        lifeStage=oldstage.life_stage;
        //放入孕期状态数据

        List<GetDynamicInfoBean.StageBean> stageBeanList = data.getStageList();
        // Every item with isDefault == 1 is saved and applied in list order. If several items are
        // default, the last one is what remains in the store, the header and lifeStage.
        if (stageBeanList != null && stageBeanList.size() > 0) {
            stageBeans.addAll(stageBeanList);
            for (GetDynamicInfoBean.StageBean item : stageBeanList) {
                if (item.getIsDefault() == 1) {
                    lifeStage = item.getLifeStage();
                    saveStageToSp(item);
                    applyLifeStage(item.getStageId(),item.getLifeStage(), item.getDueDate(), timestamp);
                }
            }
        }
        else if(oldstage!=null){
            applyLifeStage(oldstage.stage_id, oldstage.life_stage,oldstage.due_date, timestamp);
        }
        //工具服务
        if (data.getToolsList() != null) {
            toolsAdapter.updateParams(lifeStage, timestamp);
            toolsAdapter.setTools(data.getToolsList(), "2");
        }
        //更新志愿者信息
        volunteerNews = data.getVolunteerNews();
        //首页轮播
        List<GetDynamicInfoBean.AdsBean> ads = data.getAd();
        // With several ads, a copy of the last is put first and a copy of the first is put last.
        // For ads A, B and C the list becomes C, A, B, C, A and adsLastPosition becomes 3. A
        // single ad is not padded and gets no timer or page listener.
        if (ads != null && ads.size() > 0) {
            List<GetDynamicInfoBean.AdsBean> newAds = new ArrayList<>();
            // 构建数据以期模拟轮播效果：首尾各补一页
            if (ads.size() > 1) {
                GetDynamicInfoBean.AdsBean head = ads.get(0);
                newAds.add(ads.get(ads.size() - 1));
                newAds.addAll(ads);
                newAds.add(head);
                // 最后一个真实广告的位置
                adsLastPosition = newAds.size() - 2;
            } else {
                newAds = ads;
            }

            // The ad group is shown only when the response holds at least one ad.
            mAdsGroup.setVisibility(View.VISIBLE);
            // A new adapter is set on each home load, and the timer reads the padded count from
            // it.
            mVpAds.setAdapter(new HomeAdsAdapter(context, newAds));
            // 从第一个真实广告开始
            mVpAds.setCurrentItem(1, false);
            // Puts the pager on index 1, which is the first real ad when padded, and the indicator
            // on dot 0.
            mIndicatorAds.setViewPager(mVpAds);
            mIndicatorAds.setCurrentPage(0);
            // The auto-scroll timer starts only for more than one ad. It reads the count of the
            // adapter set above, so it must come after setAdapter.
            if (ads.size() > 1) {
                startAdsAutoScroll();
            }

            // Keeps the pager inside the real pages by mapping the padding copies onto the real
            // pages they mirror.
            adsPageListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Records the selected index. The checks that follow may move it onto the real
                    // page that a padding copy mirrors.
                    adsCurrentPage = position;

                    // 滑到首尾补充页时，记下对应的真实页，等待 scrollState == IDLE 时再跳转
                    if (position < 1) {
                        // Index 0, a copy of the last ad, maps to adsLastPosition, and anything
                        // past adsLastPosition maps to 1. With three ads, swiping forward from
                        // index 3 selects 4, adsCurrentPage becomes 1 and the indicator shows dot
                        // 0.
                        adsWrapPending = true;
                        adsCurrentPage = adsLastPosition;
                    }
                    if (position > adsLastPosition) {
                        adsWrapPending = true;
                        adsCurrentPage = 1;
                    }
                    // Turns the pager index into a 0-based dot, so index 1 shows dot 0.
                    mIndicatorAds.setCurrentPage(adsCurrentPage - 1);
                }

                // The jump waits until scrolling is idle so the swipe animation can finish first.
                // It then moves without animation to the real page, which looks the same as the
                // copy.
                @Override
                public void onPageScrollStateChanged(int state) {
                    // Used for page wrapping
                    if (state == ViewPager.SCROLL_STATE_IDLE && adsWrapPending) {
                        adsWrapPending = false;
                        mVpAds.setCurrentItem(adsCurrentPage, false);
                    }
                }
            };
            // The wrap listener is attached only when the list is padded. onPause removes it.
            if (ads.size() > 1) {
                mVpAds.addOnPageChangeListener(adsPageListener);
            }
            // Only tracks whether a finger is on the carousel. Returning false leaves the swipe to
            // the pager.
            mVpAds.setOnTouchListener((v, event) -> {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        adsTouching = true;
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        adsTouching = false;
                        break;
                }
                return false;
            });
        } else {
            // With no ads, the whole carousel group is hidden.
            mAdsGroup.setVisibility(View.GONE);
        }
    }

    /**
     * 动态设置商城链接
     *

     * @param response 数据
     */
    private void updateMallUrls(GetDynamicInfoBean response) {
        // A global mall URL is replaced only when the server value is non-empty and differs from
        // it. An empty value keeps the previous URL.
        String mallSZY = response.getNewMallUrl();
        String creditsSZY = response.getNewScoreMallUrl();

        if (!StringUtil.isNullorEmpty(mallSZY) && !mallSZY.equals(GlobalVariableUtil.goodsUrlSZY)) {
            GlobalVariableUtil.goodsUrlSZY = mallSZY;
        }
        if (!StringUtil.isNullorEmpty(creditsSZY) && !creditsSZY.equals(GlobalVariableUtil.creditsUrlSZY)) {
            GlobalVariableUtil.creditsUrlSZY = creditsSZY;
        }
    }


    /**
     * 应用孕期状态、导航栏配色
     *
     * @param stageId 阶段ID
     * @param type 孕期类型
     * @param dueDate 预产期
     * @param time 当前服务器时间
     */
    private void applyLifeStage(String stageId,String type, String dueDate,long time) {
        // Stage codes are "0" (pre-pregnancy), "1" (pregnancy) and "2" (baby), and any other code
        // changes nothing. Each case recolors the dividers, header, stage icon and label, news
        // icon, knowledge label, "more" buttons and section labels, then swaps the stage detail
        // fragment. type must be non-null, because a switch on a null String throws.
        switch (type) {
            case "0":
                setDividerImage(ContextCompat.getDrawable(context, R.drawable.drawable_divider_pink));
                int preTextColor = ContextCompat.getColor(context, R.color.pink_clickable_EA4C89);
                // 导航栏配色、logo相关
                mBgHomeBar.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.pink_background));
                mIvChangeStage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_stage_pre_pregnant));
                mTvChangeStage.setText("备孕");
                // 滚屏标签配色
                mIvNewsIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_news_pink));
                // 助孕知识配色、更多按钮配色
                mTvKnowledgeLabel.setText(R.string.label_knowledge_pre_pregnancy);
                mTvKnowledgeLabel.setTextColor(preTextColor);
                mTvMoreKnowledge.setBackgroundResource(R.drawable.bg_more_pink);
                mTvMoreVideos.setBackgroundResource(R.drawable.bg_more_pink);
                // 社区标签配色
                mTvVideoLabel.setTextColor(preTextColor);
                mTvCommunityLabel.setTextColor(preTextColor);
                // 切换阶段内容 Fragment

                PrePregnantFragment preFragment = PrePregnantFragment.newInstance(time);
                // The fragment is swapped only while this fragment is resumed. Earlier calls, such
                // as the one from showInAppCard, only recolor the screen.
                if (isResumed()) {
                    childFragmentManager
                            .beginTransaction()
                            .replace(R.id.container_stage_detail, preFragment)
                            .commit();
                }
                break;
            case "1":
                setDividerImage(ContextCompat.getDrawable(context, R.drawable.drawable_divider_orange));
                int pregnantTextColor = ContextCompat.getColor(context, R.color.colorFC6A65);
                // 导航栏配色、logo相关
                mBgHomeBar.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.orange_background));
                mIvChangeStage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_stage_pregnant));
                mTvChangeStage.setText("怀孕");
                // 滚屏标签配色
                mIvNewsIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_news_red));
                // 助孕知识配色、更多按钮配色
                mTvKnowledgeLabel.setText(R.string.label_knowledge_pregnancy);
                mTvKnowledgeLabel.setTextColor(pregnantTextColor);
                mTvMoreKnowledge.setBackgroundResource(R.drawable.bg_more_orange);
                mTvMoreVideos.setBackgroundResource(R.drawable.bg_more_orange);
                // 社区标签配色
                mTvVideoLabel.setTextColor(pregnantTextColor);
                mTvCommunityLabel.setTextColor(pregnantTextColor);
                // 切换阶段内容 Fragment
                PregnantStateFragment pregnantFragment = PregnantStateFragment.newInstance(time, dueDate);
                // Same rule as the pre-pregnant case: a new pregnant fragment carrying the time
                // and due date is committed only while resumed.
                if (isResumed()) {
                    childFragmentManager
                            .beginTransaction()
                            .replace(R.id.container_stage_detail, pregnantFragment)
                            .commit();
                }

                // The due-date prompt is considered only for logged-in users.
                if (!GlobalVariableUtil.hasLogin)
                    break;
                // The preference value stays empty until the prompt is first shown and is set to
                // "1" after that. Any non-empty value stops the prompt.
                String shownVersion = prefsHelper.getString("should_show_update_dialog");
                // dueDateDialogShown is true while the due-date dialog is open in this instance. It
                // is reset by either button.
                if (dueDateDialogShown == true && shownVersion.equals(""))
                    break;

                // Days from the server time to the due date according to DateUtil.daysBetween. The
                // dialog shows only when this is negative and the preference above is still empty.
                int days = DateUtil.daysBetween(DateUtil.getStringTime(String.valueOf(time)), dueDate);
                // 预产期已过且尚未提示过时，询问是否切换为育儿模式
                if (!shownVersion.equals("") || days >= 0)
                    break;


                // Written before the dialog appears, so later applyLifeStage calls stop at the
                // check above and the prompt is not repeated.
                prefsHelper.putString("should_show_update_dialog", "1");

                // Non-cancelable two-button dialog. Switching opens AddBabyStateActivity with this
                // stage id, and both buttons clear dueDateDialogShown.
                new NewDialog.Builder(context, NewDialog.ButtonMode.BOTH, NewDialog.ContentType.TEXT)
                        .setOkButtonListener(new NewDialog.DialogOKButtonListener() {
                            @Override
                            public void onOkClick() {
                                dueDateDialogShown = false;
                                Intent intent = new Intent(context, AddBabyStateActivity.class);

                                intent.putExtra("com.belderix.android.activity.AddBabyStateActivity.addBabyFromPregnant", stageId);
                                startActivity(intent);
                            }
                        }).setCancelButtonListener(new NewDialog.DialogCancelButtonListener() {
                    @Override
                    public void onCancelClick() {
                        dueDateDialogShown = false;
                    }
                }).setOkText("切换成育儿")
                        .setCancelText("暂不切换")
                        .setTextContent("预产期到啦，是否切换育儿模式")
                        .setCancleable(false)
                        .show();
                // Set after show() and cleared again by either button.
                dueDateDialogShown = true;

                break;
            case "2":

                setDividerImage(ContextCompat.getDrawable(context, R.drawable.drawable_divider_green));
                int babyTextColor = ContextCompat.getColor(context, R.color.color1DB18D);
                // 导航栏配色、logo相关
                mBgHomeBar.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.blue_background));
                mIvChangeStage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_stage_baby));
                mTvChangeStage.setText("宝宝");
                // 滚屏标签配色
                mIvNewsIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_news_green));
                // 助孕知识配色、更多按钮配色
                mTvKnowledgeLabel.setText(R.string.label_knowledge_baby);
                mTvKnowledgeLabel.setTextColor(babyTextColor);
                mTvMoreKnowledge.setBackgroundResource(R.drawable.bg_more_green);
                mTvMoreVideos.setBackgroundResource(R.drawable.bg_more_green);
                // 社区标签配色
                mTvVideoLabel.setTextColor(babyTextColor);
                mTvCommunityLabel.setTextColor(babyTextColor);
                // 切换阶段内容 Fragment
                if (babyStateFragment == null)
                    babyStateFragment = BabyStateFragment.newInstance(time);
                // The reused baby fragment is given the new time even when no replace happens.
                babyStateFragment.setCurrentTime(time);
                // commitNow attaches the baby fragment at once, so the loadBabyIcon call that
                // follows reaches an attached fragment. The icon comes from the same home
                // response, because applyHomeInfo stores babyIcon before it applies the stage.
                if (isResumed()) {
                    childFragmentManager
                            .beginTransaction()
                            .replace(R.id.container_stage_detail, babyStateFragment)
                            .commitNow();
                    babyStateFragment.loadBabyIcon(babyIcon);
                }
                break;
        }
    }

    /**
     * Puts one Drawable instance on the community, video and knowledge dividers.
     */
    private void setDividerImage(Drawable drawable) {
        mIvDividerComm.setImageDrawable(drawable);
        mIvDividerVideo.setImageDrawable(drawable);
        mIvDividerKnow.setImageDrawable(drawable);
    }

    /**
     * Copies a server stage into a LifeStageBean and saves it as the local stage. The baby
     * nickname is mirrored into preferences only when it is non-empty, so an empty value keeps the
     * earlier one.
     */
    private void saveStageToSp(GetDynamicInfoBean.StageBean bean) {
        LifeStageBean lifeStageBean = new LifeStageBean();
        lifeStageBean.life_stage = bean.getLifeStage();
        lifeStageBean.stage_id = bean.getStageId();
        lifeStageBean.menstruation_start_date = bean.getMenstruationStartDate();
        lifeStageBean.menstruation_duration_days = bean.getMenstruationDurationDays();
        lifeStageBean.menstruation_circle_days = bean.getMenstruationCircleDays();
        lifeStageBean.due_date = bean.getDueDate();
        lifeStageBean.pregnancy_duration = bean.getPregnancyDuration();
        lifeStageBean.baby_birth_duration = bean.getBabyBirthDuration();
        lifeStageBean.baby_nick_name = bean.getBabyNickName();
        lifeStageBean.baby_birthday = bean.getBabyBirthday();
        lifeStageBean.baby_gender = bean.getBabyGender();
        lifeStageStore.saveToSp(lifeStageBean);
        if (!TextUtils.isEmpty(lifeStageBean.baby_nick_name)) {
            prefsHelper.putString("baby_nick_name", lifeStageBean.baby_nick_name);
        }
    }

    /**
     * 加载滚动新闻标题
     */
    private void loadNewsTitles() {
        // Offline, the placeholder is added only when no titles exist. Titles already loaded stay,
        // and no rotation starts.
        if (!DeviceInfo.isNetworkConnected(context)) {
            if (newsTitles.size() <= 0) {
                newsTitles.add("小二走神儿了，点击加载更多...");
                mTsNews.setCurrentText(newsTitles.get(0));
            }
            return;
        }
        // Requests the message list with the network header and the argument "0".
        ApiClient.getXiaoErMessages(UiUtils.getNetService().getNetworkHeader(),"0").subscribe(new Action1<XiaoErMessageListBean>() {
            @Override
            public void call(XiaoErMessageListBean xiaoErMessageListBean) {
                // A missing body or content list shows the placeholder when there are no titles,
                // and otherwise the first title already held.
                if (xiaoErMessageListBean == null || xiaoErMessageListBean.content == null) {
                    if (newsTitles.size() <= 0)
                        newsTitles.add("小二走神儿了，点击加载更多...");
                    mTsNews.setCurrentText(newsTitles.get(0));
                    return;
                }
                // Keeps at most four titles. For example, seven messages give four titles and two
                // messages give two.
                int displayCount = xiaoErMessageListBean.content.size() <= 4 ? xiaoErMessageListBean.content.size() : 4;
                newsTitles.clear();
                for (XiaoErMessageListBean.XiaoErSingleMessageBean messageBean : xiaoErMessageListBean.content.subList(0, displayCount)) {
                    newsTitles.add(messageBean.title);
                }
                mTsNews.setCurrentText(newsTitles.get(0));

                if (newsAutoScroll) {
                    // A rotation starts only when the fragment has not been paused since it last
                    // ran one. After a pause, onResume restarts the rotation.
                    newsSubscription = startNewsRotation();
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // On error the ticker keeps its existing first title, or shows the placeholder
                // when the list is empty.
                if (newsTitles.size() <= 0)
                    newsTitles.add("小二走神儿了，点击加载更多...");
                mTsNews.setCurrentText(newsTitles.get(0));
            }
        });
    }

    private void loadKnowledgeList() {
        // Offline, the list is hidden and the no-signal view is shown. Tapping that view calls
        // this method again.
        if (!DeviceInfo.isNetworkConnected(context)) {
            mRvKnowledge.setVisibility(View.GONE);
            showKnowNoSignal();
            return;
        }

        LifeStageBean lifstage = lifeStageStore.getFromSp();
        // The stored stage code is parsed as an int tag, with 0 used when nothing is stored, so
        // the stored code must be numeric.
        int type = lifstage != null ? Integer.parseInt(lifstage.life_stage) : 0;
        String member_mobile = SharedPreferencesHelper.getEncryptedMobile();
        String member_password = prefsHelper.getString("mall_password");

        ApiClient.getInstance().getKnowledgeListByTag(type, member_mobile, member_password)
                .subscribe(new Action1<KnowledgeListBean>() {
                    @Override
                    public void call(KnowledgeListBean knowledgeListBean) {
                        if (knowledgeListBean == null) {
                            mRvKnowledge.setVisibility(View.GONE);
                            showKnowNoSignal();
                            return;
                        }
                        // Status 0 hides the no-signal view and fills the list. Other statuses
                        // leave both views as they were.
                        if (knowledgeListBean.getStatus() == 0) {
                            hideKnowNoSignal();
                            mRvKnowledge.setVisibility(View.VISIBLE);

                            knowledgeAdapter.setArticles(knowledgeListBean.getContent());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any error swaps the list for the no-signal view.
                        mRvKnowledge.setVisibility(View.GONE);
                        showKnowNoSignal();
                        throwable.printStackTrace();
                    }
                });
    }

    private void loadHotVideos() {
        // Offline, the video section is left exactly as it was.
        if (!DeviceInfo.isNetworkConnected(context)) {
            return;
        }

        String member_mobile = SharedPreferencesHelper.getEncryptedMobile();
        String member_password = prefsHelper.getString("mall_password");
        ApiClient.getInstance().getVideoList(member_mobile, member_password).subscribe(new Action1<VideoListResponseBean>() {
            @Override
            public void call(VideoListResponseBean response) {
                if (response == null) {
                    return;
                }
                // The section appears only for status 0 with at least one video. The second card
                // is bound only when a second video exists.
                if (response.getStatus() == 0 && response.getContent() != null && response.getContent().size() > 0) {
                    mVideoGroup.setVisibility(View.VISIBLE);
                    VideoListResponseBean.ContentBean bean1 = response.getContent().get(0);
                    VideoListResponseBean.ContentBean bean2 = response.getContent().size() > 1 ? response.getContent().get(1) : null;
                    // The ids are stored on the images so that the card clicks can read the video
                    // id back.
                    mIvHotVideo1.setTag(R.id.hotVideoId, bean1.getId());
                    if (bean2 != null) {
                        mIvHotVideo2.setTag(R.id.hotVideoId, bean2.getId());
                    }
                    bindHotVideo(bean1, mIvHotVideo1, mTvHotVideo1);
                    bindHotVideo(bean2, mIvHotVideo2, mTvHotVideo2);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // On error both images get the placeholder, unless the context is already gone.
                if (context == null) return;
                Glide.with(context).load(R.drawable.big_zw).into(mIvHotVideo1);
                Glide.with(context).load(R.drawable.big_zw).into(mIvHotVideo2);
            }
        });
    }

    /**
     * A null bean changes nothing. An empty title or image URL keeps that view's current content,
     * and images load with the placeholder on both the loading and error paths.
     */
    private void bindHotVideo(VideoListResponseBean.ContentBean bean, ImageView imageView, TextView textView) {
        if (bean == null) return;

        String title = bean.getVideo_title();
        String imgUrl = bean.getVideo_img();

        if (!TextUtils.isEmpty(title)) {
            textView.setText(title);
        }
        if (!TextUtils.isEmpty(imgUrl)) {
            GlideHelper.with(context)
                    .load(imgUrl)
                    .apply(RequestOptions.placeholderOf(R.drawable.big_zw).error(R.drawable.big_zw))
                    .into(imageView);
        }
    }

    /**
     * Skips the request only when offline and no topic is showing, hiding the group in that case.
     * A topic already showing stays up even when the request fails.
     */
    private void loadHotTopic() {
        if (!DeviceInfo.isNetworkConnected(context) && mGroupTopic.getVisibility() != View.VISIBLE) {
            mGroupTopic.setVisibility(View.GONE);
            return;
        }

        ApiClient.init(UiUtils.getNetService().getNetworkHeader()).getHotTopics()
                .subscribe(new Action1<HotTopicBean>() {
                    @Override
                    public void call(HotTopicBean entity) {
                        if (entity == null) {
                            return;
                        }
                        // Only status 0 updates the topic, and errors are ignored.
                        if (entity.getStatus() == 0) {
                            showHotTopic(entity.getContent());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * Stores the topic for the click handler and shows the group. Every "#" is removed from the
     * title, so "#话题#" becomes "话题". The view and discussion counts are shown as plain numbers.
     */
    private void showHotTopic(HotTopicBean.ContentBean bean) {
        if (bean == null) {
            return;
        }
        hotTopic = bean;

        mGroupTopic.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(bean.getTitle())) {
            mTvTopicTitle.setText(bean.getTitle().replace("#", ""));
        }
        mTvTopicView.setText(String.valueOf(bean.getHitsNum()));
        mTvTopicDiscuss.setText(String.valueOf(bean.getJoinNum()));
        mTvTopicHint.setText("一起来讨论呀(*≧▽≦*)");
    }

    /**
     * Sends the score request with the token and the code "2008", then opens the bonus page with
     * the returned streak and score. Errors only show a server failure toast.
     */
    private void checkIn() {
        ApiClient.init(UiUtils.getNetService().getNetworkHeader()).addScore(prefsHelper.getString("token"), "2008").subscribe(new Action1<AddScroeBean>() {
            @Override
            public void call(AddScroeBean addScroeBean) {
                // Once any response arrives the bonus page opens, including for status -99, where
                // the exit dialog is shown as well.
                Intent intent = new Intent(context, DailyBonusActivity.class);
                if (addScroeBean.status == 0) {
                    checkInStatus = 1;
                } else {
                    checkInStatus = 1;
                }
                if (-99 == addScroeBean.status) {
                    UiUtils.exitDialog(context);
                }
                // The streak days and the score from the response are passed on to the bonus page.
                intent.putExtra("continuous_days", addScroeBean.continuous_days);
                intent.putExtra("score", addScroeBean.score);
                // 0 tells the bonus page to show this check-in's result dialog.
                intent.putExtra("isCheckIn", addScroeBean.status == 0 ? 0 : checkInStatus);
                startActivity(intent);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ToastUtils.show(context.getApplicationContext(), R.string.server_failure, Toast.LENGTH_SHORT);
            }
        });

    }
    /**
     * On every resume this logs stage events, sets the status bar to match the tab strip, reloads
     * every section, forces portrait and restarts the ticker if onPause stopped it.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.e("homefragmenttest","onresume");

        // The stage event uses a map with one entry built by buildStageStatParams.
        StatisticalTools.eventCount(context, "B020_0001", buildStageStatParams());
        StatisticalTools.onPageStart(getClass().getSimpleName());

        // Visible tabs mean the community view is scrolled up, which uses the gray status bar.
        // Otherwise image mode is used.
        if (mGroupTabs.getVisibility() == View.VISIBLE) {
            StatusBarUtil.setStatusBarGray((Activity) context);
        } else {
            StatusBarUtil.setStatusBarImageMode((Activity) context);
        }

        //刷新加载内容
        loadHomeInfo();
        loadNewsTitles();
        loadKnowledgeList();
        loadHotTopic();
        // Wrapped so that an exception thrown while setting up the video request cannot stop the
        // rest of onResume.
        try {
            loadHotVideos();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The orientation is set only when it is not already portrait.
        if ((((AppCompatActivity) context).getRequestedOrientation()) != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            ((AppCompatActivity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Restarts the ticker after a pause, provided titles exist. A loadNewsTitles callback
        // would not start a rotation here because newsAutoScroll is false.
        if (!newsAutoScroll && newsTitles.size() > 0) {
            newsAutoScroll = false;
            newsSubscription = startNewsRotation();
        }
    }
    /**
     * Stops both timers and detaches the carousel listener. onResume and the next home load start
     * them again.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.e("homefragmenttest","onpause");
        StatisticalTools.onPageEnd(getClass().getSimpleName());

        // Clearing the flag tells the next loadNewsTitles callback not to start a rotation, so the
        // restart in onResume is the only one.
        if (newsSubscription != null && !newsSubscription.isUnsubscribed()) {
            newsSubscription.unsubscribe();
            newsAutoScroll = false;
        }
        if (adsSubscription != null && !adsSubscription.isUnsubscribed()) {
            adsSubscription.unsubscribe();
        }
        // The next applyHomeInfo creates and adds a new listener, so this one can be dropped here.
        if (adsPageListener != null) {
            mVpAds.removeOnPageChangeListener(adsPageListener);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        Log.e("homefragmenttest","onstop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("homefragmenttest","ondestroy");
    }

    /**
     * Ticks every 3 seconds on the computation scheduler and updates the ticker on the main
     * thread. Each tick moves to the next title and wraps by modulo.
     */
    private Subscription startNewsRotation() {
        // 每隔 3 秒切换一条新闻
        return Observable.interval(3, TimeUnit.SECONDS, Schedulers.computation())
                .onBackpressureBuffer()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // Ticks that arrive while the view is missing or there are no titles are
                        // skipped.
                        if (mTsNews != null && newsTitles != null && newsTitles.size() > 0) {
                            newsIndex++;
                            mTsNews.setText(newsTitles.get(newsIndex % newsTitles.size()));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * The padded count is captured once, when the timer starts. The timer ticks every 5 seconds,
     * is delivered on the main thread and ignores errors.
     */
    private void startAdsAutoScroll() {
        int adCount = mVpAds.getAdapter().getCount();
        adsSubscription = Observable.interval(5, TimeUnit.SECONDS, Schedulers.computation())
                .onBackpressureBuffer()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> advanceAd(adCount, tick), error -> {
                });
    }

    /**
     * Advances only from a real page, at index 1 up to adCount - 2, and never while a finger is
     * down. With five padded entries, index 3 moves to the copy at 4, and the page listener then
     * jumps to 1 once scrolling is idle.
     */
    private void advanceAd(int adCount, Long unused) {
        if (!adsTouching) {
            int current = mVpAds.getCurrentItem();
            if (current > 0 && current < adCount - 1) {
                mVpAds.setCurrentItem((current + 1) % adCount);
            }
        }
    }

    @OnClick({R.id.tv_search_hint,
            R.id.btn_news,
            R.id.tv_more_knowledge,
            R.id.btn_publish,
            R.id.iv_message,
            R.id.iv_change_stage,
            R.id.iv_check_in,
            R.id.tv_message,
            R.id.tv_change_stage,
            R.id.tab_followed,
            R.id.tab_latest,
            R.id.tab_recommend,
            R.id.tv_message_count,
            R.id.tv_check_in,
            R.id.btn_refresh,
            R.id.group_topic,
            R.id.tv_more_videos,
            R.id.hot_video_card1,
            R.id.hot_video_card2
    })
    @Override
    public void onClick(View v) {
        Intent intent;
        // Routes the click by view id. Messages, check-in and publishing require login and show
        // the login dialog otherwise.
        switch (v.getId()) {
            case R.id.tv_search_hint:
                Map<String, String> params = new HashMap<>();
                params.put("search_enter", "首页");
                StatisticalTools.eventCount(context, "B020_0018", params);
                intent = new Intent(context, GlobalSearchActivity.class);
                // The current hint is passed to the search screen as the search parameter.
                intent.putExtra(GlobalSearchActivity.POST_SEARCH_PARAM, searchHint);
                startActivity(intent);
                break;
            case R.id.btn_news:
                // 点击问号，传入志愿者新闻
                StatisticalTools.eventCount(context, "B020_0014");
                intent = new Intent(context, SecondHeadLineActivity.class);
                intent.putParcelableArrayListExtra("com.belderix.android.activity.TAG_VOLUNTEER_NEWS", volunteerNews);
                startActivity(intent);
                break;
            case R.id.tv_more_knowledge:
                StatisticalTools.eventCount(context, "B020_0015", buildStageStatParams());
                startActivity(new Intent(context, KnowledgeListActivity.class));
                break;
            case R.id.tv_more_videos:
                // The video list opens only when every permission is already granted. The event is
                // logged either way.
                boolean isAllGranted = ensurePermissions();
                if (isAllGranted) {
                    startActivity(new Intent(context, Video2Activity.class));
                }
                StatisticalTools.eventCount(context, "B020_0023");
                break;
            case R.id.btn_publish:
                // Rapid repeated taps are dropped.
                if (UiUtils.isFastClick())
                    return;
                params = new HashMap<>();
                params.put("publish_enter", "妈妈热议");
                StatisticalTools.eventCount(getContext(), "B030_0007", params);
                // Publishing needs login, a network connection and at least one joined circle.
                // With no circle a notice dialog appears, and a null response or content list does
                // nothing.
                if (GlobalVariableUtil.hasLogin) {
                    if (DeviceInfo.isNetworkConnected(getContext())) {
                        if (prefsHelper == null)
                            prefsHelper = new SharedPreferencesHelper(getContext());
                        String member_mobile = prefsHelper.getString("mall_mobile");
                        String member_password = prefsHelper.getString("mall_password");
                        ApiClient.getInstance().getJoinedCircles(member_mobile, member_password)
                                .subscribe(new Action1<CircleJoinedCirclesBean>() {
                                    @Override
                                    public void call(CircleJoinedCirclesBean joinedCircles) {
                                        if (joinedCircles == null || joinedCircles.content == null) return;
                                        if (joinedCircles.content.size() > 0) {
                                            startActivity(new Intent(context, CirclePublishArticalActivity.class));
                                        } else {
                                            new NewDialog.Builder(getContext(), NewDialog.ButtonMode.OK, NewDialog.ContentType.TEXT)
                                                    .setOkText("取消")
                                                    .setTextContent("加入圈子才可以发帖哦~")
                                                    .setCancleable(true)
                                                    .show();
                                        }
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        Log.e("HomeFragment", throwable.toString());
                                        ToastUtils.showShort(getContext(), "圈子数据获取异常");
                                    }
                                });
                    } else {
                        ToastUtils.showShort(getContext(), "小二走神中，似乎您的网络不给力，与服务器已失联");
                    }
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.iv_change_stage:
            case R.id.tv_change_stage:
                // Repeat taps within the short window are dropped, and so are taps while the home
                // load is still pending.
                if (UiUtils.isFast1000Click())
                    return;
                if (!stageLoaded)
                    return;
                StatisticalTools.eventCount(context, "B020_0002");
                ArrayList<GetDynamicInfoBean.StageBean> datas = new ArrayList<>();
                // A logged-in user gets the stage list screen. When online with server stages,
                // those stages are passed. Otherwise the stored stage is converted, marked as
                // default and passed alone, with a toast when offline.
                if (GlobalVariableUtil.hasLogin) {
                    if (DeviceInfo.isNetworkConnected(context)) {
                        if (stageBeans != null) {
                            if (stageBeans.size() > 0)
                                datas.addAll(stageBeans);
                            else {
                                LifeStageBean oldBean = lifeStageStore.getFromSp();
                                GetDynamicInfoBean.StageBean toAdd = new GetDynamicInfoBean.StageBean();
                                lifeStageStore.lifeStageBean2StageBean(oldBean, toAdd);
                                toAdd.setIsDefault(1);
                                datas.add(toAdd);
                            }
                        } else {
                            LifeStageBean oldBean = lifeStageStore.getFromSp();
                            GetDynamicInfoBean.StageBean toAdd = new GetDynamicInfoBean.StageBean();
                            lifeStageStore.lifeStageBean2StageBean(oldBean, toAdd);
                            toAdd.setIsDefault(1);
                            datas.add(toAdd);
                        }
                    } else {
                        ToastUtils.showShort(context.getApplicationContext(), "小二走神中，似乎您的网络不给力，与服务器已失联");
                        LifeStageBean oldBean = lifeStageStore.getFromSp();
                        GetDynamicInfoBean.StageBean toAdd = new GetDynamicInfoBean.StageBean();
                        lifeStageStore.lifeStageBean2StageBean(oldBean, toAdd);
                        toAdd.setIsDefault(1);
                        datas.add(toAdd);
                    }

                    intent = new Intent(context, StateListActivity.class);
                    intent.putExtra("stagelist", datas);
                    startActivity(intent);
                } else {
                    // A logged-in user never reaches this branch. A guest goes straight to the
                    // edit screen for the stored stage, chosen by its code, and an empty or
                    // unknown code opens nothing.
                    ToastUtils.showShort(context.getApplicationContext(), "您还未登录，仅可对当前状态进行修改");
                    LifeStageBean oldBean = lifeStageStore.getFromSp();

                    GetDynamicInfoBean.StageBean toAdd = new GetDynamicInfoBean.StageBean();
                    lifeStageStore.lifeStageBean2StageBean(oldBean, toAdd);
                    toAdd.setIsDefault(1);
                    if (!StringUtil.isNullorEmpty(toAdd.getLifeStage())) {
                        switch (toAdd.getLifeStage()) {
                            case "0":
                                Intent editIntent = new Intent(context, UpdateStateForPrePregnantActivity.class);
                                editIntent.putExtra("beanforupdate", toAdd);
                                editIntent.putExtra("hasdelete", false);
                                editIntent.putExtra("canalert", true);
                                startActivity(editIntent);
                                break;
                            case "1":
                                editIntent = new Intent(context, UpdateStateForPregnantActivity.class);
                                editIntent.putExtra("beanforupdate", toAdd);
                                editIntent.putExtra("hasdelete", false);
                                editIntent.putExtra("canalert", true);
                                startActivity(editIntent);
                                break;
                            case "2":
                                editIntent = new Intent(context, UpdateStateForBabyActivity.class);
                                editIntent.putExtra("beanforupdate", toAdd);
                                editIntent.putExtra("hasdelete", false);
                                editIntent.putExtra("canalert", true);
                                startActivity(editIntent);
                                break;
                        }
                    }
                }

                break;
            case R.id.iv_message:
            case R.id.tv_message:
            case R.id.tv_message_count:
                // 如果未登录 提示登陆
                if (!GlobalVariableUtil.hasLogin) {
                    showLoginDialog();
                    return;
                }
                startActivity(new Intent(context, MessageActivity.class));
                StatisticalTools.eventCount(context, "B020_0027");
                break;
            case R.id.iv_check_in:
            case R.id.tv_check_in:
                StatisticalTools.eventCount(context, "B020_0008");
                if (GlobalVariableUtil.hasLogin) {
                    // 0 means not checked in yet, so the request is sent. Any other value opens
                    // the bonus page with that value.
                    if (checkInStatus == 0) {
                        checkIn();
                    } else {
                        intent = new Intent(context, DailyBonusActivity.class);
                        intent.putExtra("isCheckIn", checkInStatus);
                        startActivity(intent);
                    }
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.group_topic:
                // Needs a loaded topic. A class type of "1" adds the hot-topic flag, and the
                // article id travels as a string.
                if (UiUtils.isFastClick()) return;
                if (hotTopic == null) return;
                String classType = hotTopic.getClassType() + "";
                if (StringUtil.isNullorEmpty(classType))
                    return;
                intent = new Intent(context, CircleArticalDetailActivity.class);
                // 熱門 | 推薦
                if ("1".equals(classType)) {
                    intent.putExtra("is_hot_topic", true);
                }
                params = new HashMap<>();
                params.put("topic_title", hotTopic.getTitle());
                StatisticalTools.eventCount(context, "B020_0031", params);
                // 文章ID
                intent.putExtra("artical_id", hotTopic.getArticleId() + "");
                context.startActivity(intent);
                break;
            case R.id.tab_followed:
                // 关注
                selectTab(0);
                break;
            case R.id.tab_recommend:
                // 推荐
                selectTab(1);
                break;
            case R.id.tab_latest:
                // 最新
                selectTab(2);
                break;
            case R.id.btn_refresh:
                // 刷新
                params = new HashMap<>();
                // Reloads only the child list of the current tab. Recommended uses refresh(true),
                // while followed and latest use showInAppCard.
                switch (currentTabIndex) {
                    case 0:
                        params.put("tab_refresh", "关注");
                        if (attentionFragment != null) {
                            attentionFragment.showInAppCard();
                        }
                        break;
                    case 1:
                        params.put("tab_refresh", "推荐");
                        if (recommendFragment != null) {
                            recommendFragment.refresh(true);
                        }
                        break;
                    case 2:
                        params.put("tab_refresh", "最新");
                        if (latestFragment != null) {
                            latestFragment.showInAppCard();
                        }
                        break;
                }
                StatisticalTools.eventCount(context, "B020_0025", params);
                break;
            case R.id.hot_video_card1:
                // 视频1
                if (ensurePermissions()) {
                    intent = new Intent(context, YoukuVideoPlayActivity.class);
                    intent.putExtra("videoLocalId", String.valueOf(mIvHotVideo1.getTag(R.id.hotVideoId)));
                    context.startActivity(intent);
                }
                break;
            case R.id.hot_video_card2:
                // 视频2
                if (ensurePermissions()) {
                    intent = new Intent(context, YoukuVideoPlayActivity.class);
                    intent.putExtra("videoLocalId", String.valueOf(mIvHotVideo2.getTag(R.id.hotVideoId)));
                    context.startActivity(intent);
                }
                break;
        }
    }

    /**
     * 显示登录对话框
     */
    private void showLoginDialog() {
        // Cancelable dialog whose OK button opens LoginActivity and whose other button just closes
        // it.
        new NewDialog.Builder(context, NewDialog.ButtonMode.BOTH, NewDialog.ContentType.TEXT)
                .setOkButtonListener(new NewDialog.DialogOKButtonListener() {
                    @Override

                    public void onOkClick() {
                        Intent intent = new Intent(context, LoginActivity.class);
                        startActivity(intent);
                    }
                }).setOkText(getString(R.string.Dialog_login))
                .setCancelText(getString(R.string.Dialog_no))
                .setTextContent("小二发现您还没有登录，马上去登录吧")
                .setCancleable(true)
                .show();
    }

    /**
     * A ViewStub can only be inflated once, so the first call inflates it and attaches a retry
     * click. Later calls just make it visible again.
     */
    private void showKnowNoSignal() {
        if (knowNoSignalView == null) {
            knowNoSignalView = mStubKnowNoSignal.inflate();
            knowNoSignalView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadKnowledgeList();
                }
            });
        } else {
            knowNoSignalView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing before the first inflation.
     */
    private void hideKnowNoSignal() {
        if (knowNoSignalView != null) {
            knowNoSignalView.setVisibility(View.GONE);
        }
    }


    /**
     * Returns a single entry keyed by "member" or "tourist". For example, a logged-in pregnant
     * user gives {"member": "怀孕"}. With no stored stage or an unknown code the value stays "未设置".
     */
    private Map<String, String> buildStageStatParams() {
        //获取本地孕期状态
        LifeStageBean lifeStage = lifeStageStore.getFromSp();
        String stageName = "未设置";
        String userType = GlobalVariableUtil.hasLogin ? "member" : "tourist";

        if (lifeStage != null) {
            String type = lifeStage.life_stage;
            switch (type) {
                case "0":
                    stageName = "备孕";
                    break;
                case "1":
                    stageName = "怀孕";
                    break;
                case "2":
                    stageName = "宝宝";
                    break;
            }
        }

        Map<String, String> params = new HashMap<>();
        params.put(userType, stageName);
        return params;
    }

    /**
     * 根据本地缓存判断是否需要去检查版本更新，如果不需要，则不去检查版本
     */
    private void checkUpdateIfNeeded() {
        // Reads three cached markers. Without the "later" marker a check always runs. With it, a
        // check runs only when the cached time is more than 7 * 24 * 3600 * 1000 = 604,800,000 ms
        // (7 days) old, or a version code already known here is more than one above the installed
        // one.
        long currentTime = System.currentTimeMillis();
        String version_cache = LocalCacheUtils.loadLocal("version_cache_6kena");
        String isUpdate_cache = LocalCacheUtils.loadLocal("isUpdate_cache_6kena");
        String update_cache = LocalCacheUtils.loadLocal("Update_cache_6kena");

        if (version_cache != null) {
            // A missing time cache leaves lastVersionCheckTime at 0, so the 7-day test passes
            // against the current time.
            lastVersionCheckTime = Long.parseLong(version_cache);
        }

        // 用户曾选择暂不更新

        if (isUpdate_cache != null) {
            long timeDiff = currentTime - lastVersionCheckTime;
            if (timeDiff > 7 * 24 * 3600 * 1000) {
                requestVersionCheck();
            } else if (latestVersionCode > UiUtils.getVersionCode() + 1) {
                requestVersionCheck();
            }
        }
        else {
            // 去更新了
            if (update_cache != null) {
                requestVersionCheck();
            }
            // 无缓存记录
            else {
                requestVersionCheck();
            }
        }
    }

    /**
     * 获取版本更新
     */
    private void requestVersionCheck() {
        // 判断网络
        if (DeviceInfo.isNetworkConnected(context)) {
            // Offline shows a toast. Only a status 0 response is applied, and errors are just
            // logged.
            ApiClient.init(UiUtils.getNetService().getNetworkHeader()).checkVersion("0").subscribe(new Action1<CheckVersionBean>() {
                @Override
                public void call(CheckVersionBean checkVersionBean) {
                    if (checkVersionBean == null) {
                        return;
                    }
                    if (checkVersionBean.getStatus() == 0) {
                        applyVersionInfo(checkVersionBean);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    Log.e("checkUpdate", String.valueOf(throwable.getMessage()));
                }
            });
        } else {
            ToastUtils.showShort(getContext(), R.string.network_failure);
        }
    }

    /**
     * Zero or empty fields keep the previously known values. The dialog appears only when the
     * known code is above the installed one.
     */
    private void applyVersionInfo(CheckVersionBean response) {
        // 记录版本信息
        if (response.getVersionCode() != 0) latestVersionCode = response.getVersionCode();
        if (!TextUtils.isEmpty(response.getVersionName())) latestVersionName = response.getVersionName();
        if (!TextUtils.isEmpty(response.getDownloadUrl())) downloadUrl = response.getDownloadUrl();
        if (!TextUtils.isEmpty(response.getDescription())) updateDescription = response.getDescription();

        // 有新版本时弹出更新提示
        if (latestVersionCode > UiUtils.getVersionCode()) {
            showUpdateDialog();
        }
    }

    /**
     * 显示版本更新对话框
     */
    private void showUpdateDialog() {
        // Builds a non-cancelable dialog from its own layout. Every button dismisses it. The
        // market and cancel buttons also write to LocalCacheUtils, which checkUpdateIfNeeded
        // reads.
        View updateDialogView = LayoutInflater.from(context).inflate(R.layout.new_version_dialog, null);
        // 点击事件
        updateDialogView.findViewById(R.id.tv_direct_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download link opens only when some activity can handle it. Otherwise the
                // dialog simply closes.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (context.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                    startActivity(intent);
                }
                if (updateDialog != null) {
                    updateDialog.dismiss();
                }

            }
        });
        updateDialogView.findViewById(R.id.tv_market_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MarketUtils.launchAppDetail(context, downloadUrl);
                LocalCacheUtils.saveLocal("Update_cache_6kena", "Update_cache_6kena");
                if (updateDialog != null) {
                    updateDialog.dismiss();
                }
            }
        });
        updateDialogView.findViewById(R.id.tv_cancel_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocalCacheUtils.saveLocal(String.valueOf(System.currentTimeMillis()), "version_cache_6kena");
                LocalCacheUtils.saveLocal("isUpdate_cache_6kena", "isUpdate_cache_6kena");
                if (updateDialog != null) {
                    updateDialog.dismiss();
                }
            }
        });
        TextView updateTitle = updateDialogView.findViewById(R.id.tv_update_title);
        updateTitle.setText("发现新版本V" + latestVersionName);

        TextView contentTextView = updateDialogView.findViewById(R.id.tv_update_desc);
        contentTextView.setText(updateDescription);
        // A long description scrolls inside its own view.
        contentTextView.setMovementMethod(new ScrollingMovementMethod());

        // Not cancelable, so the three buttons are the only way to close it.
        updateDialog = new AlertDialog.Builder(context, R.style.CheckRolesDialogStyle).setView(updateDialogView).setCancelable(false).create();
        updateDialog.show();
    }

    /**
     * The points-mall tool always comes first, and doctor, nutrition and salt test always come
     * last. Stage "1" adds five tools for 9 in total, and stage "2" adds four for 8. Any other
     * code gives only the 4 shared tools. The menu tool's title and icon are set per stage, and a
     * null stage throws.
     */
    private List<GetDynamicInfoBean.ToolBean> buildToolList(String lifeStage) {
        List<GetDynamicInfoBean.ToolBean> result = new ArrayList<>();
        result.clear();
        GetDynamicInfoBean.ToolBean eatBean = new GetDynamicInfoBean.ToolBean("icon_tools_eat_nor", 0, "", 2, "能不能吃", 2, 1);
        GetDynamicInfoBean.ToolBean menuBean = new GetDynamicInfoBean.ToolBean("icon_tools_mom_food", 0, "", 2, "孕期餐单", 3, 1);
        GetDynamicInfoBean.ToolBean actionRemindBean = new GetDynamicInfoBean.ToolBean("icon_tools_check_remind", 0, "", 2, "产检提醒", 4, 0);
        GetDynamicInfoBean.ToolBean doctorBean = new GetDynamicInfoBean.ToolBean("icon_tools_ask", 0, "", 0, "在线问诊", 5, 1);
        GetDynamicInfoBean.ToolBean integralMallBean = new GetDynamicInfoBean.ToolBean("icon_tools_score_shop", 0, "", 0, "积分商城", 6, 1);
        GetDynamicInfoBean.ToolBean weigh = new GetDynamicInfoBean.ToolBean("icon_tools_weight_check", 0, "", 0, "体重监测", 7, 1);
        GetDynamicInfoBean.ToolBean nutritionBean = new GetDynamicInfoBean.ToolBean("icon_tools_nutrition", 0, "", 2, "营养摄入", 8, 0);
        GetDynamicInfoBean.ToolBean saltBean = new GetDynamicInfoBean.ToolBean("icon_tools_salt_test", 0, "", 2, "盐测试", 9, 1);
        GetDynamicInfoBean.ToolBean foodBean = new GetDynamicInfoBean.ToolBean("icon_tools_baby_food", 0, "", 2, "宝宝餐单", 10, 1);
        GetDynamicInfoBean.ToolBean vaccineRemind = new GetDynamicInfoBean.ToolBean("icon_tools_vaccine_remind", 0, "", 2, "疫苗提醒", 11, 0);
        GetDynamicInfoBean.ToolBean checkListBean = new GetDynamicInfoBean.ToolBean("icon_tools_pregnant_list", 0, "", 2, "孕育清单", 12, 1);
        result.add(integralMallBean);
        switch (lifeStage) {
            case "1":
                result.add(eatBean);
                menuBean.setTitle("孕期餐单");
                menuBean.setIconvUrl("icon_tools_pregnant_food");
                result.add(menuBean);
                result.add(actionRemindBean);
                result.add(checkListBean);
                result.add(weigh);
                break;
            case "2":
                menuBean.setTitle("妈妈餐单");
                menuBean.setIconvUrl("icon_tools_mom_food");
                result.add(menuBean);
                result.add(foodBean);
                result.add(vaccineRemind);
                result.add(checkListBean);
                break;
        }

        result.add(doctorBean);
        result.add(nutritionBean);
        result.add(saltBean);
        return result;
    }
    /**
     * Returns true when nothing is missing. Otherwise it shows a toast, requests the missing
     * permissions with request code 0 and returns false, so the user has to tap again after
     * granting.
     */
    private boolean ensurePermissions() {
        List<String> mMissPermissions = this.findMissingPermissions(this.getActivity());
        if (mMissPermissions.size() == 0) {
            return true;
        } else {
            ToastUtils.showLong(this.getContext(), "接受权限申请后请重试");
            ActivityCompat.requestPermissions(this.getActivity(), mMissPermissions.toArray(new String[0]), 0);
            return false;
        }
    }


    /**
     * Checks the three required permissions in order and lists each one that is not granted. If
     * the check throws, the exception is printed and whatever was collected so far is returned.
     */
    public List<String> findMissingPermissions(Activity activity) {
        int readStorage = 0;
        int writeStorage = 1;


        List<String> MissingPermission = new ArrayList();


        try {
            readStorage = ActivityCompat.checkSelfPermission(activity, requiredPermissions[0]);
            writeStorage = ActivityCompat.checkSelfPermission(activity, requiredPermissions[1]);
            int readPhoneState = ActivityCompat.checkSelfPermission(activity, requiredPermissions[2]);


            if (readStorage != PackageManager.PERMISSION_GRANTED) {

                MissingPermission.add(requiredPermissions[0]);

            }


            if (writeStorage != PackageManager.PERMISSION_GRANTED) {

                MissingPermission.add(requiredPermissions[1]);

            }


            if (readPhoneState != PackageManager.PERMISSION_GRANTED) {

                MissingPermission.add(requiredPermissions[2]);


            }
        } catch (Exception e) {

            e.printStackTrace();


        }


        return MissingPermission;


    }
    /**
     * Serves the fixed fragment list in order, so the pager positions follow the list order set in
     * showInAppCard.
     */
    class CommunityPagerAdapter extends FragmentPagerAdapter {

        List<Fragment> fragments;

        public CommunityPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            this.fragments = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

}
