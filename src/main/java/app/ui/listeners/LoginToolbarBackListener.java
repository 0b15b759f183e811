/*
 * Routes a click on the toolbar's back control to the activity's onBackPressed, so it behaves like
 * the system back key.
 */
package app.ui.listeners;

import android.view.View;

import com.welrozo.mobilesecurity.ui.LoginActivity;

public class LoginToolbarBackListener implements View.OnClickListener {
    public final LoginActivity activity;

    public LoginToolbarBackListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
