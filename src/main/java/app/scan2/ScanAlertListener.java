/*
 * Forwards each scan result and each found item from a ScanService to RealtimeScanViewService. It
 * also opens VirusAlertActivity2 when a result that may warn comes back false.
 */
package app.scan2;

import android.content.Intent;

import com.welrozo.mobilesecurity.antimalware.RealtimeScanViewService;
import com.welrozo.mobilesecurity.antimalware.ScanService;
import com.welrozo.mobilesecurity.ui.VirusAlertActivity2;

public class ScanAlertListener implements ScanService.ScanListener {
    public final ScanService service;

    public ScanAlertListener(ScanService service) {
        super();
        this.service = service;
    }

    public void onScanResult(int scanType, String path, boolean result, boolean canWarn, String threatName) {
        // The flag passed on is false only when canWarn is true and result is false; any other
        // pair passes true.
        RealtimeScanViewService.showResult(this.service, path, (!canWarn || result) ? true : false, scanType);
        if(canWarn && (!result)) {
            Intent intent = new Intent(this.service, VirusAlertActivity2.class);
            // NEW_TASK is needed because the activity is started from a Service context rather
            // than an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            int alertType = 1;
            // The alert type is 1 for every scan type except 2, which maps to 2; for example
            // scanType 4 gives 1.
            if(scanType == 2) {
                alertType = 2;
            }

            intent.putExtra("type", alertType);
            intent.putExtra("source", path);
            intent.putExtra("virus_name", threatName);
            this.service.startActivity(intent);
        }
    }

    public void onVirusFound(int scanType, String path) {
        RealtimeScanViewService.startScan(this.service, path, scanType);
    }
}
