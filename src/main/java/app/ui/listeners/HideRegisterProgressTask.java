/*
 * Runnable that hides the register activity's progress indicator when it runs. It wraps the static
 * hide call so that the call can be posted to a handler or view.
 */
package app.ui.listeners;

import com.welrozo.mobilesecurity.ui.RegisterActivity;

public class HideRegisterProgressTask implements Runnable {

    public final RegisterActivity activity;

    public HideRegisterProgressTask(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        RegisterActivity.hideProgressFor(activity);
    }
}
