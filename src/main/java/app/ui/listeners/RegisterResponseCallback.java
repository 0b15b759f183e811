/*
 * RequestTask listener for the registration request. onStart shows the presenter's processing
 * state. onResult hides the progress, turns the server's JSON "code" into a message and, on
 * success, moves to step 2 of RegisterActivity.
 */
package app.ui.listeners;

import android.content.Context;

import com.welrozo.mobilesecurity.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.RequestTask;

public class RegisterResponseCallback implements RequestTask.Listener {

    public final RegisterPresenter presenter;
    public final Context context;

    public RegisterResponseCallback(RegisterPresenter registerPresenter, Context context2) {
        this.presenter = registerPresenter;
        this.context = context2;
    }

    @Override
    public void onResult(JSONObject jSONObject) {
        this.presenter.hideProgress();
        if (jSONObject == null) {
            this.presenter.showMessage(this.presenter.activity.getString(R.string.error_server), true);
            return;
        }
        // A missing or non-integer "code" leaves the value at 0, which falls to the default branch
        // and shows no message.
        int errorCode = 0;
        try {
            errorCode = jSONObject.getInt("code");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        switch (errorCode) {
            case 200:
                this.presenter.showMessage(this.context.getString(R.string.register_wait_code), true);
                // runOnUiThread runs the activity switch on the main thread, whatever thread
                // delivers the result. RegisterStartRunnable puts the 2 into the "qoq" extra.
                this.presenter.activity.runOnUiThread(new RegisterStartRunnable(this.presenter, 2));
                return;
            case 1002:
                this.presenter.showMessage(this.context.getString(R.string.register_error_wrong_number), true);
                return;
            case 1003:
                this.presenter.showMessage(this.context.getString(R.string.register_require_input_viettel_number), true);
                return;
            default:
                return;
        }
    }

    @Override
    public void onStart() {
        this.presenter.showProcessing();
    }
}
