/*
 * Clears the scan percentage label, unless a scan is running or the label does not exist.
 */
package app.ui.listeners;

import com.welrozo.mobilesecurity.ui.ScanVirusFragment;

public class ClearScanPercentTask implements Runnable {
    public final ScanVirusFragment fragment;

    public ClearScanPercentTask(ScanVirusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.tvScanPercent != null && !ScanVirusFragment.isScanning(fragment)) {
            fragment.tvScanPercent.setText("");
        }
    }
}
