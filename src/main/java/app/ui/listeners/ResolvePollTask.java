/*
 * Polls while the static scanning flag is set. Each run reloads the resolve fragment's issues if
 * the scan service is bound and reports a scan in progress, then reposts itself on the fragment's
 * handler.
 */
package app.ui.listeners;

import android.os.RemoteException;

import com.welrozo.mobilesecurity.ui.ResolveFragment;

public class ResolvePollTask implements Runnable {

    public final ResolveFragment fragment;

    public ResolvePollTask(ResolveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The task is reposted only inside this check, so clearing scanning ends the polling.
        if (ResolveFragment.scanning.get()) {
            try {
                if (ResolveFragment.getScanService(fragment) != null
                        && ResolveFragment.getScanService(fragment).isScanning()) {
                    ResolveFragment.loadIssuesFor(fragment, false);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            // poll again every two seconds while scanning
            ResolveFragment.getHandler(fragment).postDelayed(this, 2000L);
        }
    }
}
