/*
 * Debounced click handler, created by LoginActivity's view binder, that calls the activity's
 * login(). The binder argument is not stored.
 */
package app.ui.listeners;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.welrozo.mobilesecurity.ui.LoginActivity;
import com.welrozo.mobilesecurity.ui.LoginActivity$$ViewBinder;

public class LoginClickListener extends DebouncingOnClickListener {

    public final LoginActivity activity;

    public LoginClickListener(LoginActivity$$ViewBinder loginActivity$$ViewBinder, LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    /**
     * The clicked view is ignored, because the target activity is fixed at construction.
     */
    public void doClick(View view) {
        this.activity.login();
    }
}
