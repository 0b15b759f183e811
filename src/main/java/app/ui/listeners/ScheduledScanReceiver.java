/*
 * When a scheduled scan fires, tells the scan fragment to run it. A short toast with the current
 * time appears if the fragment is resumed. Then an already bound service is used straight away;
 * otherwise the scan service is started and bound, and the fragment's connection finishes the job
 * once binding completes.
 */
package app.ui.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import app.files.AppUtils;
import app.log.VmsLog;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.antimalware.SuperScanService;
import com.welrozo.mobilesecurity.ui.ScanVirusFragment;

public class ScheduledScanReceiver extends BroadcastReceiver {

    public final ScanVirusFragment fragment;

    public ScheduledScanReceiver(ScanVirusFragment fragment) {
        this.fragment = fragment;
    }

    public void onReceive(Context context, Intent intent) {
        // The toast shows only while the fragment is resumed.
        if (ScanVirusFragment.getResumed(this.fragment)) {
            Toast.makeText(fragment.getActivity(), this.fragment.getString(R.string.scan_schedule_start_with_time, AppUtils.formatTimestamp(System.currentTimeMillis())), Toast.LENGTH_SHORT).show();
        }
        // Whether the service is already bound decides the path: if it is, onServiceBound is
        // called directly and the start and bind below are skipped.
        if (ScanVirusFragment.isServiceBound(fragment)) {
            ScanVirusFragment.onServiceBound(fragment);
        } else {
            try {
                // On API 26 and later a service started this way must be started with
                // startForegroundService; older versions use startService.
                if (Build.VERSION.SDK_INT >= 26) {
                    fragment.getActivity().startForegroundService(new Intent(fragment.getActivity(), SuperScanService.class));
                } else {
                    fragment.getActivity().startService(new Intent(fragment.getActivity(), SuperScanService.class));
                }
                Intent intent2 = new Intent(this.fragment.getActivity(), SuperScanService.class);
                // The binding completes later through fragment.serviceConnection.
                fragment.getActivity().bindService(intent2, fragment.serviceConnection, Context.BIND_AUTO_CREATE);
            } catch (Exception e) {
                // Any failure while starting or binding is logged and not rethrown, which leaves
                // the service unbound until a later broadcast.
                VmsLog.logException(e);
            }
        }
    }
}
