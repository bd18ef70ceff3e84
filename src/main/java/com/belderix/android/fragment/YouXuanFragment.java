/*
 * Shows a shop screen made of a banner image, a collapsing search bar and a tab strip whose pages
 * are built from server categories. onCreateView inflates and binds the layout once, wires the
 * listeners, then loadData requests page `page` with a size of 50. The result flows through
 * handleResponse into either showContent, which fills the banner and builds the tabs, or the error
 * state. showContentView and showErrorState are the two whole-screen states, and tapping the retry
 * image returns to loadData. searchText is shared by every place that renders the search hint, so
 * the hint follows the server's term once a response arrives.
 */
package com.belderix.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.belderix.android.R;
import com.belderix.android.actions.ShangZhiYiAction;
import com.belderix.android.activity.ShopSearchActivity;
import com.belderix.android.adapter.YouXuanAdapter;
import com.belderix.android.base.BaseFragment;
import com.belderix.android.listener.AppBarStateChangeListener;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.net.DocApplication;
import com.belderix.android.net.GlideHelper;
import com.belderix.android.netWork.ApiClient;
import com.belderix.android.netWork.beans.YouXuanBean;
import com.belderix.android.util.BitmapUtil;
import com.belderix.android.util.GlobalVariableUtil;
import com.belderix.android.util.SingleClick;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.StatusBarUtil;
import com.belderix.android.util.StringUtil;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.UiUtils;
import com.belderix.android.view.NoScrollViewPagerSupportV4;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

public class YouXuanFragment extends BaseFragment {

    /**
     * Page number sent with each list request; the retry tap resets it to 1 before reloading.
     */
    public int page = 1;
    @BindView(R.id.youxuan_viewpager)
    NoScrollViewPagerSupportV4 youxuan_viewpager;
    @BindView(R.id.app_bar_layout)
    AppBarLayout app_bar_layout;
    @BindView(R.id.title_ad_imageview)
    ImageView title_ad_imageview;
    @BindView(R.id.search_RL2)
    RelativeLayout search_RL2;
    @BindView(R.id.search_icon_imageview)
    ImageView search_icon_imageview;
    @BindView(R.id.search_hint_textview)
    TextView search_hint_textview;
    @BindView(R.id.youxuan_tablayout)
    TabLayout youxuan_tablayout;
    @BindView(R.id.float_button)
    FloatingActionButton float_button;
    @BindView(R.id.search_RL)
    RelativeLayout search_RL;
    @BindView(R.id.youxuan_error)
    ImageView youxuan_error;
    @BindView(R.id.youxuan_tool_bar)
    Toolbar mToolBar;

