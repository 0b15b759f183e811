/*
 * Debounced click handler from RegisterActivity's view binder that forwards a tap to the
 * activity's back().
 */
package app.ui.listeners;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.welrozo.mobilesecurity.ui.RegisterActivity;
import com.welrozo.mobilesecurity.ui.RegisterActivity$$ViewBinder;

public class RegisterBackClickListener extends DebouncingOnClickListener {

    public final RegisterActivity activity;

    /**
     * The binder argument is not kept, and only the activity is stored.
     */
    public RegisterBackClickListener(RegisterActivity$$ViewBinder registerActivity$$ViewBinder, RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    public void doClick(View view) {
        this.activity.back();
    }
}
