// Stand-in for RefreshRecyclerView (space.sye.z.library.manager.RecyclerMode): which callbacks a list offers, pull
// down (TOP), load more (BOTTOM), both or none.
package space.sye.z.library.manager;

public enum RecyclerMode {
    NONE, TOP, BOTTOM, BOTH
}
