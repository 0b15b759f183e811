/*
 * Sends one SMS report to the server's reportblocksms endpoint and, when the server answers with
 * code 200, adds or retypes the message's sender in SpamDb and marks it reported. The request JSON
 * combines the stored values under preference keys "ha" and "ie", the device IMEI and the raw "da"
 * intent extra. The same "da" extra is parsed again as JSON after success to read the sender from
 * "src". Each request that gets past the anti-spam check ends in one local broadcast carrying the
 * server reply under "df" and the caller's "ID" extra.
 */
package com.welrozo.mobilesecurity.antispam;

import app.api.ApiConfig;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import app.config.ConfigLoader;
import app.config.FunctionType;
import app.data.scan.SpamDb;
import app.log.VmsLog;
import com.welrozo.mobilesecurity.antitheft.sim.MSTelephony;
import app.util2.PrefsStore;

import com.welrozo.mobilesecurity.connect.CallHttps;

import org.json.JSONObject;

public class ReportBlockWrongSmsService extends IntentService {

    public ReportBlockWrongSmsService() {
        super("ReportBlockWrongSmsService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // When the anti-spam function is missing the method returns before any broadcast, so
        // listeners waiting on this ID get no response.
        if (ConfigLoader.getInstance().isFunctionMissing(FunctionType.FUNC_ANTI_SPAM)) {
            return;
        }
        try {
            Context context = getApplicationContext();
            JSONObject json = new JSONObject();
            // Stored values default to an empty string, so the request is still sent when nothing
            // has been saved.
            String number = PrefsStore.getValueWithContext("ha", "", context);
            json.put("number", number);
            String imei = MSTelephony.getImei(context);
            json.put("imei", imei);
            json.put("token", PrefsStore.getValueWithContext("ie", "", context));
            json.put("sms", intent.getStringExtra("da"));

            String sResult = CallHttps.callHttps(
                    ApiConfig.getBaseUrl() + "ws_api/agent/reportblocksms",
                    15000,
                    json
            );
            VmsLog.logDebugWithTag("ReportBlockWrongSmsService", sResult);

            // A null or empty reply skips the database step but is still broadcast below as the
            // "df" value.
            if (!TextUtils.isEmpty(sResult)) {
                JSONObject objRep = new JSONObject(sResult);
                int code = objRep.getInt("code");

                if (code == 200) {
                    SpamDb spamDb = SpamDb.getInstance();
                    // The "da" extra must be JSON with a "src" field here; if it is not, the
                    // exception path broadcasts an empty "df" even though the server returned 200.
                    json = new JSONObject(intent.getStringExtra("da"));
                    String sender = json.getString("src");
                    int type = spamDb.getBlackListType(sender);
                    // Type 0 adds the sender as type 1, -100 leaves its type unchanged, and any
                    // other value such as 2 is updated to 1; markReported runs in all three cases.
                    if (type == 0) {
                        spamDb.addBlackNumber(sender, 1);
                    } else if (type != -100) {
                        spamDb.updateSpamType(sender, 1);
                    }
                    spamDb.markReported(sender);
                }
            }

            Intent i = new Intent("com.welrozo.mobilesecurity.RESPONSE_ANTI_SPAM_REPORT");
            i.putExtra("df", sResult);
            // The request's ID is echoed back, or -1 when absent, so the receiver can match the
            // reply to its item.
            i.putExtra("ID", intent.getLongExtra("ID", -1));
            LocalBroadcastManager.getInstance(context).sendBroadcast(i);

        } catch (Exception e) {
            VmsLog.logException(e);
            // Failures still broadcast, with an empty "df", so the receiver can tell this request
            // ended without a usable reply.
            Intent i = new Intent("com.welrozo.mobilesecurity.RESPONSE_ANTI_SPAM_REPORT");
            i.putExtra("df", "");
            i.putExtra("ID", intent.getLongExtra("ID", -1));
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(i);
        }
    }
}
