/*
 * Forwards a click to the fragment's log-state toggle, passing the recording flag, start time and
 * path that SettingLogStateReceiver captured from its last broadcast. Each broadcast installs a
 * fresh listener, so these values reflect the latest state received.
 */
package app.ui.listeners;

import android.view.View;

import com.welrozo.mobilesecurity.ui.SettingFragment;

public class SettingLogClickListener implements View.OnClickListener {

    public final SettingLogStateReceiver parent;
    public final long startTime;
    public final String path;
    public final boolean wasRecording;

    public SettingLogClickListener(SettingLogStateReceiver parent, boolean wasRecording, long startTime, String path) {
        this.parent = parent;
        this.wasRecording = wasRecording;
        this.startTime = startTime;
        this.path = path;
    }

    @Override
    public void onClick(View v) {
        SettingFragment.getLogState(parent.fragment).toggleRecording(wasRecording, startTime, path);
    }
}
