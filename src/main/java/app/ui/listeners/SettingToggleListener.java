/*
 * Checked-change listener that writes the new checked state of a settings switch to preferences
 * under the ec key, using the settings fragment's activity as context.
 */
package app.ui.listeners;

import android.widget.CompoundButton;

import com.welrozo.mobilesecurity.ui.SettingFragment;

import app.util2.PrefsStore;

public class SettingToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingFragment fragment;

    public SettingToggleListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton b, boolean isChecked) {
        PrefsStore.storeValueWithContext("ec", isChecked, fragment.getActivity());
    }
}
