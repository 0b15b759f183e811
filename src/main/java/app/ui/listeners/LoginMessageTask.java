/*
 * Runnable that shows the given message as a long toast in the login fragment's activity and then
 * hides its progress indicator, so one posted task both reports the text and clears the busy
 * state.
 */
package app.ui.listeners;

import android.widget.Toast;

import com.welrozo.mobilesecurity.ui.AntiTheftLoginFragment;

public class LoginMessageTask implements Runnable {

    public final String message;
    public final AntiTheftLoginFragment.AuthRequestThread outerFragment;

    public LoginMessageTask(AntiTheftLoginFragment.AuthRequestThread fragment, String message) {
        this.outerFragment = fragment;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(this.outerFragment.loginFragment.getActivity(), message, Toast.LENGTH_LONG).show();
        AntiTheftLoginFragment.hideProgressOf(outerFragment.loginFragment);
    }
}
