/*
 * Updates the settings log row from a recorder state broadcast. While recording, it shows a
 * recording title; otherwise the title names the last file stored under "ke", if there is one. It
 * then installs a new click listener that carries the broadcast's state, start time and path, so
 * the next tap toggles recording from that state.
 */
package app.ui.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.util2.PrefsStore;
import com.welrozo.mobilesecurity.ui.SettingFragment;
import common.text.StringUtils;

public class SettingLogStateReceiver extends BroadcastReceiver {

    public final SettingFragment fragment;

    public SettingLogStateReceiver(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isRecording = intent.getBooleanExtra("state", false);
        // Missing extras give false, 0 and null respectively.
        long startTime = intent.getLongExtra("start_time", 0);
        String path = intent.getStringExtra("path");

        String fileName = (String) PrefsStore.getValueWithContext("ke", "", context);
        if (isRecording) {
            fragment.tvGetLogTitle.setText("Log Recorder : Recording...");
        } else {
            if (TextUtils.isEmpty(fileName)) {
                fragment.tvGetLogTitle.setText("Log Recorder");
            } else {
                // For example, a fileName of "a.txt" produces the title "Log Recorder (Last File :
                // a.txt)".
                String title = "Log Recorder (Last File : ";
                fragment.tvGetLogTitle.setText(StringUtils.concat(title, fileName, ")"));
            }
        }

        fragment.layoutGettingLog.setOnClickListener(new SettingLogClickListener(this, isRecording, startTime, path));
    }
}
