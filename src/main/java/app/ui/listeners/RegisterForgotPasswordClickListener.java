/*
 * Debounced click handler from RegisterActivity's view binder that starts the forgot-password path
 * by calling the activity's forgotPassword().
 */
package app.ui.listeners;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.welrozo.mobilesecurity.ui.RegisterActivity;
import com.welrozo.mobilesecurity.ui.RegisterActivity$$ViewBinder;

public class RegisterForgotPasswordClickListener extends DebouncingOnClickListener {

    public final RegisterActivity activity;

    public RegisterForgotPasswordClickListener(RegisterActivity$$ViewBinder registerActivity$$ViewBinder, RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    /**
     * The view is ignored, and only the stored activity decides what happens.
     */
    public void doClick(View view) {
        this.activity.forgotPassword();
    }
}
