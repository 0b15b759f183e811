/*
 * When run, moves the request task's login activity to step 1 through LoginActivity.showStepFor.
 */
package app.ui.listeners;

import com.welrozo.mobilesecurity.ui.LoginActivity;

public class LoginActivityRunnable implements Runnable {
    public final LoginActivity.RequestTask task;

    public LoginActivityRunnable(LoginActivity.RequestTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        LoginActivity.showStepFor(this.task.loginActivity, 1);
    }
}
