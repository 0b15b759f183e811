package com.welrozo.mobilesecurity.analytic;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import app.util2.AppUtils;
import app.api.ApiConfig;
import app.data.scan.AnalyticDb;
import app.log.TaggedLogger;
import com.welrozo.mobilesecurity.antitheft.sim.MSTelephony;
import app.util2.PrefsStore;

import com.welrozo.mobilesecurity.connect.CallHttps;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sends the rows kept in AnalyticDb to the server and empties the table once the server answers
 * code 200. Started by NetworkListener, at most every 20 minutes.
 */
public class AnalyticUploaderService extends IntentService {

    public static TaggedLogger logger = new TaggedLogger("NETWORK", AnalyticUploaderService.class.getSimpleName());

    public AnalyticUploaderService() {
        super("AnalyticUploaderService");
    }

    public static void start(Context context) {
        context.startService(new Intent(context, AnalyticUploaderService.class));
    }

    @Override
    public void onHandleIntent(Intent intent) {
        if (!AppUtils.isAppReady(this)) {
            return;
        }
        AnalyticDb db = AnalyticDb.getInstance();
        JSONArray data = db.readAll();
        if (data.length() == 0) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("number", PrefsStore.getValueWithContext("ha", "", this));
            json.put("imei", MSTelephony.getImei(this));
            json.put("token", PrefsStore.getValueWithContext("ie", "", this));
            json.put("data", data);
            String response = CallHttps.callHttps(ApiConfig.getBaseUrl() + "ws_api/agent/analytic", json);
            logger.info(response);
            if (response.length() > 0 && new JSONObject(response).getInt("code") == 200) {
                SQLiteDatabase database = db.openDatabase();
                database.delete("Analytic", null, null);
                db.close();
            }
        } catch (Exception e) {
            logger.info(e.toString());
        }
    }
}
