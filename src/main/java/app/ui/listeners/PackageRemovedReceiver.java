/*
 * When a package-removed broadcast arrives, deletes that package's stored issue from the malware
 * database. If a row was actually deleted, it restarts the fragment's load task so the ignore list
 * on screen is rebuilt.
 */
package app.ui.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.data.scan.MalwareDatabase;
import app.log.VmsLog;

import com.welrozo.mobilesecurity.ui.IgnoreListFragment;

public class PackageRemovedReceiver extends BroadcastReceiver {

    public final IgnoreListFragment ignoreFragment;

    public PackageRemovedReceiver(IgnoreListFragment ignoreFragment) {
        this.ignoreFragment = ignoreFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Get package name
        String packageName = intent.getData().toString().substring(8);
        // The package name above comes from the intent data with its first 8 characters cut off,
        // so data "package:com.example.app" gives "com.example.app". deleteIssue reports whether
        // anything was removed.
        boolean deleted = MalwareDatabase.getInstance().deleteIssue(packageName);

        VmsLog.debugFormattedWithTag(IgnoreListFragment.class.getSimpleName(), "On uninstalling package %s, update on DB %s", packageName, deleted ? "TRUE" : "FALSE");

        if (deleted) {
            // Cancel the outdated task and start a new one to reload the ignore list
            if (IgnoreListFragment.getLoadTask(ignoreFragment) != null) {
                // Passing true lets the cancel interrupt a load that is already running.
                IgnoreListFragment.getLoadTask(ignoreFragment).cancel(true);
            }
            // A fresh task is built and stored on the fragment before it runs, so a later removal
            // can find it and cancel it.
            IgnoreListFragment.setLoadTask(ignoreFragment, ignoreFragment.new LoadIgnoredTask(ignoreFragment.getActivity()));
            IgnoreListFragment.getLoadTask(ignoreFragment).execute();
        }
    }
}
