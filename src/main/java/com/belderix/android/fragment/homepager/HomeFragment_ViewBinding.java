/*
 * Binds the home screen's layout views onto fields of a HomeFragment and wires its click handling,
 * all in one pass of the constructor. Each lookup searches the given source view by resource id
 * and assigns the result straight into the fragment, so those fields can be used only after
 * construction returns. Clickable views get a debouncing listener that forwards to the fragment's
 * single onClick, and each of them is also kept in a private field of this binding. Every lookup
 * is required, so a layout that lacks a listed id, or holds a view of another type, makes the
 * constructor throw.
 */
package com.belderix.android.fragment.homepager;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belderix.android.R;
import com.belderix.android.view.CarouselPageIndicator;
import com.belderix.android.view.NoScrollViewPager;

/**
 * One instance is built per bound view tree. Its whole job is done in the constructor, which fills
 * the fragment's fields and attaches the listeners.
 */
public class HomeFragment_ViewBinding implements Unbinder {

    /**
     * Kept from the constructor argument. The listener closures capture the final parameter rather
     * than reading this field.
     */
    private HomeFragment target;

    /**
     * Each of these fields holds the exact View that received a click listener, one per clickable
     * id, 19 in all. Some of those views also fill a fragment field. Others are bound for clicks
     * only.
     */
    private View viewIvCheckIn;
    private View viewTvSearchHint;
    private View viewIvChangeStage;
    private View viewTvChangeStage;
    private View viewHotVideoCard1;
    private View viewHotVideoCard2;
    private View viewTvMoreVideos;
    private View viewTvMoreKnowledge;
    private View viewTabFollowed;
    private View viewTabRecommend;
    private View viewTabLatest;
    private View viewBtnPublish;
    private View viewTvMessageCount;
    private View viewGroupTopic;
    private View viewTvCheckIn;
    private View viewBtnNews;
    private View viewBtnRefresh;
    private View viewIvMessage;
    private View viewTvMessage;

