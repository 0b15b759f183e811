/*
 * Handles the pull-to-refresh gesture on the anti-spam inbox. With a network, it asks
 * GetSmsLogService for the SMS log, passing true. Offline, it shows the network dialog and stops
 * the spinner.
 */
package app.ui.listeners;

import android.support.v4.widget.SwipeRefreshLayout;

import com.welrozo.mobilesecurity.antispam.GetSmsLogService;
import com.welrozo.mobilesecurity.ui.AntiSpamInboxMessageFragment;

import app.util2.AppUtils;
import app.upload.NetworkDialog;

public class AntiSpamInboxRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final AntiSpamInboxMessageFragment mainView;

    public AntiSpamInboxRefreshListener(AntiSpamInboxMessageFragment mainView) {
        this.mainView = mainView;
    }

    @Override
    public void onRefresh() {
        if (AppUtils.isNetworkAvailable(mainView.getActivity())) {
            GetSmsLogService.requestSmsLog(mainView.getActivity(), true);
        } else {
            NetworkDialog.showNetworkDialogIfOffline(mainView.getActivity(), "al");
            // Offline, no request is made that could end the refresh later, so the spinner is
            // cleared here or it would keep turning.
            if (mainView.mSwipeRefreshLayout.isRefreshing()) {
                mainView.mSwipeRefreshLayout.setRefreshing(false);
            }
        }
    }
}
