/*
 * Runnable that, when run, calls LoginActivity.dismissProgressFor on the activity held by its
 * RequestTask.
 */
package app.ui.listeners;

import com.welrozo.mobilesecurity.ui.LoginActivity;

public class LoginCheckTask implements Runnable {
    public final LoginActivity.RequestTask owner;

    public LoginCheckTask(LoginActivity.RequestTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        LoginActivity.dismissProgressFor(owner.activity);
    }
}
