/*
 * Binds the ignore list fragment to the scan service. On connect it marks the fragment as bound; a
 * disconnect changes nothing.
 */
package app.ui.listeners;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.welrozo.mobilesecurity.ui.IgnoreListFragment;

import app.scan2.SuperScanInterface;

public class IgnoreListServiceConnection implements ServiceConnection {

    public final IgnoreListFragment fragment;

    public IgnoreListServiceConnection(IgnoreListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        IgnoreListFragment owner = fragment;
        SuperScanInterface.Stub.asInterface(service);
        // This flag is the only state the connection sets. It stays true after a disconnect,
        // because onServiceDisconnected is empty.
        IgnoreListFragment.setServiceBound(fragment, true);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // No-op
    }
}
