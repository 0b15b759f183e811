/*
 * Writes a debug log entry with an empty tag and message on every change of the checked state.
 * Neither the state nor the fragment given to the constructor is used.
 */
package app.ui.listeners;

import android.widget.CompoundButton;

import app.log.VmsLog;
import com.welrozo.mobilesecurity.ui.SettingFragment;

public class SettingCheckedLogListener implements CompoundButton.OnCheckedChangeListener {

    public SettingCheckedLogListener(SettingFragment fragment) {
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        VmsLog.logDebugWithTag("", "");
    }
}
