/*
 * Runnable that switches the login fragment, reached through the auth request thread, to the step
 * at the stored position, which is fixed when the task is built.
 */
package app.ui.listeners;

import com.welrozo.mobilesecurity.ui.AntiTheftLoginFragment;

public class ShowLoginStepTask implements Runnable {

    public final int position;
    public final AntiTheftLoginFragment.AuthRequestThread outerFragment;

    public ShowLoginStepTask(AntiTheftLoginFragment.AuthRequestThread fragment, int position) {
        this.outerFragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        AntiTheftLoginFragment.showStepOf(outerFragment.loginFragment, this.position);
    }
}
