/*
 * Shows one user's profile page: it reads the target user id from the launching Intent, builds
 * three pager pages (topics, follows, fans) with tabs whose custom views show a count and a title,
 * then requests the profile from ApiClient and fills the header from it. initData fixes the order:
 * listeners, then fragments and the pager adapter, then tabs, then the request, because the
 * success path writes into tab views that setupTabs must already have created. tabCounts is state
 * shared by the load, the follow button and the fans adapter callback, and it is kept
 * index-aligned with the tabs. On failure or with no network the content area is swapped for a
 * retry view that reruns the same request.
 */
package com.belderix.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.belderix.android.R;
import com.belderix.android.adapter.CircleUserFansAdapter;
import com.belderix.android.adapter.UserInfoViewpagerAdapter;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.fragment.UserInfoAttentionsFragment;
import com.belderix.android.fragment.UserInfoFansFragment;
import com.belderix.android.fragment.UserInfoTopicsFragment;
import com.belderix.android.fragment.homepager.CircleMyCicleFragment;
import com.belderix.android.listener.AppBarStateChangeListener;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.net.DocApplication;
import com.belderix.android.net.GlideHelper;
import com.belderix.android.netWork.ApiClient;
import com.belderix.android.netWork.beans.CirCleUserInfoBean;
import com.belderix.android.util.CircleUserFollowClick;
import com.belderix.android.util.GlobalVariableUtil;
import com.belderix.android.util.NewDialog;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StringUtil;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Implements CircleUserFansAdapter.TabNumberChangeListener so that a fans list can report follow
 * changes back to the tab counts through onTabNumberChange.
 */
public class UserInfoActivity extends BaseActivity implements CircleUserFansAdapter.TabNumberChangeListener {
    /**
     * Intent extra key for the profile's user id; the same key carries the id to each page
     * fragment in its argument Bundle.
     */
    public static final String USER_ID = "user_id";
    @BindView(R.id.user_icon)
    ImageView user_icon;
    @BindView(R.id.user_nick)
    TextView user_nick;
    @BindView(R.id.user_state)
    TextView user_state;
    @BindView(R.id.include_or_not)
    TextView include_or_not;
    @BindView(R.id.head_area)
    ConstraintLayout head_area;

    @BindView(R.id.content_container)
    CoordinatorLayout content_container;
    @BindView(R.id.out_nosignal)
    View out_nosignal;
    @BindView(R.id.out_backimageview)
    ImageView out_backimageveiw;
    @BindView(R.id.appBarLayout)
    public AppBarLayout appBarLayout;
    @BindView(R.id.toolbar_backimageview)
    ImageView toolbar_backimageview;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    /**
     * Id of the profile being shown; initData finishes the activity when the extra is missing.
     */
    private String userId;
    private SharedPreferencesHelper prefs;

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    /**
     * Index 0 is the topics page, 1 the follows page and 2 the fans page; tabCounts holds the
     * server counts as strings and has three entries once setupTabs has run.
     */
    private List<String> tabTitles = new ArrayList<>();
    private List<String> tabCounts = new ArrayList<>();

    /**
     * True until the first tab view is inflated, so only that view (position 0, selected at start)
     * gets the highlight colors.
     */
    private boolean pendingFirstTabStyle = true;
    /**
     * A selected tab uses this one color for both its number and its name; unselected tabs use the
     * two separate colors below.
     */
    private final int selectedColor = Color.parseColor("#F96772");
    private final int unselectedNameColor = Color.parseColor("#9B9B9B");
    private final int unselectedNumberColor = Color.parseColor("#4A4A4A");

    private UserInfoViewpagerAdapter pagerAdapter;
    private UserInfoTopicsFragment topicsFragment;
    private UserInfoAttentionsFragment attentionsFragment;
    private UserInfoFansFragment fansFragment;

    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Held so anonymous callbacks can pass the activity where this would refer to the callback
     * object.
     */
    private Activity hostActivity = this;
    /**
     * Updated by the app bar listener and read through isExpanded.
     */
    private boolean expanded = true;

