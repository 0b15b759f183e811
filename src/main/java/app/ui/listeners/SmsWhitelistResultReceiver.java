/*
 * Shows a toast confirming a successful add when the firewall whitelist update result arrives, but
 * only while AlroTecFragment's selected tab is 2 and the history fragment's options menu is shown.
 */
package app.ui.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.ui.AlroTecFragment;
import com.welrozo.mobilesecurity.ui.AlroTecHistoryFragment;
import app.util2.AppUtils;


public class SmsWhitelistResultReceiver extends BroadcastReceiver {

    public final AlroTecHistoryFragment historyFragment;

    public SmsWhitelistResultReceiver(AlroTecHistoryFragment fragment) {
        historyFragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Both view conditions are checked before the intent. Broadcasts that pass them still show
        // nothing unless their action matches the firewall whitelist result.
        if (AlroTecFragment.selectedTab == 2 && AlroTecHistoryFragment.isOptionsMenuShown(historyFragment)) {
            if (intent != null && "com.welrozo.mobilesecurity.RESULT_UDPATE_WHITELIST_IN_FIREWALL".equals(intent.getAction())) {
                AppUtils.showShortToast(context, R.string.sms_firewall_sms_firewall_add_successfully);
            }
        }
    }
}
