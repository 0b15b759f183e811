/*
 * Handles broadcasts for the main activity. A "code" extra of 1004 restarts the splash flow. Any
 * other code, including a missing one read as 0, rechecks the device licence and stores the result
 * as the user state.
 */
package app.ui.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welrozo.mobilesecurity.ui.MSActivity;

public class MSActivityReceiver extends BroadcastReceiver {
    public final MSActivity activity;

    public MSActivityReceiver(MSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getIntExtra("code", 0) == 1004) {
            MSActivity.restartSplash(this.activity);
        } else {
            MSActivity.setUserOk(this.activity, this.activity.checkDeviceLicense());
        }
    }
}
