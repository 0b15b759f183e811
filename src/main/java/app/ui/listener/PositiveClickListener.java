/*
 * Dialog button handler that forwards only positive-button clicks to the time picker's own click
 * handling through its self reference; other buttons are ignored.
 */
package app.ui.listener;

import android.content.DialogInterface;

public class PositiveClickListener implements DialogInterface.OnClickListener {
    public final UppercaseTitleTimePickerDialog dialog;

    public PositiveClickListener(UppercaseTitleTimePickerDialog uppercaseTitleTimePickerDialog) {

        this.dialog = uppercaseTitleTimePickerDialog;
    }


    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            this.dialog.self.onClick(dialogInterface, which);
        }
    }
}
