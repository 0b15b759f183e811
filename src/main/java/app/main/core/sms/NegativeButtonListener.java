package app.main.core.sms;

import android.view.View;

/**
 * Closes the add-number dialog without adding anything.
 */
public class NegativeButtonListener implements View.OnClickListener {

    public final AntiSpamNumberDialog dialog;

    public NegativeButtonListener(AntiSpamNumberDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
