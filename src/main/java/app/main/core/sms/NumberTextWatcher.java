package app.main.core.sms;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * The add button is enabled only while a number is typed.
 */
public class NumberTextWatcher implements TextWatcher {

    public final AntiSpamNumberDialog dialog;

    public NumberTextWatcher(AntiSpamNumberDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        dialog.positiveButton.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
    }
}
