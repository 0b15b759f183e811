package app.ui.listeners;

import android.view.Gravity;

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
        activity.getDrawerLayout().openDrawer(Gravity.START, true);
        activity.getDrawerLayout().openDrawer(Gravity.LEFT, true);
    }
}
