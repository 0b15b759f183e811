/*
 * On dialog confirmation, sets the fragment's anti-uninstall checkbox to the opposite of the state
 * captured at construction, then closes the dialog.
 */
package app.ui.listeners;

import app.ui.dialog.ViscDialogBuilder;
import com.welrozo.mobilesecurity.ui.AntitheftInputFragment;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

public class AntitheftUninstallCheckListener implements ViscDialogBuilder.ViscDialogCallback {
    public final AntitheftInputFragment fragment;
    /**
     * The state captured at construction. For example, true here means confirming leaves the box
     * unchecked.
     */
    public final boolean checked;

    public AntitheftUninstallCheckListener(AntitheftInputFragment fragment, boolean checked) {
        this.fragment = fragment;
        this.checked = checked;
    }

    @Override
    public void onConfirm(ViscDialog dialog) {
        fragment.cbAntiUninstall.setChecked(!checked);
        dialog.dismiss();
    }
}
