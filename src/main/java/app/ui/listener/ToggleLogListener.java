/*
 * Checked-change handler that stores the inverse of the switch state as a Boolean under a fixed
 * preference key, so checking the switch saves false.
 */
package app.ui.listener;

import android.widget.CompoundButton;

import app.util2.PrefsStore;
import com.welrozo.mobilesecurity.ui.view.ChangePasswordFragment;

public class ToggleLogListener implements CompoundButton.OnCheckedChangeListener {
    public ToggleLogListener(ChangePasswordFragment fragment) {
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        PrefsStore.storeValue("al", Boolean.valueOf(!isChecked));
    }
}
