/*
 * Runnable that shows the progress indicator of the login fragment reached through the given auth
 * request thread; it is the counterpart of the hide task.
 */
package app.ui.listeners;

import com.welrozo.mobilesecurity.ui.AntiTheftLoginFragment;

public class ShowLoginProgressTask implements Runnable {
    public final AntiTheftLoginFragment.AuthRequestThread outerFragment;

    public ShowLoginProgressTask(AntiTheftLoginFragment.AuthRequestThread fragment) {
        this.outerFragment = fragment;
    }

    @Override
    public void run() {
        AntiTheftLoginFragment.showProgressOf(outerFragment.loginFragment);
    }
}
