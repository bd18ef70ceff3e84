// Stand-in for RefreshRecyclerView's both-ways listener (space.sye.z.library.listener.a, shrunk names): a() on pull
// down, b() on load more.
package space.sye.z.library.listener;

public interface a {
    void a();

    void b();
}
