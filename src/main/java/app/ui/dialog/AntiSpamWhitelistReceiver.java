/*
 * Completes a whitelist report started by the submit listener once its broadcast arrives. It shows
 * a success toast, marks the number reported in SpamDb and notifies the fragment only if that
 * marking succeeds and a callback is set. Then it clears isReporting, closes the dialog and hides
 * the loading view.
 */
package app.ui.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.ui.AntiSpamCollectionFragment;
import com.welrozo.mobilesecurity.ui.dialog.AntiSpamDialog;

import app.data.scan.SpamDb;
import app.util2.AppUtils;

public class AntiSpamWhitelistReceiver extends BroadcastReceiver {
  public final AntiSpamDialog dialog;

  public AntiSpamWhitelistReceiver(AntiSpamDialog antiSpamDialog) {
    dialog = antiSpamDialog;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    AppUtils.showShortToast(dialog.getActivity(), R.string.anti_spam_whitelist_add_successfully);

    if (SpamDb.getInstance().markReported(AntiSpamDialog.getInfo(dialog).title) && AntiSpamDialog.getCallback(dialog) != null) {
      ((AntiSpamCollectionFragment) AntiSpamDialog.getCallback(dialog)).onMessageReported(AntiSpamDialog.getPosition(dialog), AntiSpamDialog.getInfo(dialog).accessedAt);
    }
    // Clearing the flag lets the submit listener start another report instead of showing the wait
    // toast.
    dialog.isReporting = false;
    dialog.dismiss();
    dialog.bLoading.setVisibility(View.GONE);
  }
}
