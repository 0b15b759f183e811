/*
 * Request listener for asking for a registration code: it shows the register activity's progress
 * on start and hides it on the result. Codes 2001 and 2002 carry a JSON string in message whose
 * code and number are saved on the activity and in preferences. The activity then moves to step 3
 * or 4, and any other code shows a message.
 */
package app.ui.listeners;

import com.welrozo.mobilesecurity.ui.RegisterActivity;

import org.json.JSONObject;

import app.net.RequestTask;
import app.util2.PrefsStore;

public class RegisterCodeResponseHandler implements RequestTask.Listener {
    public final RegisterActivity activity;

    public RegisterCodeResponseHandler(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        RegisterActivity.showProgressFor(activity);
    }

    @Override
    public void onResult(JSONObject result) {
        RegisterActivity.hideProgressFor(activity);

        // A null result means no response was parsed; the only effect is that progress has been
        // hidden.
        if (result == null) {
            return;
        }

        try {
            int code = result.getInt("code");

            if (code == 2002 || code == 2001) {
                String message = result.getString("message");
                // The message field is itself a JSON string, so it is parsed a second time. A
                // missing key throws JSONException and the catch below ends handling with no step
                // change, keeping whatever was already stored.
                JSONObject metaData = new JSONObject(message);
                String registeredCode = metaData.getString("code");
                RegisterActivity.setCodeFor(this.activity, registeredCode);
                String registeredPhone = metaData.getString("number");
                RegisterActivity.setPhoneNumberFor(this.activity, registeredPhone);

                // The number is read back from the activity right after being set, so this stores
                // the value just parsed.
                PrefsStore.storeValueWithContext("ha", RegisterActivity.getPhoneNumberOf(activity), activity);

                // 2002 also carries active_imei, stored under fd, and leads to step 4; 2001 stores
                // an empty fd and leads to step 3. Both store the activity's code under hb first.
                if (code == 2002) {
                    String activeImei = metaData.getString("active_imei");
                    PrefsStore.storeValueWithContext("hb", RegisterActivity.getCodeOf(activity), activity);
                    PrefsStore.storeValueWithContext("fd", activeImei, activity);
                    RegisterActivity.showStepFor(activity, 4);
                } else if (code == 2001) {
                    PrefsStore.storeValueWithContext("hb", RegisterActivity.getCodeOf(activity), activity);
                    PrefsStore.storeValueWithContext("fd", "", activity);
                    RegisterActivity.showStepFor(activity, 3);
                }
            } else {
                String message = "";
                RegisterActivity.showMessageFor(activity, message, false);
            }
        } catch (Exception e) {
            // Malformed responses are ignored.
        }
    }
}
