package app.scan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.util2.PrefsStore;

import com.welrozo.mobilesecurity.MSApplication;

/** {@link android.content.BroadcastReceiver} that receives information about the current battery level. */
public class BatteryLevelReceiver extends BroadcastReceiver {

    public BatteryLevelReceiver(final MSApplication application) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // An intent without the "level" extra stores 0 under "gl", the same value as a genuinely
        // empty battery.
        final int batteryLevel = intent.getIntExtra("level", 0);

        PrefsStore.storeValueWithContext("gl", batteryLevel, context);
    }
}
