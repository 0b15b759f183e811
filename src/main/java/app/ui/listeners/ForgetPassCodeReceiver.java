/*
 * Broadcast receiver held by the login activity for the forgotten-password code action. When that
 * action arrives, it copies the da extra into the activity's code field and starts a request task
 * carrying that code. Any exception in those steps is logged and swallowed.
 */
package app.ui.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welrozo.mobilesecurity.ui.LoginActivity;

import app.log.VmsLog;

public class ForgetPassCodeReceiver extends BroadcastReceiver {
    public final LoginActivity activity;

    public ForgetPassCodeReceiver(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.welrozo.mobilesecurity.FORGET_PASS_RECEIVED_CODE")) {
            try {
                String code = intent.getStringExtra("da");
                activity.edtCode.setText(code);
                // RequestTask is an inner class of the activity, and the argument 2 is passed
                // through to it. The code is assigned before start() so the task sees it.
                LoginActivity.RequestTask task = activity.new RequestTask(context, 2);
                task.code = code;
                task.start();
            } catch (Exception e) {
                VmsLog.logException(e);
            }
        }
    }
}
