/*
 * Handles the broadcast that SMS spam loading finished. If a pull-to-refresh is running, it resets
 * and reloads the history list, and it shows an empty-result toast when the broadcast reports no
 * spam.
 */
package app.ui.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.util2.AppUtils;
import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.ui.AlroTecHistoryFragment;

public class SmsSpamLoadedReceiver
extends BroadcastReceiver {
    public final AlroTecHistoryFragment fragment;

    public SmsSpamLoadedReceiver(AlroTecHistoryFragment alroTecHistoryFragment) {
        this.fragment = alroTecHistoryFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) return;
        if (!"com.welrozo.mobilesecurity.ACTION_FINISH_LOAD_SMS_SPAM".equals(intent.getAction())) return;
        // Results are applied only while the swipe layout exists and is refreshing; a broadcast
        // with no view or no refresh under way changes nothing.
        if (this.fragment.mSwipeRefreshLayout == null) return;
        if (!this.fragment.mSwipeRefreshLayout.isRefreshing()) return;
        // A missing "count_firewall_spam" extra counts as 0 and also shows the empty toast.
        if (intent.getIntExtra("count_firewall_spam", 0) == 0) {
            AppUtils.showShortToast(this.fragment.getActivity(), R.string.sms_firewall_sms_firewall_load_empty);
        }
        AlroTecHistoryFragment.resetList(this.fragment);
        AlroTecHistoryFragment.reload(this.fragment);
    }
}
