/*
 * Debounced click handler from LoginActivity's view binder that asks the activity to request a
 * code through requestCode().
 */
package app.ui.listeners;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.welrozo.mobilesecurity.ui.LoginActivity;
import com.welrozo.mobilesecurity.ui.LoginActivity$$ViewBinder;

public class LoginRequestCodeClickListener extends DebouncingOnClickListener {

    public final LoginActivity activity;

    public LoginRequestCodeClickListener(LoginActivity$$ViewBinder loginActivity$$ViewBinder, LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    /**
     * The view argument is ignored, because the target activity is fixed when the binder creates
     * this listener.
     */
    public void doClick(View view) {
        this.activity.requestCode();
    }
}
