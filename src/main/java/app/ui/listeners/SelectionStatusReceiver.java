/*
 * Updates the anti-spam main fragment's selection header from a broadcast. The selected count goes
 * into the label, and the select-all checkbox takes the checked state from the broadcast.
 */
package app.ui.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.ui.AntiSpamMainFragment;

public class SelectionStatusReceiver extends BroadcastReceiver {

    public final AntiSpamMainFragment antiSpamMainFragment;

    public SelectionStatusReceiver(AntiSpamMainFragment fragment) {
        this.antiSpamMainFragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Skipped once the fragment is detached, since getString needs an attached fragment.
        if (antiSpamMainFragment.getActivity() == null) {
            return;
        }
        // Missing extras give a count of 0 and an unchecked box.
        int count = intent.getIntExtra("db", 0);
        boolean isChecked = intent.getBooleanExtra("ng", false);
        antiSpamMainFragment.tvNumberSelected.setText(antiSpamMainFragment.getString(R.string.select_with_number, "" + count));
        antiSpamMainFragment.cbSelectedAll.setChecked(isChecked);
    }
}
