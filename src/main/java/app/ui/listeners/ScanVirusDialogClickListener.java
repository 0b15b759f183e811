/*
 * Dialog button handler that opens the system data-usage settings, closes the dialog, marks the
 * fragment as not scanning and refreshes its controls.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.welrozo.mobilesecurity.ui.ScanVirusFragment;
import app.util2.AppUtils;


public class ScanVirusDialogClickListener implements View.OnClickListener {

    public final ScanVirusFragment fragment;
    public final Dialog dialog;

    public ScanVirusDialogClickListener(ScanVirusFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        AppUtils.openDataUsageSettings(this.fragment.getActivity());
        this.dialog.dismiss();
        // The scanning flag is cleared before refreshControls, so the controls are drawn for the
        // stopped state.
        ScanVirusFragment.setScanning(this.fragment, false);
        ScanVirusFragment.refreshControls(this.fragment);
    }
}
