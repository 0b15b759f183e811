/*
 * Runnable that ends a successful login. It dismisses progress, sets RESULT_OK for the caller and
 * then finishes the RequestTask's activity, in that order.
 */
package app.ui.listeners;

import android.app.Activity;

import com.welrozo.mobilesecurity.ui.LoginActivity;

public class LoginFinishTask implements Runnable {
    public final LoginActivity.RequestTask owner;

    public LoginFinishTask(LoginActivity.RequestTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        LoginActivity.dismissProgressFor(owner.activity);
        owner.activity.setResult(Activity.RESULT_OK);
        owner.activity.finish();
    }
}
