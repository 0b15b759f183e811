package app.contact.picker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welrozo.mobilesecurity.synccontact.ui.RestoreContactFragment2;

/**
 * Reloads the restore fragment's records for every intent it receives, ignoring the action and
 * extras.
 */
public class RestoreRefreshReceiver extends BroadcastReceiver {
    public final RestoreContactFragment2 fragment;

    public RestoreRefreshReceiver(RestoreContactFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        RestoreContactFragment2.refreshRecords(fragment);
    }
}
