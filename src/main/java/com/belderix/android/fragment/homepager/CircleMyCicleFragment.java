/*
 * Shows the circles a user has joined as a paged grid banner, above an endless list of articles
 * loaded page by page from the server. onCreateView inflates the layout once and calls
 * initRefresh, which fills the banner from the CirclesBean in the arguments, builds the list
 * adapter and refresh manager, and requests page 1. updateCircle repeats this with a new bean
 * unless the static skipRefresh flag is set. requestArticles sends the stored credentials and life
 * stage, and handleResponse routes the reply to handleSuccess or onLoadFailed; these share page
 * and noMoreData to decide when more may load. Empty and failure states come from ViewStubs
 * inflated on first use and swapped with the list.
 */
package com.belderix.android.fragment.homepager;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belderix.android.R;
import com.belderix.android.activity.CircleDetailsActivity;
import com.belderix.android.adapter.CircleRecommendArticalsAdapter;
import com.belderix.android.base.BaseFragment;
import com.belderix.android.net.DocApplication;
import com.belderix.android.net.DeviceInfo;
import com.belderix.android.net.GlideHelper;
import com.belderix.android.netWork.ApiClient;
import com.belderix.android.netWork.beans.CirclesBean;
import com.belderix.android.netWork.beans.CirclesMyCirclesRecommendArticals;
import com.belderix.android.netWork.beans.IArtical;
import com.belderix.android.pojo.LifeStageBean;
import com.belderix.android.util.DefaultLifeStageSharedpreferenceUtil;
import com.belderix.android.util.LogUtils;
import com.belderix.android.util.SharedPreferencesHelper;
import com.belderix.android.util.StatisticalTools;
import com.belderix.android.util.StringUtil;
import com.belderix.android.util.ToastUtils;
import com.belderix.android.util.UiUtils;
import com.belderix.android.util.sql.DBManager;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

import space.sye.z.library.RefreshRecyclerView;
import space.sye.z.library.manager.RecyclerMode;

public class CircleMyCicleFragment extends BaseFragment {
    private CircleRecommendArticalsAdapter adapter;
    private CircleMainFragment mainFragment;
    private CirclesBean circleBean;
    private space.sye.z.library.widget.a.a footerView;
    /**
     * Next page to request, starting at 1. It advances only when a full page of 30 arrives, so it
     * stays 1 until the first page has loaded in full.
     */
    private int page = 1;
    /**
     * Holds the joined circles that CirclePagerAdapter slices into pages of 8; refreshJoined
     * refills it from circleBean.
     */
    private List<CirclesBean.ContentBean.JoinedBean> joinedCircles = new ArrayList<>();
    private CirclePagerAdapter pagerAdapter = new CirclePagerAdapter();
    /**
     * The same list instance is handed to the adapter at creation, so it is cleared and appended
     * in place and never replaced.
     */
    private List<IArtical> articles = new ArrayList<>();
    /**
     * Set when a page returns fewer than 30 items; footer clicks and load-more request only while
     * it is false.
     */
    private boolean noMoreData = false;
    private View rootView;
    /**
     * Static, so it is shared by every instance; when set, the next updateCircle call is skipped
     * once and the flag resets.
     */
    public static boolean skipRefresh = false;
    private View noSignalView;
    private View emptyView;
    private space.sye.z.library.manager.b refreshManager;

