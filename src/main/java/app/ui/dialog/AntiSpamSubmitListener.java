/*
 * Handles the anti-spam dialog's submit click by placing the shown number in the list with type 1,
 * the list the code sends as the whitelist. While a report is pending it only shows a wait toast.
 * Offline, it reports a -1 result to the callback fragment. Otherwise it looks up the number's
 * list type in SpamDb and branches on it. For a new or type -1 number it writes the change and
 * starts ChangeAlroTecService with the refreshed list as JSON, leaving the loading view and
 * isReporting set so AntiSpamWhitelistReceiver can finish the flow.
 */
package app.ui.dialog;

import android.content.Intent;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.alrotec.ChangeAlroTecService;
import com.welrozo.mobilesecurity.ui.AntiSpamCollectionFragment;
import com.welrozo.mobilesecurity.ui.dialog.AntiSpamDialog;
import com.welrozo.mobilesecurity.ui.dialog.AntiSpamDialog$$ViewBinder;

import app.data.scan.SpamDb;
import app.util2.AppUtils;

import org.json.JSONArray;

public class AntiSpamSubmitListener extends DebouncingOnClickListener {
  public final AntiSpamDialog dialog;

  public AntiSpamSubmitListener(AntiSpamDialog$$ViewBinder viewBinder, final AntiSpamDialog target) {
    super();
    dialog = target;
  }

  @Override
  public void doClick(View v) {
    // isReporting is set on the network path and stays true until the receiver clears it, so taps
    // in between only show the wait toast.
    if (dialog.isReporting) {
      AppUtils.showShortToast(dialog.getActivity(), R.string.anti_spam_report_wrong_spam_sms_waiting);
    } else {
      if (!AppUtils.isNetworkAvailable(dialog.getActivity())) {
        // The offline path passes -1 for both arguments, where the whitelist path passes the
        // dialog position and access time.
        int res = -1;
        long spamId = -1;
        // Offline, the dialog closes before the fragment is notified, and SpamDb is not touched.
        dialog.dismiss();
        // The callback must be an AntiSpamCollectionFragment, because the cast is unchecked.
        if (dialog.callback != null) {
          ((AntiSpamCollectionFragment) dialog.callback).onMessageReported(res, spamId);
        }
      } else {
        // The spinner is shown before the lookup; each result branch decides whether it is hidden
        // here or later by the receiver.
        dialog.bLoading.setVisibility(View.VISIBLE);
        // Cleared by AntiSpamWhitelistReceiver when the result comes back.
        dialog.isReporting = true;
        String number = dialog.info.title;
        SpamDb spamDb = SpamDb.getInstance();

        // The branches below handle -100, 0, -1 and 1; any other value returns without further
        // changes.
        int type = spamDb.getBlackListType(number);
        Intent changeWhiteListInAntispamIntent;
        if (type == -100) {
          AppUtils.showShortToast(dialog.getActivity(), R.string.anti_spam_report_error_try_later);
          dialog.dismiss();
        } else if (type == 0) { // not contains
          // add to whitelist
          spamDb.addBlackNumber(number, 1);

          // The whitelist is re-read after the insert, so the JSON holds the full type 1 list,
          // including the number just added.
          JSONArray whiteListNumberJson = AppUtils.toJsonArray(spamDb.getBlackNumbers(1));
          changeWhiteListInAntispamIntent = new Intent(dialog.getActivity(), ChangeAlroTecService.class);
          changeWhiteListInAntispamIntent.setAction("com.welrozo.mobilesecurity.UDPATE_WHITELIST_IN_ANTISPAM");
          changeWhiteListInAntispamIntent.putExtra("da", whiteListNumberJson.toString());
          dialog.getActivity().startService(changeWhiteListInAntispamIntent);
        } else if (type == -1) { // blacklist
          // A number already stored as -1 is switched to type 1 rather than inserted again, so
          // both lists changed and both are resent.
          spamDb.updateSpamType(number, 1);

          JSONArray blackListNumberJson = AppUtils.toJsonArray(spamDb.getBlackNumbers(-1));
          Intent changeBlackListInAntispamIntent0 = new Intent(dialog.getActivity(), ChangeAlroTecService.class);
          changeBlackListInAntispamIntent0.setAction("com.welrozo.mobilesecurity.UDPATE_BLACKLIST_IN_ANTISPAM");
          changeBlackListInAntispamIntent0.putExtra("da", blackListNumberJson.toString());
          dialog.getActivity().startService(changeBlackListInAntispamIntent0);

          JSONArray whiteListNumberJson = AppUtils.toJsonArray(spamDb.getBlackNumbers(1));
          changeWhiteListInAntispamIntent = new Intent(dialog.getActivity(), ChangeAlroTecService.class);
          changeWhiteListInAntispamIntent.setAction("com.welrozo.mobilesecurity.UDPATE_WHITELIST_IN_ANTISPAM");
          changeWhiteListInAntispamIntent.putExtra("da", whiteListNumberJson.toString());
          dialog.getActivity().startService(changeWhiteListInAntispamIntent);
          return;
        } else if (type == 1) { // contains in white list
          // The number is already whitelisted, so no service is started and the spinner is hidden
          // here instead of by the receiver.
          AppUtils.showShortToast(dialog.getActivity(), R.string.anti_spam_whitelist_exist);
          dialog.bLoading.setVisibility(View.GONE);
          dialog.dismiss();
          // The fragment is told only when markReported returns true and a callback exists.
          if (!spamDb.markReported(dialog.info.title))
            return;
          if (dialog.callback == null)
            return;
          ((AntiSpamCollectionFragment) dialog.callback).onMessageReported(dialog.position, dialog.info.accessedAt);
        } else {
          return;
        }
      }
    }
  }
}
