/*
 * Starts the fragment's register call when the keyboard's Done action fires in the text field it
 * is attached to.
 */
package app.ui.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.welrozo.mobilesecurity.ui.AntiTheftLoginFragment;

public class AntiTheftRegisterEditorListener
implements TextView.OnEditorActionListener {
    public final AntiTheftLoginFragment fragment;

    public AntiTheftRegisterEditorListener(AntiTheftLoginFragment antiTheftLoginFragment) {
        this.fragment = antiTheftLoginFragment;
    }

    @Override
    public boolean onEditorAction(TextView textView, int n, KeyEvent keyEvent) {
        // Any other IME action is ignored. Both paths return false, so the event is not consumed
        // and the TextView keeps its default Done handling.
        if (n != EditorInfo.IME_ACTION_DONE) return false;
        this.fragment.register();
        return false;
    }
}
