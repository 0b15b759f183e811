package app.main.core.sms;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard's Done key acts as the dialog's add button.
 */
public class NumberEditorActionListener implements TextView.OnEditorActionListener {

    public final AntiSpamNumberDialog dialog;

    public NumberEditorActionListener(AntiSpamNumberDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE && dialog.positiveButton.isEnabled()) {
            dialog.positiveButton.performClick();
            return true;
        }
        return false;
    }
}
