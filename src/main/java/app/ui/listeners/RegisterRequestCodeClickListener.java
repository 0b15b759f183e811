/*
 * Debounced click handler from RegisterActivity's view binder that calls the activity's
 * requestCode() when tapped.
 */
package app.ui.listeners;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.welrozo.mobilesecurity.ui.RegisterActivity;
import com.welrozo.mobilesecurity.ui.RegisterActivity$$ViewBinder;

public class RegisterRequestCodeClickListener extends DebouncingOnClickListener {
    public final RegisterActivity activity;

    /**
     * The binder argument is not kept, so the listener depends only on the activity it stores.
     */
    public RegisterRequestCodeClickListener(RegisterActivity$$ViewBinder registerActivity$$ViewBinder, RegisterActivity activity) {
        this.activity = activity;
    }

    public void doClick(View view) {
        this.activity.requestCode();
    }
}
