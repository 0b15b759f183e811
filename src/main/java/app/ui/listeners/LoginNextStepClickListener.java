/*
 * Debounced click handler from LoginActivity's view binder that advances the login flow by calling
 * the activity's nextStep2().
 */
package app.ui.listeners;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.welrozo.mobilesecurity.ui.LoginActivity;
import com.welrozo.mobilesecurity.ui.LoginActivity$$ViewBinder;

public class LoginNextStepClickListener extends DebouncingOnClickListener {

    public final LoginActivity activity;

    /**
     * The binder reference is dropped here, because only the activity is needed when a click
     * arrives.
     */
    public LoginNextStepClickListener(LoginActivity$$ViewBinder loginActivity$$ViewBinder, LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    public void doClick(View view) {
        this.activity.nextStep2();
    }
}
