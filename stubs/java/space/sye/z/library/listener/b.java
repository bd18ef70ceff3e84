// Stand-in for RefreshRecyclerView's load-more listener (space.sye.z.library.listener.b, shrunk name).
package space.sye.z.library.listener;

public interface b {
    void onLoadMore();
}
