/*
 * Runnable that calls LoginActivity.showProgressFor on the RequestTask's activity, so the progress
 * display appears when it runs.
 */
package app.ui.listeners;

import com.welrozo.mobilesecurity.ui.LoginActivity;

public class LoginDismissTask implements Runnable {
    public final LoginActivity.RequestTask owner;

    public LoginDismissTask(LoginActivity.RequestTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        LoginActivity.showProgressFor(owner.activity);
    }
}
