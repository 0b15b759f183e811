package app.ui.listeners;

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
        // 8388611 is Gravity.START, 3 is Gravity.LEFT
        this.activity.getDrawerLayout().openDrawer(8388611, true);
        try {
            this.activity.getDrawerLayout().openDrawer(3, true);
        } catch (IllegalArgumentException e) {
            // No drawer at LEFT (right-to-left layout); START already opened it.
        }
    }
}
