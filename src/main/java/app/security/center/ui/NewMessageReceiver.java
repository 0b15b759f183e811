/*
 * When a new-message broadcast arrives, it shows a toast and reloads the fragment's list unless
 * the last load was within the past second; either way it records now as the last load time. Since
 * that timestamp is reset every time, a burst of broadcasts that each come within a second of the
 * one before triggers only the first reload.
 */
package app.security.center.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;


import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.security_center.ui.SecurityCenterFragment;
import app.util2.AppUtils;

public class NewMessageReceiver extends BroadcastReceiver {

    public final SecurityCenterFragment fragment;

    public NewMessageReceiver(SecurityCenterFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (System.currentTimeMillis() - SecurityCenterFragment.getLastLoadTime(fragment) > 1000) {
            AppUtils.showShortToast(context,
                    R.string.security_center_toast_notify_new_message);
            SecurityCenterFragment.triggerReload(fragment);
        }
        SecurityCenterFragment.setLastLoadTime(fragment, System.currentTimeMillis());
    }
}
