/*
 * Reloads the anti-spam fragment's numbers when a broadcast arrives, unless the fragment already
 * holds a load task.
 */
package app.ui.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welrozo.mobilesecurity.ui.AntiSpamListFragment;

public class AntiSpamReloadReceiver extends BroadcastReceiver {

    public final AntiSpamListFragment antiSpamFragment;

    public AntiSpamReloadReceiver(AntiSpamListFragment fragment) {
        antiSpamFragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A non-null load task blocks a new load, so repeated broadcasts don't start overlapping
        // loads.
        if (AntiSpamListFragment.getLoadTask(antiSpamFragment) == null) {
            AntiSpamListFragment.loadNumbers(antiSpamFragment);
        }
    }
}
