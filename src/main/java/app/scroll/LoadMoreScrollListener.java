/*
 * Asks a LoadMoreListener for more items when a RecyclerView with a LinearLayoutManager is
 * scrolled near its end. After a request it blocks further ones until loading is set back to false
 * from outside, and it stops for good once finished is set.
 */
package app.scroll;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Declare the scroll listener
 */
public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    public int visibleThreshold = 2;
    public LoadMoreListener listener;

    public int firstVisibleItem;
    public int lastVisibleItem;

    // set while a load is in progress
    public boolean loading;

    // prevent more loading when finished
    public boolean finished = false;

    public LoadMoreScrollListener(LoadMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            // Despite its name, firstVisibleItem holds the total item count; with 20 items, last
            // visible position 18 and threshold 2, the check 20 <= 20 fires a load.
            firstVisibleItem = linearLayoutManager.getItemCount();
            lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

            if (!loading && firstVisibleItem <= (lastVisibleItem + visibleThreshold) && !finished) {
                // Trigger
                if (listener != null) listener.onLoadMore();
                this.loading = true;
            }
        }

    }
}
