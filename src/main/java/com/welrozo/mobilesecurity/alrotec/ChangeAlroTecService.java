/*
 * Sends firewall and anti-spam list changes to the server and reports the outcome inside the app.
 * Each incoming intent action selects one request: switching the SMS firewall mode, replacing the
 * firewall whitelist, or replacing the anti-spam whitelist or blacklist. Every request carries the
 * values stored under preference keys "ha" and "ie" plus the device IMEI, and is posted to
 * ApiConfig.getApiUrl(). When the server answers code 200, the list branches copy the sent list
 * into local storage. After a branch completes, a reply with code 1004 also triggers a verify-user
 * broadcast, and a callback broadcast carries the raw reply under "df".
 */
package com.welrozo.mobilesecurity.alrotec;

import app.api.ApiConfig;
import android.support.v4.content.LocalBroadcastManager;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.data.scan.FirewallDatabase;
import app.data.scan.SpamDb;
import app.log.VmsLog;
import app.util2.PrefsStore;
import com.welrozo.mobilesecurity.antitheft.sim.MSTelephony;

import com.welrozo.mobilesecurity.connect.CallHttps;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Le service de lancement de la mise à jour en ligne du firewall.
 */
public class ChangeAlroTecService extends IntentService {
    /**
     * The name passed to IntentService labels its worker thread; queued intents are handled one at
     * a time on that thread.
     */
    public ChangeAlroTecService() {
        super("ChangeAlroTecService");
    }

    /**
     * Runs off the main thread. A JSONException from building a request or parsing a reply jumps
     * to the catch at the end, so neither the verify-user check nor the callback broadcast is sent
     * for that intent.
     */
    @Override
    public void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();

            Context context = getApplicationContext();

            // The branch taken sets this callback's action, and each branch copies back its own
            // extras, such as the mode or the "nf" index.
            Intent callbackIntent = new Intent();

