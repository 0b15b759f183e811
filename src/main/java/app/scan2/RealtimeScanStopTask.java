/*
 * Runnable that, when run, tells the RealtimeScanViewService given at construction to hide its
 * overlay.
 */
package app.scan2;

import com.welrozo.mobilesecurity.antimalware.RealtimeScanViewService;

public class RealtimeScanStopTask implements Runnable {
    public final RealtimeScanViewService service;

    public RealtimeScanStopTask(RealtimeScanViewService service) {
        super();
        this.service = service;
    }

    public void run() {
        RealtimeScanViewService.hideOverlay(this.service);
    }
}
