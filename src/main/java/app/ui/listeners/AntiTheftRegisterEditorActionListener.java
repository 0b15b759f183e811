/*
 * Keyboard action listener for the antitheft login screen. It calls the activity's register() when
 * the IME reports its Done action and ignores every other action.
 */
package app.ui.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.welrozo.mobilesecurity.ui.AntiTheftLoginActivity;

public class AntiTheftRegisterEditorActionListener implements TextView.OnEditorActionListener {

    public final AntiTheftLoginActivity activity;

    public AntiTheftRegisterEditorActionListener(AntiTheftLoginActivity antiTheftLoginActivity) {
        this.activity = antiTheftLoginActivity;
    }

    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            this.activity.register();
        }
        // Returning false leaves the event unconsumed, so the text field's default Done handling
        // still runs after register().
        return false;
    }
}