            try {
                String resp = "";
                if (action.equals("com.welrozo.mobilesecurity.TURN_ON_OFF_SMS_FIREWALL")) {
                    // Only 0 and 1 are accepted. A missing extra reads as -1, which, like 2 or
                    // higher, stops the service and returns with no request and no broadcast.
                    int mode = intent.getIntExtra("da", -1);
                    if (mode < 0 || mode > 1) {
                        stopSelf();
                        return;
                    }

                    JSONObject json = new JSONObject();
                    json.put("number", PrefsStore.getValueWithContext("ha", "", context));
                    json.put("imei", MSTelephony.getImei(context));
                    json.put("token", PrefsStore.getValueWithContext("ie", "", context));
                    json.put("type", 1);
                    json.put("mode", mode);

                    // The requested mode goes back to the listener whether or not the server
                    // accepts it.
                    callbackIntent.putExtra("mode", mode);

                    resp = CallHttps.callHttps(ApiConfig.getApiUrl(), json);
                    VmsLog.logDebugWithTag("ChangeAlroTecService", resp);
                    if (!TextUtils.isEmpty(resp)) {
                        // A reply that is not JSON or has no "code" field throws here and ends
                        // handling through the catch below.
                        JSONObject respJson = new JSONObject(resp);
                        int code = respJson.getInt("code");
                    }
                    callbackIntent.setAction("com.welrozo.mobilesecurity.RESULT_SMS_FIREWALL_ON_OFF");
                } else if (action.equals("com.welrozo.mobilesecurity.UPDATE_WHITE_LIST_IN_SMS_FIREWALL")) {
                    String whitelist = intent.getStringExtra("da");
                    String blacklist = intent.getStringExtra("db");

                    // The "nf" index is never sent to the server; it is only returned in the
                    // callback, and defaults to 0.
                    int index = intent.getIntExtra("nf", 0);

                    JSONObject json = new JSONObject();
                    json.put("number", PrefsStore.getValueWithContext("ha", "", context));
                    json.put("imei", MSTelephony.getImei(context));
                    json.put("token", PrefsStore.getValueWithContext("ie", "", context));
                    // Type 0 marks a firewall whitelist request; the mode request above uses type
                    // 1, and the anti-spam list requests use 2 and 3.
                    json.put("type", 0);
                    json.put("whitelist", whitelist);
                    callbackIntent.putExtra("whitelist", whitelist);

                    resp = CallHttps.callHttps(ApiConfig.getApiUrl(), json);
                    VmsLog.logDebugWithTag("ChangeAlroTecService", resp);
                    if (!TextUtils.isEmpty(resp)) {
                        JSONObject respJson = new JSONObject(resp);
                        int code = respJson.getInt("code");
                        // Only a 200 reply changes local data; any other code leaves the stored
                        // whitelist as it was.
                        if (code == 200) {
                            FirewallDatabase database = FirewallDatabase.getInstance();

                            // The where clause "1" is true for every row, so the whole whitelist
                            // table is emptied before it is refilled from the list that was sent.
                            database.openDatabase().delete("whitelist", "1", null);
                            database.closeDatabase();

                            // The whitelist extra must be JSON array text; for example
                            // ["111","222"] adds two entries, one per element.
                            JSONArray respLists = new JSONArray(whitelist);
                            for (int i = 0; i < respLists.length(); i++) {
                                database.addToWhitelist(respLists.getString(i));
                            }
                        }
                    }
                    callbackIntent.setAction("com.welrozo.mobilesecurity.RESULT_UDPATE_WHITELIST_IN_FIREWALL");
                    callbackIntent.putExtra("nf", index);
                } else if (action.equals("com.welrozo.mobilesecurity.UDPATE_WHITELIST_IN_ANTISPAM")) {
                    String whitelist = intent.getStringExtra("da");
                    int index = intent.getIntExtra("nf", 0);

                    JSONObject json = buildListRequest(context, 2, whitelist);

                    resp = CallHttps.callHttps(ApiConfig.getApiUrl(), json);
                    VmsLog.logDebugWithTag("ChangeAlroTecService", resp);
                    if (!TextUtils.isEmpty(resp)) {
                        JSONObject respJson = new JSONObject(resp);
                        int code = respJson.getInt("code");
                        if (code == 200) {
                            // The local whitelist (type 1) becomes the list the server accepted;
                            // the blacklist branch does the same with -1.
                            SpamDb.getInstance().addBlackNumbers(whitelist, 1);
                        }
                    }
                    callbackIntent.setAction("com.welrozo.mobilesecurity.RESULT_UDPATE_WHITELIST_IN_ANTISPAM");
                    callbackIntent.putExtra("nf", index);
                } else if (action.equals("com.welrozo.mobilesecurity.UDPATE_BLACKLIST_IN_ANTISPAM")) {
                    String list = intent.getStringExtra("da");
                    int index = intent.getIntExtra("nf", 0);

                    JSONObject json = buildListRequest(context, 3, list);

                    resp = CallHttps.callHttps(ApiConfig.getApiUrl(), json);
                    VmsLog.logDebugWithTag("ChangeAlroTecService", resp);
                    // An empty response (no answer, or not HTTP 200) gives code 0.
                    int code = TextUtils.isEmpty(resp) ? 0 : new JSONObject(resp).getInt("code");
                    if (code == 200) {
                        SpamDb.getInstance().addBlackNumbers(list, -1);
                    }
                    callbackIntent.setAction("com.welrozo.mobilesecurity.RESULT_UDPATE_BLACKLIST_IN_ANTISPAM");
                    callbackIntent.putExtra("nf", index);
                    // Only the blacklist branch returns the parsed code, under "qtq"; the other
                    // branches return only the raw reply in "df".
                    callbackIntent.putExtra("qtq", code);
                }

                // Runs for every handled action; if no branch matched, resp is still "" and the
                // parse inside fails quietly.
                notifyVerifyRequired(this, resp);
                callbackIntent.putExtra("df", resp);
                // LocalBroadcastManager delivers only to receivers registered in this process.
                LocalBroadcastManager.getInstance(context).sendBroadcast(callbackIntent);
            } catch (JSONException e) {
                VmsLog.logException(e);
            }
        }
    }

    /**
     * Sends ACTION_VERIFY_USER carrying the code when the reply's code is 1004, and does nothing
     * for any other code. An empty or non-JSON reply throws a JSONException, which is swallowed,
     * so callers may pass any string.
     */
    public static void notifyVerifyRequired(Context context, String resp) {
        try {
            JSONObject jsonResp = new JSONObject(resp);
            int code = jsonResp.getInt("code");
            if (code == 1004) {
                Intent verify = new Intent("com.welrozo.mobilesecurity.ACTION_VERIFY_USER");
                verify.putExtra("code", code);
                LocalBroadcastManager.getInstance(context).sendBroadcast(verify);
            }
        } catch (JSONException e) {

        }
    }

    /**
     * Build the whitelist or blacklist request.
     */
    public final JSONObject buildListRequest(Context context, int type, String list) throws JSONException {
        // Fills the same identity fields as the firewall requests above, then adds the caller's
        // type, 2 for the anti-spam whitelist and 3 for its blacklist, and the list text unchanged
        // under "list".
        JSONObject json = new JSONObject();
        json.put("number", PrefsStore.getValueWithContext("ha", "", context));
        json.put("imei", MSTelephony.getImei(context));
        json.put("token", PrefsStore.getValueWithContext("ie", "", context));
        json.put("type", type);
        json.put("list", list);

        return json;
    }
}
