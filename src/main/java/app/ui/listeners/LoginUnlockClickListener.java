package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import app.ui.dialog.ViscDialogBuilder;
import com.welrozo.mobilesecurity.ui.LoginActivity;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;
import app.util2.AppUtils;

public class LoginUnlockClickListener implements View.OnClickListener, ViscDialogBuilder.ViscDialogCallback {

    public final LoginActivity activity;
    public final Dialog dialog;

    /** As the "other device" dialog's button: the dialog is the one the button belongs to. */
    public LoginUnlockClickListener(LoginActivity activity) {
        this(activity, null);
    }

    public LoginUnlockClickListener(LoginActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Opens data usage settings through the activity's context, then closes the dialog that
        // offered this choice.
        AppUtils.openDataUsageSettings(LoginActivity.getActivityContext(activity));
        dialog.dismiss();
    }

    @Override
    public void onConfirm(ViscDialog dialog) {
        AppUtils.openDataUsageSettings(LoginActivity.getActivityContext(activity));
        dialog.dismiss();
    }
}
