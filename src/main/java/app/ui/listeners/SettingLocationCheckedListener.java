/*
 * Saves each change of a switch's checked state under the preference key "dl" through the
 * fragment's activity context, writing the boolean passed to the callback.
 */
package app.ui.listeners;

import android.widget.CompoundButton;

import app.util2.PrefsStore;
import com.welrozo.mobilesecurity.ui.SettingFragment;

public class SettingLocationCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingFragment fragment;

    public SettingLocationCheckedListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PrefsStore.storeValueWithContext("dl", isChecked, fragment.getActivity());
    }
}
