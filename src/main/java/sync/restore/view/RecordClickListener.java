package sync.restore.view;

import android.view.View;

import app.contact.picker.RestoreItemMenuHandler;

import com.welrozo.mobilesecurity.synccontact.restore.RecordAdapter;

/**
 * Record click handler
 */
public class RecordClickListener implements View.OnClickListener {
    /**
     * position is fixed when the listener is built. It does not follow later changes to the
     * adapter's data.
     */
    public final RecordAdapter adapter;
    public final int position;

    /**
     * Handle record adapter item click
     * Simply calling adapter's item click listener, if it's not null
     */
    @Override
    public void onClick(View itemView) {
        // Does nothing without a listener. A listener that is not a RestoreItemMenuHandler makes
        // this cast throw.
        if (this.adapter.itemClickListener != null) {
            ((RestoreItemMenuHandler) this.adapter.itemClickListener).onItemMenuClick(itemView, this.position);
        }
    }

    public RecordClickListener(RecordAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
