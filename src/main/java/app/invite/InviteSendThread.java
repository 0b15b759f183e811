/*
 * Sends invitations on a background thread. Every checked contact's number goes into one SMS with
 * a fixed invite text that includes a value read from preferences. The same numbers, normalized,
 * go to the server in a JSON request along with other values read from preferences and the device
 * IMEI. Preferences and telephony are read through the activity captured at construction.
 */
package app.invite;

import android.app.Activity;

import sync.contact.ContactEntry;
import app.util2.AppUtils;
import com.welrozo.mobilesecurity.antitheft.sim.MSTelephony;
import app.util2.PrefsStore;
import app.api.ApiConfig;

import com.welrozo.mobilesecurity.connect.CallHttps;
import com.welrozo.mobilesecurity.settings.InviteFriendsFragment;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InviteSendThread extends Thread {
    public final InviteFriendsFragment fragment;
    /** The screen's activity when Send was pressed: the screen may close before the thread runs. */
    public final Activity activity;

    public InviteSendThread(InviteFriendsFragment fragment) {
        this.fragment = fragment;
        this.activity = fragment.getActivity();
    }

    @Override
    public void run() {
        // phones builds the SMS recipient list with numbers split by semicolons; jArr collects the
        // normalized numbers for the server.
        StringBuffer phones = new StringBuffer();
        JSONArray jArr = new JSONArray();
        Iterator it = InviteFriendsFragment.access$getContacts(this.fragment).iterator();
        while (it.hasNext()) {
            ContactEntry c = (InvitableContact) it.next();
            if (c.checked) {
                phones.append(c.number);
                phones.append(";");
                jArr.put(AppUtils.normalizePhone(c.number));
            }
        }
        String tinyUrl = (String) PrefsStore.getValueWithContext("quw", "", this.activity);
        // Cutting the last character drops the trailing separator, so "0901;0902;" becomes
        // "0901;0902".
        AppUtils.sendSms(this.activity, phones.subSequence(0, phones.length() - 1).toString(), "Mien phi 1 thang ban quyen san pham bao ve dien thoai Sample Guard voi ma gioi thieu: " + tinyUrl + " (chi co gia tri voi so dien thoai nay). Truy cap https://invite.example/cd de cai dat.");
        JSONObject data = new JSONObject();
        try {
            data.put("number", PrefsStore.getValueWithContext("ha", "", this.activity));
            data.put("imei", MSTelephony.getImei(this.activity));
            data.put("token", PrefsStore.getValueWithContext("ie", "", this.activity));
            data.put("phone_number", jArr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CallHttps.callHttps(ApiConfig.getBaseUrl() + "ws_api/agent/checksub/invited", 10000, data);
    }
}
