/*
 * Runnable that opens the main screen from the given splash activity, so that step can be posted
 * or delayed like any other task.
 */
package app.ui.listeners;

import com.welrozo.mobilesecurity.ui.SplashActivity;

public class OpenMainActivityTask implements Runnable {

    public final SplashActivity activity;

    public OpenMainActivityTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SplashActivity.openMainActivity(this.activity);
    }
}
