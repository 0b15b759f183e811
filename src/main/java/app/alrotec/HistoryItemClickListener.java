/*
 * Opens a tapped history row: it reaches the fragment through the adapter's host and shows the
 * item at the position captured at bind time.
 */
package app.alrotec;

import android.view.View;

import app.ui.listeners.SmsHistoryListener;

import com.welrozo.mobilesecurity.ui.AlroTecHistoryFragment;

public class HistoryItemClickListener implements View.OnClickListener {
    public final AlroTecHistoryAdapter adapter;
    public final int position;

    public HistoryItemClickListener(AlroTecHistoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AlroTecHistoryAdapter.HistoryHost host = this.adapter.host;
        AlroTecHistoryFragment fragment = ((SmsHistoryListener) host).fragment;
        // The item is read from the fragment's list, not from the adapter's items.
        AlroTecHistoryFragment.showItem(fragment, (SmsHistoryItem) AlroTecHistoryFragment.getHistoryItems(fragment).get(this.position));
    }
}
