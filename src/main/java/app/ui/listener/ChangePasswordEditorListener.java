/*
 * Keyboard action handler that submits the change-password form only when the input method reports
 * the Done action; other actions are ignored.
 */
package app.ui.listener;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.welrozo.mobilesecurity.ui.view.ChangePasswordFragment;

public class ChangePasswordEditorListener implements TextView.OnEditorActionListener {
    public final ChangePasswordFragment fragment;

    public ChangePasswordEditorListener(ChangePasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (i == EditorInfo.IME_ACTION_DONE) {
            ChangePasswordFragment.validateAndSubmit(fragment);
        }
        // Returning false leaves the action unconsumed, so the system's default handling still
        // runs after the submit.
        return false;
    }
}
