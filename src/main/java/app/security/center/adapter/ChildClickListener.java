/*
 * Forwards a click on a bound feed row to the adapter's listener, with the row's current position
 * and the item captured when the row was bound.
 */
package app.security.center.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.security.center.model.FeedItem;

public class ChildClickListener implements View.OnClickListener {

    public final SecurityCenterAdapter adapter;
    public final RecyclerView.ViewHolder holder;
    public final FeedItem item;

    public ChildClickListener(SecurityCenterAdapter adapter, RecyclerView.ViewHolder holder, FeedItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // The listener is read at click time, so one set after binding still gets clicks; with
        // none set, the click is ignored.
        if(adapter.listener != null) {
            adapter.listener.onChildClick(view, holder.getAdapterPosition(), item);
        }
    }
}
