/*
 * Request of type 2 that sends the received code for checking by adding a "code" field to the
 * shared body.
 */
package app.net;

import android.support.v7.app.AppCompatActivity;

import app.util2.AppUtils;
import app.util2.PrefsStore;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyCodeTask extends RequestTask {

    public AppCompatActivity activity;
    public String code, phone;

    public VerifyCodeTask(AppCompatActivity activity, String phone, String code) {
        super(activity);
        this.activity = activity;
        this.code = code;
        this.phone = AppUtils.normalizePhone(phone);
        // The code is saved under "hb" at construction, before any reply arrives, so that
        // SetPasswordTask can derive its encryption key from it.
        PrefsStore.storeValueWithContext("hb", code, activity);
    }

    public JSONObject getRequestBody() {
        JSONObject jsonObject = buildRequestBody(phone, 2, activity);
        try {
            jsonObject.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
