// Stand-in for RefreshRecyclerView's manager factory (space.sye.z.library.manager.a, shrunk names): a(adapter,
// layoutManager) starts a manager.
package space.sye.z.library.manager;

import androidx.recyclerview.widget.RecyclerView;

public class a {
    public static b a(RecyclerView.Adapter<?> adapter, RecyclerView.LayoutManager layoutManager) {
        return new b(adapter, layoutManager);
    }
}
