/*
 * Debounced click handler from RegisterActivity's view binder that calls the activity's login()
 * when tapped.
 */
package app.ui.listeners;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.welrozo.mobilesecurity.ui.RegisterActivity;
import com.welrozo.mobilesecurity.ui.RegisterActivity$$ViewBinder;

public class RegisterLoginClickListener extends DebouncingOnClickListener {

    public final RegisterActivity activity;

    /**
     * Only the activity is stored, and the binder argument is dropped.
     */
    public RegisterLoginClickListener(RegisterActivity$$ViewBinder registerActivity$$ViewBinder, RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    public void doClick(View view) {
        this.activity.login();
    }
}
