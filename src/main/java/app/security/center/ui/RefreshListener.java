/*
 * Handles a swipe-to-refresh. It stops paging, and if the network is up it clears the fragment's
 * three load flags and starts both the alert and the news update; RefreshRequestReceiver then
 * tracks their completion through those flags. Without a network it shows the network dialog and
 * hides the spinner.
 */
package app.security.center.ui;

import android.support.v4.widget.SwipeRefreshLayout;

import app.util2.AppUtils;
import app.upload.NetworkDialog;

import com.welrozo.mobilesecurity.security_center.GetSecurityAlertService;
import com.welrozo.mobilesecurity.security_center.GetSecurityNewsService;
import com.welrozo.mobilesecurity.security_center.ui.SecurityCenterFragment;

public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final SecurityCenterFragment fragment;

    public RefreshListener(SecurityCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // No more pages load until the refreshed first page arrives.
        SecurityCenterFragment.getAdapter(fragment).scrollListener.finished = true;

        if (AppUtils.isNetworkAvailable(fragment.getActivity())) {
            // The flags are cleared before the services start. If a flag stayed true from an
            // earlier round, RefreshRequestReceiver would treat both updates as done after only
            // one reply.
            fragment.alertsLoaded = false;
            fragment.newsLoaded = false;
            fragment.refreshNeeded = false;
            GetSecurityAlertService.startAlertUpdate(fragment.getActivity(), true);
            GetSecurityNewsService.startNewsUpdate(fragment.getActivity(), true);
        } else {
            NetworkDialog.showNetworkDialog(fragment.getActivity(), "al");
            fragment.hideRefreshing();
        }
    }
}
