/*
 * Dialog button handler that starts the scan on the fragment and then dismisses the dialog.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.welrozo.mobilesecurity.ui.ScanVirusFragment;

public class ScanVirusDismissClickListener implements View.OnClickListener {

    public final ScanVirusFragment fragment;
    public final Dialog dialog;

    public ScanVirusDismissClickListener(ScanVirusFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        // The scan begins before the dismiss, so it is already under way when the dialog closes.
        ScanVirusFragment.beginScan(this.fragment);
        this.dialog.dismiss();
    }
}
