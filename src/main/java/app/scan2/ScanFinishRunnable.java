/*
 * Work run at the end of a scan: it logs the finish and, when the dn preference is true, starts
 * GetSuspiciousService. It reaches the service and its context through the listener's binder.
 */
package app.scan2;

import android.content.Intent;
import android.os.Build;

import app.log.VmsLog;
import app.util2.PrefsStore;

import com.welrozo.mobilesecurity.support.GetSuspiciousService;

public class ScanFinishRunnable implements Runnable {
    public final ScanListener owner;

    public ScanFinishRunnable(ScanListener scanListener){
        this.owner = scanListener;
    }

    @Override
    public void run() {
        VmsLog.writeToFile("finish scan");
        if((Boolean) PrefsStore.getValueWithContext("dn", false, owner.scanner.service.getApplicationContext())){
            Intent intent = new Intent(owner.scanner.service.getApplicationContext(), GetSuspiciousService.class);
            // From Android 8.0 on, services must be started with startForegroundService to avoid
            // background start limits; older versions use startService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                owner.scanner.service.startForegroundService(intent);
            } else {
                owner.scanner.service.startService(intent);
            }
        }
    }
}
