/*
 * Runnable that sets the register activity's step to the value fixed at construction, so a step
 * change can be posted to a handler or view.
 */
package app.ui.listeners;

import com.welrozo.mobilesecurity.ui.RegisterActivity;

public class RegisterShowCodeRunnable implements Runnable {

    public final RegisterActivity activity;
    public final int step;

    public RegisterShowCodeRunnable(RegisterActivity activity, int step) {
        this.activity = activity;
        this.step = step;
    }

    @Override
    public void run() {
        RegisterActivity.setStepFor(activity, step);
    }
}
