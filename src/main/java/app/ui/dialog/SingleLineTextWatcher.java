/*
 * Keeps the gift code field to one line by treating a typed newline as a submit; any other change
 * re-enables the submit button.
 */
package app.ui.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

public class SingleLineTextWatcher implements TextWatcher {
    public final GiftCodeDialog codeDialog;
    public final Button submitButton;

    public SingleLineTextWatcher(GiftCodeDialog giftCodeDialog, Button button) {
        this.codeDialog = giftCodeDialog;
        this.submitButton = button;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Matches only one inserted newline; for example, Enter after "ABC" gives start 3, before
        // 0 and count 1, while a pasted block containing a newline does not match. The replace
        // re-enters this method and enables the button, so the button must be disabled after the
        // replace, just before submitCode runs.
        if (before == 0 && count == 1 && s.charAt(start) == '\n') {
            codeDialog.codeInput.getText().replace(start, start + 1, "");
            GiftCodeDialog.hideKeyboard(codeDialog);
            codeDialog.codeInput.setEnabled(false);
            codeDialog.codeInput.clearFocus();
            submitButton.setEnabled(false);
            GiftCodeDialog.submitCode(codeDialog);
            return;
        }
        // Any other edit re-enables submit.
        submitButton.setEnabled(true);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
