/*
 * Handles the result of a whitelist update for the SMS firewall history fragment. The broadcast's
 * "dg" extra must name the update action and the fragment must be attached, and the "df" extra
 * holds a JSON response. A code of 200 ends with a success toast. An empty response, unparsable
 * JSON or any other code instead calls replaceListContents on the history and loaded lists,
 * refreshes the list and shows a server error toast.
 */
package app.ui.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.util2.AppUtils;
import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.ui.AlroTecHistoryFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class WhitelistUpdateReceiver
extends BroadcastReceiver {
    public final AlroTecHistoryFragment fragment;

    public WhitelistUpdateReceiver(AlroTecHistoryFragment alroTecHistoryFragment) {
        this.fragment = alroTecHistoryFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String string = intent.getStringExtra("df");
        if (!"com.welrozo.mobilesecurity.UPDATE_WHITE_LIST_IN_SMS_FIREWALL".equals(intent.getStringExtra("dg"))) return;
        if (!AlroTecHistoryFragment.isAttached(this.fragment)) return;
        // Attachment was already checked above, so this block runs only for a non-empty response.
        if (!TextUtils.isEmpty(string) || !AlroTecHistoryFragment.isAttached(this.fragment)) {
            // Treated as a server error unless the response carries code 200
            int code = 500;
            try {
                JSONObject jSONObject = new JSONObject(string);
                // A parse failure or a missing "code" key leaves code at 500. For example,
                // {"code":404} goes to the error path.
                code = jSONObject.getInt("code");
            }
            catch (JSONException jSONException) {
                jSONException.printStackTrace();
            }
            if (200 == code) {
                // The success toast needs an attached fragment and a shown options menu; without
                // either, a 200 still returns without a message.
                if (AlroTecHistoryFragment.isAttached(this.fragment) && AlroTecHistoryFragment.isOptionsMenuShown(this.fragment)) {
                    AppUtils.showLongToast(this.fragment.getActivity(), R.string.sms_firewall_add_ignore_successfully);
                }
                return;
            }
            if (!AlroTecHistoryFragment.isAttached(this.fragment)) return;
        }
        // Reached either by an empty response or by a non-200 code on an attached fragment.
        AppUtils.replaceListContents(AlroTecHistoryFragment.getHistoryItems(this.fragment), AlroTecHistoryFragment.getLoadedItems(this.fragment));
        AlroTecHistoryFragment.refreshList(this.fragment);
        AppUtils.showShortToast(this.fragment.getActivity(), R.string.error_server);
    }
}
