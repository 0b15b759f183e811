/*
 * Collects the completion broadcasts of the alert and news updates that a swipe refresh starts,
 * and acts only while the refresh spinner shows. Each broadcast sets its loaded flag, and a
 * count_noti of 1 marks that a reload is needed. Once both flags are set, it either reloads the
 * list or shows a no-message toast and hides the spinner. It then records the load time and clears
 * all three flags so the next refresh starts fresh.
 */
package app.security.center.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;


import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.security_center.ui.SecurityCenterFragment;
import app.util2.AppUtils;

public class RefreshRequestReceiver extends BroadcastReceiver {

    public final SecurityCenterFragment fragment;

    public RefreshRequestReceiver(SecurityCenterFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null
                || fragment.mSwipeRefreshLayout == null
                || !fragment.mSwipeRefreshLayout.isRefreshing()) {
            return;
        }

        // check both new message & news can load success
        if (intent.getStringExtra("type_request").equals("news")) {
            SecurityCenterFragment.setNewsLoaded(fragment, true);
        } else if (intent.getStringExtra("type_request").equals("alert")) {
            SecurityCenterFragment.setAlertsLoaded(fragment, true);
        }
        if (intent.getIntExtra("count_noti", 0) == 1) {
            SecurityCenterFragment.setRefreshNeeded(fragment, true);
        }

        if (SecurityCenterFragment.isNewsLoaded(fragment) && SecurityCenterFragment.isAlertsLoaded(fragment)) {
            // Within one second of the last load, for example just after NewMessageReceiver
            // reloaded, only the spinner is hidden, with no second reload and no toast.
            if (System.currentTimeMillis() - SecurityCenterFragment.getLastLoadTime(fragment) > 1000) {
                if (SecurityCenterFragment.isRefreshNeeded(fragment)){
                    SecurityCenterFragment.triggerReload(fragment);
                } else {
                    AppUtils.showShortToast(fragment.getActivity(), R.string.security_center_toast_notify_no_message);
                    fragment.hideRefreshing();
                }
            } else {
                // if time elapsed is less than expected
                fragment.hideRefreshing();
            }
            // The reset runs on both paths, so a later refresh must again collect both replies.
            SecurityCenterFragment.setLastLoadTime(fragment, System.currentTimeMillis());
            SecurityCenterFragment.setAlertsLoaded(fragment, false);
            SecurityCenterFragment.setNewsLoaded(fragment, false);
            SecurityCenterFragment.setRefreshNeeded(fragment, false);
        }
    }
}
