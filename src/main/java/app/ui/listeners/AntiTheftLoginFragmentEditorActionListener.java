/*
 * Moves the anti-theft login forward to its next step when the keyboard's Done action is pressed
 * in the watched text field.
 */
package app.ui.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.welrozo.mobilesecurity.ui.AntiTheftLoginFragment;

public class AntiTheftLoginFragmentEditorActionListener implements TextView.OnEditorActionListener {
    public final AntiTheftLoginFragment fragment;
    public AntiTheftLoginFragmentEditorActionListener(AntiTheftLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            fragment.nextStep2();
        }
        // Returning false leaves the action unconsumed, so the default editor handling still runs.
        return false;
    }
}
