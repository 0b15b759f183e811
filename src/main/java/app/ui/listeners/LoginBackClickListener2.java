package app.ui.listeners;

import android.view.View;

import com.welrozo.mobilesecurity.ui.LoginActivity;

public class LoginBackClickListener2 implements View.OnClickListener {
    public final LoginActivity activity;

    public LoginBackClickListener2(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Sends the on-screen back control down the same path as the back key.
        activity.onBackPressed();
    }
}
