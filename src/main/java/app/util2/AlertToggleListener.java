/*
 * Saves the inverse of the switch's checked state as a boolean under preference key "al".
 */
package app.util2;

import android.widget.CompoundButton;

public final class AlertToggleListener implements CompoundButton.OnCheckedChangeListener {

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PrefsStore.storeValue("al", !isChecked);
    }
}
