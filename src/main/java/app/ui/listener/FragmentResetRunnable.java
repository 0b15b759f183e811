/*
 * Runnable that shows the progress indicator on the fragment held by the given password-change
 * thread.
 */
package app.ui.listener;

import com.welrozo.mobilesecurity.ui.view.ChangePasswordFragment;

public class FragmentResetRunnable implements Runnable {
    public final ChangePasswordFragment.PasswordChangeThread owner;

    public FragmentResetRunnable(ChangePasswordFragment.PasswordChangeThread owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ChangePasswordFragment.showProgress(this.owner.fragment);
    }
}
