/*
 * Saves the anti-theft numbers when the keyboard's Done action fires in a text field. Other action
 * ids are ignored.
 */
package app.ui.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.welrozo.mobilesecurity.ui.AntitheftInputFragment;

public class AntitheftEditorActionListener implements TextView.OnEditorActionListener {

    public final AntitheftInputFragment fragment;

    public AntitheftEditorActionListener(AntitheftInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            AntitheftInputFragment.saveAntiTheftNumbers(fragment);
        }
        // Returning false leaves the event unconsumed, so the default Done handling still runs.
        return false;
    }
}
