/*
 * Self-rescheduling task that refreshes the scan fragment's progress every 300 ms while the
 * fragment is resumed; once it is not resumed, the task stops posting itself and the loop ends.
 */
package app.ui.listeners;

import com.welrozo.mobilesecurity.ui.ScanVirusFragment;

public class ScanProgressRunnable implements Runnable {

    public final ScanVirusFragment scanFragment;

    public ScanProgressRunnable(ScanVirusFragment scanFragment) {
        this.scanFragment = scanFragment;
    }

    public void run() {
        if (ScanVirusFragment.getResumed(scanFragment)) {
            ScanVirusFragment.refreshProgress(scanFragment);
            ScanVirusFragment.getHandler(scanFragment).postDelayed(this, 300);
        }
    }
}
