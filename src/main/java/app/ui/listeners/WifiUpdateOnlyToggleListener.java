/*
 * Click handler that flips the Wi-Fi-only update checkbox on the settings screen on its own,
 * leaving the auto-update box unchanged.
 */
package app.ui.listeners;

import android.view.View;

import com.welrozo.mobilesecurity.ui.SettingFragment;

public class WifiUpdateOnlyToggleListener implements View.OnClickListener {
    public final SettingFragment fragment;

    public WifiUpdateOnlyToggleListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.cbWifiUpdateOnly.setChecked(!fragment.cbWifiUpdateOnly.isChecked());
    }
}
