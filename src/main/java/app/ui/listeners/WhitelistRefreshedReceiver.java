/*
 * On a whitelist-refreshed broadcast, empties the fragment's history and loaded lists and sets the
 * paging offset to 0. It then reloads and refreshes the list, shows the "length" count in a
 * message and rebuilds the options menu.
 */
package app.ui.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;

import app.util2.AppUtils;
import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.ui.AlroTecHistoryFragment;

public class WhitelistRefreshedReceiver
extends BroadcastReceiver {
    public final AlroTecHistoryFragment fragment;

    public WhitelistRefreshedReceiver(AlroTecHistoryFragment alroTecHistoryFragment) {
        this.fragment = alroTecHistoryFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int n = intent.getIntExtra("length", 0);
        // Both lists and the offset are cleared before reload, so loading starts at offset 0
        // instead of adding to the old entries.
        AlroTecHistoryFragment.getHistoryItems(this.fragment).clear();
        AlroTecHistoryFragment.getLoadedItems(this.fragment).clear();
        AlroTecHistoryFragment.setOffset(this.fragment, 0);
        AlroTecHistoryFragment.reload(this.fragment);
        AlroTecHistoryFragment.refreshList(this.fragment);
        AppUtils.showShortMessage(this.fragment.getActivity(), this.fragment.getString(R.string.sms_firewall_whitelist_refreshed, new Object[]{n}));
        ActivityCompat.invalidateOptionsMenu(this.fragment.getActivity());
    }
}
