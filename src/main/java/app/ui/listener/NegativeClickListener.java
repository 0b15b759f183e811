/*
 * Dialog button handler that forwards only negative-button clicks to the time picker's own click
 * handling through its self reference; other buttons are ignored.
 */
package app.ui.listener;

import android.content.DialogInterface;

public class NegativeClickListener implements DialogInterface.OnClickListener {
    public final UppercaseTitleTimePickerDialog dialog;

    public NegativeClickListener(UppercaseTitleTimePickerDialog uppercaseTitleTimePickerDialog) {
        this.dialog = uppercaseTitleTimePickerDialog;
    }


    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            this.dialog.self.onClick(dialogInterface, which);
        }
    }
}
