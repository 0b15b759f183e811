package app.contact.picker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welrozo.mobilesecurity.synccontact.ui.StandardContactFragment;

/**
 * Loads the instructions page once the navigation drawer has closed, unless it is loaded already.
 */
public class NavReceiver extends BroadcastReceiver {
    public final StandardContactFragment fragment;

    public NavReceiver(StandardContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!StandardContactFragment.isWebViewLoaded(fragment)) {
            StandardContactFragment.refreshWebView(fragment);
        }
    }
}
