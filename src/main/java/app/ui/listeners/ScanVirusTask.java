/*
 * Runnable used by the fragment's VerifyingIssueThread. It settles the "aj" preference, shows the
 * not-scanned, safe or unsafe state from the fragment's scan state, stops the remote scan and
 * updates the scan notification. Any exception goes to VmsLog instead of being thrown.
 */
package app.ui.listeners;

import com.welrozo.mobilesecurity.ui.ScanVirusFragment;

import java.io.File;

import app.log.VmsLog;
import app.notify.NotificationUtil;
import app.util2.PrefsStore;

public class ScanVirusTask implements Runnable {

    public final ScanVirusFragment.VerifyingIssueThread host;

    public ScanVirusTask(ScanVirusFragment.VerifyingIssueThread verifyingIssueThread) {
        this.host = verifyingIssueThread;
    }

    public void run() {
        try {
            // "aj" defaults to true. When it is true and a "scanned" file exists in the app's
            // files directory, it is rewritten as false, so this step only ever turns it from true
            // to false.
            Boolean hasScanned = (Boolean) PrefsStore.getValueWithContext("aj", true, this.host.fragment.getActivity());
            hasScanned = (hasScanned && (new File(this.host.fragment.getActivity().getFilesDir(), "scanned").exists())) ? false : hasScanned;
            PrefsStore.storeValueWithContext("aj", hasScanned, this.host.fragment.getActivity());
            // A scan state of 0 shows not-scanned while "aj" is still true and safe otherwise. Any
            // other state value goes to displayUnsafeState with that value.
            if (hasScanned && ScanVirusFragment.getScanState(this.host.fragment) == 0) {
                ScanVirusFragment.displayNotScannedState(this.host.fragment);
            } else {
                if (ScanVirusFragment.getScanState(this.host.fragment) == 0) {
                    ScanVirusFragment.displaySafeState(this.host.fragment);
                } else {
                    ScanVirusFragment.displayUnsafeState(this.host.fragment, ScanVirusFragment.getScanState(this.host.fragment));
                }
            }
            ScanVirusFragment.stopRemoteScan(this.host.fragment);


        // startScan receives true only when a scan service exists and is currently scanning.
        if ((ScanVirusFragment.getScanService(this.host.fragment) == null) || !ScanVirusFragment.getScanService(this.host.fragment).isScanning()) {
            this.host.fragment.getActivity();
            NotificationUtil.startScan(false);
        } else {
            this.host.fragment.getActivity();
            NotificationUtil.startScan(ScanVirusFragment.getScanService(this.host.fragment).isScanning());
        }
        } catch (Exception e) {
            VmsLog.logException(e);
        }
    }
}
