package app.ui.listeners;

import app.ui.dialog.ViscDialogBuilder;
import com.welrozo.mobilesecurity.ui.SettingFragment;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

public class SettingDialogConfirmListener implements ViscDialogBuilder.ViscDialogCallback {

    public final SettingFragment fragment;

    public SettingDialogConfirmListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(ViscDialog dialog) {
        // Hands off to SettingFragment.launchUninstall. This callback does not dismiss the dialog
        // itself.
        SettingFragment.launchUninstall(fragment);
    }
}
