/*
 * Request listener for the register screen. onStart shows the progress indicator. onResult hides
 * it, then shows a connection error for a null result; for code 200 it shows the wait-for-code
 * message and stores the current time under the key ic.
 */
package app.ui.listeners;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.ui.RegisterActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.util2.AppUtils;
import app.net.RequestTask;
import app.util2.PrefsStore;

public class RegisterResponseHandler implements RequestTask.Listener {

  public final RegisterActivity activity;

  public RegisterResponseHandler(RegisterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResult(JSONObject result) {
    RegisterActivity.hideProgressFor(activity);
    if (result == null) {
      RegisterActivity.showMessageFor(activity, activity.getString(R.string.err_connect), true);
    } else {
      // Stays 0 if the code field is missing or is not an int, so such a response matches neither
      // case and shows nothing.
      int code = 0;
      try {
        code = result.getInt("code");
      } catch (JSONException e) {
        e.printStackTrace();
      }
      // Any code other than 200 is ignored, with no message and nothing stored.
      if (code == 200) {
        String message = activity.getString(R.string.register_wait_code);
        RegisterActivity.showMessageFor(activity, message, true);
        PrefsStore.storeValueWithContext("ic", AppUtils.currentTimeMillis(),
            activity);
      }
    }
  }

  @Override
  public void onStart() {
    RegisterActivity.showProgressFor(activity);
  }
}
