package app.ui.listeners;

import android.view.Gravity;

import com.welrozo.mobilesecurity.ui.MSActivity;

public class DrawerSetupRunnable
implements Runnable {
    public final MSActivity activity;

    public DrawerSetupRunnable(MSActivity mSActivity) {
        this.activity = mSActivity;
    }

    @Override
    public void run() {
        // Does nothing without a drawer layout. Otherwise the drawer is opened at START, then LEFT if one sits there.
        if (this.activity.getDrawerLayout() == null) return;
        this.activity.getDrawerLayout().openDrawer(Gravity.START, true);
        try {
            this.activity.getDrawerLayout().openDrawer(Gravity.LEFT, true);
        } catch (IllegalArgumentException e) {
            // No drawer at LEFT (right-to-left layout); START already opened it.
        }
    }
}
