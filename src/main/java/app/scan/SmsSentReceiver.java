package app.scan;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.util2.PrefsStore;

import com.welrozo.mobilesecurity.MSApplication;

public class SmsSentReceiver extends BroadcastReceiver {
    public SmsSentReceiver(final MSApplication application) {

    }
    @Override
    public void onReceive(Context context, Intent intent) {
        // Clears "gj" when the send result is RESULT_OK or 1; other codes leave it unchanged.
        if (getResultCode() == Activity.RESULT_OK || getResultCode() == 1) {
            PrefsStore.storeValueWithContext("gj", false, context);
        }
    }
}
