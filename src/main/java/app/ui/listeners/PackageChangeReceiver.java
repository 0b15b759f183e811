/*
 * Registered with a ResolveFragment. A reload happens only when deleteIssue reports that a row was
 * removed, and it is skipped while the fragment's scan service reports a running scan.
 */
package app.ui.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import com.welrozo.mobilesecurity.ui.ResolveFragment;

import app.data.scan.MalwareDatabase;

/**
 * Removes the stored issue of a changed package and reloads the issues of
 * {@link com.welrozo.mobilesecurity.ui.ResolveFragment} when no scan is running.
 */

public class PackageChangeReceiver extends BroadcastReceiver {

  public final ResolveFragment fragment;

  public PackageChangeReceiver(ResolveFragment fragment) {

    this.fragment = fragment;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // Expects intent data of the form package:NAME. For package:com.example.app, cutting the
    // 8-character prefix leaves com.example.app.
    String data = intent.getData().toString();
    String packageName = data.substring("package:".length());

    MalwareDatabase db = MalwareDatabase.getInstance();
    if (db.deleteIssue(packageName)) {
      try {
        if (!ResolveFragment.getScanService(fragment)
            .isScanning()) {
          ResolveFragment.loadIssuesFor(fragment, false);
        }
      } catch (RemoteException e) {
        ResolveFragment.loadIssuesFor(fragment, false);
      }
    }
  }
}
