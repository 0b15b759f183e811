/*
 * Registered with an inbox message fragment. Intents that are null, or that carry any action other
 * than the finish-load spam action, are dropped before refreshFragment is called.
 */
package app.ui.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welrozo.mobilesecurity.ui.AntiSpamInboxMessageFragment;

/**
 * Refreshes the fragment when loading of spam SMS has finished.
 */

public class SpamLoadFinishedReceiver extends BroadcastReceiver {

  public final AntiSpamInboxMessageFragment fragment;

  public SpamLoadFinishedReceiver(AntiSpamInboxMessageFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // Only the one action is accepted; a null intent or any other action returns without a
    // refresh.
    if (intent == null || !"com.welrozo.mobilesecurity.ACTION_FINISH_LOAD_SMS_SPAM".equals(intent.getAction())) {
      return;
    }
    AntiSpamInboxMessageFragment.refreshFragment(fragment);
  }
}
