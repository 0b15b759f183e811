/*
 * Runnable that opens the main screen from the splash activity held by the given policy callback,
 * so that step can be posted with a delay.
 */
package app.ui.listeners;

import com.welrozo.mobilesecurity.ui.SplashActivity;

public class DelayedOpenMainTask implements Runnable {

    public final PolicyAcceptCallback dialogCallback;

    public DelayedOpenMainTask(PolicyAcceptCallback dialogCallback) {
        this.dialogCallback = dialogCallback;
    }

    @Override
    public void run() {
        SplashActivity.openMainActivity(dialogCallback.activity);
    }
}
