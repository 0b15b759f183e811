/*
 * Receives the broadcast that carries a registration code and shows the code in the activity's
 * code field. It then starts a verification task for the stored phone number and that code, with
 * the activity's code listener attached to report the result.
 */
package app.ui.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.log.VmsLog;
import app.net.VerifyCodeTask;
import app.util2.PrefsStore;
import com.welrozo.mobilesecurity.ui.RegisterActivity;

public class RegisterCodeReceiver extends BroadcastReceiver {
    public final RegisterActivity activity;

    public RegisterCodeReceiver(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.welrozo.mobilesecurity.RECEIVED_CODE")) {
            try {
                String code = intent.getStringExtra("da");
                activity.edtCode.setText(code);

                // The number is read from the "ha" preference, with an empty string as the default
                // when nothing is stored.
                String number = (String) PrefsStore.getValueWithContext("ha", "", activity);
                VerifyCodeTask verifyCodeTask = new VerifyCodeTask(activity, number, code);
                // The listener is set before start() so that it is in place when the task reports
                // back.
                verifyCodeTask.listener = RegisterActivity.getCodeListenerOf(activity);
                verifyCodeTask.start();
            } catch (Exception ex) {
                VmsLog.logException(ex);
            }
        }
    }
}
