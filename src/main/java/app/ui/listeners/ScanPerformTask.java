/*
 * Starts a virus scan from the scan screen. It first refreshes the fragment's totals. If the scan
 * service is bound, it logs the scan type and item count, starts the scan with the fragment's item
 * type, queues the fragment's update runnable on its handler, and stores false under "aj". If not
 * bound, it only logs that the scan could not start.
 */
package app.ui.listeners;

import com.welrozo.mobilesecurity.antimalware.SuperScanService;
import com.welrozo.mobilesecurity.ui.ScanVirusFragment;

import app.log.VmsLog;
import app.util2.PrefsStore;

public class ScanPerformTask implements Runnable {
    public final ScanVirusFragment fragment;
    public ScanPerformTask(ScanVirusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Runs before the bound check, so totals are refreshed even when no scan can start.
        ScanVirusFragment.updateTotals(fragment);
        if (ScanVirusFragment.isServiceBound(fragment)) {
            try {
                VmsLog.debugFormattedWithTag(ScanVirusFragment.UI_TAG, "**************************************\nScan with type %s, total of item %d",
                        SuperScanService.getScanTypeName(ScanVirusFragment.getScanItemType(fragment)),
                        ScanVirusFragment.getTotalItems(fragment));
                VmsLog.logDebug("ScanVirusFragment performScan");
                ScanVirusFragment.getScanService(fragment).startScan(
                        ScanVirusFragment.getScanItemType(fragment),
                        1
                );
                ScanVirusFragment.getHandler(fragment).post(ScanVirusFragment.getUpdateRunnable(fragment));
                // Any exception from startScan or post skips this write and is only logged.
                PrefsStore.storeValue("aj", false);
            } catch (Exception ex) {
                VmsLog.logExceptionWithTag(ScanVirusFragment.TAG, ex);
            }
        } else {
            VmsLog.debugFormattedWithTag(ScanVirusFragment.UI_TAG, "Try to start scan %s but not bind to %s",
                    SuperScanService.getScanTypeName(ScanVirusFragment.getScanItemType(fragment)),
                    SuperScanService.class.getSimpleName());
        }
    }
}
