/*
 * Runnable that hides the progress indicator on the fragment held by the given password-change
 * thread.
 */
package app.ui.listener;

import com.welrozo.mobilesecurity.ui.view.ChangePasswordFragment;

public class HideChangePasswordProgressTask implements Runnable {
    public final ChangePasswordFragment.PasswordChangeThread owner;

    public HideChangePasswordProgressTask(ChangePasswordFragment.PasswordChangeThread owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ChangePasswordFragment.hideProgress(this.owner.fragment);
    }
}
