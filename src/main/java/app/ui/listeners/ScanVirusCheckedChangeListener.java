/*
 * Switch listener that stores the inverse of the checked state under the "ak" preference key: a
 * checked switch writes false and an unchecked switch writes true.
 */
package app.ui.listeners;

import android.widget.CompoundButton;

import com.welrozo.mobilesecurity.ui.ScanVirusFragment;

import app.util2.PrefsStore;

public class ScanVirusCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    public ScanVirusCheckedChangeListener(ScanVirusFragment scanVirusFragment) { }

    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        PrefsStore.storeValue("ak", !isChecked);
    }
}
