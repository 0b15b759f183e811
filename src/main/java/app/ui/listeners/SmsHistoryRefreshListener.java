/*
 * Handles pull-to-refresh on the SMS firewall history. With a network it requests the SMS log
 * again; without one it shows the offline dialog and stops the refresh indicator.
 */
package app.ui.listeners;

import android.support.v4.widget.SwipeRefreshLayout;

import com.welrozo.mobilesecurity.antispam.GetSmsLogService;
import com.welrozo.mobilesecurity.ui.AlroTecHistoryFragment;

import app.util2.AppUtils;
import app.upload.NetworkDialog;

public class SmsHistoryRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final AlroTecHistoryFragment fragment;

    public SmsHistoryRefreshListener(AlroTecHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Cleared before the request, so the adapter's scroll listener no longer counts itself as
        // loading.
        AlroTecHistoryFragment.getHistoryAdapter(fragment).scrollListener.loading = false;

        if (AppUtils.isNetworkAvailable(fragment.getActivity())) {
            GetSmsLogService.requestSmsLog(fragment.getActivity(), true);
        } else {
            NetworkDialog.showNetworkDialogIfOffline(fragment.getActivity(),
                    "al");
            // Only the offline path hides the indicator here. On the online path it is still
            // showing when this method returns.
            fragment.hideRefreshing();
        }
    }
}
