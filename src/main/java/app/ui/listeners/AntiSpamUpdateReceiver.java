/*
 * Handles the result broadcast of a blacklist or whitelist update. For the three result actions it
 * accepts, it dismisses the progress indicator and reads the "code" field of the JSON response. A
 * code of 200 reloads the list and may show an add or delete toast. An empty response or any other
 * code puts back the cached list, which undoes edits made to the visible list before the request.
 * lastSentFlag is reset to -1 on every non-null broadcast.
 */
package app.ui.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.ui.AntiSpamListFragment;

import app.util2.AppUtils;
import app.log.VmsLog;

import org.json.JSONException;
import org.json.JSONObject;

public class AntiSpamUpdateReceiver extends BroadcastReceiver {

    public final AntiSpamListFragment antiSpamFragment;

    public AntiSpamUpdateReceiver(AntiSpamListFragment fragment) {
        antiSpamFragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent == null)
            return;

        // Extra "df" holds the server response, "dg" an action label used only in the debug log,
        // and "nf" the action code, which defaults to 0.
        String response = intent.getStringExtra("df");
        String action = intent.getStringExtra("dg");
        int actionIndex = intent.getIntExtra("nf", 0);

        boolean ishandle = false;
        // Reset before the action check, so broadcasts with other actions also clear it.
        AntiSpamListFragment.lastSentFlag = -1;
        // Only these three action strings are handled. Any other action leaves the list and
        // progress indicator untouched.
        if ("com.welrozo.mobilesecurity.RESULT_UDPATE_BLACKLIST_IN_ANTISPAM".equals(intent.getAction()) || "com.welrozo.mobilesecurity.RESULT_UDPATE_WHITELIST_IN_ANTISPAM".equals(intent.getAction())
                || "com.welrozo.mobilesecurity.RESULT_UDPATE_WHITELIST_IN_FIREWALL".equals(intent.getAction())) {
            ishandle = true;
        }
        if (ishandle) {
            AntiSpamListFragment.dismissProgress(antiSpamFragment);
            if (TextUtils.isEmpty(response)) {

                // no response: restore the cached list
                AntiSpamListFragment.getVisibleNumbers(antiSpamFragment).clear();
                AntiSpamListFragment.getVisibleNumbers(antiSpamFragment).addAll(AntiSpamListFragment.getCachedNumbers(antiSpamFragment));
                antiSpamFragment.adapter.notifyDataSetChanged();
                AppUtils.showLongToast(antiSpamFragment.getActivity(), R.string.error_server);
            } else {
                // Starts at 500, so a body that isn't valid JSON or lacks a numeric "code" falls
                // into the error branch.
                int resultCode = 500;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    resultCode = jsonObject.getInt("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (200 == resultCode) {

                    VmsLog.logDebugWithTag("UpdateListResult", "Action : " + action);

                    // 1 = numbers removed, 2 = numbers added
                    AntiSpamListFragment.reloadList(antiSpamFragment);
                    // Any other action code, such as the default 0, reloads without a toast.
                    if (actionIndex == 1) {
                        AppUtils.showShortToast(antiSpamFragment.getActivity(), R.string.del_successful);
                    } else if (actionIndex == 2) {
                        AppUtils.showShortToast(antiSpamFragment.getActivity(), R.string.add_successful);
                    }
                } else {
                    // Rebuilds the visible list from the cached copy, as in the empty-response
                    // case above.
                    AntiSpamListFragment.getVisibleNumbers(antiSpamFragment).clear();
                    AntiSpamListFragment.getVisibleNumbers(antiSpamFragment).addAll(AntiSpamListFragment.getCachedNumbers(antiSpamFragment));
                    antiSpamFragment.adapter.notifyDataSetChanged();
                    // result code 1004 is not reported to the user
                    if (resultCode != 1004) {
                        AppUtils.showShortToast(antiSpamFragment.getActivity(), R.string.error_server);
                    }
                }
            }
        }
    }
}
