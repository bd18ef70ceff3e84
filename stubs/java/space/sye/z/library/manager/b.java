// Stand-in for RefreshRecyclerView's adapter manager (space.sye.z.library.manager.b, shrunk names): collects mode,
// listeners, decorations and a header, then a(view, context) puts the wrapped adapter into the RefreshRecyclerView.
// a() is the wrapping adapter, b() ends a refresh or load, c() is the view, a(boolean) sets the list's fixed size.
package space.sye.z.library.manager;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import space.sye.z.library.RefreshRecyclerView;
import space.sye.z.library.adapter.RefreshRecyclerViewAdapter;

public class b {
    private final RefreshRecyclerViewAdapter adapter;
    private final RecyclerView.LayoutManager layoutManager;
    private final List<RecyclerView.ItemDecoration> decorations = new ArrayList<>();
    private RecyclerMode mode = RecyclerMode.NONE;
    private Runnable pullDown;
    private Runnable loadMore;
    private RefreshRecyclerView view;

    public b(RecyclerView.Adapter<?> adapter, RecyclerView.LayoutManager layoutManager) {
        this.adapter = new RefreshRecyclerViewAdapter(adapter);
        this.layoutManager = layoutManager;
    }

    public b a(RecyclerMode mode) {
        this.mode = mode;
        return this;
    }

    public b a(space.sye.z.library.listener.a listener) {
        pullDown = listener::a;
        loadMore = listener::b;
        return this;
    }

    public b a(space.sye.z.library.listener.b listener) {
        loadMore = listener::onLoadMore;
        return this;
    }

    public b a(space.sye.z.library.listener.c listener) {
        pullDown = listener::a;
        return this;
    }

    public b a(RecyclerView.ItemDecoration decoration) {
        decorations.add(decoration);
        return this;
    }

    public b a(View header) {
        adapter.c(header);
        return this;
    }

    public b a(RefreshRecyclerViewAdapter.a listener) {
        adapter.a(listener);
        return this;
    }

    public b a(RefreshRecyclerView view, Context context) {
        this.view = view;
        RecyclerView recyclerView = view.getmRecyclerView();
        recyclerView.setLayoutManager(layoutManager);
        for (RecyclerView.ItemDecoration decoration : decorations) {
            recyclerView.addItemDecoration(decoration);
        }
        recyclerView.setAdapter(adapter);
        boolean top = mode == RecyclerMode.TOP || mode == RecyclerMode.BOTH;
        boolean bottom = mode == RecyclerMode.BOTTOM || mode == RecyclerMode.BOTH;
        view.a(top ? pullDown : null, bottom ? loadMore : null);
        return this;
    }

    public b a(boolean fixedSize) {
        view.getmRecyclerView().setHasFixedSize(fixedSize);
        return this;
    }

    public RefreshRecyclerViewAdapter a() {
        return adapter;
    }

    public void b() {
        view.i();
    }

    public RefreshRecyclerView c() {
        return view;
    }
}
