/*
 * Click handler that flips the auto-update checkbox on the settings screen and keeps the
 * Wi-Fi-only option from staying checked when auto-update is off.
 */
package app.ui.listeners;

import android.view.View;

import com.welrozo.mobilesecurity.ui.SettingFragment;

public class AutoUpdateToggleClickListener implements View.OnClickListener {
    public final SettingFragment fragment;

    public AutoUpdateToggleClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        boolean checked = !fragment.cbAutoUpdate.isChecked();
        fragment.cbAutoUpdate.setChecked(checked);
        // Turning auto-update off also clears Wi-Fi-only; turning it on leaves Wi-Fi-only
        // unchanged.
        if (!checked) {
            fragment.cbWifiUpdateOnly.setChecked(checked);
        }
    }
}
