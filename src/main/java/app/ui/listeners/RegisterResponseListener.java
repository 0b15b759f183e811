/*
 * Drives the register screen around the request that sends a registration code: it shows progress
 * when the request starts, then hides it and maps the reply to a message. A null result means a
 * connection error. Code 200 shows the wait message and moves to step 2, while 1002 and 1003 each
 * show their own error.
 */
package app.ui.listeners;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.ui.RegisterActivity;

import app.net.RequestTask;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterResponseListener implements RequestTask.Listener {

    public final RegisterActivity activity;

    public RegisterResponseListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        RegisterActivity.showProgressFor(activity);
    }

    @Override
    public void onResult(JSONObject result) {
        RegisterActivity.hideProgressFor(activity);

        if (result == null) {
            RegisterActivity.showMessageFor(activity, activity.getString(R.string.err_connect), true);
        } else {
            // Stays 0 if "code" is missing or not an int, so no branch below matches and only the
            // progress is hidden.
            int networkState = 0;
            try {
                networkState = result.getInt("code");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (networkState == 200) {
                RegisterActivity.showMessageFor(activity, activity.getString(R.string.register_wait_code), true);
                RegisterActivity.showStepFor(activity, 2);
            } else if (networkState == 1002) {
                RegisterActivity.showMessageFor(activity, activity.getString(R.string.register_error_wrong_number), true);
            } else if (networkState == 1003) {
                RegisterActivity.showMessageFor(activity, activity.getString(R.string.register_require_input_viettel_number), true);
            }
        }
    }
}