    /**
     * Precondition: source must contain every id used below, each with a compatible type. The
     * steps run top to bottom. If one throws, the fragment fields assigned before it stay set and
     * the later ones stay unset.
     */
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        // Scratch variable reused for every view that needs both a field and a listener. Each view
        // is found untyped, cast for the field, stored, then given its listener.
        View view;
        // findRequiredViewAsType finds and casts in one call. The quoted text only describes this
        // binding inside the exception message when the id is absent or the type does not match.
        target.mHomeBarGroup = Utils.findRequiredViewAsType(source, R.id.group_home_bar, "field 'mHomeBarGroup'", Group.class);
        target.mBgHomeBar = Utils.findRequiredViewAsType(source, R.id.bg_home_bar, "field 'mBgHomeBar'", ImageView.class);
        // Finding and casting are split here so the same View instance feeds both the typed field
        // and the listener. For example, iv_check_in becomes mIvCheckIn as an ImageView, and that
        // same object is then stored in viewIvCheckIn.
        view = Utils.findRequiredView(source, R.id.iv_check_in, "field 'mIvCheckIn' and method 'onClick'");
        target.mIvCheckIn = Utils.castView(view, R.id.iv_check_in, "field 'mIvCheckIn'", ImageView.class);
        viewIvCheckIn = view;
        // Once a click passes a debouncing listener, later clicks on any debouncing listener are
        // dropped until the main thread runs the library's re-enable post. A quick double tap
        // therefore reaches onClick only once, and doClick runs only for the click that passed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every click-bound view forwards to this same onClick with the clicked view as
                // its argument. The fragment can tell the sources apart only through v, for
                // example by v.getId().
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_search_hint, "field 'mTvSearchBar' and method 'onClick'");
        target.mTvSearchBar = Utils.castView(view, R.id.tv_search_hint, "field 'mTvSearchBar'", TextView.class);
        viewTvSearchHint = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_change_stage, "field 'mIvChangeStage' and method 'onClick'");
        target.mIvChangeStage = Utils.castView(view, R.id.iv_change_stage, "field 'mIvChangeStage'", ImageView.class);
        viewIvChangeStage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_change_stage, "field 'mTvChangeStage' and method 'onClick'");
        target.mTvChangeStage = Utils.castView(view, R.id.tv_change_stage, "field 'mTvChangeStage'", TextView.class);
        viewTvChangeStage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These views are bound as fields only and get no listeners, so clicks on them never reach
        // onClick through this binding.
        target.mRvTools = Utils.findRequiredViewAsType(source, R.id.rv_tools, "field 'mRvTools'", RecyclerView.class);
        target.mRvKnowledge = Utils.findRequiredViewAsType(source, R.id.rv_knowledge_advantage, "field 'mRvKnowledge'", RecyclerView.class);
        target.mAdsGroup = Utils.findRequiredViewAsType(source, R.id.group_ads, "field 'mAdsGroup'", Group.class);
        target.mVpAds = Utils.findRequiredViewAsType(source, R.id.vp_ads, "field 'mVpAds'", ViewPager.class);
        target.mIndicatorAds = Utils.findRequiredViewAsType(source, R.id.indicator_vp_ads, "field 'mIndicatorAds'", CarouselPageIndicator.class);
        target.mTsNews = Utils.findRequiredViewAsType(source, R.id.ts_news_switcher, "field 'mTsNews'", TextSwitcher.class);
        target.mVideoGroup = Utils.findRequiredViewAsType(source, R.id.group_video, "field 'mVideoGroup'", Group.class);
        // Only the card gets a listener. Its image and title, bound just after it, are plain
        // fields.
        view = Utils.findRequiredView(source, R.id.hot_video_card1, "field 'mHotVideoCard1' and method 'onClick'");
        target.mHotVideoCard1 = Utils.castView(view, R.id.hot_video_card1, "field 'mHotVideoCard1'", CardView.class);
        viewHotVideoCard1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mIvHotVideo1 = Utils.findRequiredViewAsType(source, R.id.img_hot_video1, "field 'mIvHotVideo1'", ImageView.class);
        target.mTvHotVideo1 = Utils.findRequiredViewAsType(source, R.id.tv_hot_video1, "field 'mTvHotVideo1'", TextView.class);
        view = Utils.findRequiredView(source, R.id.hot_video_card2, "field 'mHotVideoCard2' and method 'onClick'");
        target.mHotVideoCard2 = Utils.castView(view, R.id.hot_video_card2, "field 'mHotVideoCard2'", CardView.class);
        viewHotVideoCard2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mIvHotVideo2 = Utils.findRequiredViewAsType(source, R.id.img_hot_video2, "field 'mIvHotVideo2'", ImageView.class);
        target.mTvHotVideo2 = Utils.findRequiredViewAsType(source, R.id.tv_hot_video2, "field 'mTvHotVideo2'", TextView.class);
        // The view at this id must be a NoScrollViewPager or a subclass of it. A plain ViewPager
        // in the layout makes the type check throw.
        target.mCommunityPager = Utils.findRequiredViewAsType(source, R.id.pager_home_community, "field 'mCommunityPager'", NoScrollViewPager.class);
        target.mPagerScrollContainer = Utils.findRequiredViewAsType(source, R.id.container_scroll_home_pager, "field 'mPagerScrollContainer'", NestedScrollView.class);
        target.mTvVideoLabel = Utils.findRequiredViewAsType(source, R.id.label_video, "field 'mTvVideoLabel'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_more_videos, "field 'mTvMoreVideos' and method 'onClick'");
        target.mTvMoreVideos = Utils.castView(view, R.id.tv_more_videos, "field 'mTvMoreVideos'", TextView.class);
        viewTvMoreVideos = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_more_knowledge, "field 'mTvMoreKnowledge' and method 'onClick'");
        target.mTvMoreKnowledge = Utils.castView(view, R.id.tv_more_knowledge, "field 'mTvMoreKnowledge'", TextView.class);
        viewTvMoreKnowledge = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvKnowledgeLabel = Utils.findRequiredViewAsType(source, R.id.tv_label_knowledge, "field 'mTvKnowledgeLabel'", TextView.class);
        target.mIvNewsIcon = Utils.findRequiredViewAsType(source, R.id.iv_news_icon, "field 'mIvNewsIcon'", ImageView.class);
        // The generic id space maps to mBarSpace, so renaming that id in the layout breaks this
        // lookup.
        target.mBarSpace = Utils.findRequiredViewAsType(source, R.id.space, "field 'mBarSpace'", Space.class);
        target.mTvCommunityLabel = Utils.findRequiredViewAsType(source, R.id.tv_label_community, "field 'mTvCommunityLabel'", TextView.class);
        // Plain findRequiredView without a type, so mGroupTabs receives an untyped View and no
        // cast check is made.
        target.mGroupTabs = Utils.findRequiredView(source, R.id.group_tabs, "field 'mGroupTabs'");
        // Each of the three tabs gets its own listener, but all three reach the same onClick. The
        // fragment must switch on the tab's id to know which one was chosen.
        view = Utils.findRequiredView(source, R.id.tab_followed, "field 'mTabFollowed' and method 'onClick'");
        target.mTabFollowed = Utils.castView(view, R.id.tab_followed, "field 'mTabFollowed'", TextView.class);
        viewTabFollowed = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_recommend, "field 'mTabRecommend' and method 'onClick'");
        target.mTabRecommend = Utils.castView(view, R.id.tab_recommend, "field 'mTabRecommend'", TextView.class);
        viewTabRecommend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_latest, "field 'mTabLatest' and method 'onClick'");
        target.mTabLatest = Utils.castView(view, R.id.tab_latest, "field 'mTabLatest'", TextView.class);
        viewTabLatest = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_publish, "field 'mBtnPublish' and method 'onClick'");
        target.mBtnPublish = Utils.castView(view, R.id.btn_publish, "field 'mBtnPublish'", ImageView.class);
        viewBtnPublish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Bound once, at construction. The field keeps pointing at the ViewStub object even after
        // the fragment inflates it and the stub is replaced in the hierarchy.
        target.mStubKnowNoSignal = Utils.findRequiredViewAsType(source, R.id.stub_knowledge_no_signal, "field 'mStubKnowNoSignal'", ViewStub.class);
        target.mIvDividerComm = Utils.findRequiredViewAsType(source, R.id.iv_divider_community, "field 'mIvDividerComm'", ImageView.class);
        target.mIvDividerVideo = Utils.findRequiredViewAsType(source, R.id.iv_divider_video, "field 'mIvDividerVideo'", ImageView.class);
        target.mIvDividerKnow = Utils.findRequiredViewAsType(source, R.id.iv_divider_know, "field 'mIvDividerKnow'", ImageView.class);
        // The message count label is both a field and a click target, so a tap on the count itself
        // also reaches onClick.
        view = Utils.findRequiredView(source, R.id.tv_message_count, "field 'mTvMessageCount' and method 'onClick'");
        target.mTvMessageCount = Utils.castView(view, R.id.tv_message_count, "field 'mTvMessageCount'", TextView.class);
        viewTvMessageCount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Group is a View subclass, so it accepts a click listener like the others. The cast
        // requires a Group at group_topic.
        view = Utils.findRequiredView(source, R.id.group_topic, "field 'mGroupTopic' and method 'onClick'");
        target.mGroupTopic = Utils.castView(view, R.id.group_topic, "field 'mGroupTopic'", Group.class);
        viewGroupTopic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The topic title, view count, discussion count and hint are plain fields. Only the group
        // above is clickable.
        target.mTvTopicTitle = Utils.findRequiredViewAsType(source, R.id.tv_topic_title, "field 'mTvTopicTitle'", TextView.class);
        target.mTvTopicView = Utils.findRequiredViewAsType(source, R.id.tv_topic_view_num, "field 'mTvTopicView'", TextView.class);
        target.mTvTopicDiscuss = Utils.findRequiredViewAsType(source, R.id.tv_topic_discuss_num, "field 'mTvTopicDiscuss'", TextView.class);
        target.mTvTopicHint = Utils.findRequiredViewAsType(source, R.id.tv_topic_hint, "field 'mTvTopicHint'", TextView.class);
        // From here on, the views have no fragment field, as the description naming only method
        // 'onClick' shows. No cast is needed because setOnClickListener is defined on View, so the
        // lookup result goes straight into this binding's field.
        viewTvCheckIn = Utils.findRequiredView(source, R.id.tv_check_in, "method 'onClick'");
        viewTvCheckIn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // btn_news is a click-only target, like tv_check_in above. Its handling depends entirely
        // on onClick recognizing its id.
        viewBtnNews = Utils.findRequiredView(source, R.id.btn_news, "method 'onClick'");
        viewBtnNews.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The refresh button goes through the same debouncing, so repeated taps within one frame
        // trigger a single refresh path in onClick.
        viewBtnRefresh = Utils.findRequiredView(source, R.id.btn_refresh, "method 'onClick'");
        viewBtnRefresh.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // iv_message and tv_message below are two separate click targets. Both forward to onClick,
        // so the fragment sees either id for a message tap.
        viewIvMessage = Utils.findRequiredView(source, R.id.iv_message, "method 'onClick'");
        viewIvMessage.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Last binding. If this id is missing, every field and listener above is already set when
        // the exception is thrown.
        viewTvMessage = Utils.findRequiredView(source, R.id.tv_message, "method 'onClick'");
        viewTvMessage.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
    }

}
