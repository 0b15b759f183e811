/*
 * Confirm callback for the login activity's password dialog. An empty password yields a long
 * toast. Otherwise a RequestTask carrying the password starts when the network is up; when it is
 * not, a newly created network dialog is stored on the activity and shown.
 */
package app.ui.listeners;

import android.text.TextUtils;
import android.widget.Toast;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.ui.LoginActivity;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

import app.util2.AppUtils;
import app.ui.dialog.ViscDialogBuilder;

public class LoginPasswordConfirmListener implements ViscDialogBuilder.ViscDialogCallback {
    public final LoginActivity activity;

    public LoginPasswordConfirmListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(ViscDialog viscDialog) {
        String password = this.activity.edtLoginPassword.getText().toString();

        // isEmpty covers both null and zero-length text, so no task starts without a password.
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(this.activity, this.activity.getString(R.string.account_password_not_inputted), Toast.LENGTH_LONG).show();
            return;
        }

        if (AppUtils.isNetworkAvailable(activity)) {
            // The task is an inner class of the activity, and 4 is passed through to it. The
            // password is set before start() so the task can read it.
            LoginActivity.RequestTask task = this.activity.new RequestTask(this.activity, 4);
            task.password = password;
            task.start();
        } else {
            LoginActivity.setNetworkDialog(activity, activity.createNetworkDialog());
            LoginActivity.getNetworkDialog(activity).show();
        }
    }
}
