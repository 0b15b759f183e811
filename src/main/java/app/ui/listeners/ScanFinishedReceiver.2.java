package app.ui.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welrozo.mobilesecurity.ui.ResolveFragment;

/**
 * Ends the fragment's scan when the scan-finished broadcast arrives.
 */
public class ScanFinishedReceiver
extends BroadcastReceiver {
    public final ResolveFragment fragment;

    public ScanFinishedReceiver(ResolveFragment resolveFragment) {
        this.fragment = resolveFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action are ignored.
        if (!"com.welrozo.mobilesecurity.SCAN_FINISHED".equals(intent.getAction())) return;
        ResolveFragment.endScan(this.fragment);
    }
}
