/*
 * Debounced click handler from LoginActivity's view binder that forwards a tap to the activity's
 * register().
 */
package app.ui.listeners;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.welrozo.mobilesecurity.ui.LoginActivity;
import com.welrozo.mobilesecurity.ui.LoginActivity$$ViewBinder;

public class LoginRegisterClickListener extends DebouncingOnClickListener {

    public final LoginActivity activity;

    public LoginRegisterClickListener(LoginActivity$$ViewBinder loginActivity$$ViewBinder, LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    /**
     * A second tap that arrives before the base class re-enables clicks is dropped, so one double
     * tap runs register() only once.
     */
    public void doClick(View view) {
        this.activity.register();
    }
}
