package sync.contact;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import app.log.VmsLog;

import com.welrozo.mobilesecurity.R;

/**
 * Result of one change-number SMS (extras "number" and "body"): logged, and a failed send is told
 * to the user with the number it was for.
 */
public class SmsSentReceiver extends BroadcastReceiver {
    public static final String TAG = "SmsSentReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        String number = intent.getStringExtra("number");
        boolean sent = getResultCode() == Activity.RESULT_OK;
        VmsLog.logDebugWithTag(TAG, (sent ? "Sent to " : "Not sent (" + getResultCode() + ") to ") + number);
        if (!sent) {
            Toast.makeText(context, context.getString(R.string.changenumber_send_failed_with_number, number),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
