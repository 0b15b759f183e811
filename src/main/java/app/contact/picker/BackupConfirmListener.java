/*
 * Confirm callback that starts a contact backup from the fragment. If cloud backup is ticked and
 * no network is available, it shows the offline network dialog instead.
 */
package app.contact.picker;

import app.ui.dialog.ViscDialogBuilder;
import app.util2.AppUtils;
import app.upload.NetworkDialog;

import com.welrozo.mobilesecurity.synccontact.ui.BackupContactFragment2;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

public class BackupConfirmListener implements ViscDialogBuilder.ViscDialogCallback {
    public final BackupContactFragment2 fragment;

    public BackupConfirmListener(BackupContactFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(ViscDialog viscDialog) {
        // The network check is skipped when cloud backup is unticked, so a local-only backup
        // starts even offline.
        if (!fragment.cbBackupOnCloud.isChecked() || AppUtils.isNetworkAvailable(fragment.getActivity())) {
            BackupContactFragment2.startBackupFromFragment(fragment);
        } else {
            NetworkDialog.showNetworkDialogIfOffline(fragment.getActivity(), "al");
        }
    }
}
