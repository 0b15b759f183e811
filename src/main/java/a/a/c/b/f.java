package a.a.c.b;

import app.api.ApiConfig;
import app.data.scan.AnalyticDb;
import app.log.VmsLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers of the app under their short names: the account URL and the analytics record
 * of the ignore list.
 */
public class f {

    /** Account endpoint: register, login, password and licence requests. */
    public static String b() {
        return ApiConfig.getUserUrl();
    }

    /**
     * Records that a threat went onto the ignore list (change 1) or off it again (-1), for
     * AnalyticUploaderService to send.
     */
    public static void a(int change, String hash, String virusName) {
        try {
            JSONObject data = new JSONObject();
            data.put("ignore", change);
            data.put("hash", hash);
            data.put("virus_name", virusName);
            AnalyticDb.getInstance().insert(data.toString());
        } catch (JSONException e) {
            VmsLog.logException(e);
        }
    }
}
