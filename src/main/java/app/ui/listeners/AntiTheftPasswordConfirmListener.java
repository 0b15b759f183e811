/*
 * Handles confirmation of the anti-theft password dialog. It reads the typed password from the
 * activity's login field and rejects an empty entry with a long toast. Otherwise it either starts
 * a background request thread carrying the password or, with no network, shows the activity's
 * network dialog.
 */
package app.ui.listeners;

import android.text.TextUtils;
import android.widget.Toast;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.ui.AntiTheftLoginActivity;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

import app.util2.AppUtils;
import app.ui.dialog.ViscDialogBuilder;

public class AntiTheftPasswordConfirmListener implements ViscDialogBuilder.ViscDialogCallback {
    public final AntiTheftLoginActivity activity;

    public AntiTheftPasswordConfirmListener(AntiTheftLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(ViscDialog viscDialog) {
        String password = activity.edtLoginPassword.getText().toString();

        // TextUtils.isEmpty treats both null and zero-length text as empty, so no request is
        // started without a password.
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(activity, activity.getString(R.string.account_password_not_inputted), Toast.LENGTH_LONG).show();
            return;
        }

        if (AppUtils.isNetworkAvailable(activity)) {
            // RequestThread is an inner class bound to the activity, and the argument 4 is passed
            // straight through to it. The password is assigned before start() so the running
            // thread can read it.
            AntiTheftLoginActivity.RequestThread thread = activity.new RequestThread(activity, 4);
            thread.password = password;
            thread.start();
        } else {
            // A fresh network dialog is created and stored on the activity each time before it is
            // shown.
            AntiTheftLoginActivity.setNetworkDialog(activity, activity.createNetworkDialog());
            AntiTheftLoginActivity.getNetworkDialog(activity).show();
        }
    }
}
