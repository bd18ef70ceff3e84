// Stand-in for RefreshRecyclerView (space.sye.z.library, shrunk build): a FrameLayout holding a RecyclerView. Dragging
// down at the top of the list calls the pull-down callback, scrolling to the end calls the load-more callback; either
// waits until i() reports the load finished.
package space.sye.z.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public class RefreshRecyclerView extends FrameLayout {
    private final RecyclerView recyclerView;
    private final int touchSlop;
    private final float pullDistance;
    private Runnable pullDown;
    private Runnable loadMore;
    private boolean loading;
    private float downY;

    public RefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = 64 * getResources().getDisplayMetrics().density;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (dy > 0 && !view.canScrollVertically(1)) {
                    start(loadMore);
                }
            }
        });
    }

    public void a(Runnable pullDown, Runnable loadMore) {
        this.pullDown = pullDown;
        this.loadMore = loadMore;
    }

    public void i() {
        loading = false;
    }

    public RecyclerView getmRecyclerView() {
        return recyclerView;
    }

    public RecyclerView h() {
        return recyclerView;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return recyclerView.getLayoutManager();
    }

    public void a(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void a(RecyclerView.OnScrollListener listener) {
        recyclerView.addOnScrollListener(listener);
    }

    private void start(Runnable callback) {
        if (callback != null && !loading) {
            loading = true;
            callback.run();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        }
        return pullDown != null && event.getActionMasked() == MotionEvent.ACTION_MOVE
                && event.getY() - downY > touchSlop && !recyclerView.canScrollVertically(-1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (pullDown == null) {
            return super.onTouchEvent(event);
        }
        float pulled = Math.max(0, event.getY() - downY) / 2;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                recyclerView.setTranslationY(pulled);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                recyclerView.animate().translationY(0);
                if (pulled > pullDistance) {
                    start(pullDown);
                }
                break;
        }
        return true;
    }
}
