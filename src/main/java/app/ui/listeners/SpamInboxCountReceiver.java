/*
 * Rewrites the anti-spam pager's first tab title with the spam inbox count from the broadcast's
 * "length" extra, then shows a refreshed message with the same count.
 */
package app.ui.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.util2.AppUtils;
import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.ui.AntiSpamMainFragment;

public class SpamInboxCountReceiver
extends BroadcastReceiver {
    public final AntiSpamMainFragment fragment;

    public SpamInboxCountReceiver(AntiSpamMainFragment antiSpamMainFragment) {
        this.fragment = antiSpamMainFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // getString on a detached fragment throws, so this check comes before any string lookup.
        if (this.fragment.getActivity() == null) return;
        int n = intent.getIntExtra("length", 0);
        // A count of 0, or a missing extra, gives the plain tab title; a count of 3 gives the
        // numbered form filled with 3.
        String string = n == 0 ? this.fragment.getString(R.string.anti_spam_spam_inbox_tab) : this.fragment.getString(R.string.anti_spam_spam_inbox_tab_with_number, new Object[]{n});
        // The first tab title carries the spam inbox count
        AntiSpamMainFragment.getAdapter(this.fragment).titles.remove(0);
        AntiSpamMainFragment.getAdapter(this.fragment).titles.add(0, string);
        // The adapter has to be notified so the pager redraws its tab titles from the edited list.
        AntiSpamMainFragment.getAdapter(this.fragment).notifyDataSetChanged();
        AppUtils.showShortMessage(this.fragment.getActivity(), this.fragment.getString(R.string.anti_spam_sms_refreshed, new Object[]{n}));
    }
}
