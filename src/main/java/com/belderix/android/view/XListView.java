/*
 * Adds a pull-down refresh header and a pull-up or tap load-more footer to a list. Touch moves
 * resize the header (its container's layout height) or the footer (its content's bottom margin);
 * on release the gesture may start a refresh or a load, and one Scroller springs whichever part
 * was pulled back to rest through computeScroll. The list listens to its own scroll events to
 * learn the total item count, then forwards them to the listener given through
 * setOnScrollListener. Callers end a refresh or load with stopRefresh or stopLoadMore.
 */
package com.belderix.android.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

// List view with pull-down refresh and pull-up / tap load-more. The refresh header is the list's
// first header (position 0, not selectable); the load-more footer follows the rows.
public class XListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * Shared by header and footer: normal shows the pull hint, ready means a release would
     * trigger, loading shows the spinner.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_READY = 1;
    private static final int STATE_LOADING = 2;

    /**
     * Tells computeScroll whether the Scroller's values drive the header height or the footer
     * margin.
     */
    private static final int SCROLL_BACK_HEADER = 0;
    private static final int SCROLL_BACK_FOOTER = 1;
    private static final int SCROLL_DURATION = 400;
    /**
     * Finger travel is divided by this, so a 36 px drag moves the header or footer by 20 px.
     */
    private static final float OFFSET_RATIO = 1.8f;

    // Nested names under which screens implement the listener.
    public interface IXListViewListener extends com.belderix.android.view.XListViewListener {
    }

    public interface XListViewListener extends com.belderix.android.view.XListViewListener {
    }

    // Scroll listener that is also told while the header or footer springs back.
    public interface b extends OnScrollListener {
        void a(View view);
    }

    private com.belderix.android.view.XListViewListener listViewListener;
    private OnScrollListener userScrollListener;
    private Scroller scroller;
    private int scrollBack;
    /**
     * -1 marks that no drag is being tracked; onTouchEvent then takes the first event it sees as
     * the starting point.
     */
    private float lastY = -1;
    /**
     * Latest count from onScroll, which includes the header and footer rows, so position
     * totalItemCount - 1 is the footer.
     */
    private int totalItemCount;

    private LinearLayout headerContainer;
    private TextView headerHint;
    private ProgressBar headerProgress;
    /**
     * Height a release must exceed to trigger a refresh, and the height the header settles at
     * while refreshing; 60 dp.
     */
    private int headerContentHeight;
    private int headerState = STATE_NORMAL;
    private boolean enablePullRefresh = true;
    private boolean refreshing;

    private LinearLayout footerView;
    private LinearLayout footerContent;
    private TextView footerHint;
    private ProgressBar footerProgress;
    /**
     * Footer margin a release must exceed to start loading more; 50 dp.
     */
    private int pullLoadDelta;
    private int footerState = STATE_NORMAL;
    private boolean enablePullLoad;
    private boolean loadingMore;
    private boolean footerAdded;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        scroller = new Scroller(context, new DecelerateInterpolator());
        // The list is its own scroll listener; setOnScrollListener is overridden to store the
        // caller's listener instead, so later calls to it do not replace this registration.
        super.setOnScrollListener(this);
        float density = getResources().getDisplayMetrics().density;
        headerContentHeight = (int) (60 * density);
        pullLoadDelta = (int) (50 * density);

        LinearLayout headerRoot = new LinearLayout(context);
        headerRoot.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        headerContainer = new LinearLayout(context);
        headerContainer.setOrientation(LinearLayout.VERTICAL);
        // The container starts at height 0 and aligns its content to the bottom, so pulling
        // reveals the hint from its lower edge first.
        headerContainer.setGravity(Gravity.BOTTOM);
        headerRoot.addView(headerContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        LinearLayout headerContent = new LinearLayout(context);
        headerContent.setGravity(Gravity.CENTER);
        headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        headerProgress.setVisibility(View.GONE);
        headerHint = createHint(context);
        headerContent.addView(headerProgress);
        headerContent.addView(headerHint);
        headerContainer.addView(headerContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                headerContentHeight));
        setHeaderState(STATE_NORMAL);
        // Added as a non-selectable header with no data, so it sits at position 0.
        addHeaderView(headerRoot, null, false);

        footerView = new LinearLayout(context);
        footerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        footerContent = new LinearLayout(context);
        footerContent.setGravity(Gravity.CENTER);
        int padding = (int) (12 * density);
        footerContent.setPadding(0, padding, 0, padding);
        footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        footerProgress.setVisibility(View.GONE);
        footerHint = createHint(context);
        footerContent.addView(footerProgress);
        footerContent.addView(footerHint);
        footerView.addView(footerContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Footer content stays hidden until setPullLoadEnable(true).
        footerContent.setVisibility(View.GONE);
        setFooterState(STATE_NORMAL);
    }

    private TextView createHint(Context context) {
        TextView hint = new TextView(context);
        hint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        hint.setTextColor(Color.parseColor("#999999"));
        hint.setPadding((int) (8 * getResources().getDisplayMetrics().density), 0, 0, 0);
        return hint;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer goes in once, before the first adapter, so it stays after the rows.
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footerView, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setXListViewListener(com.belderix.android.view.XListViewListener listener) {
        listViewListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        enablePullRefresh = enable;
        if (!enable) {
            // Turning refresh off also collapses any visible header at once.
            setHeaderVisibleHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        enablePullLoad = enable;
        if (enable) {
            loadingMore = false;
            footerContent.setVisibility(View.VISIBLE);
            setFooterState(STATE_NORMAL);
            // Tapping the footer starts a load through the same guards as a pull.
            footerContent.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        } else {
            footerContent.setVisibility(View.GONE);
            footerContent.setOnClickListener(null);
        }
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    public void stopRefresh() {
        // Acts only during a refresh; the header returns to normal and springs closed, since
        // resetHeaderHeight aims for 0 once refreshing is false.
        if (refreshing) {
            refreshing = false;
            setHeaderState(STATE_NORMAL);
            resetHeaderHeight();
        }
    }

    public void stopLoadMore() {
        // The footer returns to its normal hint but stays visible.
        if (loadingMore) {
            loadingMore = false;
            setFooterState(STATE_NORMAL);
        }
    }

    private void startLoadMore() {
        // Refuses a second load, a load during a refresh, and a load while load-more is off.
        if (loadingMore || refreshing || !enablePullLoad) {
            return;
        }
        loadingMore = true;
        setFooterState(STATE_LOADING);
        if (listViewListener != null) {
            listViewListener.onLoadMore();
        }
    }

    private void setHeaderState(int state) {
        headerState = state;
        // The spinner shows only while loading; the hint text changes with each state.
        headerProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        if (state == STATE_READY) {
            headerHint.setText("松开刷新数据");
        } else if (state == STATE_LOADING) {
            headerHint.setText("正在加载...");
        } else {
            headerHint.setText("下拉刷新");
        }
    }

    private void setFooterState(int state) {
        footerState = state;
        footerProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        if (state == STATE_READY) {
            footerHint.setText("松开载入更多");
        } else if (state == STATE_LOADING) {
            footerHint.setText("正在加载...");
        } else {
            footerHint.setText("查看更多");
        }
    }

    private int getHeaderVisibleHeight() {
        // Reads the layout height stored here, not the measured height, so it matches what
        // setHeaderVisibleHeight last set.
        return headerContainer.getLayoutParams().height;
    }

    private void setHeaderVisibleHeight(int height) {
        ViewGroup.LayoutParams lp = headerContainer.getLayoutParams();
        // Negative heights are clamped to 0, so pushing up on a closed header cannot shrink it
        // further.
        lp.height = Math.max(0, height);
        headerContainer.setLayoutParams(lp);
    }

    private int getFooterBottomMargin() {
        return ((LinearLayout.LayoutParams) footerContent.getLayoutParams()).bottomMargin;
    }

    private void setFooterBottomMargin(int margin) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) footerContent.getLayoutParams();
        lp.bottomMargin = Math.max(0, margin);
        footerContent.setLayoutParams(lp);
    }

    private void updateHeaderHeight(float delta) {
        setHeaderVisibleHeight((int) delta + getHeaderVisibleHeight());
        // During a refresh the loading state is kept; otherwise the state follows whether the
        // header is taller than its content height.
        if (!refreshing) {
            setHeaderState(getHeaderVisibleHeight() > headerContentHeight ? STATE_READY : STATE_NORMAL);
        }
        // Keeps the list pinned to the top so the growing header stays in view.
        setSelection(0);
    }

    private void updateFooterHeight(float delta) {
        int margin = getFooterBottomMargin() + (int) delta;
        if (!loadingMore) {
            // The state is judged from the unclamped margin, so a negative value reads as normal.
            setFooterState(margin > pullLoadDelta ? STATE_READY : STATE_NORMAL);
        }
        setFooterBottomMargin(margin);
    }

    private void resetHeaderHeight() {
        int height = getHeaderVisibleHeight();
        // Nothing to do when already closed, or when refreshing and not taller than the content
        // height. Otherwise, e.g. released at 90 px while refreshing with a 60 px content height,
        // it springs from 90 to 60 over 400 ms; without a refresh it springs to 0.
        if (height == 0 || (refreshing && height <= headerContentHeight)) {
            return;
        }
        int finalHeight = refreshing ? headerContentHeight : 0;
        scrollBack = SCROLL_BACK_HEADER;
        scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    private void resetFooterHeight() {
        int margin = getFooterBottomMargin();
        if (margin > 0) {
            scrollBack = SCROLL_BACK_FOOTER;
            // Springs the margin from its current value back to 0.
            scroller.startScroll(0, margin, 0, -margin, SCROLL_DURATION);
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // If the down event never reached this view, the first event seen becomes the starting
        // point.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A positive delta means the finger moved down.
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // The header takes the move while the top row is visible and either the header is
                // already open or the finger moves down, so upward moves also shrink an open
                // header.
                if (enablePullRefresh && getFirstVisiblePosition() == 0
                        && (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / OFFSET_RATIO);
                    notifyScrolling();
                } else if (enablePullLoad && !loadingMore && getLastVisiblePosition() == totalItemCount - 1
                        && (getFooterBottomMargin() > 0 || deltaY < 0)) {
                    // Upward finger moves grow the footer's bottom margin while its row is the
                    // last visible one and no load is running.
                    updateFooterHeight(-deltaY / OFFSET_RATIO);
                }
                break;
            default:
                // Up, cancel and any other action end the drag and decide whether to refresh, load
                // or just spring back.
                lastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    // A release with the header taller than its content height starts a refresh
                    // and tells the listener.
                    if (enablePullRefresh && !refreshing && getHeaderVisibleHeight() > headerContentHeight) {
                        refreshing = true;
                        setHeaderState(STATE_LOADING);
                        if (listViewListener != null) {
                            listViewListener.onRefresh();
                        }
                    }
                    resetHeaderHeight();
                }
                if (getLastVisiblePosition() == totalItemCount - 1) {
                    // Likewise a footer margin over 50 dp starts a load before springing back.
                    if (enablePullLoad && getFooterBottomMargin() > pullLoadDelta) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // While the Scroller runs, its current Y becomes the header height or footer margin, and
        // postInvalidate asks for the next frame.
        if (scroller.computeScrollOffset()) {
            if (scrollBack == SCROLL_BACK_HEADER) {
                setHeaderVisibleHeight(scroller.getCurrY());
            } else {
                setFooterBottomMargin(scroller.getCurrY());
            }
            postInvalidate();
            // The listener is told on each spring frame as well as during header drags.
            notifyScrolling();
        }
        super.computeScroll();
    }

    private void notifyScrolling() {
        // Only a listener implementing b gets these extra calls; a plain scroll listener does not.
        if (userScrollListener instanceof b) {
            ((b) userScrollListener).a(this);
        }
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        // Stores the caller's listener for forwarding; the list's own registration stays in place.
        userScrollListener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (userScrollListener != null) {
            userScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Recorded before forwarding, so the footer check in onTouchEvent uses the latest count.
        this.totalItemCount = totalItemCount;
        if (userScrollListener != null) {
            userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
