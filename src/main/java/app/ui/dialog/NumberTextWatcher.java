package app.ui.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.welrozo.mobilesecurity.ui.dialog.InsertingWhiteListDialog;

/**
 * Enables the whitelist dialog's add button while a number is typed, so an entry refused by
 * addNumeber can be corrected and sent again.
 */
public class NumberTextWatcher implements TextWatcher {

    public final InsertingWhiteListDialog dialog;

    public NumberTextWatcher(InsertingWhiteListDialog dialog) {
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
        dialog.btnPositive.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
    }
}
