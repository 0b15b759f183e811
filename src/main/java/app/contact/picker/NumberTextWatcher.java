package app.contact.picker;

import android.text.Editable;
import android.text.TextWatcher;

import com.welrozo.mobilesecurity.synccontact.ui.ChangeNumberFragment;

/**
 * Watches the notification text of the change-number screen. The screen reads the text when the
 * message is sent, so typing changes nothing else.
 */
public class NumberTextWatcher implements TextWatcher {
    public final ChangeNumberFragment fragment;

    public NumberTextWatcher(ChangeNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
