package app.ui.listeners;

import app.ui.dialog.ViscDialogBuilder;
import com.welrozo.mobilesecurity.ui.MSActivity;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

/**
 * Confirm callback for a dialog. It does nothing without a drawer layout; otherwise it opens the
 * drawer at START, then LEFT.
 */
public class SecondaryDrawerDialogListener
implements ViscDialogBuilder.ViscDialogCallback {
    public final MSActivity activity;

    public SecondaryDrawerDialogListener(MSActivity mSActivity) {
        this.activity = mSActivity;
    }

    @Override
    public void onConfirm(ViscDialog viscDialog) {
        if (activity.getDrawerLayout() == null) return;
        // 8388611 is Gravity.START, 3 is Gravity.LEFT
        activity.getDrawerLayout().openDrawer(8388611, true);
        activity.getDrawerLayout().openDrawer(3, true);
    }
}
