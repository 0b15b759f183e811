/*
 * Opens the system Wi-Fi settings from a dialog button and then dismisses the dialog. The activity
 * is used only to obtain a context for the settings helper.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.welrozo.mobilesecurity.ui.AntiTheftLoginActivity;
import app.util2.AppUtils;

public class AntiTheftUnlockClickListener implements View.OnClickListener {

    public final AntiTheftLoginActivity activity;
    public final Dialog dialog;

    public AntiTheftUnlockClickListener(AntiTheftLoginActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AppUtils.openWifiSettings(AntiTheftLoginActivity.getContext(activity));
        dialog.dismiss();
    }
}
