/*
 * Runnable that passes its stored code to LoginActivity.showStepFor for the RequestTask's
 * activity; the code is fixed at construction, so each result needs its own task.
 */
package app.ui.listeners;

import com.welrozo.mobilesecurity.ui.LoginActivity;

public class LoginShowErrorTask implements Runnable {
    public final LoginActivity.RequestTask owner;
    public final int code;

    public LoginShowErrorTask(LoginActivity.RequestTask owner, int code) {
        this.owner = owner;
        this.code = code;
    }

    @Override
    public void run() {
        LoginActivity.showStepFor(owner.activity, code);
    }
}
