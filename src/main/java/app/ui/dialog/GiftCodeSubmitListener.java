/*
 * Starts a gift code redemption on click, disabling the submit button first so it stays off until
 * SingleLineTextWatcher re-enables it on the next text change.
 */
package app.ui.dialog;

import android.view.View;
import android.widget.Button;

public class GiftCodeSubmitListener implements View.OnClickListener {
    public final GiftCodeDialog codeDialog;
    public final Button submitButton;

    public GiftCodeSubmitListener(GiftCodeDialog giftCodeDialog, Button button) {
        this.codeDialog = giftCodeDialog;
        this.submitButton = button;
    }

    @Override
    public void onClick(View view) {
        submitButton.setEnabled(false);
        GiftCodeDialog.submitCode(codeDialog);
    }
}
