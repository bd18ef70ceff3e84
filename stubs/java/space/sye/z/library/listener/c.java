// Stand-in for RefreshRecyclerView's pull-down listener (space.sye.z.library.listener.c, shrunk names): a() on pull down.
package space.sye.z.library.listener;

public interface c {
    void a();
}
