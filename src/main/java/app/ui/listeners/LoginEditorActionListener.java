/*
 * IME action listener for the antitheft login screen. The Done action triggers the activity's
 * login(), and all other actions are ignored.
 */
package app.ui.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.welrozo.mobilesecurity.ui.AntiTheftLoginActivity;

public class LoginEditorActionListener implements TextView.OnEditorActionListener {

    public final AntiTheftLoginActivity activity;

    public LoginEditorActionListener(AntiTheftLoginActivity antiTheftLoginActivity) {
        this.activity = antiTheftLoginActivity;
    }

    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            this.activity.login();
        }
        // False keeps the event unconsumed, so the text field's default Done behaviour still
        // follows the login call.
        return false;
    }
}