    /**
     * Host set in onAttach; it is cast to Activity for the status-bar calls, so the host must be
     * an Activity.
     */
    private Context context;
    /**
     * Categories from the last response whose category_amount is at least 1; one tab is built per
     * entry.
     */
    private List<YouXuanBean.ContentBean.CategoryBean> categories;
    private View rootView;
    private YouXuanBean.ContentBean.BannerBean banner;
    /**
     * Term shown in the search hint; empty until a response arrives, then the server's
     * search_text, or a hard-coded default when that is empty.
     */
    private String searchText = "";
    /**
     * Last non-null response, kept even when its status is non-zero; the search click reads its
     * raw search_text from here.
     */
    private YouXuanBean youXuanBean;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated, bound and loaded only once per fragment instance; later calls
        // return the cached view, so the toolbar margin is not added twice and no second request
        // starts.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_you_xuan, container, false);
            ButterKnife.bind(this, rootView);
            // On API 21 and above the toolbar's top margin grows by the status bar height, e.g. a
            // 0 margin and a 24 px bar give a 24 px margin.
            if (Build.VERSION.SDK_INT >= 21) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mToolBar.getLayoutParams();
                layoutParams.topMargin += StatusBarUtil.getStatusBarHeight(context);
                mToolBar.setLayoutParams(layoutParams);
                StatusBarUtil.setStatusBarGray((Activity) context);
            }
            // Listeners are wired before loadData so the retry image and search bar respond even
            // if the request fails.
            showInAppCard();
            loadData();
        }
        return rootView;
    }

    private void showInAppCard() {
        youxuan_error.setOnClickListener(this);
        // Restyles the search bar as the app bar moves: expanded and idle use the white icon and
        // the plain rounded background, collapsed uses the black icon and the light background and
        // shows the scroll-to-top button. Expanded hides that button; idle leaves it as it was.
        app_bar_layout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                switch (state) {
                    case EXPANDED:
                        search_icon_imageview.setImageResource(R.drawable.search_icon_white);
                        search_hint_textview.setTextColor(getResources().getColor(R.color.white));
                        search_hint_textview.setText(getString(R.string.search_hint, searchText));
                        search_RL2.setBackgroundResource(R.drawable.searchbar_round_background);
                        float_button.hide();
                        break;
                    case COLLAPSED:
                        search_icon_imageview.setImageResource(R.drawable.search_icon_black);
                        search_hint_textview.setTextColor(getResources().getColor(R.color.searchtextcolor));
                        search_hint_textview.setText(getString(R.string.search_hint, searchText));
                        search_RL2.setBackgroundResource(R.drawable.searchbar_round_light_background);
                        float_button.show();
                        break;
                    case IDLE:
                        search_icon_imageview.setImageResource(R.drawable.search_icon_white);
                        search_hint_textview.setTextColor(getResources().getColor(R.color.white));
                        search_hint_textview.setText(getString(R.string.search_hint, searchText));
                        search_RL2.setBackgroundResource(R.drawable.searchbar_round_background);
                        break;
                }
            }
        });
        float_button.setOnClickListener(this);
        search_RL2.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end statistics are keyed by the class simple name, so onResume and
        // onPause report the same page.
        StatisticalTools.onPageStart(this.getClass().getSimpleName());
        StatusBarUtil.setStatusBarGray((Activity) context);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticalTools.onPageEnd(this.getClass().getSimpleName());
    }

    private void loadData() {
        // Without a network no request is made; the toast and the error state appear directly.
        if (DeviceInfo.isNetworkConnected(getContext())) {
            // The progress dialog is dismissed in both the success and the error callback, after
            // the UI has been updated.
            DocApplication.getApp().showOrDismissProcessDialog(getActivity(), true);
            // Arguments go as strings: page 1 becomes "1", and the page size is fixed at "50".
            ApiClient.getInstance().getYouXuanList(String.valueOf(page), "50")
                    .subscribe(new Action1<YouXuanBean>() {
                        @Override
                        public void call(YouXuanBean yxb) {
                            handleSuccess(yxb);
                        }

                        public void handleSuccess(YouXuanBean youxuanBean) {
                            handleResponse(youxuanBean);
                            DocApplication.getApp().showOrDismissProcessDialog(getActivity(), false);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable e) {
                            handleError(e);
                        }

                        public void handleError(Throwable error) {
                            error.printStackTrace();
                            ToastUtils.showLong(getContext(), "小二走神中，似乎您的网络不给力，与服务器已失联");
                            // Views are touched only while the fragment is added, which guards
                            // against a callback that lands after it has left its activity.
                            showErrorIfAdded();
                            DocApplication.getApp().showOrDismissProcessDialog(getActivity(), false);
                        }
                    });

        } else {
            showNoNetwork();
        }
    }

    private void showNoNetwork() {
        ToastUtils.showLong(getContext(), "小二走神中，似乎您的网络不给力，与服务器已失联");
        showErrorIfAdded();
    }


    private void handleResponse(YouXuanBean youXuanBean) {
        // A null body is treated like a failure and shows the error state.
        if (youXuanBean == null) {
            showErrorIfAdded();
            return;
        }
        this.youXuanBean = youXuanBean;
        // Status 0 leads to the content; any other status shows the server message, or a fallback
        // toast when that is empty.
        if (youXuanBean.status == 0) {
            showContent(youXuanBean);
        } else {
            showServerMessage(youXuanBean);
        }
    }

    private void showContent(YouXuanBean youXuanBean) {
        YouXuanBean.ContentBean contentBean = youXuanBean.content;
        // Without content the views are left unchanged, so the screen keeps whatever state it had.
        if (contentBean == null) {
            return;
        }
        // searchText is set before the isAdded check, so later hint updates from the app bar
        // listener use it even if this callback lands while detached.
        if (TextUtils.isEmpty(contentBean.search_text)) {
            searchText = "叶酸";
        } else {
            searchText = contentBean.search_text;
        }
        if (!isAdded()) {
            return;
        }
        showContentView();
        banner = contentBean.banner;
        String adimage = "";
        String adLink = "";
        if (banner != null) {
            adimage = banner.img;
            adLink = banner.link;
        }
        // Both branches size the banner the same way: the bitmap's width and height go through
        // BitmapUtil.viewheight, the float is truncated to int and set as the view's height before
        // the bitmap is shown. Only the source differs: the server image or the bundled default.
        if (!StringUtil.isNullorEmpty(adimage)) {
            title_ad_imageview.setVisibility(View.VISIBLE);
            // Applies the transparent search bar style over the banner; the default-image branch
            // gets the same style from showContentView.
            setSearchBarTransparent(true);
            GlideHelper.with(getContext()).asBitmap().placeholder(R.drawable.big_zw).load(adimage).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    float mHeight = BitmapUtil.viewheight(resource.getWidth(), resource.getHeight());
                    ViewGroup.LayoutParams para = title_ad_imageview.getLayoutParams();
                    para.height = (int) mHeight;
                    title_ad_imageview.setLayoutParams(para);
                    title_ad_imageview.setImageBitmap(resource);
                }
            });
        } else {
            title_ad_imageview.setVisibility(View.VISIBLE);
            GlideHelper.with(getContext()).asBitmap().placeholder(R.drawable.big_zw)
                    .load(R.drawable.youxuan_banner_default)
                    .into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    float mHeight = BitmapUtil.viewheight(resource.getWidth(), resource.getHeight());
                    ViewGroup.LayoutParams para = title_ad_imageview.getLayoutParams();
                    para.height = (int) mHeight;
                    title_ad_imageview.setLayoutParams(para);
                    title_ad_imageview.setImageBitmap(resource);
                }
            });
        }
        if (!StringUtil.isNullorEmpty(adLink)) {
            // adLink is reassigned above, so it is copied into a local that the click listener can
            // capture.
            String link = adLink;
            title_ad_imageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rapid repeat taps are dropped before any logging or navigation.
                    if (UiUtils.isFastClick()) {
                        return;
                    }
                    // The click is logged with the link as ad_title before the login check, so
                    // taps by logged-out users are counted too.
                    Map<String, String> child = new HashMap<>();
                    child.put("ad_title",link);
                    StatisticalTools.eventCount(getContext(),"B040_0005",child);
                    // Logged-in users open the link through ShangZhiYiAction; others get the login
                    // dialog instead.
                    if (GlobalVariableUtil.hasLogin) {
                        ShangZhiYiAction.load(getContext(), link, ShangZhiYiAction.ShangType.YOU_XUAN);
                    } else {
                        // 让用户去登录
                        SingleClick.showTwoButtonLoginDialog(getContext());
                    }
                }
            });
        } else {
            // With no ad link the banner opens the global goods URL and logs no event.
            title_ad_imageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UiUtils.isFastClick()) return;
                    if (GlobalVariableUtil.hasLogin) {
                        ShangZhiYiAction.load(context, GlobalVariableUtil.goodsUrlSZY, ShangZhiYiAction.ShangType.YOU_XUAN);
                    } else {
                        // 让用户去登录
                        SingleClick.showTwoButtonLoginDialog(getContext());
                    }
                }
            });
        }
        // Tabs are built only when the server reports at least one category; the loop itself uses
        // the list size, not category_amount.
        if (contentBean.category_amount >= 1) {
            categories = contentBean.category;
            setupTabs();
        }
    }

    private void setupTabs() {
        // Linked before the adapter exists; the adapter is attached at the end of this method.
        youxuan_tablayout.setupWithViewPager(youxuan_viewpager);
        List<YouXuanTabFragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // Each category adds one tab, one title and one page fragment at the same index, so the
        // titles and fragments lists stay aligned.
        for (int i = 0; i < categories.size(); i++) {
            YouXuanBean.ContentBean.CategoryBean categoryBean = categories.get(i);
            youxuan_tablayout.addTab(youxuan_tablayout.newTab());
            YouXuanTabFragment fragment = new YouXuanTabFragment();
            titles.add(categoryBean.cat_name);
            Bundle bundle = new Bundle();
            // The bundle keys are spelled exactly as here, including catagory_id; whatever reads
            // them must use the same strings.
            bundle.putInt("catagory_id", categoryBean.cat_id);
            bundle.putString("tab_name", categoryBean.cat_name);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        // Each tab selection logs an event with the tab's text as goods_cat; a tab with empty text
        // is not logged.
        youxuan_tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if(null != tab){
                    String tabName = tab.getText().toString();
                    if(!StringUtil.isNullorEmpty(tabName)){
                        Map<String,String> param = new HashMap<>();
                        param.put("goods_cat",tabName);
                        StatisticalTools.eventCount(getContext(),"B040_0001",param);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        //因为是在fragmetn里面，所以下面的fragmentmanager是用的getchild
        YouXuanAdapter adapter = new YouXuanAdapter(getChildFragmentManager());
        adapter.setData(fragments, titles);
        youxuan_viewpager.setAdapter(adapter);
        // Starts on the first category, index 0.
        youxuan_viewpager.setCurrentItem(0, true);
    }

    /**
     * Content state: banner, tabs and pager visible, transparent search bar with the white icon
     * and hint; the error image and scroll-to-top button are hidden. showErrorState sets the
     * opposite.
     */
    private void showContentView() {
        title_ad_imageview.setVisibility(View.VISIBLE);
        search_RL.setBackgroundResource(R.color.transparent);
        search_icon_imageview.setImageResource(R.drawable.search_icon_white);
        search_hint_textview.setTextColor(getResources().getColor(R.color.white));
        search_hint_textview.setText(getString(R.string.search_hint, searchText));
        youxuan_viewpager.setVisibility(View.VISIBLE);
        youxuan_tablayout.setVisibility(View.VISIBLE);
        float_button.hide();
        youxuan_error.setVisibility(View.GONE);
    }

    private void showServerMessage(YouXuanBean youXuanBean) {
        ToastUtils.showLong(getContext(),
                StringUtil.isNullorEmpty(youXuanBean.message) ? "小二刚才走神了，您再试试" : youXuanBean.message);
        showErrorIfAdded();
    }

    private void showErrorIfAdded() {
        if (isAdded()) {
            showErrorState();
        }
    }

    /**
     * Error state: hides the banner, tabs and pager, puts the search bar on white with the black
     * icon, and shows the retry image that leads back to loadData.
     */
    private void showErrorState() {
        title_ad_imageview.setVisibility(View.GONE);
        search_RL.setBackgroundResource(R.color.white);
        search_icon_imageview.setImageResource(R.drawable.search_icon_black);
        search_hint_textview.setTextColor(getResources().getColor(R.color.searchtextcolor));
        search_hint_textview.setText(getString(R.string.search_hint, searchText));
        youxuan_viewpager.setVisibility(View.GONE);
        youxuan_tablayout.setVisibility(View.GONE);
        float_button.hide();
        youxuan_error.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first for every click, then the view id decides the action.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.float_button:
                // Expands the app bar and scrolls the current tab's page to the top; with no
                // adapter yet only the expand happens.
                app_bar_layout.setExpanded(true);
                YouXuanAdapter adapter = (YouXuanAdapter) youxuan_viewpager.getAdapter();
                if (adapter != null) {
                    adapter.getFragment(youxuan_viewpager.getCurrentItem()).scrollToTop();
                }
                break;
            case R.id.search_RL2:
                if (UiUtils.isFastClick()) return;
                StatisticalTools.eventCount(getContext(),"B040_0004");
                Intent intent = new Intent(getContext(), ShopSearchActivity.class);
                // Only the server's own search_text is passed as the search extra; the hard-coded
                // default shown in the hint is not.
                if(youXuanBean != null && youXuanBean.content != null
                        && !StringUtil.isNullorEmpty(youXuanBean.content .search_text)){
                    intent.putExtra("search",youXuanBean.content .search_text);
                }
                startActivity(intent);
                break;
            case R.id.youxuan_error:
                // Retry restarts from page 1.
                page = 1;
                loadData();
                break;
        }
    }

    private void setSearchBarTransparent(boolean animate) {
        // Does nothing when false; the only call in this class passes true.
        if (animate) {
            search_RL.setBackgroundResource(R.color.transparent);
            search_icon_imageview.setImageResource(R.drawable.search_icon_white);
            search_hint_textview.setTextColor(getResources().getColor(R.color.white));
            search_hint_textview.setText(getString(R.string.search_hint, searchText));
        }
    }
}
