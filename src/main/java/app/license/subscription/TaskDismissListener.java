/*
 * When an upgrade dialog is dismissed, cancels that dialog's task if one exists. It passes true so
 * a running task may be interrupted, and a null task is skipped.
 */
package app.license.subscription;

import android.content.DialogInterface;

import com.welrozo.mobilesecurity.license.bitel.BitelLicenseFragmentv2;

public class TaskDismissListener implements DialogInterface.OnDismissListener {
    public final BitelLicenseFragmentv2.UpgradeDialog dialog;

    public TaskDismissListener(BitelLicenseFragmentv2.UpgradeDialog upgradeDialog) {
        dialog = upgradeDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (BitelLicenseFragmentv2.UpgradeDialog.getTask(dialog) != null) {BitelLicenseFragmentv2.UpgradeDialog.getTask(dialog).cancel(true);}
    }
}
