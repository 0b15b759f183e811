/*
 * When the scan service connects, stores it in the resolve fragment as a SuperScanInterface and
 * then starts a scan. Disconnects are ignored.
 */
package app.ui.listeners;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.welrozo.mobilesecurity.ui.ResolveFragment;

import app.scan2.SuperScanInterface;

public class ResolveServiceConnection implements ServiceConnection {

    public final ResolveFragment fragment;

    public ResolveServiceConnection(ResolveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Stored first so the service is already set when beginScan runs.
        ResolveFragment.setScanService(fragment, SuperScanInterface.Stub.asInterface(service));
        ResolveFragment.beginScan(fragment);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // No-op
    }
}
