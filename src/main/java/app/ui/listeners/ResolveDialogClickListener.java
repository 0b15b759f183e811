/*
 * When the report dialog's button is clicked, it adds the scan screen and then the resolve screen
 * to the receiver's activity. The second add passes true where the first passes false.
 */
package app.ui.listeners;

import android.view.View;

import app.files.AppUtils;

import com.welrozo.mobilesecurity.ui.ResolveFragment;
import com.welrozo.mobilesecurity.ui.ScanVirusFragment;

// Register MSActivityScanFinishedReceiver.onReceive
public class ResolveDialogClickListener implements View.OnClickListener {
    public final MSActivityScanFinishedReceiver receiver;
    public ResolveDialogClickListener(MSActivityScanFinishedReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onClick(View view) {
        // The scan fragment is added first so that the resolve fragment ends up above it.
        AppUtils.addFragment(receiver.activity, new ScanVirusFragment(), false, false);
        AppUtils.addFragment(receiver.activity, new ResolveFragment(), true, false);
    }
}
