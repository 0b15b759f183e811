/*
 * Swipe-to-refresh handler for the spam collection fragment. Online, it asks GetSmsLogService for
 * the SMS log; offline, it shows the network dialog and stops the refresh.
 */
package app.ui.listeners;

import android.support.v4.widget.SwipeRefreshLayout;

import com.welrozo.mobilesecurity.antispam.GetSmsLogService;
import com.welrozo.mobilesecurity.ui.AntiSpamCollectionFragment;

import app.util2.AppUtils;
import app.upload.NetworkDialog;

public class AntiSpamRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

  public final AntiSpamCollectionFragment fragment;

  public AntiSpamRefreshListener(AntiSpamCollectionFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onRefresh() {
    // The adapter's scroll-loading flag is reset on every refresh, before the network check,
    // whether or not a request follows.
    fragment.adapter.scrollListener.loading = false;
    if(AppUtils.isNetworkAvailable(fragment.getActivity())) {
      GetSmsLogService.requestSmsLog(fragment.getActivity(), true);
    }
    else {
      NetworkDialog.showNetworkDialogIfOffline(fragment.getActivity(), "al");
      // No request is made offline, so the refresh indicator has to be stopped here.
      fragment.stopRefreshing();
    }
  }
}
