/*
 * Dialog button handler that opens the Wi-Fi settings instead of scanning. It also closes the
 * dialog, clears the fragment's scanning flag and refreshes its controls.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.welrozo.mobilesecurity.ui.ScanVirusFragment;
import app.util2.AppUtils;


public class ScanVirusDialogListener implements View.OnClickListener {

    public final ScanVirusFragment fragment;
    public final Dialog dialog;

    public ScanVirusDialogListener(ScanVirusFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        AppUtils.openWifiSettings(this.fragment.getActivity());
        this.dialog.dismiss();
        // Clearing the flag before the refresh lets refreshControls show the idle state.
        ScanVirusFragment.setScanning(this.fragment, false);
        ScanVirusFragment.refreshControls(this.fragment);
    }
}
