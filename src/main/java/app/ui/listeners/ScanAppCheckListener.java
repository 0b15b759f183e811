/*
 * Saves the app-scan checkbox state under preference key "ah", while keeping at least one of the
 * app and file scan options checked.
 */
package app.ui.listeners;

import android.widget.CompoundButton;

import app.util2.PrefsStore;
import com.welrozo.mobilesecurity.ui.ScanVirusFragment;
import com.welrozo.mobilesecurity.ui.ScanVirusFragment$$ViewBinder;

public class ScanAppCheckListener
implements CompoundButton.OnCheckedChangeListener {
    public final ScanVirusFragment fragment;

    public ScanAppCheckListener(ScanVirusFragment$$ViewBinder viewBinder, ScanVirusFragment scanVirusFragment) {
        this.fragment = scanVirusFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean bl) {
        // At least one scan option must stay checked
        if (!this.fragment.cbItemScanApp.isChecked() && !this.fragment.cbItemScanFile.isChecked()) {
            bl = true;
            // setChecked(true) re-enters this listener with true and stores it before the outer
            // call stores its forced true, so both writes agree.
            this.fragment.cbItemScanApp.setChecked(true);
        }
        PrefsStore.storeValue("ah", Boolean.valueOf(bl));
    }
}
