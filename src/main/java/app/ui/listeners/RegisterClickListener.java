/*
 * Debounced click handler from RegisterActivity's view binder that starts registration through the
 * activity's register().
 */
package app.ui.listeners;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.welrozo.mobilesecurity.ui.RegisterActivity;
import com.welrozo.mobilesecurity.ui.RegisterActivity$$ViewBinder;

public class RegisterClickListener extends DebouncingOnClickListener {

    public final RegisterActivity activity;

    public RegisterClickListener(RegisterActivity$$ViewBinder registerActivity$$ViewBinder, RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    /**
     * A second tap that arrives before the base class re-enables clicks is dropped, so one double
     * tap triggers register() only once.
     */
    public void doClick(View view) {
        activity.register();
    }
}
