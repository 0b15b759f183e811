/*
 * Abstract scroll listener for a RecyclerView that pages in more data: on each scroll it compares
 * item counts and calls onLoadMore with the next page number once the user nears the end. The
 * loading flag blocks repeat calls until the adapter's item count grows past the count recorded at
 * the last load.
 */
package app.ui.listener;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    public int currentPage = 1;
    public int firstVisibleItem;
    public LinearLayoutManager layoutManager;
    /**
     * Starts true, so no page is requested until the first items appear and raise the total above
     * zero.
     */
    public boolean loading = true;
    public int previousTotal = 0;
    public int totalItemCount;
    public int visibleItemCount;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int i = 1;
        visibleItemCount = recyclerView.getChildCount();
        this.totalItemCount = this.layoutManager.getItemCount();
        this.firstVisibleItem = this.layoutManager.findFirstVisibleItemPosition();
        // A larger total than last time means the previous page arrived, so loading is cleared and
        // the new total becomes the baseline.
        if (this.loading && this.totalItemCount > this.previousTotal) {
            this.loading = false;
            this.previousTotal = this.totalItemCount;
        }
        // Near the end of the list: advance to the next page
        if (!this.loading && this.totalItemCount - this.visibleItemCount <= this.firstVisibleItem + 8) {
            // With 20 items and 5 visible, this fires once the first visible position reaches 7,
            // since 20 - 5 <= 7 + 8.
            this.currentPage += i;
            int page = this.currentPage;
            onLoadMore(page);
            this.loading = true;
        }
    }

    /**
     * Called once per page when the list nears its end; page counts from 2.
     */
    public void onLoadMore(int page) {
    }

    static {
        EndlessScrollListener.class.getSimpleName();
    }
}
