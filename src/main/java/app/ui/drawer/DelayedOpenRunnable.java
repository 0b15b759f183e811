package app.ui.drawer;

import android.view.Gravity;

/**
 * Runnable posted with a short delay to act on the drawer layout at the start edge.
 */
public class DelayedOpenRunnable implements Runnable {

    public final CollapsibleActivity activity;

    public DelayedOpenRunnable(CollapsibleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Only posted on phones, where drawerLayout is set; on tablets it stays null.
        activity.getDrawerLayout().closeDrawer(Gravity.START);
    }
}
