package app.scan;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.util2.PrefsStore;

import com.welrozo.mobilesecurity.MSApplication;

public class CallResultReceiver extends BroadcastReceiver {
    public CallResultReceiver(final MSApplication application) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Result code 1 counts as success alongside RESULT_OK. For TYPE 1, "gc" and a key equal to
        // the phone number are also set.
        if (getResultCode() == Activity.RESULT_OK || getResultCode() == 1) {
            String phoneNumber = intent.getStringExtra("NUMBER");
            int type = intent.getIntExtra("TYPE", 0);

            PrefsStore.storeValueWithContext("gj", false, context);
            if (type == 1) {
                PrefsStore.storeValueWithContext("gc", true, context);
                PrefsStore.storeValueWithContext(phoneNumber, true, context);
            }
        }
    }
}
