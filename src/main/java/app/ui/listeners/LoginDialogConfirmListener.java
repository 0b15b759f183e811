/*
 * Click handler for a login dialog that opens the system Wi-Fi settings through AppUtils, using
 * the activity's context, and then dismisses the dialog.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.welrozo.mobilesecurity.ui.LoginActivity;
import app.util2.AppUtils;


public class LoginDialogConfirmListener implements View.OnClickListener {
    public final LoginActivity activity;
    public final Dialog dialog;

    public LoginDialogConfirmListener(LoginActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Settings are opened before dismissing, so the dialog closes as the settings screen comes
        // up.
        AppUtils.openWifiSettings(LoginActivity.getActivityContext(this.activity));
        dialog.dismiss();
    }
}
