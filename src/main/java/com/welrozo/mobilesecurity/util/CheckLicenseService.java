package com.welrozo.mobilesecurity.util;

import app.api.ApiConfig;
import android.support.v4.content.LocalBroadcastManager;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import app.log.TaggedLogger;
import app.log.VmsLog;
import app.util.AppConstants;
import com.welrozo.mobilesecurity.antitheft.sim.MSTelephony;
import app.util2.PrefsStore;

import com.welrozo.mobilesecurity.connect.CallHttps;

import java.util.Calendar;

import org.json.JSONObject;

public class CheckLicenseService extends IntentService {

    public TaggedLogger networkLog = new TaggedLogger("NETWORK", "CheckLicenseService");

    public CheckLicenseService() {
        // Name of the worker thread.
        super("CheckLicenseService");
    }

    /**
     * Starts the service when the last check is more than a minute old, or always when forced.
     */
    public static void startIfDue(Context context, boolean checkInParallel) {
        Calendar now = Calendar.getInstance();

        // A missing timestamp counts as 0, so the first call always starts the service because the
        // difference is the whole epoch time.
        Long lastStart = (Long) PrefsStore.getValueWithContext("fa", 0L, context);
        if ((lastStart == null) ) { lastStart = 0L; }
        // The absolute value means a clock moved backwards also counts as elapsed. For example, a
        // stamp two minutes in the future gives 120000, which is more than 60000.
        long diff = Math.abs(now.getTimeInMillis() - lastStart);
        AppConstants.getMinuteMillis();

        // With checkInParallel set, the service starts regardless of the last check time.
        if (diff > 60000L || checkInParallel) {
            Intent checkService = new Intent(context, CheckLicenseService.class);
            context.startService(checkService);
        }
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

            // An empty response keeps the stored license fields but still broadcasts and stamps
            // "fa". The next startIfDue therefore waits a minute.
            if (json.length() > 0) {
                JSONObject jo = new JSONObject(json);

                // A missing key or malformed message goes to the catch before "fa" is stamped, so
                // the next startIfDue call starts the check again.
                if (jo.getInt("code") == 200) {
                    jo = new JSONObject(jo.getString("message"));

                    PrefsStore.storeValueWithContext("fb", jo.getLong("expire"), context);
                    PrefsStore.storeValueWithContext("fc", jo.getInt("reg"), context);
                    PrefsStore.storeValueWithContext("fh", jo.getInt("user_type"), context);
                    PrefsStore.storeValueWithContext("fd", jo.getString("active_imei"), context);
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
