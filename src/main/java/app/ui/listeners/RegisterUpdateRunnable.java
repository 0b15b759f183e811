package app.ui.listeners;

import com.welrozo.mobilesecurity.ui.RegisterActivity;

public class RegisterUpdateRunnable implements Runnable {

    public final RegisterActivity activity;

    public RegisterUpdateRunnable(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Only hides the register progress indicator. Nothing else changes.
        RegisterActivity.hideProgressFor(activity);
    }
}
