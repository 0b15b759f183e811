package app.ui;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.ui.RegisterActivity;

import org.json.JSONObject;

import app.net.RequestTask;

/**
 * Progress for a registration request: shown while it runs, the connection error when no answer came.
 */
public class RegisterTaskListener implements RequestTask.Listener {
  public final RegisterActivity activity;

  public RegisterTaskListener(RegisterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onStart() {
    activity.showProgress();
  }

  @Override
  public void onResult(JSONObject result) {
    activity.hideProgress();
    if (result == null) {
      activity.showMessage(activity.getString(R.string.err_connect), true);
    }
  }
}
