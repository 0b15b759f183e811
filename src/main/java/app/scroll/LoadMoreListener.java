package app.scroll;

/**
 * Declare the listener
 */
public interface LoadMoreListener {
    /**
     * Called by LoadMoreScrollListener when more items should be loaded.
     */
    void onLoadMore();
}
