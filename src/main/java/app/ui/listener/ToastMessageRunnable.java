/*
 * Runnable that shows the given message as a long toast on the fragment's activity, then hides the
 * progress indicator, so a message from the password-change thread also ends the progress display.
 */
package app.ui.listener;

import android.widget.Toast;

import com.welrozo.mobilesecurity.ui.view.ChangePasswordFragment;

public class ToastMessageRunnable implements Runnable {
    public final String message;
    public final ChangePasswordFragment.PasswordChangeThread owner;

    public ToastMessageRunnable(ChangePasswordFragment.PasswordChangeThread owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(this.owner.fragment.getActivity(), this.message, Toast.LENGTH_LONG).show();
        ChangePasswordFragment.hideProgress(this.owner.fragment);
    }
}
