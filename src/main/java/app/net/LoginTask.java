/*
 * Login request: the shared request body with type 4 plus a password field, sent by the
 * RequestTask thread.
 */
package app.net;

import android.support.v7.app.AppCompatActivity;


import org.json.JSONException;
import org.json.JSONObject;
import app.util2.AppUtils;

public class LoginTask extends RequestTask {

    public AppCompatActivity activity;
    public String phone, password;

    public LoginTask(AppCompatActivity activity, String phone, String password) {
        super(activity);
        this.activity = activity;
        // The phone number is normalized once here. If the result is empty, buildRequestBody
        // throws when the body is requested.
        this.phone = AppUtils.normalizePhone(phone);
        this.password = password;
    }

    public JSONObject getRequestBody() {
        JSONObject jsonObject = buildRequestBody(phone, 4, activity);
        try {
            // The password is added as given. If the put fails, only the stack trace is printed
            // and the body is sent without it.
            jsonObject.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
