/*
 * Request of type 1 that asks the server to send a code to a phone number, with a cooldown check
 * based on a stored timestamp.
 */
package app.net;

import android.support.v7.app.AppCompatActivity;

import android.content.Context;

import app.util2.AppUtils;
import app.util2.PrefsStore;

import org.json.JSONObject;

public class SendCodeTask extends RequestTask {

    public JSONObject body;

    public SendCodeTask(AppCompatActivity activity, String phone) {
        super(activity);
        phone = AppUtils.normalizePhone(phone);
        // The body, including the IMEIs, is built once here on the constructing thread, so an
        // empty phone makes the constructor throw.
        body = buildRequestBody(phone, 1, activity);
    }

    // True once at least two minutes have passed since the time stored under "ic".
    public static boolean isCooldownPassed(Context context) {
        // A missing value reads as 0, so the check passes. With 100000 stored and the time now
        // 200000, the gap of 100000 is below 120000 and the check fails.
        long lastTime = (Long) PrefsStore.getValueWithContext("ic", 0L, context);
        return AppUtils.currentTimeMillis() - lastTime >= (60 * 2) * 1000L;
    }

    public JSONObject getRequestBody() {
        return body;
    }
}
