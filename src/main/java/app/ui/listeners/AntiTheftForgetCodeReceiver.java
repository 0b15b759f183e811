/*
 * Receives a broadcast that carries a code, puts that code in the activity's code field, and
 * starts the activity's request thread in mode 2 to submit it.
 */
package app.ui.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.log.VmsLog;
import com.welrozo.mobilesecurity.ui.AntiTheftLoginActivity;

public class AntiTheftForgetCodeReceiver extends BroadcastReceiver {

    public final AntiTheftLoginActivity activity;

    public AntiTheftForgetCodeReceiver(AntiTheftLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.welrozo.mobilesecurity.FORGET_PASS_RECEIVED_CODE")) {
            try {
                // The code comes from the "da" extra. A missing extra gives null, which is passed
                // on unchanged to both the field and the thread.
                String code = intent.getStringExtra("da");
                activity.edtCode.setText(code);

                AntiTheftLoginActivity.RequestThread thread = activity.new RequestThread(context, 2);
                // The code is assigned before start() so that it is already in place when the
                // thread begins running.
                thread.code = code;
                thread.start();
            } catch (Exception ex) {
                // Any failure inside the try, such as an unset activity field, is logged instead
                // of escaping onReceive.
                VmsLog.logException(ex);
            }
        }
    }
}
