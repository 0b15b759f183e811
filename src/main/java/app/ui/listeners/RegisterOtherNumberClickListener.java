/*
 * Debounced click handler from RegisterActivity's view binder that calls the activity's
 * loginByOtherNumber() when tapped.
 */
package app.ui.listeners;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.welrozo.mobilesecurity.ui.RegisterActivity;
import com.welrozo.mobilesecurity.ui.RegisterActivity$$ViewBinder;

public class RegisterOtherNumberClickListener extends DebouncingOnClickListener {

    public final RegisterActivity activity;

    public RegisterOtherNumberClickListener(RegisterActivity$$ViewBinder registerActivity$$ViewBinder, RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    /**
     * The base class filters quick repeat taps before this runs, so the call happens once per
     * accepted click.
     */
    public void doClick(View view) {
        this.activity.loginByOtherNumber();
    }
}