    /**
     * Content of the last successful load; null until then, and both the follow click and the
     * collapsed toolbar title check for that.
     */
    public CirCleUserInfoBean.ContentBean mContentBean;
    private CircleUserFollowClick followClick;
    private boolean fromMyCircle = false;
    private boolean fromArticleDetail = false;
    /**
     * Built on the first follow click made while logged out and reused on later clicks.
     */
    private NewDialog loginDialog;
    /**
     * Set in initData when the logged-in user's id equals the profile id; it gates
     * onTabNumberChange.
     */
    public boolean userSelf=false;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_user_info);
    }

    @Override
    public void initData() {
        super.initData();
        toolbar_title.setVisibility(View.GONE);
        // A missing id ends the screen at once; finish only schedules closing, so the toast after
        // it still shows.
        userId = getIntent().getStringExtra(USER_ID);
        fromMyCircle = getIntent().getBooleanExtra("comefrom", false);
        fromArticleDetail = getIntent().getBooleanExtra("comefrom", false);
        if (userId == null) {
            finish();
            ToastUtils.showShort(this, "用户id有误");
            return;
        }
        prefs = new SharedPreferencesHelper(this);
        // Only a logged-in viewer is compared with the profile: a match marks userSelf and hides
        // the follow button, while a login with no stored login_code closes the screen.
        if(GlobalVariableUtil.hasLogin){
        String loginid = prefs.getString("login_code");
        if (StringUtil.isNullorEmpty(loginid)) {
            ToastUtils.showShort(this, "用户id数据有误");
            finish();
            return;
        } else {
            if(loginid.equals(userId)){
                userSelf=true;
                include_or_not.setVisibility(View.GONE);
            }else{
                include_or_not.setVisibility(View.VISIBLE);
            }
        }
        }

        // Order matters: setupFragments gives the pager its adapter before setupTabs links the
        // tabs to it, and onEnd runs last because its success path writes counts into the tab
        // views.
        bindListeners();
        setupFragments();
        setupTabs();

        onEnd();
    }

    /**
     * Loads the profile, or shows the error state at once when offline; the progress dialog is
     * shown before the request and dismissed in both the success and the error callback.
     */
    private void onEnd() {
        if (DeviceInfo.isNetworkConnected(this)) {
            DocApplication.getApp().showOrDismissProcessDialog(this, true);
            final String loginMobile = prefs.getString("mall_mobile");
            String loginPassword = prefs.getString("mall_password");
            // When no mobile number is stored the password is replaced by an empty string, so the
            // password is only sent along with a mobile.
            String verifyCode = StringUtil.isNullorEmpty(loginMobile) ? "" : loginPassword;

            ApiClient.getInstance().getCircleUserInfo(loginMobile, verifyCode, userId).subscribe(new Action1<CirCleUserInfoBean>() {
                @Override
                public void call(CirCleUserInfoBean userInfoBean) {
                    handleUserInfo(userInfoBean);
                    DocApplication.getApp().showOrDismissProcessDialog(hostActivity, false);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // Every request error ends in the generic network message, because showError
                    // is given null.
                    throwable.printStackTrace();
                    showError(null);
                    DocApplication.getApp().showOrDismissProcessDialog(hostActivity, false);
                }
            });
        } else {
            showError(null);
            DocApplication.getApp().showOrDismissProcessDialog(this, false);
        }
    }

    /**
     * Treats status "0" as success; any other status shows the server's own message, and a null
     * bean shows the generic message.
     */
    private void handleUserInfo(CirCleUserInfoBean bean) {
        if (bean == null) {
            showError(null);
            return;
        }
        if ("0".equals(bean.status)) {
            // Stored before binding so later clicks and the toolbar title can read it, even when
            // content turns out to be null.
            mContentBean = bean.content;
            onUserInfoLoaded(bean);
        } else {
            onUserInfoFailed(bean);
        }
    }

    private void onUserInfoLoaded(CirCleUserInfoBean bean) {
        // The content state is shown even when content is null, which leaves the header and tabs
        // at their default values.
        showContentState();
        if (bean.content != null) {
            bindUserContent(bean.content);
        } else {
            ToastUtils.showShort(hostActivity, "请求成功，但无用户数据");
        }
    }

    private void onUserInfoFailed(CirCleUserInfoBean bean) {
        showError(bean.message);
    }

    /**
     * A null message stands for a network failure and gets the fixed network text; in every case
     * the page then switches to the error state.
     */
    private void showError(String msg) {
        if (msg == null) {
            ToastUtils.showLong(this, "小二走神中，似乎您的网络不给力，与服务器已失联");
        } else {
            ToastUtils.showLong(this, msg);
        }
        showErrorState();
    }

    /**
     * The retry view and a separate back button replace the content area; bindListeners routes
     * clicks on both to onClick.
     */
    private void showErrorState() {
        content_container.setVisibility(View.GONE);
        out_backimageveiw.setVisibility(View.VISIBLE);
        out_nosignal.setVisibility(View.VISIBLE);
    }

    private void showContentState() {
        content_container.setVisibility(View.VISIBLE);
        out_backimageveiw.setVisibility(View.GONE);
        out_nosignal.setVisibility(View.GONE);
    }

    /**
     * Fills the header, starts the avatar load and replaces all three tab counts; is_follow "1"
     * means already followed so the button offers unfollow, "0" offers follow, and any other value
     * leaves the button as it was.
     */
    private void bindUserContent(CirCleUserInfoBean.ContentBean content) {
        user_nick.setText(StringUtil.isNullorEmpty(content.user_name) ? "" : content.user_name);
        user_state.setText(StringUtil.isNullorEmpty(content.current_state) ? "" : content.current_state);
        if (content.is_follow.equals("1")) {
            include_or_not.setText("取消关注");
            include_or_not.setBackgroundResource(R.drawable.round_corner_clickable_login_button_transparent);
        } else if (content.is_follow.equals("0")) {
            include_or_not.setText("关注");
            include_or_not.setBackgroundResource(R.drawable.round_corner_clickable_login_button_blue);
        }

        // With no portrait URL, or when the load fails, a default avatar and a stock blurred
        // header image are used instead.
        if (StringUtil.isNullorEmpty(content.user_portrait)) {
            user_icon.setImageResource(R.drawable.icon_people_default);
            head_area.setBackgroundResource(R.drawable.big_zw_blur);
        } else {
            GlideHelper.with(hostActivity).
                    asBitmap().load(content.user_portrait).listener(new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    user_icon.setImageResource(R.drawable.icon_people_default);
                    head_area.setBackgroundResource(R.drawable.big_zw_blur);
                    return false;
                }

                @Override
                public boolean onResourceReady(final Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    // The avatar shows the original bitmap; the blur works on a mutable ARGB_8888
                    // copy because blurBitmap writes its result back into the bitmap it is given
                    // and the blur script is created for four-byte pixels.
                    user_icon.setImageBitmap(resource);
                    // The blur runs on the io scheduler and the result is applied on the main
                    // thread; an error or a null result falls back to the stock header image.
                    Observable.create(new Observable.OnSubscribe<Bitmap>() {
                        @Override
                        public void call(Subscriber<? super Bitmap> subscriber) {
                            Bitmap bitmap = resource.copy(Bitmap.Config.ARGB_8888, true);
                            subscriber.onNext(blurBitmap(bitmap, 15));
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
                                    head_area.setBackgroundResource(R.drawable.big_zw_blur);
                                }

                                @Override
                                public void onNext(Bitmap bitmap) {
                                    if (bitmap == null) {
                                        head_area.setBackgroundResource(R.drawable.big_zw_blur);
                                    } else {
                                        head_area.setBackground(new BitmapDrawable(hostActivity.getResources(), bitmap));
                                    }
                                }
                            });
                    // Returning false lets Glide carry on with its own handling of the resource
                    // after this listener.
                    return false;
                }
            }).submit();
        }
        // The order matches the tabs (topics, follows, fans); the three updateTabNumber calls then
        // format each count into its tab view.
        List<String> numbers = new ArrayList<>();
        numbers.add(content.article_num);
        numbers.add(content.follow_num);
        numbers.add(content.fans_num);
        setTabCounts(numbers);
        updateTabNumber(0);
        updateTabNumber(1);
        updateTabNumber(2);
    }

    /**
     * Blurs bitmap in place with ScriptIntrinsicBlur and returns the same instance; the intrinsic
     * accepts a radius above 0 and up to 25, so the 15 used above fits. The finally block frees
     * the RenderScript objects whether or not the blur throws.
     */
    private Bitmap blurBitmap(Bitmap bitmap, int radius) {
        RenderScript rs = null;
        Allocation blurInput = null;
        Allocation blurOutput = null;
        ScriptIntrinsicBlur blur = null;
        try {
            rs = RenderScript.create(hostActivity);
            rs.setMessageHandler(new RenderScript.RSMessageHandler());
            blurInput = Allocation.createFromBitmap(rs, bitmap,
                    Allocation.MipmapControl.MIPMAP_NONE,
                    Allocation.USAGE_SCRIPT);
            blurOutput = Allocation.createTyped(rs, blurInput.getType());
            blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            blur.setInput(blurInput);
            blur.setRadius(radius);
            // forEach writes the blurred pixels into blurOutput, and copyTo then overwrites the
            // input bitmap with them.
            blur.forEach(blurOutput);
            blurOutput.copyTo(bitmap);
        } finally {
            if (rs != null) {
                rs.destroy();
            }
            if (blurInput != null) {
                blurInput.destroy();
            }
            if (blurOutput != null) {
                blurOutput.destroy();
            }
            if (blur != null) {
                blur.destroy();
            }
        }
        return bitmap;
    }



    /**
     * All three pages get the same Bundle holding the user id; the list order sets page positions
     * 0 to 2, which the tab indexes rely on.
     */
    private void setupFragments() {
        Bundle bundle = new Bundle();
        bundle.putString(UserInfoActivity.USER_ID, userId);

        topicsFragment = new UserInfoTopicsFragment();
        topicsFragment.setArguments(bundle);
        attentionsFragment = new UserInfoAttentionsFragment();
        attentionsFragment.setArguments(bundle);
        fansFragment = new UserInfoFansFragment();
        fansFragment.setArguments(bundle);

        fragments.add(topicsFragment);
        fragments.add(attentionsFragment);
        fragments.add(fansFragment);

        // The adapter is created only once and reused on later calls.
        if (pagerAdapter == null) {
            pagerAdapter = new UserInfoViewpagerAdapter(getSupportFragmentManager(), this, fragments);
        }
        viewPager.setAdapter(pagerAdapter);
    }

    private void setupTabs() {

        initTabTitles();
        // setTabCounts(null) fills three zeros so createTabView has a count for every position
        // before the real counts arrive.
        setTabCounts(null);
        tabLayout.addTab(tabLayout.newTab(), true);
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());
        // setupWithViewPager rebuilds the tab list from the pager adapter, so the custom views are
        // attached afterwards in bindTabViews; false turns off rebuilding when the adapter
        // changes.
        tabLayout.setupWithViewPager(viewPager, false);
        bindTabViews();
        // Selecting a tab recolors it and moves the pager to that page; the tab that lost
        // selection is recolored in onTabUnselected.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                highlightTab(tab);
                int i = tab.getPosition();
                viewPager.setCurrentItem(i);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                resetTabStyle(tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Writes the count at position, passed through StringUtil.numFormat, into that tab's custom
     * view; it relies on bindTabViews having set a custom view on the tab.
     */
    public void updateTabNumber(int position) {
        if (tabLayout == null) return;
        TextView num = tabLayout.getTabAt(position).getCustomView().findViewById(R.id.tab_num);
        num.setText(StringUtil.numFormat(tabCounts.get(position)));
    }

    /**
     * Adds or removes one from the count at position and clamps at zero, so "5" plus one becomes
     * "6" and "0" minus one stays "0"; a count that is not an integer string makes Integer.valueOf
     * throw. It does nothing unless tabCounts has exactly three entries.
     */
    public void updateFansNumber(int position, boolean increase) {
        if (tabCounts.size() != 3)return;
        String s = tabCounts.get(position);
        int number = increase ? Integer.valueOf(s) + 1 : Integer.valueOf(s) - 1;
        number = number < 0 ? 0 : number;
        String toShow = String.valueOf(number);
        tabCounts.set(position, toShow);
        TextView num = tabLayout.getTabAt(position).getCustomView().findViewById(R.id.tab_num);
        num.setText(StringUtil.numFormat(toShow));
    }

    /**
     * Sets the follows count (index 1) directly to number, showing any negative value as 0.
     */
    public void updateFansNumber(int number) {
        if (tabCounts.size() != 3)return;
        String s = tabCounts.get(1);
        number = number < 0 ? 0 : number;
        String toShow = String.valueOf(number);
        tabCounts.set(1, toShow);
        TextView num = tabLayout.getTabAt(1).getCustomView().findViewById(R.id.tab_num);
        num.setText(StringUtil.numFormat(toShow));
    }


    /**
     * Counterpart of highlightTab, giving the tab's number and name their separate unselected
     * colors.
     */
    private void resetTabStyle(TabLayout.Tab tab) {
        View customView = tab.getCustomView();
        TextView num = customView.findViewById(R.id.tab_num);
        TextView name = customView.findViewById(R.id.tab_name);
        num.setTextColor(unselectedNumberColor);
        name.setTextColor(unselectedNameColor);
    }

    private void highlightTab(TabLayout.Tab tab) {
        View customView = tab.getCustomView();
        TextView num = customView.findViewById(R.id.tab_num);
        TextView name = customView.findViewById(R.id.tab_name);
        num.setTextColor(selectedColor);
        name.setTextColor(selectedColor);
    }

    /**
     * Gives tabs 0 to 2 their custom views; only the first one created takes the selected colors,
     * through pendingFirstTabStyle.
     */
    private void bindTabViews() {
        tabLayout.getTabAt(0).setCustomView(createTabView(0));
        tabLayout.getTabAt(1).setCustomView(createTabView(1));
        tabLayout.getTabAt(2).setCustomView(createTabView(2));
    }

    private View createTabView(int position) {
        View tab = LayoutInflater.from(this).inflate(R.layout.tab_tem_layout, null);
        TextView tab_number = tab.findViewById(R.id.tab_num);
        // The raw count is shown here without numFormat; formatted text is written later by
        // updateTabNumber and updateFansNumber.
        tab_number.setText(tabCounts.get(position));
        TextView tab_name = tab.findViewById(R.id.tab_name);
        tab_name.setText(tabTitles.get(position));
        if (pendingFirstTabStyle) {
            pendingFirstTabStyle = false;
            tab_number.setTextColor(selectedColor);
            tab_name.setTextColor(selectedColor);
        }
        return tab;
    }

    /**
     * null appends three zeros without clearing, which suits only the empty list at setup; a list
     * replaces the entries with its first three items, and a shorter list makes get throw.
     */
    private void setTabCounts(List<String> numbers) {
        if (numbers == null) {
            tabCounts.add("0");
            tabCounts.add("0");
            tabCounts.add("0");
        } else {
            tabCounts.clear();
            tabCounts.add(numbers.get(0));
            tabCounts.add(numbers.get(1));
            tabCounts.add(numbers.get(2));
        }
    }

    private void initTabTitles() {
        tabTitles.add("话题");
        tabTitles.add("关注");
        tabTitles.add("粉丝");
    }


    /**
     * The activity itself handles these four clicks in onClick.
     */
    private void bindListeners() {
        toolbar_backimageview.setOnClickListener(this);
        include_or_not.setOnClickListener(this);
        out_nosignal.setOnClickListener(this);
        out_backimageveiw.setOnClickListener(this);
        // Expanded and idle hide the toolbar title and use the white arrow; collapsed shows the
        // other arrow and the user name, or an empty title before a profile has loaded. The
        // expanded flag is true only after the bar was last reported fully expanded.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                switch (state) {
                    case IDLE:
                        toolbar_backimageview.setImageResource(R.drawable.back_arrow_white);
                        toolbar_title.setVisibility(View.GONE);
                        expanded = false;
                        break;
                    case EXPANDED:
                        toolbar_backimageview.setImageResource(R.drawable.back_arrow_white);
                        toolbar_title.setVisibility(View.GONE);
                        expanded = true;
                        break;
                    case COLLAPSED:
                        expanded = false;
                        toolbar_backimageview.setImageResource(R.drawable.choosestate_arrow_back);
                        toolbar_title.setVisibility(View.VISIBLE);
                        String title = mContentBean != null &&
                                !StringUtil.isNullorEmpty(mContentBean.user_name) ?
                                mContentBean.user_name : "";
                        toolbar_title.setText(title);
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.out_backimageview:
            case R.id.toolbar_backimageview:
                // Each branch returns early when UiUtils.isFast500Click reports a repeated click.
                if (UiUtils.isFast500Click()) {
                    return;
                }
                // Depending on the launch extra, static fields in CircleMyCicleFragment or
                // CircleArticalDetailActivity are set before the screen closes.
                if (fromMyCircle) {
                    CircleMyCicleFragment.skipRefresh = true;
                }
                if (fromArticleDetail) {
                    CircleArticalDetailActivity.unrefreshComments = true;
                }
                finish();
                 break;
            case R.id.out_nosignal:
                if (UiUtils.isFast500Click()) {
                    return;
                }
                // Retries the whole profile request from the error state.
                onEnd();
                break;
            case R.id.include_or_not:
                if (UiUtils.isFast500Click()) {
                    return;
                }
                // Logged-out users get a login prompt instead of a follow request; its OK button
                // opens LoginActivity.
                if (!GlobalVariableUtil.hasLogin) {
                    if (loginDialog == null) {
                        loginDialog = new NewDialog.Builder(this, NewDialog.ButtonMode.BOTH, NewDialog.ContentType.TEXT)
                                .setOkButtonListener(new NewDialog.DialogOKButtonListener() {
                                    @Override
                                    public void onOkClick() {
                                        startActivity(new Intent(UserInfoActivity.this, LoginActivity.class));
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
                // No follow action is possible before a profile has loaded.
                if (mContentBean == null) {
                    return;
                }
                if (followClick == null) {
                    followClick = new CircleUserFollowClick();
                }
                followClick.setUserID(mContentBean.user_id);

                
                // The listener is set again on every click; on success it shows the server's
                // button text, flips mContentBean.is_follow and moves the fans count (index 2) by
                // one, for example following at 5 fans shows 6, then asks the fans page to
                // refresh.
                followClick.setListener(new CircleUserFollowClick.ResultListener() {
                    @Override
                    public void onsuccess(String msg, String button_text, int opr, int result) {
                        ToastUtils.showShort(UserInfoActivity.this, msg);
                        include_or_not.setText(button_text);
                        if ("1".equals(mContentBean.is_follow)) {
                            mContentBean.is_follow = "0";
                            include_or_not.setBackgroundResource(R.drawable.round_corner_clickable_login_button_blue);
                            updateFansNumber(2, false);
                        } else if ("0".equals(mContentBean.is_follow)) {
                            mContentBean.is_follow = "1";
                            include_or_not.setBackgroundResource(R.drawable.round_corner_clickable_login_button_transparent);
                            updateFansNumber(2, true);
                        }

                        if (fansFragment != null) {
                            fansFragment.refresh();
                        }
                    }
                    @Override
                    public void onfailed(String msg) {
                        ToastUtils.showShort(UserInfoActivity.this, msg);
                    }

                    @Override
                    public void oncomplete() {

                    }
                });
                // setState(false) asks for unfollow when already followed and true asks for
                // follow; an is_follow outside "0" and "1" leaves whatever state the reused
                // followClick last had.
                if ("1".equals(mContentBean.is_follow)) { //取消关注
                    followClick.setState(false);
                } else if ("0".equals(mContentBean.is_follow)) { //关注
                    followClick.setState(true);
                }
                followClick.start();
                break;
        }
    }

    public boolean isExpanded() {
        return expanded;
    }


    /**
     * Dismisses any progress dialog left by a running request and sets the same static fields as
     * the back buttons before finishing.
     */
    @Override
    public void onBackPressed() {
        DocApplication.getApp().showOrDismissProcessDialog(this, false);
        if (fromMyCircle) {
            CircleMyCicleFragment.skipRefresh = true;
        }
        if (fromArticleDetail) {
            CircleArticalDetailActivity.unrefreshComments = true;
        }
        Log.e("comefrommycircle", "onbackpressed_userinfo");
        finish();
    }

    /**
     * Acts only on the viewer's own profile, where a follow change reported by a fans list moves
     * the follows count (index 1) by one.
     */
    @Override
    public void onTabNumberChange(int position, boolean increase) {
        if (userSelf) updateFansNumber(1, increase);
    }
}
