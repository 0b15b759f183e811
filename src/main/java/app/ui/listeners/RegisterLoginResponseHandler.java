/*
 * Request listener for the login that ends registration; it shows progress on start. On the result
 * it does one of three things: reports a connection error, stores the session values and moves on
 * to the main screen, or maps a failure code to a message. On code 200 the preference writes, the
 * ConfigUserService start and the MSActivity launch happen in that order, and the register
 * activity then finishes itself.
 */
package app.ui.listeners;

import android.content.Intent;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.login.ConfigUserService;
import com.welrozo.mobilesecurity.ui.MSActivity;
import com.welrozo.mobilesecurity.ui.RegisterActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.RequestTask;
import com.welrozo.mobilesecurity.antitheft.sim.MSTelephony;
import app.util2.PrefsStore;

public class RegisterLoginResponseHandler implements RequestTask.Listener {
    public final RegisterActivity activity;

    public RegisterLoginResponseHandler(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        RegisterActivity.showProgressFor(this.activity);
    }

    @Override
    public void onResult(JSONObject result) {
        RegisterActivity.hideProgressFor(this.activity);

        // A null result is treated as a connection failure and shown with the err_connect text.
        if (result == null) {
            RegisterActivity.showMessageFor(this.activity, this.activity.getString(R.string.err_connect), true);
            return;
        }

        long expireTime;
        String token;
        int reg;
        int userType;

        try {
            int code = result.getInt("code");

            if (code == 200) {
                // These two values are written before message is parsed, so they stay stored even
                // if the nested JSON is incomplete.
                PrefsStore.storeValueWithContext("id", 1, this.activity);
                PrefsStore.storeValueWithContext("fd", MSTelephony.getImei(this.activity), this.activity);

                // message holds a JSON string with expire, token, reg and user_type. If any is
                // missing or of the wrong type, the handler prints the trace and returns, without
                // storing session values or leaving the screen.
                try {
                    String jsonMessage = result.getString("message");
                    JSONObject metaData = new JSONObject(jsonMessage);
                    expireTime = metaData.getLong("expire");
                    token = metaData.getString("token");
                    reg = metaData.getInt("reg");
                    userType = metaData.getInt("user_type");
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }

                // These four keys are written only after all four values parsed.
                PrefsStore.storeValueWithContext("fb", expireTime, this.activity);
                PrefsStore.storeValueWithContext("ie", token, this.activity);
                PrefsStore.storeValueWithContext("fh", userType, this.activity);
                PrefsStore.storeValueWithContext("fc", reg, this.activity);

                // The service receives the full raw response plus the number and password held on
                // the activity.
                Intent confService = new Intent(this.activity, ConfigUserService.class);
                confService.putExtra("data", result.toString());
                confService.putExtra("number", RegisterActivity.getPhoneNumberOf(this.activity));
                confService.putExtra("password", RegisterActivity.getPasswordOf(this.activity));
                this.activity.startService(confService);

                Intent msActivity = new Intent(this.activity, MSActivity.class);
                msActivity.setAction("com.welrozo.mobilesecurity.ACTION_NEW_USER_LOGIN");
                this.activity.startActivity(msActivity);
                // finish() removes the register screen so going back does not return to it.
                this.activity.finish();
            } else {
                String message;
                // Failure codes map to messages: 1005 to the expired-code text, 1007 to the wait
                // text, 1004 to the login-failed text, and anything else to the unknown-error
                // text. For example, code 1004 shows register_login_failed.
                if(code == 1005){
                    message = this.activity.getString(R.string.register_expired_code);
                }else if(code == 1007){
                    message = this.activity.getString(R.string.register_pass_wait);
                } else if (code == 1004) {
                    message = this.activity.getString(R.string.register_login_failed);
                } else {
                    message = this.activity.getString(R.string.register_unknown_error);
                }

                RegisterActivity.showMessageFor(this.activity, message, true);
            }
        } catch (Exception e) {
            // Any other exception, such as a missing code key, is printed and ignored, with
            // progress already hidden.
            e.printStackTrace();
        }
    }
}
