/*
 * Forwards every broadcast it receives to the fragment's license handler, ignoring the intent and
 * context. Which broadcasts arrive depends on where the receiver is registered.
 */
package app.license.subscription;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welrozo.mobilesecurity.license.bitel.BitelLicenseFragmentv2;

public class LicenseReceiver extends BroadcastReceiver {
    public final BitelLicenseFragmentv2 fragment;

    public LicenseReceiver(BitelLicenseFragmentv2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        BitelLicenseFragmentv2.handleLicenseBroadcast(fragment);
    }
}
