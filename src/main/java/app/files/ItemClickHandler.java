/*
 * Row click listener that passes the view and its bind-time position to the adapter's
 * clickListener. The listener is read at click time, so one set after binding still gets clicks;
 * nothing happens while it is null.
 */
package app.files;

import android.view.View;

import app.contact.picker.DetailItemMenuHandler;

/**
 * Detail list adapter item click handler
 */
public class ItemClickHandler implements View.OnClickListener {

    public final BackupAdapter adapter;

    public final int position;

    @Override
    public void onClick(View view) {
        if (this.adapter.clickListener != null) {
            ((DetailItemMenuHandler) this.adapter.clickListener).onItemMenuClick(view, this.position);
        }
    }

    public ItemClickHandler(BackupAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
