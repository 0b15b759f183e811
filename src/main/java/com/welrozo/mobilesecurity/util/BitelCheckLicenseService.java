package com.welrozo.mobilesecurity.util;

import app.api.ApiConfig;
import android.support.v4.content.LocalBroadcastManager;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import app.log.TaggedLogger;
import app.log.VmsLog;
import com.welrozo.mobilesecurity.antitheft.sim.MSTelephony;
import app.util2.PrefsStore;

import com.welrozo.mobilesecurity.connect.CallHttps;

import org.json.JSONObject;

/**
 * Does the same check as CheckLicenseService. It also stores "pro_reg" and, on code 200,
 * broadcasts "update_license_views". It uses the same thread name and log tag.
 */
public class BitelCheckLicenseService extends IntentService {

    public TaggedLogger networkLog = new TaggedLogger("NETWORK", "CheckLicenseService");

    public BitelCheckLicenseService() {
        // Name of the worker thread.
        super("CheckLicenseService");
    }

    /**
     * The IntentService calls this method from the default worker thread with the intent that started the service.
     * When this method returns, IntentService stops the service, as appropriate.
     */
    @Override public void onHandleIntent(Intent intent) {
        Context context = getApplicationContext();

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("number", PrefsStore.getValueWithContext("ha", "", context));
            jsonObject.put("imei", MSTelephony.getImei(context));
            jsonObject.put("type", 7);

            String json = CallHttps.callHttps(ApiConfig.getUserUrl(), jsonObject);

            // An empty response leaves the license values unchanged. The verify broadcast and the
            // "fa" timestamp still follow.
            if (json.length() > 0) {
                JSONObject jo = new JSONObject(json);

                // Any other code skips the stored fields only. A missing key or invalid JSON jumps
                // to the catch, so neither the verify broadcast nor "fa" is written.
                if (jo.getInt("code") == 200) {
                    jo = new JSONObject(jo.getString("message"));

                    PrefsStore.storeValueWithContext("fb", jo.getLong("expire"), context);
                    PrefsStore.storeValueWithContext("fc", jo.getInt("reg"), context);
                    PrefsStore.storeValueWithContext("fh", jo.getInt("user_type"), context);
                    PrefsStore.storeValue("rab", jo.getInt("pro_reg"));
                    PrefsStore.storeValueWithContext("fd", jo.getString("active_imei"), context);

                    // Tell the license views to refresh.
                    Intent licenseInfo = new Intent("update_license_views");
                    LocalBroadcastManager.getInstance(this).sendBroadcast(licenseInfo);
                }
            }

            networkLog.info(json);

            // Ask listeners to verify the user again.
            Intent verifyUser = new Intent("com.welrozo.mobilesecurity.ACTION_VERIFY_USER");
            LocalBroadcastManager.getInstance(context).sendBroadcast(verifyUser);

            // Remember when the last check ran.
            PrefsStore.storeValueWithContext("fa", System.currentTimeMillis(), context);
        } catch (Exception e) {
            VmsLog.logException(e);
        }
    }

}
