/*
 * When the logout dialog is confirmed, passes the owning click listener's activity to
 * MSActivity.restartSplashAfterCleanup.
 */
package app.ui.listeners;

import app.ui.dialog.ViscDialogBuilder;
import com.welrozo.mobilesecurity.ui.MSActivity;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

public class LogoutConfirmListener implements ViscDialogBuilder.ViscDialogCallback {

    /**
     * Kept only to reach the activity at confirm time.
     */
    public final LogoutClickListener owner;

    public LogoutConfirmListener(LogoutClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm(ViscDialog dialog) {
        MSActivity.restartSplashAfterCleanup(owner.activity);
    }
}
