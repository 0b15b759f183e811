/*
 * Retitles the third pager tab from a count carried in the broadcast, then asks the pager adapter
 * to redraw its tabs.
 */
package app.ui.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.ui.AlroTecFragment;

public class AlroTecHistoryReceiver extends BroadcastReceiver {
    public final AlroTecFragment fragment;

    public AlroTecHistoryReceiver(AlroTecFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String title;
        // A missing "length" extra reads as 0, which picks the plain title. Any nonzero value is
        // formatted into the numbered title; for example, 5 gives the title string with 5 filled
        // in.
        int length = intent.getIntExtra("length", 0);
        if (length == 0) {
            title = this.fragment.getString(R.string.sms_firewall_history_title_cap);
        } else {
            title = this.fragment.getString(R.string.sms_firewall_history_title_cap_with_number, Integer.valueOf(length));
        }
        // Replace the history tab (index 2) with one showing the new title
        AlroTecFragment.getPagerAdapter(this.fragment).tabItems.remove(2);
        // The tab list needs at least three items, because remove(2) runs first. Inserting back at
        // index 2 leaves the other tabs where they were.
        AlroTecFragment.getPagerAdapter(this.fragment).tabItems.add(2, this.fragment.new TabItem(title));
        AlroTecFragment.getPagerAdapter(this.fragment).tabItems.get(2).title = title;
        // The changed tab list reaches the pager only through this notify call.
        AlroTecFragment.getPagerAdapter(this.fragment).notifyDataSetChanged();
    }
}
