/*
 * Service connection for the scan service. On connect it wraps the binder in the scan interface
 * and stores it on the fragment, and only after that signals that the service is bound. Nothing is
 * done when the service disconnects.
 */
package app.ui.listeners;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.scan2.SuperScanInterface;

import com.welrozo.mobilesecurity.ui.ScanVirusFragment;

public class ScanServiceConnection implements ServiceConnection {

    public final ScanVirusFragment fragment;

    public ScanServiceConnection(ScanVirusFragment fragment) {
        this.fragment = fragment;
    }

    public void onServiceConnected(ComponentName name, IBinder service) {
        ScanVirusFragment.getLogger(this.fragment).debug("");
        ScanVirusFragment.setScanService(this.fragment, SuperScanInterface.Stub.asInterface(service));
        ScanVirusFragment.onServiceBound(this.fragment);
    }

    public void onServiceDisconnected(ComponentName className) {
    }
}
