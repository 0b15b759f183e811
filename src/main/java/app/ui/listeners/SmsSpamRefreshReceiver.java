/*
 * Broadcast receiver that resets the spam collection fragment after an SMS refresh. It logs the
 * count from the length extra, empties the list and its adapter, and rewinds the offset to 0. It
 * then reloads and shows how many messages were refreshed.
 */
package app.ui.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.ui.AntiSpamCollectionFragment;
import app.util2.AppUtils;


public class SmsSpamRefreshReceiver extends BroadcastReceiver {
    public final AntiSpamCollectionFragment fragment;

    public SmsSpamRefreshReceiver(AntiSpamCollectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int count = intent.getIntExtra("length", 0);
        AntiSpamCollectionFragment.getLogger(this.fragment).debug("Count = %d", count);

        // The removal is announced with the old size before the list is cleared, since after
        // clear() the size would be 0.
        this.fragment.adapter.notifyItemRangeRemoved(0, this.fragment.messages.size());
        this.fragment.messages.clear();
        // With the offset back at 0 the reload begins from the start of the data instead of
        // continuing from the old position.
        AntiSpamCollectionFragment.setOffset(this.fragment, 0);
        AntiSpamCollectionFragment.reloadFragment(this.fragment);
        AppUtils.showShortMessage(this.fragment.getActivity(), this.fragment.getString(R.string.anti_spam_sms_refreshed, count));
    }
}
