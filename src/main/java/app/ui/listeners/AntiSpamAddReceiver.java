/*
 * Receives a broadcast with one phone number and adds it to the anti-spam fragment's visible list.
 * It then refreshes the adapter so the new row appears.
 */
package app.ui.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.cache.model.AntiSpamItem;
import com.welrozo.mobilesecurity.ui.AntiSpamListFragment;

public class AntiSpamAddReceiver extends BroadcastReceiver {

    public final AntiSpamListFragment antiSpamFragment;

    public AntiSpamAddReceiver(AntiSpamListFragment fragment) {
        antiSpamFragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Nothing changes once the fragment is detached from its activity.
        if (antiSpamFragment.getActivity() == null) {
            return;
        }
        // The number arrives under extra key "db". A missing extra gives null, which is still
        // wrapped in an item.
        String numberToSync = intent.getStringExtra("db");
        AntiSpamListFragment.getVisibleNumbers(antiSpamFragment).add(new AntiSpamItem(numberToSync));
        antiSpamFragment.adapter.notifyDataSetChanged();
    }
}
