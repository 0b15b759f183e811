/*
 * Posted by addLoadingItem, it reports the list's last position, the placeholder just appended, as
 * inserted.
 */
package app.security.center.adapter;

public class RemoveLoadingTask implements Runnable {

    public final LoadMoreAdapter adapter;

    public RemoveLoadingTask(LoadMoreAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        int index = adapter.items.size() - 1;
        adapter.notifyItemRangeInserted(index, 1);
    }
}
