/*
 * Dialog confirm callback that sends a back press to the activity that holds the fragment reached
 * through the given runnable's owner thread.
 */
package app.ui.listener;

import app.ui.dialog.ViscDialogBuilder;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

public class BackPressedDialogListener implements ViscDialogBuilder.ViscDialogCallback {
    public final SuccessDialogRunnable runnable;

    public BackPressedDialogListener(SuccessDialogRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onConfirm(ViscDialog dialog) {
        this.runnable.owner.fragment.getActivity().onBackPressed();
    }
}
