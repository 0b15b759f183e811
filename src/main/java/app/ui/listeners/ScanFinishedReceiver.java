/*
 * Exactly one of the two fragment fields is non-null, fixed by the constructor used, and onReceive
 * branches on the resolve field to pick the mode. Broadcasts with any action other than
 * scan-finished do nothing in either mode.
 */
package app.ui.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.log.VmsLog;

import com.welrozo.mobilesecurity.antimalware.SuperScanService;
import com.welrozo.mobilesecurity.ui.ResolveFragment;
import com.welrozo.mobilesecurity.ui.ScanVirusFragment;

/**
 * Ends the fragment's scan when the scan-finished broadcast arrives. Serves either the scan
 * screen or the resolve screen, whichever it was made for.
 */
public class ScanFinishedReceiver extends BroadcastReceiver{

    public final ScanVirusFragment fragment;
    public final ResolveFragment resolveFragment;

    public ScanFinishedReceiver(ScanVirusFragment fragment) {
        this.fragment = fragment;
        this.resolveFragment = null;
    }

    public ScanFinishedReceiver(ResolveFragment resolveFragment) {
        this.fragment = null;
        this.resolveFragment = resolveFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A receiver in resolve mode returns here, so the scan-fragment path below, whose field is
        // null in this mode, is never reached.
        if (resolveFragment != null) {
            if (!"com.welrozo.mobilesecurity.SCAN_FINISHED".equals(intent.getAction())) return;
            ResolveFragment.endScan(this.resolveFragment);
            return;
        }
        if ("com.welrozo.mobilesecurity.SCAN_FINISHED".equals(intent.getAction())) {
            VmsLog.logDebugWithTag(ScanVirusFragment.UI_TAG, "SCANNING_STOPPED.");
            ScanVirusFragment.setScanning(this.fragment, false);
            // Scanning is marked stopped for every finished broadcast, but results are shown only
            // when the timestamp extra equals the service's scheduleTimestamp. A missing extra
            // reads as 0, and the count extra also defaults to 0.
            if (intent.getLongExtra("ae", 0) == SuperScanService.scheduleTimestamp) {
                ScanVirusFragment.finishScan(this.fragment, intent.getIntExtra("ad", 0));
            }
        }
    }
}
