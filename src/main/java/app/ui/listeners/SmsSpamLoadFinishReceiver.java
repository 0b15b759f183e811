/*
 * Broadcast receiver for the end of an SMS spam load. When the finish action arrives while the
 * collection fragment's pull-to-refresh is active, it toasts if nothing new was found. It then
 * clears and reloads the fragment's messages.
 */
package app.ui.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.ui.AntiSpamCollectionFragment;
import app.util2.AppUtils;


public class SmsSpamLoadFinishReceiver extends BroadcastReceiver {
    public final AntiSpamCollectionFragment fragment;

    public SmsSpamLoadFinishReceiver(AntiSpamCollectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            if ("com.welrozo.mobilesecurity.ACTION_FINISH_LOAD_SMS_SPAM".equals(intent.getAction())) {
                // Broadcasts that arrive when no refresh is in progress, or before the swipe
                // layout exists, are ignored.
                if (this.fragment.mSwipeRefreshLayout != null && this.fragment.mSwipeRefreshLayout.isRefreshing()) {
                    int countSmsSpam = intent.getIntExtra("count_sms_spam", 0);
                    // A missing count extra defaults to 0, so it also triggers the empty toast.
                    if (countSmsSpam == 0) {
                        AppUtils.showShortToast(this.fragment.getActivity(), R.string.anti_spam_load_new_empty);
                    }
                    AntiSpamCollectionFragment.clearMessages(this.fragment);
                    AntiSpamCollectionFragment.reloadFragment(this.fragment);
                }
            }
        }
    }
}
