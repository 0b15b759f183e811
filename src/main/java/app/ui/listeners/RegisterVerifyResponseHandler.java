/*
 * Request listener for verifying the registration code, showing and hiding the activity's progress
 * around the request. Codes 2002 and 2001 store the entered code and an fd value and move to step
 * 4 or 3. Other codes show an error and clear the stored code.
 */
package app.ui.listeners;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.ui.RegisterActivity;

import org.json.JSONObject;

import app.net.RequestTask;
import app.util2.PrefsStore;

public class RegisterVerifyResponseHandler implements RequestTask.Listener {
    public final RegisterActivity activity;

    public RegisterVerifyResponseHandler(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        RegisterActivity.showProgressFor(this.activity);
    }

    @Override
    public void onResult(JSONObject result) {
        RegisterActivity.hideProgressFor(this.activity);

        // No response is reported with the error_server text.
        if (result == null) {
            RegisterActivity.showMessageFor(this.activity, this.activity.getString(R.string.error_server), true);
            return;
        }

        try {
            int code = result.getInt("code");

            if (code == 2002) {
                // The code is saved before message is parsed, so it stays stored even if
                // active_imei is missing and the catch ends handling before step 4.
                PrefsStore.storeValueWithContext("hb", RegisterActivity.getCodeOf(activity), activity);
                String message = result.getString("message");
                JSONObject metaData = new JSONObject(message);
                String activeImei = metaData.getString("active_imei");
                PrefsStore.storeValueWithContext("fd", activeImei, activity);
                RegisterActivity.showStepFor(activity, 4);
            } else if (code == 2001) {
                PrefsStore.storeValueWithContext("hb", RegisterActivity.getCodeOf(activity), activity);
                // 2001 carries no active IMEI, so fd is reset to empty and an earlier value does
                // not remain.
                PrefsStore.storeValueWithContext("fd", "", activity);
                RegisterActivity.showStepFor(activity, 3);
            } else {
                // 1006 gets its own message, and every other failure code shows the wrong-code
                // text. In both cases hb is then emptied; for example, code 1003 shows
                // register_wrong_code and clears hb.
                if (code == 1006) {
                    RegisterActivity.showMessageFor(this.activity, this.activity.getString(R.string.register_code_three), true);
                } else {
                    RegisterActivity.showMessageFor(this.activity, this.activity.getString(R.string.register_wrong_code), true);
                }

                PrefsStore.storeValueWithContext("hb", "", this.activity);
            }
        } catch (Exception e) {
            // Malformed responses are ignored.
        }
    }
}