    @BindView(R.id.mycicle_viewpager)
    ViewPager viewPager;
    @BindView(R.id.recyclerView)
    RefreshRecyclerView recyclerView;
    @BindView(R.id.circle_nosignal)
    ImageView circle_nosignal;
    @BindView(R.id.viewpage_area)
    LinearLayout viewpage_area_rll;
    @BindView(R.id.pagerIndicator)
    CirclePageIndicator indicator;
    @BindView(R.id.stub_no_signal_view)
    ViewStub mStubNoSignalView;
    @BindView(R.id.stub_empty_view)
    ViewStub mStubEmptyView;
    @BindView(R.id.scrollview)
    NestedScrollView scrollView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("CircleMyCicleFragment", "oncreate");
        // The arguments must carry a CirclesBean under "articla", and the parent must be a
        // CircleMainFragment, or the cast fails.
        circleBean = (CirclesBean) getArguments().getSerializable("articla");
        mainFragment = (CircleMainFragment) getParentFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i("CircleMyCicleFragment", "oncreateview");
        // The root view is kept across view recreation, so a later onCreateView returns it without
        // binding again or reloading articles.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_cicle_my_cicle, container, false);
            ButterKnife.bind(this, rootView);
            initRefresh();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticalTools.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i("CircleMyCicleFragment", "onpause");
        StatisticalTools.onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i("CircleMyCicleFragment", "onstop");
    }

    /**
     * Needs the view bound first, since it uses viewPager and adapter. A fresh CirclePagerAdapter
     * makes the ViewPager rebuild its pages from the updated joinedCircles.
     */
    public void updateCircle(CirclesBean bean) {
        if (skipRefresh) {
            skipRefresh = false;
            return;
        }
        circleBean = bean;
        refreshJoined();
        pagerAdapter = new CirclePagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        articles.clear();
        page = 1;
        // The old rows are cleared and the adapter notified before page 1 is requested, so stale
        // articles do not stay visible while it loads.
        adapter.notifyDataSetChanged();
        requestArticles();
    }

    //UI在初始化完毕之后调用
    private void initRefresh() {
        refreshJoined();
        viewPager.setAdapter(pagerAdapter);
        indicator.setViewPager(viewPager);
        // Checked again by size: a bean with an empty joined list passes refreshJoined's null
        // checks, and this hides the banner when there are zero circles.
        if (joinedCircles.size() != 0) {
            viewpage_area_rll.setVisibility(View.VISIBLE);
            circle_nosignal.setVisibility(View.GONE);
        } else {
            viewpage_area_rll.setVisibility(View.GONE);
            circle_nosignal.setVisibility(View.VISIBLE);
        }

        // When online, tapping the placeholder asks the parent fragment to show its in-app card;
        // when offline it shows a network toast.
        circle_nosignal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DeviceInfo.isNetworkConnected(getContext())) {
                    ((CircleMainFragment) getParentFragment()).showInAppCard();
                } else {
                    ToastUtils.showShort(getContext(), "小二走神中，似乎您的网络不给力，与服务器已失联");
                }
            }
        });
        // initRecyclerView must run before requestArticles, because the request and its handlers
        // use footerView and refreshManager.
        initRecyclerView();
        requestArticles();
    }

    private void initRecyclerView() {

        // Keeps up to 10 recycled rows of view type 0 in the pool.
        if (null != recyclerView)
            recyclerView.getmRecyclerView().getRecycledViewPool().setMaxRecycledViews(0, 10);

        // The adapter and footer are built only once, so calling this again does not replace the
        // list's adapter.
        if (null == adapter) {
            adapter = new CircleRecommendArticalsAdapter(getContext(), articles);
            adapter.setAdSpaceId("circle_mycirclefragment_adid");
            adapter.setHomeFlag(true);
            footerView = new space.sye.z.library.widget.a.a(getContext());
            footerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A click starts a request only when the footer's flag a is set and noMoreData
                    // is false. After a failed later page, onLoadFailed resets noMoreData, so a
                    // tap retries that page.
                    if (!footerView.a) return;

                    if (!noMoreData)
                        requestArticles();

                }
            });
        }

        // Built once, in bottom mode with the load-more listener, bound to recyclerView, and with
        // the footer attached. handleSuccess and onLoadFailed notify list changes through its a()
        // accessor.
        if (null == refreshManager) {

            refreshManager = new space.sye.z.library.manager.b(adapter,
                    new LinearLayoutManager(getContext())
            ).a(RecyclerMode.BOTTOM)

                    .a(new space.sye.z.library.listener.b() {
                        @Override
                        public void onLoadMore() {
                            // Load-more is ignored while page is 1, so scrolling never fires a
                            // second page-1 request beside the one from initRefresh or
                            // updateCircle.
                            if (!noMoreData && 1 != page)
                                requestArticles();
                        }
                    }).a(recyclerView, getContext()
            ).a(false);

            refreshManager.a().d(footerView);
        }
    }

    /**
     * The footer is set by page: a() for the first page, b() for later ones. Every path that makes
     * no request, or ends in one, dismisses the progress dialog again.
     */
    private void requestArticles() {
        if (footerView != null) {
            if (1 == page) footerView.a();
            else footerView.b();
        }

        if (DeviceInfo.isNetworkConnected(getContext())) {
            DocApplication.getApp().showOrDismissProcessDialog(getActivity(), true);
            Log.i("CircleMainFragmentTag", "mycircleshow");
            SharedPreferencesHelper helper = new SharedPreferencesHelper(getContext());
            String mall_mobile = helper.getString("mall_mobile");
            String mall_password = helper.getString("mall_password");
            // With no stored mobile number, the password is sent empty as well.
            if (StringUtil.isNullorEmpty(mall_mobile)) mall_password = "";
            LifeStageBean lifeStageBean = new DefaultLifeStageSharedpreferenceUtil(getContext()).getFromSp();
            String life_stage;
            // A missing life stage or "-1" stops here after a toast. No request is sent and no
            // failure view is shown.
            if (null == lifeStageBean || lifeStageBean.life_stage.equals("-1")) {
                Log.i("lifestagetest", String.valueOf(lifeStageBean));
                ToastUtils.showShort(getContext(), "本地状态信息有误");
                DocApplication.getApp().showOrDismissProcessDialog(getActivity(), false);
                return;
            } else {
                life_stage = lifeStageBean.life_stage;
            }
            // Requests 30 items per page; this matches the length checked in handleSuccess.
            String articlepage = page + "";

            ApiClient.getInstance().getMyCirclesArticles(mall_mobile, mall_password,
                    life_stage, articlepage, "30", "1")
                    .subscribe(new Action1<CirclesMyCirclesRecommendArticals>() {
                        @Override
                        public void call(CirclesMyCirclesRecommendArticals articlesBean) {
                            handleResponse(articlesBean);
                            recyclerView.i();
                            DocApplication.getApp().showOrDismissProcessDialog(getActivity(), false);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                            onLoadFailed(null);
                            recyclerView.i();
                            DocApplication.getApp().showOrDismissProcessDialog(getActivity(), false);
                        }
                    });
        } else {
            // When offline, the same failure path runs without a request.
            onLoadFailed(null);
            recyclerView.i();
            DocApplication.getApp().showOrDismissProcessDialog(getActivity(), false);
        }
    }

    /**
     * A null reply or null content counts as a network failure. Status "0" is success. Any other
     * status shows the server's message.
     */
    private void handleResponse(CirclesMyCirclesRecommendArticals response) {
        if (response == null) {
            onLoadFailed(null);
        } else if (response.content == null) {
            onLoadFailed(null);
        } else if ("0".equals(response.status)) {
            handleSuccess(response);
        } else {
            handleFailure(response);
        }
    }

    private void handleFailure(CirclesMyCirclesRecommendArticals response) {
        onLoadFailed(response.message);
    }

    /**
     * Example: page 1 returns 30 items, so page becomes 2 and noMoreData is false. Page 2 returns
     * 12, so page stays 2, noMoreData turns true and the footer gets d(). An empty page 1 shows
     * the empty view; an empty later page keeps the list.
     */
    private void handleSuccess(CirclesMyCirclesRecommendArticals articlesBean) {
        // The list is shown first; the empty-page-1 branch below then overrides it.
        showRecycler();
        final int length = Integer.valueOf("30");
        if (articlesBean.content.size() <= 0) {
            if (1 == page) {
                recyclerView.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                hideNoSignalView();
                showEmptyView();
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);
                hideNoSignalView();
                hideEmptyView();

                if (null != footerView)
                    footerView.d();
            }
            noMoreData = true;
        } else {
            if (articlesBean.content.size() >= length) {
                page++;
                noMoreData = false;
            } else {
                noMoreData = true;
                if (null != footerView)
                    footerView.d();
            }

            List<CirclesMyCirclesRecommendArticals.ContentBean> list
                    = articlesBean.content;

            // 数据库中对已经关闭按钮的图片进行比对
            DBManager.getDBManagerInstance(DocApplication.getContext()).queryOnlyClosedAD("circle_mycirclefragment_adid", list);

            articles.addAll(list);
        }
        // Runs on every branch, so the list and footer redraw after empty or full pages alike.
        refreshManager.a().notifyDataSetChanged();
    }

    /**
     * A null message means the generic network text. A failure on page 1 swaps the list for the
     * no-signal view. A later page keeps the rows loaded so far, sets the footer to c(), and
     * leaves page unchanged, so a retry asks for the same page.
     */
    private void onLoadFailed(String response) {
        if (response == null) ToastUtils.showLong(getContext(), "小二走神中，似乎您的网络不给力，与服务器已失联");
        else ToastUtils.showLong(getContext(), response);
        if (page == 1) {
            showNoSignal();
        } else {
            if (null != footerView)
                footerView.c();
            noMoreData = false;
            refreshManager.a().notifyDataSetChanged();
        }
    }

    //显示失败UI
    private void showNoSignal() {
        recyclerView.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
        hideEmptyView();
        showNoSignalView();
    }

    //显示刷新UI
    private void showRecycler() {
        recyclerView.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);
        hideEmptyView();
        hideNoSignalView();
    }

    /**
     * Nothing changes when the data is null, so joinedCircles keeps its previous contents. More
     * than 4 circles gives the tall banner: 5 circles gives 234dp, 4 gives 117dp.
     */
    private void refreshJoined() {
        if (null == circleBean || null == circleBean.content || null == circleBean.content.joined || null == circleBean || null == circleBean.content || null == circleBean.content.joined) {
            viewpage_area_rll.setVisibility(View.GONE);
            circle_nosignal.setVisibility(View.VISIBLE);
        } else {
            joinedCircles.clear();
            viewpage_area_rll.setVisibility(View.VISIBLE);
            circle_nosignal.setVisibility(View.GONE);
            List<CirclesBean.ContentBean.JoinedBean> list = circleBean.content.joined;
            joinedCircles.addAll(list);
            if (list.size() > 4) {
                setBannerHeight(true);
            } else {
                setBannerHeight(false);
            }
        }
    }

    /**
     * Changes the height on the existing layout params and sets them back on the pager, so the
     * pager takes the new height.
     */
    private void setBannerHeight(Boolean isBig) {
        int height = 0;
        if (isBig)
            height = DocApplication.getApp().dp2px(234);
        else
            height = DocApplication.getApp().dp2px(117);
        ViewGroup.LayoutParams params = viewPager.getLayoutParams();
        params.height = height;
        viewPager.setLayoutParams(params);
    }

    /**
     * Each page shows up to 8 joined circles in a grid and reads joinedCircles directly, so it
     * must be replaced or refreshed when that list changes.
     */
    class CirclePagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LinearLayout v = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.circle_grid_layout, null);
            GridView gridView = (GridView) v.findViewById(R.id.gridview);
            // Example with 11 circles at position 1: begin is 8 and end is 16, clipped to 11,
            // giving 3 items.
            int begin = position * 8;
            int end = begin + 8;
            if (end >= joinedCircles.size()) {
                end = joinedCircles.size();
            }
            List<CirclesBean.ContentBean.JoinedBean> copy_list = joinedCircles.subList(begin, end);
            // The slice is copied because subList is a view backed by joinedCircles. Clearing and
            // refilling that list in refreshJoined would break the view.
            List<CirclesBean.ContentBean.JoinedBean> moves = new ArrayList<>();
            moves.addAll(copy_list);
            gridView.setAdapter(new JoinedCircleAdapter(moves));
            // The inflated page is both added and returned as the key, which is why
            // isViewFromObject compares by identity.
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object contentview) {
            container.removeView((View) contentview);
            LogUtils.i("CircleMyCicle", position + ":destroyItemPosition");
        }

        @Override
        public int getCount() {
            // Ceiling division by 8: 16 circles give 2 pages, 17 give 3, and 0 give none.
            return (joinedCircles.size() % 8 == 0) ? (joinedCircles.size() / 8) : (joinedCircles.size() / 8 + 1);
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

    }

    /**
     * Grid adapter for one page's slice. Cell views are reused through the ViewHolder stored in
     * each view's tag.
     */
    class JoinedCircleAdapter extends BaseAdapter {
        private List<CirclesBean.ContentBean.JoinedBean> items;

        public JoinedCircleAdapter(List<CirclesBean.ContentBean.JoinedBean> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (null == convertView) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.cicle_my_item_layout, null);
                holder.iconView = (ImageView) convertView.findViewById(R.id.circleImageView);
                holder.nameView = (TextView) convertView.findViewById(R.id.circlename);
                holder.itemLayout = (ConstraintLayout) convertView.findViewById(R.id.circle_item);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final CirclesBean.ContentBean.JoinedBean joined = items.get(position);
            // The listener is set again on every bind, so a reused cell opens the circle at its
            // current position and not the one it first showed.
            holder.itemLayout.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Quick repeat taps are dropped.
                            if (UiUtils.isFastClick())
                                return;
                            if (joined == null)
                                return;
                            String class_name = joined.class_name;
                            // The statistics event is sent only when both the circle name and the
                            // parent's tab title are non-empty. The two known tab titles become
                            // the keys "recommend" and "my"; any other title is used as is.
                            if (!StringUtil.isNullorEmpty(class_name)) {
                                String tabTitle = ((CircleMainFragment) CircleMyCicleFragment.this.getParentFragment()).getTabTitle();
                                if (!StringUtil.isNullorEmpty(tabTitle)) {
                                    switch (tabTitle) {
                                        case "推荐圈子":
                                            tabTitle = "recommend";
                                            break;
                                        case "我的圈子":
                                            tabTitle = "my";
                                            break;
                                    }
                                    Map<String, String> paramsMap = new HashMap<>();
                                    paramsMap.put(tabTitle, class_name);
                                    StatisticalTools.eventCount(getContext(), "B030_0003", paramsMap);
                                }

                            }
                            Intent intent = new Intent(CircleMyCicleFragment.this.getContext(), CircleDetailsActivity.class);
                            // A class_type of "1" marks a topic circle. The id is passed as a
                            // string under "circle_item_id".
                            if (!StringUtil.isNullorEmpty(joined.class_type) && "1".equals(joined.class_type)) {
                                intent.putExtra("istopiccircle", true);
                            }
                            intent.putExtra("circle_item_id", joined.class_id + "");
                            CircleMyCicleFragment.this.getContext().startActivity(intent);
                        }
                    }
            );
            // Shows the placeholder drawable until the icon loads.
            GlideHelper.with(getContext()).asDrawable().placeholder(R.drawable.right_zw).load(joined.icon).into(holder.iconView);
            holder.nameView.setText(joined.class_name);
            return convertView;
        }

        class ViewHolder {
            public ConstraintLayout itemLayout;
            public ImageView iconView;
            public TextView nameView;
        }

    }

    /**
     * 空界面
     */
    private void showEmptyView() {
        // A ViewStub can be inflated only once, so the view is kept. The first call inflates and
        // sets its image and text; later calls only make it visible.
        if (null == emptyView) {
            emptyView = mStubEmptyView.inflate();
            ((ImageView) emptyView.findViewById(R.id.iv_no_data)).setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_no_data));
            ((TextView) emptyView.findViewById(R.id.tv_no_data)).setText("暂时没有帖子\n去加入圈子可查看更多帖子哦~");
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing before the stub has been inflated.
     */
    private void hideEmptyView() {
        if (null != emptyView && emptyView.getVisibility() != View.GONE)
            emptyView.setVisibility(View.GONE);
    }

    /**
     * 无网络界面
     */
    private void showNoSignalView() {
        // Inflated on first use like the empty view. Tapping it behaves like the circle
        // placeholder: the in-app card when online, a toast otherwise.
        if (null == noSignalView) {
            noSignalView = mStubNoSignalView.inflate();
            noSignalView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DeviceInfo.isNetworkConnected(CircleMyCicleFragment.this.getContext())) {
                        ((CircleMainFragment) CircleMyCicleFragment.this.getParentFragment()).showInAppCard();
                    } else {
                        ToastUtils.showShort(getContext(), "小二走神中，似乎您的网络不给力，与服务器已失联");
                    }
                }
            });
        } else {
            noSignalView.setVisibility(View.VISIBLE);
        }
    }

    private void hideNoSignalView() {
        if (null != noSignalView && noSignalView.getVisibility() != View.GONE)
            noSignalView.setVisibility(View.GONE);
    }
}
