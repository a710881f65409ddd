package app.listener;

/**
 * Listener told whether refresh and load-more are enabled.
 */
public interface BooleanListener {
    void onCoordinatorUpdate(boolean enableRefresh, boolean enableLoadMore);
}
