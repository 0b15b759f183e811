/*
 * Runnable that hides the progress indicator of the login fragment, reached through the
 * loginFragment field of the given auth request thread.
 */
package app.ui.listeners;

import com.welrozo.mobilesecurity.ui.AntiTheftLoginFragment;

public class HideLoginProgressTask implements Runnable {

    public final AntiTheftLoginFragment.AuthRequestThread outerFragment;

    public HideLoginProgressTask(AntiTheftLoginFragment.AuthRequestThread fragment) {
        this.outerFragment = fragment;
    }

    @Override
    public void run() {
        AntiTheftLoginFragment.hideProgressOf(outerFragment.loginFragment);
    }
}
