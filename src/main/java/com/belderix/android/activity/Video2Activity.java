/*
 * Shows video categories as tabs, each backed by a VideoListFragment in a ViewPager. initData
 * starts a load. When online, a progress dialog opens and the category list is requested. A reply
 * with status "0" and a non-empty list rebuilds the tabs and pages and reveals the content. Every
 * other outcome, including a request error or no network, shows the no-signal view, which can be
 * tapped to retry. Tab and page selection follow each other through two listeners. The back icon
 * closes the screen, the search icon opens VideoSearchActivity, and onDestroy cancels a request
 * still in flight.
 */
package com.belderix.android.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.belderix.android.R;
import com.belderix.android.adapter.VideoFragmentAdapter;
import com.belderix.android.base.BaseActivity;
import com.belderix.android.fragment.VideoListFragment;
import com.belderix.android.net.DocApplication;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.netWork.beans.VideoCategoryBean;
import com.belderix.android.netWork.ApiClient;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.StringUtil;
import com.belderix.android.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

public class Video2Activity extends BaseActivity {


    @BindView(R.id.allcontents)
    ConstraintLayout allcontents;
    @BindView(R.id.backBtn)
    ImageView backBtn;
    @BindView(R.id.titleText)
    TextView titleText;
    @BindView(R.id.right_imageview)
    ImageView rightImageview;
    @BindView(R.id.videos_tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.videos_viewpager)
    ViewPager lazyViewPager;
    @BindView(R.id.videos_nosignal)
    View nosignal;
    /**
     * The current category list. Tab labels, fragment ids and the pager's bounds check all read
     * from it, and each successful load replaces its contents.
     */
    private List<VideoCategoryBean.CategoryArrBean> categories = new ArrayList<>();
    private VideoFragmentAdapter pagerAdapter;
    /**
     * Refilled on each load. The same list object goes to the adapter when it is first built.
     */
    private List<VideoListFragment> fragments = new ArrayList<>();
    /**
     * Held so onDestroy can cancel a request that is still running when the screen closes.
     */
    private Subscription categorySubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed here only while the request is still subscribed. A request that
        // finished has already dismissed it through showCategories or showNoSignal.
        if (categorySubscription != null && !categorySubscription.isUnsubscribed()) {
            categorySubscription.unsubscribe();
            DocApplication.getApp().showOrDismissProcessDialog(this, false);
        }
        super.onDestroy();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_video2);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Content stays hidden until categories arrive, so an empty tab bar never shows.
        allcontents.setVisibility(View.GONE);
        titleText.setText(getString(R.string.label_videos));
        rightImageview.setImageResource(R.drawable.search);
        rightImageview.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        super.initData();
        onEnd();
    }

    /**
     * Loads the categories. It runs first from initData, and again on each tap on the no-signal
     * view. Each branch of the reply ends in showCategories or showNoSignal, and both dismiss the
     * dialog opened before the request.
     */
    private void onEnd() {
        if (DeviceInfo.isNetworkConnected(this)) {
            DocApplication.getApp().showOrDismissProcessDialog(this, true);
            categorySubscription = ApiClient.getInstance().getVideoCategories().subscribe(new Action1<VideoCategoryBean>() {
                @Override
                public void call(VideoCategoryBean bean) {
                    if (bean != null) {
                        if (!StringUtil.isNullorEmpty(bean.status)) {
                            // Only status "0" counts as success. Any other non-empty status shows
                            // the server's message, or a default text when the message is empty.
                            if (bean.status.equals("0")) {
                                List<VideoCategoryBean.CategoryArrBean> categoryArr = bean.category_arr;
                                if (categoryArr != null && categoryArr.size() > 0) {
                                    showCategories(categoryArr);
                                } else {
                                    showNoSignal();
                                }
                            } else {
                                ToastUtils.show(Video2Activity.this, StringUtil.isNullorEmpty(bean.message) ? "数据出错" : bean.message, Toast.LENGTH_SHORT);
                                showNoSignal();
                            }
                        } else {
                            showNoSignal();
                        }
                    } else {
                        showNoSignal();
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // The toast shows the exception's toString, then the no-signal view lets the
                    // user retry.
                    ToastUtils.show(Video2Activity.this, throwable.toString(), Toast.LENGTH_SHORT);
                    showNoSignal();
                }
            });
        } else {
            showNoSignal();
        }
    }

    private void showCategories(List<VideoCategoryBean.CategoryArrBean> categories) {
        // Copies the categories into the field rather than keeping the caller's list, because
        // tabs, fragments and the page listener all read this.categories.
        this.categories.clear();
        this.categories.addAll(categories);
        setupTabs();
        setupViewPager();
        // Opens on the first category after tabs and pages are built.
        lazyViewPager.setCurrentItem(0);
        nosignal.setVisibility(View.GONE);
        allcontents.setVisibility(View.VISIBLE);
        DocApplication.getApp().showOrDismissProcessDialog(this, false);
    }

    /**
     * Creates one fragment per category, passing its category_id. The adapter is built only on the
     * first load, and later loads refill the same fragments list it was given.
     */
    private void setupViewPager() {
        int categoryCount = categories.size();
        fragments.clear();
        for (int i = 0; i < categoryCount; i++) {
            VideoListFragment fragment = VideoListFragment.newInstance(categories.get(i).category_id);
            fragments.add(fragment);
        }
        if (pagerAdapter == null) {
            pagerAdapter = new VideoFragmentAdapter(getSupportFragmentManager(), fragments);
        }
        lazyViewPager.setAdapter(pagerAdapter);
        // A swipe to a new page selects the matching tab. The bounds check guards positions
        // outside the current category list.
        lazyViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.i("videos_tab", "pagerselected:" + position);
                if (position >= 0 && position < categories.size()) {
                    tabLayout.getTabAt(position).select();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setupTabs() {
        // Selecting a tab turns its label bold, 17sp and orange, then logs the tab name as event
        // B020_0034. Finally it moves the pager to that position. Choosing the item that is
        // already current fires no new selection, so the tab and page listeners do not loop.
        tabLayout.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.i("videos_tab", "tabselected:" + tab.getPosition());
                // Every tab is built with a custom view from createTabView, so the tab_name lookup
                // finds a label.
                TextView tab_tip = tab.getCustomView().findViewById(R.id.tab_name);
                tab_tip.setTypeface(null, Typeface.BOLD);
                tab_tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                tab_tip.setTextColor(ContextCompat.getColor(Video2Activity.this, R.color.colorF5A623));
                CharSequence tab_title = tab_tip.getText();
                Map<String, String> params = new HashMap<>();
                params.put("tabName", tab_title.toString());

                StatisticalTools.eventCount(Video2Activity.this, "B020_0034", params);

                int i = tab.getPosition();
                lazyViewPager.setCurrentItem(i);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Restores the unselected look: normal weight, 13sp and a dark gray.
                TextView tab_tip = tab.getCustomView().findViewById(R.id.tab_name);
                tab_tip.setTypeface(null, Typeface.NORMAL);
                tab_tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tab_tip.setTextColor(ContextCompat.getColor(Video2Activity.this, R.color.black_4A));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        for (int i = 0; i < categories.size(); i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setCustomView(createTabView(i));
            tabLayout.addTab(tab);
        }
    }

    private View createTabView(int position) {
        // Inflated with no parent because the TabLayout takes the view over through setCustomView.
        View tabView = LayoutInflater.from(this).inflate(R.layout.videos_tab_item_layout, null);
        TextView textView = tabView.findViewById(R.id.tab_name);
        textView.setText(categories.get(position).category_name);
        return tabView;
    }

    /**
     * Hides the content, shows the retry view and closes the progress dialog.
     */
    private void showNoSignal() {
        allcontents.setVisibility(View.GONE);
        nosignal.setVisibility(View.VISIBLE);
        DocApplication.getApp().showOrDismissProcessDialog(this, false);
    }

    /**
     * One handler covers the three clickable views and tells them apart by id. A tap on the
     * no-signal view runs the whole load again.
     */
    @OnClick({R.id.backBtn, R.id.videos_nosignal, R.id.right_imageview})
    public void performClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.videos_nosignal:
                onEnd();
                break;
            case R.id.right_imageview:
                Intent intent = new Intent(Video2Activity.this, VideoSearchActivity.class);
                startActivity(intent);
                break;
        }
    }
}
