/*
 * When the forgotten-passcode broadcast delivers a code, puts it in the code field and starts the
 * fragment's AuthRequestThread in mode 2 with that code.
 */
package app.ui.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welrozo.mobilesecurity.ui.AntiTheftLoginFragment;

import app.log.VmsLog;

public class AntiTheftLoginFragmentForgetPassCodeReceiver extends BroadcastReceiver {

    public final AntiTheftLoginFragment antiTheftFragment;

    public AntiTheftLoginFragmentForgetPassCodeReceiver(AntiTheftLoginFragment fragment) {
        this.antiTheftFragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.welrozo.mobilesecurity.FORGET_PASS_RECEIVED_CODE")) {
            try {
                String registerCode = intent.getStringExtra("da");
                antiTheftFragment.edtCode.setText(registerCode);
                // AuthRequestThread is an inner class of the fragment, hence the qualified new.
                // The code is assigned before start() so the thread has it when it runs.
                AntiTheftLoginFragment.AuthRequestThread thread = antiTheftFragment.new AuthRequestThread(context, 2);
                thread.code = registerCode;
                thread.start();

            } catch (Exception e) {
                // Any exception from the field update or the thread start is logged here instead
                // of leaving onReceive.
                VmsLog.logException(e);
            }
        }
    }
}
