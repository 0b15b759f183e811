/*
 * Opens the system data usage settings from a dialog button on the login screen and then dismisses
 * the dialog. It gets the context through LoginActivity's static accessor.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import app.util2.AppUtils;
import com.welrozo.mobilesecurity.ui.LoginActivity;

public class LoginUnlockClickListener implements View.OnClickListener {

    public final LoginActivity activity;
    public final Dialog dialog;

    public LoginUnlockClickListener(LoginActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AppUtils.openDataUsageSettings(LoginActivity.getActivityContext(activity));
        dialog.dismiss();
    }
}
